/*
 * Defines course and channel fetches whose results come back through the nested callbacks: a list
 * or a message for courses, but only a list for channels, since ChannelCallBack has no failure
 * method.
 */
package com.example.module_video.data;

import com.example.module_video.bean.ChannelBean;
import com.example.module_video.bean.CourseInfo;

import java.util.List;

public interface CourseDataSource {

    interface CourseCallBack {
        void onGetCourseSuccess(List<CourseInfo> CourseList);

        void onCourseFailure(String msg);
    }

    interface ChannelCallBack {
        void onCCtvChannel(List<ChannelBean> channelBeans);
    }

    void getIntellCourseList(int viewType, CourseCallBack loadCallback);

    void getNewCourseList(int type, CourseCallBack courseCallBack);

    void getCCtvReleaseCourseList(int page, CourseCallBack courseCallBack);

    void getCCtvChannelList(ChannelCallBack seriesChannelCallBack);
}
