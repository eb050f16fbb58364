/*
 * Loads one set of meeting minutes by id and hands the result to the detail view.
 * getMeetingSummaryDetail forwards the id to MeetingSource.getSummary. That call's callback passes
 * the MeetingSummaryInfo to view.onLoadMeetingSummary, or an error code to view.onLoadError.
 */
package com.example.module_meeting.presenter;

import android.content.Context;

import com.example.module_meeting.bean.MeetingSummaryInfo;
import com.example.module_meeting.listener.MeetingCenterInterface;
import com.example.module_meeting.listener.MeetingSummaryDetailContract;
import com.example.module_meeting.source.MeetingSource;

/**
 * Presenter for one set of minutes. It asks MeetingSource.getSummary, the call that hands the
 * minutes back (getMeetingSummaryDetail reports success without them).
 */
public class MeetingSummaryDetailPresenter implements MeetingSummaryDetailContract.Presenter {
    private MeetingSummaryDetailContract.View view;
    private MeetingSource source;

    public MeetingSummaryDetailPresenter(MeetingSummaryDetailContract.View view, Context context) {
        this.view = view;
        source = new MeetingSource(context);
    }

    @Override
    public void getMeetingSummaryDetail(int summaryId) {
        // The presenter keeps no state between calls, so calling this again just issues another
        // request, and each answer goes to the view as it arrives.
        source.getSummary(summaryId, new MeetingCenterInterface.GetSummaryDetilsCallBack() {
            @Override
            public void onGetSummarySuccess(MeetingSummaryInfo info) {
                view.onLoadMeetingSummary(info);
            }

            @Override
            public void onGetSummaryError(int errorCode) {
                view.onLoadError(errorCode);
            }
        });
    }

    @Override
    public void start() {

    }
}
