/*
 * Drives a custom progress notification for a download, acting on the what codes NotifyThread
 * posts and reading progress from fields DownloadThread writes. The constructor builds one
 * Notification with a RemoteViews layout, and each message edits it and reposts it under the same
 * ID. Code 0 shows the start, 1 the current percent and total size, 2 completion followed by
 * launching the package installer, and -1 failure. An optional view is re-enabled when the
 * download ends either way.
 */
package com.example.module.main.version;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.example.module.main.R;

import java.io.File;
import java.math.BigDecimal;

@SuppressLint("HandlerLeak")
public class NotifyHandler extends Handler {
    private Context mContext;
    /**
     * Channel ID used on API 26+; the notification is tied to it so it can be shown on those
     * versions.
     */
    String id_2 = "com.example.zkdj";
    String name = "样例应用";
    NotificationManager manager;
    Notification notification = null;
    private View view;
    /**
     * Every update reuses this ID, so each notify call replaces the previous notification instead
     * of adding another.
     */
    private final int NotificationID = 100;
    /**
     * Written by DownloadThread and read by NotifyThread; -1 marks a failed download.
     */
    private int downloadFileLength;
    private int filelength;
    NotificationCompat.Builder notificationBuilder = null;

    public NotifyHandler(Context context) {
        this.mContext = context;
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance keeps the repeated progress updates quiet.
            @SuppressLint("WrongConstant") NotificationChannel notificationChannel = new NotificationChannel(id_2, this.name, NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(notificationChannel);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(this.mContext).setChannelId(id_2).setContentText("下载").setSmallIcon(R.drawable.logo).build();
            // Flags are assigned rather than OR-ed, so this replaces any flags build() set.
            notification.flags = Notification.FLAG_NO_CLEAR;//不允许被用户清除
            // On this branch the custom layout is attached directly to the built notification; the
            // other branch sets it through the builder before build().
            notification.contentView = new RemoteViews(mContext.getApplicationContext().getPackageName(), R.layout.notifyprogresslayout);
            // An empty Intent gives the notification a click action without opening any particular
            // screen.
            notification.contentIntent = PendingIntent.getActivity(mContext, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Below API 26 the builder marks the notification as ongoing, so the user cannot swipe
            // it away during the download.
            notificationBuilder = new NotificationCompat.Builder(this.mContext).setContentText("下载").setSmallIcon(R.drawable.logo).setChannelId(id_2)
                    .setOngoing(true);
            RemoteViews rv = new RemoteViews(mContext.getApplicationContext().getPackageName(), R.layout.notifyprogresslayout);
            notificationBuilder.setContent(rv);
            Intent intent = new Intent();
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            //设置消息点击行为，与通知栏显示无关
            notificationBuilder.setContentIntent(pendingIntent);
            notification = notificationBuilder.build();

        }
    }

    /**
     * Path of the downloaded file, set by DownloadThread when writing ends and read by message 2.
     */
    public String localFilePath;

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getDownloadFileLength() {
        return downloadFileLength;
    }

    public void setDownloadFileLength(int downloadFileLength) {
        this.downloadFileLength = downloadFileLength;
    }

    public int getFilelength() {
        return filelength;
    }

    public void setFilelength(int filelength) {
        this.filelength = filelength;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void handleMessage(Message msg) {
        //当线程停止的时候不执行后面的代码
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        switch (msg.what) {
            case -1://下载失败
                // On failure the notification becomes dismissible, the bar is hidden and a failure
                // text is shown.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.contentView.setInt(R.id.pb, "setVisibility", View.GONE);
                notification.contentView.setTextViewText(R.id.progresscounttv, "下载失败");
                manager.notify(NotificationID, notification);
                if (view != null) {
                    view.setEnabled(true);
                }
                break;
            case 0:
                Log.e("notification", "notification" + +0);
                // The start state shows 0%, with max and current taken from the shared fields.
                notification.contentView.setProgressBar(R.id.pb, filelength, downloadFileLength, false);
                notification.contentView.setTextViewText(R.id.progresscounttv, 0 + "%");
                notification.contentView.setTextViewText(R.id.appname, mContext.getString(R.string.app_name));
                manager.notify(NotificationID, notification);
                break;
            case 1:
                notification.contentView.setProgressBar(R.id.pb, filelength, downloadFileLength, false);
                // Percent is computed in long arithmetic. For example, 3,000,000 of 12,000,000
                // bytes gives 300,000,000 / 12,000,000 = 25; an int product would overflow for
                // files above about 21 MB.
                int size = (int) (downloadFileLength * 100L / filelength);
                Log.e("notification", "notification" + size);
                notification.contentView.setTextViewText(R.id.progresscounttv, size + "%");
                // Adds the total size from getSize after the app name; for example, 12,000,000
                // bytes shows as "(11.44M)".
                notification.contentView.setTextViewText(R.id.appname, mContext.getString(R.string.app_name) + "(" + getSize((long) filelength) + ")");
                manager.notify(NotificationID, notification);
                break;
            case 2:
                notification.contentView.setInt(R.id.pb, "setVisibility", View.GONE);
                notification.contentView.setTextViewText(R.id.progresscounttv, "下载成功");
                // The success text is posted and immediately cancelled, then the installer is
                // launched with the path DownloadThread stored.
                manager.notify(NotificationID, notification);
                manager.cancel(NotificationID);
                installApp(mContext, new File(localFilePath));
                if (view != null) {
                    view.setEnabled(true);
                }
                break;
        }
        super.handleMessage(msg);
    }

    /*
    * 跳转至apk安装界面
    * */
    public static void installApp(Context mContext, File file) {
        // Opens the system installer for the file. On API 24+ it needs a content URI from
        // FileProvider with authority packageName + ".fileProvider", which must match a provider
        // the app declares; older versions accept a plain file URI.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        if (Build.VERSION.SDK_INT >= 24) {
            data = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", file);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授予临时读取Uri相应内容的权限
        mContext.startActivity(intent);
    }

    /**
     * 获取文件大小
     */
    private String getSize(long size) {
        // Formats bytes in 1024 units with two decimals, rounded half up. For example, 1536
        // becomes "1.5K" because doubleValue drops the trailing zero; sizes under 1024 print as
        // plain bytes.
        String str = "";
        if (size >= 1024 * 1024) {
            double mbsize = size / 1024.0 / 1024.0;
            BigDecimal big = new BigDecimal(mbsize).setScale(2, BigDecimal.ROUND_HALF_UP);
            str = big.doubleValue() + "M";
        } else if (size < 1024 * 1024 && size >= 1024) {
            double kbsize = size / 1024.0;
            BigDecimal big = new BigDecimal(kbsize).setScale(2, BigDecimal.ROUND_HALF_UP);
            str = big.doubleValue() + "K";
        } else if (size < 1024) {
            str = size + "B";
        }
        return str;
    }
}
