/*
 * Presenter for the paged interview list. It sends each request to a remote data source and, by
 * the isRefresh flag captured at call time, routes the loaded page to the view's refresh or load,
 * then shows the normal state. The count and the login error reach the view whatever the flag.
 */
package com.example.module.visit.presenter;

import com.example.module.visit.bean.InterviewBean;
import com.example.module.visit.contract.InterViewListContract;
import com.example.module.visit.source.InterviewDataSource;
import com.example.module.visit.source.darasource.RemoteInterviewDataSource;

import java.util.List;

public class InterviewPresenter implements InterViewListContract.Presenter {

    private InterViewListContract.View mView;

    private InterviewDataSource mInterviewDataSource;

    public InterviewPresenter(InterViewListContract.View mView) {

        this.mView = mView;

        mInterviewDataSource = new RemoteInterviewDataSource();

        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getVisitListRequest(String recordDateStart, String recordDateEnd, int page, int pageCount, int type, final boolean isRefresh) {

        mInterviewDataSource.getInterviewList(recordDateStart, recordDateEnd, page, pageCount,
                type, new InterviewDataSource.LoadInterviewCallback() {

                    @Override
                    public void onInterviewLoaded(List<InterviewBean> visitList) {

                        if (isRefresh) {

                            mView.refresh(visitList);
                        } else {

                            mView.load(visitList);
                        }
                        mView.showNormal();
                    }

                    @Override
                    public void onInterViewCount(int count) {
                        mView.showInterViewCount(count);
                    }

                    @Override
                    public void onDataNotAvailable() {

                        // Only a failed request made with isRefresh true calls showError; with
                        // false the failure is dropped and the view keeps what it already shows.
                        if (isRefresh) {

                            mView.showError();
                        }
                    }

                    @Override
                    public void onNoLoginError() {

                        mView.showNoLoginError();
                    }
                });
    }
}
