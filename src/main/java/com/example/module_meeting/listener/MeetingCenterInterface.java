/*
 * Holds the callback interfaces that report how each meeting request ended. Success methods carry
 * the loaded data, such as lists of meetings, plans, groups or summaries, or take no argument for
 * commits, edits, sign-ins and deletes. Every nested interface except AddPlainUploadFileCallback
 * has an error method taking an int. CommitMeetingPlanCallback and CommitMeetingCallback also have
 * a failure method with a String message, and the upload callback also reports progress.
 */
package com.example.module_meeting.listener;

import com.example.module.common.bean.Enclosure;
import com.example.module_meeting.bean.MeetingDetailInfo;
import com.example.module_meeting.bean.MeetingInfo;
import com.example.module_meeting.bean.MeetingPlanDetailInfo;
import com.example.module_meeting.bean.MeetingPlanInfo;
import com.example.module_meeting.bean.MeetingRemindInfo;
import com.example.module_meeting.bean.MeetingRoomInfo;
import com.example.module_meeting.bean.MeetingSignInfo;
import com.example.module_meeting.bean.MeetingSummaryInfo;
import com.example.module_meeting.bean.MeetingTypeInfo;
import com.example.module_meeting.bean.MeetingUserInfo;
import com.example.module_meeting.bean.TreeInfo;

import java.util.ArrayList;

/**
 * 各种接口的回调
 */
public interface MeetingCenterInterface {

    /**
     * 获取我的会议列表数据的回调
     */
    interface GetMyMeetPageListCallback {
        /**
         * The whole result comes as one ArrayList of MeetingInfo.
         */
        void onLoadSuccess(ArrayList<MeetingInfo> result);

        void onLoadError(int type);
    }

    /**
     * 获取计划列表数据的回调
     */
    interface GetMeetingPlanListCallback {
        void onLoadSuccess(ArrayList<MeetingPlanInfo> result);

        void onLoadError(int type);
    }

    /**
     * 获取分组列表数据回调
     */
    interface GetGroupListCallback {
        void onLoadSuccess(ArrayList<TreeInfo> result);

        void onLoadError(int type);
    }

    /**
     * 获取会议类型列表数据回调
     */
    interface GetMeetingTypeListCallback {
        void onLoadSuccess(ArrayList<MeetingTypeInfo> result);

        void onLoadError(int type);
    }

    /**
     * 获取会议地点列表数据回调
     */
    interface GetMeetingAddressListCallback {
        void onLoadSuccess(ArrayList<MeetingRoomInfo> result);

        void onLoadError(int type);
    }

    /**
     * 提交会议计划数据的回调
     */
    interface CommitMeetingPlanCallback {
        void onCommitSuccess();

        /**
         * Separate from onCommitError: this method takes a String message, that one an int.
         */
        void onCommitFailed(String msg);

        void onCommitError(int type);
    }
    /**
     * 编辑计划列表数据的回调
     */
    interface EditMeetingPlanCallback {
        void onEditSuccess();

        void onEditError(int type);
    }

    /**
     * 提交新建会议数据的回调
     */
    interface CommitMeetingCallback {
        void onCommitSuccess();

        void onCommitFailed(String msg);

        void onCommitError(int type);
    }

    /**
     * 编辑提交会议数据的回调
     */
    interface CommitMeetingEditCallback {
        void onEditSuccess();

        void onCommitError(int type);
    }

    /**
     * 添加参会人数据的回调
     */
    interface GetMeetingJoinListCallback {
        /**
         * Delivers TreeInfo nodes, the same type GetGroupListCallback delivers.
         */
        void onGetJoinListSuccess(ArrayList<TreeInfo> result);

        void onGetJoinListError(int type);
    }

    /**
     * 获取会议记录列表数据的回调
     */
    interface GetMeetingRecordListCallback {
        /**
         * Signals success without passing any records.
         */
        void onGetRecordListSuccess();

        void onGetRecordListError(int type);
    }

    /**
     * 获取提醒方式列表数据的回调
     */
    interface GetMeetingRemindTypeListCallback {
        void onGetMeetingRemindTypeSuccess(ArrayList<MeetingRemindInfo> result);

        void onGetMeetingRemindTypeError(int type);
    }

    /**
     * 获取签到方式列表数据的回调
     */
    interface GetMeetingSignTypeListCallback {
        void onGetMeetingSignTypeListSuccess(ArrayList<MeetingSignInfo> result);

        void onGetMeetingSignTypeListError(int type);
    }

    /**
     * 获取签到人员列表数据的回调
     */
    interface GetMeetingUserListCallback {
        /**
         * Delivers one MeetingUserInfo rather than a list, the type
         * MeetingDetailContract.View.onGetMeetUserPageList also takes.
         */
        void onGetMeetingUserListSucess(MeetingUserInfo result);

        void onGetMeetingUserListError(int type);
    }

    /**
     * 获取会议详情数据的回调
     */
    interface GetMeetingDetailCallback {
        void onGetMeetingDetailSuccess(MeetingDetailInfo result);

        void onGetMeetingDetailError(int type);
    }

    /**
     * 获取会议总结列表数据的回调
     */
    interface GetMeetingSummaryListCallback {
        void onGetMeetingSummaryListSuccess(ArrayList<MeetingSummaryInfo> result);

        void onGetMeetingSummaryListError(int type);
    }

    /**
     * 获取会议总结详情数据的回调
     */
    interface GetMeetingSummaryDetailCallback {
        /**
         * Signals success without passing the summary itself.
         */
        void onGetMeetingSummarySuccess();

        void onGetMeetingSummaryError(int type);
    }
/**
 * 创建会议总结的回调
 */
    interface CreateMeetingSummaryCallback {
        void onCreateSummarySuccess();

        void onCreateSummaryError(int type);
    }
    /**
     * 签到的回调
     */
    interface MeetingSignCallback {
        void onSignSuccess();

        void onSignError(int type);
    }
    /**
     * 添加附件的回调
     */
    interface AddPlainUploadFileCallback {
        /**
         * The requestCode given to MeetingCreateContract's upLoadFile comes back here with the
         * Enclosure, so a caller with several uploads can tell which one finished.
         */
        void showUploadFileSuccess(Enclosure enclosure, int requestCode);

        /**
         * The upload failure path has a String message only and no int error code.
         */
        void onUploadFileFailed(String msg);

        /**
         * Progress is passed as a bare int.
         */
        void showUploadFileProgress(int progress);
    }
    /**
     * 获取计划详情的回调
     */
    interface GetMeetingPlanDetailCallback {
        /**
         * Delivers one MeetingPlanDetailInfo, the type
         * MeetingPlanDetailContract.View.onGetMeetingPlanDetail takes.
         */
        void onGetMeetingPlanDetailSuccess(MeetingPlanDetailInfo info);

        void onGetPlanError(int type);
    }
    /**
     * 获取总结详情的回调
     */
    interface GetSummaryDetilsCallBack {
        /**
         * Delivers one MeetingSummaryInfo, the same type GetMeetingSummaryListCallback delivers in
         * a list.
         */
        void onGetSummarySuccess(MeetingSummaryInfo info);

        void onGetSummaryError(int type);
    }
    /**
     * 删除总结的回调
     */
    interface DeleteSummaryCallBack {
        void onDeleteSummarySuccess();

        void onDeleteSummaryError(int type);
    }
}
