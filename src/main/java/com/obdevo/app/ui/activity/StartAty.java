/*
 * Splash screen that waits one second, then shows a first-launch agreement dialog or sends the
 * user to login or the main screen. The boolean "isOne" in APP.shared chooses the path: accepting
 * the dialog (or pressing the yes button) clears it, and accepting also reruns init so the routing
 * branch runs. On the routing path, the saved "isLogin" flag picks the main screen, after
 * restoring stored server URLs, or else login. Screen size is written into APP on every init call,
 * and any activity result closes the splash.
 */
package com.obdevo.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gensee.vod.VodSite;
import com.garraro.Jbase.BaseActivity;
import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.utils.SweetDialog;
import com.zhy.autolayout.AutoLinearLayout;

public class StartAty extends BaseActivity {

  @Bind(R.id.startImg)
  ImageView startImg;
  @Bind(R.id.web_html)
  WebView mWebHtml;
  @Bind(R.id.btn_no)
  Button btn_no;
  @Bind(R.id.btn_yes)
  Button btn_yes;
  @Bind(R.id.ys_al)
  AutoLinearLayout ys_al;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    setFullscreen(true);

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_start);
    // Binding must follow setContentView so the @Bind fields find their views before init uses the
    // activity.
    ButterKnife.bind(this);

    init();
  }

  @Override
  protected void onResult(int requestCode, Intent data) {

  }

  @OnClick(

          {
                 R.id.btn_no,R.id.btn_yes,
          })
  public void OnClick(final View v) {
    switch (v.getId()) {
      case R.id.btn_no:
        // Declining only closes this splash; the first-launch flag stays set.
        finish();
        break;
      case R.id.btn_yes:

                // commit writes synchronously, so the cleared flag is saved before login opens and
                // later launches skip the agreement.
                APP.shared.edit().putBoolean("isOne", false).commit();
                goActivity(LoginAty.class, 1);

        break;

    }
  }

  @Override
  protected void init() {

    // The callback runs on the main thread after 1000 ms; each init call posts its own delayed
    // run.
    new Handler().postDelayed(() -> {
      // Nothing more happens once the user has left the splash with Back.
      if (isFinishing()) return;
      // On first launch the user must accept the service agreement and privacy policy
      if (APP.shared.getBoolean("isOne", true)) {

        final SweetDialog dialog = new SweetDialog(StartAty.this, 0)
                .setTitleText("服务协议与隐私政策")
                .setContentText("")
                .setCancelText("暂不使用", sweetAlertDialog -> {
                  finish();
                  // Exiting after finish ends the whole process, not just this screen.
                  System.exit(0);
                })
                .setConfirmText("同意", sweetAlertDialog -> {
                  APP.shared.edit().putBoolean("isOne", false).commit();
                  sweetAlertDialog.cancel();

                  // The flag is now false, so this second init routes to login or main after
                  // another second.
                  init();


                });
        // The empty content text set above is replaced here with styled text once the dialog
        // shows.
        dialog.setOnShowListener(dialog1 ->
        {
          TextView mContentTextView = dialog.mContentTextView;
          SpannableStringBuilder span = new SpannableStringBuilder();
          StringBuffer buffer = new StringBuffer();
          buffer.append("请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括不限于：" +
                  "为了向你提供及时通讯、内容分享等服务，我们需要收集你的设备信息、操作" +
                  "日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的" +
                  "授权。"+"\n"+"你可阅读《服务协议》，《隐私政策》了解详细信息。如你" +
                  "同意，请点击“同意”开始接受我们的服务");
          span.append(buffer.toString());

          ClickableSpan serviceClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

              // Both links open pages under APP.htmlUrl, so they follow any URL restored from
              // preferences.
              DetailsFragmentAty.goHtmlPrivacyAty(StartAty.this, "服务协议", APP.htmlUrl+"service.html");


            }
            @Override
            public void updateDrawState(TextPaint ds) {
              ds.setUnderlineText(false);
            }
          };
          ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

              DetailsFragmentAty.goHtmlPrivacyAty(StartAty.this, "隐私政策", APP.htmlUrl+"privacy.html");


            }

            @Override
            public void updateDrawState(TextPaint ds) {
              ds.setUnderlineText(false);
            }
          };


          // Each linked title including its brackets is 6 characters long
          int service_Start = buffer.indexOf("《服务协议》");
          // Only the bracketed titles match, since the earlier mentions use quotation marks; if
          // the title starts at offset n, the span covers n to n+6.
          int service_End = service_Start + 6;
          span.setSpan(serviceClick, service_Start, service_End,
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          mContentTextView.setText(span);

          // The click spans only turn off underlining, so this span supplies the blue link colour.
          span.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")),
                  service_Start, service_End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          mContentTextView.setText(span);


          int privacy_Start = buffer.indexOf("《隐私政策》");
          int privacy_End = privacy_Start + 6;
          span.setSpan(privacyClick, privacy_Start, privacy_End,
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          mContentTextView.setText(span);

          span.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")),
                  privacy_Start, privacy_End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          mContentTextView.setText(span);

          // Without LinkMovementMethod the ClickableSpans would not receive taps.
          mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
          mContentTextView.setText(span);
          // Adds 10 pixels between lines, keeping the normal spacing multiplier of 1.
          mContentTextView.setLineSpacing(10, 1);
          mContentTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        }
       );
        dialog.show();
      } else {
        VodSite.init(getApplicationContext(), null);
        if (APP.shared.getBoolean("isLogin", false)) {
          // Stored URLs override the current ones, which serve as defaults, and must be in place
          // before initHttp runs.
          APP.httpUrl = APP.shared.getString("httpUrl", APP.httpUrl);
          APP.htmlUrl = APP.shared.getString("htmlUrl", APP.htmlUrl);
          APP.picUrl = APP.shared.getString("picUrl", APP.picUrl);
          APP.initHttp();
          goActivity(MainFragmentActivity.class, 1);

        } else {
          goActivity(LoginAty.class, 1);
        }
        // Finishing after the launch keeps Back from returning to the splash.
        finish();

      }
    }, 1000);


    // This runs at once, before the delayed callback, so the size is set before any next screen
    // opens.
    DisplayMetrics dm = getResources().getDisplayMetrics();
    APP.windowWidth=dm.widthPixels;
    APP.windowHeight=dm.heightPixels;
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any returning result, whatever its code, closes the splash.
    finish();
  }
}
