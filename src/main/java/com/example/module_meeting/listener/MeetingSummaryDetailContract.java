/*
 * Defines the view and presenter pair for loading one meeting summary by its int id.
 */
package com.example.module_meeting.listener;

import com.example.module.common.base.BasePresenter;
import com.example.module_meeting.bean.MeetingSummaryInfo;

/**
 * 会议总结详情
 */
public interface MeetingSummaryDetailContract {
    interface View extends MeetingBaseView<Presenter> {
        //检查是否处于活动状态
        boolean isActive();

        //加载Summary详情
        void onLoadMeetingSummary(MeetingSummaryInfo result);
    }

    /**
     * The summary id is an int, unlike the string ids used by the other contracts.
     */
    interface Presenter extends BasePresenter {
        //获取会议总结详情
        void getMeetingSummaryDetail(int summaryId);
    }
}
