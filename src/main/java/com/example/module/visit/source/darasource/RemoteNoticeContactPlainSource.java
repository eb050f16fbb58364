/*
 * Loads the list of users to notify in one request and hands the parsed contacts to a single
 * callback method.
 */
package com.example.module.visit.source.darasource;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.cn.Contact;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.visit.source.NoticeContactDataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteNoticeContactPlainSource implements NoticeContactDataSource {

    @Override
    public void getContactListRequest(final LoadNoticeContactCallback callback) {
        // Only the first page of 200 rows is requested, and no later pages are fetched.
        Map<String, String> params = new HashMap<>();
        params.put("Page", "1");
        params.put("Rows", "200");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://api.visit-service.example/api/AppMeet/UserList")
                        .addParams(params)
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        // The raw reply is logged before parsing.
                        Log.e("获取联系人",info.getRetDetail());
                        JSONObject object = new JSONObject(info.getRetDetail());
                        JSONObject dataObject = object.getJSONObject("Data");
                        // Here the users sit under Data.rows, not Data.List as in the record
                        // lists, and each entry is converted to a Contact.
                        JSONArray userArray = dataObject.getJSONArray("rows");
                        List<Contact> contactList = JsonUitl.stringToList(userArray.toString(), Contact.class);
                        callback.loadContactList(contactList);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // On failure the reply detail is only logged; loadContactList is not
                        // called.
                        Log.e("获取联系人",info.getRetDetail());
                    }
                });
    }
}
