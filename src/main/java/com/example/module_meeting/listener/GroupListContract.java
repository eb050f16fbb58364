/*
 * Defines the view and presenter pair for a group list: the presenter takes a parent id and a key,
 * and the view gets TreeInfo lists or an error code.
 */
package com.example.module_meeting.listener;

import com.example.module.common.base.BasePresenter;
import com.example.module_meeting.bean.TreeInfo;

import java.util.ArrayList;

/**
 * 分组列表
 */
public interface GroupListContract {
    interface View extends MeetingBaseView<Presenter> {
        //检查是否处于活动状态
        boolean isActive();

        //加载分组列表成功
        void onLoadGroupList(ArrayList<TreeInfo> groupList);
    }

    /**
     * getGroupList's matching view method is onLoadGroupList.
     */
    interface Presenter extends BasePresenter {
        //获取分组列表
        void getGroupList(String parentId, String key);
    }
}
