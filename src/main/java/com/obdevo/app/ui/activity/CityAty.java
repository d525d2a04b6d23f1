/*
 * Shows the provinces in a list. The list is fetched once and then kept in APP.provinceBeanList
 * for later openings. Tapping a row saves its provId to preferences and sends it to the server,
 * and only after the server accepts does the screen close with ResultOK.
 */
package com.obdevo.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garraro.Jbase.BaseActivity;
import com.garraro.Jutils.RecyclerView.BaseReHolder;
import com.garraro.Jutils.RecyclerView.SingleReAdpt;
import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.RxSubscribe;
import com.obdevo.app.ui.bean.CityResult;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择地区: the picked province is saved locally and on the server, then the screen finishes with result code 999
 * so that the caller's onResult reloads its list.
 */
public class CityAty extends BaseActivity {
    /**
     * Backing list of the adapter. It is final so the adapter always sees the same list, and only
     * showList fills it.
     */
    private final List<CityResult.ProvListBean> mList = new ArrayList<>();
    private SingleReAdpt<CityResult.ProvListBean> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the exam-type layout, which provides R.id.recycler.
        setContentView(R.layout.activity_exam_type);
        init();
    }

    @Override
    protected void init() {
        setTitle("选择地区");
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SingleReAdpt<CityResult.ProvListBean>(this, R.layout.item_city, mList) {
            @Override
            protected void BindData(BaseReHolder holder, int position, CityResult.ProvListBean data) {
                holder.getTV(R.id.tv_city).setText(data.getProvName());
            }
        };
        adapter.setOnItemClickListener(new SingleReAdpt.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mList, which has the same order as the rows shown.
                saveArea(mList.get(position).getProvId());
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        recycler.setAdapter(adapter);
        // A cached but empty list counts as missing and is fetched again.
        if (APP.provinceBeanList != null && APP.provinceBeanList.size() != 0) {
            showList();
        } else {
            APP.apiService.getCityList(APP.token()).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxSubscribe<CityResult>() {
                        @Override
                        protected void _onNext(CityResult o) {
                            // Cached in APP so that later openings skip the request.
                            APP.provinceBeanList = o.getProvList();
                            showList();
                        }

                        @Override
                        protected void _onError(String message) {
                            APP.mToast(message);
                        }
                    });
        }
    }

    private void showList() {
        // Appends, and it runs at most once per screen, so rows are not duplicated.
        mList.addAll(APP.provinceBeanList);
        adapter.notifyDataSetChanged();
    }

    private void saveArea(int provId) {
        // Saved locally before the request, so the choice stays in preferences even if the server
        // call fails. commit writes synchronously.
        APP.shared.edit().putInt("provId", provId).commit();
        APP.apiService.saveArea(APP.token(), provId).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        setResult(ResultOK);
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the screen stays open, so the user can tap a province again.
                        APP.mToast(message);
                    }
                });
    }

    @Override
    protected void onResult(int requestCode, Intent data) {
    }
}
