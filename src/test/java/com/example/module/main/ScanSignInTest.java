/*
 * Exercises QR sign-in from the main screen. scan opens the capture screen through its ARouter
 * route for a result, as the home and me tabs do. It points the camera at a picture file through
 * the scan.image system property and hands the scanner's result back to MainActivity. A readable
 * activity code leads to one ActivitySignIn request and a result dialog, and a picture without a
 * code leads to a toast. The property is cleared after each test so one test's picture can't reach
 * the next.
 */
package com.example.module.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanSignInTest {

    private static final String ACTIVITY_SIGN_IN = "www.api-host.example/api/AppActivity/ActivitySignIn";

    /**
     * Gives each test its own picture files, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        System.clearProperty("scan.image");
        app.close();
    }

    /** The scanner opened as the home and me tabs open it; its result goes back to the main screen. */
    private void scan(ActivityController<MainActivity> main, File picture) throws Exception {
        // Each call takes one recorded start-for-result off the shadow's list, so the loop drains
        // earlier ones; the lookup after navigation then gets the scanner's intent.
        while (shadowOf(main.get()).getNextStartedActivityForResult() != null) {
            // starts before the scanner's
        }
        // Request code 100; the same intent is passed to receiveResult below so the result pairs
        // with this request.
        ARouter.getInstance().build("/scan/CaptureActivity").withCharSequence("title", "扫码签到").navigation(main.get(), 100);
        Intent opened = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        final Activity scanner = AppDriver.launch(opened).get();
        // The title extra must appear on the scanner's screen.
        assertTrue(AppDriver.screenText(scanner).contains("扫码签到"));
        // The property is set only after the scanner is launched and before the camera runs, which
        // is when the picture is read.
        System.setProperty("scan.image", picture.getPath());
        Devices.runCamera(scanner::isFinishing);
        // Delivers the scanner's result code and data to the main screen as its activity result.
        shadowOf(main.get()).receiveResult(opened, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void scanningAnActivityCodeSignsTheUserIn() throws Exception {
        app.backend.reply(ACTIVITY_SIGN_IN, "{\"Type\":1,\"Message\":\"签到成功\"}");
        ActivityController<MainActivity> main = app.startMain();
        // The code's ID of 55 is expected back as the ActivityId parameter.
        scan(main, Devices.qrPhoto("{\"TYPE\":\"ACTIVE\",\"ID\":\"55\"}", folder.newFile("qr.png")));

        AppDriver.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog's title and message must appear on consecutive lines.
            return dialog != null && dialog.isShowing() && Devices.text(dialog).contains("签到结果\n签到成功");
        });
        assertEquals("55", app.backend.last(ACTIVITY_SIGN_IN).param("ActivityId"));
        // This test sets neither UserId nor the sign header, so both come from the state
        // app.startMain() leaves.
        assertEquals("1001", app.backend.last(ACTIVITY_SIGN_IN).param("UserId"));
        assertEquals("test-sign", app.backend.last(ACTIVITY_SIGN_IN).headers.get("Aspxauth"));
    }

    @Test
    public void aPictureWithoutACodeIsReportedAsUnreadable() throws Exception {
        ActivityController<MainActivity> main = app.startMain();
        scan(main, Devices.facePhoto(folder.newFile("nothing.jpg")));
        // No reply is queued here, and the failure shows only as a toast.
        assertEquals("二维码解析失败", ShadowToast.getTextOfLatestToast());
    }
}
