/*
 * Sends a player's course requests to the study platform through OkHttpUtil, and keeps progress in
 * local DAOs when the network is missing or an upload fails. Every request carries the user's sign
 * as an ASPXAUTH header. Most replies are judged by their Type field: "1" means success and "401"
 * opens the login-out dialog. Video progress goes through uploadTimeNode into NstdcProgressDao,
 * and node study data goes through postUserStudyData into NodeSaveDao. The two offline upload
 * methods later replay those stored rows. Results reach the screen through the course-detail
 * callback, a per-call RichMeidaCourseCallBack, or toasts.
 */
package com.example.module_video.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module.common.base.BaseApplication;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module.common.utils.NetworkStatus;
import com.example.module.common.utils.ToastUtils;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.callback.ChnnelCallBack;
import com.example.module_video.callback.RichMeidaCourseCallBack;
import com.example.module_video.db.NodeSaveDao;
import com.example.module_video.db.NstdcProgressDao;
import com.example.module_video.utils.ImeiUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayVideoPresenter {
    private Context mContext;
    /**
     * Receives parsed course details from GetCourseDetail. Only the two- and four-argument
     * constructors set it, so the one-argument form leaves it null.
     */
    private ChnnelCallBack.CourseDetailCallBack callBack;
    /**
     * Local store for video progress rows keyed by course id. saveMp4Progress writes it and
     * UploadOfflineTimeNode changes a row's status. Only the four-argument constructor sets it.
     */
    private NstdcProgressDao nstdcProgressDao;
    /**
     * Local store for per-node study data that postUserStudyData could not send. Only the
     * four-argument constructor sets it.
     */
    private NodeSaveDao nodeSaveDao;
    /**
     * Serialized Data array from the latest postUserStudyData call. The failure callback reads
     * this field when it runs, not when its request was made.
     */
    String date = "";

    public PlayVideoPresenter(Context mContext) {
        this.mContext = mContext;
    }

    public PlayVideoPresenter(Context mContext, ChnnelCallBack.CourseDetailCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }

    /**
     * Callers of uploadTimeNode or postUserStudyData need this constructor, because the local-save
     * paths of those methods use both DAOs.
     */
    public PlayVideoPresenter(Context mContext, ChnnelCallBack.CourseDetailCallBack callBack, NstdcProgressDao nstdcProgressDao, NodeSaveDao nodeSaveDao) {
        this.callBack = callBack;
        this.mContext = mContext;
        this.nstdcProgressDao = nstdcProgressDao;
        this.nodeSaveDao = nodeSaveDao;

    }


    /**
     * 获取单个课程详情
     * 在线课程信息
     *
     * @param id 课程id
     */
    public void GetCourseDetail(String id) {

        // Id is sent as a request parameter. The reply's Data object is mapped onto CourseInfo and
        // handed to callBack, so the presenter must have been built with a callback.
        Map<String, String> params = new HashMap<>();
        params.put("Id", id);
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", "" + User.getInstance().getSign());
        // Builds a client with its own cache settings instead of the default client that the other
        // requests use.
        OkHttpUtil.Builder().setCacheSurvivalTime(10).setCacheType(4).build(this).
                doAsync(
                        HttpInfo.Builder().setUrl("https://www.study-platform.example/api/mobile/GetCourseDetail?").
                                addParams(params).addHeads(headers).setRequestType(1).build(),
                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                String json = info.getRetDetail();
                                ToastUtils.showShortToast("");
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                                String json = info.getRetDetail();
                                Log.e("GetCourseDetail", json);
                                JSONObject jsonObject = new JSONObject(json);
                                String code = jsonObject.optString("Type");
                                // A "401" Type stops here, so callBack is not called.
                                if ("401".equals(code)) {
                                    DialogShowUtils.showLoginOutDialog(mContext);
                                    return;
                                }
                                // getJSONObject throws JSONException when Data is missing or is
                                // not an object, and that ends onSuccess before the callback runs.
                                String data = jsonObject.getJSONObject("Data").toString();
                                CourseInfo course = (CourseInfo) JsonUitl.stringToObject(data, CourseInfo.class);
                                callBack.onCourseDetail(course);
                            }
                        });
    }

    /**
     * 上传视频进度，无网络或提交失败时保存本地
     */
    public void uploadTimeNode(String TimeNode, String CourseId, int progressMs) {
        Log.e("uploadTimeNode", TimeNode);
        // A time node of "000000" returns before any upload or local write.
        if (TimeNode.equals("000000")) {//如果进度为0，不记录
            return;
        }
        Log.e("uploadTimeNode", TimeNode);
        String progress = "";
       // A getNetWorkStatus result above zero counts as connected. Otherwise only the local row is
       // written, marked "offline".
       if (NetworkStatus.getNetWorkStatus(mContext) >0){
           progress = "online" ;
           Map<String, String> params = new HashMap<>();
           params.put("TimeNode", TimeNode);
           params.put("CourseId", CourseId);
           Map<String, String> headers = new HashMap<>();
           headers.put("ASPXAUTH", "" + User.getInstance().getSign());
           // The request runs asynchronously, so the saveMp4Progress call after this block first
           // stores the row as "online". A failed or rejected reply later rewrites the same row as
           // "offline", which UploadOfflineTimeNode can replay.
           OkHttpUtil.getDefault(this).doAsync(
                   HttpInfo.Builder().setUrl("https://www.study-platform.example/api/mobile/UploadTimeNode").
                           addParams(params).addHeads(headers).setRequestType(1).build(),
                   new Callback() {
                       @Override
                       public void onFailure(HttpInfo info) throws IOException {
                           Log.e("uploadTimeNode", info.getRetDetail());
                           String json = info.getRetDetail();
                           saveMp4Progress(TimeNode, CourseId, progressMs, "offline");
                           ToastUtils.showShortToast("进度提交失败,保存本地");
                       }

                       @Override
                       public void onSuccess(HttpInfo info) throws IOException, JSONException {
                           String json = info.getRetDetail();
                           Log.e("uploadTimeNode", json);
                           JSONObject jsonObject = new JSONObject(json);
                           String code = jsonObject.optString("Type");
                           // Type "1" needs no action because the row was already saved as online.
                           if ("1".equals(code)) {
                           }else {
                               if ("401".equals(code)){
                                   DialogShowUtils.showLoginOutDialog(mContext);
                               }
                               // Any Type other than "1", including "401", keeps the progress
                               // locally as offline.
                               saveMp4Progress(TimeNode, CourseId, progressMs, "offline");
                               ToastUtils.showShortToast("进度提交失败");
                           }
                           
                       }
                   });
        }else {
           progress = "offline";
       }
        saveMp4Progress(TimeNode, CourseId, progressMs,progress);

    }

    /**
     * Keeps one row per course. findProgress returning -1 means no row exists yet, so a new one is
     * inserted under the current username. Any other value updates the progress, time node and
     * status in place. The last parameter carries either "online" or "offline".
     */
    private void saveMp4Progress(String TimeNode, String CourseId, int progressMs, String offline) {
        int num = nstdcProgressDao.findProgress(CourseId);
        if (num != -1) {
            nstdcProgressDao.updateProgress(CourseId, progressMs, TimeNode, offline);
        } else {
            nstdcProgressDao.addNstdcProgress(User.getInstance().getUsername(), CourseId, progressMs, TimeNode, offline);
        }
    }

    /**
     * * 离线
     * * 上传课程进度
     * * @param CourseId
     *
     */
    public void UploadOfflineTimeNode(String CourseId, String TimeNode) {
        // Replays a stored time node for one course, using the same endpoint and parameters as
        // uploadTimeNode, and writes nothing locally first.
        Map<String, String> params = new HashMap<>();
        params.put("CourseId", CourseId);
        params.put("TimeNode", TimeNode);
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(
                HttpInfo.Builder().setUrl("https://www.study-platform.example/api/mobile/UploadTimeNode").
                        addParams(params).addHeads(headers).setRequestType(1).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String json = info.getRetDetail();
                        ToastUtils.showShortToast("离线进度提交失败");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        Log.e("UploadOfflineTimeNode", info.getRetDetail());
                        String json = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(json);
                        String code = jsonObject.optString("Type");
                        if ("401".equals(code)) {
                            DialogShowUtils.showLoginOutDialog(mContext);
                            return;
                        }
                        // On Type "1" the course's stored row gets a new status string in place of
                        // "offline". The null check lets presenters built without DAOs still call
                        // this method.
                        if ("1".equals(code)) {
                            if (nstdcProgressDao != null) {
                                nstdcProgressDao.updateProgress(CourseId, "onliine");
                            }
                        } else {
                            ToastUtils.showShortToast("离线进度提交失败");
                        }

                    }
                });
    }


    /**
     * Builds a body of the form {"courseId": id, "Data": [{"NodeId", "Time", "Status"}]} for one
     * node. When connected it sends the body; otherwise it stores the Data array through
     * NodeSaveDao.
     */
    public void postUserStudyData(String courseId, NodeBean node, int currentPosition, int NodePosition) {
        JSONObject jsonObject = new JSONObject();
        try {
            //提交的NOdeData数据
            JSONObject infojson = new JSONObject();
            infojson.put("NodeId", node.getNodeId());
            // currentPosition is in milliseconds, and integer division drops the remainder: 125400
            // ms becomes 125 s.
            infojson.put("Time", currentPosition / 1000);//网络请求提交是秒
            // A node already marked "C", in any letter case, keeps its own status string. Every
            // other node is reported as "S".
            if ("C".equalsIgnoreCase(node.getStatus())) {//如果已完成提交原本状态
                infojson.put("Status", node.getStatus());
            } else {
                infojson.put("Status", "S");
            }
            //大数组
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(0, infojson);
            //最外大括号数据
            jsonObject.put("courseId", courseId);
            jsonObject.put("Data", jsonArray);
            // Only the array is kept in date, because postOfflineUserStudyData later wraps a
            // stored array with a courseId again.
            date = jsonArray.toString();

        } catch (JSONException e) {
            // On a JSONException the body and date may be only partly built, and the method still
            // goes on to send or save them.
            e.printStackTrace();
        }


        if (NetworkStatus.getNetWorkStatus(mContext) > 0) {
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(
                HttpInfo.Builder().setUrl("https://www.study-platform.example/api/mobile/SyncUserStudyData").
                        addParamJson(jsonObject.toString()).addHeads(headers).setRequestType(1).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A transport failure saves the node offline. A reply with a Type other
                        // than "1" only shows a toast and is not saved.
                        saveJYAiccProgress(courseId, node, NodePosition, date);

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String json = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(json);
                        String code = jsonObject.optString("Type");
                        if ("401".equals(code)) {
                            DialogShowUtils.showLoginOutDialog(mContext);
                            return;
                        }
                        if (!"1".equals(jsonObject.optString("Type"))) {
                            ToastUtils.showShortToast("进度提交失败");
                        }
                    }
                });
        }else {
            saveJYAiccProgress(courseId, node, NodePosition, date);
        }

    }

    /**
     * Keeps one row per course and node. isExite decides between updating the existing row and
     * inserting a new one under the current username; both paths set the status to "offline".
     */
    private void saveJYAiccProgress(String courseId, NodeBean node, int NodePosition, String date) {
        boolean isSuccess = nodeSaveDao.isExite(courseId,node.getNodeId());
        if (isSuccess) {
            nodeSaveDao.updateVedioProgress(courseId,node.getNodeId(),NodePosition, date, "offline");
        } else {
            nodeSaveDao.insertVedioProgress(User.getInstance().getUsername(),courseId,node.getNodeId(),NodePosition, date, "offline");
        }
    }


    /**
     * Posts a JSON body built by the caller. On Type "1" it calls the RichMeidaCourseCallBack
     * method that matches type. type also prefixes the failure toast.
     */
    public void postUploadCourseProgress(String data, String type,RichMeidaCourseCallBack richMeidaCourseCallBack) {
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(
                HttpInfo.Builder().setUrl("https://www.study-platform.example/api/appplay/UploadCourseProcess").
                        addParamJson(data).addHeads(headers).setRequestType(1).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        Log.e("UPLOADCOURSEPROCESS", info.getRetDetail());
                        ToastUtils.showShortToast(type+"进度提交失败");

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String json = info.getRetDetail();
                        Log.e("UPLOADCOURSEPROCESS", json);
                        JSONObject jsonObject = new JSONObject(json);
                        // optString returns an empty string when Type is missing, and that case
                        // falls through to the failure toast.
                        if (jsonObject.optString("Type").equals("1")) {
                            // type is compared with fixed strings for video, audio, article, PPT,
                            // exam and comment. Any other value gets no callback on success.
                            if (type.equals("视频")){
                                //上传视频url成功
                                richMeidaCourseCallBack.VideoUploadSuccess();
                            }
                            if (type.equals("音频")){
                                //上传音频url成功
                                richMeidaCourseCallBack.AudioUploadSuccess();
                            }
                            if (type.equals("文章")){
                                //上传文章url成功
                                richMeidaCourseCallBack.TextUploadSuccess();
                            }
                            if (type.equals("PPT")){
                                //上传PPTurl成功
                                richMeidaCourseCallBack.PPTUploadSuccess();
                            }
                            if (type.equals("考试")){
                                //上传考试成功
                                richMeidaCourseCallBack.ExamUploadSuccess();
                            }
                            if (type.equals("评论")){
                                //上传评论成功
                                richMeidaCourseCallBack.CommentUploadSuccess();
                            }


                        }else {
                            ToastUtils.showShortToast(type+"进度提交失败");
                        }
                    }
                });

    }



    /**
     * * 离线
     * * 上传课程进度
     * * @param courseId
     *
     */
    public void postOfflineUserStudyData(String courseId, String nodeId, String dateJYAIcc, NodeSaveDao nodeSaveDao) {
        JSONObject jsonObject = new JSONObject();
        try {
            // dateJYAIcc is expected to be a JSON array string, such as the one saveJYAiccProgress
            // stored. It is wrapped with courseId into the same body shape that postUserStudyData
            // sends.
            JSONArray jsonArray = new JSONArray(dateJYAIcc);
            jsonObject.put("courseId", courseId);
            jsonObject.put("Data", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(
                HttpInfo.Builder().setUrl("https://www.study-platform.example/api/mobile/SyncUserStudyData").
                        addParamJson(jsonObject.toString()).addHeads(headers).setRequestType(1).build(),
                new Callback() {
                    // A transport failure leaves the local row in place, so it can be replayed
                    // later.
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String json = info.getRetDetail();
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String json = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(json);
                        String code = jsonObject.optString("Type");
                        if ("401".equals(code)) {
                            DialogShowUtils.showLoginOutDialog(mContext);
                            return;
                        }
                        if ("1".equals(code)) {
                            // Only a Type "1" reply deletes the stored row, and it does so through
                            // the DAO passed in as a parameter, not through the field.
                            nodeSaveDao.deleteofflineInfo(courseId,nodeId);
                        } else {
                            ToastUtils.showShortToast("进度提交失败");
                        }

                    }
                });
    }


    /**
     * Sends the device identifier from ImeiUtils as the Mac parameter. The request is
     * asynchronous, so the method returns null before any reply arrives.
     */
    public String CheckLoginStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("Mac", ImeiUtils.getImei(BaseApplication.getIns().getApplicationContext()));
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).
                doAsync(
                        HttpInfo.Builder().setUrl("https://www.study-platform.example/api/mobile/CheckLoginStatus?").
                                addParams(params).addHeads(headers).setRequestType(1).build(),
                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                String json = info.getRetDetail();

                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                                String json = info.getRetDetail();
                                JSONObject jsonObject = new JSONObject(json);
                                String code = jsonObject.optString("Type");
                                if ("401".equals(code)) {
                                    DialogShowUtils.showLoginOutDialog(mContext);
                                    return;
                                }

                                // getJSONObject throws when Data is absent, which ends onSuccess.
                                JSONObject data = jsonObject.getJSONObject("Data");
                                boolean forceLoginOut = data.optBoolean("OnlineFlag");

                            }
                        });
        return null;
    }

    /**
     * Sends the same request as CheckLoginStatus, to the same endpoint with the device identifier,
     * and reads nothing from the reply.
     */
    public void LoginOut() {
        Map<String, String> params = new HashMap<>();
        params.put("Mac", ImeiUtils.getImei(BaseApplication.getIns().getApplicationContext()));
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).
                doAsync(
                        HttpInfo.Builder().setUrl("https://www.study-platform.example/api/mobile/CheckLoginStatus?").
                                addParams(params).addHeads(headers).setRequestType(1).build(),
                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                String json = info.getRetDetail();

                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                                String json = info.getRetDetail();
                            }
                        });
    }
}
