/*
 * Wraps the course platform's mobile HTTP endpoints for the video module. Each method builds a
 * parameter map or JSON body, attaches the current user's sign as an ASPXAUTH header, fires an
 * asynchronous request through OkHttpUtil, and reports the outcome only through the caller's
 * callback, never as a return value. Responses are read as JSON whose "Type" field selects the
 * path, with "Data" holding the payload that JsonUitl or Gson maps to beans. The methods keep no
 * mutable state of their own; the Context is read only by postUserStudyData to check connectivity.
 */
package com.example.module_video.source;

import android.content.Context;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.NetworkStatus;
import com.example.module_video.bean.CourseEvaInfo;
import com.example.module_video.bean.CourseEvaluateBean;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.bean.SimpleResult;
import com.example.module_video.bean.UpLoadCallInfo;
import com.example.module_video.listener.VideoDetailInterface;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements VideoDetailInterface. The stored Context is used only for the network check in
 * postUserStudyData, while `this` is handed to OkHttpUtil on every request.
 */
public class CourseDetailSource implements VideoDetailInterface {

    Context context;
    public CourseDetailSource(Context context){
        this.context=context;
    }

    @Override
    public void upLoadTimeNode(String timeNode, String courseId, int rate, final UploadTimeNodeCallback callback) {
        // A time node equal to "000000" is dropped before any request is built, so the callback is
        // never invoked in that case. A null timeNode throws NullPointerException here because
        // equals is called on it.
        if (timeNode.equals("000000")) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("TimeNode",timeNode);
        map.put("CourseId",courseId);
        Map<String,String> headers=new HashMap<>();
        // Prefixing with an empty string converts the sign to text, so a null sign becomes the
        // header value "null" rather than failing.
        headers.put("ASPXAUTH",""+User.getInstance().getSign());
        OkHttpUtil.getDefault(this)
                .doAsync(HttpInfo.Builder()
                    .setUrl("https://www.course-platform.example/api/mobile/UploadTimeNode")
                    .addParams(map)
                    .addHeads(headers)
                    .setRequestType(1)
                    .build(), new Callback() {
                @Override
                public void onFailure(HttpInfo info) {
                    Log.e("uploadTimeNode", info.getRetDetail());
                    // Transport failures pass an empty string as the third argument, while the 401
                    // branch below passes the rate as text, so the callback can tell the two cases
                    // apart by that argument.
                    callback.onUploadedFailure(courseId,null,"");
                }
                @Override
                public void onSuccess(HttpInfo info) throws JSONException {
                    String result = info.getRetDetail();
                    // new JSONObject throws JSONException on a body that is not a JSON object, and
                    // onSuccess declares that exception, so it propagates to the Callback's
                    // caller.
                    JSONObject jsonObject = new JSONObject(result);
                    String type=jsonObject.optString("Type");
                    // Type is compared as a string, so a numeric 1 in the JSON also matches
                    // because optString renders it as "1". Any Type other than 1 or 401 produces
                    // no callback at all.
                    if("1".equals(type)){
                        callback.onUploaded(null);
                    }else if("401".equals(type)){
                        callback.onUploadedFailure(courseId,null,String.valueOf(rate));
                        Log.e("abcd", "uploadTimeNodeError---" + result);
                    }
                }
            });
    }

    @Override
    public void getCourseList(int id, final LoadCoursesCallback callback) {
        Map<String,String> params=new HashMap<>();
        params.put("Id", String.valueOf(id));
        Map<String,String> headers=new HashMap<>();
        headers.put("ASPXAUTH",""+User.getInstance().getSign());
        // Uses a freshly built OkHttpUtil and doPostAsync, with no request type set. The Id
        // travels as a form parameter even though the URL ends in "?".
        OkHttpUtil.Builder().build(this)
        .doPostAsync(HttpInfo.Builder()
                        .setUrl("https://www.course-platform.example/api/mobile/GetCourseDetail?")
                        .addParams(params).addHeads(headers)
                .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callback.onCourseLoadError(info.getRetCode());
                    }
                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject obj = new JSONObject(result);
                        String type = obj.optString("Type");
                        // Only 401 is treated as an error. Every other Type goes to the success
                        // branch, where getJSONObject("Data") throws JSONException if Data is
                        // missing or is not an object. parseInt cannot fail here because the
                        // string is known to be "401".
                        if ("401".equals(type)) {
                        callback.onCourseLoadError(Integer.parseInt(type));
                        } else {
                            CourseInfo course = JsonUitl.stringToObject(obj.getJSONObject("Data").toString(), CourseInfo.class);
                            callback.onCourseLoaded(course);
                        }

                        // The raw body is logged only after the callback returns, and the log is
                        // skipped if parsing threw.
                        Log.e("GetCourseDetail", result);
                    }
                });

    }

    @Override
    public void getCourseDetail( String id, final GetCoursesDetailCallback coursesDetailCallback) {
        Map<String,String> params=new HashMap<>();
        // String.valueOf returns a String argument unchanged, except that a null id becomes
        // "null".
        params.put("Id", String.valueOf(id));
        Map<String,String> headers=new HashMap<>();
        headers.put("ASPXAUTH",""+User.getInstance().getSign());
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                                .setUrl("https://www.course-platform.example/api/mobile/GetCourseDetail?")
                                .addParams(params)
                                .addHeads(headers)
                                .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        Log.e("getCourseDetail", info.getRetDetail());
                        coursesDetailCallback.onGetCoursesDetailError();
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        Log.e("getCourseDetail", info.getRetDetail());
                        String result = info.getRetDetail();
                        JSONObject obj = new JSONObject(result);
                        // optInt returns 0 when Type is absent or not numeric, so such responses
                        // fall into the failure branch with type 0.
                        int type=obj.optInt("Type");
                        if(type==1){
                            CourseInfo course = JsonUitl.stringToObject(obj.getJSONObject("Data").toString(), CourseInfo.class);
                            coursesDetailCallback.onGetCoursesDetailSuccess(course);
                        }else{
                            coursesDetailCallback.onGetCoursesDetailFail(type,obj.optString("Message"));
                        }
                    }
                });
    }

    @Override
    public void commonUploadProgress(String uploadProgressParams, final CommonUploadProgressCallback uploadProgressCallback) {

        String UPLOAD_PROGRESS="https://www.course-platform.example/api/appplay/UploadCourseProcess";
        Map<String,String> headers=new HashMap<>();
        headers.put("ASPXAUTH",""+User.getInstance().getSign());
       OkHttpUtil.getDefault(this)
               .doAsync(HttpInfo.Builder()
                       .setUrl(UPLOAD_PROGRESS)
                       .addParamJson(uploadProgressParams).addHeads(headers)
                       .setRequestType(1)
               .build(), new Callback() {
                   @Override
                   public void onFailure(HttpInfo info) {
                       uploadProgressCallback.onUploadedError();
                   }
                   @Override
                   public void onSuccess(HttpInfo info) throws JSONException {
                       String result = info.getRetDetail();
                       JSONObject jsonObject = new JSONObject(result);
                       int type=jsonObject.optInt("Type");
                       // Any Type other than 1 is reported as a failure, including 401 or a
                       // missing field read as 0. The server's Message goes with it and is empty
                       // when absent.
                       if (type == 1) {
                           uploadProgressCallback.onUploadedSuccess();
                       }else{
                           uploadProgressCallback.onUploadedFailure(type,jsonObject.optString("Message"));
                       }

                   }
               });
         }

    /**
     * Reports time spent on one node. Builds a one-element Data array from the node and posts it
     * with the course id when a network is available. Otherwise it hands the serialized array
     * directly to onUploadedFailure, along with the course id and node.
     */
    public void postUserStudyData(final String courseId, final NodeBean nodeBean, int duration, final UploadTimeNodeCallback callback) {
        final JSONObject parames = new JSONObject();
        // Keeps only the serialized Data array, not the full body with courseId. It stays empty if
        // building the JSON throws.
        String finalDate = "";
        try {
            JSONObject param = new JSONObject();//nodeID 、Time 、Status
            param.put("NodeId", nodeBean.getNodeId());
            // Integer division by 1000 truncates toward zero: 61999 becomes 61, and anything under
            // 1000 sends 0.
            param.put("Time", duration / 1000);
            // Only a status equal to "C" in any letter case is forwarded as given, so "c" stays
            // "c". Every other value, including null, is sent as "S".
            if ("C".equalsIgnoreCase(nodeBean.getStatus())) {
                param.put("Status", nodeBean.getStatus());
            } else {
                param.put("Status", "S");
            }
            JSONArray array = new JSONArray();
            // put(0, ...) on an empty array places the object at index 0, which is the same as
            // appending it.
            array.put(0, param);

            parames.put("courseId", courseId);
            parames.put("Data", array);
            finalDate = array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A status above zero takes the online path. Zero or a negative value skips the request
        // and goes straight to the failure callback below.
        if (NetworkStatus.getNetWorkStatus(context) > 0) {//有网
            // This copy is needed because finalDate is reassigned inside the try block, so it is
            // not effectively final and cannot be captured by the anonymous Callback.
            final String finalDate1 = finalDate;
            Map<String,String> header=new HashMap<>();
            header.put("ASPXAUTH",""+User.getInstance().getSign());
            OkHttpUtil.getDefault(this)
            .doAsync(HttpInfo.Builder()
                            .setUrl("https://www.course-platform.example/api/mobile/SyncUserStudyData")
                    .addParamJson(parames.toString())
                    .addHeads(header)
                    .setRequestType(1)
            .build(), new Callback() {
                @Override
                public void onFailure(HttpInfo info) {
                    callback.onUploadedFailure(courseId, nodeBean, finalDate1);
                }
                @Override
                public void onSuccess(HttpInfo info) throws JSONException {
                    String result = info.getRetDetail();
                    JSONObject object = new JSONObject(result);
                    // A 401 Type returns without calling the callback, and any Type other than 1
                    // also ends silently. Only transport failures and the offline branch reach
                    // onUploadedFailure with the prepared data.
                    if("401".equals(object.optString("Type"))){
                        return;
                    }
                    if("1".equals(object.optString("Type"))){
                        callback.onUploaded(null);
                    }
                }
            });
        } else {//无网
            callback.onUploadedFailure(courseId, nodeBean, finalDate);
        }
    }

    @Override
    public void upNewPlayTime(String params, final UploadTimeNodeCallback callback) {
        Map<String,String> headers=new HashMap<>();
        headers.put("ASPXAUTH",""+User.getInstance().getSign());

        OkHttpUtil.getDefault(this)
                .doAsync(HttpInfo.Builder()
                        .setUrl("https://www.course-platform.example/api/appplay/UploadCourseProcess").addParamJson(params)
                        .addHeads(headers)
                        .setRequestType(1)
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {

                        info.getRetDetail();
                        // Failures here carry an empty course id, a null node and empty data, so,
                        // unlike postUserStudyData, the callback cannot recover what was sent from
                        // these arguments.
                        callback.onUploadedFailure("", null, "");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject obj = new JSONObject(result);
                        String type = obj.optString("Type");
                        // Type 1 and 401 are the only handled values; any other Type produces no
                        // callback.
                        if ("1".equals(type)) {
                            UpLoadCallInfo upLoadCallInfo = JsonUitl.stringToObject(obj.getJSONObject("Data").toString(), UpLoadCallInfo.class);
                            callback.onUploaded(upLoadCallInfo);

                            } else if ("401".equals(type)) {
                            callback.onUploadedFailure("", null, "");
                        }

                    }
                });
    }

        @Override
        public void getEvaluateList( int id, String keyword, int pageIndex, int pageSize, final LoadEvaluateCallback callback) {
        Map<String,String> params=new HashMap<>();
        params.put("courseId", String.valueOf(id));
        params.put("Keyword", keyword);
        params.put("Page", String.valueOf(pageIndex));
        params.put("Rows", String.valueOf(pageSize));
        Map<String,String> headers=new HashMap<>();
        headers.put("ASPXAUTH",""+User.getInstance().getSign());
       OkHttpUtil.getDefault(this)
        .doAsync(HttpInfo.Builder()
                        .setUrl("https://www.course-platform.example/api/mobile/getCourseCommentList")
                        .addParams(params)
                        .addHeads(headers)
                        .setRequestType(1)
                .build()
                , new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        Log.e("getCourseDetailList", info.getRetDetail());
                        // A transport failure reports 0 and a server Type of 401 reports 401, so
                        // the callback receives distinct codes for the two cases.
                        callback.onGetEvaluateListFailure(0);
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject obj = new JSONObject(result);
                        String type = obj.optString("Type");

                        if("401".equals(type)){
                            callback.onGetEvaluateListFailure(401);
                            return;
                        }
                        JSONObject pageJob = obj.getJSONObject("Data");
                        // List must be present as an array: optJSONArray yields null otherwise,
                        // and jsonArray.toString() on the next line then throws
                        // NullPointerException.
                        JSONArray jsonArray = pageJob.optJSONArray("List");

                        List<CourseEvaluateBean> evaluate = JsonUitl.stringToList(jsonArray.toString(), CourseEvaluateBean.class);
                        callback.onGetEvaluateList(evaluate);
                    }
                });
}

    @Override
    public void getEvaluateInfoList(int id, String keyword, int pageIndex, int pageSize, final LoadEvaluateInfoCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(id));
        params.put("Keyword", keyword);
        params.put("Page", String.valueOf(pageIndex));
        params.put("Rows", String.valueOf(pageSize));
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", "" + User.getInstance().getSign());
   OkHttpUtil.getDefault(this)
    .doAsync(HttpInfo.Builder()
                        .setUrl("https://www.course-platform.example/api/mobile/getCourseCommentList")
                        .addParams(params)
                        .addHeads(headers)
        .setRequestType(1)
    .build(), new Callback() {
        @Override
        public void onFailure(HttpInfo info) {
            Log.e("getCourseDetailList", info.getRetDetail());
            callback.onGetEvaluateListFailure(0);
        }

        @Override
        public void onSuccess(HttpInfo info) throws JSONException {
            String result = info.getRetDetail();
            JSONObject obj = new JSONObject(result);
            String type = obj.optString("Type");

            if ("401".equals(type)) {
                callback.onGetEvaluateListFailure(401);
                return;
            }
            CourseEvaInfo courseEvaInfo;
            JSONObject pageJob = obj.getJSONObject("Data");
            courseEvaInfo = JsonUitl.stringToObject(pageJob.toString(), CourseEvaInfo.class);
            callback.onGetEvaluateList(courseEvaInfo);
        }
    });
}

    @Override
public void addCourseComment(String id, String content, String score, final AddCourseCommentCallback callback) {
        Map<String,String> params = new HashMap<>();
            params.put("courseId", id);
            params.put("content", content);
            params.put("score", String.valueOf(score));
        Map<String,String> headers=new HashMap<>();
        headers.put("ASPXAUTH",""+User.getInstance().getSign());
    OkHttpUtil.getDefault(this)
    .doAsync(HttpInfo.Builder()
                        .setUrl("https://www.course-platform.example/api/mobile/AddCourseComment").addParams(params)
                        .addHeads(headers)
        .setRequestType(1)
    .build(), new Callback() {
        @Override
        public void onFailure(HttpInfo info) {
            callback.onAddcommentError(info.getRetCode());
        }
        @Override
        public void onSuccess(HttpInfo info) throws JSONException {
            String result = info.getRetDetail();
            JSONObject jsobj = new JSONObject(result);
            // The body is parsed twice: first to check that it is a JSON object, then by Gson into
            // SimpleResult. Type 0 reports the server message as a failure, Type 1 reports
            // success, and any other Type produces no callback.
            SimpleResult commentResult = new Gson().fromJson(jsobj.toString(), SimpleResult.class);
            if (commentResult.getType() == 0) {
                callback.onAddcommentFailure(commentResult.getMessage());
            } else if (commentResult.getType() == 1) {
                callback.onAddCommentSuccess();
            }
        }
    });
}

    @Override
public void deleteCourseComment(String commentId,final int position,final DeleteCourseCommentCallback callback) {
    Map<String,String> params = new HashMap<>();
    params.put("CommentId", commentId);
    Map<String,String> headers=new HashMap<>();
    headers.put("ASPXAUTH",""+User.getInstance().getSign());
  OkHttpUtil.Builder()
  .build(this)
  .doPostAsync(HttpInfo.Builder()
                        .setUrl("https://www.course-platform.example/api/mobile/DelCourseComment").addParams(params)
                        .addHeads(headers)
                        .build()
                        , new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) {
                                // Transport failures are only logged; no callback is made.
                                Log.e("deleteCommentIdRequest", info.getRetDetail());
                            }
                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                Log.e("deleteCommentIdRequest", info.getRetDetail());
                                JSONObject obj = new JSONObject(info.getRetDetail());
                                // getInt throws JSONException when Type is missing, unlike the opt
                                // readers elsewhere. Any Type other than 1 reports a fixed failure
                                // message.
                                int type = obj.getInt("Type");
                                if (type == 1) {
                                 callback.onDeleteCommentSuccess(position);
                                } else {
                                  callback.onDeletecommentFailure("删除失败");
                                }
                            }
                        });
}

    @Override
    public void CheckLoginStatus(String mac,final CheckLoginStatusCallback checkLoginStatusCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("Mac", mac);
        Map<String,String> headers=new HashMap<>();
        headers.put("ASPXAUTH",""+User.getInstance().getSign());

                OkHttpUtil.getDefault(this)
                .doPostAsync(HttpInfo.Builder()
                    .setUrl("https://www.course-platform.example/api/mobile/CheckLoginStatus?").addParams(params)
                        .addHeads(headers)
                        .setRequestType(1)
                .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsobj = new JSONObject(result);
                        SimpleResult simpleResult =  new Gson().fromJson(jsobj.toString(), SimpleResult.class);
                        if (simpleResult.getType() == 1) {
                            //判断是否被替换
                            JSONObject jsonObjectForOnline = new JSONObject(simpleResult.getData().toString());
                            // Data is converted back to text and reparsed as a JSON object.
                            // OnlineFlag is compared as text, ignoring case, and a missing flag
                            // makes getString throw JSONException.
                            boolean isOffline = "false".equalsIgnoreCase(jsonObjectForOnline.getString("OnlineFlag"));
                            if (isOffline) {
                                //说明被踢下线了
                                checkLoginStatusCallback.onLoginOut();

                            }
                        }
                    }
                });
         }


    }
