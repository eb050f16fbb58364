/*
 * Loads pages of meetings for a meeting center list: getMyMeetPageList passes its filters to a
 * MeetingSource created from the Context and delivers the MeetingInfo list or the error code to
 * the view.
 */
package com.example.module_meeting.presenter;

import android.content.Context;

import com.example.module_meeting.bean.MeetingInfo;
import com.example.module_meeting.listener.MeetingCenterContract;
import com.example.module_meeting.listener.MeetingCenterInterface;
import com.example.module_meeting.source.MeetingSource;

import java.util.ArrayList;

public class MeetingForManagerPresenter implements MeetingCenterContract.Presenter {
    private MeetingCenterContract.View view;
    private MeetingSource source;


    public MeetingForManagerPresenter(MeetingCenterContract.View view, Context context) {
        this.view = view;
        source = new MeetingSource(context);
    }

    @Override
    public void start() {

    }

    /**
     * All eight filters are strings, so their order in the call to the source must match exactly,
     * because a swap would still compile. The lastId and loadMore values are forwarded as given,
     * and the presenter keeps no earlier page.
     */
    @Override
    public void getMyMeetPageList(String lastId, String loadMore, String type, String pageSize,String timeState, String address, String key,String accountId) {
        source.getMyMeetPageList(lastId, loadMore, type, pageSize, timeState,address, key,accountId,new MeetingCenterInterface.GetMyMeetPageListCallback() {
            @Override
            public void onLoadSuccess(ArrayList<MeetingInfo> result) {
                view.onLoadMyMeetPageList(result);
            }

            @Override
            public void onLoadError(int errorCode) {
                view.onLoadError(errorCode);
            }
        });
    }
}
