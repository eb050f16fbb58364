/*
 * Implements the detail data source with asynchronous POST requests to three endpoints of the
 * reply service. Each request carries the current user's sign in the ASPXAUTH header and form
 * parameters as strings. Each response body is parsed as JSON. A Type of 1 means success, any
 * other Type goes to the failure callback with the server's Message, and transport failure goes to
 * the error callback with the HttpInfo text. getNowTime is a standalone helper for a timestamp
 * string.
 */
package com.example.module_onlinereply.model;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_onlinereply.bean.OnlineDetailBean;
import com.example.module_onlinereply.bean.ReplyListBean;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemoteOnlineDetailSource implements OnlineDetailDataSource {

    @Override
    public void getOnlineDetail(String id, final GetOnlineDetailCallback getOnlineDetailCallback) {
        // The detail endpoint looks up a record by its Id parameter.
        Map<String, String> map = new HashMap<>();
        map.put("Id", id);
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.service-host.example/api/AppOnlineReply/OnlineReplyDetail")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addParams(map)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // The body is parsed twice, once as a raw JSONObject to read Type and Message, and
                // once into the bean.
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                OnlineDetailBean mOnlineDetail = JsonUitl.stringToObject(info.getRetDetail(), OnlineDetailBean.class);
                // Success needs a bean and, when the body carries a Type field, a Type of 1.
                if (mOnlineDetail != null && (!jsonObject.has("Type") || jsonObject.getInt("Type") == 1)) {
                    getOnlineDetailCallback.onGetOnlineDetailSuccess(mOnlineDetail);
                }else {
                    getOnlineDetailCallback.onGetOnlineDetailFailure(jsonObject.getInt("Type"),jsonObject.getString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Transport failure: the description of the request from HttpInfo is passed on in
                // place of a server message.
                getOnlineDetailCallback.onGetOnlineDetailError(info.toString());
            }
        });
    }

    @Override
    public void submitAnswer(OnlineDetailBean mOnlineDetail, String answerContent, final SubmitAnswerCallback submitAnswerCallback) {
        Map<String, String> map = new HashMap<>();
        // The answer is sent with the id and status taken from the loaded detail bean, so the
        // detail must be fetched before submitting.
        map.put("OnlineReplyId", mOnlineDetail.getId());
        map.put("AnswerContent", answerContent);
        map.put("Status", mOnlineDetail.getStatus());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.service-host.example/api/AppOnlineReply/ReplyCreate")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addParams(map)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                // Submission has no data payload. On success, the server's Message is handed to
                // the caller.
                if (jsonObject.getInt("Type") == 1 ) {
                    submitAnswerCallback.onSubmitAnswerSuccess(jsonObject.getString("Message"));
                }else {
                    submitAnswerCallback.onSubmitAnswerFailure(jsonObject.getInt("Type"),jsonObject.getString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                submitAnswerCallback.onSubmitAnswerError(info.toString());
            }
        });
    }

    @Override
    public void getReplyList(int page, int rows, String onlineReplyId, final GetReplyListCallback getReplyListCallback) {
        // Page and rows are converted to strings because the parameters are sent as form fields.
        // For example, page 2 becomes "2".
        Map map = new HashMap<>();
        map.put("OnlineReplyId", onlineReplyId);
        map.put("Page", "" + page);
        map.put("Rows", "" + rows);
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.service-host.example/api/AppOnlineReply/ReplyPageList")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addParams(map)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject result = new JSONObject(info.getRetDetail());
                if (result.getInt("Type") == 1) {
                    // The replies are read from Data.List in the response. For example,
                    // {"Type":1,"Data":{"List":[...]}} yields that array as ReplyListBean objects.
                    List<ReplyListBean> mReplyList = JsonUitl.stringToList(result.getJSONObject("Data").getJSONArray("List").toString(), ReplyListBean.class);
                    // If the list cannot be parsed and comes back null, no callback method is
                    // called for this request.
                    if (mReplyList != null) {
                        getReplyListCallback.onReplyListSuccess(mReplyList);
                    }
                }else{
                    getReplyListCallback.onReplyListFailure(result.getInt("Type"),result.getString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                getReplyListCallback.onReplyListError(info.toString());
            }
        });
    }



    /**
     * Formats the current time with the pattern yyyy-MM-dd HH:mm:ss, using the default locale and
     * time zone.
     */
    public String getNowTime() {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String date = simpleDateFormat1.format(new Date(System.currentTimeMillis()));// 当前系统时间
        return date;
    }

}
