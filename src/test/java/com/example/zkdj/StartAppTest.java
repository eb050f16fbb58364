/*
 * Runs the app's cold start as a user would, with the backend stub answering from the example
 * data. Without a logged-in user, the launcher's MainActivity asks for the log-in screen. The test
 * opens that screen, submits the account and password, and waits for it to finish. It then
 * delivers the resulting intent back to MainActivity and checks that a user is logged in.
 */
package com.example.zkdj;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.example.module.common.bean.User;
import com.example.module.main.Login.view.LoginActivity;
import com.example.module.main.MainActivity;
import com.example.module.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start, as the README runs it: the launcher through the manifest's Application, the
 * log-in it asks for with the example account of stubs/backend/example/, then the main
 * screen. Prints what each screen shows and writes it to target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Loads the replies for every request of this flow from the example folder, so none are
        // queued in the test.
        app.backend.load(new File("stubs/backend/example"));
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The intent is built like the one the system sends from the launcher.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();

        Intent toLogin = AppDriver.nextStarted();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Pauses and stops main as the system does when the log-in screen covers it.
        main.pause().stop();
        ActivityController<LoginActivity> login = AppDriver.launch(toLogin);
        show("login", login.get());

        ((EditText) login.get().findViewById(R.id.login_uaerName_Et)).setText(System.getProperty("start.account", "zhangsan"));
        ((EditText) login.get().findViewById(R.id.login_password_Et)).setText(System.getProperty("start.password", "123456"));
        ((Button) login.get().findViewById(R.id.login_Btn)).performClick();
        // Log-in success shows as the log-in activity finishing.
        AppDriver.await(() -> login.get().isFinishing());

        Intent back = AppDriver.nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        login.pause().stop().destroy();
        // Hands main the intent the log-in screen sent and brings main back through restart to
        // resumed, as the system would.
        main.newIntent(back).restart().start().resume();
        show("main", main.get());
        // Checks the User singleton rather than the screen, since the main screen's text depends
        // on the stub data.
        assertTrue(User.getInstance().isLogin());
    }

    /**
     * Prints the visible texts in view order and saves a screenshot under the given name.
     */
    private static void show(String name, android.app.Activity activity) throws Exception {
        System.out.println("=== " + name + " screen (" + activity.getClass().getSimpleName() + ") ===");
        System.out.print(AppDriver.screenText(activity));
        File png = new File("target/start-" + name + ".png");
        AppDriver.savePng(activity, png);
        System.out.println("(picture: " + png.getPath() + ")");
    }
}
