/*
 * Fetches the article channel list and passes the parsed beans to the InformationCallBack given in
 * the constructor. Each call posts one asynchronous request to the channel endpoint with the
 * user's sign as the ASPXAUTH header. The callback is invoked only on a parsed success. A failure
 * or a response Type of "401" delivers nothing, so any refresh spinner that the caller clears in
 * responseInformationChannelList keeps running.
 */
package com.example.module_article;

import android.content.Context;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_article.bean.InformaticaChannelBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据层
 */
public class InformationPresenter {

    private InformationCallBack callBack;
    private String userid, password;
    private Context context;

    public InformationPresenter(InformationCallBack callBack, Context context) {
        this.callBack = callBack;
        this.context = context;
    }


    /**
     *  文章栏目列表
     */
    public void getInformationChannelList() {
        Map<String, String> params = new HashMap<>();
        params.put("ParentId","0");
        params.put("ParentCode","");

        Map<String, String> heads = new HashMap<>();
        // String concatenation turns a null sign into the header text "null".
        heads.put("ASPXAUTH",User.getInstance().getSign()+"");

        HttpInfo info = HttpInfo.Builder()
                .setUrl(Contacts.Get_ArticleChannelInfo_List)
                .addHeads(heads)
                .addParams(params)
                .build();
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(info, new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Failure is only logged, and the callback is not called.
                        Log.e("===================",info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String retDetail = info.getRetDetail();
                        Log.e("===================",retDetail);
                        JSONObject object = new JSONObject(retDetail);
                        String message = object.optString("Type");
                        // Returns before the callback, so the caller gets no list at all for this
                        // response.
                        if ("401".equals(message)) {
                            return;
                        }
                        // The response must carry Data.List; getJSONObject and getJSONArray throw
                        // JSONException when either key is missing.
                        JSONObject jsonObject = object.getJSONObject("Data");
                        String list = jsonObject.getJSONArray("List").toString();
                        List<InformaticaChannelBean> informaticaChannelBeanList = JsonUitl.stringToList(list, InformaticaChannelBean.class);
                        // The whole parsed list is passed on as is. The activity builds its
                        // three-level tree from the ParentId links in it.
                        callBack.responseInformationChannelList(informaticaChannelBeanList);
                    }
                });
    }

}
