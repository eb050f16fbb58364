/*
 * Abstracts fetching a page of courses, filtered by channel and search key, and reports through a
 * callback with only success or no-data outcomes.
 */
package com.example.module.courses.data;

import com.example.module.courses.data.bean.CourseInfoBean;

import java.util.List;

public interface CourseDataSource {
    interface LoadCoursesCallback {
        /**
         * 课程请求成功
         */
        void onCourseLoaded(List<CourseInfoBean> courses);
        /**
         * 数据不可用
         */
        void onDataNotAvailable();
    }
    /**
     * 获取课程数据
     */
    void getCourseList(String channelId, String searchKey, int mMinPostId ,LoadCoursesCallback callback);

}
