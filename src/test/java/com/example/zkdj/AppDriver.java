package com.example.zkdj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.bean.User;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.main.Login.presenter.LoginPresenter;
import com.example.module.main.Login.view.LoginContract;
import com.example.module.main.MainActivity;
import com.example.stubs.BackendStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a user would: the backend stand-in on loopback with the
 * app's API setting pointed at it, activities started from the intents the app sends, and waits
 * for replies that arrive on the main looper.
 */
public class AppDriver {

    public final BackendStub backend;

    public AppDriver() throws IOException {
        backend = new BackendStub();
        // Set before any login or activity start, so every request made while this driver lives
        // reaches this stub's port; close() clears it again.
        OkHttpUtil.apiBase = backend.base();
        // One JVM runs many app starts: statics that a real process would lose are reset here.
        User.getInstance().reset();
        // The user is reset before ARouter is rebound, so a test starts with nobody logged in
        // unless it logs in itself.
        rebindRouter();
    }

    /** Points ARouter, started once per JVM, at this test's application. */
    private static void rebindRouter() {
        try {
            // The field name belongs to ARouter's internals. If it changes, the driver fails here
            // with IllegalStateException instead of later with routes bound to an earlier test's
            // application.
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            // The field is static, so there is no receiver.
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void close() {
        backend.close();
        // The next driver sets the base again. Until then, nothing is pointed at a stopped server.
        OkHttpUtil.apiBase = "";
    }

    /**
     * Logs in through the app's own presenter, the stand-in answering ValidateUser with the given
     * user fields (the JSON of its Data, e.g. {@code "\"UserId\":\"7\",\"Username\":\"李四\""}).
     */
    public void logIn(String userFields) {
        // The reply carries the ASPXAUTH header the app keeps as its sign. Only the host/path key
        // is matched, so any account and password are answered with these fields.
        backend.reply("www.backend.example/api/mobile/ValidateUser", 200,
                "{\"Type\":1,\"Message\":\"ok\",\"Data\":{\"IsFaceRegister\":\"true\"," + userFields + "}}",
                java.util.Collections.singletonMap("ASPXAUTH", "test-sign"));
        // A one-element array lets the anonymous view set the flag that the await lambda reads.
        // Both run on the test thread while the main looper is idled.
        final boolean[] done = {false};
        new LoginPresenter(new LoginContract.View() {
            @Override
            public void showLoginFailure(int state, String message) {
                // Throwing here ends the test at once with the server's message. The error leaves
                // looper idle and passes through await unchanged, instead of waiting out the 30
                // seconds.
                throw new AssertionError(message);
            }

            @Override
            public void onLoginSuccess() {
                done[0] = true;
            }

            @Override
            public void setPresenter(LoginContract.Presenter presenter) {
            }
        }).requestLogin("test", "test", "");
        await(() -> done[0]);
    }

    /** A member (id 1001, 张三) logged in if nobody is, then the launcher's main screen. */
    public ActivityController<MainActivity> startMain() {
        // A test that logged in as someone else first, such as an admin, keeps that user.
        if (!User.getInstance().isLogin()) {
            logIn("\"UserId\":\"1001\",\"Username\":\"张三\",\"Roles\":\"\"");
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    public static void await(Callable<Boolean> condition) {
        // This is a wall-clock deadline because replies come back from the stub's server thread
        // over a real socket. Idling the looper alone does not wait for them.
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                // Replies posted to the main looper are run before each check, so the condition
                // sees their effects.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        // Each call consumes the intent it returns. Two calls give two different starts, and null
        // means none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) {
        try {
            // Only explicit intents work here. An intent with no component throws
            // NullPointerException.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts the screen shows, one a line, in view order. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is invisible or gone hides its whole subtree from the text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are skipped, so the output has no blank lines.
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A window that has not been laid out reports 0 and is drawn at 480×800 instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        // Measuring and laying out again at exactly that size gives every view bounds before
        // drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Missing folders such as target/shots are created. An existing file is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
