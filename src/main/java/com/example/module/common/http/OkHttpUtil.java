package com.example.module.common.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.callback.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Runs HttpInfo requests on OkHttp's threads and hands the results to the main thread.
 */
public class OkHttpUtil {

    private static final String TAG = "OkHttpUtil";

    /**
     * Where requests for the app's API hosts go instead, e.g. {@code http://127.0.0.1:8080}; the
     * original host stays as the first path segment. Empty (the default) sends them to their own
     * hosts. Read from the system property {@code api.base}.
     */
    public static String apiBase = System.getProperty("api.base", "");

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Object tag;

    private OkHttpUtil(Object tag) {
        this.tag = tag;
    }

    public static Builder Builder() {
        return new Builder();
    }

    public static OkHttpUtil getDefault() {
        return getDefault(null);
    }

    public static OkHttpUtil getDefault(Object tag) {
        return new Builder().build(tag);
    }

    /** Every request goes to the network: the cache settings are taken and not used. */
    public static class Builder {

        public Builder setCacheType(int cacheType) {
            return this;
        }

        public Builder setCacheSurvivalTime(int seconds) {
            return this;
        }

        public OkHttpUtil build() {
            return build(null);
        }

        public OkHttpUtil build(Object tag) {
            return new OkHttpUtil(tag);
        }
    }

    /** The URL a request really goes to: see {@link #apiBase}. */
    public static String route(String url) {
        if (apiBase == null || apiBase.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        return apiBase + "/" + url.substring(scheme + 3);
    }

    /** Sends the request by its own request type (POST unless set to GET). */
    public void doAsync(HttpInfo info, Callback callback) {
        enqueue(info, info.getRequestType() == HttpInfo.GET ? get(info) : post(info, body(info)), callback);
    }

    public void doPostAsync(HttpInfo info, Callback callback) {
        enqueue(info, post(info, body(info)), callback);
    }

    public void doGetAsync(HttpInfo info, Callback callback) {
        enqueue(info, get(info), callback);
    }

    /** Uploads the info's files as a multipart form with its params; each file's ProgressCallback hears of it. */
    public void doUploadFileAsync(final HttpInfo info) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : info.getParams().entrySet()) {
            multipart.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
        }
        for (HttpInfo.UploadFile upload : info.getUploadFiles()) {
            File file = new File(upload.filePath);
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            multipart.addFormDataPart(upload.paramName, file.getName(), new ProgressBody(fileBody, upload.callback));
        }
        client.newCall(post(info, multipart.build())).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                info.setResult(0, String.valueOf(e.getMessage()));
                uploaded(info);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                read(info, response);
                uploaded(info);
            }
        });
    }

    private static void uploaded(HttpInfo info) {
        for (HttpInfo.UploadFile upload : info.getUploadFiles()) {
            if (upload.callback != null) {
                upload.callback.onResponseSync(upload.filePath, info);
            }
        }
    }

    private RequestBody body(HttpInfo info) {
        if (info.getParamJson() != null) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), info.getParamJson());
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : info.getParams().entrySet()) {
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        return form.build();
    }

    private Request post(HttpInfo info, RequestBody body) {
        return request(info, HttpUrl.get(route(info.getUrl()))).post(body).build();
    }

    private Request get(HttpInfo info) {
        HttpUrl.Builder url = HttpUrl.get(route(info.getUrl())).newBuilder();
        for (Map.Entry<String, String> param : info.getParams().entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        return request(info, url.build()).get().build();
    }

    private Request.Builder request(HttpInfo info, HttpUrl url) {
        Request.Builder request = new Request.Builder().url(url);
        if (tag != null) {
            request.tag(tag);
        }
        for (Map.Entry<String, String> head : info.getRequestHeads().entrySet()) {
            if (head.getKey() != null && head.getValue() != null) {
                request.header(head.getKey(), head.getValue());
            }
        }
        return request;
    }

    private void enqueue(final HttpInfo info, Request request, final Callback callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                info.setResult(0, String.valueOf(e.getMessage()));
                deliver(info, callback, false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                read(info, response);
                deliver(info, callback, response.isSuccessful());
            }
        });
    }

    private static void read(HttpInfo info, Response response) throws IOException {
        for (String name : response.headers().names()) {
            info.getHeads().put(name, response.header(name));
        }
        byte[] bytes = response.body().bytes();
        info.setResult(response.code(), new String(bytes, info.getResponseEncoding()));
        response.close();
    }

    private static void deliver(final HttpInfo info, final Callback callback, final boolean success) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (success) {
                        callback.onSuccess(info);
                    } else {
                        callback.onFailure(info);
                    }
                } catch (Exception e) {
                    Log.e(TAG, info.getUrl(), e);
                }
            }
        });
    }

    /** Counts the bytes of a file part as they are written and reports them on the main thread. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final ProgressCallback callback;

        ProgressBody(RequestBody body, ProgressCallback callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long now = written;
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                int percent = total > 0 ? (int) (now * 100 / total) : 100;
                                callback.onProgressMain(percent, now, total, now >= total);
                            }
                        });
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
