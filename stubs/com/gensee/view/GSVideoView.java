// Stand-in for com.gensee.view.GSVideoView (Gensee live-class SDK, not served by a registry), the view a live class's video is drawn into:
// a plain View here, since the stand-in streams no video or document.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSVideoView extends View {
    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
