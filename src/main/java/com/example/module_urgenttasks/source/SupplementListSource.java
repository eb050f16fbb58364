/*
 * Declares a paged lookup of supplement entries for one task id, returning the parsed list or an
 * error through a callback.
 */
package com.example.module_urgenttasks.source;

import com.example.module_urgenttasks.bean.SupplementListInfo;

import java.util.List;

public interface SupplementListSource {

    //补充任务列表
    void getList(int pages, int rows, String id, Getlist callback);

    public interface Getlist {
        public void getListSuccess(List<SupplementListInfo> datas);

        void getListError();
    }
}
