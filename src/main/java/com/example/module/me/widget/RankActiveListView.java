/*
 * Shows a ranking list in a swipe-refreshable EasyRecyclerView and acts as the view side of
 * RankListContract. A pull to refresh asks the presenter from setPresenter for data using the
 * current rankType. Results come back through refresh, which replaces the list, or load, which
 * appends to it. mData mirrors the adapter's rows, and mActive tells the presenter through
 * isActive whether the view is attached to a window.
 */
package com.example.module.me.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.utils.ToastUtils;
import com.example.module.me.R;
import com.example.module.me.adapter.RankListAdapter;
import com.example.module.me.bean.RankListBean;
import com.example.module.me.contract.RankListContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动榜单View
 */

public class RankActiveListView extends FrameLayout implements RankListContract.View, SwipeRefreshLayout.OnRefreshListener {
    private RankListAdapter mRankListAdapter;
    private EasyRecyclerView mRankRecyclerView;
    private RankListContract.Presenter mRankPresenter;   //Presenter
    private boolean mActive;
    private int page = 1;
    private int size = 10;
    private ImageView noDataIv;
    private ArrayList<RankListBean> mData;
    private String rankType = "";
    public RankActiveListView(Context context) {
        super(context);
        initView(context);
    }

    public RankActiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors call this, so the adapter, layout manager, divider and refresh listener
     * are wired once per instance; mActive starts true before any attach callback runs.
     */
    private void initView(Context context) {
        inflate(getContext(), R.layout.view_ranklist_content, this);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        mRankRecyclerView = (EasyRecyclerView) findViewById(R.id.rank_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRankRecyclerView.setLayoutManager(linearLayoutManager);
        mRankListAdapter = new RankListAdapter(getContext());
        mRankRecyclerView.setAdapterWithProgress(mRankListAdapter);
        mRankRecyclerView.setRefreshListener(this);
        mRankRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mData = new ArrayList<>();
        mActive = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mActive = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared on detach so isActive reports false once the view has left the window.
        mActive = false;
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from the first page; mRankPresenter is called without a null
        // check, so setPresenter must run before the user can refresh.
        page = 1;
        mRankPresenter.getRankListRequest(rankType, true);
    }

    @Override
    public void refresh(List<RankListBean> allActivityParentList) {
        // The local copy and the adapter are both emptied first, so a refresh never keeps stale
        // rows.
        mData.clear();
        mRankListAdapter.clear();
        // An empty result hides the list and shows the no-data image and a toast; a non-empty
        // result sets visibility back, so a later successful refresh leaves the empty state.
        if (allActivityParentList.size() == 0) {
            mRankRecyclerView.setVisibility(GONE);
            noDataIv.setVisibility(VISIBLE);
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            mRankRecyclerView.setVisibility(VISIBLE);
            noDataIv.setVisibility(GONE);
            mData.addAll(allActivityParentList);
            mRankListAdapter.addAll(allActivityParentList, true);
        }
    }

    @Override
    public void load(List<RankListBean> allActivityParentList) {
        // Appends without clearing and leaves visibility as the last refresh set it.
        mData.addAll(allActivityParentList);
        mRankListAdapter.addAll(allActivityParentList, false);
    }

    @Override
    public void showError() {
        // Shows the recycler's error state and a toast; existing rows and mData are kept.
        mRankRecyclerView.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void showNormal() {

    }

    @Override
    public String getRankType() {
        return rankType;
    }

    @Override
    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    @Override
    public void setPresenter(RankListContract.Presenter presenter) {
        mRankPresenter = presenter;
    }
}
