/*
 * Pairs the thought report list view with ThoughtReportListDataSource. getData fetches one page by
 * status, page and rows, and delData removes one report by id. Every callback is forwarded
 * unchanged to the view method of the same name, including the error message text. start triggers
 * nothing, so the view drives all loading.
 */
package com.example.module.me.presenter;

import com.example.module.me.bean.ThoughtReport;
import com.example.module.me.contract.ThoughtReportListContract;
import com.example.module.me.model.ThoughtReportListDataSource;
import com.example.module.me.model.ThoughtReportListSource;

import java.util.List;

public class ThoughtReportListPresenter implements ThoughtReportListContract.Presenter {

    ThoughtReportListContract.View mView;

    ThoughtReportListSource thoughtReportListSource;

    public ThoughtReportListPresenter(ThoughtReportListContract.View view) {
        mView = view;
        thoughtReportListSource = new ThoughtReportListDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void getData(String status, String page, String rows) {
        // page and rows are strings that reach the data source unchanged. The presenter keeps no
        // page counter, so the view must track which page comes next.
        thoughtReportListSource.getData(status, page, rows, new ThoughtReportListSource.GetListData() {
            @Override
            public void getListDataSuccess(List<ThoughtReport> list) {
                mView.getListDataSuccess(list);
            }

            @Override
            public void getListDataError(String msg) {
                mView.getListDataError(msg);
            }

            @Override
            public void getListDataFail() {
                mView.getListDataFail();
            }
        });
    }

    @Override
    public void delData(String id) {
        // Nothing here reloads the list after delSuccess; any refresh after deleting is up to the
        // view.
        thoughtReportListSource.delData(id, new ThoughtReportListSource.DelData() {
            @Override
            public void delSuccess() {
                mView.delSuccess();
            }

            @Override
            public void delError(String msg) {
                mView.delError(msg);
            }

            @Override
            public void delFail() {
                mView.delFail();
            }
        });
    }

    @Override
    public void start() {

    }
}
