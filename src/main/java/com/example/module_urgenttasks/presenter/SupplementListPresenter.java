/*
 * Fetches one page of supplement tasks for a group from a SupplementListDataSource and gives the
 * list to the view, or tells the view it failed. The constructor calls setPresenter on the view,
 * so creating the presenter wires it.
 */
package com.example.module_urgenttasks.presenter;

import com.example.module_urgenttasks.bean.SupplementListInfo;
import com.example.module_urgenttasks.contract.SupplementListContract;
import com.example.module_urgenttasks.source.SupplementListSource;
import com.example.module_urgenttasks.source.darasource.SupplementListDataSource;

import java.util.List;

public class SupplementListPresenter implements SupplementListContract.Presenter {
    private SupplementListSource listSource;
    private SupplementListContract.View mView;


    public SupplementListPresenter(SupplementListContract.View mView) {
        this.mView = mView;
        listSource = new SupplementListDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    // 补充任务列表
    @Override
    public void getList(final int page, int rows, final String GroupId) {
        // Page, rows and GroupId go to the source unchanged; paging itself is left to the view and
        // the source.
        listSource.getList(page, rows, GroupId, new SupplementListSource.Getlist() {
            @Override
            public void getListSuccess(List<SupplementListInfo> list) {
                // The list from the source is given to the view as is.
                mView.getListSuccess(list);
            }

            @Override
            public void getListError() {
                mView.getListError();
            }
        });
    }

}
