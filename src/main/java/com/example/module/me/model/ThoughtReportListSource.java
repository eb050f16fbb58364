/*
 * Declares the list-and-delete contract for thought reports. getData fetches one page filtered by
 * status and delData removes one report by id. Each reports through its own listener as success,
 * error with message, or network failure.
 */
package com.example.module.me.model;

import com.example.module.me.bean.ThoughtReport;

import java.util.List;

public interface ThoughtReportListSource {

    void getData(String status, String page, String rows, GetListData callback);

    void delData(String id, DelData callback);

    interface GetListData {
        /**
         * 拿到参数未出错
         */
        void getListDataSuccess(List<ThoughtReport> list);

        /**
         * 拿到参数时出错
         */
        void getListDataError(String msg);

        /**
         * 掉接口网络出错
         */
        void getListDataFail();
    }

    interface DelData {
        /**
         * 拿到参数未出错
         */
        void delSuccess();

        /**
         * 拿到参数时出错
         */
        void delError(String msg);

        /**
         * 掉接口网络出错
         */
        void delFail();
    }
}
