/*
 * Carries out the two exchange-record requests against the remote API. Each builds a string
 * parameter map, adds the current user's sign as the ASPXAUTH header, posts asynchronously and
 * reports through the caller's callback. A reply of type 1 counts as success. Any other type is
 * passed on with the server's type and message, and a transport failure as the HttpInfo's string
 * form. The class keeps no fields, so calls do not affect one another.
 */
package com.example.module_shopmail.source;

import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_shopmail.data.ExchangeRecordBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteShopmailDataSource implements ShopmailSource {

    @Override
    public void requestMyProductRecordList(String Keyword, int page, String rows, String CategoryId, final MyProductRecordListCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("CategoryId", CategoryId);
        Map<String, String> heades = new HashMap<>();
        params.put("Keyword", Keyword);
        // The key is Page with a capital P, unlike the lowercase page that ScoreMailPresenter
        // sends.
        params.put("Page", "" +page);
        params.put("Rows", rows);
        heades.put("ASPXAUTH", "" + User.getInstance().getSign());
        HttpInfo info_load = HttpInfo.Builder()
                .setUrl("https://api.shopmall.example/api/appproduct/MyProductRecordList")
                .addHeads(heades)
                .addParams(params)
                .build();
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(info_load, new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        JSONObject obj = new JSONObject(info.getRetDetail());
                        HttpResult result = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                        // Records are read from Data.ListData, not Data.List as in the catalogue
                        // calls. A type-1 reply missing either key makes getJSONObject or
                        // getJSONArray throw JSONException.
                        if (result.getType() == 1) {
                            JSONArray array = obj.getJSONObject("Data").getJSONArray("ListData");
                            List<ExchangeRecordBean> exchangeRecordBeans = JsonUitl.stringToList(array.toString(), ExchangeRecordBean.class);
                            callback.onGetMyProductRecordListSuccess(exchangeRecordBeans);

                        } else {
                            callback.onGetMyProductRecordListFailure(result.getType(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // toString() of the HttpInfo is reported rather than getRetDetail(), so
                        // the error text is whatever that method returns.
                        callback.onGetMyProductRecordListError(info.toString());
                    }
                });
    }

    @Override
    public void requestSendRecord(String Id, int ProductId, int Num, String ReceiveType, String Address, String ContactName, String ContactTel, final SendRecordCallback callback) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> heades = new HashMap<>();
        params.put("Id", Id);
        params.put("ProductId", "" +ProductId);
        params.put("Num", "" + Num);
        params.put("ReceiveType", ReceiveType);
        params.put("Address", Address);
        params.put("ContactName", ContactName);
        params.put("ContactTel", ContactTel);
        // The contact name is sent a second time under the key unm.
        params.put("unm", ContactName);
        heades.put("ASPXAUTH", "" + User.getInstance().getSign());
        HttpInfo info_load = HttpInfo.Builder()
                .setUrl("https://api.shopmall.example/api/appproduct/SendRecord")
                .addHeads(heades)
                .addParams(params)
                .build();
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(info_load, new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        JSONObject obj = new JSONObject(info.getRetDetail());
                        HttpResult result = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                        if (result.getType() == 1) {
                            // optString returns an empty string when the top-level Message key is
                            // absent, instead of throwing.
                            String msg = obj.optString("Message");
                            callback.onGetSendRecordSuccess(msg);

                        } else {
                            // Failure reuses the type and message already parsed into HttpResult
                            // rather than reading the JSONObject.
                            callback.onGetSendRecordFailure(result.getType(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callback.onGetSendRecordError(info.toString());
                    }
                });
    }
}
