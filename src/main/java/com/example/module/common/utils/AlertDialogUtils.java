/*
 * Builds and shows the app's shared AlertDialogs: the expired-log-in prompt, confirmations for
 * clearing the cache and for logging out, plain notices, a QR code, and a bottom sheet that
 * PickerUtil fills with its own view. Every public method except alertBottomDialog takes the
 * caller's current dialog and returns at once while that dialog is showing, so a repeated tap
 * opens no second copy; none of them assigns that argument. show401Dialog also keeps its own
 * static reference, so that two screens answering 401 together get one prompt. Work that follows a
 * confirmation runs on a background thread or through OkHttpUtil's doPostAsync, and results come
 * back as a toast or a new activity.
 */
package com.example.module.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.bean.User;
import com.example.module.common.config.BaseConstants;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module_scan.encoding.EncodingHandler;
import com.google.zxing.WriterException;

import java.io.File;

/**
 * The app's shared dialogs.
 */
public class AlertDialogUtils {

    /** The expired-log-in dialog last shown, so that only one is open at a time. */
    private static AlertDialog sExpiredDialog;

    /**
     * The server answered 401: the log-in has expired. The user is logged out and, on 确定, sent
     * to log in again; with finish set the current screen closes too.
     */
    public static void show401Dialog(AlertDialog dialog, final Context context, final boolean finish) {
        // A dialog the caller already has on screen stops a second one from opening.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // The static dialog blocks a new prompt only while it shows on a live screen. If its owner
        // activity is finishing or destroyed, that window is going away, so a fresh prompt is
        // built on the new context. A dialog with no recorded owner counts as live.
        if (sExpiredDialog != null && sExpiredDialog.isShowing()) {
            Activity owner = sExpiredDialog.getOwnerActivity();
            if (owner == null || !(owner.isFinishing() || owner.isDestroyed())) {
                return;
            }
        }
        // The user is reset before the dialog appears, so the user is logged out even if the
        // prompt is never confirmed. Because setCancelable(false) is set, the back key cannot
        // close the prompt.
        User.getInstance().reset();
        sExpiredDialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("登录已过期，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        // Clearing the static reference lets the next 401 open a prompt again.
                        sExpiredDialog = null;
                        ARouter.getInstance().build("/main/LoginActivity").navigation(context);
                        // Only an Activity context can be finished; with any other context the
                        // user is just routed to the log-in screen.
                        if (finish && context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                })
                .show();
    }

    /** The shop order went through: the server's message under 兑换成功. */
    public static void Successful_exchange(AlertDialog dialog, Context context, String message) {
        // Same guard as the other dialogs: nothing opens while the caller's dialog is showing.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("兑换成功")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    /** Shows the dialog with the given view as its whole content, full width at the bottom. */
    public static void alertBottomDialog(AlertDialog dialog, View view) {
        // Setting a view that still has a parent as content throws IllegalStateException, so a
        // view reused from an earlier dialog is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // show() comes first because an AlertDialog installs its own layout when it is first
        // created. Setting the content afterwards replaces that layout with the view.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        // The dialog is pinned to the bottom at full width, and its height follows the view.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The transparent background removes the default dialog frame, so only the view's own
        // background and shape show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Asks, then deletes the files of the app's cache directories (downloaded images and the like). */
    public static void showClearCacheDialog(AlertDialog dialog, final Context context) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("确定清除缓存吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The application context is taken so that the background thread holds no
                        // reference to the screen.
                        final Context app = context.getApplicationContext();
                        // Deleting a large cache can take a while, so it runs off the main thread.
                        new Thread() {
                            @Override
                            public void run() {
                                deleteFiles(app.getCacheDir());
                                // getExternalCacheDir can return null when external storage is
                                // unavailable; deleteFiles returns early on null.
                                deleteFiles(app.getExternalCacheDir());
                                // The toast is posted to the main looper only after both
                                // directories have been walked.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShortToast("缓存已清除");
                                    }
                                });
                            }
                        }.start();
                    }
                })
                .show();
    }

    /** Deletes the files under dir and keeps the folders, which open caches still write into. */
    private static void deleteFiles(File dir) {
        // A null dir, or a listFiles() of null (not a directory, or an I/O error), ends this
        // branch of the walk without a message.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Recursing empties subfolders but leaves the folders themselves in place.
                deleteFiles(file);
            } else {
                file.delete();
            }
        }
    }

    /**
     * A plain notice with a single close button.
     */
    public static void showContactUs(AlertDialog dialog, Context context) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("联系我们")
                .setMessage("如有问题或建议，请与所在党组织的管理员联系。")
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Asks, then logs out: tells the server (LoginOut with the user's sign), forgets the user and
     * opens the logged-out main screen in place of every screen open.
     */
    public static void showExitLogin(AlertDialog dialog, final Context context) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("确定退出登录吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The request's success and failure callbacks are both empty. The local
                        // log-out below runs right away, without waiting for the server. Appending
                        // "" turns the sign into text, so a null sign becomes "null".
                        OkHttpUtil.getDefault(context).doPostAsync(HttpInfo.Builder()
                                .setUrl(BaseConstants.LOGIN_OUT)
                                .addHead("ASPXAUTH", User.getInstance().getSign() + "")
                                .build(), new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                            }
                        });
                        // The user is cleared before the main screen starts, so the new screen
                        // finds no logged-in user.
                        User.getInstance().reset();
                        Intent intent = new Intent();
                        // The activity is named by its class-name string, so this class holds no
                        // compile-time reference to it.
                        intent.setClassName(context, "com.example.module.main.MainActivity");
                        intent.putExtra("mainStatus", "noLogin");
                        // CLEAR_TASK together with NEW_TASK removes every activity of the task, so
                        // back cannot return to a logged-in screen. NEW_TASK also lets a
                        // non-Activity context start the activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    /** The QR code of the app's site, for others to scan and get the app. */
    public static void showQRCode(AlertDialog dialog, Context context) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // 220 dp is converted to pixels for the bitmap; for example, at density 3 this gives 220 ×
        // 3 + 0.5 = 660.5, which rounds to 660 px.
        int size = DensityUtil.dip2px(context, 220);
        ImageView imageView = new ImageView(context);
        try {
            imageView.setImageBitmap(EncodingHandler.createQRCode(BaseConstants.FILE_HEAD, size));
        } catch (WriterException e) {
            // If encoding fails, only the toast appears and no dialog opens.
            ToastUtils.showShortToast("二维码生成失败");
            return;
        }
        // The white background keeps the code's dark modules on white, whatever the dialog theme.
        imageView.setBackgroundColor(Color.WHITE);
        new AlertDialog.Builder(context)
                .setTitle("扫一扫，下载客户端")
                .setView(imageView)
                .setPositiveButton("关闭", null)
                .show();
    }
}
