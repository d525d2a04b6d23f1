// Stand-in for com.zhy.autolayout.AutoLayoutActivity (AutoLayout, not served by a registry): a plain Activity.
// The real one swaps inflated layouts for their Auto* versions; the app's layouts name the Auto* views directly.
package com.zhy.autolayout;

import android.app.Activity;

public class AutoLayoutActivity extends Activity {
}
