/*
 * Two-method contract for a request outcome: onSuccess may throw any Exception, while onFailure
 * may throw only IOException.
 */
package com.example.module_video.callback;

import com.example.module.common.http.HttpInfo;

import java.io.IOException;

public interface Callback extends BaseCallback {

    /**
     * 请求成功
     *
     * @param httpInfo
     */
    void onSuccess(HttpInfo httpInfo) throws IOException, Exception;

    /**
     * 请求失败
     *
     * @param httpInfo
     */
    void onFailure(HttpInfo httpInfo) throws IOException;
}
