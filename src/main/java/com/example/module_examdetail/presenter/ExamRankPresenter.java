/*
 * Presenter for the ranking screen. It sends the requested exam id to an ExamRankDataSource and
 * relays the success, failure or error result to the matching view method without changing it.
 */
package com.example.module_examdetail.presenter;

import com.example.module_examdetail.bean.ExamRankListBean;
import com.example.module_examdetail.model.ExamRankDataSource;
import com.example.module_examdetail.model.ExamRankSource;

import java.util.List;

public class ExamRankPresenter implements ExamRankContract.Presenter {

    private ExamRankContract.View mView;
    /**
     * Despite its name, this field holds the ranking source, not the exam detail source.
     */
    private ExamRankSource mExamDetailDataSource;

    /**
     * Creating the presenter registers it with the view through setPresenter.
     */
    public ExamRankPresenter(ExamRankContract.View view) {
        mView = view;
        mExamDetailDataSource = new ExamRankDataSource();
        mView.setPresenter(ExamRankPresenter.this);
    }

    @Override
    public void start() {

    }

    // 请求考试排行
    @Override
    public void requestExamRank(String examId) {
        // The rank list and the user's own rank are passed to the view exactly as the data source
        // delivers them.
        mExamDetailDataSource.requestExamRank(examId, new ExamRankSource.ExamRankCallback() {
            @Override
            public void onGetExamRankSuccess(List<ExamRankListBean> rankList, int myRank) {
                mView.onGetExamRankSuccess(rankList, myRank);
            }

            @Override
            public void onGetExamRankFailure(int type, String msg) {
                mView.onGetExamRankFail(type, msg);
            }

            @Override
            public void onGetExamRankError(String msg) {
                mView.onGetExamRankError(msg);
            }
        });
    }
}
