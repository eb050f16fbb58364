package com.example.module_meeting.listener;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.bean.Enclosure;
import com.example.module_meeting.bean.MeetingPlanDetailInfo;
import com.example.module_meeting.bean.MeetingRoomInfo;
import com.example.module_meeting.bean.MeetingTypeInfo;
import com.example.module_meeting.bean.TreeInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 新建会议计划
 */
public interface MeetingPlanCreateContract {
    /**
     * View for creating and editing a plan; the same screen serves both flows.
     */
    interface View extends MeetingBaseView<Presenter> {
        //判断View是否是初始化
        boolean isActive();

        //加载分组
        void onLoadGroupList(ArrayList<TreeInfo> result);

        //加载会议类型
        void onLoadMeetingTypeList(ArrayList<MeetingTypeInfo> result);

        //加载会议地点
        void onLoadMeetingAddressList(ArrayList<MeetingRoomInfo> result);

        //计划新建成功
        void onMeetingPlanCreate();

        //计划新建失败
        void onMeetingPlanCreateFailed(String msg);

        //计划编辑成功
        void onEditMeetingPlan();

        //获取计划详情
        void onLoadMeetingPlanDetail(MeetingPlanDetailInfo info);

        //上传文件成功
        void onUpLoadFileSuccess(Enclosure enclosure, int requestCode);

        //上传文件失败
        void onUploadFileFailed(String msg);
    }

    /**
     * Create and edit take the same fields; edit takes the plan id first.
     */
    interface Presenter extends BasePresenter {
        //获取分组
        void getGroupList(String ParentId, String ParentCode);

        //获取会议类型列表
        void getMeetingTypeList();

        //获取会议地点列表
        void getMeetingAddressList();

        //上传文件
        void upLoadFile(File file, String Folder, boolean IsRouteByFolder, int requestCode);

        //创建计划
        void commitMeetingPlan(String Id, String PartyName, String GroupId, String TypeId,
                               String TypeName, String Theme, String Content, String StartTime,
                               String EndTime, String RoomId, String RoomName, String Contacts,
                               String PhoneNum, String Remark, String UserId, String Status,
                               ArrayList<Enclosure> AttachList);

        //获取计划详情
        void getMeetingPlanDetail(String PlanId);

        //编辑计划
        void commitMeetingPlanEdit(String Id, String PartyName, String GroupId, String TypeId,
                                   String TypeName, String Theme, String Content, String StartTime,
                                   String EndTime, String RoomId, String RoomName, String Contacts,
                                   String PhoneNum, String Remark, String UserId, String Status,
                                   ArrayList<Enclosure> AttachList);
    }
}
