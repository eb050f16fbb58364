/*
 * Pairs a view and presenter for editing a supplement plan: the presenter submits its fields and
 * attachments, and the view hears success or error.
 */
package com.example.module_urgenttasks.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.Enclosure;

import java.util.List;

public interface ModifySupplementTasksCourse {
    interface View extends BaseView<Presenter> {
        //添加计划成功
        void addSupplementTasksSuccess();

        //添加计划失败
        void addSupplementTasksError();

    }

    interface Presenter extends BasePresenter {
        /**
         * Takes both a String named Enclosure and a list of Enclosure objects as separate
         * arguments.
         */
        void submitSupplementTask(String Name, String Content, String Group, String usersId, String Enclosure, List<com.example.module.common.bean.Enclosure> list, String usersId1);
    }
}
