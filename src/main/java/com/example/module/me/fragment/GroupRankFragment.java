/*
 * Shows the department ranking tab: it inflates the shared rank layout, points the list widget at
 * rank type "3", sets the department and average-credit headers, then builds a RankListPresenter
 * on that widget and starts it.
 */
package com.example.module.me.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.base.BaseFragment;
import com.example.module.me.R;
import com.example.module.me.contract.RankListContract;
import com.example.module.me.presenter.RankListPresenter;
import com.example.module.me.widget.RankActiveListView;

/**
 * A simple {@link Fragment} subclass.
 */
public class GroupRankFragment extends BaseFragment {
    private RankActiveListView rankActiveListView;
    private TextView rankKindTv;
    private TextView rankScoreTv;
    private RankListContract.Presenter mPresenter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment framework adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.fragment_rank, container, false);
        return view;
    }

    @Override
    public void initViews() {
        // getView() is null before onCreateView returns, so this lookup needs the inflated layout.
        rankActiveListView= (RankActiveListView) getView().findViewById(R.id.rankActiveLv);
        // The rank type is set on the widget before any presenter exists, so it is already in
        // place when the presenter starts.
        rankActiveListView.setRankType("3");

        rankKindTv=getView().findViewById(R.id.rankKindTv);
        rankKindTv.setText("部门");

        rankScoreTv=getView().findViewById(R.id.rankScoreTv);
        rankScoreTv.setText("平均学分");

    }

    @Override
    public void loadDatas() {
        // Relies on the widget found in initViews, so initViews must run first; each call creates
        // and starts a new presenter.
        mPresenter = new RankListPresenter(rankActiveListView);
        mPresenter.start();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
