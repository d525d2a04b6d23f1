package com.obdevo.app.ui.activity;

import com.obdevo.app.utils.SweetDialog;

/**
 * Dialog callback that passes its captured activity and the clicked SweetDialog to
 * VideoAty._lambda$showtitleDialog$3.
 */
final class VideoAty$$Lambda$4 implements SweetDialog.OnSweetClick {
    private final VideoAty activity;

    private VideoAty$$Lambda$4(VideoAty videoAty) {
        this.activity = videoAty;
    }

    public static SweetDialog.OnSweetClick lambdaFactory$(VideoAty videoAty) {
        return new VideoAty$$Lambda$4(videoAty);
    }

    @Override
    public void onClick(SweetDialog sweetDialog) {
        VideoAty._lambda$showtitleDialog$3(this.activity, sweetDialog);
    }
}
