/*
 * Fetches one page of the user's meetings through MeetingSource.getMyMeetPageList and hands the
 * list or an error code to the view. Every filter and paging value is a string passed through
 * untouched, and the presenter keeps no page counter, so the view owns paging and sorting.
 */
package com.example.module_meeting.presenter;

import android.content.Context;

import com.example.module_meeting.bean.MeetingInfo;
import com.example.module_meeting.listener.MeetingCenterInterface;
import com.example.module_meeting.listener.MyMeetingContract;
import com.example.module_meeting.source.MeetingSource;

import java.util.ArrayList;

/**
 * Presenter for one tab of the user's own meetings: a page of MyMeetPageList by name, type and
 * status.
 */
public class MyMeetingPresenter implements MyMeetingContract.Presenter {
    private MyMeetingContract.View view;
    private MeetingSource source;

    public MyMeetingPresenter(MyMeetingContract.View view, Context context) {
        this.view = view;
        source = new MeetingSource(context);
    }

    @Override
    public void getMyMeetingList(String meetName, String groupId, String typeId, String status,
                                 String sort, String order, String page, String rows) {
        // The list is passed on as received; whether it replaces or extends what is shown is up to
        // onLoadMyMeetingList.
        source.getMyMeetPageList(meetName, groupId, typeId, status, sort, order, page, rows,
                new MeetingCenterInterface.GetMyMeetPageListCallback() {
                    @Override
                    public void onLoadSuccess(ArrayList<MeetingInfo> result) {
                        view.onLoadMyMeetingList(result);
                    }

                    @Override
                    public void onLoadError(int errorCode) {
                        view.onLoadError(errorCode);
                    }
                });
    }

    @Override
    public void start() {

    }
}
