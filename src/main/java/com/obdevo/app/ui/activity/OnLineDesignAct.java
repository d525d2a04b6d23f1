/*
 * Shows three on/off switches, each an icon swapped between open_img and off_img with a boolean
 * for its state. The SMS and home-notice switches start from APP.userInfo. Each tap flips the icon
 * and sends both flags to the server; on success the new value is stored in APP.userInfo and the
 * saved "userInfo" preference, and on error the switch turns back. The third switch never calls
 * the server: its state goes to the "Online" preferences under "isOpen" and to APP.isOpen. init
 * sets the title and makes the back action finish the screen.
 */
package com.obdevo.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.Jbase.BaseActivity;
import com.garraro.Jview.JtitleView;
import com.google.gson.Gson;
import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.RxSubscribe;
import com.obdevo.app.utils.SharedUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnLineDesignAct extends BaseActivity {
    @Bind(R.id.title)
    JtitleView title;
    @Bind(R.id.tvText)
    TextView tvText;
    @Bind(R.id.imgOpen)
    ImageView imgOpen;
    @Bind(R.id.imgNot)
    ImageView imgNot;
    @Bind(R.id.shouYe)
    ImageView shouYe;

    /**
     * The booleans track what each icon shows; smsFlag and notiFlag hold the SMS and home-notice
     * states as 0 or 1 for the request.
     */
    private boolean onLine = false, notice = false,shouyeTX = false;
    private int smsFlag = 0,notiFlag =0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_design);
        ButterKnife.bind(this);
        // Only 0 and 1 are handled; any other stored value leaves the flags at false and 0 and the
        // icon as the layout draws it.
        if (APP.userInfo.getBody().getUser().getSmsReceive() == 0) {
            imgNot.setImageResource(R.drawable.off_img);
            smsFlag = 0;
            notice = false;
        } else if (APP.userInfo.getBody().getUser().getSmsReceive() == 1) {
            smsFlag = 1;
            imgNot.setImageResource(R.drawable.open_img);
            notice = true;
        }
        if (APP.userInfo.getBody().getUser().getNotify() == 0) {
            shouYe.setImageResource(R.drawable.off_img);
            notiFlag = 0;
            shouyeTX = false;
        } else if (APP.userInfo.getBody().getUser().getNotify() == 1) {
            notiFlag =1;
            shouYe.setImageResource(R.drawable.open_img);
            shouyeTX = true;
        }
        // Selects the "Online" preference store; it must run before the getBoolean here and the
        // put calls in onViewClicked.
        SharedUtils.init(this, "Online");
        try {
            // The stored value is inverted: isOpen true means the switch shows off, and false
            // means on. If the read throws, the switch shows off.
            if (SharedUtils.getBoolean("isOpen")) {
                onLine = false;
                imgOpen.setImageResource(R.drawable.off_img);
            } else {
                onLine = true;
                imgOpen.setImageResource(R.drawable.open_img);
            }
        } catch (Exception e) {
            onLine = false;
            imgOpen.setImageResource(R.drawable.off_img);
        }
        init();
    }

    @Override
    protected void init() {
        setTitle("设置");
        setOnBackListener(new OnBackListener() {
            @Override
            public void onBackLister() {
                finish();
            }
        });
    }

    /**
     * Empty because this screen starts no activity for a result.
     */
    @Override
    protected void onResult(int requestCode, Intent data) {

    }

    @OnClick({R.id.imgNot, R.id.imgOpen, R.id.shouYe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgNot:
                if (notice) {
                    imgNot.setImageResource(R.drawable.off_img);
                    smsFlag = 0;
                    notice = false;
                } else {
                    smsFlag = 1;
                    imgNot.setImageResource(R.drawable.open_img);
                    notice = true;
                }
                // The request always sends both flags, so the value that is not being toggled is
                // resent unchanged. The icon flips at once and back if the request fails; APP.userInfo
                // (and the saved user) is updated only once the server returns a result.
                APP.apiService.getIsNotice(APP.token(),smsFlag+"",notiFlag+"")
                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxSubscribe<Object>() {
                            @Override
                            protected void _onNext(Object o) {
                                // The message follows the flag as it stands when the response
                                // arrives.
                                if (smsFlag == 0) {
                                    Toast.makeText(OnLineDesignAct.this, "您已关闭短信提醒", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(OnLineDesignAct.this, "您已开启短信提醒", Toast.LENGTH_SHORT).show();
                                }
                                // Gson writes the whole user object back under "userInfo", and
                                // commit saves it synchronously on the main thread.
                                APP.userInfo.getBody().getUser().setSmsReceive(smsFlag);
                                APP.shared.edit().putString("userInfo", new Gson().toJson(APP.userInfo)).commit();
                            }

                            @Override
                            protected void _onError(String message) {
                                // The server kept the old setting, so the switch turns back.
                                notice = !notice;
                                // The flag is derived again from the restored boolean so both stay
                                // in step. For example, a tap from on sets false and 0, and an
                                // error restores true, 1 and the open icon.
                                smsFlag = notice ? 1 : 0;
                                imgNot.setImageResource(notice ? R.drawable.open_img : R.drawable.off_img);
                                APP.mToast(message);
                            }
                        });
                break;
            case R.id.imgOpen:
                // No request is made for this switch. Tapping while on sets APP.isOpen and the
                // stored isOpen to true and shows off; tapping while off stores false and shows
                // on.
                if (onLine) {
                    imgOpen.setImageResource(R.drawable.off_img);
                    APP.isOpen = true;
                    SharedUtils.put("isOpen",true);
                    onLine = false;
                } else {
                    imgOpen.setImageResource(R.drawable.open_img);
                    onLine = true;
                    APP.isOpen = false;
                    SharedUtils.put("isOpen",false);
                }
                break;
            case R.id.shouYe:
                if (shouyeTX) {
                    shouYe.setImageResource(R.drawable.off_img);
                    notiFlag = 0;
                    shouyeTX = false;
                } else {
                    shouYe.setImageResource(R.drawable.open_img);
                    notiFlag = 1;
                    shouyeTX = true;
                }
                // Same pattern as the SMS switch: the current smsFlag is resent with the new
                // notiFlag.
                APP.apiService.getIsNotice(APP.token(),smsFlag+"",notiFlag+"")
                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxSubscribe<Object>() {
                            @Override
                            protected void _onNext(Object o) {
                                // shouyeTX and notiFlag are set together, so choosing the message
                                // by either gives the same result.
                                if (!shouyeTX) {
                                    Toast.makeText(OnLineDesignAct.this, "您已关闭首页提醒", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(OnLineDesignAct.this, "您已开启首页提醒", Toast.LENGTH_SHORT).show();
                                }
                                // Saved like the SMS flag, under the same "userInfo" key.
                                APP.userInfo.getBody().getUser().setNotify(notiFlag);
                                APP.shared.edit().putString("userInfo", new Gson().toJson(APP.userInfo)).commit();
                            }

                            @Override
                            protected void _onError(String message) {
                                // The server kept the old setting, so the switch turns back.
                                shouyeTX = !shouyeTX;
                                // For example, a tap from off sets true and 1; an error turns them
                                // back to false and 0 and shows the off icon.
                                notiFlag = shouyeTX ? 1 : 0;
                                shouYe.setImageResource(shouyeTX ? R.drawable.open_img : R.drawable.off_img);
                                APP.mToast(message);
                            }
                        });
                break;
        }
    }
}
