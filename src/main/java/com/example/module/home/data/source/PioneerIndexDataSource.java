/*
 * Fetches one index record by posting to a fixed endpoint with the current user's sign as the
 * ASPXAUTH header. The async callback parses the JSON reply. A Type of "1" deserializes the Data
 * object into PioneerIndexInfo and passes it to showData, and any other Type goes to showError. A
 * transport failure goes to showDataFail.
 */
package com.example.module.home.data.source;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.home.data.PioneerDataSource;
import com.example.module.home.data.bean.PioneerIndexInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PioneerIndexDataSource implements PioneerDataSource {

    @Override
    public void getData(final GetPioneerDataSource callBack) {
        Map<String, String> header = new HashMap<>();
        // Concatenating with an empty string turns a null sign into the text "null", so the header
        // is always present.
        header.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.
                Builder().setUrl("https://www.service.example/api/AppVan/GetVanIndex").
                addHeads(header).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String type;
                String retDetail = info.getRetDetail();
                JSONObject data = new JSONObject(retDetail);
                type = data.optString("Type");
                String msg = data.optString("Message", "");
                // Type is compared as text. optString also converts a numeric 1 to "1", so it
                // matches. A missing Type gives an empty string and takes the error branch, which
                // receives the raw Type text.
                if (!"1".equals(type)) {
                    callBack.showError(type);
                } else {
                    // getJSONObject throws JSONException when Data is absent or not an object, so
                    // this branch needs the Data key in every Type "1" reply.
                    PioneerIndexInfo pioneerData = (PioneerIndexInfo) JsonUitl.stringToObject(data.getJSONObject("Data").toString(), PioneerIndexInfo.class);
                    callBack.showData(pioneerData);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Transport failures carry no code or message to the caller, only the fact that
                // the request failed.
                callBack.showDataFail();
            }
        });
    }
}
