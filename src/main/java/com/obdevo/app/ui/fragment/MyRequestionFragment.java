/*
 * Shows the signed-in user's own questions as a paged list, and reuses the search bar at the top
 * as a box for posting a new question. On each resume, initRecyclerView builds a fresh list and
 * adapter and loads page 1. Pull-to-refresh and load-more set pagerNum and refreshType before
 * calling getMyRequestionResult, which appends the reply to mList and stops the matching
 * indicator. Posting a question clears the list and loads page 1 again. The view fields are bound
 * in onCreateView through the generated binder. In onDestroyView, pending requests are cleared
 * before those fields are unbound.
 */
package com.obdevo.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.Jbase.BaseFragment;
import com.garraro.Jutils.RecyclerView.BaseReHolder;
import com.garraro.Jutils.RecyclerView.SingleReAdpt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.RxSubscribe;
import com.obdevo.app.ui.activity.RequestionAct;
import com.obdevo.app.ui.bean.QuestionResultBean;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 *我的提问
 */

public class MyRequestionFragment extends BaseFragment{
    @Bind(R.id.recyclerMyQuestion)
    RecyclerView recyclerMyQuestion;
    @Bind(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @Bind(R.id.imgSearch)
    ImageView imgSearch;
    @Bind(R.id.edSerch)
    EditText edSerch;
    @Bind(R.id.imgCance)
    ImageView imgCance;
    @Bind(R.id.tvSearch)
    TextView tvSearch;
    private List<QuestionResultBean.BodyBean.MyAnswerListBean> mList;
    private SingleReAdpt<QuestionResultBean.BodyBean.MyAnswerListBean> adapter;
    /**
     * 1 marks a first load or refresh and 2 marks a load-more; a reply reads it to choose between
     * finishRefresh and finishLoadmore.
     */
    private int refreshType =1;
    /**
     * One-based page index sent with a fixed page size of 10. Load-more increments it, and refresh,
     * a successful post or a resume resets it to 1.
     */
    private int pagerNum =1;
    /** Requests still running; dropped when the view goes, so no reply reaches unbound views. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Override
    protected void onCreat() {
        setContentView(R.layout.my_question_fragment);
    }

    @Override
    protected void init() {
        // The search and cancel icons are hidden and the button reads as "ask", so the search row
        // works only as question input.
        imgCance.setVisibility(View.GONE);
        imgSearch.setVisibility(View.GONE);
        tvSearch.setText("提问");
        edSerch.setHint("请输入你要提问的问题");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, for example after returning from RequestionAct. It builds a new
        // list and adapter, sets the listeners again and requests page 1 again.
        pagerNum = 1;
        initRecyclerView();
    }

    private void initRecyclerView() {
        //关闭自动加载
        smartRefresh.setEnableAutoLoadmore(false);
        LinearLayoutManager manager =new LinearLayoutManager(getActivity());
        recyclerMyQuestion.setLayoutManager(manager);
        mList =new ArrayList<>();
        // Each row shows the question text, user name and time, plus an unread dot; tapping either
        // of its two links opens RequestionAct with the row's item as "dataBean" and type 0.
        adapter =new SingleReAdpt<QuestionResultBean.BodyBean.MyAnswerListBean>(getActivity(),R.layout.item_recycler_question,mList) {
            @Override
            protected void BindData(BaseReHolder holder, int position, QuestionResultBean.BodyBean.MyAnswerListBean data) {
                //提问内容
                holder.getTextView(R.id.tvContest).setText(data.getMsg());
                holder.getTextView(R.id.tvName).setText(data.getUsername());
                holder.getTextView(R.id.tvData).setText(data.getMsgTime1());
                //消息提示icon
                ImageView imageView =holder.getImageView(R.id.imgNoticeNew);
                //0为未读
                if (data.getReadFlag()==0){
                    imageView.setVisibility(View.VISIBLE);
                }else {
                    imageView.setVisibility(View.GONE);
                }
                //跳转到回复
                holder.getTextView(R.id.tvReBack).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle =new Bundle();
                        bundle.putSerializable("dataBean",data);
                        bundle.putInt("type",0);
                        Intent intent =new Intent(getActivity(), RequestionAct.class);
                        intent.putExtra("bundle",bundle);
                        startActivity(intent);
                    }
                });
                //跳转到提问
                holder.getTextView(R.id.tvRequestion).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle =new Bundle();
                        bundle.putSerializable("dataBean",data);
                        bundle.putInt("type",0);
                        Intent intent =new Intent(getActivity(), RequestionAct.class);
                        intent.putExtra("bundle",bundle);
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerMyQuestion.setAdapter(adapter);
        //访问网络
        getMyRequestionResult();
        //加载更多
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request goes out, so the request asks for the
                // next page; the error path steps it back.
                pagerNum++;
                refreshType = 2;
                getMyRequestionResult();
            }
        });
        //刷新
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is emptied first because replies only append; for example, after pages
                // 1 and 2 hold 20 items, a refresh drops to 0 and then adds up to 10 from page 1.
                if (mList != null) {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                }
                pagerNum =1;
                refreshType =1;
                getMyRequestionResult();
            }
        });
    }

    private void getMyRequestionResult() {
        Log.e("dataBean",APP.examType+"  "+APP.userInfo.getBody().getUser().getMobile()+"   "+pagerNum+" ");
        // Asks for page pagerNum with 10 items per page. The network call runs on a new thread and
        // the reply is handled on the main thread, where the views may be touched.
        subscriptions.add(APP.apiService.getMyQuestionResult(APP.examType,APP.token(),pagerNum,10)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<QuestionResultBean.BodyBean>() {
                    @Override
                    protected void _onNext(QuestionResultBean.BodyBean dataBean) {
                        // New items go after the existing ones, so load-more grows the list; only
                        // a caller that clears mList first gets a list holding just page 1.
                        mList.addAll(dataBean.getMyAnswerList());
                        if (refreshType == 1) {
                            smartRefresh.finishRefresh();
                        } else if (refreshType == 2) {
                            smartRefresh.finishLoadmore();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void _onError(String message) {
                        // The indicator stops, and the failed page is asked for again by the next load-more.
                        if (refreshType == 1) {
                            smartRefresh.finishRefresh();
                        } else if (refreshType == 2) {
                            pagerNum--;
                            smartRefresh.finishLoadmore();
                        }
                    }
                }));
    }

    @Override
    protected void onResult(int requestCode, Intent data) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields and the tvSearch click listener from the view the base class
        // returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field, so the requests still running are dropped first.
        subscriptions.clear();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tvSearch)
    public void onViewClicked() {
        // Leading and trailing spaces are trimmed, so input of only spaces counts as empty and
        // gets the warning toast.
        String ed = edSerch.getText().toString().trim();
        if (ed == null || ed.isEmpty()) {
            Toast.makeText(getActivity(), "提问内容不能为空！", Toast.LENGTH_LONG).show();
        } else {
            subscriptions.add(APP.apiService.getQuestion(APP.examType, APP.token(), ed)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxSubscribe<Object>() {
                        @Override
                        protected void _onNext(Object o) {
                            // After a successful post, the input is cleared and the list reloads
                            // from page 1, the same steps a pull-to-refresh takes, so the new
                            // question can appear.
                            edSerch.setText("");
                            Toast.makeText(getActivity(), "提问成功！", Toast.LENGTH_LONG).show();
                            if (mList != null) {
                                mList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            pagerNum =1;
                            refreshType =1;
                            getMyRequestionResult();
                        }

                        @Override
                        protected void _onError(String message) {
                            // A failed post leaves the typed text in place and shows the server's
                            // message.
                            APP.mToast(message);
                        }
                    }));
        }
    }
}
