/*
 * Process-wide holder of the cloud face API's access token. initAccessTokenWithAkSk posts a
 * client-credentials request asynchronously. A reply carrying access_token replaces the stored
 * token and is passed to the listener; any other reply reaches onError with code -1 and its
 * error_description, and a transport failure reaches onError with the network code and body.
 * getAccessToken then serves the token until it expires.
 */
package com.example.module.main;

import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.main.exception.FaceError;
import com.example.module.main.model.AccessToken;
import com.example.module.main.utils.OnResultListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the cloud face API's access token, fetched with the app's key pair.
 */
public class APIService {

    private static final String TOKEN_URL = "https://aip.baidubce.com/oauth/2.0/token";

    /**
     * Created eagerly with the class, so getInstance needs no locking.
     */
    private static final APIService instance = new APIService();

    private AccessToken accessToken;

    private APIService() {
    }

    public static APIService getInstance() {
        return instance;
    }

    /** The current token, or null before one was fetched or once it has run out. */
    public String getAccessToken() {
        return accessToken == null || accessToken.hasExpired() ? null : accessToken.getAccessToken();
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, String ak, String sk) {
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "client_credentials");
        params.put("client_id", ak);
        params.put("client_secret", sk);
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(TOKEN_URL).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                JSONObject object = new JSONObject(info.getRetDetail());
                if (object.has("access_token")) {
                    // expires_in is in seconds: 3600 makes the token valid for an hour from now. A
                    // missing field reads as 0, so the token counts as expired at once and
                    // getAccessToken returns null.
                    accessToken = new AccessToken(object.getString("access_token"), object.optLong("expires_in"));
                    listener.onResult(accessToken);
                } else {
                    listener.onError(new FaceError(-1, object.optString("error_description")));
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                listener.onError(new FaceError(info.getNetCode(), info.getRetDetail()));
            }
        });
    }
}
