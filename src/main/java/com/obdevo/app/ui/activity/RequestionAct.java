/*
 * Shows one question's reply thread as a chat-style list and lets the user post follow-up replies.
 * init reads the question and a type flag from the intent, and type 0 shows the send bar.
 * initRecycler seeds the list with the question itself, sets up the adapter and fetches page 1 of
 * replies. Load-more raises pagerNum and appends the next page of 10. Sending posts the trimmed
 * text and, on success, appends the returned reply and scrolls to it. mList is shared by the
 * adapter and both network callbacks, which all run on the main thread.
 */
package com.obdevo.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.Jbase.BaseActivity;
import com.garraro.Jutils.RecyclerView.BaseReHolder;
import com.garraro.Jutils.RecyclerView.SingleReAdpt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.RxSubscribe;
import com.obdevo.app.ui.bean.QuestionResultBean;
import com.obdevo.app.ui.bean.ReplayAnsResult;
import com.obdevo.app.ui.bean.ReplayQuestionResult;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequestionAct extends BaseActivity {
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.img_open_icon)
    ImageView imgOpenIcon;
    @Bind(R.id.edit_message)
    EditText editMessage;
    @Bind(R.id.tv_sendMsg)
    TextView tvSendMsg;
    @Bind(R.id.ll_send)
    AutoLinearLayout llSend;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.img_back)
    ImageView imgBack;
    /**
     * The question passed in by the caller: its answerId keys every request, and its text becomes
     * the first list row. init must set it before initRecycler runs.
     */
    private QuestionResultBean.BodyBean.MyAnswerListBean data;
    /**
     * Backing list handed to the adapter; every change to it here is followed by
     * notifyDataSetChanged so the list view stays in step.
     */
    private List<ReplayQuestionResult.MyAnswerSubListBean> mList;
    private SingleReAdpt<ReplayQuestionResult.MyAnswerSubListBean> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.requestion_layout_act);
        // Binding must come before init, because init already uses llSend and the recycler.
        ButterKnife.bind(this);
        init();

    }

    /**
     * 0 keeps the send bar visible; any other value hides it, leaving the thread read-only.
     */
    private int type = 0;
    @Override
    protected void init() {
        // Expects a Bundle under "bundle" holding a Serializable "dataBean" and an int "type".
        // getInt gives 0 when "type" is absent, so the send bar shows by default.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        data = (QuestionResultBean.BodyBean.MyAnswerListBean) bundle.getSerializable("dataBean");
        type = bundle.getInt("type");
        if(type ==0){
            llSend.setVisibility(View.VISIBLE);
        }else{
            llSend.setVisibility(View.GONE);
        }
        initRecycler();
    }

    private void initRecycler() {
        ReplayQuestionResult.MyAnswerSubListBean firstDate = new ReplayQuestionResult.MyAnswerSubListBean();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recycler.setLayoutManager(manager);

        mList = new ArrayList<>();
        // The first row repeats the original question with replayType 0, so BindData draws it in
        // the message layout with the name and time on the right.
        firstDate.setMsg(data.getMsg());
        firstDate.setReplayType(0);
        firstDate.setMsgTime1(data.getMsgTime1());
        firstDate.setReplayUserName(data.getUsername());
        firstDate.setUsername(data.getUsername());
        firstDate.setReplayUserName(data.getUsername());
        mList.add(firstDate);
        // Pull-down refresh and automatic load-more are both off, so new pages come only from a
        // manual pull at the bottom.
        refresh.setEnableRefresh(false);
        refresh.setEnableAutoLoadmore(false);
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; e.g. after the initial page 1, the
                // first pull asks for page 2.
                pagerNum++;
                getReplayResult();
            }
        });
        adapter = new SingleReAdpt<ReplayQuestionResult.MyAnswerSubListBean>(this, R.layout.item_message_layout, mList) {
            @Override
            protected void BindData(BaseReHolder holder, int position, ReplayQuestionResult.MyAnswerSubListBean bean) {
                AutoLinearLayout layoutSys = (AutoLinearLayout) holder.getView(R.id.layoutSys);
                AutoLinearLayout layoutMessage = (AutoLinearLayout) holder.getView(R.id.layoutMessage);
                TextView tvSys = holder.getTextView(R.id.tvSys);
                View view1 = holder.getView(R.id.view1);
                View view2 = holder.getView(R.id.view2);
                TextView tvMessage = holder.getTextView(R.id.tvMessage);
                TextView tvLeftName = holder.getTextView(R.id.tvLeftName);
                TextView tvRightName = holder.getTextView(R.id.tvRightName);
                TextView tvLefeTime = holder.getTextView(R.id.tvLefeTime);
                TextView tvRightTime = holder.getTextView(R.id.tvRightTime);
                Log.e("BindData", bean.getReplayType() + "  " + bean.getReplayUserName() + "   " + bean.getMsgTime1());

                // Types 1 and 2 use the system layout with the name and time on the left (view1);
                // any other type uses the message layout with the right-hand name and time. Each
                // branch sets both visibilities because holders are reused and may still show the
                // other layout.
                if (bean.getReplayType() == 2 || bean.getReplayType() == 1) {
                    layoutSys.setVisibility(View.VISIBLE);
                    layoutMessage.setVisibility(View.GONE);
                    tvSys.setText(bean.getMsg());
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.GONE);
                    tvLeftName.setText(bean.getReplayUserName());
                    tvLefeTime.setText(bean.getMsgTime1());
                } else {
                    layoutSys.setVisibility(View.GONE);
                    layoutMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText(bean.getMsg());
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.VISIBLE);
                    tvRightName.setText(bean.getReplayUserName());
                    tvRightTime.setText(bean.getMsgTime1());
                }

            }
        };
        recycler.setAdapter(adapter);
        // The first fetch uses pagerNum's starting value of 1.
        getReplayResult();
    }

    /**
     * 1-based page index for getReplayResult; the page size is fixed at 10 in the call.
     */
    private int pagerNum = 1;

    private void getReplayResult() {
        Log.e("getReplayResult", data.getAnswerId() + "");
        // The request runs on a new thread and results come back on the main thread, so the
        // callbacks may touch mList and the views directly.
        APP.apiService.getReplayResult(APP.token(), data.getAnswerId(), pagerNum, 10)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<ReplayQuestionResult>() {
                    @Override
                    protected void _onNext(ReplayQuestionResult replayQuestionResult) {
                        // Replies are appended in arrival order after the seeded question row,
                        // with no check for rows already present.
                        mList.addAll(replayQuestionResult.getMyAnswerSubList());
                        // Ends the load-more indicator that the user's pull started.
                        refresh.finishLoadmore();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void _onError(String message) {
                        // The failed page is asked for again by the next load-more.
                        pagerNum--;
                        refresh.finishLoadmore();
                    }
                });
    }



    @Override
    protected void onResult(int code, Intent data) {

    }

    private void replayQuestion(String message){
        // The text was trimmed in onViewClicked, so input of only spaces also takes the empty
        // branch and sends nothing.
        if(message!=null&&!message.isEmpty()){
            APP.apiService.getReplayMessage(data.getAnswerId(),APP.token(),message)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxSubscribe<ReplayAnsResult>() {
                        @Override
                        protected void _onNext(ReplayAnsResult replayAnsResult) {
                            ReplayQuestionResult.MyAnswerSubListBean sendDate = new ReplayQuestionResult.MyAnswerSubListBean();
                            sendDate.setMsg(message);
                            // When the response has no answerSub, the row is still added with the
                            // sent text and the bean's default fields.
                            if(replayAnsResult.getAnswerSub()!=null){
                                sendDate.setReplayType(replayAnsResult.getAnswerSub().getReplayType());
                                sendDate.setUsername(replayAnsResult.getAnswerSub().getUsername());
                                sendDate.setReplayUserName(replayAnsResult.getAnswerSub().getReplayUserName());
                                sendDate.setMsgTime1(replayAnsResult.getAnswerSub().getMsgTime1());
                            }
                            mList.add(sendDate);
                            adapter.notifyDataSetChanged();
                            // The input is cleared only on success, so after a failure the typed
                            // text stays for another try.
                            editMessage.setText("");//清空输入框
                            // Scrolls to the row just added at the end of the list.
                            recycler.scrollToPosition(mList.size()-1);
                        }

                        @Override
                        protected void _onError(String message) {
                            // On failure only the error text is shown; the list is left unchanged.
                            APP.mToast(message);
                        }
                    });
        }else{
            Toast.makeText(this, "回复内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

    }

    @OnClick({R.id.tv_sendMsg, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sendMsg:
                 // Leading and trailing spaces are removed before the empty check in
                 // replayQuestion.
                 String message = editMessage.getText().toString().trim();    //发送继续回复   添加子回复接口
                replayQuestion(message);
                break;
            case R.id.img_back:
                // The back image closes this screen.
                finish();
                break;
        }
    }
}
