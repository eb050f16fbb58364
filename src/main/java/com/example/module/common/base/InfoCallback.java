package com.example.module.common.base;

/**
 * Result of a data source call.
 */
public interface InfoCallback<T> {

    void onSuccess(T info);

    /**
     * code and message describe the failure; info reaches only onSuccess.
     */
    void onError(int code, String message);
}
