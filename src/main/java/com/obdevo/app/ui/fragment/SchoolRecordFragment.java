/*
 * Shows a learner's study record for one course in a fragment hosted by School_Online_DetailsAty.
 * init copies the course id and the chapter/section tree from that activity. getStudyRecord then
 * shows the record kept in a static field of the activity, or fetches it once and keeps it.
 * showStudyRecord fills the video and document summary counters and builds a RecyclerView list
 * with a title row per chapter and a row per section. Each section row looks up that section's
 * progress by section id in the record's course study list. Views are bound in onCreateView and
 * unbound in onDestroyView, after any running request is dropped.
 */
package com.obdevo.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garraro.Jbase.BaseFragment;
import com.garraro.Jutils.RecyclerView.DataHolder;
import com.garraro.Jutils.RecyclerView.LayoutWrapper;
import com.garraro.Jutils.RecyclerView.SuperAdapter;
import com.garraro.Jutils.RecyclerView.SuperViewHolder;
import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.RxSubscribe;
import com.obdevo.app.ui.activity.School_Online_DetailsAty;
import com.obdevo.app.ui.bean.OnlineDetailsResult;
import com.obdevo.app.ui.bean.studyCourseResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Depends on School_Online_DetailsAty for its course id, course tree and the shared studyRecord,
 * so it only works inside that activity.
 */
public class SchoolRecordFragment extends BaseFragment {


    /**
     * These eight fields are set by ButterKnife.bind in onCreateView and set back to null in
     * onDestroyView.
     */
    @Bind(R.id.tvVideoStudyCnt)
    TextView tvVideoStudyCnt;
    @Bind(R.id.tvVideototalCnt)
    TextView tvVideototalCnt;
    @Bind(R.id.tvVideoPrecent)
    TextView tvVideoPrecent;
    @Bind(R.id.tvTextStudyCnt)
    TextView tvTextStudyCnt;
    @Bind(R.id.tvTextTotalCnt)
    TextView tvTextTotalCnt;
    @Bind(R.id.tvTextPrecent)
    TextView tvTextPrecent;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.tv_tips)
    TextView tips;
    /**
     * Stays -1 until init or updata copies the host activity's value.
     */
    int CourseID = -1;
    /**
     * Chapter and section tree that showStudyRecord turns into rows; it must be set before a
     * record is shown.
     */
    OnlineDetailsResult onlineDetailsResult;
    @Override
    protected void onCreat() {
        // The inflated layout must contain every id bound above, or binding fails.
        setContentView(R.layout.fragmnet_school_record);
    }

    @Override
    protected void init() {
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        CourseID = ((School_Online_DetailsAty) getActivity()).CourseID;
        onlineDetailsResult = ((School_Online_DetailsAty) getActivity()).result;
        tips.setSelected(true);
    }
    /**
     * Re-reads the course id and tree from the activity without redrawing; the list only changes
     * on the next showStudyRecord.
     */
    public void updata(){
        CourseID = ((School_Online_DetailsAty) getActivity()).CourseID;
        onlineDetailsResult = ((School_Online_DetailsAty) getActivity()).result;
    }
    @Override
    protected void onResult(int requestCode, Intent intent) {

    }
    /**
     * Builds the same screen as getStudyRecord plus showStudyRecord, but from the result argument,
     * and does nothing when the activity already holds a record.
     */
    private void getResult(int CourseID, OnlineDetailsResult result){
        School_Online_DetailsAty aty = (School_Online_DetailsAty) getActivity();
        if (School_Online_DetailsAty.studyRecord != null) {

        } else {
            final List<studyCourseResult.CourseStudyListBean> list = new ArrayList<>();
            APP.apiService.getCourseRecordResult(APP.token(), CourseID + "")
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxSubscribe<studyCourseResult>() {
                        @Override
                        protected void _onNext(studyCourseResult studyRecord) {
                            // Keeps the reply in the activity's static field, so later calls reuse
                            // it instead of requesting again.
                            School_Online_DetailsAty.studyRecord = studyRecord;
                            List<studyCourseResult.StudyListBean> studyList = studyRecord.getStudyList();
                            if (studyList != null) {
                                for (int i = 0; i < studyList.size(); i++) {
                                    if (studyList.get(i).getSectionType() == 0) {
                                        // Video counts are divided by 60 and rounded to two
                                        // places; for example, 125 shows as 2.08.
                                        tvVideoStudyCnt.setText(div(studyList.get(i).getStudyCnt(),60,2)+"");
                                        tvVideototalCnt.setText(div(studyList.get(i).getTotalCnt(),60,2) + "");
                                        tvVideoPrecent.setText(div(studyList.get(i).getPrecent(),1,1) + "%");
                                    } else if (studyList.get(i).getSectionType() == 1) {
                                        tvTextStudyCnt.setText(studyList.get(i).getStudyCnt() + "");
                                        tvTextTotalCnt.setText(studyList.get(i).getTotalCnt() + "");
                                        double totalCnt = studyList.get(i).getTotalCnt();
                                        double studyCnt = studyList.get(i).getStudyCnt();
                                        tvTextPrecent.setText(studyList.get(i).getPrecent()+ "%");
                                    }
                                }
                            }
                            // addAll throws NullPointerException if the reply has no course study
                            // list.
                            list.addAll(studyRecord.getCourseStudyList());
                            wrapperList = new ArrayList<>();
                            DataHolder<String> titleHolder = SchoolRecordFragment::bindTitle;
                            // Reads the row bean from the wrapperList field at bind time, so
                            // position must index the same list handed to the adapter below.
                            DataHolder<OnlineDetailsResult.ChapterListBean.SectionListBean> sectionHolder = (context, holder, data, position) -> {
                                OnlineDetailsResult.ChapterListBean.SectionListBean bean = (OnlineDetailsResult.ChapterListBean.SectionListBean) wrapperList.get(position).getData();

                                if (bean.getSectionType() == 0) {
                                    ((TextView) holder.getView(R.id.tvStudyBFB)).setText("已学0%");
                                    ((TextView) holder.getView(R.id.tvTotalTime)).setText("0/" + bean.getTimeLength() + "分钟");
                                } else {
                                    ((TextView) holder.getView(R.id.tvStudyBFB)).setText("已学0%");
                                    ((TextView) holder.getView(R.id.tvTotalTime)).setText("未读");
                                }
                                for (int i = 0; i < list.size(); i++) {
                                    if (bean.getSectionId() == list.get(i).getSectionId()) {
                                        if (bean.getSectionType() == 0) {
                                            if (list.get(i).getMsgLength3() >= 100) {
                                                ((TextView) holder.getView(R.id.tvStudyBFB)).setText("已学100%");
                                            } else {
                                                ((TextView) holder.getView(R.id.tvStudyBFB)).setText("已学" + String.format("%.1f", list.get(i).getMsgLength3()) + "%");
                                            }
                                            ((ProgressBar) holder.getView(R.id.tvJDBFB)).setProgress(new Double(list.get(i).getMsgLength3() > 100 ? 100 : list.get(i).getMsgLength3()).intValue());
                                            ((TextView) holder.getView(R.id.tvTotalTime)).setText(new Double(list.get(i).getMsgLength2()).intValue() + "/" + list.get(i).getMsgLength() + "分钟");

                                        } else {
                                            ((TextView) holder.getView(R.id.tvStudyBFB)).setText("已学100%");
                                            ((ProgressBar) holder.getView(R.id.tvJDBFB)).setProgress(100);
                                            ((TextView) holder.getView(R.id.tvTotalTime)).setText("已读");
                                        }
                                        ((TextView) holder.getView(R.id.tvTotalTime)).setTextColor(Color.parseColor("#F86C00"));
                                        // Stops at the first entry with a matching section id, so
                                        // that entry's orange styling is not overwritten by the
                                        // grey branch.
                                        break;
                                    } else {
                                        if (bean.getSectionType() == 0) {
                                            ((TextView) holder.getView(R.id.tvStudyBFB)).setText("已学0%");
                                            ((TextView) holder.getView(R.id.tvTotalTime)).setText("0/" + bean.getTimeLength() + "分钟");
                                        } else {
                                            ((TextView) holder.getView(R.id.tvStudyBFB)).setText("已学0%");
                                            ((TextView) holder.getView(R.id.tvTotalTime)).setText("未读");
                                        }
                                        ((TextView) holder.getView(R.id.tvTotalTime)).setTextColor(Color.parseColor("#888888"));
                                    }
                                }
                                ((TextView) holder.getView(R.id.item_tv_title)).setText(bean.getSectionName());
                                ((TextView) holder.getView(R.id.tvTotalTime)).setGravity(Gravity.CENTER);
                                ((TextView) holder.getView(R.id.tvStudyBFB)).setText((bean.getSectionType() == 0 ? "视频" : "文档") + ((TextView) holder.getView(R.id.tvStudyBFB)).getText().toString());
                                holder.getView(R.id.imgType).setVisibility(View.GONE);

                            };
                            // Adds one title row per chapter, followed by one row per section of
                            // that chapter, in that order.
                            for (int i = 0; i < result.getChapterList().size(); i++) {
                                if (result.getChapterList().size() > 0) {
                                    wrapperList.add(new LayoutWrapper<String>(layoutIds[type_title], result.getChapterList().get(i).getChapterName(), titleHolder));
                                    for (int j = 0; j < result.getChapterList().get(i).getSectionList().size(); j++) {
                                        wrapperList.add(new LayoutWrapper<OnlineDetailsResult.ChapterListBean.SectionListBean>(layoutIds[type_section], result.getChapterList().get(i).getSectionList().get(j), sectionHolder));
                                    }
                                }
                            }
                            // A new adapter is set on every call, replacing any list shown before.
                            recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                            SuperAdapter<LayoutWrapper> adapter = new SuperAdapter<>(getActivity(), layoutIds);
                            adapter.setData(wrapperList);
                            recycler.setAdapter(adapter);

                        }

                        @Override
                        protected void _onError(String error) {
                            APP.mToast(error);
                        }
                    });
        }
    }

    /**
     * Rows in display order: a chapter title as a String, then that chapter's section beans. It is
     * rebuilt on each show.
     */
    List<LayoutWrapper> wrapperList;
    /** The record request still running; dropped when the view goes, so no reply reaches unbound views. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Requests the record only while School_Online_DetailsAty.studyRecord is null; once that field
     * is set, this call issues no request and shows the kept record.
     */
    public void getStudyRecord(int CourseID) {
        // Repeat visits show the kept record straight away.
        if (School_Online_DetailsAty.studyRecord != null) {
            showStudyRecord();
        } else {
            // Held in subscriptions so onDestroyView can drop it before the views are unbound.
            subscriptions.add(APP.apiService.getCourseRecordResult(APP.token(), CourseID + "")
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxSubscribe<studyCourseResult>() {
                        @Override
                        protected void _onNext(studyCourseResult result) {
                            School_Online_DetailsAty.studyRecord = result;
                            // Runs on the main thread because of observeOn, so it can touch views.
                            showStudyRecord();
                        }

                        @Override
                        protected void _onError(String error) {
                            APP.mToast(error);
                        }
                    }));
        }
    }

    /**
     * Indexes into layoutIds: 0 selects the chapter title layout and 1 the section layout.
     */
    final private static int type_title = 0x000;
    final private static int type_section = 0x001;
    /**
     * The same array is passed to SuperAdapter, so each row's layout id must be one of these two.
     */
    int[] layoutIds = {R.layout.recycler_item_title, R.layout.recycler_practise_online_reocrd};

    /**
     * 显示studyRecord
     *
     */
    private void showStudyRecord() {

        // Must be non-null here; getStudyRecord calls this only after the field is set.
        final studyCourseResult result = School_Online_DetailsAty.studyRecord;
        final List<studyCourseResult.CourseStudyListBean> list = new ArrayList<>();
        // A null study list skips the summary counters but still builds the section list.
        List<studyCourseResult.StudyListBean> studyList = result.getStudyList();
        if (studyList != null) {
            for (int i = 0; i < studyList.size(); i++) {
                if (result.getStudyList().get(i).getSectionType() == 0) {
                    // Video summary: the three values are divided by 60, 60 and 1 with two, two
                    // and one decimals. For example, 125 becomes 2.08 and 66.66 becomes 66.7.
                    tvVideoStudyCnt.setText(div(studyList.get(i).getStudyCnt(),60,2)+"");
                    tvVideototalCnt.setText(div(studyList.get(i).getTotalCnt(),60,2) + "");
                    tvVideoPrecent.setText(div(studyList.get(i).getPrecent(),1,1) + "%");
                } else if (result.getStudyList().get(i).getSectionType() == 1) {
                    // Document summary values are shown as received, with no scaling.
                    tvTextStudyCnt.setText(studyList.get(i).getStudyCnt() + "");
                    tvTextTotalCnt.setText(studyList.get(i).getTotalCnt() + "");
                    double totalCnt = studyList.get(i).getTotalCnt();
                    double studyCnt = studyList.get(i).getStudyCnt();
                    tvTextPrecent.setText(studyList.get(i).getPrecent()+ "%");
                }
            }
        }
        // Progress entries matched to section rows by section id in the binder below.
        list.addAll(result.getCourseStudyList());

        wrapperList = new ArrayList<>();
        DataHolder<String> titleHolder = SchoolRecordFragment::bindTitle;
        // Called for each visible section row; a recycled holder may still show another section,
        // so every field is reset before the lookup.
        DataHolder<OnlineDetailsResult.ChapterListBean.SectionListBean> sectionHolder = (context, holder, data, position) -> {
            OnlineDetailsResult.ChapterListBean.SectionListBean bean = (OnlineDetailsResult.ChapterListBean.SectionListBean) wrapperList.get(position).getData();

            if (bean.getSectionType() == 0) {
                ((TextView) holder.getView(R.id.tvStudyBFB)).setText("已学0%");
                ((TextView) holder.getView(R.id.tvTotalTime)).setText("0/" + bean.getTimeLength() + "分钟");
            } else {
                ((TextView) holder.getView(R.id.tvStudyBFB)).setText("已学0%");
                ((TextView) holder.getView(R.id.tvTotalTime)).setText("未读");
            }
            ((ProgressBar) holder.getView(R.id.tvJDBFB)).setProgress(0);
            // Walks the progress list until a matching id is found; every non-matching entry
            // writes the grey defaults.
            for (int i = 0; i < list.size(); i++) {
                if (bean.getSectionId() == list.get(i).getSectionId()) {
                    if (bean.getSectionType() == 0) {
                        // Values of 100 or more show as 100%; for example, 45.67 shows as 已学45.7%.
                        if (list.get(i).getMsgLength3() >= 100) {
                            ((TextView) holder.getView(R.id.tvStudyBFB)).setText("已学100%");
                        } else {
                            ((TextView) holder.getView(R.id.tvStudyBFB)).setText("已学" + String.format("%.1f", list.get(i).getMsgLength3()) + "%");
                        }
                        ((ProgressBar) holder.getView(R.id.tvJDBFB)).setProgress(new Double(list.get(i).getMsgLength3() > 100 ? 100 : list.get(i).getMsgLength3()).intValue());
                        ((TextView) holder.getView(R.id.tvTotalTime)).setText(new Double(list.get(i).getMsgLength2()).intValue() + "/" + list.get(i).getMsgLength() + "分钟");

                    } else {
                        ((TextView) holder.getView(R.id.tvStudyBFB)).setText("已学100%");
                        ((ProgressBar) holder.getView(R.id.tvJDBFB)).setProgress(100);
                        ((TextView) holder.getView(R.id.tvTotalTime)).setText("已读");
                    }
                    ((TextView) holder.getView(R.id.tvTotalTime)).setTextColor(Color.parseColor("#F86C00"));
                    // A match ends the search, leaving the orange styling in place.
                    break;
                } else {
                    // Without any match, the last iteration leaves the unread defaults and grey
                    // colour.
                    if (bean.getSectionType() == 0) {
                        ((TextView) holder.getView(R.id.tvStudyBFB)).setText("已学0%");
                        ((TextView) holder.getView(R.id.tvTotalTime)).setText("0/" + bean.getTimeLength() + "分钟");
                    } else {
                        ((TextView) holder.getView(R.id.tvStudyBFB)).setText("已学0%");
                        ((TextView) holder.getView(R.id.tvTotalTime)).setText("未读");
                    }
                    ((TextView) holder.getView(R.id.tvTotalTime)).setTextColor(Color.parseColor("#888888"));
                }
            }
            ((TextView) holder.getView(R.id.item_tv_title)).setText(bean.getSectionName());
            ((TextView) holder.getView(R.id.tvTotalTime)).setGravity(Gravity.CENTER);
            ((TextView) holder.getView(R.id.tvStudyBFB)).setText((bean.getSectionType() == 0 ? "视频" : "文档") + ((TextView) holder.getView(R.id.tvStudyBFB)).getText().toString());
            holder.getView(R.id.imgType).setVisibility(View.GONE);
        };
        // Needs onlineDetailsResult from init; each chapter contributes a title row and then its
        // sections.
        for (int i = 0; i < onlineDetailsResult.getChapterList().size(); i++) {
            if (onlineDetailsResult.getChapterList().size() > 0) {
                wrapperList.add(new LayoutWrapper<String>(layoutIds[type_title], onlineDetailsResult.getChapterList().get(i).getChapterName(), titleHolder));
                for (int j = 0; j < onlineDetailsResult.getChapterList().get(i).getSectionList().size(); j++) {
                    wrapperList.add(new LayoutWrapper<OnlineDetailsResult.ChapterListBean.SectionListBean>(layoutIds[type_section], onlineDetailsResult.getChapterList().get(i).getSectionList().get(j), sectionHolder));
                }
            }
        }
        // A fresh adapter each call replaces whatever list was shown before.
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        SuperAdapter<LayoutWrapper> adapter = new SuperAdapter<>(getActivity(), layoutIds);
        adapter.setData(wrapperList);
        recycler.setAdapter(adapter);
    }

    /**
     * Title row binder: puts the chapter name into the title view.
     */
    static void bindTitle(Context context, SuperViewHolder holder, String data, int position) {
        ((TextView) holder.getView(R.id.item_title)).setText(data);
    }

    /**
     * Divides v1 by v2 and rounds half up to scale decimal places; a v2 of zero makes
     * BigDecimal.divide throw ArithmeticException.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Going through Double.toString builds the decimal from the shortest string form of the
        // double, not its exact binary value, so 0.1 stays 0.1.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // For example, div(125, 60, 2) gives 2.0833… rounded to 2.08, and div(66.66, 1, 1) gives
        // 66.7.
        return b1.divide(b2, scale,
                BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here sets the view fields before init or any request callback reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels the running request before the view fields become null, so a late reply cannot
        // write to views that are gone.
        super.onDestroyView();
        // Nulls every bound field, so the request still running is dropped first.
        subscriptions.clear();
        // Sets every bound view field back to null.
        ButterKnife.unbind(this);
    }
}
