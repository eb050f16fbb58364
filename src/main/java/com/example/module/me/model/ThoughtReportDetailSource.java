/*
 * Declares the contract for loading one thought report's detail by id. The outcome reaches a
 * GetDetailData listener as success, data error or network failure.
 */
package com.example.module.me.model;

public interface ThoughtReportDetailSource {

    void getDetailData(String id,GetDetailData callback);


    interface GetDetailData {
        /**
         * 拿到参数未出错
         */
        void getDetailDataSuccess();
        /**
         * 拿到参数时出错
         */
        void getDetailDataError();

        /**
         * 掉接口网络出错
         */
        void getDetailDataFail();
    }
}
