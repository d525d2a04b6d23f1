// Stand-in for com.zhy.autolayout.AutoLinearLayout (AutoLayout, not served by a registry): a plain LinearLayout, without
// AutoLayout's scaling of sizes to the design width.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
