/*
 * Pairs the login view and presenter: the presenter takes account, password and MAC, and the view
 * gets success or a code and message.
 */
package com.example.zkdj.Login.view;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;

/**
 * 描述    ：Login契约类
 */
public interface LoginContract {
    interface View extends BaseView<Presenter> {
        void onLoginSuccess();
        void showLoginFailure(int code, String tips);
    }

    interface Presenter extends BasePresenter {
        void requestLogin(String account, String password,String mac);
    }
}
