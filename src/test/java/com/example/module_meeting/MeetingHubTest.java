package com.example.module_meeting;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.main.MainActivity;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetingHubTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.backend.load(new File("stubs/backend/example"));
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void adminHubShowsUpcomingMeetings() throws Exception {
        app.logIn("\"UserId\":\"2001\",\"Username\":\"李书记\",\"Roles\":\"admin\"");
        MainActivity main = app.startMain().get();
        ARouter.getInstance().build("/meeting/MeetingForManagerActivity").navigation(main);
        Intent hub = AppDriver.nextStarted();
        final Activity activity = AppDriver.launch(hub).get();
        AppDriver.await(() -> AppDriver.screenText(activity).contains("共有2条"));
        String text = AppDriver.screenText(activity);
        System.out.println(text);
        AppDriver.savePng(activity, new File("target/meeting-hub.png"));
        assertTrue(text.contains("支部党员大会：学习新党章"));
        assertTrue(text.contains("党课：红色家书"));
        assertEquals("1", app.backend.last("meeting.example/api/AppMeet/MyMeetPageList").param("Status"));
    }
}
