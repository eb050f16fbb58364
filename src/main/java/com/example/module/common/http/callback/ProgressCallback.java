package com.example.module.common.http.callback;

import com.example.module.common.http.HttpInfo;

/**
 * Progress of a file upload: onProgressMain on the main thread as bytes go out, onResponseSync on
 * the request's own thread once the server has answered (or the upload failed).
 */
public abstract class ProgressCallback {

    public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
    }

    public void onResponseSync(String filePath, HttpInfo info) {
    }
}
