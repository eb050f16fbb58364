/*
 * Posts a paged request for payment items and parses the JSON reply into PayBean objects for the
 * callback. Status 3 switches to a second endpoint and leaves out the Status parameter, while any
 * other status goes to the first endpoint with Status set. Page and Rows are always sent and Title
 * only when it is non-empty. Each request carries the current user's sign in a header.
 */
package com.example.module_pay.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_pay.bean.PayBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemotePayListDataSource implements PayDataSource {

    @Override
    public void getPayList(String Title, int status, int Page, int Rows, final LoadPayCallback callback) {

        String url = "https://www.community-pay.example/api/AppPaymentItem/GetMyPaymentItemList";

        // For example, status 3 with page 2 and rows 10 sends only Page=2 and Rows=10, plus Title
        // if one is given.
        if (status == 3){

            url = "https://www.community-pay.example/api/AppPaymentItem/GetMyPayerOtherPaymentItemList";
        }

        Map<String,String> params = new HashMap<>();
        params.put("Page",""+Page);
        params.put("Rows",""+Rows);
        if (status != 3)
            params.put("Status",""+status);

        // 标题
        if (!TextUtils.isEmpty(Title))
            params.put("Title",""+Title);


        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl(url)
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .addParams(params)
                                .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {

                        // Logs the whole reply body at error level.
                        Log.e("info",info.getRetDetail());

                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        // The reply is expected to look like {"Type":…, "Data":{"List":[…]}}, and
                        // getInt throws JSONException when Type is missing.
                        int type = jsonObject.getInt("Type");
 
                        if (type == 401){

                           callback.onNoLoginError();
                        }

                        JSONObject object = jsonObject.getJSONObject("Data");
                        String list = object.getJSONArray("List").toString();
                        // The array is turned back into text so that JsonUitl can map it onto
                        // PayBean.
                        List<PayBean> result = JsonUitl.stringToList(list,PayBean.class);

                        // Only a null result counts as unavailable; an empty list still goes to
                        // onPayLoaded.
                        if (result != null){
                            callback.onPayLoaded(result);
                        }else{

                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                        // Any transport failure goes to onDataNotAvailable without its details.
                        callback.onDataNotAvailable();
                    }
                });
    }
}
