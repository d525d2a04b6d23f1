/*
 * Reads centerTv's text and clicks leftLayout, which BaseActivityTest treats as the back button.
 */
package com.garraro.Jview;

/**
 * Reads and clicks JtitleView's parts for tests in other packages.
 */
public class JtitleViewProbe {
    public static String centerText(JtitleView view) {
        return view.centerTv.getText().toString();
    }

    public static void clickBack(JtitleView view) {
        view.leftLayout.performClick();
    }
}
