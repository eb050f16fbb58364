/*
 * Feeds a picker of groups and meeting users. getGroupList loads one level of the group tree and
 * getMeetingUserList loads a filtered page of users for a meeting, and both results arrive as
 * TreeInfo lists. The view can therefore show groups and people with the same item type. Both
 * requests go through a MeetingSource built from the Context and share view.onLoadError for
 * failures.
 */
package com.example.module_meeting.presenter;

import android.content.Context;

import com.example.module_meeting.bean.TreeInfo;
import com.example.module_meeting.listener.MeetingCenterInterface;
import com.example.module_meeting.listener.MeetingGroupAndUserContract;
import com.example.module_meeting.source.MeetingSource;

import java.util.ArrayList;

public class MeetingGroupAndUserPresenter implements MeetingGroupAndUserContract.Presenter{

    MeetingGroupAndUserContract.View view;
    MeetingSource source;

    public MeetingGroupAndUserPresenter(MeetingGroupAndUserContract.View view, Context context) {
        this.view = view;
        source = new MeetingSource(context);
    }

    /**
     * myGroupId and userId fill the two positions of getGroupTreeOneLevel that the other
     * presenters fill with managerGroupOnly and parentId.
     */
    @Override
    public void getGroupList(String myGroupId, String userId) {
        source.getGroupTreeOneLevel(myGroupId, userId, new MeetingCenterInterface.GetGroupListCallback() {
            @Override
            public void onLoadSuccess(ArrayList<TreeInfo> result) {
                view.onGetGroupList(result);
            }

            @Override
            public void onLoadError(int errorCode) {
                view.onLoadError(errorCode);
            }
        });
    }

    /**
     * Nine string filters are passed in order to getMeetingJoinList. The resulting list reaches
     * the view through onGetMeetingUserList.
     */
    @Override
    public void getMeetingUserList(String meetingId, String groupId, String lastId, String pageSize, String teamId, String queryKey, String accountStatusOnly,String state,String meetingJoinedOnly) {
        source.getMeetingJoinList(meetingId, groupId, lastId, pageSize, teamId, queryKey, accountStatusOnly,state,meetingJoinedOnly, new MeetingCenterInterface.GetMeetingJoinListCallback() {
            @Override
            public void onGetJoinListSuccess(ArrayList<TreeInfo> list) {
                view.onGetMeetingUserList(list);
            }

            @Override
            public void onGetJoinListError(int errorCode) {
                view.onLoadError(errorCode);
            }
        });
    }

    @Override
    public void start() {

    }
}
