/*
 * Asks the remote service for the detail of one thought report by id and reduces the answer to one
 * of three callback outcomes. The POST carries the user's sign as a header and the id as its only
 * parameter. Type 1 in the body means success, any other Type means a data error, and a failed
 * request means getDetailDataFail. No parsed content is handed to the callback.
 */
package com.example.module.me.model;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ThoughtReportDetailDataSource implements ThoughtReportDetailSource {

    @Override
    public void getDetailData(String id, final GetDetailData callback) {
        Map<String, String> header = new HashMap<>();
        // Concatenating with an empty string makes the header value a String in every case, so a
        // null sign is sent as the text null.
        header.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map<String, String> params = new HashMap<>();
        params.put("Id", id);

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl("https://www.api-host.example/api/AppIdeo/IdeoDetail")
                        .addHeads(header)
                        .addParams(params)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String httpContent = info.getRetDetail();
                        // A body that is not a JSON object throws here, leaving onSuccess without
                        // calling any GetDetailData method. optInt yields 0 when Type is absent or
                        // not numeric, which falls to getDetailDataError.
                        JSONObject object = new JSONObject(httpContent);
                        // Type 1 is success; any other value is an error in the data.
                        if (1 == object.optInt("Type")) {
                            callback.getDetailDataSuccess();
                        } else {
                            callback.getDetailDataError();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callback.getDetailDataFail();
                    }
                });
    }
}
