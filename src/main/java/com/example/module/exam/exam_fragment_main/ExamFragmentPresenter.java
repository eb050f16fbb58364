/*
 * Connects an exam-list view to RemoteExamDataSource. Each reply is routed back to the view
 * according to whether the request was a refresh.
 */
package com.example.module.exam.exam_fragment_main;

import com.example.module.exam.data.ExamDataSource;
import com.example.module.exam.data.bean.ExamInfoBean;
import com.example.module.exam.data.source.RemoteExamDataSource;

import java.util.List;

/**
 * 考试列表
 */

public class ExamFragmentPresenter implements ExamFragmentContract.Presenter {

    private ExamFragmentContract.View mView;
    private ExamDataSource mExamDataSource;

    /**
     * Calls setPresenter on the view, so the view holds this presenter as soon as the constructor
     * returns.
     */
    public ExamFragmentPresenter(ExamFragmentContract.View view) {
        mView = view;
        this.mExamDataSource=new RemoteExamDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void getExamListRequest(int page, int size, String type, final boolean isRefresh) {
        mExamDataSource.getExamList(page, size, type, new ExamDataSource.LoadExamCallback() {
            @Override
            public void onExamLoaded(List<ExamInfoBean> list) {
                // isRefresh, captured from the request, decides whether the page replaces the list
                // or is appended to it.
                if(isRefresh){
                    mView.refresh(list);
                }else {
                    mView.load(list);
                }
            }

            @Override
            public void onExamLoadedFail(int type,String msg) {
                // Covers any server Type other than 1. The view itself tells a 401 apart from
                // other codes.
                mView.showNormal(type,msg);
            }

            @Override
            public void onDataNotAvailable() {
                // When a load-more request fails this way, nothing is shown. Only a refresh
                // switches to the error layout.
                if (isRefresh)
                    mView.showError();
            }
        });
    }

    @Override
    public void start() {
        // Requests page 1 as a refresh with an empty type, which RemoteExamDataSource sends to
        // GetMyExamList. The 20 is not sent to the server.
        getExamListRequest(1, 20,"",true);
    }
}
