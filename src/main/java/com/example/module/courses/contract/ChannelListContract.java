/*
 * Defines how a course-channel screen and its presenter talk to each other. The presenter starts
 * loading through getChannelListRequest. The view receives the channel list through refresh, or
 * one of three outcome calls for error text, a failure code with a message, or a normal state, and
 * isActive reports whether the view is still live.
 */
package com.example.module.courses.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.courses.data.bean.CourseChannelBean;

import java.util.List;

public interface ChannelListContract {
    /**
     * BaseView is typed on this contract's Presenter, which ties the view to its presenter type.
     */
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
        void refresh(List<CourseChannelBean> mChannelInfos);
        /**
         * 展示请求错误
         */
        void showChannelListError(String error);
        /**
         * 展示请求不正确
         */
        void showChannelListFail(int errorCode,String message);
        /**
         * 展示正常请求
         */
        void showChannelListNormal();
    }

    interface Presenter extends BasePresenter {
        /**
         * 请求数据
         */
        void getChannelListRequest();
    }
}
