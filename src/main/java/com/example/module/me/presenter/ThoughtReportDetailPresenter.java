/*
 * Relays a thought report detail request from the view to ThoughtReportDetailDataSource and maps
 * each of its three outcomes to the view method of the same name. No data travels with any
 * outcome. start makes no request, so the view must call getDetailData with an id itself.
 */
package com.example.module.me.presenter;

import com.example.module.me.contract.ThoughtReportDetailContract;
import com.example.module.me.model.ThoughtReportDetailDataSource;
import com.example.module.me.model.ThoughtReportDetailSource;

public class ThoughtReportDetailPresenter implements ThoughtReportDetailContract.Presenter{

    ThoughtReportDetailContract.View mView;

    ThoughtReportDetailSource thoughtReportDetailSource;

    public ThoughtReportDetailPresenter(ThoughtReportDetailContract.View view) {
        mView = view;
        thoughtReportDetailSource = new ThoughtReportDetailDataSource();
        // Registration comes after both fields are set, so the view can use the presenter at once.
        mView.setPresenter(this);
    }

    @Override
    public void getDetailData(String id) {
        thoughtReportDetailSource.getDetailData(id, new ThoughtReportDetailSource.GetDetailData() {
            @Override
            public void getDetailDataSuccess() {
                mView.getDetailDataSuccess();
            }

            @Override
            public void getDetailDataError() {
                mView.getDetailDataError();
            }

            @Override
            public void getDetailDataFail() {
                mView.getDetailDataFail();
            }
        });
    }

    @Override
    public void start() {

    }
}
