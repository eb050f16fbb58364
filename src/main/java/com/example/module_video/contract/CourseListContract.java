/*
 * Pairs a presenter that requests course pages and series channels with a view that shows errors,
 * channels, and course lists either loaded or refreshed; the view is tied to its presenter through
 * BaseView's type parameter.
 */
package com.example.module_video.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_video.bean.ChannelBean;
import com.example.module_video.bean.CourseInfo;

import java.util.List;

public interface CourseListContract {

    interface Presenter extends BasePresenter {

        void getCCtvReleaseRequest(int page, boolean isShowProcessDialog);

        void getIntellListRequest(int page, boolean isShowProcessDialog);

        void getNewListRequest(int page, boolean isShowProcessDialog);

        void getSeriesChannelRequest();
    }

    interface View extends BaseView<Presenter> {

        void showCourseListError(String msg);

        void showSeriesChannel(List<ChannelBean> channelBeans);

        void load(List<CourseInfo> courseList);

        void refresh(List<CourseInfo> courseList);
    }
}
