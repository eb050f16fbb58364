/*
 * View and Presenter pair for the exam-taking screen. The presenter loads questions and submits
 * answers, and the view receives the success, failure and error outcomes for each of those
 * requests.
 */
package com.example.module_examdetail.presenter;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.bean.examresult.ExamResultBean;

import java.util.List;

import org.json.JSONException;

public interface ExamDetailContract {
    /**
     * Failure methods carry the server's integer Type and Message, while error methods carry only
     * the request's failure detail.
     */
    interface View extends BaseView<Presenter> {
        // 获取考试内容成功
        void onGetExamSuccess(List<AnSwerInfo> anSwerInfoList);

        // 获取考试内容失败
        void onGetExamFail(int type, String msg);

        // 获取错误
        void onGetExamError(String msg);

        // 提交答案成功
        void onSubmitAnswerSuccess(ExamResultBean resultBean, String type);

        // 提交答案失败
        void onSubmitAnswerFail(int type, String msg);

        // 提交答案错误
        void onSubmitAnswerError(String msg);
    }

    /**
     * The type argument of submitAnswer is not sent to the server; it is handed back unchanged
     * with onSubmitAnswerSuccess so the view can tell which submission finished.
     */
    interface Presenter extends BasePresenter {
        // 请求考试内容
        void requestExamDetail(String examId);

        // 提交写的答案
        void submitAnswer(List<SaveQuestionInfo> dataList, String examId, String type) throws JSONException;
    }
}
