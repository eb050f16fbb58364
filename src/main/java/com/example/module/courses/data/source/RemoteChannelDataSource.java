/*
 * Loads a list of course channels from the remote mobile API and passes the outcome to a
 * LoadChannelCallback. getChannelList builds a POST with fixed parent parameters and the current
 * user's sign as a header, then sends it asynchronously. On a reply it reads the JSON envelope: a
 * Type of 1 gives the parsed channel list, and any other Type gives that code and the server
 * message. A transport failure gives the failure info as text.
 */
package com.example.module.courses.data.source;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.courses.data.ChannelDataSource;
import com.example.module.courses.data.bean.CourseChannelBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemoteChannelDataSource implements ChannelDataSource {

    @Override
    public void getChannelList(final LoadChannelCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The parent filter is constant, so every call requests the same channel set.
        params.put("ParentId", "0");
        params.put("ParentCode", "");

        Map<String, String> headMaps = new HashMap<>();
        User user = User.getInstance();
        // Concatenating with "" stores the text "null" rather than a null value when the user has
        // no sign.
        headMaps.put("ASPXAUTH", user.getSign()+"");

        HttpInfo info = HttpInfo.Builder().setUrl("https://www.courses.example/api/mobile/GetChannelInfoList")
                .addHeads(headMaps).addParams(params).build();

        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jresult = new JSONObject(info.getRetDetail());

                int type = jresult.optInt("Type");
                // optInt returns 0 when Type is absent, so a reply without Type is reported as a
                // failure, not parsed.
                if (type != 1) {
                    callback.onChannelLoadedFail(type, jresult.optString("Message"));
                } else {
                    JSONObject jData = jresult.getJSONObject("Data");
                    // getJSONObject and getJSONArray throw if Data or List is missing, and that
                    // exception leaves onSuccess, which is declared to throw Exception.
                    List<CourseChannelBean> courseChannelBeanList = JsonUitl.stringToList(jData.getJSONArray("List").toString(), CourseChannelBean.class);
                    callback.onChannelLoaded(courseChannelBeanList);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // No HTTP status or body parsing happens here; the caller only gets the HttpInfo's
                // string form.
                callback.onChannelLoadedError(info.toString());
            }
        });
    }

}
