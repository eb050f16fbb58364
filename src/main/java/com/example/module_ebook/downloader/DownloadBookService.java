/*
 * onBind returns null, so the service can be started and stopped but not bound, and it overrides
 * no start handling.
 */
package com.example.module_ebook.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 电子书下载服务。书单页打开时启动、关闭时停止；阅读页自己下载 PDF，没有任务交给本服务，
 * 所以 cancel 没有要取消的下载。
 */
public class DownloadBookService extends Service {

    public static void cancel() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
