/*
 * Posts a single request with an Id parameter and the sign as the ASPXAUTH header, and turns the
 * reply's Data.List into SearchBean objects for SearchAddressCallback.
 */
package com.example.module_photowall.model;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_photowall.bean.SearchBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemoteSearchAddressSource implements SearchAddressDataSource{

    @Override
    public void getAddressList(final SearchAddressCallback callback) {
        Map header = new HashMap();
        header.put("ASPXAUTH", User.getInstance().getSign() + "");
        Map<String, String> param = new HashMap<>();
        param.put("Id", "");
        OkHttpUtil.getDefault().doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://www.photowall-service.example/api/mobile/GetGroupListLevel")
                        .addHeads(header)
                        .addParams(param)
                        .build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        JSONObject json = new JSONObject(info.getRetDetail());
                        // optInt accepts Type as a number or as a numeric string; a missing Type
                        // becomes 0 and goes to getAddressListFail(0, ...).
                        int code = json.optInt("Type");
                        if (code == 1) {
                            JSONObject data = json.optJSONObject("Data");
                            // The List array is turned into SearchBean objects through its JSON
                            // text by JsonUitl.stringToList.
                            List<SearchBean> list = JsonUitl.stringToList(data.optJSONArray("List").toString(), SearchBean.class);
                            callback.getAddressListSuccess(list);
                        } else {
                            // Any Type but 1, including 401, reports the code together with the
                            // server's Message.
                            callback.getAddressListFail(code, json.optString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A transport failure passes the raw response text as the error.
                        callback.getAddressListError(info.getRetDetail());
                    }
                }

        );
    }
}
