/*
 * Checks the phone and password fields, then calls login. On success it updates APP's user and
 * server addresses, saves them, rebuilds the HTTP client and moves to the main screen. On failure
 * it shows RxSubscribe's message.
 */
package com.obdevo.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import com.garraro.Jbase.BaseActivity;
import com.google.gson.Gson;
import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.RxSubscribe;
import com.obdevo.app.ui.bean.UserInfoResult;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录: a logged-in user, token and server addresses are kept in APP.shared, where APP.onCreate and StartAty
 * read them back.
 */
public class LoginAty extends BaseActivity {
    private EditText edMobile;
    private EditText edPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edMobile = (EditText) findViewById(R.id.ed_mobile);
        edPassword = (EditText) findViewById(R.id.ed_password);
        init();
    }

    @Override
    protected void init() {
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String mobile = edMobile.getText().toString().trim();
        String password = edPassword.getText().toString().trim();
        if (mobile.isEmpty()) {
            APP.mToast("请输入手机号");
            return;
        }
        if (password.isEmpty()) {
            APP.mToast("请输入密码");
            return;
        }
        APP.apiService.login(mobile, password)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<UserInfoResult>() {
                    @Override
                    protected void _onNext(UserInfoResult result) {
                        UserInfoResult.BodyBean body = result.getBody();
                        APP.userInfo = result;
                        // Each address replaces the current one only when the server sends it;
                        // otherwise the saved or built-in address stays.
                        if (body.getHttpUrl() != null) APP.httpUrl = body.getHttpUrl();
                        if (body.getHtmlUrl() != null) APP.htmlUrl = body.getHtmlUrl();
                        if (body.getPicUrl() != null) APP.picUrl = body.getPicUrl();
                        // Everything goes into one synchronous commit, so isLogin, token and
                        // userInfo are on disk together before the next screen opens.
                        APP.shared.edit().putBoolean("isLogin", true)
                                .putString("token", body.getToken())
                                .putString("userInfo", new Gson().toJson(result))
                                .putString("httpUrl", APP.httpUrl)
                                .putString("htmlUrl", APP.htmlUrl)
                                .putString("picUrl", APP.picUrl)
                                .commit();
                        // Has to follow the address updates above, because the old client still
                        // points to the previous httpUrl.
                        APP.initHttp();
                        startActivity(new Intent(LoginAty.this, MainFragmentActivity.class));
                        // Finishing the login screen means back from the main screen does not
                        // return here.
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        APP.mToast(message);
                    }
                });
    }

    @Override
    protected void onResult(int requestCode, Intent data) {
    }
}
