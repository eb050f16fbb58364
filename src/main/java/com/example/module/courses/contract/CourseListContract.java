/*
 * Defines how a course-list screen and its presenter talk to each other. The presenter's single
 * request method takes search text, a channel, a page number and a refresh flag. The view offers
 * refresh and load for results, error and normal display calls, and isActive, which reports
 * whether it is still live.
 */
package com.example.module.courses.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.courses.data.bean.CourseInfoBean;

import java.util.List;

public interface CourseListContract {
    interface View extends BaseView<Presenter> {
        /**
         * 界面上若有需要和Activity交互的操作，应通过Activity实现，否则通过Presenter调用
         * 判断当前页面是否为活动页
         * @return 如果View活跃的则返回true否则返回false
         */
        boolean isActive();
        /**
         * UI更新
         */
        void refresh(List<CourseInfoBean> mCourseInfos);
        /**
         * 加载更多
         */
        void load(List<CourseInfoBean> mCourseInfos);
        /**
         * 展示请求错误
         */
        void showCourseListError();
        /**
         * 展示标准正确
         */
        void showCourseListNormal();
    }

    /**
     * The four request inputs travel together, so paging and searching share one entry point. The
     * isRefresh flag separates a first page from a further page.
     */
    interface Presenter extends BasePresenter{
        /**
         * 请求数据
         */
        void getCourseListRequest(String courseName, String channelId, int page ,boolean isRefresh);
    }
}
