/*
 * Sends one sign-in request for a class on behalf of a user. start posts the method name, class id
 * and user id, with the token saved at login as the ASPXAUTH header. It hands the raw reply text
 * to the callback without parsing it. Success therefore only means the HTTP call returned, and the
 * caller must read the text to learn the actual outcome.
 */
package com.example.module.main.Login.presenter;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TrainSignInTask {
    private String trainId;
    private String userId;
    private TrainSignInCallback mCallback;

    public TrainSignInTask(String trainId, String userId, TrainSignInCallback callback) {
        this.trainId = trainId;
        this.userId = userId;
        mCallback = callback;
    }

    public void start() {
        Map<String, String> heads = new HashMap<>();
        // Concatenating with an empty string turns a null sign into the text "null" rather than a
        // null header value.
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> parames = new HashMap<>();
        parames.put("method", "GetStudentSigninInfo");
        parames.put("ClassID", trainId);
        parames.put("user_id", userId);

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder()
                        .addHeads(heads)
                        .setUrl("https://www.backend.example/api/mobile/Register?")
                        .addParams(parames)
                        .build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.d("TAG", "TrainSignInTask: "+info.getRetDetail());

                        // mCallback may be null, in which case the reply is only logged.
                        if (mCallback != null) {
                            mCallback.onSignSuccess(info.getRetDetail());
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        if (mCallback != null) {
                            mCallback.onSignError(info.getRetDetail());
                        }
                    }
                });
    }

    /**
     * Both methods receive the raw HttpInfo detail text, not a parsed result.
     */
    public interface TrainSignInCallback {
        void onSignSuccess(String msg);
        void onSignError(String msg);
    }
}
