/*
 * Declares creation of a supplement entry under a task with name, remarks, end time, attachments
 * and a push flag, reporting only success or failure.
 */
package com.example.module_urgenttasks.source;

import com.example.module.common.bean.Enclosure;

import java.util.List;

public interface SupplementTasksSource {
    //新建补充任务
    void addSupplementTasksPlain(String id, String name, String remarks, String endTime, List<Enclosure> fileDataList, String pushMsgFlag, AddSupplementTasksPlainCallBack callBack);

    public interface AddSupplementTasksPlainCallBack {
        void addSupplementTasksSuccess();

        void addSupplementTasksError();
    }
}
