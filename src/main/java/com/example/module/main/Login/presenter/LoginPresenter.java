/*
 * Connects the login view to the remote data source. requestLogin forwards the credentials. On
 * success it copies the returned UserInfo into the shared User singleton, saves it and tells the
 * view; a failure passes its code and message straight to the view. The constructor registers the
 * presenter with the view, so constructing it completes the wiring.
 */
package com.example.module.main.Login.presenter;

import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.main.Login.module.LoginDataSource;
import com.example.module.main.Login.module.RemoteLoginDataSource;
import com.example.module.main.Login.view.LoginContract;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View mView;
    private LoginDataSource mLoginDataSource;

    public LoginPresenter(LoginContract.View view) {
        mView = view;
        // The source is fixed to the remote implementation; using another LoginDataSource means
        // changing this line.
        mLoginDataSource = new RemoteLoginDataSource();
        view.setPresenter(this);
    }

    /**
     * 请求登录
     */
    @Override
    public void requestLogin(String account,String passWord,String mac) {
        mLoginDataSource.requestLogin(account,passWord,mac,new LoginDataSource.LoginCallback() {
            @Override
            public void onLoginSuccess(UserInfo bean) {
                // Fields are copied one by one, so a new UserInfo field reaches User only if a
                // setter call is added here.
                User.getInstance().reset();
                User.getInstance().setUserAccount(bean.getUserAccount());
                User.getInstance().setSign(bean.getSign());
                User.getInstance().setMobile(bean.getMobile());
                User.getInstance().setGroupName(bean.getGroupName());
                User.getInstance().setIntegral(bean.getIntegral());
                User.getInstance().setIsFaceRegister(bean.getIsFaceRegister());
                User.getInstance().setUserId(bean.getUserId());
                User.getInstance().setProductCredit(bean.getProductCredit());
                User.getInstance().setUsername(bean.getUsername());
                User.getInstance().setIdentity(bean.getIdentity());
                // The password comes from the method argument, not from the server reply.
                User.getInstance().setPassWord(passWord);
                User.getInstance().setLogin(true);
                User.getInstance().setGroupId(bean.getGroupId());
                User.getInstance().setEmail(bean.getEmail());
                User.getInstance().setIsAdmin(bean.getAdmin());
                User.getInstance().setRoles(bean.getRoles());
                // The photo value from the reply is prefixed with the server base address to form
                // a full URL.
                User.getInstance().setUserPhoto("https://www.backend.example/"+bean.getUserPhoto());
                // save runs after every field is set and before the view is told of success.
                User.getInstance().save();
                mView.onLoginSuccess();
            }

            @Override
            public void onLoginFailure(int code,String msg) {
                mView.showLoginFailure(code,msg);
            }
        });
    }

    /**
     * Nothing to load on start; all work happens in requestLogin.
     */
    @Override
    public void start() {
    }
}
