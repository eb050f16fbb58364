/*
 * Sends an approver's decision on a meeting plan to MeetingSource and reports the outcome to the
 * view. The view calls commitMeetingPlanEdit with the plan's fields, its new status and the
 * remark. The source's EditMeetingPlanCallback then ends in view.onEditMeetingPlan on success, or
 * in view.onLoadError with the error code. start does nothing, so no call order is needed beyond
 * building the presenter with its view and context.
 */
package com.example.module_meeting.presenter;

import android.content.Context;

import com.example.module.common.bean.Enclosure;
import com.example.module_meeting.listener.MeetingCenterInterface;
import com.example.module_meeting.listener.MeetingPlanToExamineContract;
import com.example.module_meeting.source.MeetingSource;

import java.util.ArrayList;

/**
 * Presenter for the approver's review of a plan: the plan goes back to MeetPlanAudit with its new
 * status and the remark.
 */
public class MeetingPlanToExaminePresenter implements MeetingPlanToExamineContract.Presenter {
    private MeetingPlanToExamineContract.View view;
    private MeetingSource source;

    public MeetingPlanToExaminePresenter(MeetingPlanToExamineContract.View view, Context context) {
        this.view = view;
        // Each presenter builds its own MeetingSource from the context it is given and keeps it
        // for its lifetime.
        source = new MeetingSource(context);
    }

    @Override
    public void commitMeetingPlanEdit(String id, String partyName, String groupId, String typeId,
                                      String typeName, String theme, String content,
                                      String startTime, String endTime, String roomId,
                                      String roomName, String contacts, String phoneNum,
                                      String remark, String userId, String status,
                                      ArrayList<Enclosure> enclosureList) {
        // Every field goes through unchanged and in the same order; the presenter checks nothing,
        // so empty or null values reach the source as given.
        source.commitMeetingPlanToExamine(id, partyName, groupId, typeId, typeName, theme, content,
                startTime, endTime, roomId, roomName, contacts, phoneNum, remark, userId, status,
                enclosureList, new MeetingCenterInterface.EditMeetingPlanCallback() {
                    @Override
                    public void onEditSuccess() {
                        view.onEditMeetingPlan();
                    }

                    @Override
                    public void onEditError(int errorCode) {
                        // A failure carries only an integer code; what to show for it is left to
                        // the view.
                        view.onLoadError(errorCode);
                    }
                });
    }

    @Override
    public void start() {

    }
}
