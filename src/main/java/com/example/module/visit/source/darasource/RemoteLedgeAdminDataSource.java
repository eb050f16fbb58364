/*
 * Pages through ledger records from the same RecordPageList endpoint that the per-visit list uses.
 * Here the records are filtered by person name and group instead of a visit id, and the parsed
 * list goes to the callback.
 */
package com.example.module.visit.source.darasource;

import android.text.TextUtils;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.visit.bean.LedgeBean;
import com.example.module.visit.source.LedgeAdminDataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteLedgeAdminDataSource implements LedgeAdminDataSource {
    @Override
    public void getLedgeAdminList(String groupId, String personnelName, int page, int size, final LedgeAdminCallback ledgeAdminCallback) {
        Map<String, String> params = new HashMap<>();
        // Each filter is sent only when non-empty, so passing null or "" for both leaves both
        // filters out of the request.
        if (!TextUtils.isEmpty(personnelName))
            params.put("PersonnelName", "" + personnelName);
        if (!TextUtils.isEmpty(groupId))
            params.put("GroupId", "" + groupId);
        params.put("Page", "" + page);
        // The row count goes in the lowercase rows field, the same spelling the per-visit record
        // list uses.
        params.put("rows", "" + size);
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://api.visit-service.example/api/AppInterview/RecordPageList")
                        .addParams(params)
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        // Records are read from Data.List, converted to LedgeBean objects and
                        // passed on without a Type check.
                        JSONObject object = new JSONObject(info.getRetDetail());
                        JSONObject dataObject = object.getJSONObject("Data");
                        JSONArray dataArray = dataObject.getJSONArray("List");
                        List<LedgeBean> resultList = JsonUitl.stringToList(dataArray.toString(), LedgeBean.class);
                        ledgeAdminCallback.onLedgeAdminLoaded(resultList);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Any failed request is reported as no data.
                        ledgeAdminCallback.onDataNotAvailable();
                    }
                });
    }
}
