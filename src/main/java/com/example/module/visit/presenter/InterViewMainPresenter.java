/*
 * Presenter that forwards the main screen's interview list request to a remote data source and
 * relays each callback result straight to the view, with no paging state of its own.
 */
package com.example.module.visit.presenter;

import com.example.module.visit.bean.InterviewBean;
import com.example.module.visit.contract.InterViewMainContract;
import com.example.module.visit.source.InterviewDataSource;
import com.example.module.visit.source.darasource.RemoteInterviewDataSource;

import java.util.List;

public class InterViewMainPresenter implements InterViewMainContract.Presenter {

    private InterViewMainContract.View mView;

    private InterviewDataSource mInterviewDataSource;

    /**
     * Creates its own remote data source and registers itself with the view, so the view receives
     * setPresenter during construction and must be ready for it.
     */
    public InterViewMainPresenter(InterViewMainContract.View mView) {
        this.mView = mView;
        mInterviewDataSource = new RemoteInterviewDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void getInterViewListRequest(String dateStart, String dateEnd, int page, int pageCount, int status) {

        // The status argument goes to the data source's type position unchanged; the anonymous
        // callback holds this presenter, and so the view, reachable for as long as the source
        // keeps the callback.
        mInterviewDataSource.getInterviewList(dateStart, dateEnd, page, pageCount, status, new InterviewDataSource.LoadInterviewCallback() {

            @Override
            public void onInterviewLoaded(List<InterviewBean> interviewList) {
                mView.showInterViewList(interviewList);
            }

            @Override
            public void onInterViewCount(int count) {
                mView.showInterViewCount(count);
            }

            @Override
            public void onDataNotAvailable() {
                mView.showError();
            }

            @Override
            public void onNoLoginError() {
                mView.showNoLoginError();
            }
        });
    }

    @Override
    public void start() {

    }
}
