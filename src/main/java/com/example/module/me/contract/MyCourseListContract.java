/*
 * Contract for a paged course list: the presenter asks for one page filtered by finish, and the
 * view gets the rows through refresh or load, or a typed failure or an error.
 */
package com.example.module.me.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.me.bean.CourseInfoBean;

import java.util.List;

public interface MyCourseListContract {
    interface Presenter extends BasePresenter {
        void getMyCourseListRequest(int finish,int page,int pageCount,boolean showLoadingUI);
    }

    interface View extends BaseView<Presenter> {
        void showCourseListFail(int type,String msg);
        void showCourseListError(String msg);
        void showCourseListNormal();
        void refresh(List<CourseInfoBean> list);
        void load(List<CourseInfoBean> list);
        boolean isActive();//判断Fragment是否活跃
    }
}
