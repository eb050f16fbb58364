/*
 * Presenter for the paged ledger list, working like the interview list presenter but without a
 * count: loaded entries go to refresh or load according to isRefresh, then showNormal is called.
 */
package com.example.module.visit.presenter;

import com.example.module.visit.bean.LedgeBean;
import com.example.module.visit.contract.LedgeAdminListContract;
import com.example.module.visit.source.LedgeAdminDataSource;
import com.example.module.visit.source.darasource.RemoteLedgeAdminDataSource;

import java.util.List;

public class LedgeAdminPresenter implements LedgeAdminListContract.Presenter {

    private LedgeAdminListContract.View mView;

    private LedgeAdminDataSource ledgeAdminDataSource;

    /**
     * Registers with the view only after the data source exists, so the presenter is complete when
     * the view receives it.
     */
    public LedgeAdminPresenter(LedgeAdminListContract.View mView) {
        this.mView = mView;
        ledgeAdminDataSource = new RemoteLedgeAdminDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }


    @Override
    public void getLedgeListRequest(String recordDateStart, String recordDateEnd, int page, int pageCount, final boolean isRefresh) {

        // With isRefresh true, a result goes to refresh and then showNormal; with false it goes to
        // load and then showNormal, and a failure with false is ignored so the list already shown
        // stays in place.
        ledgeAdminDataSource.getLedgeAdminList(recordDateStart, recordDateEnd, page, pageCount, new LedgeAdminDataSource.LedgeAdminCallback() {
            @Override
            public void onLedgeAdminLoaded(List<LedgeBean> ledgeList) {

                if (isRefresh) {

                    mView.refresh(ledgeList);
                } else {

                    mView.load(ledgeList);
                }

                mView.showNormal();
            }

            @Override
            public void onDataNotAvailable() {
                if (isRefresh) {

                    mView.showError();
                }
            }
        });

    }
}
