package com.example.zkdj.Login.module;

import com.example.module.common.bean.UserInfo;

/**
 * Source of login results; the result is reported only through LoginCallback, so callers must not
 * rely on a return value.
 */
public interface LoginDataSource {
    /**
     * 业务处理结果回调
     */
    interface LoginCallback{
        /**
         * 业务处理成功-返回UserInfo
         * @param userInfo
         */
        void onLoginSuccess(UserInfo userInfo);

        /**
         * 业务处理失败
         * @param errorCode  错误码（包含http和业务请求错误码）
         * @param tips       错误信息
         */
        void onLoginFailure(int errorCode,String tips);
    }
    /**
     * 业务处理方法
     * @param username
     * @param password
     * @param mac
     * @param callback
     */
    void requestLogin(String username,String password,String mac,LoginCallback callback);

}
