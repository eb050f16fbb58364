/*
 * Drives the login screen: it passes the credentials to a RemoteLoginDataSource that it creates
 * itself. On success it copies the returned UserInfo into the process-wide User singleton before
 * it tells the view. The constructor registers this presenter with the view through setPresenter,
 * so the view can call requestLogin once construction is done. Failures go to the view unchanged.
 */
package com.example.zkdj.Login.presenter;

import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.zkdj.Login.module.LoginDataSource;
import com.example.zkdj.Login.module.RemoteLoginDataSource;
import com.example.zkdj.Login.view.LoginContract;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View mView;
    private LoginDataSource mLoginDataSource;

    public LoginPresenter(LoginContract.View loginView){
        this.mView=loginView;
        mLoginDataSource=new RemoteLoginDataSource();
        loginView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void requestLogin(String account, String passWord,String mac) {
        mLoginDataSource.requestLogin(
                account,
                passWord,
                mac,
                new LoginDataSource.LoginCallback() {
            @Override
            public void onLoginSuccess(UserInfo info) {
                // reset is called before any setter, so every value below is written after the
                // reset.
                User.getInstance().reset();
                User.getInstance().setUserAccount(info.getUserAccount());
                User.getInstance().setSign(info.getSign());
                User.getInstance().setMobile(info.getMobile());
                User.getInstance().setGroupName(info.getGroupName());
                User.getInstance().setIntegral(info.getIntegral());
                User.getInstance().setContrast_Photo(info.getContrast_Photo());
                User.getInstance().setFaceToken(info.getFaceToken());
                User.getInstance().setProductCredit(info.getProductCredit());
                User.getInstance().setUsername(info.getUsername());
                // The password comes from the caller's argument, because UserInfo does not supply
                // it.
                User.getInstance().setPassWord(passWord);
                User.getInstance().setLogin(true);
                User.getInstance().setGroupId(info.getGroupId());
                User.getInstance().setEmail(info.getEmail());
                User.getInstance().setIsAdmin(info.getAdmin());
                User.getInstance().setRoles(info.getRoles());
                // The photo path from UserInfo is prefixed with the backend's base address to form
                // a full URL.
                User.getInstance().setUserPhoto("https://www.backend.example/"+info.getUserPhoto());
                // save runs only after every field is set, and the view is told of success only
                // after saving.
                User.getInstance().save();
                mView.onLoginSuccess();
            }

            @Override
            public void onLoginFailure(int code, String tips) {
                // The code is 401 from the data source or the server's Type value.
                mView.showLoginFailure(code,tips);
            }


        });
    }
}
