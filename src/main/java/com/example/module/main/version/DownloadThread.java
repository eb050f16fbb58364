/*
 * Downloads a file on its own thread into the shared data folder, writing it in 1 KB chunks. It
 * reports the total length, the bytes received so far and the final path to a NotifyHandler. It
 * posts no messages itself: these values are plain fields polled by NotifyThread, and -1 in the
 * downloaded length is the failure signal that thread acts on.
 */
package com.example.module.main.version;

import android.content.Context;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadThread extends Thread {
    private View view;
    private Context mContext;
    private NotifyHandler mNotifyHandler;//弹出通知消息的handler
    private URLConnection connection;
    private InputStream inputStream;
    private OutputStream outputStream;
    private int fileLength;
    private int downloadFileLength;
    private String url;

    public DownloadThread(Context context, NotifyHandler notifyHandler, String url) {
        this.mContext = context;
        this.mNotifyHandler = notifyHandler;
        this.url = url;
    }

    @Override
    public void run() {
        DownFile(this.url);
    }

    private void DownFile(String url) {
        // 根据url地址创建URL
        try {
            URL urlObj = new URL(url);
            // 根据URL打开连接
            connection = urlObj.openConnection();
            if (connection.getReadTimeout() == 15) {
                //-1下载失败
                mNotifyHandler.setDownloadFileLength(-1);
                return;
            }
            inputStream = connection.getInputStream();
        } catch (IOException e) {
            //-1下载失败
            mNotifyHandler.setDownloadFileLength(-1);
            return;
        }
        // The local name is the text after the last slash, so a URL ending in "/app.apk" is saved
        // as "app.apk" inside Filehelper.getDataPath().
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String filePath = Filehelper.getDataPath() + fileName;
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                mNotifyHandler.setDownloadFileLength(-1);
                return;
            }
        }
        try {
            outputStream = new FileOutputStream(file);
            fileLength = connection.getContentLength();
            byte[] buffer = new byte[1024];
            int len;
            // The total length is published before the first chunk, so the poller already has the
            // length to compare against when progress starts arriving.
            mNotifyHandler.setFilelength(fileLength);
            // The running total is pushed after each chunk; the poller reports completion once it
            // reaches the published file length.
            while ((len = inputStream.read(buffer)) != -1) {
                //写到本地
                outputStream.write(buffer, 0, len);
                //累加整个文件大小
                downloadFileLength += len;
                //设置下载长度到通知handler中
                mNotifyHandler.setDownloadFileLength(downloadFileLength);
            }
            // Set after the loop ends; NotifyHandler reads it on message 2 to launch the
            // installer.
            mNotifyHandler.setLocalFilePath(filePath);
            //强制清空缓存
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or write error sets -1, so the poller posts the failure message and stops.
            mNotifyHandler.setDownloadFileLength(-1);
            return;
        }
    }
}
