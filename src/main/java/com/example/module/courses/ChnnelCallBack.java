/*
 * Defines three callback contracts for the courses module: a channel tree node click, course list,
 * channel list, detail and collect results passed back to a listener, and selection of a course by
 * id.
 */
package com.example.module.courses;

import com.example.module.common.treeview.TreeNode;
import com.example.module.courses.data.bean.CourseChannelBean;
import com.example.module.courses.data.bean.CourseInfo;

import java.util.List;

public interface ChnnelCallBack {

    public interface TreeViewCallBack {
        void onChannelClick(TreeNode node);
    }

    interface CourseCallBack{
        //回调课程列表
        void responseCourseInfoList(List<CourseInfo> courseInfoList);

        //回调课程种类
        void responseCourseChannelList(List<CourseChannelBean> channelBeanList);
        //回调点击那个课程的详情
        void onCourseDetail(CourseInfo courseInfo);
        //回调收藏课程
        void onCollectSuccess(int courseId, int iscollect);
        //回调同步课程收藏
        void onDeleteCollectSuccess(int courseId);
        //收藏失败
        void onDeleteCollectFail(String msg);
    }

    interface UpdateCourseList{
        /**
         * Reports the id of the course that was chosen.
         */
        void selectCourseSuccess(int courseId);
    }

}
