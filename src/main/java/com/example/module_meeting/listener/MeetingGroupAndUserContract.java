/*
 * Defines the view and presenter pair for picking meeting groups and users, both delivered as
 * TreeInfo lists.
 */
package com.example.module_meeting.listener;

import com.example.module.common.base.BasePresenter;
import com.example.module_meeting.bean.TreeInfo;

import java.util.ArrayList;

/**
 * 分组列表
 */
public interface MeetingGroupAndUserContract {
    /**
     * Groups and users both arrive as TreeInfo lists, through separate methods.
     */
    interface View extends MeetingBaseView<Presenter> {
        //检查View是否处于初始化状态
        boolean isActive();

        //添加分组
        void onGetGroupList(ArrayList<TreeInfo> result);

        //添加人员
        void onGetMeetingUserList(ArrayList<TreeInfo> result);
    }

    /**
     * getMeetingUserList takes nine string filters and paging values, ending with Keyword and
     * Flag.
     */
    interface Presenter extends BasePresenter {
        //获取分组列表
        void getGroupList(String parentId, String sign);

        //获取人员列表
        void getMeetingUserList(String MeetId, String DeptId, String TypeId,
                                String Sort, String Order, String Page, String Rows, String Keyword, String Flag);
    }
}
