/*
 * Main screen with two tabs in R.id.main_content: HomeFragment at index 0 and FindFragment at
 * index 1. showTab switches the fragment and the tab text colours together. init also requests
 * exam info once and stores it in APP.examInfoBean. setImgNoticeRed lets the fragments show or
 * hide the find-tab dot.
 */
package com.obdevo.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.garraro.Jbase.BaseActivity;
import com.garraro.Jbase.BaseFragmentActivity;
import com.garraro.Jutils.SysUtils;
import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.RxSubscribe;
import com.obdevo.app.ui.bean.ExamInfoResult;
import com.obdevo.app.ui.fragment.FindFragment;
import com.obdevo.app.ui.fragment.HomeFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The main screen: tab 0 is HomeFragment, tab 1 FindFragment.
 */
public class MainFragmentActivity extends BaseFragmentActivity {
    private TextView tvTabHome;
    private TextView tvTabFind;
    private View imgNoticeRed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Colours the status bar with the app colour set in APP.onCreate.
        SysUtils.setSTATUScolor(this, BaseActivity.APPcolor);
        tvTabHome = (TextView) findViewById(R.id.tv_tab_home);
        tvTabFind = (TextView) findViewById(R.id.tv_tab_find);
        imgNoticeRed = findViewById(R.id.img_notice_red);
        init();
    }

    @Override
    protected void init() {
        // Cleared first so the list holds only the two fragments added next, in tab order.
        framList.clear();
        addAllFragment(R.id.main_content, new HomeFragment(), new FindFragment());
        showTab(0);
        tvTabHome.setOnClickListener(v -> showTab(0));
        tvTabFind.setOnClickListener(v -> showTab(1));
        getExamInfo();
    }

    private void showTab(int position) {
        showFragment(position);
        // The selected tab's text takes the app colour and the other turns gray.
        tvTabHome.setTextColor(position == 0 ? BaseActivity.APPcolor : Color.GRAY);
        tvTabFind.setTextColor(position == 1 ? BaseActivity.APPcolor : Color.GRAY);
    }

    /** Shows or hides the red dot on the find tab. */
    public void setImgNoticeRed(boolean show) {
        imgNoticeRed.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void getExamInfo() {
        APP.apiService.getExamInfo(APP.token())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<ExamInfoResult>() {
                    @Override
                    protected void _onNext(ExamInfoResult result) {
                        // Only stored; no view changes here. On failure the previous value stays,
                        // which is null on a first launch.
                        APP.examInfoBean = result.getProject();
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
