/*
 * Sends report create and edit requests to the server as async POSTs that carry the user's sign in
 * an ASPXAUTH header, and turns each JSON reply into one of three callbacks. A reply with Type 1
 * is a success. Any other Type, including a missing one that optInt reads as 0, is an error
 * carrying Message. A transport failure is a fail with no message.
 */
package com.example.module.me.model;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddThoughtReportDataSource implements AddThoughtReportSource{
    @Override
    public void editData(String id, String title, String content, final EditData callBack) {
        Map<String,String> heads=new HashMap<>();
        // Concatenating with an empty string turns the sign into text, so a null sign is sent as
        // the word null.
        heads.put("ASPXAUTH",User.getInstance().getSign()+"");
        Map<String,String> params=new HashMap<>();
        // Id picks the existing report; create sends only Title and Content.
        params.put("Id",id);
        params.put("Title",title);
        params.put("Content",content);
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.app-server.example/api/AppIdeo/IdeoEdit")
                .addHeads(heads)
                .addParams(params)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result=info.getRetDetail();
                JSONObject json=new JSONObject(result);
                // For example {"Type":1} calls editSuccess, while {"Type":2,"Message":"x"} calls
                // editError("x"); Message falls back to an empty string when it is absent.
                int type=json.optInt("Type");
                String msg=json.optString("Message","");
                if(1==type){
                    callBack.editSuccess();
                }else{
                    callBack.editError(msg);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // No server message reaches the caller here, only the bare failure.
                callBack.editFail();
            }
        });
    }

    @Override
    public void addData(String title, String content, final AddData callBack) {
        Map<String,String> heads=new HashMap<>();
        heads.put("ASPXAUTH",User.getInstance().getSign()+"");
        Map<String,String> params=new HashMap<>();
        params.put("Title",title);
        params.put("Content",content);
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.app-server.example/api/AppIdeo/IdeoCreate")
                .addHeads(heads)
                .addParams(params)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result=info.getRetDetail();
                JSONObject json=new JSONObject(result);
                int type=json.optInt("Type");
                String msg=json.optString("Message","");
                // Same Type rule as editData: only 1 counts as success, and anything else goes to
                // addError with Message.
                if(1==type){
                    callBack.addSuccess();
                }else{
                    callBack.addError(msg);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callBack.addFail();
            }
        });
    }
}
