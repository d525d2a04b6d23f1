/*
 * Serves as a menu page that opens the exam list, notice, Q&A and flow screens, and shows "new"
 * badges for notices and answers. On each onResume it asks the server through getIsShowRed for the
 * read status, sets the two badges from the reply, and tells the host MainFragmentActivity whether
 * any badge is on. The fragment must be hosted by MainFragmentActivity, because the reply handler
 * casts its activity to that type. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.obdevo.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.Jbase.BaseFragment;
import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.RxSubscribe;
import com.obdevo.app.ui.activity.AnswerAndQuesitionAct;
import com.obdevo.app.ui.activity.ExamListAct;
import com.obdevo.app.ui.activity.FlowActivity;
import com.obdevo.app.ui.activity.MainFragmentActivity;
import com.obdevo.app.ui.activity.Notice_Act;
import com.obdevo.app.ui.bean.NoticeResult;
import com.zhy.autolayout.AutoLinearLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindFragment extends BaseFragment {

    @Bind(R.id.imgNoticeNew)
    ImageView imgNoticeNew;
    @Bind(R.id.imgAnsowNew)
    ImageView imgAnsowNew;
    @Bind(R.id.imgExamNew)
    ImageView imgExamNew;
    @Bind(R.id.layoutNotice)
    AutoLinearLayout layoutNotice;
    @Bind(R.id.layoutAnswer)
    AutoLinearLayout layoutAnswer;
    @Bind(R.id.layoutExam)
    AutoLinearLayout layoutExam;
    @Bind(R.id.layoutFlow)
    AutoLinearLayout layoutFlow;

    private int fromType = 0;



    private boolean isReed = false;


    @Override
    protected void onCreat() {
        setContentView(R.layout.find_layout_fragment);
        fromType = 0;


    }


    @Override
    protected void init() {

    }

    @Override
    protected void onResult(int requestCode, Intent data) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Each tile opens its screen with a plain intent that carries no extras.
     */
    @OnClick({R.id.layoutExam, R.id.layoutNotice, R.id.layoutAnswer, R.id.layoutFlow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutExam:
                startActivity(new Intent(getActivity(), ExamListAct.class));
                break;
            case R.id.layoutNotice:
                Intent intent = new Intent(getActivity(), Notice_Act.class);

                startActivity(intent);
                break;
            case R.id.layoutFlow:
                startActivity(new Intent(getActivity(), FlowActivity.class));
                break;

            case R.id.layoutAnswer:
                Intent it = new Intent(getActivity(), AnswerAndQuesitionAct.class);

                startActivity(it);

                break;
        }
    }

    private void getisShowRed() {
        APP.apiService.getIsShowRed(APP.token(),APP.examType).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<NoticeResult>() {
                    @Override
                    protected void _onNext(NoticeResult noticeResult) {
                        // A status of 1 shows the badge; any other value hides it.
                        if (noticeResult.getReadNotify().getMsgStatus() == 1) {
                            imgNoticeNew.setVisibility(View.VISIBLE);
                        } else {
                            imgNoticeNew.setVisibility(View.GONE);
                        }
                        if (noticeResult.getReadNotify().getAnswerStatus() == 1) {
                            imgAnsowNew.setVisibility(View.VISIBLE);
                        } else {
                            imgAnsowNew.setVisibility(View.GONE);
                        }
                        ((MainFragmentActivity) getActivity()).setImgNoticeRed(noticeResult.getReadNotify().getMsgStatus() == 1 || noticeResult.getReadNotify().getAnswerStatus() == 1);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this page, so the badges are refreshed after the user comes back
        // from the notice or answer screens.
        getisShowRed();

    }
}
