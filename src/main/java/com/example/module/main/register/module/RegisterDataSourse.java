/*
 * Posts a UserRegister request to the Register endpoint with every form value as a named
 * parameter, then reports through GetRegisterData. Type 1 in the JSON reply means success. Any
 * other Type passes the server's Message on to getRegisterError, and a failed request passes a
 * fixed network-error message instead.
 */
package com.example.module.main.register.module;

import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a new user's registration to the Register service.
 */
public class RegisterDataSourse implements RegisterSourse {

    @Override
    public void getRegisterList(String name, String cardNo, String userName, String password, String email,
                                String gradeId, String classId, String txnSource, boolean checkState,
                                final GetRegisterData callback) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "UserRegister");
        params.put("Name", name);
        params.put("CardNo", cardNo);
        params.put("UserName", userName);
        params.put("Password", password);
        params.put("Email", email);
        params.put("GradeId", gradeId);
        params.put("ClassId", classId);
        params.put("TxnSource", txnSource);
        // The boolean travels as the text "true" or "false".
        params.put("CheckState", String.valueOf(checkState));
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.backend.example/api/mobile/Register?")
                .addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                JSONObject object = new JSONObject(info.getRetDetail());
                if (object.optInt("Type") == 1) {
                    callback.getRegisterSuccess();
                } else {
                    // optString gives an empty string when Message is absent, so the error
                    // callback may receive "" rather than null.
                    callback.getRegisterError(object.optString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                // Transport failures never reach the JSON parsing above; the user sees this fixed
                // message.
                callback.getRegisterError("网络出错，注册失败");
            }
        });
    }
}
