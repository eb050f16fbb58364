/*
 * Records a user score action by POSTing six form fields to the UserScoreRecordCreate endpoint,
 * with the user's sign in the ASPXAUTH header. A successful reply is parsed as JSON. Only when
 * Type is 1 and Data.Finish is false is Data.message shown as a short toast. A failed request logs
 * the raw reply and passes it to GetUserScoreCallBack.getUserScoreFail. Success never calls that
 * callback.
 */
package com.example.module.common.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module.common.GetUserScoreCallBack;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserScoreRecordPresenter {
    private Context contect;
    private GetUserScoreCallBack getUserScoreCallBack;

    public UserScoreRecordPresenter(Context contect, GetUserScoreCallBack getUserScoreCallBack) {
        this.contect = contect;
        this.getUserScoreCallBack = getUserScoreCallBack;
    }

    public void getUserScoreRequest(String UserId, String MainId, String Name, String Type, String Remark, String From) {
        /** 操作积分
         * UserId 用户ID
         * MainId 处理对象ID
         * Name 行为名称
         * Type  行为key
         * Remark 备注
         * From 备注 App,Web*/
        Map<String, String> params = new HashMap<>();
        params.put("UserId", UserId);
        params.put("MainId", MainId);
        params.put("Name", Name);
        params.put("Type", Type);
        params.put("Remark", Remark);
        params.put("From", From);

        // The auth header is read from the User singleton on each call, so a sign that changes is
        // picked up by the next request.
        HttpInfo info = HttpInfo.Builder().addHead("ASPXAUTH", User.getInstance().getSign())
                .setUrl("https://api.example/api/AppEnum/UserScoreRecordCreate").addParams(params).build();

        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result = info.getRetDetail();
                Log.e("getUserScoreRequest", result);
                // The JSON getters throw JSONException when a key is missing or of the wrong type,
                // and onSuccess declares Exception, so such errors leave this method.
                JSONObject json = new JSONObject(result);
                int Type = json.getInt("Type");
                // Data is read before Type is checked, so a reply with no Data object throws even
                // when Type is not 1.
                JSONObject data = json.getJSONObject("Data");
                // For example, {"Type":1,"Data":{"Finish":false,"message":"m"}} shows a toast of
                // m, while Finish true or Type 0 shows nothing.
                if (Type == 1) {
                    boolean Finish = data.getBoolean("Finish");
                    String message = data.getString("message");
                    if (!Finish) {
                        ToastUtils.showShortToast(message);
                    }
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                String failResult = info.getRetDetail();
                Log.e("getUserScoreRequest", failResult);
                // The raw reply text, not a parsed message, is what the caller's fail callback
                // gets.
                getUserScoreCallBack.getUserScoreFail(failResult);
            }
        });

    }
}
