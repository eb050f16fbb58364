/*
 * Defines the view and presenter pair for creating and editing a meeting. The presenter loads the
 * option lists the form needs (groups, sign types, remind types, meeting types and addresses),
 * submits the meeting, and uploads attachments. The view has one method for each of these results,
 * plus a String failure for creation and the inherited int error.
 */
package com.example.module_meeting.listener;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.bean.Enclosure;
import com.example.module_meeting.bean.MeetingDetailInfo;
import com.example.module_meeting.bean.MeetingRemindInfo;
import com.example.module_meeting.bean.MeetingRoomInfo;
import com.example.module_meeting.bean.MeetingSignInfo;
import com.example.module_meeting.bean.MeetingTypeInfo;
import com.example.module_meeting.bean.TreeInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 新建会议
 */
public interface MeetingCreateContract {
    /**
     * onCreateFailed takes a String message, while other failures arrive as an int through the
     * inherited onLoadError.
     */
    interface View extends MeetingBaseView<Presenter> {
        //判断View是否是初始化
        boolean isActive();

        //会议新建成功
        void onMeetingCreate();

        //会议新建失败
        void onCreateFailed(String msg);

        //会议编辑成功
        void onMeetingEdit();

        //获取会议详情
        void onGetMeetingDetail(MeetingDetailInfo info);

        //加载会议与会人分组
        void onLoadGroupList(ArrayList<TreeInfo> result);

        //加载会议地点
        void onLoadMeetingAddressList(ArrayList<MeetingRoomInfo> result);

        //加载提醒类别信息
        void onLoadMeetingRemindList(ArrayList<MeetingRemindInfo> result);

        //加载签到方式信息
        void onLoadMeetingSignList(ArrayList<MeetingSignInfo> result);

        //加载会议类型
        void onLoadMeetingTypeList(ArrayList<MeetingTypeInfo> result);

        //上传文件成功
        void onUpLoadFileSuccess(Enclosure enclosure, int requestCode);

        //上传文件失败
        void onUploadFileFailed(String msg);
    }

    /**
     * commitMeeting and editMeeting take the same twenty parameters in the same order: seventeen
     * strings, then the Enclosure attachment list and two TreeInfo lists for groups and users.
     * upLoadFile's requestCode comes back in the view's onUpLoadFileSuccess.
     */
    interface Presenter extends BasePresenter {
        //获取会议详情
        void getMeetingDetail(String MeetId);

        //创建会议
        void commitMeeting(String MeetName, String MeetTypeId, String StartTime,
                           String EndTime, String AddressId, String AddressContent,
                           String MeetLeader, String MeetLeaderDept, String PreUser,
                           String PreUserRole, String SignType, String RemindType, String RemindTime,
                           String MeetUser, String MeetUserRole, String MeetContent,
                           String Remark, ArrayList<Enclosure> Attachments,
                           ArrayList<TreeInfo> MeetGroupInfo, ArrayList<TreeInfo> MeetUserInfo);

        //编辑会议
        void editMeeting(String MeetName, String MeetTypeId, String StartTime,
                         String EndTime, String AddressId, String AddressContent,
                         String MeetLeader, String MeetLeaderDept, String PreUser,
                         String PreUserRole, String SignType, String RemindType, String RemindTime,
                         String MeetUser, String MeetUserRole, String MeetContent,
                         String Remark, ArrayList<Enclosure> Attachments,
                         ArrayList<TreeInfo> MeetGroupInfo, ArrayList<TreeInfo> MeetUserInfo);

        //获取会议与会人分组
        void getGroupList(String parentId, String sign);

        //获取签到方式请求
        void getMeetingSignTypeList();

        //获取提醒方式类别列表
        void getMeetingRemindTypeList();

        //获取会议类型列表
        void getMeetingTypeList();

        //获取会议地点列表
        void getMeetingAddressList();

        //上传文件
        void upLoadFile(File file, String Folder, boolean IsRouteByFolder, int requestCode);
    }
}
