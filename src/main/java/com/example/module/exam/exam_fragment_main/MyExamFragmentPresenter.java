/*
 * Connects a my-exams view to RemoteMyExamDataSource. Each reply is routed back to the view
 * according to whether the request was a refresh.
 */
package com.example.module.exam.exam_fragment_main;

import com.example.module.exam.data.MyExamDataSource;
import com.example.module.exam.data.bean.ExamInfoBean;
import com.example.module.exam.data.source.RemoteMyExamDataSource;

import java.util.List;

/**
 * 我的考试
 */

public class MyExamFragmentPresenter implements MyExamFragmentContract.Presenter {

    private MyExamFragmentContract.View mView;
    private MyExamDataSource mMyExamDataSource;

    public MyExamFragmentPresenter(MyExamFragmentContract.View view) {
        mView = view;
        // Calls setPresenter on the view, so the view has this presenter before the constructor
        // returns.
        this.mMyExamDataSource=new RemoteMyExamDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void getExamListRequest(int page, int size, String type, final boolean isRefresh) {
        mMyExamDataSource.getExamList(page, size, type, new MyExamDataSource.LoadExamCallback() {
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
                // Covers any server Type other than 1. The view decides how to present the code.
                mView.showNormal(type,msg);
            }

            @Override
            public void onDataNotAvailable() {
                // A failed load-more shows nothing here. Only a refresh turns into the error
                // layout.
                if (isRefresh)
                    mView.showError();
            }
        });
    }

    @Override
    public void start() {
        // Requests page 1 as a refresh with an empty ExamType filter. The 20 is not sent, because
        // the data source asks for 10 per page.
        getExamListRequest(1, 20,"",true);
    }
}
