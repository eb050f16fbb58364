/*
 * Defines the view and presenter pair for a meeting plan's detail screen: plan detail, the paged
 * sign-in user list, the paged summary list, sign types and signing in. It has the same sign-in
 * and summary-list methods as MeetingDetailContract but no summary deletion.
 */
package com.example.module_meeting.listener;

import com.example.module.common.base.BasePresenter;
import com.example.module_meeting.bean.MeetingPlanDetailInfo;
import com.example.module_meeting.bean.MeetingSignInfo;
import com.example.module_meeting.bean.MeetingSummaryInfo;
import com.example.module_meeting.bean.MeetingUserInfo;

import java.util.ArrayList;

/**
 * 会议计划详情
 */
public interface MeetingPlanDetailContract {
    /**
     * Sign-in users arrive as one MeetingUserInfo, summaries and sign types as lists.
     */
    interface View extends MeetingBaseView<Presenter> {
        //判断View是否是初始化
        boolean isActive();

        //加载会议计划详情信息
        void onGetMeetingPlanDetail(MeetingPlanDetailInfo detailInfo);

        //加载已签到人员
        void onGetMeetUserPageList(MeetingUserInfo userInfo);

        //加载会议总结列表
        void onLoadMeetingSummaryList(ArrayList<MeetingSummaryInfo> summaryResult);

        //加载获得签到方式列表
        void onLoadSignTypeList(ArrayList<MeetingSignInfo> signTypeList);

        //签到操作
        void onSign();
    }

    /**
     * getMeetingPlanDetail takes a meeting id string, not a plan id.
     */
    interface Presenter extends BasePresenter {
        //获取会议计划详情
        void getMeetingPlanDetail(String MeetId);

        //获取会议签到列表
        void getMeetUserPageList(String MeetId, String UserName, String SignStatus,
                                 String Sort, String Order, String Page, String Rows);

        //获取会议总结列表
        void getMeetingSummaryList(String MeetId, String Sort, String Order, String Page, String Rows);

        //获得签到方式列表
        void getSignTypeList();

        //签到操作
        void meetingSign(String meetId, String userId, String signTypeId, String Remark);

    }
}
