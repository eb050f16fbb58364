/*
 * Sends course-related HTTP requests asynchronously and reports the results through the two
 * callbacks given to the constructor. Channel lists, paged course lists, course details and
 * favorite add or delete results go to the course callback, while the add-or-remove course result
 * goes to the update callback. Each method builds a parameter map, wraps it with the URL in an
 * HttpInfo and sends it. The success handlers parse the JSON body with org.json and map it to
 * beans with Gson or JsonUitl. Nothing is returned directly, and a result arrives only when the
 * server answers and the body parses; failures are at most logged.
 */
package com.example.module.courses.presenter;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.courses.ChnnelCallBack;
import com.example.module.courses.data.bean.CourseChannelBean;
import com.example.module.courses.data.bean.CourseInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursePresenter {
    private ChnnelCallBack.CourseCallBack callBack;
    private ChnnelCallBack.UpdateCourseList updateCourseListBack;
    private Context context;
    private String userid;
    private String password;
    /**
     * Only the update callback is checked for null before use, in UpdateUserCourse; the course
     * callback must be non-null for the other requests to deliver their results.
     */
    public CoursePresenter(ChnnelCallBack.CourseCallBack callBack, Context context,ChnnelCallBack.UpdateCourseList updateCourseListBack) {
        this.callBack = callBack;
        this.context = context;
        this.updateCourseListBack=updateCourseListBack;
    }


    /**
     * 获取频道list
     */
    public void getCourseChannelList() {
        // The channel request sends an empty parameter map.
        Map<String, String> params = new HashMap<>();
        String url = "https://www.server.example/api/getChannelInfoList";
        HttpInfo info = HttpInfo.Builder()
                .setUrl(url)
                .addParams(params)
                .build();
        OkHttpUtil.Builder().build(this)
                .doPostAsync(info, new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        info.getRetDetail();
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String result = info.getRetDetail();
                        LogUtils.e("getCourseChannelList", result);
                        // The body must be a JSON object with a ChannelInfoList array; otherwise
                        // JSONException is thrown and the callback is not called.
                        JSONObject json = new JSONObject(result);
                       // The array is turned back into text so that JsonUitl can map each element
                       // to a CourseChannelBean.
                       List<CourseChannelBean> list= JsonUitl.stringToList(json.getJSONArray("ChannelInfoList").toString(),CourseChannelBean.class);
                        callBack.responseCourseChannelList(list);
                    }
                });

    }

    /**
     * Requests one page of courses filtered by the given fields. Page and Rows are sent as decimal
     * strings, so page 2 with 10 rows sends "2" and "10".
     */
    public void getCourseInfoList(String TeacherName,String ChannelId,String ChannelCode,String Keyword,String Sort,String Order,int Page,int Rows) {
        Map<String, String> params = new HashMap<>();
        String url = "https://www.server.example/api/mobile/getCourseInfoList";
        params.put("TeacherName",TeacherName);
        params.put("ChannelId",ChannelId);
        params.put("ChannelCode",ChannelCode);
        params.put("Keyword",Keyword);
        params.put("Sort",Sort);
        params.put("Order",Order);
        params.put("Page",String.valueOf(Page));
        params.put("Rows",String.valueOf(Rows));
        Map<String, String> heads=new HashMap<>();
        HttpInfo info = HttpInfo.Builder()
                .addHeads(heads)
                .setUrl(url)
                .addParams(params)
                .build();
        OkHttpUtil.Builder().build(this)
                .doPostAsync(info, new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        LogUtils.e("-----------------------",info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String result = info.getRetDetail();
                        JSONObject json = new JSONObject(result);
                        // optString yields an empty string when Type is absent, so a reply without
                        // a Type is handled as a normal reply.
                        String type=json.optString("Type");
                        // A Type of "401" ends handling: the callback is not called, so the caller
                        // gets no result for this request.
                        if ("401".equals(type)){
                            return;
                        }
                        // Data must be an object holding a List array; getJSONObject throws
                        // JSONException when Data is absent.
                        JSONObject data=json.getJSONObject("Data");
                        data.optJSONArray("List");
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic List<CourseInfo> type, so Gson builds
                        // CourseInfo elements instead of plain maps.
                        Type type1 = new TypeToken<List<CourseInfo>>() {}.getType();
                        List<CourseInfo> list = gson.fromJson(data.get("List").toString(), type1);
                        callBack.responseCourseInfoList(list);
                    }
                });

    }

    /**
     * Adds or removes a course for the current user, and addAndDel is passed through unchanged.
     * position is not sent; it is handed back to selectCourseSuccess so the caller can update that
     * row. UserID is filled from the user's username.
     */
    public void UpdateUserCourse(String CourseNumber, String addAndDel,int position){

        Map<String, String> params = new HashMap<>();
        String url = "https://www.server.example/api/UpdateUserCourse";
        params.put("UserID", User.getInstance().getUsername());
        params.put("addAndDel",addAndDel);
        params.put("CourseNumber",CourseNumber);
        Map<String,String> heads=new HashMap<>();

        HttpInfo info = HttpInfo.Builder()
                .setUrl(url)
                .addHeads(heads)
                .addParams(params)
                .setRequestType(1)
                .build();
        OkHttpUtil.getDefault(this)
                .doAsync(info, new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        info.getRetDetail();
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        info.getRetDetail();
                        // The body is read but not examined, so selectCourseSuccess fires for any
                        // reply that the HTTP library treats as a success.
                        if (updateCourseListBack!=null){
                            updateCourseListBack.selectCourseSuccess(position);
                        }

                    }
                });

    }


    /**
     * Fetches one course's detail by id, with cache settings set on the client, and passes the
     * parsed CourseInfo to onCourseDetail.
     */
    public void GetCourseDetail(String id) {
        Map<String, String> params = new HashMap<>();

        String url = "https://www.server.example/api/mobile/getUserCourseInfo";
        params.put("Id", id);
        Map<String,String> heads=new HashMap<>();
        HttpInfo info = HttpInfo.Builder()
                .setUrl(url)
                .addParams(params)
                .addHeads(heads)
                .setRequestType(1)
                .build();
        OkHttpUtil.Builder().setCacheSurvivalTime(10).setCacheType(4).build(this)
                .doAsync(info, new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String result = info.getRetDetail();
                        LogUtils.e("GetCourseDetail" ,result);

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String result = info.getRetDetail();
                        JSONObject json = new JSONObject(result);
                        String type=json.optString("Type");
                        // When Type is "401" the handler returns here, so neither the callback nor
                        // the log below runs.
                        if ("401".equals(type)){
                            return;
                        }

                       if (!"401".equals(json.optString("Type"))){
                           JSONObject data=json.getJSONObject("Data");
                           // JsonUitl's result is cast to CourseInfo; Data must be a JSON object,
                           // or getJSONObject throws before the callback runs.
                           CourseInfo courseInfo= (CourseInfo) JsonUitl.stringToObject(data.toString(),CourseInfo.class);
                           callBack.onCourseDetail(courseInfo);
                       }

                        LogUtils.e("GetCourseDetail" ,result);

                    }
                });

    }

    /**
     * 添加收藏请求
     */
    public void bookCollectionRequest(String MainId, String type, String Title, int position) {
        // Adds a favorite with the given id, type and title. The session sign travels in an
        // ASPXAUTH header, and position is only echoed back to the callback.
        Map<String, String> params = new HashMap<>();

        String url = "https://www.server.example/api/mobile/FavoriteAdd";
        params.put("MainId", MainId);
        params.put("Type", type);
        params.put("Title", Title);
        Map<String, String> heads = new HashMap<>();
        // Concatenating with an empty string turns the sign into a String for the header map.
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());

        HttpInfo info = HttpInfo.Builder()
                .setUrl(url)
                .addParams(params)
                .addHeads(heads)
                .build();
        OkHttpUtil.Builder().build(this)
                .doPostAsync(info, new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        Log.e("GetCourseDetail", info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        Log.e("GetCourseDetail", info.getRetDetail());
                        JSONObject json = null;
                            json = new JSONObject(result);
                            String Type = json.optString("Type");
                            // Data and Message are read before Type is checked. If either is
                            // missing, or Data is not numeric, JSONException is thrown and neither
                            // callback runs.
                            int Data = json.getInt("Data");
                            String Message = json.getString("Message");
                            // Type "1" means the favorite was added, and Data is passed along with
                            // position. Any other Type reports Message through
                            // onDeleteCollectFail, the same failure callback the delete request
                            // uses.
                            if (Type.equals("1")) {
                                callBack.onCollectSuccess(position, Data);
                            } else {
                                callBack.onDeleteCollectFail(Message);
                            }


                    }
                });

    }

    /**
     * 删除收藏请求
     */
    public void bookCollectionDeleteRequest(String Id, int position) {
        // Deletes the favorite with the given Id, sending the same ASPXAUTH header as the add
        // request; position is echoed back on success.
        Map<String, String> params = new HashMap<>();

        String url = "https://www.server.example/api/mobile/FavoriteDelete";
        params.put("Id", Id);
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());

        HttpInfo info = HttpInfo.Builder()
                .setUrl(url)
                .addParams(params)
                .addHeads(heads)
                .build();
        OkHttpUtil.Builder().build(this)
                .doPostAsync(info, new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        Log.e("GetCourseDetail", info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        Log.e("GetCourseDetail", info.getRetDetail());
                        JSONObject json = null;
                            json = new JSONObject(result);
                            String Type = json.optString("Type");
                            // Message is needed even on success; if it is absent, getString throws
                            // JSONException and onDeleteCollectSuccess is not reached.
                            String Message = json.getString("Message");
                            // Only Type "1" counts as success; a missing Type reads as an empty
                            // string through optString and so takes the failure branch.
                            if (Type.equals("1")) {
                                callBack.onDeleteCollectSuccess(position);
                            } else {
                                callBack.onDeleteCollectFail(Message);
                                Log.e("sx", "失败"+Message);
                            }


                    }
                });

    }


}
