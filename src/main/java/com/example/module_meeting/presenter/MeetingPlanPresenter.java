/*
 * Connects one plan tab's view to MeetingSource. The list request passes the filter and paging
 * strings through unchanged, and the callback forwards either the result list or the error code
 * straight to the view.
 */
package com.example.module_meeting.presenter;

import android.content.Context;

import com.example.module_meeting.bean.MeetingPlanInfo;
import com.example.module_meeting.listener.MeetingCenterInterface;
import com.example.module_meeting.listener.MeetingPlanContract;
import com.example.module_meeting.source.MeetingSource;

import java.util.ArrayList;

/**
 * Presenter for one tab of the meeting plans: a page of MeetPlanPageList by theme, type and
 * status.
 */
public class MeetingPlanPresenter implements MeetingPlanContract.Presenter {
    private MeetingPlanContract.View view;
    private MeetingSource source;

    public MeetingPlanPresenter(MeetingPlanContract.View view, Context context) {
        this.view = view;
        // Each presenter builds its own MeetingSource from the given context.
        source = new MeetingSource(context);
    }

    @Override
    public void getMeetingPlanList(String groupId, String theme, String typeId, String status,
                                   String sort, String order, String page, String rows) {
        // Page and rows are strings, and nothing is checked or changed here before the source
        // receives them.
        source.getMeetingPlanList(groupId, theme, typeId, status, sort, order, page, rows,
                new MeetingCenterInterface.GetMeetingPlanListCallback() {
                    @Override
                    public void onLoadSuccess(ArrayList<MeetingPlanInfo> result) {
                        view.onLoadMeetingPlanList(result);
                    }

                    @Override
                    public void onLoadError(int errorCode) {
                        view.onLoadError(errorCode);
                    }
                });
    }

    /**
     * Nothing loads here; data is fetched only when getMeetingPlanList is called.
     */
    @Override
    public void start() {

    }
}
