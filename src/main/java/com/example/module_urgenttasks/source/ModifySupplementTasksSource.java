/*
 * Declares the edit of an existing supplement entry under a task, sending an entry id, its task
 * id, text fields, attachments and a push flag, with the outcome reported only as success or
 * error.
 */
package com.example.module_urgenttasks.source;

import com.example.module.common.bean.Enclosure;

import java.util.List;

public interface ModifySupplementTasksSource {
    //修改补充任务
    void addSupplementTasksPlain(String id, String taskId, String name, String remarks, String endTime, List<Enclosure> enclosures, String pushMsgFlag, AddSupplementTasksPlainCallBack callBack);


    public interface AddSupplementTasksPlainCallBack {
        void addSupplementTasksSuccess();

        void addSupplementTasksError();
    }

}
