/*
 * Holds one process-wide wrapper around the system audio service for reading and setting the music
 * stream's volume, and sets a window's brightness from a 0–255 scale.
 */
package com.obdevo.app.utils;

import android.content.Context;
import android.media.AudioManager;
import android.view.Window;
import android.view.WindowManager;

public class AudioUtil {

    private static AudioUtil instance;
    private final AudioManager audioManager;

    private AudioUtil(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Synchronized so that two first calls can't build two instances. Only the first caller's
     * context is used, and its application context is kept so that no activity is held.
     */
    public static synchronized AudioUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AudioUtil(context.getApplicationContext());
        }
        return instance;
    }

    public int getMediaVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMediaMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setMediaVolume(int volume) {
        // Flags 0 sets the volume without showing the volume panel; volume is meant to lie between
        // 0 and getMediaMaxVolume().
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /** brightness from 0 to 255 */
    public void setBrightness(Window window, int brightness) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // The value is clamped, then scaled to 0–1: 300 becomes 255 and then 1.0f, and 51 becomes
        // 0.2f.
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        window.setAttributes(lp);
    }
}
