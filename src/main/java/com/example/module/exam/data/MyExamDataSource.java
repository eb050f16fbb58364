/*
 * Declares a paged query for the user's own exams that runs asynchronously, with the same three
 * outcomes: a loaded list, a server failure code and message, or no data.
 */
package com.example.module.exam.data;

import com.example.module.exam.data.bean.ExamInfoBean;

import java.util.List;

/**
 * 我的考试数据源接口
 */

public interface MyExamDataSource {
    interface LoadExamCallback {
        void onExamLoaded(List<ExamInfoBean> list);
        void onExamLoadedFail(int type,String msg);
        void onDataNotAvailable();
    }
    void getExamList(int page, int size, String type, LoadExamCallback callback);
}
