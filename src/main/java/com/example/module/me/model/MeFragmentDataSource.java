/*
 * Declares the remote operations behind the profile screen, each taking its own callback
 * interface. Most callbacks split outcomes three ways: success with a value, error with a message,
 * and failure with a type code and message. The course callback has only a list or a failure
 * message.
 */
package com.example.module.me.model;

import com.example.module.common.bean.UserInfo;
import com.example.module.me.bean.CourseInfoBean;

import java.io.File;
import java.util.List;

public interface MeFragmentDataSource{
    interface SetSignInCallback {
        void onSetSignInSuc(String str);
        void onSetSignInError(String msg);
        void onSetSignInFail(int type,String msg);
    }

    interface GetUserInfoCallback {
        void onGetUserInfoSuc(UserInfo userInfo);
        void onGetUserInfoError(String msg);
        void onGetUserInfoFail(int type,String msg);
    }

    interface UploadUserPhotoCallback {
        void onUploadUserPhotoSuc(String url);
        void onUploadUserPhotoError(String msg);
        void onUploadUserPhotoFail(int type,String msg);
    }

    interface SetUserPhotoCallback{
        /**
         * Receives the photo URL that was set, which the remote implementation echoes from the
         * request rather than reading from the reply.
         */
        void onSetUserPhotoSuc(String loadedPhotoUrl);
        void onSetUserPhotoError(String msg);
        void onSetUserPhotoFail(int type,String msg);
    }

    interface GetUserCourseCallBack{
        void getUserCourseList(List<CourseInfoBean> list);
        void getUserCourseListFail(String msg);
    }
    void getSignIn(SetSignInCallback callback);
    void getUserInfo(GetUserInfoCallback callback);
    void uploadUserPhoto(File file, String fileType, UploadUserPhotoCallback callback);
    void setUserPhoto(String photoUrl,SetUserPhotoCallback callback);
    void getUserCourseList(GetUserCourseCallBack courseCallBack);
}
