/*
 * Polls the NotifyHandler's progress fields about once a second and posts a what code for the
 * current state: 0 while nothing has arrived, 1 while in progress, 2 once the downloaded length
 * reaches the file length, and -1 on failure. The thread ends after posting 2 or -1.
 */
package com.example.module.main.version;

import android.content.Context;

public class NotifyThread extends Thread {
    private Context mContext;
    private NotifyHandler mNotifyHandler;//弹出通知消息的handler

    public NotifyThread(Context context, NotifyHandler notifyHandler) {
        this.mContext = context;
        this.mNotifyHandler = notifyHandler;
    }

    @Override
    public void run() {
        while (true) {
            try {
                if (mNotifyHandler.getDownloadFileLength() != -1) {//只要没下载失败
                    if (mNotifyHandler.getDownloadFileLength() == 0) {
                        Filehelper.sendMsg(0, mNotifyHandler);
                    } else {
                        // Completion is judged by length alone, so it fires as soon as the count
                        // reaches the file length DownloadThread reported.
                        if (mNotifyHandler.getDownloadFileLength() >= mNotifyHandler.getFilelength()) {
                            Filehelper.sendMsg(2, mNotifyHandler);
                            return;
                        }
                        Filehelper.sendMsg(1, mNotifyHandler);
                    }
                    // Pauses one second between polls; any exception, including an interrupted
                    // sleep, is printed and the loop goes on.
                    Thread.sleep(1000);
                } else {//下载失败
                    Filehelper.sendMsg(-1, mNotifyHandler);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
