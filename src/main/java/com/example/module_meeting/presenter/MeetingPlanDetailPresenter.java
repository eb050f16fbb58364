/*
 * Drives a meeting plan detail screen. It loads the plan, pages its user list and summaries,
 * fetches sign-in types and signs the user in, each through a MeetingSource made from the Context.
 * Results go to the view through the matching callback method, and most error codes go to
 * view.onLoadError. The user, summary, sign-type and sign calls match those of
 * MeetingDetailPresenter, but this class loads plan detail in place of meeting detail.
 */
package com.example.module_meeting.presenter;

import android.content.Context;

import com.example.module_meeting.bean.MeetingPlanDetailInfo;
import com.example.module_meeting.bean.MeetingSignInfo;
import com.example.module_meeting.bean.MeetingSummaryInfo;
import com.example.module_meeting.bean.MeetingUserInfo;
import com.example.module_meeting.listener.MeetingCenterInterface;
import com.example.module_meeting.listener.MeetingPlanDetailContract;
import com.example.module_meeting.source.MeetingSource;

import java.util.ArrayList;

public class MeetingPlanDetailPresenter implements MeetingPlanDetailContract.Presenter{

    private MeetingSource source;
    private MeetingPlanDetailContract.View view;

    public MeetingPlanDetailPresenter(MeetingPlanDetailContract.View view, Context context) {
        source = new MeetingSource(context);
        this.view = view;
    }

    /**
     * The seven string filters are handed to getMeetingUserList in the same order, and the whole
     * MeetingUserInfo result goes to the view without being kept here.
     */
    @Override
    public void getMeetUserPageList(String lastMeetingJoinId, String accountId, String meetingId, String onlineStatus, String userState, String postsState, String pageSize) {
        source.getMeetingUserList(lastMeetingJoinId,accountId, meetingId, onlineStatus, userState, postsState, pageSize, new MeetingCenterInterface.GetMeetingUserListCallback() {
            @Override
            public void onGetMeetingUserListSucess(MeetingUserInfo result) {
                view.onGetMeetUserPageList(result);
            }

            @Override
            public void onGetMeetingUserListError(int errorCode) {
                view.onLoadError(errorCode);
            }
        });
    }

    /**
     * The argument named meetingId is passed to getMeetingPlanDetail as the plan id, and the
     * MeetingPlanDetailInfo reaches the view through onGetMeetingPlanDetail.
     */
    @Override
    public void getMeetingPlanDetail(String meetingId) {
        source.getMeetingPlanDetail(meetingId, new MeetingCenterInterface.GetMeetingPlanDetailCallback() {
            @Override
            public void onGetMeetingPlanDetailSuccess(MeetingPlanDetailInfo info) {
                view.onGetMeetingPlanDetail(info);
            }

            @Override
            public void onGetPlanError(int errorCode) {

            }
        });
    }

    /**
     * Here the last summary id and page size come first and the meeting id comes last, the reverse
     * of the user list call.
     */
    @Override
    public void getMeetingSummaryList(String lastSummaryId, String pageSize, String accountId, String userId, String meetingId) {
        source.getMeetingSummaryList(lastSummaryId, pageSize, accountId, userId, meetingId, new MeetingCenterInterface.GetMeetingSummaryListCallback() {
            @Override
            public void onGetMeetingSummaryListSuccess(ArrayList<MeetingSummaryInfo> list) {
                view.onLoadMeetingSummaryList(list);
            }

            @Override
            public void onGetMeetingSummaryListError(int errorCode) {
                view.onLoadError(errorCode);
            }
        });
    }

    @Override
    public void getSignTypeList() {
        source.getMeetingSignTypeList(new MeetingCenterInterface.GetMeetingSignTypeListCallback() {
            @Override
            public void onGetMeetingSignTypeListSuccess(ArrayList<MeetingSignInfo> list) {
                view.onLoadSignTypeList(list);
            }

            @Override
            public void onGetMeetingSignTypeListError(int errorCode) {
                view.onLoadError(errorCode);
            }
        });
    }


    /**
     * The type and hash are forwarded unchanged. Success carries no data, so the view only learns
     * that signing succeeded.
     */
    @Override
    public void meetingSign(String accountId, String meetingId, String type, String hash) {
        source.meetSign(accountId, meetingId, type, hash, new MeetingCenterInterface.MeetingSignCallback() {
            @Override
            public void onSignSuccess() {
                view.onSign();
            }

            @Override
            public void onSignError(int errorCode) {
                view.onLoadError(errorCode);
            }
        });
    }


    @Override
    public void start() {
    }

}
