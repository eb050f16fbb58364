package com.example.module_meeting.listener;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.bean.Enclosure;

import java.util.ArrayList;

/**
 * 会议计划审核
 */
public interface MeetingPlanToExamineContract {
    /**
     * View of the approver's pass or reject.
     */
    interface View extends MeetingBaseView<Presenter> {
        //审核完成
        void onEditMeetingPlan();
    }

    /**
     * Sends the plan back with its new Status (1 pass, 3 reject) and the approver's Remark.
     */
    interface Presenter extends BasePresenter {
        //审核计划
        void commitMeetingPlanEdit(String Id, String PartyName, String GroupId, String TypeId,
                                   String TypeName, String Theme, String Content, String StartTime,
                                   String EndTime, String RoomId, String RoomName, String Contacts,
                                   String PhoneNum, String Remark, String UserId, String Status,
                                   ArrayList<Enclosure> AttachList);
    }
}
