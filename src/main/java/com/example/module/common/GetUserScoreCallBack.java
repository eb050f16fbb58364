/*
 * Callback pair that reports a score request's outcome as a success string or a failure string.
 */
package com.example.module.common;

public interface GetUserScoreCallBack {
    void getUserScoreSuccess(String result);

    void getUserScoreFail(String str);
}
