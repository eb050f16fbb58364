/*
 * Contract for loading an exam's ranking. The result comes back as a rank list plus the current
 * user's own rank, a server failure with its code and message, or an error message.
 */
package com.example.module_examdetail.model;

import com.example.module_examdetail.bean.ExamRankListBean;

import java.util.List;

public interface ExamRankSource {
    void requestExamRank(String examId, ExamRankCallback callback);

    interface ExamRankCallback {
        void onGetExamRankSuccess(List<ExamRankListBean> rankList, int myRank);

        void onGetExamRankFailure(int type, String msg);

        void onGetExamRankError(String msg);
    }
}
