/*
 * Backs a meeting form used both to create a meeting and to edit one. It fetches the lookup lists
 * the form needs (groups, meeting types, rooms, sign and remind types), uploads attachment files
 * one at a time, loads an existing meeting's detail, and submits either a new meeting or changes
 * to one. Each request goes to the single MeetingSource created from the Context, with a callback
 * that forwards the outcome to the view. Every numeric error code ends in view.onLoadError, while
 * text failures go to onCreateFailed for a create and onUploadFileFailed for an upload.
 */
package com.example.module_meeting.presenter;

import android.content.Context;

import com.example.module.common.bean.Enclosure;
import com.example.module_meeting.bean.MeetingDetailInfo;
import com.example.module_meeting.bean.MeetingRemindInfo;
import com.example.module_meeting.bean.MeetingRoomInfo;
import com.example.module_meeting.bean.MeetingSignInfo;
import com.example.module_meeting.bean.MeetingTypeInfo;
import com.example.module_meeting.bean.TreeInfo;
import com.example.module_meeting.listener.MeetingCenterInterface;
import com.example.module_meeting.listener.MeetingCreateContract;
import com.example.module_meeting.source.MeetingSource;

import java.io.File;
import java.util.ArrayList;

public class MeetingCreatePresenter implements MeetingCreateContract.Presenter {

    /**
     * Set once in the constructor and called by every callback below without a null check.
     */
    MeetingCreateContract.View view;
    /**
     * One source per presenter, created from the Context and used by every request.
     */
    MeetingSource source;

    public MeetingCreatePresenter(MeetingCreateContract.View view, Context context) {
        this.view = view;
        source = new MeetingSource(context);
    }

    /**
     * The group, type and room lookups all report failure through view.onLoadError, so the error
     * code is the only thing that tells the view which lookup failed.
     */
    @Override
    public void getGroupList(String managerGroupOnly, String parentId) {
        source.getGroupTreeOneLevel(managerGroupOnly, parentId, new MeetingCenterInterface.GetGroupListCallback() {
            @Override
            public void onLoadSuccess(ArrayList<TreeInfo> result) {
                view.onLoadGroupList(result);
            }

            @Override
            public void onLoadError(int errorCode) {
                view.onLoadError(errorCode);
            }
        });
    }

    @Override
    public void getMeetingTypeList() {
        source.getMeetingTypeList(new MeetingCenterInterface.GetMeetingTypeListCallback() {
            @Override
            public void onLoadSuccess(ArrayList<MeetingTypeInfo> result) {
                view.onLoadMeetingTypeList(result);
            }

            @Override
            public void onLoadError(int errorCode) {
                view.onLoadError(errorCode);
            }
        });
    }

    @Override
    public void getMeetingAddressList() {
        source.getMeetingAddressList(new MeetingCenterInterface.GetMeetingAddressListCallback() {
            @Override
            public void onLoadSuccess(ArrayList<MeetingRoomInfo> result) {
                view.onLoadMeetingAddressList(result);
            }

            @Override
            public void onLoadError(int errorCode) {
                view.onLoadError(errorCode);
            }
        });
    }

    /**
     * Passes the twenty form values to commitMeetingCreate unchanged and in the same order.
     * Seventeen of them are plain strings, including yes/no flags such as allowSign, so swapping
     * two of them still compiles and silently sends wrong values. The string format of each flag
     * is whatever the source expects.
     */
    @Override
    public void commitMeeting(String myGroupId, String title, String recordRoleId, String type, String address, String beginTime, String endTime, String content, String accountId,String managerGroupOnly,String summaryAttachmentOnly,String onlinePlatform,String hasTeam,String hasExercise,String allowSign,String allowExit,String allowRemind,ArrayList<Enclosure> enclosures, ArrayList<TreeInfo> joinedList,ArrayList<TreeInfo> attendeeList) {
        source.commitMeetingCreate(myGroupId, title, recordRoleId, type, address, beginTime, endTime, content, accountId,managerGroupOnly,summaryAttachmentOnly,onlinePlatform,hasTeam,hasExercise,allowSign,allowExit,allowRemind,enclosures,joinedList,attendeeList, new MeetingCenterInterface.CommitMeetingCallback() {
            @Override
            public void onCommitSuccess() {
                view.onMeetingCreate();
            }

            // A failure that carries a text result goes to onCreateFailed, separate from the
            // numeric error below.
            @Override
            public void onCommitFailed(String result) {
                view.onCreateFailed(result);
            }

            @Override
            public void onCommitError(int errorCode) {
                view.onLoadError(errorCode);
            }
        });
    }

    @Override
    public void getMeetingSignTypeList() {
        source.getMeetingSignTypeList(new MeetingCenterInterface.GetMeetingSignTypeListCallback() {
            @Override
            public void onGetMeetingSignTypeListSuccess(ArrayList<MeetingSignInfo> list) {
                view.onLoadMeetingSignList(list);
            }

            @Override
            public void onGetMeetingSignTypeListError(int errorCode) {
                view.onLoadError(errorCode);
            }
        });
    }

    /**
     * Hands the whole MeetingDetailInfo to the view unchanged, so the view reads whatever fields
     * it needs.
     */
    @Override
    public void getMeetingDetail(String meetingId) {
        source.getMeetingDetail(meetingId, new MeetingCenterInterface.GetMeetingDetailCallback() {
            @Override
            public void onGetMeetingDetailSuccess(MeetingDetailInfo result) {
                view.onGetMeetingDetail(result);
            }

            // Detail load errors are reported through the same view.onLoadError as the other
            // requests.
            @Override
            public void onGetMeetingDetailError(int errorCode) {
                view.onLoadError(errorCode);
            }
        });
    }

    @Override
    public void getMeetingRemindTypeList() {
        source.getMeetingRemindTypeList(new MeetingCenterInterface.GetMeetingRemindTypeListCallback() {
            @Override
            public void onGetMeetingRemindTypeSuccess(ArrayList<MeetingRemindInfo> list) {
                view.onLoadMeetingRemindList(list);
            }

            @Override
            public void onGetMeetingRemindTypeError(int errorCode) {
                view.onLoadError(errorCode);
            }
        });
    }

    /**
     * The index goes into uploadFile and comes back with the Enclosure in showUploadFileSuccess.
     * This lets the view match each finished upload to the slot it was requested for when several
     * files are uploaded.
     */
    @Override
    public void upLoadFile(File file, String id, boolean isPicture,int index) {
        source.uploadFile(file, id, isPicture,index, new MeetingCenterInterface.AddPlainUploadFileCallback() {
            @Override
            public void showUploadFileSuccess(Enclosure enclosure,int index) {
                view.onUpLoadFileSuccess(enclosure,index);
            }

            @Override
            public void showUploadFileProgress(int preProgress) {

            }

            @Override
            public void onUploadFileFailed(String errorMsg) {
                view.onUploadFileFailed(errorMsg);
            }
        });
    }

    /**
     * Mirrors commitMeeting, but sends meetingId in the third position where the create call sends
     * recordRoleId. Its callback has no text-failure path, so an edit failure reaches the view
     * only as a code through onLoadError, never through onCreateFailed.
     */
    @Override
    public void editMeeting(String groupId, String title, String meetingId, String type, String address, String beginTime, String endTime, String content, String accountId,String managerGroupOnly,String summaryAttachmentOnly,String onlinePlatform,String hasTeam,String hasExercise,String allowSign,String allowExit,String allowRemind,ArrayList<Enclosure> enclosures, ArrayList<TreeInfo> joinedList,ArrayList<TreeInfo> attendeeList) {
        source.commitMeetingEdit(groupId,title,meetingId,type,address,beginTime,endTime,content,accountId,managerGroupOnly,summaryAttachmentOnly,onlinePlatform,hasTeam,hasExercise,allowSign,allowExit,allowRemind,enclosures,joinedList,attendeeList, new MeetingCenterInterface.CommitMeetingEditCallback() {
            @Override
            public void onEditSuccess() {
                view.onMeetingEdit();
            }

            @Override
            public void onCommitError(int errorCode) {
                view.onLoadError(errorCode);
            }
        });
    }

    @Override
    public void start() {

    }


}
