/*
 * Groups small listener interfaces as nested members for course detail, course and channel lists,
 * tree node clicks, a visibility-and-index notice and user info, so an implementer picks only the
 * one it needs.
 */
package com.example.module_video.callback;

import com.example.module.common.treeview.TreeNode;
import com.example.module_video.bean.CourseChannelBean;
import com.example.module_video.bean.CourseInfo;
import com.tencent.bugly.crashreport.biz.UserInfoBean;

import java.util.List;

public interface ChnnelCallBack {



    interface CourseDetailCallBack{
        void onCourseDetail(CourseInfo courseInfo);
    }


    /**
     * CourseDetailCallBack and this interface both declare onCourseDetail with the same parameter,
     * so one class can implement both with a single method.
     */
    interface CourseCallBack {
        void onCourseDetail(CourseInfo courseInfo);

        void responseCourseInfoList(List<CourseInfo> courseInfoList);

        void responseCourseChannelList(List<CourseChannelBean> courseChannelBeanList);
    }

    interface TreeViewCallBack {
        void onChannelClick(TreeNode channelBean);
    }

    interface VideoCompelteInterface {
        public void VideoCompelteListener(int visibility, int index);
    }

    interface UserInfoInterface {
        public void responseUserInfo(UserInfoBean userInfo);
    }
}
