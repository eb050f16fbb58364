/*
 * Declares a paged exam-list query that runs asynchronously and reports back through one of three
 * callbacks: a list, a failure code and message, or no data.
 */
package com.example.module.exam.data;

import com.example.module.exam.data.bean.ExamInfoBean;

import java.util.List;

/**
 * 考试数据源接口
 */

public interface ExamDataSource {
    interface LoadExamCallback {
        void onExamLoaded(List<ExamInfoBean> list);
        void onExamLoadedFail(int type,String msg);
        void onDataNotAvailable();
    }
    void getExamList(int page, int size, String type, LoadExamCallback callback);
}
