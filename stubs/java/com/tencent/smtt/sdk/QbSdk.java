/* Stand-in for the Tencent X5 browser SDK, not served here: only the members this app calls. */
package com.tencent.smtt.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * Entry points of the X5 SDK. There is no X5 core here: pages use the platform WebView and files
 * open in whatever viewer the system has for their type.
 */
public class QbSdk {

    /**
     * Reports, on the main thread, that start-up is done and that the X5 core is not in use.
     */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    /**
     * Opens the file with the system viewer for its extension (ACTION_VIEW) and answers
     * "opened", or "no viewer" when the system has none.
     */
    public static void openFileReader(Context context, String filePath, HashMap<String, String> extraParams,
                                      ValueCallback<String> callback) {
        // extraParams is not read in this stub, unlike the X5 SDK, which takes its file reader
        // settings from it.
        File file = new File(filePath);
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType != null ? mimeType : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            callback.onReceiveValue("opened");
        } catch (ActivityNotFoundException e) {
            callback.onReceiveValue("no viewer");
        }
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}
