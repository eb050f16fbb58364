/*
 * Connects the video player view to CourseDetailSource. Each Presenter method forwards to the
 * source with an anonymous callback, and that callback relays results back to the view. A
 * course-load error code of 401 becomes onLoginStatusError, and other codes produce no view call.
 * Failed progress uploads, single or multiple, are passed to saveJYAiccProgress, which logs the
 * course id and time. The constructor must run before any request, since it creates the source and
 * registers the presenter on the view.
 */
package com.example.module_video.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module_video.bean.CourseEvaluateBean;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.bean.UpLoadCallInfo;
import com.example.module_video.listener.VideoDetailInterface;
import com.example.module_video.listener.VideoPlayerContract;
import com.example.module_video.source.CourseDetailSource;

import java.util.List;

public class CourseDetailPresenter implements VideoPlayerContract.Presenter {
    private VideoPlayerContract.View mView;
    private CourseDetailSource courseDetailSource;
    /**
     * Order matters: setPresenter runs before courseDetailSource is assigned, so a view that calls
     * back into the presenter from setPresenter would find the source still null.
     */
    public CourseDetailPresenter(VideoPlayerContract.View view, Context context) {
        mView = view;
        mView.setPresenter(this);
        courseDetailSource = new CourseDetailSource(context);
    }

    @Override
    public void start() {

    }

    @Override
    public void getCouseDetailRequest(int courseId) {
        // The detail is fetched through the source's getCourseList with the course id, and the
        // single CourseInfo it yields goes straight to the view.
        courseDetailSource.getCourseList(courseId, new VideoDetailInterface.LoadCoursesCallback() {
            @Override
            public void onCourseLoaded(CourseInfo CourseList) {
                mView.loadCourseDetail(CourseList);
            }

            @Override
            public void onCourseLoadError(int code) {
                // Only 401 is acted on; any other error code leaves the view without a
                // notification.
                if (code==401){
                    mView.onLoginStatusError();
                }
            }
        });
    }

    @Override
    public void checkLoginStatus(String sign) {
        // The lambda implements CheckLoginStatusCallback, whose only method onLoginOut is
        // forwarded to the view.
        courseDetailSource.CheckLoginStatus(sign,()-> mView.onLoginOut());
    }

    public void findAllDBcourse() {
    }

    /**
     * 提交单条视频进度
     *
     * @param upTime progress
     */
    @Override
    public void uploadSingleNode(String upTime, final String courseId, final int ms) {

        courseDetailSource.upLoadTimeNode(upTime, courseId, ms, new VideoDetailInterface.UploadTimeNodeCallback() {
            //更新单独视频上传失败： 保存到数据库
            @Override
            public void onUploadedFailure(String courseId, NodeBean nodeBean, String nodePlayData) {
                // Records the upTime and ms of the enclosing call rather than the callback's
                // nodePlayData; the empty progress and "true" mark a single-video entry.
                saveJYAiccProgress(courseId, nodeBean, upTime, String.valueOf(ms), "", "true");
            }

            @Override
            public void onUploaded(UpLoadCallInfo upLoadCallInfo) {
            }
        });
    }

    /*
     * 上传多视频进度
     */
    public void uploadMultipleNode(String courseId, final NodeBean nodeBean, final int ms) {
        // Unlike uploadSingleNode, success here notifies the view through onUploadNodeSuccess.
        courseDetailSource.postUserStudyData(courseId, nodeBean, ms, new VideoDetailInterface.UploadTimeNodeCallback() {
            @Override
            public void onUploaded(UpLoadCallInfo upLoadCallInfo) {
                mView.onUploadNodeSuccess();
                Log.i("uploadMultipleNode","上传多视频进度成功"+nodeBean.getNodeName());
            }

            @Override
            public void onUploadedFailure(String courseId, NodeBean nodeBean, String nodePlayData) {
                Log.i("uploadMultipleNode","上传多视频进度失败 保存本地"+nodeBean.getNodeName());
                // Here ms fills the upTime slot and nodePlayData the progress slot, with "false"
                // as the single-video flag; for example, ms 30000 is saved as upTime "30000".
                saveJYAiccProgress(courseId, nodeBean, String.valueOf(ms), "", nodePlayData, "false");
            }
        });
    }

    /**
     * Writes one log line containing the course id and upTime.
     */
    private void saveJYAiccProgress(String courseId, NodeBean nodeBean, String upTime, String CurrentNodeDuration, String CurrentNodeProgress, String SingleVideo) {
        Log.i("saveJYAiccProgress","上传失败，保存数据库 courseId = " + courseId + " upTime = " + upTime);
    }

    public void uploadOfflineNode() {
        //上传离线视频
    }

    //评价列表
    @Override
    public void getEvaluateList(int courseId, String KeyWord, int Page, int Rows) {
        // A loaded list goes straight to loadEvaluateList; a failure only logs the code and leaves
        // the view unchanged.
        courseDetailSource.getEvaluateList(courseId, KeyWord, Page, Rows, new VideoDetailInterface.LoadEvaluateCallback() {
            @Override
            public void onGetEvaluateList(List <CourseEvaluateBean> mEvaluateList) {
                mView.loadEvaluateList(mEvaluateList);
            }

            @Override
            public void onGetEvaluateListFailure(int code) {
                Log.i("abcd","onGetEvaluateListFailure"+code);
            }
        });
    }
    @Override
    public void sendCourseEva(String courseId, String Content, String Score) {
        // Success and failure messages reach the view, but onAddcommentError has an empty body, so
        // an error code produces no view update.
        courseDetailSource.addCourseComment(courseId, Content, Score, new  VideoDetailInterface.AddCourseCommentCallback(){
            @Override
            public void onAddCommentSuccess() {
                mView.onSendCourseEvaSuccess();//评论发表成功
            }
            @Override
            public void onAddcommentFailure(String message) {
                mView.onEvaFalide(message);//课程评论发表失败
            }

            @Override
            public void onAddcommentError(int code) {
            }

        });
    }

}
