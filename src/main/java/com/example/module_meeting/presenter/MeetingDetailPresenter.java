/*
 * Drives a meeting detail screen. It loads the meeting, pages through its participant list and its
 * summaries, fetches sign-in types, signs the user in and deletes a summary. Each method forwards
 * its arguments to a MeetingSource built from the Context and relays the callback result to the
 * view. Errors go to view.onLoadError for every request except deleteSummary, which reports
 * through its own onDeleteSummaryError.
 */
package com.example.module_meeting.presenter;

import android.content.Context;

import com.example.module_meeting.bean.MeetingDetailInfo;
import com.example.module_meeting.bean.MeetingSignInfo;
import com.example.module_meeting.bean.MeetingSummaryInfo;
import com.example.module_meeting.bean.MeetingUserInfo;
import com.example.module_meeting.listener.MeetingCenterInterface;
import com.example.module_meeting.listener.MeetingDetailContract;
import com.example.module_meeting.source.MeetingSource;

import java.util.ArrayList;

public class MeetingDetailPresenter implements MeetingDetailContract.Presenter{

    private MeetingSource source;
    private MeetingDetailContract.View view;

    public MeetingDetailPresenter(MeetingDetailContract.View view, Context context) {
        source = new MeetingSource(context);
        this.view = view;
    }

    /**
     * The seven filters, including pageSize and lastMeetingJoinId, are strings handed to
     * getMeetingUserList in the same order. The whole MeetingUserInfo result goes to the view, and
     * the presenter keeps no earlier page, so any joining of pages happens in the view.
     */
    @Override
    public void getMeetUserPageList(String lastMeetingJoinId,String accountId, String meetingId, String onlineStatus, String userState, String postsState, String pageSize) {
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

    @Override
    public void getMeetingDetail(String meetingId) {
        source.getMeetingDetail(meetingId, new MeetingCenterInterface.GetMeetingDetailCallback() {
            @Override
            public void onGetMeetingDetailSuccess(MeetingDetailInfo result) {
                view.onGetMeetingDetail(result);
            }

            @Override
            public void onGetMeetingDetailError(int errorCode) {
                view.onLoadError(errorCode);
            }
        });
    }

    /**
     * Argument order differs from getMeetUserPageList: here the last summary id and page size come
     * first, and the meeting id comes last. The source receives them in exactly this order.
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
     * The type and hash are forwarded unchanged. Success carries no data, so the view learns only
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

    /**
     * Takes an int id, unlike the string ids used by the other requests. Its errors go to
     * onDeleteSummaryError rather than onLoadError, so the view can handle a failed delete apart
     * from a failed load.
     */
    @Override
    public void deleteSummary(int content_id) {
        source.deleteSummary(content_id,new MeetingCenterInterface.DeleteSummaryCallBack(){
            @Override
            public void onDeleteSummarySuccess() {
                view.onDeleteSummarySuccess();
            }

            @Override
            public void onDeleteSummaryError(int errorCode) {
                view.onDeleteSummaryError( errorCode);
            }
        });
    }


    @Override
    public void start() {
    }

}
