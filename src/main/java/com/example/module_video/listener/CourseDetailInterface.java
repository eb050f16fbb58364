/*
 * Declares an asynchronous course-detail request, keyed by course id and result code, answered by
 * a failure callback or a node list.
 */
package com.example.module_video.listener;

import java.util.List;

public interface CourseDetailInterface {
    void CourseDetailListener(int courseId,int resultCode, getCoursesDetailCallback callback);
    interface getCoursesDetailCallback{
        void onLoadCourseDetailFailed();
        void onGetCourseSuccess(List LISTNodeInfo);
    }

}
