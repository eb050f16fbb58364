/*
 * Abstracts where course channels come from. getChannelList delivers its result asynchronously
 * through LoadChannelCallback and does not return a value.
 */
package com.example.module.courses.data;

import com.example.module.courses.data.bean.CourseChannelBean;

import java.util.List;

public interface ChannelDataSource {
    /**
     * There are four outcomes: a channel list, no data, error text, or a numeric failure code with
     * a message.
     */
    interface LoadChannelCallback {
        /**
         * 频道请求成功
         */
        void onChannelLoaded(List<CourseChannelBean> courses);
        /**
         * 数据不可用
         */
        void onDataNotAvailable();
        /**
         * 请求错误
         */
        void onChannelLoadedError(String error);
        /**
         * 请求不正确
         */
        void onChannelLoadedFail(int code,String message);
    }
    /**
     * 获取请求数据
     */
    void getChannelList(LoadChannelCallback callback);
}
