/*
 * Shows a paged, searchable list of answered questions from APP.apiService.getAllQuestionResult,
 * ten items per page. search, pagerNum and refreshType are shared state: the search buttons,
 * pull-to-refresh and load-more each set them, and getAllRequestionResult reads them both when it
 * sends the request and when the reply lands. Replies are appended to mList, which the adapter
 * shows directly, so every reset must clear mList and notify the adapter before the new first page
 * comes in. Tapping a row's reply button opens RequestionAct with that item.
 */
package com.obdevo.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public class AllRequestionFragment extends BaseFragment {
    @Bind(R.id.recyclerMyQuestion)
    RecyclerView recyclerMyQuestion;
    @Bind(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @Bind(R.id.edSerch)
    EditText edSerch;


    private String search="";
    /**
     * Created once in initRecyclerView and handed to the adapter, then only cleared or appended
     * to, so the adapter always sees the changes after notifyDataSetChanged.
     */
    private List<QuestionResultBean.BodyBean.MyAnswerListBean> mList;
    private SingleReAdpt<QuestionResultBean.BodyBean.MyAnswerListBean> adapter;
    /**
     * 1 means the pending request came from the first load or a refresh, 2 means it came from
     * load-more; the value decides which indicator the reply stops.
     */
    private int refreshType = 1;
    /**
     * One-based page number sent with each request.
     */
    private int pagerNum = 1;
    /** Requests still running; dropped when the view goes, so no reply reaches unbound views. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreat() {
        setContentView(R.layout.all_question_fragment);


    }

    @Override
    protected void init() {

        initRecyclerView();
    }

    @Override
    protected void onResult(int requestCode, Intent data) {
    }

    /**
     * All three buttons start a fresh search from page 1 and leave refreshType as it was last set.
     */
    @OnClick({R.id.tvSearch, R.id.imgSearch, R.id.imgCance})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tvSearch:
                pagerNum = 1;
                search = edSerch.getText().toString();
                // mList is null only before initRecyclerView has run.
                if (mList != null) {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                }
                getAllRequestionResult();
                break;
            case R.id.imgSearch:
                pagerNum = 1;
                search = edSerch.getText().toString();
                if (mList != null) {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                }
                getAllRequestionResult();
                break;
            case R.id.imgCance:
                pagerNum = 1;
                edSerch.setText("");
                // Reads back the box that was just cleared, so search becomes the empty string and
                // the request asks for the unfiltered list.
                search = edSerch.getText().toString();
                if (mList != null) {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                }
                getAllRequestionResult();
                break;
        }
    }

    private void initRecyclerView() {
        // Load-more then runs only when the user pulls up, not automatically on reaching the end
        // of the list.
        smartRefresh.setEnableAutoLoadmore(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerMyQuestion.setLayoutManager(manager);
        mList = new ArrayList<>();
        adapter = new SingleReAdpt<QuestionResultBean.BodyBean.MyAnswerListBean>
                (getActivity(), R.layout.item_recycler_question, mList) {
            @Override
            protected void BindData(BaseReHolder holder, int position, QuestionResultBean.BodyBean.MyAnswerListBean data) {
                holder.getTextView(R.id.tvContest).setText(data.getMsg());
                holder.getTextView(R.id.tvName).setText(data.getUsername());
                holder.getTextView(R.id.tvData).setText(data.getMsgTime1());
                // Both of these are hidden in this list, so only the reply button can be used on a
                // row.
                holder.getTextView(R.id.tvRequestion).setVisibility(View.GONE);
                holder.getTextView(R.id.tvZhang).setVisibility(View.GONE);
                holder.getTextView(R.id.tvReBack).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The item travels as a Serializable under "dataBean", with type 1, inside
                        // the "bundle" extra.
                        bundle.putSerializable("dataBean", data);
                        bundle.putInt("type", 1);
                        Intent it = new Intent(getActivity(), RequestionAct.class);
                        it.putExtra("bundle", bundle);
                        startActivity(it);
                    }
                });
                holder.getTextView(R.id.tvZhang).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //TODO 点赞交互
                        Toast.makeText(getActivity(), "点赞成功！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };

        recyclerMyQuestion.setAdapter(adapter);
        // The first page loads as soon as the list is set up, using the starting values
        // refreshType 1 and pagerNum 1.
        getAllRequestionResult();

        //上拉加载更多
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number goes up before the request is sent: after two pages it becomes
                // 3, and the error handler steps it back if that request fails.
                pagerNum++;
                refreshType = 2;
                getAllRequestionResult();
            }
        });


        //下拉刷新
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before the request empties the list at once, so only page 1 is shown
                // when the reply returns.
                if (mList != null) {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                }
                pagerNum = 1;
                refreshType = 1;
                getAllRequestionResult();
            }
        });
    }

    private void getAllRequestionResult() {
        // The Subscription is kept so that onDestroyView can cancel the request if it is still
        // running.
        subscriptions.add(APP.apiService.getAllQuestionResult(search, APP.examType, APP.token(), pagerNum, 10).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscribe<QuestionResultBean.BodyBean>() {
            @Override
            protected void _onNext(QuestionResultBean.BodyBean bodyBean) {
                 // The reply is always appended, never swapped in, so any caller that wants a new
                 // first page must already have cleared mList.
                 mList.addAll(bodyBean.getMyAnswerList());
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() unsubscribes every pending request but leaves the composite open, so requests
        // can be added again when the view is created anew.
        subscriptions.clear();
        ButterKnife.unbind(this);
    }
}
