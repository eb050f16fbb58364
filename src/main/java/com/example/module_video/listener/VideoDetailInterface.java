/*
 * Declares the data-source contract for the video detail screen. Each request method takes its
 * arguments plus a nested callback interface, and the outcome is reported through that callback
 * rather than returned. Callbacks split outcomes into success, a server failure carrying a code or
 * message, and in some cases a separate error method. The requests cover course detail, login
 * checks, evaluation listing, comment add and delete, course listing and progress upload.
 * CourseDetailPresenter builds anonymous implementations of these callbacks and passes them to
 * CourseDetailSource.
 */
package com.example.module_video.listener;

import com.example.module_video.bean.CourseEvaInfo;
import com.example.module_video.bean.CourseEvaluateBean;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.bean.UpLoadCallInfo;

import java.util.List;

public interface VideoDetailInterface {
    //获取课程详情
    void getCourseDetail(String courseId,GetCoursesDetailCallback callback);
    interface GetCoursesDetailCallback{
        void onGetCoursesDetailSuccess(CourseInfo CourseDetailBean);
        void onGetCoursesDetailFail(int code,String errorMsg);
        void onGetCoursesDetailError();
    }

    //检查登录状态
    void CheckLoginStatus(String sign, CheckLoginStatusCallback callback);
    interface CheckLoginStatusCallback{
        void onLoginOut();//登录状态失效
    }
    //课程评价列表
    void getEvaluateList(int courseId, String KeyWord,int Page,int Rows, LoadEvaluateCallback callback);
    /**
     * Same query parameters as getEvaluateList, but the result arrives as one CourseEvaInfo object
     * instead of a list of CourseEvaluateBean.
     */
    void getEvaluateInfoList(int courseId, String KeyWord,int Page,int Rows, LoadEvaluateInfoCallback callback);
    interface LoadEvaluateInfoCallback{
        void onGetEvaluateList(CourseEvaInfo mEvaluateList);
        void onGetEvaluateListFailure(int code);
    }
    interface LoadEvaluateCallback{
        void onGetEvaluateList(List <CourseEvaluateBean> mEvaluateList);
        void onGetEvaluateListFailure(int code);
    }
    //发表课程评论
    void addCourseComment(String courseId,String Content,String Score,AddCourseCommentCallback callback);
    interface AddCourseCommentCallback{
        void onAddCommentSuccess();
        void onAddcommentFailure(String message);
        void onAddcommentError(int code);
    }

    /**
     * onDeleteCommentSuccess receives an int position, matching the position argument here, so the
     * caller can tell which row the result refers to.
     */
    void deleteCourseComment(String commentId, int position, DeleteCourseCommentCallback callback);
    interface DeleteCourseCommentCallback{
        //删除课程评论
        void onDeleteCommentSuccess(int position);
        void onDeletecommentFailure(String message);
        void onDeletecommentError(int type);
    }

    //获取课程列表
    void getCourseList(int nodeId, LoadCoursesCallback callback);
    interface LoadCoursesCallback{
        void onCourseLoaded(CourseInfo CourseList);
        void onCourseLoadError(int code);
    }

    /**
     * 提交课程进度
     */
    interface CommonUploadProgressCallback{
        void onUploadedSuccess();
        void onUploadedFailure(int code,String retDetail);
        void onUploadedError();
    }
    void commonUploadProgress(String params,CommonUploadProgressCallback callback);
    void upNewPlayTime(String courseId, UploadTimeNodeCallback callback);
    /**
     * Shares UploadTimeNodeCallback with upNewPlayTime; CourseDetailPresenter.uploadSingleNode
     * passes its ms value as Code.
     */
    void upLoadTimeNode(String nodePlayData, String courseId, int Code,UploadTimeNodeCallback callback);
    /**
     * The failure method carries the course id, node and play data, so the receiver has everything
     * needed to store the attempt locally.
     */
    interface UploadTimeNodeCallback{
        void onUploaded(UpLoadCallInfo upLoadCallInfo);
        //提交失败，存数据库
        void onUploadedFailure(String courseId, NodeBean nodeBean, String nodePlayData);
    }

}
