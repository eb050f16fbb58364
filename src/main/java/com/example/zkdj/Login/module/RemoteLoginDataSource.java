/*
 * Sends the account, password and MAC address as parameters to the backend's user-validation
 * endpoint asynchronously and turns the reply into one LoginCallback outcome. A transport failure
 * or a reply that cannot be parsed as the expected JSON is reported with code 401. A reply whose
 * Type is not 1 is reported with that Type and its Message. Type 1 yields a UserInfo parsed from
 * Data, given the ASPXAUTH response header as its sign.
 */
package com.example.zkdj.Login.module;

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

public class RemoteLoginDataSource implements LoginDataSource {

    /**
     * 登录的HTTP请求
     * @param username
     * @param password
     * @param mac
     * @param callback
     */
    @Override
    public void requestLogin(String username,String password,String mac,LoginCallback callback) {
        // The map keys are the parameter names the request sends: Account, Password and Mac.
        Map<String,String> map=new HashMap<>();
        map.put("Account",username);
        map.put("Password",password);
        map.put("Mac",mac);

        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder()
                .addParams(map)
                .setUrl("https://www.backend.example/api/mobile/ValidateUser?")
                .setRequestType(1)
                .build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("info",info.getRetDetail());
                // The code 401 is passed here, together with the library's detail text, whatever
                // the actual transport error was.
                callback.onLoginFailure(401,info.getRetDetail());
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                try {
                    JSONObject result = new JSONObject(info.getRetDetail());
                    int Type=result.getInt("Type");
                    String Message=result.getString("Message");
                    // Example: a reply {"Type":0,"Message":"wrong password"} reaches
                    // onLoginFailure(0, "wrong password"), and Data is never read.
                    if(Type!=1){
                        callback.onLoginFailure(Type,Message);
                    }else {
                        UserInfo userInfo=(UserInfo)JsonUitl.stringToObject(result.getJSONObject("Data").toString(), UserInfo.class);
                        if(userInfo!=null){
                            // This header value becomes the sign that LoginPresenter copies into
                            // the User singleton.
                            userInfo.setSign(info.getHeads().get("ASPXAUTH"));
                            callback.onLoginSuccess(userInfo);
                        }else {
                            callback.onLoginFailure(401,Message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Missing Type, Message or Data keys also end up here, because getInt,
                    // getString and getJSONObject throw JSONException.
                    callback.onLoginFailure(401,e.getMessage());
                }
            }
        });
    }
}
