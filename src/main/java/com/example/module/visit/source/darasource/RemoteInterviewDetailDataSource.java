/*
 * Talks to the record endpoints for one visit: it loads the visit's detail, pages through its
 * ledger records and deletes a record by id. Each method posts with the user's sign in the
 * ASPXAUTH header and hands its result to the callback it was given. The class holds no fields, so
 * the three calls share no state and can be made in any order.
 */
package com.example.module.visit.source.darasource;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.ToastUtils;
import com.example.module.visit.bean.InterviewBean;
import com.example.module.visit.bean.LedgeBean;
import com.example.module.visit.source.InterviewDetailDataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteInterviewDetailDataSource implements InterviewDetailDataSource {
    @Override
    public void getInterviewDetail(int interViewID, final LoadInterviewDetailCallback loadInterviewDetailCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("Id", "" + interViewID);
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://api.visit-service.example/api/AppInterview/InterviewDetail")
                        .addParams(params)
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {

                        InterviewBean bean =  (InterviewBean) JsonUitl.stringToObject(info.getRetDetail(), InterviewBean.class);
                        loadInterviewDetailCallback.onInterviewDetailLoaded(bean);
                    }
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        loadInterviewDetailCallback.onDataNotAvailable();
                    }
                });
    }

    @Override
    public void getLedgeListByInterView(int interViewID, int page, int size, final LoadInterviewDetailLedgeListCallback loadInterviewDetailLedgeListCallback) {
        Map<String, String> params = new HashMap<>();
        // The visit is chosen by InterviewId, and the row count is fixed at 100 per page.
        params.put("InterviewId", "" + interViewID);
        params.put("Page", "" + page);
        params.put("rows", "100");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://api.visit-service.example/api/AppInterview/RecordPageList")
                        .addParams(params)
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("zzzzzzzzzzzzzzzz",info.getRetDetail());
                        // Records are read from Data.List; a missing Data or List throws
                        // JSONException out of onSuccess.
                        JSONObject object = new JSONObject(info.getRetDetail());
                        JSONObject dataObject = object.getJSONObject("Data");
                        JSONArray dataArray = dataObject.getJSONArray("List");
                        List<LedgeBean> resultList = JsonUitl.stringToList(dataArray.toString(), LedgeBean.class);
                        loadInterviewDetailLedgeListCallback.onInterviewDetailLedgListLoaded(resultList);
                    }
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }

    @Override
    public void delLedge(int delLedgeId, final DelLedgeCallback delLedgeCallback) {
        // The body is {"ids":[id]}, so the single id is wrapped in a one-element array.
        JSONObject requestData = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // A JSONException is only printed, and the request is still sent.
        try {
            jsonArray.put(delLedgeId);
            requestData.put("ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://api.visit-service.example/api/AppInterview/RecordDelete")
                        .addParamJson(requestData.toString())
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        // The reply must carry an integer Type, or getInt throws before either
                        // branch runs.
                        JSONObject object = new JSONObject(info.getRetDetail());
                        int type = object.getInt("Type");
                        // Message defaults to an empty string when the reply omits it.
                        String message = object.optString("Message", "");
                        // Only Type 1 calls onDelLedge. Any other Type shows the server message as
                        // a short toast and leaves the callback uncalled.
                        if(type==1){
                            delLedgeCallback.onDelLedge();
                        }else {
                            ToastUtils.showShortToast(message);
                        }
                    }
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }
}
