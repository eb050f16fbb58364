/*
 * Drives the log-in screen under Robolectric against a stub backend and checks three outcomes of
 * the ValidateUser call. A success reply finishes the screen, starts MainActivity, fills the
 * shared User and prefills the next log-in form. A refusal shows the server's Message as a toast
 * and keeps the screen. A body that is not JSON still ends the wait with a toast. Each test gets a
 * fresh AppDriver and closes it afterwards, and it queues its reply before logIn clicks the
 * button.
 */
package com.example.module.main;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.module.common.bean.User;
import com.example.module.main.Login.view.LoginActivity;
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

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Key under which the stub answers the validation request and records it; the first test reads
     * the sent parameters back by this key.
     */
    private static final String VALIDATE_USER = "www.backend.example/api/mobile/ValidateUser";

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
     * Builds and fully sets up a new LoginActivity, types both fields, sets the remember box to
     * the wanted state and clicks log-in, returning the controller so the caller can wait on the
     * activity.
     */
    private ActivityController<LoginActivity> logIn(String account, String password, boolean remember) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.login_uaerName_Et)).setText(account);
        ((EditText) login.get().findViewById(R.id.login_password_Et)).setText(password);
        CheckBox remembered = (CheckBox) login.get().findViewById(R.id.checkbox);
        // A click toggles the box, so it is clicked only when its state differs; clicking every
        // time would invert whatever state the screen starts in.
        if (remembered.isChecked() != remember) {
            remembered.performClick();
        }
        ((Button) login.get().findViewById(R.id.login_Btn)).performClick();
        return login;
    }

    @Test
    public void logInFillsTheUserAndOpensTheMainScreen() {
        // Besides the JSON, the reply carries an ASPXAUTH cookie, and the test later expects its
        // value as the user's sign.
        app.backend.reply(VALIDATE_USER, 200,
                "{\"Type\":1,\"Message\":\"ok\",\"Data\":{\"UserId\":\"7\",\"Username\":\"李四\",\"UserAccount\":\"lisi\",\"IsFaceRegister\":\"true\",\"IsAdmin\":true}}",
                Collections.singletonMap("ASPXAUTH", "sign-42"));
        final ActivityController<LoginActivity> login = logIn("lisi", "pw1", true);
        // The activity finishing is the success signal, and the request and User checks below rely
        // on it.
        AppDriver.await(() -> login.get().isFinishing());

        BackendStub.Request sent = app.backend.last(VALIDATE_USER);
        assertEquals("lisi", sent.param("Account"));
        assertEquals("pw1", sent.param("Password"));
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        // The test reads the User singleton directly, so a successful log-in must have written
        // into that single instance.
        User user = User.getInstance();
        assertTrue(user.isLogin());
        assertEquals("李四", user.getUsername());
        assertEquals("sign-42", user.getSign());

        // remember-password: the next log-in screen comes filled in
        ActivityController<LoginActivity> again = Robolectric.buildActivity(LoginActivity.class).setup();
        // A second fresh screen must show the same account and password, because the first log-in
        // ran with remember set to true.
        assertEquals("lisi", ((EditText) again.get().findViewById(R.id.login_uaerName_Et)).getText().toString());
        assertEquals("pw1", ((EditText) again.get().findViewById(R.id.login_password_Et)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        app.backend.reply(VALIDATE_USER, "{\"Type\":0,\"Message\":\"用户名或密码错误\"}");
        final ActivityController<LoginActivity> login = logIn("lisi", "bad", false);
        // The test waits until the latest toast equals the server's Message exactly.
        AppDriver.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // After a refusal the screen stays open and the user stays logged out.
        assertFalse(login.get().isFinishing());
        assertFalse(User.getInstance().isLogin());
    }

    @Test
    public void aReplyThatIsNotJsonEndsTheWait() {
        app.backend.reply(VALIDATE_USER, "<html>");
        final ActivityController<LoginActivity> login = logIn("lisi", "pw1", false);
        // The HTML body can't be parsed as JSON, so the test accepts any toast rather than a
        // specific text.
        AppDriver.await(() -> ShadowToast.shownToastCount() > 0);

        assertFalse(login.get().isFinishing());
        assertFalse(User.getInstance().isLogin());
    }
}
