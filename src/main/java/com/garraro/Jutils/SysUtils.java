/*
 * Window helpers for activities. They guess whether a navigation bar is present from the device's
 * keys, toggle the full screen window flags, and color the status bar by making it translucent and
 * laying a colored view under it through SystemBarTintManager. Status bar coloring does nothing
 * below KitKat.
 */
package com.garraro.Jutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class SysUtils {

    /**
     * Reports a navigation bar only when the device has neither a permanent menu key nor a
     * hardware back key; a device with either one is taken to have physical keys.
     */
    @SuppressLint("NewApi")

    /**
     * @param     mContext
     * @return 底部是否存在底部虚拟键盘
     */
    public static boolean hasNavigationBar(Context mContext) {
         boolean hasNavigationBar = false;
            boolean hasPermanentMenuKey = ViewConfiguration.get(mContext).hasPermanentMenuKey();
            boolean deviceHasKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (!hasPermanentMenuKey && !deviceHasKey) {
                hasNavigationBar = true;
            }
        return hasNavigationBar;
    }


    /**
     * 是否全屏显示
     * @param activity
     * @param Fullscreen  true全屏，如果存在状态栏则会自动隐藏。  false 方则显示，原来显示就显示。
     */
    public static void setFullscreen(Activity activity,boolean Fullscreen) {
        Window w = activity.getWindow();
        // Both branches touch the same two bits: FLAG_FULLSCREEN through the attributes and
        // FLAG_LAYOUT_NO_LIMITS through the flag calls. Each branch undoes the other.
        if (Fullscreen) {
            WindowManager.LayoutParams l = w.getAttributes();
            l.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            w.setAttributes(l);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams l = w.getAttributes();
            l.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            w.setAttributes(l);
            w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     *  沉浸式 颜色
     */
    public static void setSTATUScolor(Activity activity,@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Flags and mask are the same value, so only this bit changes. The translucent
                // status bar lets content draw under it, which is where the library's tint view
                // shows.
                activity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            // setTintColor would otherwise color both bars, so with navigation tint off only the
            // status bar takes the color.
            tintManager.setNavigationBarTintEnabled(false);             //底部不参与着色

            //状态栏着色
            tintManager.setTintColor(color);
        }
    }
}
