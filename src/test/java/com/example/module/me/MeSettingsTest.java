/*
 * Drives the settings screen reached from the me tab through Robolectric, with AppDriver holding
 * the backend stub and the activity plumbing. Each test starts from the same point, which setUp
 * builds: canned replies are loaded, a user is logged in, the main screen is on the me tab and the
 * settings activity has been launched from the personSetIv image. Tests then tap rows by their
 * shown text, answer dialogs, and check the screen (toasts, the next started intent) and the
 * requests the stub recorded. Native graphics mode lets the screenshot call render real pixels.
 */
package com.example.module.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;

import com.example.module.common.bean.User;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.common.utils.SaveDataUtil;
import com.example.module.main.MainActivity;
import com.example.zkdj.AppDriver;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.example.module.me.MeScreens.shows;
import static com.example.module.me.MeScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings from the me tab: password, email, fingerprint unlock and log-out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeSettingsTest {

    /**
     * Keys under which the backend stub records requests and takes replies; last() and reply()
     * below look requests up by these strings.
     */
    private static final String SET_PASSWORD = "www.sample-portal.example/api/mobile/SetUserPassword";
    private static final String SET_EMAIL = "www.backend.example/api/mobile/SetUserEmail";

    private AppDriver app;
    private ActivityController<MainActivity> main;
    private Activity settings;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Loads the canned replies before anything starts, so requests made while the main screen
        // comes up have answers; later reply() calls in a test set the answer for one key.
        app.backend.load(new File("stubs/backend/example"));
        MeScreens.LostRoutes.install();
        // Logs in with a user JSON fragment. Its Email value is what the email test must type as
        // the old address, and the empty Roles makes this user a plain member.
        app.logIn("\"UserId\":\"1001\",\"Username\":\"张三\",\"Roles\":\"\",\"Email\":\"zhangsan@example.com\"");
        main = app.startMain();
        // Posting EventChangeFragmnet with "4" switches the main screen to the me tab. The await
        // then holds until the profile header text is rendered, which also shows the user info
        // reply was handled.
        EventBus.getDefault().post(new EventChangeFragmnet("4"));
        AppDriver.await(() -> shows(main.get(), "张三 - 组织委员"));
        main.get().findViewById(R.id.personSetIv).performClick();
        // Robolectric only records started intents, so the settings activity has to be launched by
        // hand from the intent the click produced.
        settings = AppDriver.launch(AppDriver.nextStarted()).get();
    }

    @After
    public void tearDown() {
        // Main is taken down through pause, stop and destroy before the driver closes.
        main.pause().stop().destroy();
        app.close();
    }

    /**
     * Taps a settings row by its text and launches the activity that tap started, for the tests
     * that edit password or email.
     */
    private Activity open(String row) {
        tap(settings, row);
        return AppDriver.launch(AppDriver.nextStarted()).get();
    }

    /**
     * Sets the text directly, with no key events; the view must be an EditText or the cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void changePasswordRefusesAWrongOldOneThenAsksToLogInAgain() throws Exception {
        AppDriver.savePng(settings, new File("target/me-settings.png"));
        Activity modify = open("修改密码");
        type(modify, R.id.oldPw_Et, "wrong1");
        type(modify, R.id.newPw_Et, "abc123");
        type(modify, R.id.againNewPw_Et, "abc123");
        tap(modify, "提交");
        // The client checks the old password itself: a wrong one only raises a toast, and the null
        // lookup shows no request went out.
        assertEquals("原始密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(app.backend.last(SET_PASSWORD));

        // The success reply is set only now, after the refused attempt showed nothing was sent.
        app.backend.reply(SET_PASSWORD, "{\"Type\":1,\"Message\":\"修改成功\"}");
        // Only the old field changes; both new fields keep the matching values typed above.
        type(modify, R.id.oldPw_Et, "test");
        tap(modify, "提交");
        AppDriver.await(modify::isFinishing);
        assertEquals("test", app.backend.last(SET_PASSWORD).param("OldPassword"));
        assertEquals("abc123", app.backend.last(SET_PASSWORD).param("Password"));
        // A successful change ends the session: the user is logged out and the next started
        // activity is the login screen.
        assertFalse(User.getInstance().isLogin());
        assertEquals("com.example.module.main.Login.view.LoginActivity", AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void changeEmailChecksTheOldOneAndSavesTheNew() {
        Activity modify = open("修改邮箱");
        type(modify, R.id.oldEmail_Et, "lisi@example.com");
        type(modify, R.id.newEmail_Et, "zs@example.org");
        type(modify, R.id.againEmail_Et, "zs@example.org");
        tap(modify, "提交");
        // As with the password, a mismatched old email is caught on the device: a toast and no
        // request.
        assertEquals("原始邮箱错误", ShadowToast.getTextOfLatestToast());
        assertNull(app.backend.last(SET_EMAIL));

        app.backend.reply(SET_EMAIL, "{\"Type\":1,\"Message\":\"ok\"}");
        // Matches the Email given at login in setUp, which is what the screen compares against.
        type(modify, R.id.oldEmail_Et, "zhangsan@example.com");
        tap(modify, "提交");
        AppDriver.await(modify::isFinishing);
        assertEquals("zhangsan@example.com", app.backend.last(SET_EMAIL).param("OldEmail"));
        assertEquals("zs@example.org", app.backend.last(SET_EMAIL).param("Email"));
        // The new address is written into the User singleton once the server answers Type 1.
        assertEquals("zs@example.org", User.getInstance().getEmail());
    }

    @Test
    public void fingerprintUnlockTurnsOnAfterAFingerIsVerified() {
        Context context = RuntimeEnvironment.getApplication();
        // Sets up a device with fingerprint hardware, one enrolled finger and a secure lock screen
        // before the switch is clicked.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(context.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);

        settings.findViewById(R.id.fingerprintSbtn).performClick();
        // One dialog serves the whole flow. Its text changes from the question to the touch prompt
        // to the success message, so the same decor view is searched at each step.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(MeScreens.find(tip.getWindow().getDecorView(), "是否开启指纹解锁") != null);
        tap(tip.getWindow().getDecorView(), "确定");
        assertTrue(MeScreens.find(tip.getWindow().getDecorView(), "请触摸指纹，进行指纹验证") != null);
        // Fires the shadow's success callback for the pending authentication; the dialog is
        // updated afterwards, hence the await.
        fingerprints.authenticationSucceeds();
        AppDriver.await(() -> MeScreens.find(tip.getWindow().getDecorView(), "指纹验证成功") != null);
        // The flag is stored per user name, so it is read back with the saved user name.
        SaveDataUtil saved = new SaveDataUtil(context);
        assertTrue(saved.getIsFingerprint(saved.getUserName()));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        // A file inside the image cache folder. The test creates its parent folders and writes
        // three bytes so there is something to delete.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/1.0");
        cached.getParentFile().mkdirs();
        java.nio.file.Files.write(cached.toPath(), new byte[]{1, 2, 3});
        tap(settings, "清除缓存");
        // The confirmation is an AlertDialog: its positive button starts the clearing, and the
        // toast marks the end.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.await(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
    }

    @Test
    public void logOutReturnsToTheLoggedOutMainScreen() {
        tap(settings, "退出登录");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.await(() -> true);
        // Logging out starts MainActivity again with mainStatus set to "noLogin" in its extras.
        Intent back = AppDriver.nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("noLogin", back.getStringExtra("mainStatus"));
        assertFalse(User.getInstance().isLogin());
        // The logout request can arrive after the screen switch, so it gets its own await.
        AppDriver.await(() -> app.backend.last("www.app-portal.example/api/mobile/LoginOut") != null);
    }
}
