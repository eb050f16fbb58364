/*
 * Fetches the child groups of a parent from the server with an asynchronous POST and hands the
 * parsed result to the caller's callback. The current user's sign goes in a header and the parent
 * id goes in as a form parameter. The reply's Type field decides between a parsed list and a
 * failure, while transport failures become an error string.
 */
package com.example.module.organize.model;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.organize.bean.OrganizeBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemoteOrganizeDataSource implements OrganizeDataSource {
    @Override
    public void getOrganizeList(int ParentId, final LoadOrganizeCallback callback) {

        Map<String, String> heads = new HashMap<>();
        // String concatenation sends a null sign as the text "null" instead of leaving the header
        // out.
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map<String, String> params = new HashMap<>();
        params.put("ParentId", "" + ParentId);

        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://www.party-org.example/api/mobile/GetGroupList")
                .addHeads(heads)
                .addParams(params)
                .build();

        OkHttpUtil.Builder().build(this)
                .doPostAsync(info, new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {

                        String retDetail = info.getRetDetail();

                        JSONObject object = new JSONObject(retDetail);

                        int type = object.optInt("Type");

                        // Only Type 1 counts as success. Any other value goes to the fail callback
                        // with the server's Message, and that includes 0 when the field is absent,
                        // because optInt defaults to 0.
                        if (type == 1) {
                            // getJSONObject and getJSONArray throw if Data or GroupInfoList is
                            // missing, so such a reply leaves this method by exception and neither
                            // callback here runs.
                            JSONObject data = object.getJSONObject("Data");

                            List<OrganizeBean> organizes = JsonUitl.stringToList(data.getJSONArray("GroupInfoList").toString(), OrganizeBean.class);
                            callback.onOrganizeLoaded(organizes);
                        } else {
                            callback.onOrganizeLoadedFail(type, object.optString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // The error passed on is the toString text of the HttpInfo.
                        callback.onOrganizeLoadedError(info.toString());
                    }
                });
    }
}
