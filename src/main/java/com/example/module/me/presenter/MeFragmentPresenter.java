/*
 * Drives the personal page through the single RemoteMeFragmentSource it creates. It fetches user
 * info and the user's course list, uploads a new profile photo file, sets the photo URL and
 * performs sign-in. Each request method builds its own anonymous callback that relays the source's
 * success, fail with code and message, or error with message to a view method. No results are
 * stored here; the view receives every value directly. start issues the course list and user info
 * requests one after another.
 */
package com.example.module.me.presenter;

import com.example.module.common.bean.UserInfo;
import com.example.module.me.bean.CourseInfoBean;
import com.example.module.me.contract.MeFragmentContract;
import com.example.module.me.model.MeFragmentDataSource;
import com.example.module.me.model.RemoteMeFragmentSource;

import java.io.File;
import java.util.List;

public class MeFragmentPresenter implements MeFragmentContract.Presenter {

    private MeFragmentContract.View mView;
    private MeFragmentDataSource mMeFragmentDataSource;

    public MeFragmentPresenter(MeFragmentContract.View view) {
        this.mView = view;
        mMeFragmentDataSource = new RemoteMeFragmentSource();
        // setPresenter runs last, after both fields are assigned, so the view can call back
        // immediately.
        mView.setPresenter(this);
    }

    @Override
    public void getUserInfoRequest() {
        mMeFragmentDataSource.getUserInfo(new MeFragmentDataSource.GetUserInfoCallback() {
            @Override
            public void onGetUserInfoSuc(UserInfo userInfo) {
                mView.getUserInfoSuc(userInfo);
            }

            @Override
            public void onGetUserInfoFail(int code, String msg) {
                mView.getUserInfoFail(code, msg);
            }

            @Override
            public void onGetUserInfoError(String msg) {
                mView.getUserInfoError(msg);
            }
        });
    }

    /**
     * Uploading and setting the photo are separate calls. This method only hands the returned URL
     * to the view, and nothing in this class passes it on to setUserPhotoRequest.
     */
    @Override
    public void uploadUserPhotoRequest(File uploadFile, String fileType) {
        mMeFragmentDataSource.uploadUserPhoto(uploadFile, fileType, new MeFragmentDataSource.UploadUserPhotoCallback() {
            @Override
            public void onUploadUserPhotoSuc(String url) {
                mView.uploadUserPhotoSuc(url);
            }

            @Override
            public void onUploadUserPhotoFail(int code, String msg) {
                mView.getUserInfoFail(code, msg);
            }

            @Override
            public void onUploadUserPhotoError(String msg) {
                mView.getUserInfoError(msg);
            }
        });
    }

    @Override
    public void setUserPhotoRequest(String url) {
        // The success callback's own url parameter shadows the method argument, so the view
        // receives the value the source reports back.
        mMeFragmentDataSource.setUserPhoto(url, new MeFragmentDataSource.SetUserPhotoCallback() {
            @Override
            public void onSetUserPhotoSuc(String url) {
                mView.setUserPhotoSuc(url);
            }

            @Override
            public void onSetUserPhotoFail(int code, String msg) {
                mView.setUserPhotoSucFail(code, msg);
            }

            @Override
            public void onSetUserPhotoError(String msg) {
                mView.setUserPhotoSucError(msg);
            }
        });
    }

    /**
     * setSignInRequest calls the source's getSignIn, and on success the message text goes to the
     * view as is.
     */
    @Override
    public void setSignInRequest() {
        mMeFragmentDataSource.getSignIn(new MeFragmentDataSource.SetSignInCallback() {
            @Override
            public void onSetSignInSuc(String msg) {
                mView.getSignInSuc(msg);
            }

            @Override
            public void onSetSignInFail(int code, String msg) {
                mView.getSignInFail(code, msg);
            }

            @Override
            public void onSetSignInError(String msg) {
                mView.getSignInError(msg);
            }
        });
    }

    @Override
    public void getUserCourseList() {
        // The course list callback has no separate code-carrying failure, so any failure reaches
        // the view only as a message.
        mMeFragmentDataSource.getUserCourseList(new MeFragmentDataSource.GetUserCourseCallBack() {
            @Override
            public void getUserCourseList(List<CourseInfoBean> list) {
                mView.getUserCourseList(list);
            }

            @Override
            public void getUserCourseListFail(String msg) {
                mView.getUserCourseFail(msg);
            }
        });
    }

    @Override
    public void start() {
        // Course list is requested before user info, but neither call depends on the other's
        // result.
        getUserCourseList();
        getUserInfoRequest();
    }
}
