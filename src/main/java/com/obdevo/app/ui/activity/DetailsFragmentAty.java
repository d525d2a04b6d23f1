/*
 * Shows a page in a WebView with its title set from the Intent. goHtmlAty builds the Intent, init
 * reads its extras, and showPage is shared with FlowActivity.
 */
package com.obdevo.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garraro.Jbase.BaseActivity;
import com.obdevo.app.R;

/**
 * A web page under a title. Extras: type "html", name (the title) and url.
 */
public class DetailsFragmentAty extends BaseActivity {
    WebView webView;

    public static void goHtmlAty(Context ctx, String name, String url) {
        Intent intent = new Intent(ctx, DetailsFragmentAty.class);
        intent.putExtra("type", "html");
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as the application.
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /** The service agreement and privacy pages, opened from the first launch before anyone has logged in. */
    public static void goHtmlPrivacyAty(Context ctx, String name, String url) {
        // Opens exactly the same screen as goHtmlAty; nothing on that path reads the token or the
        // user.
        goHtmlAty(ctx, name, url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        webView = (WebView) findViewById(R.id.web_details);
        init();
    }

    @Override
    protected void init() {
        // A missing extra gives null for both the title and the url.
        setTitle(getIntent().getStringExtra("name"));
        showPage(webView, getIntent().getStringExtra("url"));
    }

    /** Loads url in webView, following its links inside the view. */
    static void showPage(WebView webView, String url) {
        // JavaScript is enabled, so scripts in the loaded pages run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient keeps link navigation inside this view instead of passing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    protected void onResult(int requestCode, Intent data) {
    }
}
