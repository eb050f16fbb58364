/*
 * Loads one level of a group tree for a group list screen: getGroupList sends both arguments to a
 * MeetingSource built from the Context and forwards either the TreeInfo list or the numeric error
 * code to the view, keeping no copy of the result.
 */
package com.example.module_meeting.presenter;

import android.content.Context;

import com.example.module_meeting.bean.TreeInfo;
import com.example.module_meeting.listener.GroupListContract;
import com.example.module_meeting.listener.MeetingCenterInterface;
import com.example.module_meeting.source.MeetingSource;

import java.util.ArrayList;

public class GroupListPresenter implements GroupListContract.Presenter {
    GroupListContract.View view;
    MeetingSource source;

    /**
     * The view must be non-null, because each callback calls it without a check.
     */
    public GroupListPresenter(GroupListContract.View view, Context context) {
        source = new MeetingSource(context);
        this.view = view;
    }

    @Override
    public void getGroupList(String managerGroupOnly, String parentId) {
        source.getGroupTreeOneLevel(managerGroupOnly, parentId, new MeetingCenterInterface.GetGroupListCallback() {
            @Override
            public void onLoadSuccess(ArrayList<TreeInfo> result) {
                view.onLoadGroupList(result);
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
