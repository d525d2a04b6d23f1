/*
 * Lets the user report a fault in one exercise. The question text and its id arrive as intent
 * extras. The user picks an error type from a radio group and types a description, and submit
 * joins these into one sentence and posts it through APP.apiService. onCreate must run before any
 * click reaches onClick, because it binds the views with ButterKnife and sets questionText. A text
 * watcher keeps a counter of the form "n/300" in step with the description box. On a successful
 * reply the activity shows a toast and closes; on failure it stays open and shows the server
 * message.
 */
package com.obdevo.app.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.Jbase.BaseActivity;
import com.garraro.Jview.JtitleView;
import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.RxSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendErrorActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Filled from the "mTvTitle" extra in onCreate and used both for the header and for the
     * submitted sentence.
     */
    String questionText = "";

    /**
     * Stays -1 when the caller passes no "exerciseContentId" extra, and is then sent as -1 in the
     * report.
     */
    int exerciseContentId = -1;
    @Bind(R.id.title)
    JtitleView mTitle;
    @Bind(R.id.btn_1)
    RadioButton btn_1;
    @Bind(R.id.btn_2)
    RadioButton btn_2;
    @Bind(R.id.btn_3)
    RadioButton btn_3;
    @Bind(R.id.btn_4)
    RadioButton btn_4;
    @Bind(R.id.btn_5)
    RadioButton btn_5;
    @Bind(R.id.et_content)
    EditText contentMsg;
    @Bind(R.id.error_type)
    RadioGroup error_type;
    @Bind(R.id.tv_maxNum)
    TextView tv_maxNum;
    @Bind(R.id.tv_submit)
    TextView btnSubmit;
String[] errorType = new String[]{
        "题目表述不正确/有错别字","题目选项有误","图片有误","答案有误","解析与答案不一致"
};
    String errType = "";

    @Override
    protected void init() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_error);
        ButterKnife.bind(this);
 contentMsg.clearFocus();
        setTitle("报告错题");
        questionText = getIntent().getStringExtra("mTvTitle");
        exerciseContentId = getIntent().getIntExtra("exerciseContentId",-1);
        // Shows at most 200 characters of the question: a 250-character text becomes its first 200
        // characters plus "...", while a 200-character text is shown whole.
        mTvTitle.setText(questionText.length() > 200 ? questionText.substring(0, 200) + "..." : questionText);
        // For each edit the three callbacks fire in the order before, on, after, so the counter
        // ends on the value set by afterTextChanged.
        contentMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.i("TextWatch:","变化前:"+charSequence+
                        ";"+i+";"+i1+";"+i2);
                tv_maxNum.setText(i1+"/300");
            }



            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.i("TextWatch:","变化:"+charSequence+ ";"+i+";"+i1+";"+i2);
                tv_maxNum.setText(i2+"/300");

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("TextWatch:","变化后:"+editable+";"
                        );
                // Sets the final counter value for each edit, the full length of the box: typing a
                // fifth character leaves "5/300".
                tv_maxNum.setText(editable.length()+"/300");
            }
        });

    }

    @Override
    protected void onResult(int requestCode, Intent data) {

    }

    /**
     * The five radio buttons are routed here too, but only the submit id has a case, so tapping a
     * type just checks that button.
     */
    @OnClick({R.id.tv_submit, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5})
    public void onClick(View view) {
        Resources res = getBaseContext().getResources();
        res.getDrawable(R.color.colorGreen);
        res.getDrawable(R.drawable.textview_border);
        switch (view.getId()) {
            case R.id.tv_submit:
                // getCheckedRadioButtonId returns -1 when no button in the group is checked, and
                // that case is rejected before anything else.
                int type = error_type.getCheckedRadioButtonId();

                if(type ==-1){
                    APP.mToast("请选择错误类型");
                    return;
                }
                // The checked id belongs to one of the buttons in error_type, so the lookup finds
                // a RadioButton, and its label becomes the error type text.
                RadioButton rdb = (RadioButton) findViewById(type);

                // The text is trimmed before the check, so a description made only of spaces
                // counts as empty and is rejected.
                if(contentMsg.getText().toString().trim().length() ==0 ){
                    APP.mToast("请输入错误描述");
                    return;
                }
                APP.userInfo.getBody().getUser().getMobile();

                String str = "";
                // Shortens the question for the report: a 250-character text keeps its first 199
                // characters plus "...", while one of 200 or fewer is used whole.
                if (questionText.length() > 200) {
                    str = questionText.substring(0, 199) + "...";
                } else {
                    str = questionText;
                }
                // The whole report goes as this one string, carrying the id, the shortened
                // question, the chosen label and the untrimmed description.
                str = "题目编号:"+exerciseContentId+"，内容:“"+str+"”的试题存在错误，错误类型："+rdb.getText().toString()
                        +"；错误描述："+contentMsg.getText();

                // The request runs on a new thread and its callbacks on the main thread, so the
                // toast and finish can touch the UI.
                APP.apiService.sendErrorQustion(APP.examType,APP.token(), str).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxSubscribe<Object>() {
                            @Override
                            protected void _onNext(Object o) {
                                APP.mToast("提交成功，感谢您的反馈！");
                                // The screen closes only after the server accepts the report.
                                finish();

                            }

                            @Override
                            protected void _onError(String message) {
                                Log.e("testId",""+message);
                                // The form stays filled in, so the user can submit again without
                                // retyping.
                                APP.mToast(message);
                            }
                        });
                break;
        }
    }
}
