/*
 * Declares three independent requests keyed by id: loading one visit, paging through its ledger
 * records, and deleting a single record. Each request is answered through its own callback.
 */
package com.example.module.visit.source;

import com.example.module.visit.bean.InterviewBean;
import com.example.module.visit.bean.LedgeBean;

import java.util.List;

/**
 * 走访详情相关访问数据
 */
public interface InterviewDetailDataSource {
    interface LoadInterviewDetailCallback {
        void onDataNotAvailable();
        void onInterviewDetailLoaded(InterviewBean interviewBean);
    }

    void getInterviewDetail(int interViewID, LoadInterviewDetailCallback loadInterviewDetailCallback);

    interface LoadInterviewDetailLedgeListCallback {
        void onInterviewDetailLedgListLoaded(List<LedgeBean> ledgeBeanList);
    }

    void getLedgeListByInterView(int interViewID, int page, int size, LoadInterviewDetailLedgeListCallback loadInterviewDetailLedgeListCallback);

    /**
     * Only a completed delete is reported; this callback has no failure method.
     */
    interface DelLedgeCallback {
        void onDelLedge();
    }

    void delLedge(int delLedgeId, DelLedgeCallback delLedgeCallback);


}
