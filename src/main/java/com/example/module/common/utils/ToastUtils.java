package com.example.module.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.module.common.base.BaseApplication;

/**
 * Toasts on the application's context; the Safe form may be called from any thread.
 */
public class ToastUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showShortToast(String text) {
        Toast.makeText(BaseApplication.getIns(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String text) {
        Toast.makeText(BaseApplication.getIns(), text, Toast.LENGTH_LONG).show();
    }

    public static void showShortToastSafe(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showShortToast(text);
            }
        });
    }
}
