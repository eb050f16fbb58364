/*
 * Requests a page of organize entries from the remote data source and hands the outcome to the
 * view. The view receives the new list, a failure code with a message, or an error message. The
 * isRefresh flag captured with each request decides whether the view replaces its list or appends
 * to it.
 */
package com.example.module.organize.presenter;

import com.example.module.organize.bean.OrganizeBean;
import com.example.module.organize.constract.OrganizeFragmentContract;
import com.example.module.organize.model.OrganizeDataSource;
import com.example.module.organize.model.RemoteOrganizeDataSource;

import java.util.List;

public class OrganizeFragmentPresenter implements OrganizeFragmentContract.Presenter {

    private OrganizeFragmentContract.View mView;

    private OrganizeDataSource mExamDataSource;

    public OrganizeFragmentPresenter(OrganizeFragmentContract.View mView) {
        this.mView = mView;
        mExamDataSource=new RemoteOrganizeDataSource();
        // Registering with the view comes last, so the data source already exists if the view
        // calls back, for example into start, during setPresenter.
        this.mView.setPresenter(this);
    }

    @Override
    public void getOrganizeListRequest(int page, final boolean isRefresh) {
        // Each call builds its own callback, so overlapping requests each keep their own isRefresh
        // value.
        mExamDataSource.getOrganizeList(page,new OrganizeDataSource.LoadOrganizeCallback() {
            @Override
            public void onOrganizeLoaded(List<OrganizeBean> organizeBeans) {
                if (isRefresh) {
                   mView.refresh(organizeBeans);
                } else {
                    mView.load(organizeBeans);
                }
            }

            @Override
            public void onOrganizeLoadedFail(int code,String msg) {
                mView.showFail(code,msg);
            }

            @Override
            public void onOrganizeLoadedError(String msg) {
                mView.showError(msg);
            }

            @Override
            public void onDataNotAvailable() {
                // An empty result on refresh shows an error with an empty message; on a load-more
                // it shows nothing, and the view keeps its current list.
                if (isRefresh) {
                    mView.showError("");
                }
            }
        });
    }


    @Override
    public void start() {
        // The first load always asks for page 1 as a refresh, which replaces whatever the view
        // holds.
        getOrganizeListRequest(1,true);
    }
}
