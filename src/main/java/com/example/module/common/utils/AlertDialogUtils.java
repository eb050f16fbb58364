package com.example.module.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.bean.User;

/**
 * The app's shared dialogs.
 */
public class AlertDialogUtils {

    /**
     * The server answered 401: the log-in has expired. The user is logged out and, on 确定, sent
     * to log in again; with finish set the current screen closes too.
     */
    public static void show401Dialog(AlertDialog dialog, final Context context, final boolean finish) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        User.getInstance().reset();
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("登录已过期，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        ARouter.getInstance().build("/main/LoginActivity").navigation(context);
                        if (finish && context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                })
                .show();
    }
}
