/*
 * Contract for loading an exam's questions and submitting a user's answers. Both calls report back
 * through a callback with three outcomes: a parsed success result, a server-side failure carrying
 * the response's Type code and Message, or an error string when the request itself fails.
 */
package com.example.module_examdetail.model;

import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.bean.examresult.ExamResultBean;

import java.util.List;

import org.json.JSONException;

public interface ExamDataSource {
    void requestExam(String examId, ExamCallback callback);

    /**
     * Declares JSONException because the request body is assembled as JSON before anything is
     * sent.
     */
    void submitExam(List<SaveQuestionInfo> dataList, String examId, SubmitExamCallback callback) throws JSONException;

    interface ExamCallback {
        void onGetExamSuccess(List<AnSwerInfo> list);

        void onGetExamFailure(int type, String msg);

        void onGetExamError(String msg);
    }

    interface SubmitExamCallback {
        void onSubmitExamSuccess(ExamResultBean resultBean);

        void onSubmitFailure(int type, String msg);

        void onSubmitError(String msg);
    }

}
