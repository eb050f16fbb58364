/*
 * Performs the login request over HTTP and turns the JSON reply into LoginCallback calls. The
 * account, password and MAC go out as request parameters to a validation endpoint. A reply whose
 * Type is 1 yields a UserInfo built from its Data object, with the ASPXAUTH response header stored
 * as its sign. Any other Type is passed on together with the reply's Message. Request failures and
 * unparsable replies are both reported with code 401.
 */
package com.example.module.main.Login.module;

import android.util.Log;

import com.example.module.common.bean.UserInfo;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程获取登录数据
 */

public class RemoteLoginDataSource implements LoginDataSource {
    @Override
    public void requestLogin(String account,String pwd,String mac, LoginCallback callback) {
        // The map keys become the request parameter names.
        Map<String,String> params=new HashMap<>();
        params.put("Account",account);
        params.put("Password",pwd);
        params.put("Mac",mac);
        OkHttpUtil.getDefault(this)
                .doAsync(HttpInfo.Builder().addParams(params)
                                .setUrl("https://www.backend.example/api/mobile/ValidateUser?")
                                .setRequestType(1)
                                .build()
                        , new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                Log.e("info",info.getRetDetail());
                                // Every request failure is reported with the fixed code 401 and
                                // the HttpInfo detail text as the message.
                                callback.onLoginFailure(401,info.getRetDetail());
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException {
                                Log.e("info",info.getRetDetail());
                                try {
                                    JSONObject object = new JSONObject(info.getRetDetail());
                                    // getInt and getString throw JSONException when a key is
                                    // missing, which sends control to the catch below.
                                    int type = object.getInt("Type");
                                    String message = object.getString("Message");
                                    if (type==1){
                                        UserInfo userBean = JsonUitl.stringToObject(object.getJSONObject("Data").toString(), UserInfo.class);
                                        // The session token is taken from the ASPXAUTH response
                                        // header, not the JSON body. TrainSignInTask later sends
                                        // it back under the same header name.
                                        userBean.setSign((String)info.getHeads().get("ASPXAUTH"));
                                        if (userBean != null) {
                                            callback.onLoginSuccess(userBean);
                                        }
                                    }
                                    else {
                                        // Any Type other than 1 becomes the failure code; for
                                        // example, a reply with Type 0 gives onLoginFailure(0,
                                        // Message).
                                        callback.onLoginFailure(type,message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Malformed or incomplete JSON is reported with the same 401
                                    // code used for request failures.
                                    callback.onLoginFailure(401,e.getMessage());
                                }

                            }
                        });

    }
}
