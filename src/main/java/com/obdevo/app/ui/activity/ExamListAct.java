/*
 * Shows a vertical list of exams, marks each one as completed or not, and opens the tapped exam as
 * a web page. onCreate binds the views and hides the exam-direction text, then init sets the
 * header and calls initRecycle and getExamsResult. getExamsResult fetches the exams on a new
 * thread and fills examsList on the main thread. Each later resume, and a result with request code
 * 3, rebuilds the adapter around a fresh empty list before fetching again, so a reload replaces
 * the rows instead of appending to them.
 */
package com.obdevo.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.Jbase.BaseActivity;
import com.garraro.Jutils.RecyclerView.BaseReHolder;
import com.garraro.Jutils.RecyclerView.SingleReAdpt;
import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.RxSubscribe;
import com.obdevo.app.ui.bean.ExamListResult;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExamListAct extends BaseActivity {
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.imgBack)
    ImageView imgBack;
    @Bind(R.id.tv_title_city)
    TextView tvTitleCity;
    @Bind(R.id.img_title_examType)
    ImageView imgTitleExamType;
    @Bind(R.id.tv_title_examType)
    TextView tvTitleExamType;
    @Bind(R.id.tv_title_examDir)
    TextView tvTitleExamDir;
    @Bind(R.id.ll_title_Type)
    AutoLinearLayout llTitleType;

    private SingleReAdpt examsAdpt;
    private int pageNo = 1;
    /**
     * Stays 0 until the first onResume and is then 1 for the rest of the activity's life.
     */
    private int fromType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_layout);
        ButterKnife.bind(this);
        tvTitleExamDir.setVisibility(View.GONE);
        init();
    }

    @Override
    protected void init() {
        imgBack.setVisibility(View.VISIBLE);
        tvTitleCity.setText("问卷调查");
        initRecycle();
        getExamsResult();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows init(), which has already loaded the list
        if (fromType == 0) {
            fromType = 1;
        } else {
            initRecycle();
            getExamsResult();
        }
    }

    @Override
    protected void onResult(int requestCode, Intent data) {
        switch (requestCode) {
            // Code 3 is the request code that onViewClicked passes when it opens CityAty.
            case 3:
                initRecycle();
                getExamsResult();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the row binder, the click listener and the response handler. initRecycle replaces
     * it on each reload, so all three always see the list held by the current adapter.
     */
    List<ExamListResult.BodyBean.ExamListBean> examsList;

    private void initRecycle() {
        examsList = new ArrayList<>();
        examsAdpt = new SingleReAdpt<ExamListResult.BodyBean.ExamListBean>(this, R.layout.recycler_home_exams, examsList) {
            @Override
            protected void BindData(BaseReHolder holder, final int position, ExamListResult.BodyBean.ExamListBean data) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                TextView tv_state = holder.getTextView(R.id.item_tv_state);
                holder.getTV(R.id.item_tv_title).setText(data.getExamName());
                // Date(long) treats startDate as milliseconds since the epoch, and the formatter
                // prints it as a day in the default time zone.
                Date date = new Date(data.getStartDate());
                holder.getTV(R.id.item_tv_time).setText("时间: " + format.format(date));
                // A count above zero shows the completed text; zero or a negative count shows the
                // other state.
                if (examsList.get(position).getCnt() > 0) {
                    tv_state.setText("已完成");
                } else {
                    tv_state.setText("未完成");
                }
            }
        };
        examsAdpt.setOnItemClickListener(new SingleReAdpt.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ExamListResult.BodyBean.ExamListBean bean = examsList.get(position);
                Intent intent = new Intent(getBaseContext(), DetailsFragmentAty.class);
                intent.putExtra("type", "html");
                intent.putExtra("name", "");
                // Example: examId 12 gives htmlUrl followed by
                // "researchExamAction!produceExam.action?examId=12&mobile=" and the user's mobile
                // number. This line needs APP.userInfo to be set.
                intent.putExtra("url", APP.htmlUrl + "researchExamAction!produceExam.action?examId=" + bean.getExamId() + "&mobile=" + APP.userInfo.getBody().getUser().getMobile());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(examsAdpt);
    }

    private void getExamsResult() {
        // The request runs on a new thread, and observeOn moves the callbacks to the main thread,
        // where the list and the adapter may be touched.
        APP.apiService.getExamList(APP.token()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscribe<ExamListResult.BodyBean>() {
            @Override
            protected void _onNext(ExamListResult.BodyBean bean) {
                // The rows are appended to the current list, which is empty because every load
                // runs initRecycle first. The sort uses the bean's natural ordering before the
                // adapter redraws.
                examsList.addAll(bean.getExamList());
                Collections.sort(examsList);
                examsAdpt.notifyDataSetChanged();
            }

            @Override
            protected void _onError(String msg) {
                // On failure the list stays empty and only a long toast is shown.
                Toast.makeText(ExamListAct.this, "获取调查问卷数据失败！", Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick({R.id.imgBack, R.id.tv_title_examDir})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tv_title_examDir:
                // The result from CityAty comes back through onResult with code 3 and triggers a
                // full reload.
                goActivity(CityAty.class, 3);
                break;
        }
    }
}
