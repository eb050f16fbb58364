package com.example.module.home;

import com.example.module.main.MainActivity;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1800dp")
public class HomeProbeTest {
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
    public void probe() throws Exception {
        ActivityController<MainActivity> main = app.startMain();
        try { AppDriver.await(() -> AppDriver.screenText(main.get()).contains("老党员讲党课")); } catch (AssertionError e) { System.out.println("TIMEOUT"); }
        for (com.example.stubs.BackendStub.Request r : app.backend.requests()) System.out.println("REQ " + r.key);
        Thread.sleep(500);
        AppDriver.await(() -> true);
        System.out.println(AppDriver.screenText(main.get()));
        AppDriver.savePng(main.get(), new File("target/home-probe.png"));
    }
}
