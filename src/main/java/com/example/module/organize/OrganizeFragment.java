/*
 * Fragment that lists organization entries in an EasyRecyclerView fed by a presenter. initViews
 * sets up the list, adapter and mData; loadDatas then creates a presenter and requests the entries
 * for ParentId. Results return through refresh, which replaces the rows and handles the empty
 * case, or load, which appends. Pull-to-refresh goes through the presenter passed to setPresenter,
 * held apart from the one loadDatas creates, so refresh and load need initViews to have run first.
 */
package com.example.module.organize;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.utils.ToastUtils;
import com.example.module.organize.adapter.OrganizeListAdapter;
import com.example.module.organize.bean.OrganizeBean;
import com.example.module.organize.constract.OrganizeFragmentContract;
import com.example.module.organize.presenter.OrganizeFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the organization list (ParentId 0); pull-to-refresh reloads the same list.
 */
public class OrganizeFragment extends BaseFragment implements OrganizeFragmentContract.View,
        SwipeRefreshLayout.OnRefreshListener{

    /**
     * Presenter received through setPresenter; only onRefresh uses it.
     */
    private OrganizeFragmentContract.Presenter mOrganizeFragmentPresenter ;
    /**
     * Presenter created in loadDatas and used for the first request.
     */
    private OrganizeFragmentPresenter mPresenter;
    private EasyRecyclerView mOrganizeRecyclerView;
    private OrganizeListAdapter mOrganizeListAdapter;
    private ArrayList<OrganizeBean> mData ;
    private ImageView noDataIv;
    private boolean mActive;

    /**
     * Parent id sent with every list request.
     */
    private int ParentId = 0;

    public static OrganizeFragment newInstance(){
        return new OrganizeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_organize, container, false);
    }

    @Override
    public void initViews() {
        // getView() returns the view from onCreateView, so this must run after the view exists.
        noDataIv = getView().findViewById(R.id.noDataIv);
        mOrganizeRecyclerView = getView().findViewById(R.id.organize_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mOrganizeRecyclerView.setLayoutManager(manager);
        mOrganizeListAdapter = new OrganizeListAdapter(getContext());
        mOrganizeRecyclerView.setAdapterWithProgress(mOrganizeListAdapter);

        mOrganizeRecyclerView.setRefreshingColor(ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), android.R.color.holo_blue_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light));
        mOrganizeRecyclerView.setRefreshListener(this);
        mOrganizeRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));

        // Local copy of the rows shown, cleared by refresh and extended by load.
        mData = new ArrayList<>();
    }

    @Override
    public void loadDatas() {
        mPresenter = new OrganizeFragmentPresenter(this);
        mPresenter.getOrganizeListRequest(ParentId,true);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void refresh(List<OrganizeBean> list) {
        mData.clear();
        mOrganizeListAdapter.clear();
        // An empty result toasts, shows the empty image and hides the recycler view; otherwise the
        // reverse, and the rows are added.
        if (list.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
            noDataIv.setVisibility(View.VISIBLE);
            mOrganizeRecyclerView.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            mOrganizeRecyclerView.setVisibility(View.VISIBLE);
            mData.addAll(list);
            mOrganizeListAdapter.addAll(list);
        }
    }

    @Override
    public void load(List<OrganizeBean> list) {
        // Appends without changing which of the image and the list is visible.
        mData.addAll(list);
        mOrganizeListAdapter.addAll(list);
    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showError(String msg) {
        // Shows the error layout with a fixed toast; msg is not shown.
        mOrganizeRecyclerView.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void showFail(int errorCode, String errorContent) {

    }

    @Override
    public void setPresenter(OrganizeFragmentContract.Presenter presenter) {
        mOrganizeFragmentPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        mOrganizeFragmentPresenter.getOrganizeListRequest(ParentId,true);
    }
}
