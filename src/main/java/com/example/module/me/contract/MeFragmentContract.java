/*
 * Defines the presenter and view for a profile screen: signing in, loading user info, uploading a
 * photo file, setting the photo URL and fetching the course list. Each presenter request has its
 * own group of view callbacks, mostly success, error and a typed failure.
 */
package com.example.module.me.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.UserInfo;
import com.example.module.me.bean.CourseInfoBean;

import java.io.File;
import java.util.List;

public interface MeFragmentContract {

    interface View extends BaseView<Presenter> {
        void getSignInSuc(String str);
        void getSignInError(String msg);
        void getSignInFail(int type,String msg);

        void getUserInfoSuc(UserInfo userInfo);
        void getUserInfoError(String msg);
        void getUserInfoFail(int type,String msg);
        void uploadUserPhotoSuc(String url);
        void uploadUserPhotoSucError(String msg);
        void uploadUserPhotoSucFail(int type,String msg);

        void setUserPhotoSuc(String photoUrl);
        void setUserPhotoSucError(String msg);
        void setUserPhotoSucFail(int type,String msg);

        /**
         * Course results have only two outcomes, a list or a failure message, unlike the three-way
         * groups above.
         */
        void getUserCourseList(List<CourseInfoBean> list);
        void getUserCourseFail(String msg);
        boolean isActive();//判断Fragment是否活跃
    }

    interface Presenter extends BasePresenter {
        void setSignInRequest();
        void getUserInfoRequest();
        /**
         * Uploading a file and setting the photo URL are separate requests, each with its own
         * callback group below.
         */
        void uploadUserPhotoRequest(File file, String fileType);
        void setUserPhotoRequest(String photoUrl);
        void getUserCourseList();
    }
}
