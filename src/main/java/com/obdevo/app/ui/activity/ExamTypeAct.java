/*
 * Lists the exam types of the project held in APP.examInfoBean and, on a tap, makes the chosen
 * type the app's current project and exam type. Whether a row is visible depends on
 * CheckVipUtils.isVip for the type's id. A choice writes projectID, examType and examName to APP's
 * static fields and to APP.shared. When a user is set it also reports the type to the server, and
 * it always restarts MainFragmentActivity as a new cleared task before finishing. APP.examInfoBean
 * must be loaded before this activity starts.
 */
package com.obdevo.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garraro.Jbase.BaseActivity;
import com.garraro.Jutils.RecyclerView.BaseReHolder;
import com.garraro.Jutils.RecyclerView.SingleReAdpt;
import com.garraro.Jview.JtitleView;
import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.ui.bean.ExamInfoResult;
import com.obdevo.app.utils.CheckVipUtils;
import com.obdevo.app.utils.HTTPutils;

import java.util.List;

public class ExamTypeAct extends BaseActivity {
    @Bind(R.id.title)
    JtitleView title;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    private List<ExamInfoResult.ProjectBean.ExamTypeListBean> mList;
    private SingleReAdpt<ExamInfoResult.ProjectBean.ExamTypeListBean> singleReAdpt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_type);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void init() {
        setTitle("考试类别");
        setOnBackListener(new OnBackListener() {
            @Override
            public void onBackLister() {
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
        // The adapter is given the type list of examInfoBean itself, so click positions index the
        // same list.
        singleReAdpt = new SingleReAdpt<ExamInfoResult.ProjectBean.ExamTypeListBean>(this, R.layout.item_exam_layout, APP.examInfoBean.getExamTypeList()) {
            @Override
            protected void BindData(BaseReHolder holder, final int position, ExamInfoResult.ProjectBean.ExamTypeListBean data) {
                LinearLayout layout = (LinearLayout) holder.getView(R.id.layout);
                View line = holder.getView(R.id.viewLine);
                TextView tv = holder.getTextView(R.id.tvExamName);
                tv.setText(data.getExamTypeName());
                // A result of 0 hides the row and its divider, and 1 or -1 shows both. Any other
                // value leaves the visibility the recycled holder already had.
                int check = CheckVipUtils.isVip(data.getExamTypeId());
                if (check == 0) {
                    // The item is hidden rather than removed, so adapter positions still line up
                    // with the type list.
                    layout.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else if (check == 1) {
                    layout.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                } else if (check == -1) {
                    layout.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }
            }
        };
        recycler.setAdapter(singleReAdpt);
        singleReAdpt.setOnItemClickListener(new SingleReAdpt.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This comparison must run before projectID is overwritten just below; changeType
                // is true only when the tapped project's id differs from the current one.
                if (APP.projectID != APP.examInfoBean.getProjectId()) {
                    APP.changeType = true;
                } else {
                    APP.changeType = false;
                }
                APP.projectID = APP.examInfoBean.getProjectId();
                APP.examType = APP.examInfoBean.getExamTypeList().get(position).getExamTypeId();
                APP.examName = APP.examInfoBean.getExamTypeList().get(position).getExamTypeName();
                // Each value is written through its own editor and committed synchronously on the
                // main thread.
                APP.shared.edit().putInt("projectID", APP.examInfoBean.getProjectId()).commit();
                APP.shared.edit().putInt("examType", APP.examInfoBean.getExamTypeList().get(position).getExamTypeId()).commit();
                APP.shared.edit().putString("examName", APP.examInfoBean.getExamTypeList().get(position).getExamTypeName()).commit();
                if (APP.userInfo == null) {
                    Intent intent = new Intent(ExamTypeAct.this, MainFragmentActivity.class);
                    // The flags clear the existing task, so MainFragmentActivity becomes the new
                    // root and Back cannot return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    APP.mToast("项目已启动");
                } else {
                    // Both callbacks are empty, so the server's answer is ignored and navigation
                    // does not wait for it.
                    HTTPutils.updateProject(APP.examType, new HTTPutils.OnTaskClick() {
                        @Override
                        public void onSuccess(Object object) {
                        }

                        @Override
                        public void onError(String msg) {
                        }
                    });
                    // The cached live-online and practice-title results held on APP are dropped
                    // when the selection changes for a user.
                    APP.liveOnlineResult = null;
                    APP.practiseTitleListResult = null;
                    Intent intent = new Intent(ExamTypeAct.this, MainFragmentActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    APP.mToast("项目已启动");
                }
                // The activity finishes in both branches, after the new task has been started.
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    @Override
    protected void onResult(int requestCode, Intent data) {
    }

}
