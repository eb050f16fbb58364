/*
 * Defines the view and presenter pair for the meeting center's own-meeting list: the presenter
 * sends a filtered, sorted, paged query as strings, and the view gets MeetingInfo lists.
 */
package com.example.module_meeting.listener;

import com.example.module.common.base.BasePresenter;
import com.example.module_meeting.bean.MeetingInfo;

import java.util.ArrayList;

/**
 * 会议中心
 */
public interface MeetingCenterContract {
    interface View extends MeetingBaseView<Presenter> {
        //检查是否处于活动状态
        boolean isActive();

        //获取我的会议列表
        void onLoadMyMeetPageList(ArrayList<MeetingInfo> list);
    }

    /**
     * Takes the same eight string parameters, in the same order, as MyMeetingContract's
     * getMyMeetingList.
     */
    interface Presenter extends BasePresenter {
        //获取我的会议列表
        void getMyMeetPageList(String MeetName,
                               String StartDate, String EndDate, String Status,
                               String Sort, String Order, String Page, String Rows);
    }
}
