/*
 * Fetches one page of Article-type links from a fixed endpoint and deserializes the whole reply
 * into a LinkListBean with GsonTools. No ASPXAUTH header is sent, unlike the other sources here.
 * Success hands the bean over as parsed. Failure parses the failure body the same way and reports
 * its Type and Message through onError.
 */
package com.example.module.home.data.source;

import android.util.Log;

import com.example.module.common.base.InfoCallback;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.GsonTools;
import com.example.module.home.data.RollDataSource;
import com.example.module.home.data.bean.LinkListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RemoteRollDataSource implements RollDataSource {

    @Override
    public void getRollList(int page, int rows, final InfoCallback<LinkListBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("Page", page + ""); // 第几页
        params.put("Rows", rows + ""); // 每页条数
        // The link type is fixed, so this source only ever asks for Article links.
        params.put("LinkType", "Article"); // 类型

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.service.example/api/mobile/GetLink")
                .addParams(params)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                Log.e("GET_LINK", info.getRetDetail());
                // No Type check is made here, so a reply with any Type still goes to
                // callback.onSuccess.
                LinkListBean linkBean = GsonTools.changeGsonToBean(info.getRetDetail(), LinkListBean.class);
                callback.onSuccess(linkBean);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("GET_LINK", info.getRetDetail());
                // The failure body is parsed into the same bean type so that its Type and Message
                // can be passed to onError.
                LinkListBean linkBean = GsonTools.changeGsonToBean(info.getRetDetail(), LinkListBean.class);
                callback.onError(linkBean.getType(), linkBean.getMessage());
            }
        });

    }
}
