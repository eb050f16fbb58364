/*
 * Contract for a login source: requestLogin sends account, password and device MAC, and the
 * outcome comes back through one of LoginCallback's two methods.
 */
package com.example.module.main.Login.module;

import com.example.module.common.bean.UserInfo;

public interface LoginDataSource {
    void requestLogin(String account, String pwd, String mac, LoginCallback callback);
    interface LoginCallback {
        void onLoginSuccess(UserInfo bean);
        void onLoginFailure(int code,String msg);
    }
}
