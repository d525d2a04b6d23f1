/*
 * Holds two helpers used across screens. One sends the chosen exam type to the server in the
 * background and reports back through OnTaskClick. The other maps the locally stored area id to
 * its name through the app-wide province list.
 */
package com.obdevo.app.utils;

import com.obdevo.app.APP;
import com.obdevo.app.RxSubscribe;
import com.obdevo.app.ui.bean.CityResult;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Server calls shared by several screens.
 */
public class HTTPutils {

    public interface OnTaskClick {
        void onSuccess(Object object);

        void onError(String msg);
    }

    /** Tells the server the user's chosen exam type. */
    public static void updateProject(int examType, final OnTaskClick task) {
        // The request runs on a new thread and both callbacks arrive on the main thread, so task
        // may touch views; task must not be null.
        APP.apiService.updateProject(APP.token(), examType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        task.onSuccess(o);
                    }

                    @Override
                    protected void _onError(String message) {
                        task.onError(message);
                    }
                });
    }

    /** The name of the area picked in CityAty (APP.shared "provId"), "" when none or not in APP.provinceBeanList. */
    public static String getAddressName() {
        // Gives 0 when nothing was stored; the first province with a matching id wins.
        int provId = APP.shared.getInt("provId", 0);
        if (APP.provinceBeanList != null) {
            for (CityResult.ProvListBean prov : APP.provinceBeanList) {
                if (prov.getProvId() == provId) return prov.getProvName();
            }
        }
        return "";
    }
}
