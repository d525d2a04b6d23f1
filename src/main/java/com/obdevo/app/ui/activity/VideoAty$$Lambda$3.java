package com.obdevo.app.ui.activity;

import android.view.View;

/**
 * Click listener that passes its captured activity and the clicked view to
 * VideoAty._lambda$onCreate$2.
 */
final class VideoAty$$Lambda$3 implements View.OnClickListener {
    private final VideoAty activity;

    private VideoAty$$Lambda$3(VideoAty videoAty) {
        this.activity = videoAty;
    }

    /**
     * Each call returns a new listener bound to the given activity.
     */
    public static View.OnClickListener lambdaFactory$(VideoAty videoAty) {
        return new VideoAty$$Lambda$3(videoAty);
    }

    @Override
    public void onClick(View view) {
        VideoAty._lambda$onCreate$2(this.activity, view);
    }
}
