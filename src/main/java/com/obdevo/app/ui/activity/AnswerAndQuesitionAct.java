/*
 * Activity screen that shows one of two question-list fragments in a shared container and puts the
 * current exam type's name in its title. onCreate inflates the layout, binds the views and then
 * calls init, which registers both fragments and shows the first. Clicks on the two tab labels
 * swap their styling and the visible fragment, the back icon closes the screen, and the title
 * opens ExamTypeAct.
 */
package com.obdevo.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.Jbase.BaseFragmentActivity;
import com.garraro.Jutils.SysUtils;
import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.ui.fragment.AllRequestionFragment;
import com.obdevo.app.ui.fragment.MyRequestionFragment;

/**
 * 问答
 */
public class AnswerAndQuesitionAct extends BaseFragmentActivity {

    @Bind(R.id.imgBack)
    ImageView imgBack;
    @Bind(R.id.tv_title_examDir)
    TextView tvTitleExamDir;
    @Bind(R.id.tvMyRequestion)
    TextView tvMyRequestion;
    @Bind(R.id.tvAllRequestion)
    TextView tvAllRequestion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        SysUtils.setSTATUScolor(this, Color.parseColor("#059B76"));
        // Binding must follow setContentView so the annotated views exist, and must precede init,
        // which writes to tvTitleExamDir.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void init() {
        framList.clear();
        // Array order fixes the indices: 0 for MyRequestionFragment and 1 for
        // AllRequestionFragment, matching the showFragment calls in onViewClicked.
        Fragment[] fragments = new Fragment[2];
        fragments[0] = new MyRequestionFragment();
        fragments[1] = new AllRequestionFragment();
        addAllFragment(R.id.fragmnt, fragments);
        showFragment(0);
        // Scans the exam type list for entries whose id equals APP.examType. Each match overwrites
        // APP.examName and the title, so with duplicate ids the last one wins. With no match the
        // title stays as the layout set it.
        for (int m = 0; m < APP.examInfoBean.getExamTypeList().size(); m++) {
            if (APP.examInfoBean.getExamTypeList().get(m).getExamTypeId() == APP.examType) {
                if (APP.examType == APP.examInfoBean.getExamTypeList().get(m).getExamTypeId()) {
                    APP.examName = APP.examInfoBean.getExamTypeList().get(m).getExamTypeName();
                    tvTitleExamDir.setText(APP.examName);
                }
            }
        }
    }

    @OnClick({R.id.imgBack, R.id.tvMyRequestion, R.id.tvAllRequestion, R.id.tv_title_examDir})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvMyRequestion:
                // The selected tab gets app-colored text on the white drawable, and the other tab
                // reverts to white text on the plain drawable.
                tvMyRequestion.setTextColor(getResources().getColor(R.color.colorAPP));
                tvMyRequestion.setBackgroundResource(R.drawable.bg_answer_title_whitle);
                tvAllRequestion.setTextColor(getResources().getColor(R.color.colorWhite));
                tvAllRequestion.setBackgroundResource(R.drawable.bg_answer_title);
                showFragment(0);
                break;
            case R.id.tvAllRequestion:
                tvAllRequestion.setTextColor(getResources().getColor(R.color.colorAPP));
                tvAllRequestion.setBackgroundResource(R.drawable.bg_answer_title_whitle);
                tvMyRequestion.setTextColor(getResources().getColor(R.color.colorWhite));
                tvMyRequestion.setBackgroundResource(R.drawable.bg_answer_title);
                showFragment(1);
                break;
            case R.id.tv_title_examDir:
                // Started without requesting a result, and the title is set only in init, which
                // runs from onCreate.
                startActivity(new Intent(this, ExamTypeAct.class));
                break;
        }
    }

    @Override
    protected void onResult(int requestCode, Intent data) {
    }
}
