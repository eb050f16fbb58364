/*
 * Defines the view and presenter pair for the meeting plan list: a filtered, sorted, paged query
 * returning MeetingPlanInfo lists.
 */
package com.example.module_meeting.listener;

import com.example.module.common.base.BasePresenter;
import com.example.module_meeting.bean.MeetingPlanInfo;

import java.util.ArrayList;

/**
 * 会议计划
 */
public interface MeetingPlanContract {
    interface View extends MeetingBaseView<Presenter> {
        //判断View是否是初始化
        boolean isActive();

        //加载会议计划列表信息
        void onLoadMeetingPlanList(ArrayList<MeetingPlanInfo> planResult);
    }

    /**
     * Takes a plan name, a status value, a date range, then Sort, Order, Page and Rows, all as
     * strings.
     */
    interface Presenter extends BasePresenter {
        //获取会议计划列表信息
        void getMeetingPlanList(String PlanName, String StatusValue, String StartDate, String EndDate,
                                String Sort, String Order, String Page, String Rows);
    }
}
