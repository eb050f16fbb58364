/*
 * Requests one page of a group's members from the server by asynchronous POST and reports the
 * parsed members, a server failure or a transport error to the callback. Group id, page and row
 * count are sent as string form parameters, with the user's sign in a header. When Type is 1, the
 * member list is read from the rows array inside Data.
 */
package com.example.module.organize.model;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.organize.bean.PartyMemberBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemotePartyMemberDataSource implements PartyMemberDataSource {
    @Override
    public void getPartyMemberList(int GroupId, int page, int rows, final LoadPartyMemberCallback callback) {

        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map<String, String> params = new HashMap<>();
        params.put("GroupId", "" + GroupId);
        // Page and Rows are passed through unchanged, and no range check happens here.
        params.put("Page", "" + page);
        params.put("Rows", "" + rows);

        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://www.party-org.example/api/AppMeet/UserListByGroupId")
                .addHeads(heads)
                .addParams(params)
                .build();

        OkHttpUtil.Builder().build(this)
                .doPostAsync(info, new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {

                        String retDetail = info.getRetDetail();

                        JSONObject object = new JSONObject(retDetail);

                        // optInt gives 0 for a missing Type, which lands in the fail branch like
                        // any value other than 1.
                        int type = object.optInt("Type");

                        if (type == 1) {
                            JSONObject data = object.getJSONObject("Data");

                            // The array is turned back into a JSON string before parsing. A
                            // missing Data or rows makes getJSONObject or getJSONArray throw
                            // before any callback runs.
                            List<PartyMemberBean> organizes = JsonUitl.stringToList(data.getJSONArray("rows").toString(), PartyMemberBean.class);
                            callback.onPartyMemberLoaded(organizes);
                        } else {
                            callback.onPartyMemberLoadedFail(type, object.optString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // The toString text of the HttpInfo becomes the error message.
                        callback.onPartyMemberLoadedError(info.toString());
                    }
                });
    }
}
