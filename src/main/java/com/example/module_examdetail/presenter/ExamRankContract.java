/*
 * View and Presenter pair for the exam ranking screen. The presenter requests the ranking for an
 * exam id, and the view receives either the rank list with the user's own rank, a server failure
 * with its code and message, or an error message.
 */
package com.example.module_examdetail.presenter;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_examdetail.bean.ExamRankListBean;

import java.util.List;

public interface ExamRankContract {

    interface Presenter extends BasePresenter {
        // 请求考试排行
        void requestExamRank(String examId);
    }

    /**
     * A failure carries the server's integer Type and Message, while an error carries only the
     * request's failure detail.
     */
    interface View extends BaseView<Presenter> {
        // 获取排行成功
        void onGetExamRankSuccess(List<ExamRankListBean> list, int myRank);

        // 获取排行失败
        void onGetExamRankFail(int type, String msg);

        // 获取排行错误
        void onGetExamRankError(String msg);
    }
}
