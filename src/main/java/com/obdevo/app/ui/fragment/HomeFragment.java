/*
 * Builds the home tab: the title shows APP.examName and opens ExamTypeAct once APP.examInfoBean
 * exists. On each init while isShowMsg is false it fetches the notices, keeps the unread ones,
 * then fetches the surveys and keeps the unsubmitted ones; only after both calls succeed does it
 * show one CustomDialog listing both. The two requests run one after the other on a new thread,
 * and their results are handled on the main thread.
 */
package com.obdevo.app.ui.fragment;

import android.content.Intent;
import android.widget.TextView;

import com.garraro.Jbase.BaseFragment;
import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.RxSubscribe;
import com.obdevo.app.ui.activity.ExamTypeAct;
import com.obdevo.app.ui.bean.ExamListResult;
import com.obdevo.app.ui.bean.NewsResult;
import com.obdevo.app.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页: the title shows the exam type and opens ExamTypeAct. Until the user goes to a message
 * (CustomDialog sets isShowMsg), each new home screen lists the unread notices and unfinished surveys in CustomDialog.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Static, so the flag is shared by every instance and outlives any one fragment; it is checked
     * before fetching and again before showing the dialog.
     */
    public static boolean isShowMsg = false;

    @Override
    protected void onCreat() {
        setContentView(R.layout.home_fragment);
    }

    @Override
    protected void init() {
        TextView title = (TextView) getView().findViewById(R.id.tv_home_title);
        title.setText(APP.examName);
        // The tap does nothing until APP.examInfoBean has been loaded.
        title.setOnClickListener(v -> {
            if (APP.examInfoBean != null) {
                startActivity(new Intent(getActivity(), ExamTypeAct.class));
            }
        });
        if (!isShowMsg) {
            getMessages();
        }
    }

    private void getMessages() {
        // Page 1 with a page size of 20000 fetches the notices in one request, so the unread count
        // covers them all.
        APP.apiService.getNews(1, 20000, APP.examType, APP.token())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<NewsResult>() {
                    @Override
                    protected void _onNext(NewsResult newsResult) {
                        List<NewsResult.NewsBean> news = new ArrayList<>();
                        for (NewsResult.NewsBean bean : newsResult.getNewList()) {
                            // Keeps every notice whose readStatus is not 1.
                            if (bean.getReadStatus() != 1) news.add(bean);
                        }
                        // The surveys are fetched only after the notices succeed; a failure in
                        // either call silently shows nothing.
                        getExams(news);
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
    }

    private void getExams(List<NewsResult.NewsBean> news) {
        APP.apiService.getExamList(APP.token())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<ExamListResult.BodyBean>() {
                    @Override
                    protected void _onNext(ExamListResult.BodyBean bodyBean) {
                        List<ExamListResult.BodyBean.ExamListBean> exams = new ArrayList<>();
                        for (ExamListResult.BodyBean.ExamListBean bean : bodyBean.getExamList()) {
                            // cnt 0 means the survey has never been submitted.
                            if (bean.getCnt() == 0) exams.add(bean);
                        }
                        // Checked again because the fragment may have detached or isShowMsg been
                        // set while the requests ran; e.g. 0 notices and 2 surveys show the
                        // dialog, while 0 and 0 show none.
                        if (getActivity() != null && !isShowMsg && news.size() + exams.size() > 0) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                            builder.setNewsList(news);
                            builder.setExamsList(exams);
                            builder.create().show();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
    }

    @Override
    protected void onResult(int requestCode, Intent data) {
    }
}
