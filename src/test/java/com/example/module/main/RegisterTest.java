/*
 * Walks registration from the log-in screen's register link. The grade spinner is filled from one
 * Register call. A refused submission keeps the form and shows the server's reason as a toast, and
 * an accepted one closes the screen. Every request goes to the same stub key and is told apart by
 * its method parameter, so each reply is queued right before the action it answers.
 */
package com.example.module.main;

import android.widget.EditText;
import android.widget.Spinner;

import com.example.module.main.Login.view.LoginActivity;
import com.example.module.main.register.view.RegisteredActivity;
import com.example.stubs.BackendStub;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * One endpoint serves both the grade list (method GetGradeList) and the submission (method
     * UserRegister).
     */
    private static final String REGISTER = "www.backend.example/api/mobile/Register";

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void registerFromTheLogInScreen() {
        // Two grades, with ids 3 and 4; the spinner is expected to hold exactly these two entries.
        app.backend.reply(REGISTER, "{\"Type\":1,\"Data\":[{\"Id\":\"3\",\"Name\":\"2023级\"},{\"Id\":\"4\",\"Name\":\"2024级\"}]}");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.tv_registered).performClick();
        // The register link only starts an intent; launch turns that intent into a running
        // RegisteredActivity controller.
        final ActivityController<RegisteredActivity> register = AppDriver.launch(AppDriver.nextStarted());
        final Spinner grades = (Spinner) register.get().findViewById(R.id.register_grade_Sp);
        // The count reaching 2 shows the grade reply has reached the spinner, and only then is the
        // request's method checked.
        AppDriver.await(() -> grades.getCount() == 2);
        assertEquals("GetGradeList", app.backend.last(REGISTER).param("method"));

        // Position 1 is the second grade, so the submitted GradeId must be "4", not "3".
        grades.setSelection(1);
        ((EditText) register.get().findViewById(R.id.register_name_Et)).setText("王五");
        ((EditText) register.get().findViewById(R.id.register_cardNo_Et)).setText("410101199001011234");
        ((EditText) register.get().findViewById(R.id.register_userName_Et)).setText("wangwu");
        ((EditText) register.get().findViewById(R.id.register_password_Et)).setText("pw-5");
        ((EditText) register.get().findViewById(R.id.register_email_Et)).setText("ww@example.com");

        // refused: the server's reason is shown and the form stays
        app.backend.reply(REGISTER, "{\"Type\":0,\"Message\":\"用户名已存在\"}");
        register.get().findViewById(R.id.register_Btn).performClick();
        AppDriver.await(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused form stays open with its fields filled, so the second click submits the same
        // values again.
        assertFalse(register.get().isFinishing());

        // The accepted reply is queued before the second click, so that click gets the success
        // answer.
        app.backend.reply(REGISTER, "{\"Type\":1,\"Message\":\"注册成功\"}");
        register.get().findViewById(R.id.register_Btn).performClick();
        AppDriver.await(() -> register.get().isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // last returns the most recent request for this key, which is the accepted submission, not
        // the grade list or the refused one.
        BackendStub.Request sent = app.backend.last(REGISTER);
        assertEquals("UserRegister", sent.param("method"));
        assertEquals("王五", sent.param("Name"));
        assertEquals("wangwu", sent.param("UserName"));
        assertEquals("pw-5", sent.param("Password"));
        assertEquals("4", sent.param("GradeId"));
        // The activity's dialog field is expected to be closed once the screen has finished.
        assertTrue(!register.get().dialog.isShowing());
    }
}
