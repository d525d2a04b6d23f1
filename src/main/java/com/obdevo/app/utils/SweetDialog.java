/*
 * Builds a dialog from the dialog_sweet layout and configures it through chained setters that each
 * return the dialog. Both button setters go through bind, which sets the button's text, makes it
 * visible and wires its click.
 */
package com.obdevo.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdevo.app.R;

/** A title, a message and up to two buttons; each button is shown once its text is set. */
public class SweetDialog extends Dialog {

    public interface OnSweetClick {
        void onClick(SweetDialog dialog);
    }

    /**
     * Left public, unlike the other views, so that callers can work with the message view
     * directly.
     */
    public TextView mContentTextView;
    private final TextView mTitleTextView;
    private final Button mCancelButton;
    private final Button mConfirmButton;

    /** type: the dialog's kind; every kind looks the same here. */
    public SweetDialog(Context context, int type) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_sweet);
        mTitleTextView = (TextView) findViewById(R.id.sweet_title);
        mContentTextView = (TextView) findViewById(R.id.sweet_content);
        // Lets links inside the message text respond to taps.
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mCancelButton = (Button) findViewById(R.id.sweet_cancel);
        mConfirmButton = (Button) findViewById(R.id.sweet_confirm);
    }

    /**
     * Returns this so that the calls can be chained, as in setTitleText(..).setConfirmText(..,
     * null).show().
     */
    public SweetDialog setTitleText(String text) {
        mTitleTextView.setText(text);
        return this;
    }

    public SweetDialog setContentText(String text) {
        mContentTextView.setText(text);
        return this;
    }

    public SweetDialog setCancelText(String text, OnSweetClick click) {
        bind(mCancelButton, text, click);
        return this;
    }

    public SweetDialog setConfirmText(String text, OnSweetClick click) {
        bind(mConfirmButton, text, click);
        return this;
    }

    private void bind(Button button, String text, OnSweetClick click) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // With a null listener a tap just closes the dialog. With a listener, the dialog stays
        // open until the listener dismisses it. Calling bind again on the same button replaces
        // both its text and its listener.
        button.setOnClickListener(v -> {
            if (click != null) click.onClick(this);
            else dismiss();
        });
    }
}
