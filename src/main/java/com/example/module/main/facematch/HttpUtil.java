/*
 * post sends params as the UTF-8 body with the given content type and returns the whole reply
 * decoded as UTF-8. Since it waits for the reply, it belongs off the main thread.
 */
package com.example.module.main.facematch;

import com.example.module.common.http.OkHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking POSTs to the cloud face API, the access token in the query.
 */
public class HttpUtil {

    public static String post(String requestUrl, String accessToken, String contentType, String params) throws Exception {
        URL url = new URL(OkHttpUtil.route(requestUrl + "?access_token=" + accessToken));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", contentType);
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(params.getBytes("UTF-8"));
        out.close();
        // HttpURLConnection's getInputStream throws for status 400 and above, so those replies are
        // read from the error stream and returned as text for the caller to inspect.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        return body.toString("UTF-8");
    }
}
