/*
 * Shows toasts with BaseApplication's context from any thread. show checks whether the calling
 * thread's looper is the main one; if not, it posts the same Toast call through one Handler bound
 * to the main looper. All three public methods end in show, and showShortToastSafe behaves the
 * same as showShortToast.
 */
package com.example.module.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.module.common.base.BaseApplication;

/**
 * Toasts on the application's context, from any thread: off the main thread they are posted to it.
 */
public class ToastUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showShortToastSafe(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    private static void show(final String text, final int duration) {
        // Looper.myLooper() is null on a thread without a looper, so such a thread takes the
        // posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getIns(), text, duration).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getIns(), text, duration).show();
                }
            });
        }
    }
}
