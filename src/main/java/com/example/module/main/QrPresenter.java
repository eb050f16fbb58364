/*
 * Posts sign-in requests for meetings and activities and reports each outcome to the QrCallBack.
 * Both public methods build their form fields and go through signIn. signIn adds the logged-in
 * user's sign as the ASPXAUTH header and posts asynchronously. A reply whose Type is "1" counts as
 * success; any other Type is passed on as the failure code with the server's Message, and a
 * transport failure passes the network code.
 */
package com.example.module.main;

import android.content.Context;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs the user, or the face an admin scanned, in to a meeting or an activity.
 */
public class QrPresenter {

    private final Context context;
    private final QrCallBack callBack;

    public QrPresenter(Context context, QrCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void MeetSignIn(String meetId, String signStatus, String url, String remark, String faceId) {
        Map<String, String> params = new HashMap<>();
        params.put("MeetId", meetId);
        params.put("SignStatus", signStatus);
        params.put("Url", url);
        params.put("Remark", remark);
        // UserId carries the faceId argument, the person being signed in, which need not be the
        // logged-in user whose sign authorizes the request.
        params.put("UserId", faceId);
        signIn("https://meeting.example/api/AppMeet/MeetSign", params);
    }

    public void ActiveSignIn(String activityId, String faceId) {
        Map<String, String> params = new HashMap<>();
        params.put("ActivityId", activityId);
        params.put("UserId", faceId);
        signIn("https://www.api-host.example/api/AppActivity/ActivitySignIn", params);
    }

    private void signIn(String url, Map<String, String> params) {
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(context).doPostAsync(HttpInfo.Builder().setUrl(url)
                .addHeads(heads).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                JSONObject object = new JSONObject(info.getRetDetail());
                String type = object.optString("Type");
                if ("1".equals(type)) {
                    // Falls back to a default success text when the reply has no Message.
                    callBack.QrSignSuccess(object.optString("Message", "签到成功"));
                } else {
                    callBack.QrSignFail(type, object.optString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                callBack.QrSignFail(String.valueOf(info.getNetCode()), "网络出错，签到失败");
            }
        });
    }
}
