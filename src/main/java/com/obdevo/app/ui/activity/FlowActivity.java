/*
 * Shows the exam-process page from APP.htmlUrl, using DetailsFragmentAty's layout and its
 * showPage.
 */
package com.obdevo.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.garraro.Jbase.BaseActivity;
import com.obdevo.app.APP;
import com.obdevo.app.R;

/**
 * 考试流程: the server's exam-process page.
 */
public class FlowActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        init();
    }

    @Override
    protected void init() {
        setTitle("考试流程");
        // htmlUrl ends with "/", so "flow.html" is appended directly; after login it may be the
        // address sent by the server.
        DetailsFragmentAty.showPage((WebView) findViewById(R.id.web_details), APP.htmlUrl + "flow.html");
    }

    @Override
    protected void onResult(int requestCode, Intent data) {
    }
}
