/*
 * Pairs a view and presenter for adding a supplement plan: the presenter submits name, content,
 * group, user ids and attachments, and the view hears success or error.
 */
package com.example.module_urgenttasks.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.Enclosure;

import java.util.List;

public interface SupplementTasksContract {
    interface View extends BaseView<Presenter> {
        //添加计划成功
        void addSupplementTasksSuccess();

        //添加计划失败
        void addSupplementTasksError();

    }

    interface Presenter extends BasePresenter {
        void submitSupplementTask(String Name, String Content, String Group, String usersId, List<Enclosure> Enclosure, String usersId1);
    }

}
