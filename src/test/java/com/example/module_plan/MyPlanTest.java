package com.example.module_plan;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_plan.activity.MyPlanActivityCopy;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPlanTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.backend.load(new File("stubs/backend/example"));
        app.startMain();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void myPlansListInTheirTabs() throws Exception {
        ARouter.getInstance().build("/plan/MyPlanActivity").navigation();
        Intent open = AppDriver.nextStarted();
        assertEquals(MyPlanActivityCopy.class.getName(), open.getComponent().getClassName());
        ActivityController<MyPlanActivityCopy> plans = AppDriver.launch(open);
        AppDriver.await(() -> AppDriver.screenText(plans.get()).contains("2020年党支部建设规划"));
        AppDriver.savePng(plans.get(), new File("target/shots/plan_my.png"));
        String text = AppDriver.screenText(plans.get());
        assertTrue(text, text.contains("未提交") && text.contains("2020-03-01 ~ 2020-12-31"));
    }
}
