package com.example.module.main.utils;

import com.example.module.main.exception.FaceError;

/**
 * 接口返回结果回调<br/>
 */
public interface OnResultListener<T> {

    /**
     * 接口返回成功
     */
    public void onResult(T result);

    /**
     * 接口返回失败
     */
    public void onError(FaceError error);
}
