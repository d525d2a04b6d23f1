/*
 * Logs a message at error level under one fixed tag.
 */
package com.obdevo.app.utils;

import android.util.Log;

public class L {

    private static final String TAG = "obdevo";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
