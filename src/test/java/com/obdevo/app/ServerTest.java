package com.obdevo.app;

import com.google.gson.Gson;
import com.obdevo.app.ui.bean.UserInfoResult;
import com.obdevo.stub.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Base of the tests that talk to the server stand-in: starts it on a free port, points APP at it,
 * makes RxJava synchronous and logs the seed user in the way LoginAty does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    public static final String MOBILE = "13800000000", PASSWORD = "123456";
    protected Server server;

    @Before
    public void startServer() throws Exception {
        // Clears hooks a previous test may have left before new ones are installed.
        resetRx();
        // Each hook ignores the scheduler it is given and returns the immediate one, so
        // subscribeOn and observeOn in run both stay on the calling thread.
        RxJavaHooks.setOnNewThreadScheduler(s -> Schedulers.immediate());
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(s -> Schedulers.immediate());
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // AndroidSchedulers keeps its main-thread scheduler once created; resetting it makes the
        // next mainThread() call go through the hook registered above.
        AndroidSchedulers.reset();
        server = Server.start(0);
        APP.httpUrl = APP.htmlUrl = APP.picUrl = "http://127.0.0.1:" + server.port + "/";
        APP.initHttp();
        // Login runs last because it needs the rebuilt client; call turns a refused login into an
        // AssertionError carrying the message, so a setup failure shows the reason.
        login();
    }

    @After
    public void stopServer() {
        server.stop();
        resetRx();
    }

    /** From here on requests run on the app's own threads, and their results come back through the main looper. */
    protected static void resetRx() {
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    /** Logs the seed user in and saves the session as LoginAty does. */
    protected static void login() {
        UserInfoResult r = call(APP.apiService.login(MOBILE, PASSWORD));
        APP.userInfo = r;
        // commit writes synchronously, so app code that reads these preferences right afterwards
        // already sees the session.
        APP.shared.edit().putBoolean("isLogin", true).putString("token", r.getBody().getToken())
                .putString("userInfo", new Gson().toJson(r)).putString("httpUrl", APP.httpUrl)
                .putString("htmlUrl", APP.htmlUrl).putString("picUrl", APP.picUrl).commit();
    }

    /** Runs a request through RxSubscribe and returns its result; fails with the message _onError got. */
    protected static <T> T call(Observable<T> request) {
        // box[0] holds the value passed to _onNext and box[1] the message passed to _onError; with
        // the immediate schedulers both are filled by the time run returns.
        Object[] box = run(request);
        if (box[1] != null) throw new AssertionError(box[1]);
        // If the request emitted nothing and reported no error, the cast value is null; with
        // several emissions, the last one is kept.
        @SuppressWarnings("unchecked") T t = (T) box[0];
        return t;
    }

    /** Runs a request through RxSubscribe and returns the message _onError got, null on success. */
    protected static String error(Observable<?> request) {
        return (String) run(request)[1];
    }

    private static Object[] run(Observable<?> request) {
        Object[] box = new Object[2];
        // Both schedulers go through the hooks, so after resetRx the request runs on another
        // thread and the box can still be empty when it is returned.
        request.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscribe<Object>() {
            @Override
            protected void _onNext(Object o) {
                box[0] = o;
            }

            @Override
            protected void _onError(String message) {
                box[1] = message;
            }
        });
        return box;
    }
}
