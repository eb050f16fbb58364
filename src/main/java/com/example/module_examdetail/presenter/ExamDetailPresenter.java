/*
 * Presenter for the exam-taking screen. It forwards view requests to an ExamDetailDataSource and
 * turns each data-source callback into the matching view method, adding no state or logic of its
 * own. For a submission, the caller's type string is held by the callback and returned with a
 * successful result.
 */
package com.example.module_examdetail.presenter;

import android.util.Log;

import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.bean.examresult.ExamResultBean;
import com.example.module_examdetail.model.ExamDataSource;
import com.example.module_examdetail.model.ExamDetailDataSource;

import java.util.List;

import org.json.JSONException;

public class ExamDetailPresenter implements ExamDetailContract.Presenter {

    private ExamDetailContract.View mView;
    private ExamDataSource mExamDetailDataSource;

    /**
     * Creating the presenter registers it with the view, so the view must be ready to accept
     * setPresenter during construction.
     */
    public ExamDetailPresenter(ExamDetailContract.View view) {
        mView = view;
        // The data source is created here and cannot be injected, so the presenter always uses the
        // HTTP-backed implementation.
        mExamDetailDataSource = new ExamDetailDataSource();
        mView.setPresenter(ExamDetailPresenter.this);
    }

    @Override
    public void start() {

    }

    // 请求考试相关内容
    @Override
    public void requestExamDetail(String examId) {
        mExamDetailDataSource.requestExam(examId, new ExamDataSource.ExamCallback() {
            @Override
            public void onGetExamSuccess(List<AnSwerInfo> list) {
                mView.onGetExamSuccess(list);
            }

            @Override
            public void onGetExamFailure(int type, String msg) {
                mView.onGetExamFail(type,msg);
            }

            @Override
            public void onGetExamError(String msg) {
                mView.onGetExamError(msg);
            }
        });
    }

    // 提交考试内容
    @Override
    public void submitAnswer(List<SaveQuestionInfo> dataList,String examId, final String type) throws JSONException {
        Log.e("=============submitExam", dataList+"   "+type);
        // type is final so the anonymous callback can capture it and pass it to
        // onSubmitAnswerSuccess once the response arrives.
        mExamDetailDataSource.submitExam(dataList, examId, new ExamDataSource.SubmitExamCallback() {
            @Override
            public void onSubmitExamSuccess(ExamResultBean resultBean) {
                mView.onSubmitAnswerSuccess(resultBean, type);
            }

            @Override
            public void onSubmitFailure(int type, String msg) {
                mView.onSubmitAnswerFail(type,msg);
            }

            @Override
            public void onSubmitError(String msg) {
                mView.onSubmitAnswerError(msg);
            }
        });

    }
}
