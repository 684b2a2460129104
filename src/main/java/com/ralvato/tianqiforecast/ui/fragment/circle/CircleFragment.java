/*
 * Shows the circle feed in a pull-to-refresh list with paging. Refresh resets page to 1 and
 * load-more increments it before asking the presenter, which answers through circleList or onFail;
 * both stop the loading indicators. mData is the list given to the adapter, so replies change it
 * in place and then notify the adapter.
 */
package com.ralvato.tianqiforecast.ui.fragment.circle;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralvato.tianqiforecast.R;
import com.ralvato.tianqiforecast.entity.Circle;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseFragment;

import java.util.ArrayList;

public class CircleFragment extends BaseFragment<CircleContract.View, CirclePresenter> implements CircleContract.View, OnRefreshLoadMoreListener {

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    @BindView(R.id.sr_layout)
    SmartRefreshLayout sr_layout;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.rl_ad)
    RelativeLayout rl_ad;

    CircleAdapter mAdapter;

    /**
     * Page of the latest request, starting at 1.
     */
    int page = 1;

    ArrayList<Circle> mData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    protected void handleIntent(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(rl_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        mAdapter = new CircleAdapter(mData);
        rv_list.setAdapter(mAdapter);
        sr_layout.setOnRefreshLoadMoreListener(this);
        // Starts a refresh at once, which calls onRefresh and so loads page 1 when the screen
        // opens.
        sr_layout.autoRefresh();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request, so circleList appends rather than clears.
        page++;
        mPresenter.getList(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before the request so circleList clears the old rows when page 1 arrives.
        page = 1;
        mPresenter.getList(page);
        showAD();
    }

    @Override
    public void circleList(ArrayList<Circle> list) {
        sr_layout.finishRefresh();
        sr_layout.finishLoadMore();
        // A reply for page 1 replaces the list; later pages append. A null list leaves the data as
        // it is, yet still ends the loading.
        if (page == 1) mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail() {
        // On failure the indicators stop and a failed load-more page is asked for again next time;
        // the shown data stays unchanged.
        if (page > 1) page--;
        sr_layout.finishRefresh();
        sr_layout.finishLoadMore();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showAD() {

    }
}
