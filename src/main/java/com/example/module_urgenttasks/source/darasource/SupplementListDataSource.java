/*
 * Fetches one page of supplement entries for a task: the task id, page and row count go out as
 * form fields with the ASPXAUTH header, and a successful reply is parsed into SupplementListInfo
 * objects. Both a Type other than 1 and a transport failure end in getListError.
 */
package com.example.module_urgenttasks.source.darasource;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_urgenttasks.bean.SupplementListInfo;
import com.example.module_urgenttasks.source.SupplementListSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SupplementListDataSource implements SupplementListSource {
    @Override
    public void getList(int pages, int rows, String id, Getlist callback) {
        Map<String, String> mHeads = new HashMap<>();
        mHeads.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map<String, String> params = new HashMap<>();
        params.put("TaskId", id);// 任务id
        // Page and row counts are sent as decimal text, so pages 2 and rows 10 become "2" and
        // "10"; no range check is applied here.
        params.put("Page", "" + pages);
        params.put("Rows", "" + rows);

        HttpInfo info = HttpInfo.Builder().setUrl("https://www.taskserver.example/api/AppTask/TaskSupplyPlanPageList")
                .addHeads(mHeads)
                .addParams(params)
                .build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String retDetail = info.getRetDetail();
                Log.e("补充任务列表", retDetail);
                JSONObject jsonObject = new JSONObject(retDetail);
                // The list is read from Data.List.
                if (jsonObject.getInt("Type") == 1) {
                    JSONObject roomObject = jsonObject.getJSONObject("Data");
                    // JsonUitl.stringToList receives the List array serialized back to text and
                    // maps each element to SupplementListInfo; a missing Data or List key throws a
                    // JSONException from onSuccess rather than calling getListError.
                    List<SupplementListInfo> dataArrays = JsonUitl.stringToList(roomObject.getJSONArray("List").toString(), SupplementListInfo.class);
                    callback.getListSuccess(dataArrays);
                } else {
                    callback.getListError();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.getListError();
            }
        });
    }
}
