/*
 * Loads contacts with an authenticated asynchronous POST asking for page 1 with up to 1000 rows,
 * and passes the decoded Data.rows array to the callback as Contact objects. The reply's Type
 * field is never checked, so any reply reaching onSuccess that has Data.rows is treated as a
 * contact list. On a transport failure the reply is only logged and the callback is never called.
 */
package com.example.module.common.source.darasource;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.cn.Contact;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.source.NoticeContactDataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemoteNoticeContactPlainSource implements NoticeContactDataSource {
    @Override
    public void getContactListRequest(final LoadNoticeContactCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("Page", "1");
        // Only the first page is requested, so contacts beyond the 1000 rows of that page are not
        // fetched.
        params.put("Rows", "1000");
        OkHttpUtil.Builder().build(RemoteNoticeContactPlainSource.this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://api.example/api/AppMeet/UserList")
                .addParams(params)
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                Log.e("获取联系人", info.getRetDetail());
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                JSONObject Data = jsonObject.getJSONObject("Data");
                String rows = Data.getJSONArray("rows").toString();
                List<Contact> list = JsonUitl.stringToList(rows, Contact.class);
                callback.loadContactList(list);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("获取联系人", info.getRetDetail());
            }
        });
    }
}
