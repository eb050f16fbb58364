/*
 * Defines the view and presenter pair for a meeting's detail screen: detail, the paged sign-in
 * user list, sign types, signing in, the paged summary list and deleting a summary. Each presenter
 * request has its own view method for the result.
 */
package com.example.module_meeting.listener;

import com.example.module.common.base.BasePresenter;
import com.example.module_meeting.bean.MeetingDetailInfo;
import com.example.module_meeting.bean.MeetingSignInfo;
import com.example.module_meeting.bean.MeetingSummaryInfo;
import com.example.module_meeting.bean.MeetingUserInfo;

import java.util.ArrayList;

/**
 * 会议详情
 */
public interface MeetingDetailContract {
    /**
     * Summary deletion has its own error method with an int, in addition to the inherited
     * onLoadError.
     */
    interface View extends MeetingBaseView<Presenter> {
        //检查是否处于活动状态
        boolean isActive();

        //签到成功
        void onSign();

        //加载获得签到方式列表
        void onLoadSignTypeList(ArrayList<MeetingSignInfo> list);

        //获得会议详情
        void onGetMeetingDetail(MeetingDetailInfo info);

        //获得已签到人员
        void onGetMeetUserPageList(MeetingUserInfo info);

        //加载会议总结列表
        void onLoadMeetingSummaryList(ArrayList<MeetingSummaryInfo> summaryResult);

        //删除会议总结成功
        void onDeleteSummarySuccess();

        //删除会议总结失败
        void onDeleteSummaryError(int errorCode);
    }

    /**
     * Paging and sort values are strings, but deleteSummary takes the summary id as an int.
     */
    interface Presenter extends BasePresenter {
        //获取会议详情
        void getMeetingDetail(String meetId);

        //获取会议签到列表
        void getMeetUserPageList(String MeetId, String UserName, String SignStatus,
                                 String Sort, String Order, String Page, String Rows);

        //获得签到方式列表
        void getSignTypeList();

        //签到操作
        void meetingSign(String meetId, String userId, String signTypeId, String Remark);

        //会议总结列表
        void getMeetingSummaryList(String MeetId, String Sort, String Order, String Page, String Rows);

        //删除会议总结
        void deleteSummary(int SummaryId);
    }
}
