/*
 * Exercises the me tab of the main screen: the profile card, daily sign-in, the publish menu whose
 * entries depend on the user's roles, the avatar change through pick and crop, the course list,
 * and an expired session. setUp only loads the stubbed backend and routes. Each test starts main
 * itself, through openMeTab, or directly when the profile header is never expected. Screens
 * reached by route are checked through MeScreens.next(), which yields a navigation with its target
 * and extras; plain activities are launched from AppDriver.nextStarted().
 */
package com.example.module.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.example.module.common.bean.User;
import com.example.module.common.event.EventChangeFragmnet;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.example.module.me.MeScreens.shows;
import static com.example.module.me.MeScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab: profile, sign-in and the publish menus, as the example data of the README's start shows them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTest {

    /**
     * Request keys for sign-in, for the score record that follows sign-in, and for the profile
     * fetch.
     */
    private static final String SIGN_IN = "www.app-server.example/api/mobile/SignIn";
    private static final String SCORE = "api.example/api/AppEnum/UserScoreRecordCreate";
    private static final String USER_INFO = "www.app-server.example/api/mobile/GetUserInfo";

    private AppDriver app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.backend.load(new File("stubs/backend/example"));
        MeScreens.LostRoutes.install();
    }

    @After
    public void tearDown() {
        // main is still null if a test fails before starting it; the guard keeps tearDown from
        // hiding that failure behind a NullPointerException.
        if (main != null) {
            main.pause().stop().destroy();
        }
        app.close();
    }

    /**
     * Starts main, switches to the me tab with EventChangeFragmnet "4" and waits for the profile
     * header. A test that needs another user must log in before calling it.
     */
    private void openMeTab() {
        main = app.startMain();
        EventBus.getDefault().post(new EventChangeFragmnet("4"));
        AppDriver.await(() -> shows(main.get(), "张三 - 组织委员"));
    }

    @Test
    public void profileSignInAndPublishMenu() throws Exception {
        openMeTab();
        // The unit name, the number and the course title all come from the loaded example stubs.
        assertTrue(shows(main.get(), "单位: 第一党支部"));
        assertTrue(shows(main.get(), "120"));
        assertTrue(shows(main.get(), "党章学习"));
        AppDriver.savePng(main.get(), new File("target/me-tab.png"));

        tap(main.get(), "签到");
        // The button label turns to the signed-in text once the reply arrives, and the request
        // names the client as Android.
        AppDriver.await(() -> shows(main.get(), "已签到"));
        assertEquals("Android", app.backend.last(SIGN_IN).param("SignInFrom"));
        // The score record is a second request made after sign-in, so it is waited for separately;
        // it is tagged with Type SignIn.
        AppDriver.await(() -> app.backend.last(SCORE) != null);
        assertEquals("SignIn", app.backend.last(SCORE).param("Type"));

        // a member (no roles) gets the two-entry menu
        tap(main.get(), "我要发布");
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // With no roles, the meeting entry is absent from the dialog.
        assertNull(MeScreens.find(menu.getWindow().getDecorView(), "发布会议"));
        tap(menu.getWindow().getDecorView(), "随手拍");
        // Choosing an entry closes the menu before navigating.
        assertFalse(menu.isShowing());
        assertEquals("/photowall/ClapWillPublishActivity", MeScreens.next().target);
    }

    @Test
    public void changeAvatarPicksCropsUploadsAndSetsThePhoto() throws Exception {
        // Both replies are set before the flow starts, because the upload and the photo update run
        // one after the other once the crop result comes back.
        app.backend.reply("www.app-server.example/api/AppFile/UploadAttachment", "{\"Type\":1,\"Data\":{\"Url\":\"upload/photo/new.jpg\"}}");
        app.backend.reply("www.app-server.example/api/mobile/SetUserPhoto", "{\"Type\":1,\"Message\":\"ok\"}");
        openMeTab();
        main.get().findViewById(R.id.personalHeaderIv).performClick();

        // the gallery answers with a picture
        ShadowActivity shadow = shadowOf(main.get());
        // The header click asks for a picture with ACTION_PICK for a result; the shadow holds that
        // request until the test answers it.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        writeJpeg(picked, 600);
        // Answers the pick with the file URI of a 600-pixel JPEG, which makes the tab start the
        // crop.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // the system crop writes its 300x300 output where it was told
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop works on the picked file and gets its output URI in the "output" extra.
        assertEquals(Uri.fromFile(picked), crop.getData());
        Uri output = crop.getParcelableExtra("output");
        // Writes a 300x300 JPEG at the output path, then returns RESULT_OK with an empty intent.
        // The result carries no data, so the image reaches the tab only through that path.
        writeJpeg(new File(output.getPath()), 300);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

        AppDriver.await(() -> "修改头像成功！".equals(ShadowToast.getTextOfLatestToast()));
        String upload = app.backend.last("www.app-server.example/api/AppFile/UploadAttachment").body;
        // The multipart upload sends FileType UserPhoto and names the file crop.jpg.
        assertTrue(upload.contains("name=\"FileType\"") && upload.contains("UserPhoto"));
        assertTrue(upload.contains("filename=\"crop.jpg\""));
        // The relative URL from the upload reply is passed on as PhotoUrl. The User keeps it
        // prefixed with the server base as a full https address.
        assertEquals("upload/photo/new.jpg", app.backend.last("www.app-server.example/api/mobile/SetUserPhoto").param("PhotoUrl"));
        assertEquals("https://www.server.example/upload/photo/new.jpg", User.getInstance().getUserPhoto());
    }

    /**
     * Writes a size-by-size square filled with blue as a JPEG at quality 90, creating parent
     * folders first; a size of 600 gives a 600x600 image. The stream closes through
     * try-with-resources even if compress throws.
     */
    private static void writeJpeg(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void myCoursesListBySegmentAndOpenACourse() throws Exception {
        openMeTab();
        tap(main.get(), "更多");
        // The more link navigates by route, and its intent is launched by hand.
        MeScreens.Navigation toList = MeScreens.next();
        final Activity courses = AppDriver.launch(toList.intent).get();
        AppDriver.await(() -> shows(courses, "新时代党员责任"));
        assertTrue(shows(courses, "讲师：王老师"));
        String list = "www.app-server.example/api/mobile/GetUserCourseInfoList";
        // The list opens on the unfinished segment, Finish 0, asking for ten per page.
        assertEquals("0", app.backend.last(list).param("Finish"));
        assertEquals("10", app.backend.last(list).param("pageCount"));
        AppDriver.savePng(courses, new File("target/me-courses.png"));

        // An empty list is set for the next request, so the finished segment shows the no-data
        // image.
        app.backend.reply(list, "{\"Type\":1,\"Data\":{\"List\":[]}}");
        tap(courses, "已完成");
        AppDriver.await(() -> courses.findViewById(R.id.noDataIv).isShown());
        assertEquals("1", app.backend.last(list).param("Finish"));
        // The course from the first segment no longer shows once the finished segment is empty.
        assertFalse(shows(courses, "党章学习"));

        // The course row on the me tab itself opens the video player, with the course id passed in
        // COURSE_ID.
        tap(main.get(), "党章学习");
        MeScreens.Navigation play = MeScreens.next();
        assertEquals("/video/PlayVideoActivity", play.target);
        assertEquals("301", play.extra("COURSE_ID"));
    }

    @Test
    public void adminPublishMenuOpensMeetingCreate() {
        // Logs in with Roles "admin" before the tab opens, which adds the meeting entry to the
        // publish menu.
        app.logIn("\"UserId\":\"1\",\"Username\":\"管理员\",\"Roles\":\"admin\"");
        openMeTab();
        tap(main.get(), "我要发布");
        Dialog menu = ShadowDialog.getLatestDialog();
        tap(menu.getWindow().getDecorView(), "发布会议");
        assertEquals("/meeting/MeetingCreateActivity", MeScreens.next().target);
    }

    @Test
    public void expiredLoginOnTheProfileAsksToLogInAgain() {
        // A Type 401 profile reply ends the session with a dialog. The header never appears, so
        // main is started without openMeTab.
        app.backend.reply(USER_INFO, "{\"Type\":401,\"Message\":\"未登录\"}");
        // Assigned to main so that tearDown takes it down.
        main = app.startMain();
        AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录已过期，请重新登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(User.getInstance().isLogin());
    }
}
