/*
 * Lists notices from the server with read or unread marks and shows the chosen region name in the
 * title bar. onCreate binds the views and calls init, which builds a fresh adapter over an empty
 * list with initRecycle and then fills it through getNewsResult. The same pair runs again on every
 * resume after the first, and when the region picker returns with request code 3. Tapping a notice
 * opens either a WeChat dialog or an HTML detail screen, then reports the notice as read. The back
 * icon finishes the screen and the region text opens the picker.
 */
package com.obdevo.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garraro.Jbase.BaseActivity;
import com.garraro.Jutils.RecyclerView.BaseReHolder;
import com.garraro.Jutils.RecyclerView.SingleReAdpt;
import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.RxSubscribe;
import com.obdevo.app.ui.bean.CityResult;
import com.obdevo.app.ui.bean.NewsResult;
import com.obdevo.app.utils.HTTPutils;
import com.obdevo.app.utils.WXshpaeDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通知
 */
public class Notice_Act extends BaseActivity {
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

    /**
     * Always 1 in this class; with the page size of 20000 passed in getNewsResult, the whole list
     * is requested as one page.
     */
    private int pageNo = 1;
    /**
     * Stays 0 until the first onResume, which follows onCreate's own fetch and so only sets this
     * to 1 instead of fetching again.
     */
    private int fromType = 0;

    /**
     * Shared by the adapter and the fetch callback. initRecycle replaces both the list and the
     * adapter, and callbacks read this field when they run, so they fill whatever list is current.
     */
    List<NewsResult.NewsBean> newsList;
    private SingleReAdpt newsAdpt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_layout);
        ButterKnife.bind(this);
        // The exam-direction text holds the region name set by getNewsResult and opens the region
        // picker when tapped.
        tvTitleExamDir.setVisibility(View.VISIBLE);
        init();
    }

    @Override
    protected void init() {
        imgBack.setVisibility(View.VISIBLE);
        tvTitleCity.setText("通知");
        initRecycle();
        getNewsResult();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from a notice's detail screen, rebuild the list and
        // refetch it so the read states from the server are shown.
        if (fromType == 0) {
            fromType = 1;
        } else {
            initRecycle();
            getNewsResult();
        }
    }

    @Override
    protected void onResult(int requestCode, Intent data) {
        // 3 is the request code passed when onViewClicked opens CityAty, so a returned region
        // choice reloads the list.
        if (requestCode == 3) {
            initRecycle();
            getNewsResult();
        }
    }

    private void initRecycle() {
        newsList = new ArrayList<>();
        newsAdpt = new SingleReAdpt<NewsResult.NewsBean>(this, R.layout.recycler_home_news, newsList) {

            @Override
            protected void BindData(BaseReHolder holder, int position, NewsResult.NewsBean item) {
                TextView tvNotice = holder.getTextView(R.id.item_notice);
                // A notice counts as a WeChat notice when both weixinRemark and weixinCode are
                // non-null and non-empty; it gets a fixed WeChat image. Other notices load
                // APP.picUrl plus imageUrl, with a placeholder. The click handler uses the same
                // test, so the image and the tap action agree.
                if (newsList.get(position).getWeixinRemark() != null && newsList.get(position).getWeixinRemark().length() > 0 && newsList.get(position).getWeixinCode() != null && newsList.get(position).getWeixinCode().length() > 0) {
                    Glide.with(Notice_Act.this).load(R.drawable.huodong_img_weixin).into(holder.getImageView(R.id.item_img));
                } else {
                    Glide.with(Notice_Act.this).load(APP.picUrl + item.getImageUrl()).placeholder(R.drawable.huodong_img_kecheng)
                            .into(holder.getImageView(R.id.item_img));
                    Log.e("newsAdpt", APP.picUrl + item.getImageUrl());
                }
                holder.getTV(R.id.item_title).setText(item.getMsgName());
                holder.getTV(R.id.item_msg).setText(item.getOneWord());
                // readStatus 1 shows 已读; any other value, including 0, shows 未读.
                if (newsList.get(position).getReadStatus() == 1) {
                    tvNotice.setText("已读");
                } else {
                    tvNotice.setText("未读");
                }
            }
        };
        newsAdpt.setOnItemClickListener(new SingleReAdpt.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (newsList.get(position).getWeixinRemark() != null && newsList.get(position).getWeixinRemark().length() > 0 && newsList.get(position).getWeixinCode() != null && newsList.get(position).getWeixinCode().length() > 0) {
                    WXshpaeDialog dialog = new WXshpaeDialog(Notice_Act.this);
                    dialog.show(newsList.get(position).getMsgName(), newsList.get(position).getWeixinRemark(), newsList.get(position).getWeixinCode());
                } else {
                    DetailsFragmentAty.goHtmlAty(Notice_Act.this, newsList.get(position).getMsgName(), newsList.get(position).getMsgContentUrl());
                }
                // The read report is sent after either screen is opened, and its result and errors
                // are ignored. The local item therefore keeps its old readStatus until the list is
                // refetched on resume.
                APP.apiService.getUpdataNoticeStatus(APP.token(), newsList.get(position).getNewMsgId())
                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxSubscribe<Object>() {
                            @Override
                            protected void _onNext(Object o) {

                            }

                            @Override
                            protected void _onError(String message) {

                            }
                        });
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(newsAdpt);
    }


    private void getNewsResult() {
        // Region names come from APP.provinceBeanList; when it is null or empty, the city list is
        // fetched and cached there first. An empty name from getAddressName leaves the title text
        // unchanged, and a failed city request is ignored.
        if (APP.provinceBeanList != null && APP.provinceBeanList.size() != 0) {
            String name = HTTPutils.getAddressName();
            if (!name.equals(""))
                tvTitleExamDir.setText(name);
        } else {
            APP.apiService.getCityList(APP.token()).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxSubscribe<CityResult>() {
                        @Override
                        protected void _onNext(CityResult o) {
                            APP.provinceBeanList = o.getProvList();
                            String name = HTTPutils.getAddressName();
                            if (!name.equals(""))
                                tvTitleExamDir.setText(name);
                        }

                        @Override
                        protected void _onError(String message) {

                        }
                    });
        }

        // Runs without waiting for the city request above. On success the list contents are
        // replaced rather than appended, so a refetch never duplicates items. On failure the
        // current list stays and a toast is shown.
        APP.apiService.getNews(pageNo, 20000, APP.examType, APP.token()).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<NewsResult>() {
                    @Override
                    protected void _onNext(NewsResult o) {
                        newsList.clear();
                        newsList.addAll(o.getNewList());
                        newsAdpt.notifyDataSetChanged();
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(Notice_Act.this, "获取新闻数据失败！", Toast.LENGTH_LONG).show();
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
                goActivity(CityAty.class, 3);
                break;
        }
    }
}
