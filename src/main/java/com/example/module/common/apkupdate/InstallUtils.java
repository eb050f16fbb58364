/*
 * Works as a builder. with stores the application context, the setters fill in the address, target
 * path and callback, and startDownload streams the response to the file on OkHttp's thread. Every
 * start, progress, success, failure or cancel report is posted to the main thread. An inner
 * progress object turns each stage into the matching DownloadCallBack call and skips it when no
 * callback is set. Installing is a separate static step: installAPK hands the file to the
 * installer. On Android 8 and later, checkInstallPermission or openInstallPermissionSetting first
 * asks whether this app may install packages; the latter does so through a viewless ResultFragment
 * that waits for the settings screen to return.
 */
package com.example.module.common.apkupdate;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.example.module.common.http.OkHttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an update APK and hands it to the system installer:
 * {@code InstallUtils.with(ctx).setApkUrl(url).setApkPath(path).setCallBack(cb).startDownload()},
 * then {@link #installAPK}, after {@link #checkInstallPermission} on Android 8 and later.
 */
public class InstallUtils {

    /** The FileProvider (MNUpdateApkFileProvider) that lends the APK to the installer. */
    private static final String AUTHORITY = "com.example.zkdj.fileProvider";

    /**
     * One client serves every download, so all downloads share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Every report to the caller is posted through this, so callbacks may touch the UI.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private String apkUrl;
    private String apkPath;
    private DownloadCallBack callBack;

    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        /**
         * Total comes first here, the reverse of the progress object's order. Total is -1 when the
         * server sends no length.
         */
        void onLoading(long total, long current);

        void onFail(Exception e);

        /**
         * Called instead of onFail when the call was cancelled.
         */
        void cancle();
    }

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }

    public interface InstallPermissionCallBack {
        void onGranted();

        void onDenied();
    }

    private InstallUtils(Context context) {
        // Keeps only the application context, so a builder held during a long download does not
        // keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public static InstallUtils with(Context context) {
        return new InstallUtils(context);
    }

    public InstallUtils setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** Where the APK goes; by default update.apk in the app's cache directory. */
    public InstallUtils setApkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public InstallUtils setCallBack(DownloadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /** Downloads on OkHttp's thread; the callback hears of it on the main thread. */
    public void startDownload() {
        // An unset path falls back to update.apk in the cache directory, so each such download
        // overwrites the last one.
        final File file = new File(apkPath != null ? apkPath : new File(context.getCacheDir(), "update.apk").getAbsolutePath());
        // Adapts the download's stages to the caller's callback. Every method checks callBack, so
        // the download runs the same without one.
        final AbsFileProgressCallback progress = new AbsFileProgressCallback() {
            @Override
            public void onStart() {
                if (callBack != null) {
                    callBack.onStart();
                }
            }

            @Override
            public void onProgress(long current, long total, boolean done) {
                if (callBack != null) {
                    callBack.onLoading(total, current);
                }
            }

            @Override
            public void onSuccess(String path) {
                if (callBack != null) {
                    callBack.onComplete(path);
                }
            }

            @Override
            public void onCancle() {
                if (callBack != null) {
                    callBack.cancle();
                }
            }

            @Override
            public void onFailed(String error) {
                if (callBack != null) {
                    callBack.onFail(new IOException(error));
                }
            }
        };
        // Reported on the calling thread, before the request is even queued.
        progress.onStart();
        // apkUrl must be set before this, and it passes through OkHttpUtil.route first.
        Request request = new Request.Builder().url(OkHttpUtil.route(apkUrl)).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A cancelled call ends in cancle and any other failure in onFail. A
                        // failure without a message becomes the text "null".
                        if (call.isCanceled()) {
                            progress.onCancle();
                        } else {
                            progress.onFailed(String.valueOf(e.getMessage()));
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A reply that is not 2xx, such as 404, becomes the IOException "HTTP 404" and
                    // ends in onFail like a network error, with nothing written.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Runs on OkHttp's thread. Success is posted only after the whole body is
                    // written and the file is closed.
                    save(response, file, progress);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.onSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (final IOException e) {
                    // Failures while writing take the same path as network failures, so the
                    // callback hears of each failure once.
                    onFailure(call, e);
                } finally {
                    // Closed in every case so that the connection is released.
                    response.close();
                }
            }
        });
    }

    private static void save(Response response, File file, final AbsFileProgressCallback progress) throws IOException {
        File dir = file.getParentFile();
        // Creates missing parent folders. If that fails, opening the stream below throws and the
        // download ends in onFail.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // -1 when the server sends no length.
        final long total = response.body().contentLength();
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long current = 0;
            long lastPercent = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                // one report a percent (a report a chunk when the size is unknown)
                long percent = total > 0 ? current * 100 / total : current;
                // For example, 200,000 bytes read in 8192-byte chunks gives percents 4, 8, 12 and
                // so on, with one report for each. When several chunks round to the same percent,
                // only the first of them is reported.
                if (percent == lastPercent) {
                    continue;
                }
                lastPercent = percent;
                // A final copy is needed because current keeps changing after the post.
                final long now = current;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // done is true only when the count reaches a known total, so with an
                        // unknown size it stays false.
                        progress.onProgress(now, total, now == total);
                    }
                });
            }
        } finally {
            out.close();
            in.close();
        }
    }

    /** Opens the system installer on the APK. */
    public static void installAPK(Activity activity, String path, InstallCallBack callBack) {
        try {
            File file = new File(path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            // Success means the installer was opened, not that the package was installed.
            if (callBack != null) {
                callBack.onSuccess();
            }
        } catch (Exception e) {
            // Any exception, such as no app to handle the intent or a path outside the provider,
            // goes to onFail instead of being thrown.
            if (callBack != null) {
                callBack.onFail(e);
            }
        }
    }

    /** From Android 8 on, the user must let this app install packages. */
    public static void checkInstallPermission(Activity activity, InstallPermissionCallBack callBack) {
        // callBack must not be null. Below Android 8 this always answers granted.
        if (canInstall(activity)) {
            callBack.onGranted();
        } else {
            callBack.onDenied();
        }
    }

    /** Opens the setting that lets this app install packages and reports what the user chose there. */
    public static void openInstallPermissionSetting(final Activity activity, final InstallPermissionCallBack callBack) {
        // Before Android 8 there is no such setting, and installing needs no per-app consent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            callBack.onGranted();
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
        ResultFragment.start(activity, intent, new ActForResultCallback() {
            @Override
            public void onActivityResult(int requestCode, Intent data) {
                // The result code is ignored and the permission is read again, so onGranted or
                // onDenied follows what the user actually set.
                checkInstallPermission(activity, callBack);
            }
        });
    }

    private static boolean canInstall(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.getPackageManager().canRequestPackageInstalls();
    }

    /** A fragment without a view that starts an activity for its result and passes the result on. */
    public static class ResultFragment extends Fragment {
        private static final String TAG = "InstallUtils.ResultFragment";
        private static final int REQUEST_CODE = 0x1a;
        private ActForResultCallback callback;

        static void start(Activity activity, Intent intent, ActForResultCallback callback) {
            FragmentManager manager = activity.getFragmentManager();
            // One fragment per activity, found by tag, so repeated requests reuse it.
            ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new ResultFragment();
                manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
                // Runs the add at once, because startActivityForResult below needs the fragment
                // attached.
                manager.executePendingTransactions();
            }
            // A new request replaces any earlier callback that is still waiting.
            fragment.callback = callback;
            fragment.startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE && callback != null) {
                ActForResultCallback done = callback;
                // Cleared before the call, so each request is answered once.
                callback = null;
                done.onActivityResult(requestCode, data);
            }
        }
    }
}
