/*
 * Checks the main screen's self-update. A version file names a newer version and an APK address,
 * and the main screen shows an update dialog. Its first confirm asks for storage permission. Once
 * that is granted and installs are allowed, a second confirm downloads the APK and starts the
 * package installer. The test ends by comparing the saved file byte for byte with the stubbed
 * download.
 */
package com.example.module.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Granted together; the result array passed below holds one grant per entry, in this order.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Returns the latest alert dialog only while it is showing and holds the update title, else
     * null, so await can poll it and stale or unrelated dialogs don't count.
     */
    private AlertDialog updateDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && Devices.text(dialog).contains("版本更新提示") ? dialog : null;
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Only equality with the saved file matters, not what the bytes contain.
        byte[] apk = "PK-update-1.0.1".getBytes("UTF-8");
        // The file line holds the version and the APK address separated by a semicolon; the dialog
        // text then compares 1.0.1 with the current 1.0.
        app.backend.reply("update.example:8080/update/app/androidupdate.ini", "1.0.1;http://update.example:8080/update/app/zkdj-1.0.1.apk\n");
        app.backend.replyBytes("update.example:8080/update/app/zkdj-1.0.1.apk", apk);
        ActivityController<MainActivity> main = app.startMain();
        AppDriver.await(() -> updateDialog() != null);
        assertTrue(Devices.text(updateDialog()).contains("有新版本1.0.1(当前系统版本是1.0)"));

        // first the storage permission, which the user allows
        updateDialog().getWindow().findViewById(R.id.btn_confim).performClick();
        // The permission request must use code 100, the same code that is delivered by hand below.
        assertEquals(100, shadowOf(main.get()).getLastRequestedPermission().requestCode);
        // The permission is granted in the shadow before the callback runs, so any check the
        // callback makes sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        main.get().onRequestPermissionsResult(100, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // Set before the second confirm, so the app is allowed to hand the file to the installer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        AppDriver.await(() -> updateDialog() != null);
        updateDialog().getWindow().findViewById(R.id.btn_confim).performClick();
        // The installer start is told apart from other starts by ACTION_VIEW together with the APK
        // MIME type.
        AppDriver.await(() -> {
            Intent next = AppDriver.nextStarted();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction())
                    && "application/vnd.android.package-archive".equals(next.getType());
        });
        assertArrayEquals(apk, Files.readAllBytes(new File(Constants.APK_SAVE_PATH).toPath()));
    }
}
