/*
 * Pairs the login view and presenter: the view passes user name, password and MAC address to
 * requestLogin, and the presenter answers through showLoginFailure or onLoginSuccess.
 */
package com.example.module.main.Login.view;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;

public interface LoginContract {
    interface Presenter extends BasePresenter {
        void requestLogin(String un, String pw, String macAddress);
    }

    interface View extends BaseView<Presenter> {
        void showLoginFailure(int state, String message);

        void onLoginSuccess();
    }
}
