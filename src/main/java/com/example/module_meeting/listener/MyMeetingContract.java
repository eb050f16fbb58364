/*
 * Defines the view and presenter pair for the user's own meeting list: a filtered, sorted, paged
 * query returning MeetingInfo lists.
 */
package com.example.module_meeting.listener;

import com.example.module.common.base.BasePresenter;
import com.example.module_meeting.bean.MeetingInfo;

import java.util.ArrayList;

/**
 * 我的会议列表
 */
public interface MyMeetingContract {
    interface View extends MeetingBaseView<Presenter> {
        //检查是否处于活动状态
        boolean isActive();

        //加载我的会议列表
        void onLoadMyMeetingList(ArrayList<MeetingInfo> result);
    }

    /**
     * Same parameters as MeetingCenterContract's getMyMeetPageList: name, date range, status, then
     * Sort, Order, Page and Rows.
     */
    interface Presenter extends BasePresenter {
        //获取我的会议列表
        void getMyMeetingList(String MeetName,
                              String StartDate, String EndDate, String Status,
                              String Sort, String Order, String Page, String Rows);
    }
}
