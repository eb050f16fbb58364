package com.example.module.common.apkupdate;

/**
 * 这个 代表 的是 下载的 回调
 * <P/>
 */
public abstract class AbsFileProgressCallback {
    /**
     * Is called when the download starts.
     */
    public abstract void onStart();

    /**
     * File download progress.
     */
    public abstract void onProgress(long progress, long total, boolean done);

    /**
     * 下载的 地址
     */
    public abstract void onSuccess(String path);

    /**
     * Is called when the download is cancelled.
     */
    public abstract void onCancle();

    /**
     * Is called with the error message when the download fails.
     */
    public abstract void onFailed(String error);
}
