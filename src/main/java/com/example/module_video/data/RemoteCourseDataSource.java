/*
 * Fetches course lists and channel lists from the course platform over HTTP and hands the results
 * to CourseDataSource callbacks. Every method builds a header map carrying the user's sign as
 * ASPXAUTH and a parameter map with paging values, then posts through OkHttpUtil's doPostAsync
 * with an anonymous Callback. The three course methods share one reply path: parse the body with
 * org.json, route a Type of 401 to onCourseFailure with the raw body, and otherwise map Data.List
 * to CourseInfo objects for onGetCourseSuccess. The channel method reads Data.CourseCategoryResult
 * instead and has no failure path to its caller. No state is kept between calls.
 */
package com.example.module_video.data;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_video.bean.ChannelBean;
import com.example.module_video.bean.CourseInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemoteCourseDataSource implements CourseDataSource {

    /**
     * The int argument goes out as the lowercase page field; for page 2 the form carries page=2
     * and Rows=10.
     */
    @Override
    public void getIntellCourseList(int page, CourseCallBack callBack) {

        Map params = new HashMap();
        // String concatenation turns the sign into text, so a null sign reference would be sent as
        // the word null rather than left out.
        params.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map params1 = new HashMap();
        params1.put("page", "" + page);
        // Rows fixes the page size at ten on every call.
        params1.put("Rows", "10");

        // Results reach the caller only through callBack, never as a return value.
        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.course-platform.example/api/appguid/RecommendCourse?")
                                .addHeads(params)
                                .addParams(params1)
                                .build(), new Callback() {
                            @Override
                            public void onSuccess(HttpInfo httpInfo) throws Exception {
                                String json = httpInfo.getRetDetail();
                                JSONObject jsonObject = new JSONObject(json);
                                // optString returns an empty string when Type is absent and the
                                // number's text when it is present, so a numeric 401 also matches
                                // below.
                                String status = jsonObject.optString("Type");
                                // On a 401 Type the raw reply is passed to the failure callback
                                // and parsing stops.
                                if ("401".equals(status)) {
                                    callBack.onCourseFailure(json);
                                    return;
                                }
                                // getJSONObject and getJSONArray throw JSONException when Data or
                                // List is missing; because onSuccess declares throws Exception,
                                // that error leaves this method and neither callBack method is
                                // called for it.
                                JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                                // The array is turned back into a string because
                                // JsonUitl.stringToList takes text plus the target class.
                                List<CourseInfo> recommendCourseBeanList = JsonUitl.stringToList(jsonObject1.getJSONArray("List").toString(), CourseInfo.class);
                                callBack.onGetCourseSuccess(recommendCourseBeanList);
                            }

                            @Override
                            public void onFailure(HttpInfo httpInfo) throws IOException {
                                // Transport failures pass the reply detail text, the same String
                                // channel used for a 401 body, so onCourseFailure receives both
                                // kinds as plain text.
                                callBack.onCourseFailure(httpInfo.getRetDetail());
                            }
                        });
    }

    @Override
    public void getNewCourseList(int page, CourseCallBack callBack) {

        Map params = new HashMap();
        params.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map params1 = new HashMap();
        // Differs from the recommend call only by its endpoint and a ChannelId of 0; the paging
        // keys keep the same lowercase page and Rows.
        params1.put("ChannelId", "0");
        params1.put("page", "" + page);
        params1.put("Rows", "10");

        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.course-platform.example/api/mobile/GetCourseInfoList?")
                                .addHeads(params)
                                .addParams(params1)
                                .build(), new Callback() {
                            @Override
                            public void onSuccess(HttpInfo httpInfo) throws Exception {
                                String json = httpInfo.getRetDetail();
                                JSONObject jsonObject = new JSONObject(json);
                                String status = jsonObject.optString("Type");
                                // Same 401 handling as above: the failure callback is told.
                                if ("401".equals(status)) {
                                    callBack.onCourseFailure(json);
                                    return;
                                }
                                JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                                List<CourseInfo> recommendCourseBeanList = JsonUitl.stringToList(jsonObject1.getJSONArray("List").toString(), CourseInfo.class);
                                callBack.onGetCourseSuccess(recommendCourseBeanList);
                            }

                            @Override
                            public void onFailure(HttpInfo httpInfo) throws IOException {
                                callBack.onCourseFailure(httpInfo.getRetDetail());
                            }
                        });
    }

    /**
     * Here the paging key is a capitalised Page, unlike the other course calls, and the request
     * asks for CreateDate in descending order, so page 1 asks for the newest entries.
     */
    @Override
    public void getCCtvReleaseCourseList(int page, CourseCallBack callBack) {

        Map params = new HashMap();
        params.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map params1 = new HashMap();
        // The same ymfb code is the ParentCode of the channel request below.
        params1.put("ChannelCode", "ymfb");
        params1.put("Page", "" + page);
        params1.put("Rows", "10");
        params1.put("Sort", "CreateDate");
        params1.put("Order", "desc");

        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .addHeads(params)
                                .setUrl("https://www.course-platform.example/api/mobile/GetCourseInfoList?")
                                .addParams(params1)
                                .build(), new Callback() {
                            @Override
                            public void onSuccess(HttpInfo httpInfo) throws IOException, Exception {
                                String json = httpInfo.getRetDetail();
                                JSONObject jsonObject = new JSONObject(json);
                                String status = jsonObject.optString("Type");
                                // Same 401 routing as the other course methods.
                                if ("401".equals(status)) {
                                    callBack.onCourseFailure(json);
                                    return;
                                }
                                JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                                List<CourseInfo> courseInfoList = JsonUitl.stringToList(jsonObject1.getJSONArray("List").toString(), CourseInfo.class);
                                callBack.onGetCourseSuccess(courseInfoList);
                            }

                            @Override
                            public void onFailure(HttpInfo httpInfo) throws IOException {
                                callBack.onCourseFailure(httpInfo.getRetDetail());
                            }
                        });
    }

    /**
     * Asks for page 1 with up to 100 rows in a single request; no further pages are requested, so
     * channels beyond the first hundred are not fetched.
     */
    @Override
    public void getCCtvChannelList(ChannelCallBack channelCallBack) {

        Map params = new HashMap();
        params.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map params1 = new HashMap();
        params1.put("ParentCode", "ymfb");
        params1.put("Page", "1");
        params1.put("Rows", "100");

        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .addHeads(params)
                                .setUrl("https://www.course-platform.example/api//appcourseinfo/GetSeriesCourseChannelList")
                                .addParams(params1)
                                .build(), new Callback() {
                            @Override
                            public void onSuccess(HttpInfo httpInfo) throws IOException, Exception {
                                // Logs the whole reply body at error level on every success.
                                Log.e("getCCtvChannelList", httpInfo.getRetDetail());
                                // No Type check here; any body without Data.CourseCategoryResult
                                // makes the chained getters throw, and then onCCtvChannel is not
                                // called.
                                List<ChannelBean> channelBeans = JsonUitl.stringToList(new JSONObject(httpInfo.getRetDetail()).getJSONObject("Data").getJSONArray("CourseCategoryResult").toString(), ChannelBean.class);
                                channelCallBack.onCCtvChannel(channelBeans);
                            }

                            @Override
                            public void onFailure(HttpInfo httpInfo) throws IOException {
                                // On failure the detail is only logged; ChannelCallBack has no
                                // failure method, so the caller is not told.
                                Log.e("getCCtvChannelList", httpInfo.getRetDetail());
                            }
                        });


    }
}
