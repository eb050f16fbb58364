/*
 * Contract between a registration view and its presenter: the view is told of success or handed an
 * error text, and the presenter's getGradeList takes the registration form fields and a
 * check-state flag.
 */
package com.example.module.main.register.view;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;

public interface RegisterCourse {

    interface View extends BaseView<Presenter> {

        void getRegisterSuccess();

        void getRegisterError(String error);
    }

    interface Presenter extends BasePresenter {
        void getGradeList(String name, String userName, String userPhone,String email,String password, String gradeId, String classId, String txnSource, boolean checkState);
    }
}
