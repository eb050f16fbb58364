/*
 * Callbacks through which a download reports its start, progress, stop, success or failure, each
 * passing its SQLDownLoadInfo record.
 */
package com.example.module_video.download;

/**
 * 事件监听接口，通知当前下载状态
 * onStart（） 下载开始时回调
 * onProgress（） 下载进度更新时回调
 */

public interface DownLoadListener {

    void onStart(SQLDownLoadInfo downLoadInfo);

    void onProgress(SQLDownLoadInfo downLoadInfo,boolean isEdu);

    void onStop(SQLDownLoadInfo downLoadInfo,boolean isOnce);

    void onSuccess(SQLDownLoadInfo downLoadInfo);

    void onError(SQLDownLoadInfo downLoadInfo);

}
