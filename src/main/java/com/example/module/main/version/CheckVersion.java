/*
 * Checks a remote version file for a newer app version, asks the user to update, then downloads
 * and installs the package with progress shown in a notification. startCheck runs down_file on a
 * background thread, which reads the short version text and passes it through sendMsg to the
 * handler. The handler compares the first semicolon-separated field with the installed versionName
 * and, when the remote one is newer, shows the dialog. Pressing the dialog's button posts a
 * notification and starts the InstallUtils download, whose callbacks update that same notification
 * and then check install permission before calling installApk.
 */
package com.example.module.main.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.module.common.apkupdate.InstallUtils;
import com.example.module.common.apkupdate.PermissionUtils;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.main.Constants;
import com.example.module.main.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class CheckVersion {
    /**
     * Activity used for the notification service, dialogs, toasts, package lookup and install
     * permission checks; set once in the constructor.
     */
    private Activity context;
    /**
     * Shared notification ID: posted when the update button is pressed, refreshed on each progress
     * callback, and cancelled on completion or failure.
     */
    private final int NotificationID = 100;
    private int fileSize;
    public static final String PRIMARY_CHANNEL = "default";

    /**
     * Built once in the constructor and reused for every progress update, so the ticker, icon and
     * alert-once settings carry over to each rebuilt notification.
     */
    NotificationCompat.Builder mBuilder;
    private Notification mNotification;
    private NotificationManager mNotifyManager;
    String name = "样例应用";
    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs this
     * object; down_file runs on a worker thread and posts here, which lets showDialog touch the
     * UI. What 0 carries the version text in the "ver" extra, and what 1 marks a failed fetch and
     * is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    String newver = msg.getData().getString("ver");
                    // Expected text is "<version>;<apk address>", so vers[0] is the version and
                    // vers[1] the download address; with no second field no dialog is shown, even
                    // for a newer version.
                    String[] vers = newver.split(";");
                    String newVer = vers[0];
                    String sysVer = systemVerName();
                    // Only a strictly greater remote version triggers the dialog, so an equal or
                    // older version leaves the user undisturbed.
                    if (compareVersion(newVer, sysVer) > 0 && vers.length > 1) {
                        showDialog(vers[0],vers[1].trim(),context);
                    }
                }
                break;
                case 1:
                    break;
            }
        }

    };

    /**
     * On API 26+ the channel must exist before a builder posts to it; older releases get a builder
     * with a null channel, since channels do not exist there.
     */
    public CheckVersion(Activity context) {
        this.context = context;
        mNotifyManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        //适配Android 8.0，NotificationCompat.Builder需要加入channelId这个参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(PRIMARY_CHANNEL,
                    name, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            this.mNotifyManager.createNotificationChannel(mChannel);
            mBuilder = new NotificationCompat.Builder(this.context, PRIMARY_CHANNEL);
        } else {
            mBuilder = new NotificationCompat.Builder(this.context, null);
        }

        //设置通知的基本信息
        mBuilder.setTicker("正在下载")
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.logo);
    }

    public void startCheck() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Any exception from down_file is only printed, so a failed check is silent to
                    // the user.
                    down_file("http://update.example:8080/update/app/androidupdate.ini", "/sdcard/");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Delegates to InstallUtils; on success a short toast is shown, and on failure the error is
     * only logged.
     */
    public void installApk(Activity context, String path) {
        Log.e("installApk", path+ "       installApk");
        InstallUtils.installAPK(context, path, new InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, "正在安装程序", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Exception e) {
                Log.e("installApk   错误", e.getLocalizedMessage());
            }
        });
    }

    /**
     * Callbacks for the download started in showDialog: onLoading redraws the notification, and
     * onComplete clears it and moves on to the install permission check.
     */
    private InstallUtils.DownloadCallBack downloadCallBack = new InstallUtils.DownloadCallBack() {

        @Override
        public void onStart() {
            Log.e("onStart", "开始下载");
        }

        @Override
        public void onComplete(final String path) {
            // The progress notification is removed before installing starts. If install permission
            // is missing, a dialog offers to open the system setting; installing continues only if
            // the setting is then granted, otherwise a toast is shown and nothing is installed.
            mNotifyManager.cancel(NotificationID);
            Log.e("onComplete", "下载完成" + path);
            //安装APK
            InstallUtils.checkInstallPermission(context, new InstallUtils.InstallPermissionCallBack() {
                @Override
                public void onGranted() {
                    //有安装权限
                    installApk(context, path);
                }

                @Override
                public void onDenied() {
                    //无安装权限
                    //需要打开允许安装未知来源权限界面
                    new AlertDialog.Builder(context).setTitle("温馨提示").setMessage("必须授权才能安装APK，请设置允许安装").
                            setNegativeButton("取消", null).setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            InstallUtils.openInstallPermissionSetting(context, new InstallUtils.InstallPermissionCallBack() {
                                @Override
                                public void onGranted() {
                                    installApk(context, path);
                                }

                                @Override
                                public void onDenied() {
                                    //还是不允许咋搞？
                                    Toast.makeText(context, "不允许安装咋搞？强制更新就退出应用程序吧！", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }).create().show();
                }
            });
        }

        @Override
        public void onLoading(long total, long current) {
            // Percentage of bytes received. For example, current 2,500,000 of total 10,000,000
            // gives 250,000,000 / 10,000,000 = 25; multiplying before dividing keeps the integer
            // result from truncating to zero.
            int progress = (int) ((current * 100) / total);
            StringBuffer s = new StringBuffer();
            s.append(progress).append("%");

            mBuilder.setContentText(s.toString());
            // Max is fixed at 100 so the bar uses the same 0 to 100 scale as the percent text.
            mBuilder.setProgress(100, progress, false);
            mNotification = mBuilder.build();
            // Reposting under the same ID replaces the earlier notification, and setOnlyAlertOnce
            // keeps repeated updates from vibrating again.
            mNotifyManager.notify(NotificationID, mNotification);
        }

        @Override
        public void onFail(Exception e) {
            mNotifyManager.cancel(NotificationID);
        }

        @Override
        public void cancle() {
        }
    };


    public void down_file(String url, String path) throws IOException {
        //下载函数
        //返回一个URL对象
        URL url1 = new URL(OkHttpUtil.route(url));
        // The address is first passed through OkHttpUtil.route. If the stream cannot be opened,
        // what 1 is posted and the method returns without sending any version text.
        URLConnection con = url1.openConnection();
        con.connect();
        InputStream is;
        try {
            is = con.getInputStream();
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
            return;
        }
        //获取文件大小
        fileSize = con.getContentLength();
        if (fileSize <= 0) {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
        if (is == null) {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
        // Holds at most 1024 bytes. Each read fills from the current offset, and once the buffer
        // is full the requested length is zero, so read returns 0 and the loop ends.
        byte[] bs = new byte[1024];// 创建缓冲字节
        // 分段读取时依次追加到缓冲区中
        int total = 0;
        int len;
        while ((len = is.read(bs, total, bs.length - total)) > 0) {
            total += len;
        }
        // Decodes all 1024 bytes with the platform charset, so unused bytes past total remain as
        // NUL characters. The trim in handleMessage strips them from the end of the address, and
        // compareVersion trims the version part.
        String xml = new String(bs);
        sendMsg(xml);
        try {
            is.close();
        } catch (Exception ex) {
        }
    }

    //把读到的版本信息交给handler处理
    private void sendMsg(String newxml) {
        String newVer = newxml.replaceAll("", "");
        // An empty reply posts nothing, so no dialog appears.
        if (newVer.equals("")) {
            return;
        }
        // Packs the text under "ver" with what 0, the case that handleMessage parses.
        Message msg = new Message();
        msg.what = 0;
        Bundle data = new Bundle();
        data.putString("ver", newVer);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup fails.
     * compareVersion then finds a non-numeric part and falls back to string order, so any
     * non-empty remote part counts as newer.
     */
    public String systemVerName() {
        PackageInfo pi;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Compares dot-separated parts from left to right, padding the shorter version with "0".
     * Numeric parts compare as numbers, so "1.10" beats "1.9" (10 > 9), and "2.0" equals "2". If
     * either part of a pair is not a number, that pair falls back to string order. The result is
     * negative, zero or positive as a is lower than, equal to or higher than b.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].trim() : "0";
            String y = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                // String order goes character by character, so it applies to parts such as "1a"
                // versus "1b".
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside touch. The custom layout is
     * installed on the window after show(), so the dialog's own content setup does not replace it.
     */
    public void showDialog(String ver, String apkURL, Activity context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_playnextnode);

        TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
        dialog_title.setText("版本更新提示");
        TextView tv = (TextView) window
                .findViewById(R.id.dialog_content);
        tv.setText("有新版本" + ver + "(当前系统版本是" + systemVerName() + ")");
        Button btn_confim = (Button) window.findViewById(R.id.btn_confim);
        btn_confim.setText("更新");
        btn_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notification is posted before the download begins so the user sees it at
                // once; the download callbacks then update it under the same ID.
                mNotification = mBuilder.build();
                mNotifyManager.notify(NotificationID, mNotification);
                alertDialog.dismiss();
                // Without storage read permission, the permission is requested with code 100 and
                // this click starts no download.
                if (!PermissionUtils.isGrantSDCardReadPermission(context)) {
                    PermissionUtils.requestSDCardReadPermission(context, 100);
                } else {
                    InstallUtils.with(context)
                            //必须-下载地址
                            .setApkUrl(apkURL)
                            //非必须-下载保存的文件的完整路径+文件名
                            .setApkPath(Constants.APK_SAVE_PATH)
                            //非必须-下载回调
                            .setCallBack(downloadCallBack)
                            //开始下载
                            .startDownload();
                }
            }
        });
    }

}
