/*
 * Presenter for an interview detail screen that runs three independent remote requests: the
 * interview itself, a page of its ledger entries and a ledger deletion. Each has its own callback
 * type that passes the result to one view method. Nothing ties the requests together, so reloading
 * the list after a deletion is left to the view.
 */
package com.example.module.visit.presenter;

import com.example.module.visit.bean.InterviewBean;
import com.example.module.visit.bean.LedgeBean;
import com.example.module.visit.contract.InterViewDetailContract;
import com.example.module.visit.source.InterviewDetailDataSource;
import com.example.module.visit.source.darasource.RemoteInterviewDetailDataSource;

import java.util.List;

public class InterviewDetailPresenter implements InterViewDetailContract.Presenter {


    private InterViewDetailContract.View mView;

    private InterviewDetailDataSource mInterviewDetailDataSource;


    /**
     * Builds the data source before calling setPresenter, so the presenter is usable as soon as
     * the view receives it.
     */
    public InterviewDetailPresenter(InterViewDetailContract.View mView) {
        this.mView = mView;
        mInterviewDetailDataSource = new RemoteInterviewDetailDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void getVisitDetailRequest(int InterviewId) {

        mInterviewDetailDataSource.getInterviewDetail(InterviewId, new InterviewDetailDataSource.LoadInterviewDetailCallback() {
            @Override
            public void onInterviewDetailLoaded(InterviewBean interview) {
                mView.loadInterviewDetail(interview);
            }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }

    @Override
    public void getVisitDetailLedgeListRequest(int InterViewId, int page, int pageCount) {

        mInterviewDetailDataSource.getLedgeListByInterView(InterViewId, page, pageCount, new InterviewDetailDataSource.LoadInterviewDetailLedgeListCallback() {
            @Override
            public void onInterviewDetailLedgListLoaded(List<LedgeBean> ledgeList) {

                mView.loadInterviewLedgeList(ledgeList);
            }
        });


    }

    @Override
    public void delLedgeRequest(int id) {

        // The deletion callback carries no id or result, so the view learns only that a delete
        // finished, not which entry it was.
        mInterviewDetailDataSource.delLedge(id, new InterviewDetailDataSource.DelLedgeCallback() {
            @Override
            public void onDelLedge() {

                mView.loadInterviewLedgeDel();
            }

        });
    }

    @Override
    public void start() {

    }
}
