/*
 * Keeps one app-wide private preferences file for boolean flags. init must run first: sp stays
 * null until then, so getBoolean or put would throw.
 */
package com.obdevo.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtils {

    private static SharedPreferences sp;

    public static void init(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public static void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
