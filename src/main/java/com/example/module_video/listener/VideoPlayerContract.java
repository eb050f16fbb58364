/*
 * Pairs a View and a Presenter for the video course screen in a model-view-presenter split. The
 * View receives course detail, evaluation lists, login-state changes and comment results, while
 * the Presenter issues the matching requests. CourseDetailPresenter implements the Presenter and
 * registers itself on the View through setPresenter in its constructor.
 */
package com.example.module_video.listener;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_video.bean.CourseEvaluateBean;
import com.example.module_video.bean.CourseInfo;

import java.util.List;

public interface VideoPlayerContract {
    interface View extends BaseView<Presenter>{

        boolean isActive();
        void onLoginStatusError();
        void onLoginOut();
        void loadCourseDetail(CourseInfo courseInfo);

        void loadEvaluateList(List <CourseEvaluateBean> mCourseEvaList);

        void onSendCourseEvaSuccess();
        void onEvaError(String type);
        void onEvaFalide(String message);

        void onUploadNodeSuccess();
    }
    interface Presenter extends BasePresenter{
        void getCouseDetailRequest(int courseId);
        void checkLoginStatus(String sign);
        void uploadSingleNode(String UserNowProgress, String courseId, int timer);
        void getEvaluateList(int courseId,String KeyWord,int Page,int Rows);//加载弹出框课程评价列表
        void sendCourseEva(String courseId,String Content,String Score);//发表课程评论Data
    }
}
