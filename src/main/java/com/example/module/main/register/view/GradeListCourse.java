/*
 * Contract between a grade-list view and its presenter: the presenter starts the load, and the
 * view receives either the GetDegreeBean list or a bare error signal.
 */
package com.example.module.main.register.view;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.main.bean.GetDegreeBean;

import java.util.List;

public interface GradeListCourse {

    interface View extends BaseView<Presenter> {

        void getGradeListSuccess(List<GetDegreeBean> degreeBeans);

        void getGradeListError();
    }

    interface Presenter extends BasePresenter {
        void getGradeList();
    }

}
