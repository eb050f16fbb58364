/*
 * Fetches one page of visit plans and delivers the total count and the parsed list to a callback.
 * The tab index picks both the endpoint and whether a Status filter is sent. Keyword and group
 * filters are added only when non-empty.
 */
package com.example.module.visit.source.darasource;

import android.text.TextUtils;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.visit.bean.InterviewBean;
import com.example.module.visit.source.InterviewDataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteInterviewDataSource implements InterviewDataSource {
    @Override
    public void getInterviewList(String groupId, String keyword, final int index, int pageNum, int pageSize, final LoadInterviewCallback callback) {
        String interviewUrl = "https://api.visit-service.example/api/AppInterview/InterviewPageList";
        if (index == 3) {//我相关的
            interviewUrl = "https://api.visit-service.example/api/AppInterview/RelatedMeInterviewPageList";
        }
        Map<String, String> params = new HashMap<>();
        params.put("Page", "" + pageNum);
        params.put("Rows", "" + pageSize);
        if (index != 3) {
            params.put("Status", "" + index);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the filter out.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("Title", "" + keyword);
        }

        if (!TextUtils.isEmpty(groupId)) {
            params.put("GroupId", "" + groupId);
        }
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl(interviewUrl)
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .addParams(params).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        // A Type of 401 is reported as a missing login.
                        if(jsonObject.getInt("Type")==401){
                            callback.onNoLoginError();
                        }
                        JSONObject dataJson = jsonObject.getJSONObject("Data");
                        JSONArray dataArray = dataJson.getJSONArray("List");
                        // The total count is delivered before the list, so callers get
                        // onInterViewCount first on each successful page.
                        int totalCount = dataJson.getInt("TotalCount");
                        callback.onInterViewCount(totalCount);
                        List<InterviewBean> resultList = JsonUitl.stringToList(dataArray.toString(), InterviewBean.class);
                        // A null result from the JSON-to-list conversion is reported as no data.
                        if (resultList != null) {
                            callback.onInterviewLoaded(resultList);
                        } else {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e("走访计划列表", info.getRetDetail());
                        callback.onDataNotAvailable();
                    }
                });
    }
}
