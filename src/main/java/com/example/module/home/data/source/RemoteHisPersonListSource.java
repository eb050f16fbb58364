/*
 * Loads one page of person records by posting to a fixed endpoint with the user's sign as the
 * ASPXAUTH header, asking for ten rows in descending order. The Data.List array of the reply is
 * deserialized into HisPersonInfo items for onHisPersonsLoaded. A reply lacking Data or List, or a
 * transport failure, ends in onDataNotAvailable instead.
 */
package com.example.module.home.data.source;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.home.data.bean.HisPersonInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteHisPersonListSource implements HisPersonListDataSource {

    @Override
    public void getHisPersonList(int page, final LoadHisPersonCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("Order", "desc");
        // The page size is fixed here and not taken from the caller, and page is sent as given
        // without a range check.
        params.put("Rows", "10");
        params.put("Page", "" + page); //第几页

        Map<String, String> header = new HashMap<>();
        header.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.
                Builder().setUrl("https://www.service.example/api/AppEnum/FigurePageList?").
                addHeads(header).
                addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // The whole reply body is logged at error level on every successful response.
                Log.e("info.getRetDetail()", info.getRetDetail());
                // The Type field is not checked here; any body with Data.List is treated as
                // loaded, and one without it is reported as data not available.
                JSONObject data = new JSONObject(info.getRetDetail());
                JSONObject jsonResult = data.optJSONObject("Data");
                // The null check short-circuits, so optJSONArray is never called on a missing Data
                // object. Because the opt methods return null instead of throwing, a wrong shape
                // never raises here.
                JSONArray jsonArray = jsonResult == null ? null : jsonResult.optJSONArray("List");
                if (jsonArray == null) {
                    callback.onDataNotAvailable();
                    return;
                }
                List<HisPersonInfo> hisPersonResultList = JsonUitl.stringToList(jsonArray.toString(), HisPersonInfo.class);
                callback.onHisPersonsLoaded(hisPersonResultList);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Transport failures and missing data share this one callback, so the caller
                // cannot tell them apart.
                callback.onDataNotAvailable();
            }
        });

    }

}
