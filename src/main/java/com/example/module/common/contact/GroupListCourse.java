/*
 * Contract between a group-list presenter, asked with a type string, and the view it reports a
 * GroupInfo list to.
 */
package com.example.module.common.contact;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.GroupInfo;

import java.util.List;

public interface GroupListCourse {
    interface  Presenter extends BasePresenter {
        void getGroupList(String type);
    }
    interface View extends BaseView<Presenter> {
        void getGroupListSuccess(List<GroupInfo> groupInfoList);
        /**
         * Carries no failure detail.
         */
        void getGroupListError();
    }
}
