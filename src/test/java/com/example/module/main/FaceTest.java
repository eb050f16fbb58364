/*
 * Runs the two face flows on a generated face photo named by the face.image property. The backend
 * answers the face API's token in setUp. The first test logs in a user whose face is not yet
 * enrolled: the log-in screen starts the face capture for a result, the result is handed back, and
 * after the confirm dialog the face is added to the face set and reported to the app's server
 * before the main screen starts. The second starts the capture with an activity's sign-in extras
 * and checks the sign-in requests and the result dialogs for two faces in a row.
 */
package com.example.module.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.example.module.common.bean.User;
import com.example.module.main.Login.view.FaceDetectExpActivity;
import com.example.module.main.Login.view.LoginActivity;
import com.example.zkdj.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FaceTest {

    /**
     * Keys of the face API's token, face-add and face-search requests and of the activity sign-in.
     */
    private static final String TOKEN = "aip.baidubce.com/oauth/2.0/token";
    private static final String FACE_ADD = "aip.baidubce.com/rest/2.0/face/v3/faceset/user/add";
    private static final String FACE_SEARCH = "aip.baidubce.com/rest/2.0/face/v3/search";
    private static final String ACTIVITY_SIGN_IN = "www.api-host.example/api/AppActivity/ActivitySignIn";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Later requests to the face API must carry this tok-9 token in their query.
        app.backend.reply(TOKEN, "{\"access_token\":\"tok-9\",\"expires_in\":2592000}");
        // The photo is a 120 by 160 JPEG written to a temporary file; tearDown clears the property
        // so that it does not outlive this class's tests.
        System.setProperty("face.image", Devices.facePhoto(folder.newFile("face.jpg")).getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("face.image");
        app.close();
    }

    @Test
    public void firstLogInEnrolsTheFace() throws Exception {
        // IsFaceRegister "false" sends the log-in through face enrolment. The ASPXAUTH header's
        // sign-1 is what UserFaceRegister must later carry as Aspxauth.
        app.backend.reply("www.backend.example/api/mobile/ValidateUser", 200,
                "{\"Type\":1,\"Message\":\"ok\",\"Data\":{\"UserId\":\"1001\",\"Username\":\"张三\",\"IsFaceRegister\":\"false\"}}",
                Collections.singletonMap("ASPXAUTH", "sign-1"));
        // error_code 0 with a face_token is the face API's answer for an added face.
        app.backend.reply(FACE_ADD, "{\"error_code\":0,\"result\":{\"face_token\":\"ft-1\",\"location\":{\"left\":10,\"top\":20,\"width\":80,\"height\":90,\"rotation\":0}}}");
        app.backend.reply("www.app.example/api/mobile/UserFaceRegister", "{\"Type\":1,\"Message\":\"ok\"}");
        // Reports external storage as mounted for the capture screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // the app's start: the launcher fetches the face API's token and asks for the log-in
        Robolectric.buildActivity(MainActivity.class).setup();
        // The main screen starts the log-in screen because no user is logged in, and that log-in
        // is launched from the started intent.
        final ActivityController<LoginActivity> login = AppDriver.launch(AppDriver.nextStarted());
        // The log-in must wait for the token, since the face requests made later need it in their
        // query.
        AppDriver.await(() -> APIService.getInstance().getAccessToken() != null);
        ((EditText) login.get().findViewById(R.id.login_uaerName_Et)).setText("zhangsan");
        ((EditText) login.get().findViewById(R.id.login_password_Et)).setText("123456");
        final ShadowActivity loginShadow = shadowOf(login.get());
        while (loginShadow.getNextStartedActivityForResult() != null) {
            // starts before this screen's own
        }
        login.get().findViewById(R.id.login_Btn).performClick();
        // The capture screen is started for a result only after the log-in's answer, so it is
        // awaited rather than read at once.
        AppDriver.await(() -> loginShadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult capture = loginShadow.getNextStartedActivityForResult();

        final Activity face = AppDriver.launch(capture.intent).get();
        // Runs camera frames, advancing the looper 200 ms at a time for up to ten seconds, until
        // the capture screen finishes.
        Devices.runCamera(face::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
        // Hands the capture's result back to the log-in screen with the intent that requested it,
        // as the two screens were launched apart.
        loginShadow.receiveResult(capture.intent, Activity.RESULT_OK, shadowOf(face).getResultIntent());

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Enrolment is only sent once the confirm dialog is accepted.
        confirm.getWindow().findViewById(R.id.btn_confim).performClick();
        AppDriver.await(() -> login.get().isFinishing());

        assertEquals("注册人脸成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertTrue(app.backend.last(FACE_ADD).query.contains("access_token=tok-9"));
        JSONObject added = new JSONObject(app.backend.last(FACE_ADD).body);
        assertEquals("1001", added.getString("user_id"));
        // The image field holds the encoded photo, so anything over 100 characters shows real
        // picture data was sent rather than an empty value.
        assertTrue(added.getString("image").length() > 100);
        assertEquals("sign-1", app.backend.last("www.app.example/api/mobile/UserFaceRegister").headers.get("Aspxauth"));
    }

    @Test
    public void adminSignsAFaceInToAnActivity() throws Exception {
        // The search answers user_id 1002 with score 93; the sign-in must name that user and not
        // the one logged in.
        app.backend.reply(FACE_SEARCH, "{\"error_code\":0,\"result\":{\"face_token\":\"ft-2\",\"user_list\":[{\"group_id\":\"g\",\"user_id\":\"1002\",\"user_info\":\"1002\",\"score\":93}]}}");
        app.backend.reply(ACTIVITY_SIGN_IN, "{\"Type\":1,\"Message\":\"签到成功\"}");
        app.startMain();
        AppDriver.await(() -> APIService.getInstance().getAccessToken() != null);

        // what the activity's detail screen sends for its "face sign-in" button
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceDetectExpActivity.class)
                .putExtra("type", "activity").putExtra("useBackCamera", true).putExtra("isTimeOut", false)
                .putExtra("trainId", "55").putExtra("userId", User.getInstance().getUserId());
        AppDriver.launch(intent);
        Devices.runCamera(() -> shown("签到成功"));
        // ActivityId comes from the trainId extra 55.
        assertEquals("55", app.backend.last(ACTIVITY_SIGN_IN).param("ActivityId"));
        assertEquals("1002", app.backend.last(ACTIVITY_SIGN_IN).param("UserId"));

        // the next face: detection restarts once the result is confirmed, and shows its own answer
        app.backend.reply(ACTIVITY_SIGN_IN, "{\"Type\":0,\"Message\":\"该用户已签到\"}");
        // Confirming the first result dialog lets detection run again for the next face.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button).performClick();
        Devices.runCamera(() -> shown("该用户已签到"));
    }

    /**
     * True only for a showing dialog whose texts have the result heading directly followed by the
     * message, since Devices.text puts each text on its own line.
     */
    private static boolean shown(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && Devices.text(dialog).contains("签到结果\n" + message);
    }
}
