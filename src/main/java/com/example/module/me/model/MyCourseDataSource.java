/*
 * Declares a paged course-list fetch whose callback separates a loaded list, no data, a typed
 * server failure and an error message.
 */
package com.example.module.me.model;

import com.example.module.me.bean.CourseInfoBean;

import java.util.List;

public interface MyCourseDataSource {
    interface LoadMyCoursesCallback {
        void onMyCourseLoaded(List<CourseInfoBean> courses);

        void onDataNotAvailable();

        void onMyCourseLoadedFail(int type,String msg);

        void onMyCourseLoadedError(String msg);
    }
    void getMyCourseList(int finish,int page,int pageCount,LoadMyCoursesCallback callback);
}
