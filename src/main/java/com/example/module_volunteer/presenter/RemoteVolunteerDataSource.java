/*
 * Fetches one page of the signed-in user's activities from the MyActivityList endpoint and reports
 * through LoadVolunteerCallback. A 401 Type becomes onNoLoginError. A missing Data object, a null
 * parse result or a transport failure becomes onDataNotAvailable. Otherwise the parsed
 * VolActiveBean list goes to onVolunteerLoaded.
 */
package com.example.module_volunteer.presenter;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_volunteer.bean.VolActiveBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteVolunteerDataSource implements VolunteerDataSource {

    @Override
    public void getVolunteerList(String status, String isSign, int page, int
            rows, final LoadVolunteerCallback callback) {
        Map<String, String> params = new HashMap<>();
        // status is put in unchanged, so a null status stays null in the map.
        params.put("Status", status);
        // String concatenation turns a null isSign into the four-character text "null", so
        // isSign=null is sent as "null".
        params.put("IsSign", isSign + "");
        params.put("Page", page + "");
        params.put("Rows", rows + "");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.volunteer-app.example/api/AppActivity/MyActivityList")
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .addParams(params)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("info", info.getRetDetail());
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        int type = jsonObject.getInt("Type");
                        // The login check comes before any look at Data, so a 401 response is
                        // never reported as missing data.
                        if (type == 401) {
                            callback.onNoLoginError();
                            return;
                        }
                        // optJSONObject returns null when Data is absent or not an object, which
                        // is reported as no data instead of throwing.
                        JSONObject data = jsonObject.optJSONObject("Data");
                        if (data == null) {
                            callback.onDataNotAvailable();
                            return;
                        }
                        // Type values other than 401 are not checked, so any response with a Data
                        // object goes on to parsing. A Data object without a List array throws
                        // JSONException, and no callback method is called from here.
                        JSONArray list = data.getJSONArray("List");
                        List<VolActiveBean> volActiveBeans = JsonUitl.stringToList(list.toString(), VolActiveBean
                                .class);
                        if (volActiveBeans != null) {
                            callback.onVolunteerLoaded(volActiveBeans);
                        } else {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e("info", info.getRetDetail());
                        // The failure detail is only logged, and the callback receives no message.
                        callback.onDataNotAvailable();
                    }
                });
    }
}
