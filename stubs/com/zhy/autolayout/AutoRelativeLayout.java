// Stand-in for com.zhy.autolayout.AutoRelativeLayout (AutoLayout, not served by a registry): a plain RelativeLayout, without
// AutoLayout's scaling of sizes to the design width.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {
    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
