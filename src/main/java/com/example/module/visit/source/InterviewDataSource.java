/*
 * Declares a paged, filtered fetch of visit plans. Results arrive through a callback that reports
 * the total count, the loaded items, missing data or a lost login.
 */
package com.example.module.visit.source;

import com.example.module.visit.bean.InterviewBean;

import java.util.List;

public interface InterviewDataSource {
    interface  LoadInterviewCallback{
       void onNoLoginError();
       void onInterViewCount(int count);
       void onDataNotAvailable();
       void onInterviewLoaded(List<InterviewBean> interviewBeans);
    }
    void getInterviewList(String groupid, String keyword, int tabIndex, int pageNum, int pageSize,LoadInterviewCallback interviewCallback);
}
