package com.example.module.common.http.callback;

import com.example.module.common.http.HttpInfo;

/**
 * Result of an asynchronous request, called on the main thread: onSuccess for an HTTP 2xx reply,
 * onFailure for any other reply or when no reply arrived.
 */
public interface Callback {

    void onSuccess(HttpInfo info) throws Exception;

    void onFailure(HttpInfo info) throws Exception;
}
