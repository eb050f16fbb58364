/*
 * Fetches one page of the online reply list from the service with an asynchronous POST. Optional
 * filters are added only when they are present, and the call is authenticated with the current
 * user's sign. Type 1 in the response is read as success, and the list from Data.List goes to the
 * callback, or onDataNotAvailable when nothing can be parsed. Any other Type goes to the failure
 * callback with the server's Message, and transport failure goes to the error callback.
 */
package com.example.module_onlinereply.model;

import android.text.TextUtils;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_onlinereply.bean.OnlineListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Function: 在线回复列表
 */

public class RemoteOnlineListSource implements OnlineListDataSource {


    @Override
    public void getOnlineList(String GroupId, String title, int page, int rows, final String status, final LoadOnlineCallback callback) {
        Map map = new HashMap<>();
        // Title is left out for a null or empty search, so the server returns the list unfiltered
        // by title.
        if (!TextUtils.isEmpty(title)) {
            map.put("Title", title);
        }
        // Status is always sent, even when null, unlike Title and GroupId.
        map.put("Status", status);
        map.put("Page", "" + page);
        map.put("Rows", "" + rows);
        // GroupId follows the same rule as Title: it is sent only when it is non-empty.
        if (!TextUtils.isEmpty(GroupId)) {
            map.put("GroupId", "" + GroupId);
        }

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.service-host.example/api/AppOnlineReply/OnlineReplyPageList")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addParams(map)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // Logs the raw body and the status that was requested, so each tab's response can
                // be traced.
                Log.e("===================", info.getRetDetail() + "   " + status);

                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                if (jsonObject.getInt("Type") == 1) {
                    List<OnlineListBean> mOnlineList = JsonUitl.stringToList(jsonObject.getJSONObject("Data").getJSONArray("List").toString(), OnlineListBean.class);
                    // Unlike the reply list in the detail source, a null parse result here still
                    // reaches the callback through onDataNotAvailable.
                    if (mOnlineList != null) {
                        callback.onOnlineLoaded(mOnlineList);
                    } else {
                        callback.onDataNotAvailable();
                    }
                } else {
                    callback.onOnlineLoadedFail(jsonObject.getInt("Type"), jsonObject.getString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // The status is captured as final so that both response paths can log which tab's
                // request finished.
                Log.e("===================", info.getRetDetail() + "   " + status);
                callback.onOnlineLoadedError(info.toString());
            }
        });
    }
}
