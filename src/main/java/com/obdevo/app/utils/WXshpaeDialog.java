/*
 * A dialog from the dialog_wx layout that closes on its close view and fills its three text fields
 * and shows itself in a single call.
 */
package com.obdevo.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obdevo.app.R;

/** Shows a notice's WeChat remark and the WeChat code to add. */
public class WXshpaeDialog extends Dialog {

    public WXshpaeDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_wx);
        findViewById(R.id.wx_close).setOnClickListener(v -> dismiss());
    }

    /**
     * All three texts are set before show(), so the dialog never appears with the values from an
     * earlier call; the views are looked up again on each call.
     */
    public void show(String name, String remark, String code) {
        ((TextView) findViewById(R.id.wx_title)).setText(name);
        ((TextView) findViewById(R.id.wx_remark)).setText(remark);
        ((TextView) findViewById(R.id.wx_code)).setText(code);
        show();
    }
}
