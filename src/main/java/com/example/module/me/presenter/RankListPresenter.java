/*
 * Loads a rank list for the view and decides how each result is shown. getRankListRequest forwards
 * the rank type to RemoteRankListSource, and loaded lists go to refresh or load depending on
 * isRefresh. start requests the view's current rank type as a refresh.
 */
package com.example.module.me.presenter;

import com.example.module.me.bean.RankListBean;
import com.example.module.me.contract.RankListContract;
import com.example.module.me.model.RankListDataSource;
import com.example.module.me.model.RemoteRankListSource;

import java.util.List;

public class RankListPresenter implements RankListContract.Presenter {

    private RankListContract.View mView;
    private RankListDataSource mRankListDataSource;

    public RankListPresenter(RankListContract.View view) {
        this.mView = view;
        mRankListDataSource = new RemoteRankListSource();
        mView.setPresenter(this);
    }

    @Override
    public void getRankListRequest(String rankType, final boolean isRefresh) {
        mRankListDataSource.getRankList(rankType, new RankListDataSource.LoadRankListCallback() {

            @Override
            public void onRankListLoaded(List<RankListBean> list) {
                if (isRefresh) {
                    mView.refresh(list);
                } else {
                    mView.load(list);
                }
            }

            @Override
            public void onDataNotAvailable() {
                // Missing data shows an error only for a refresh. On a non-refresh load it is
                // ignored, and nothing here changes what the view shows.
                if (isRefresh) {
                    mView.showError();
                }
            }
        });
    }

    @Override
    public void start() {
        getRankListRequest(mView.getRankType(), true);
    }
}
