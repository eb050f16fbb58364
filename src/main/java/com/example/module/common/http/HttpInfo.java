/*
 * Describes one HTTP request and, once it has run, holds its result. Builder collects the url,
 * string-valued params, case-insensitive headers, an optional JSON body, the request type (POST by
 * default), the reply encoding (UTF-8 by default) and files to upload. build() gives the new
 * HttpInfo the builder's own maps and list, without copying them. Package-private getters expose
 * the request to code in this package, and setResult() fills in the reply, so getNetCode() is 0
 * and getRetDetail() is null until then.
 */
package com.example.module.common.http;

import com.example.module.common.http.callback.ProgressCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request and, once it has run, its reply: HTTP status, body text and reply headers.
 */
public class HttpInfo {

    /** setRequestType values. */
    public static final int POST = 1;
    public static final int GET = 2;

    private String url;
    /**
     * The same map object the Builder filled, so a Builder used again after build() still writes
     * into this request.
     */
    private final Map<String, String> params;
    private final Map<String, String> requestHeads;
    private String paramJson;
    private int requestType;
    private String responseEncoding;
    private final List<UploadFile> uploadFiles;

    private int netCode;
    private String retDetail;
    /**
     * Reply headers in a case-insensitive TreeMap, so get("content-type") finds a header sent as
     * "Content-Type".
     */
    private final Map<String, String> heads = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    private HttpInfo(Builder builder) {
        url = builder.url;
        params = builder.params;
        requestHeads = builder.heads;
        paramJson = builder.paramJson;
        requestType = builder.requestType;
        responseEncoding = builder.responseEncoding;
        uploadFiles = builder.uploadFiles;
    }

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private String url;
        private final Map<String, String> params = new HashMap<>();
        /**
         * Names that differ only in case collapse into one entry. For example,
         * addHead("Token","a") followed by addHead("token","b") leaves a single header whose value
         * is "b".
         */
        private final Map<String, String> heads = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        private String paramJson;
        private int requestType = POST;
        /**
         * Charset for turning the reply body into text when the caller sets none.
         */
        private String responseEncoding = "UTF-8";
        private final List<UploadFile> uploadFiles = new ArrayList<>();

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder addParams(Map<String, ?> params) {
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    // Each value becomes text: Integer 5 gives "5" and true gives "true". A null
                    // value stays null; String.valueOf would turn it into the text "null". A key
                    // already present is overwritten.
                    this.params.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                }
            }
            return this;
        }

        public Builder addParamJson(String json) {
            // A later call replaces the earlier JSON; the body is never appended to.
            this.paramJson = json;
            return this;
        }

        public Builder addHeads(Map<String, String> heads) {
            if (heads != null) {
                this.heads.putAll(heads);
            }
            return this;
        }

        public Builder addHead(String name, String value) {
            heads.put(name, value);
            return this;
        }

        public Builder setRequestType(int requestType) {
            this.requestType = requestType;
            return this;
        }

        public Builder setResponseEncoding(String encoding) {
            this.responseEncoding = encoding;
            return this;
        }

        public Builder addUploadFile(String paramName, String filePath, ProgressCallback callback) {
            // Each call adds one entry, so the same paramName used twice gives two file parts.
            uploadFiles.add(new UploadFile(paramName, filePath, callback));
            return this;
        }

        public HttpInfo build() {
            return new HttpInfo(this);
        }
    }

    /**
     * One file part: its form field name, its path on disk and the callback for upload progress.
     */
    static class UploadFile {
        final String paramName;
        final String filePath;
        final ProgressCallback callback;

        UploadFile(String paramName, String filePath, ProgressCallback callback) {
            this.paramName = paramName;
            this.filePath = filePath;
            this.callback = callback;
        }
    }

    public String getUrl() {
        return url;
    }

    Map<String, String> getParams() {
        return params;
    }

    Map<String, String> getRequestHeads() {
        return requestHeads;
    }

    String getParamJson() {
        return paramJson;
    }

    int getRequestType() {
        return requestType;
    }

    String getResponseEncoding() {
        return responseEncoding;
    }

    List<UploadFile> getUploadFiles() {
        return uploadFiles;
    }

    /** HTTP status of the reply, 0 when none arrived. */
    public int getNetCode() {
        return netCode;
    }

    /** Same as getNetCode: the status the request ended with. */
    public int getRetCode() {
        return netCode;
    }

    /** The reply body, or the error text when no reply arrived. */
    public String getRetDetail() {
        return retDetail;
    }

    /** The reply's headers, looked up by name in any case. */
    public Map<String, String> getHeads() {
        return heads;
    }

    /**
     * The only way the reply fields get set, and package-private, so callers outside this package
     * can only read the result.
     */
    void setResult(int netCode, String retDetail) {
        this.netCode = netCode;
        this.retDetail = retDetail;
    }

    @Override
    public String toString() {
        // Shows only the url and the result; params, headers and the body are left out.
        return "HttpInfo{url=" + url + ", netCode=" + netCode + ", retDetail=" + retDetail + "}";
    }
}
