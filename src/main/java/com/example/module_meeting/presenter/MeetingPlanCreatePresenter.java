/*
 * Backs a meeting plan form used both to create a plan and to edit one. It loads group, meeting
 * type and room lists, uploads attachment files, loads an existing plan's detail, and commits
 * either a new plan or changes to one. All requests go through one MeetingSource made from the
 * Context, each with a callback that forwards the outcome to the view. Every numeric error code
 * lands on view.onLoadError; text failures reach onMeetingPlanCreateFailed for a new plan and
 * onUploadFileFailed for an upload.
 */
package com.example.module_meeting.presenter;

import android.content.Context;

import com.example.module.common.bean.Enclosure;
import com.example.module_meeting.bean.MeetingPlanDetailInfo;
import com.example.module_meeting.bean.MeetingRoomInfo;
import com.example.module_meeting.bean.MeetingTypeInfo;
import com.example.module_meeting.bean.TreeInfo;
import com.example.module_meeting.listener.MeetingCenterInterface;
import com.example.module_meeting.listener.MeetingPlanCreateContract;
import com.example.module_meeting.source.MeetingSource;

import java.io.File;
import java.util.ArrayList;

public class MeetingPlanCreatePresenter implements MeetingPlanCreateContract.Presenter {

    /**
     * Set once in the constructor; every callback calls it without a null check.
     */
    MeetingPlanCreateContract.View view;
    MeetingSource source;

    public MeetingPlanCreatePresenter(MeetingPlanCreateContract.View view, Context context) {
        this.view = view;
        source = new MeetingSource(context);
    }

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
     * The index goes into uploadFile and returns with the Enclosure on success, so the view can
     * place each uploaded file in the slot it was requested for.
     */
    @Override
    public void upLoadFile(File file, String id, boolean isPicture, int index) {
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
     * Seventeen plan values, sixteen strings and the attachment list, are passed to
     * commitMeetingPlanCreate in the same order. Because nearly all are strings, reordering any
     * two still compiles and sends wrong values.
     */
    @Override
    public void commitMeetingPlan(String myGroupId, String title, String recordRoleId, String type, String address, String beginTime, String endTime, String content, String accountId, String alarmAttachmentOnly, String recordUserId, String recordDate, String contactGroupId, String contactUser, String remark, String contentAttachmentOnly, ArrayList<Enclosure> enclosureList) {
        source.commitMeetingPlanCreate(myGroupId, title, recordRoleId, type, address, beginTime, endTime, content, accountId,alarmAttachmentOnly,recordUserId,recordDate,contactGroupId,contactUser,remark,contentAttachmentOnly,enclosureList, new MeetingCenterInterface.CommitMeetingPlanCallback() {
            @Override
            public void onCommitSuccess() {
                view.onMeetingPlanCreate();
            }

            // A text failure reaches onMeetingPlanCreateFailed, kept apart from numeric errors.
            @Override
            public void onCommitFailed(String result) {
                view.onMeetingPlanCreateFailed(result);
            }

            @Override
            public void onCommitError(int errorCode) {
                view.onLoadError(errorCode);
            }
        });
    }

    /**
     * Loads a plan for editing; failures reach the view as codes through onLoadError.
     */
    @Override
    public void getMeetingPlanDetail(String planId) {
        source.getMeetingPlanDetail(planId, new MeetingCenterInterface.GetMeetingPlanDetailCallback() {
            @Override
            public void onGetMeetingPlanDetailSuccess(MeetingPlanDetailInfo info) {
                view.onLoadMeetingPlanDetail(info);
            }

            @Override
            public void onGetPlanError(int messsageCode) {
                view.onLoadError(messsageCode);
            }
        });
    }

    /**
     * Takes the same fields as commitMeetingPlan, except that meetingPlanId replaces myGroupId in
     * the first position. Its callback has only success and a numeric error, so an edit failure
     * never reaches onMeetingPlanCreateFailed.
     */
    @Override
    public void commitMeetingPlanEdit(String meetingPlanId, String title, String recordRoleId, String type, String address, String beginTime, String endTime, String content, String accountId, String alarmAttachmentOnly, String recordUserId, String recordDate, String contactGroupId, String contactUser, String remark, String contentAttachmentOnly, ArrayList<Enclosure> enclosureList) {
        source.commitMeetingPlanEdit(meetingPlanId,title,recordRoleId,type,address,beginTime,endTime,content,accountId,alarmAttachmentOnly,recordUserId,recordDate,contactGroupId,contactUser,remark,contentAttachmentOnly,enclosureList, new MeetingCenterInterface.EditMeetingPlanCallback() {
            @Override
            public void onEditSuccess() {
                view.onEditMeetingPlan();
            }

            @Override
            public void onEditError(int errorCode) {
                view.onLoadError(errorCode);
            }
        });
    }

    @Override
    public void start() {

    }

}
