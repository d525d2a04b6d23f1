/*
 * Sets up app-wide state once per process, before any screen runs. onCreate restores the saved
 * server addresses, exam choice and logged-in user from SharedPreferences, applies the shared
 * status-bar and title style, initialises LitePal and builds the Retrofit client. Screens read and
 * write the static fields directly. initHttp must run again whenever httpUrl changes, because the
 * client keeps the base URL it was built with.
 */
package com.obdevo.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.Toast;

import com.garraro.Jview.J;
import com.google.gson.Gson;
import com.obdevo.app.ui.bean.CityResult;
import com.obdevo.app.ui.bean.ExamInfoResult;
import com.obdevo.app.ui.bean.LiveDirectResult;
import com.obdevo.app.ui.bean.UserInfoResult;

import org.litepal.LitePal;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: app-wide state, the saved session (APP.shared) and the server client.
 */
public class APP extends Application {
    /**
     * Set in onCreate; mToast and mLongToast use it as their context.
     */
    public static APP app;
    public static SharedPreferences shared;
    /** Server addresses, each ending with "/". */
    public static String httpUrl, htmlUrl, picUrl, refererDomain;
    /** "1" = a study record reports the position reached, else the minutes played. */
    public static String isRememberTime = "0";
    public static ApiService apiService;
    public static int windowWidth, windowHeight;
    public static ExamInfoResult.ProjectBean examInfoBean;
    public static int examType, projectID;
    public static String examName = "";
    public static boolean changeType, isOpen;
    public static UserInfoResult userInfo;
    public static List<CityResult.ProvListBean> provinceBeanList;
    public static LiveDirectResult liveOnlineResult;
    public static Object practiseTitleListResult;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        shared = getSharedPreferences("obdevo", MODE_PRIVATE);
        String server = getString(R.string.server_url);
        // Addresses saved at login win over the built-in server address from resources.
        httpUrl = shared.getString("httpUrl", server);
        htmlUrl = shared.getString("htmlUrl", server);
        picUrl = shared.getString("picUrl", server);
        // Always the built-in server address; it is never read back from preferences here.
        refererDomain = server;
        projectID = shared.getInt("projectID", 0);
        examType = shared.getInt("examType", 0);
        examName = shared.getString("examName", "");
        String user = shared.getString("userInfo", null);
        // userInfo is restored only when isLogin is true and saved JSON exists; otherwise it stays
        // null.
        userInfo = shared.getBoolean("isLogin", false) && user != null ? new Gson().fromJson(user, UserInfoResult.class) : null;
        int color = Color.parseColor("#059B76");
        // Runs before any activity is created, so every screen and title bar built later uses this
        // style.
        J.BuilderBaseAty().setTATUScolor(color).build();
        J.BuilderTitleView().setTitleColor(color).setCenterData(18, Color.WHITE).setLeftTxtData("", 15, Color.WHITE).build();
        LitePal.initialize(this);
        initHttp();
    }

    public static void initHttp() {
        // Retrofit rejects a base URL that does not end in "/". Requests made after this call use
        // the new client, while subscriptions already started keep the old one.
        apiService = new Retrofit.Builder().baseUrl(httpUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService.class);
    }

    /** The token of the logged-in user, "" when nobody is logged in. */
    public static String token() {
        // Read from preferences on every call, so a token saved by a new login is used without a
        // restart.
        return shared.getString("token", "");
    }

    public static void mToast(String msg) {
        Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
    }

    public static void mLongToast(String msg, int duration) {
        // duration is in milliseconds but is mapped onto the two lengths a Toast allows: 2000 or
        // more gives LENGTH_LONG, so 1500 gives LENGTH_SHORT.
        Toast.makeText(app, msg, duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
