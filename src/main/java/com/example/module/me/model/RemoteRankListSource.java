/*
 * Fetches a ranking list for one rank type from a remote service and reports it through
 * LoadRankListCallback. The POST carries the current user's sign as a header, and the rank type
 * plus a fixed count as parameters. The JSON response is mapped into RankListBean objects. Each
 * outcome ends in onRankListLoaded or onDataNotAvailable, unless parsing throws first.
 */
package com.example.module.me.model;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.me.bean.RankListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteRankListSource implements RankListDataSource {
    @Override
    public void getRankList(String rankType, final LoadRankListCallback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("RankType", rankType);
        // TotalCount is fixed at 20 for every rank type, and like all parameters it is sent as
        // text.
        params.put("TotalCount", "20");
        // The result comes back through the Callback below rather than as a return value, so the
        // caller must wait for LoadRankListCallback.
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl("https://www.api-host.example/api/mobile/GetRankInfoList")
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .addParams(params)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        // A missing Data object is reported through onDataNotAvailable; a missing
                        // List array still throws here.
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        JSONObject data = jsonObject.optJSONObject("Data");
                        if (data == null) {
                            callback.onDataNotAvailable();
                            return;
                        }
                        JSONArray list = data.getJSONArray("List");
                        // The array is turned back into text so JsonUitl can map each element onto
                        // RankListBean. A null result is treated like missing data, while an empty
                        // list still goes to onRankListLoaded.
                        List<RankListBean> rankListBeans = JsonUitl.stringToList(list.toString(), RankListBean.class);
                        if (rankListBeans != null) {
                            callback.onRankListLoaded(rankListBeans);
                        } else {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A failed request passes no detail on; the caller sees it exactly like a
                        // response without data.
                        callback.onDataNotAvailable();
                    }
                });
    }

}
