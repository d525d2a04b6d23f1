// Stand-in for com.gensee.view.GSDocViewGx (Gensee live-class SDK, not served by a registry), the view a live class's shared document is drawn into:
// a plain View here, since the stand-in streams no video or document.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSDocViewGx extends View {
    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
