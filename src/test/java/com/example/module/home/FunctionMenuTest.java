/*
 * Drives the home grid and the all-functions screen under Robolectric on a tall screen. The
 * backend is loaded from stub files, and HomeScreens.LostRoutes is installed before the main
 * screen starts. openAllFunctions taps the home entry, checks its captured route and launches it.
 * The tests check that edited shortcuts show on home after a resume, that tab entrances switch the
 * main screen's tab instead of opening a screen, and that other grid entrances open their routes.
 */
package com.example.module.home;

import android.widget.RadioButton;

import com.example.module.main.MainActivity;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home grid and the all-functions screen: the shortcut editor, and the entrances that switch
 * the main screen's tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FunctionMenuTest {

    private AppDriver app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.backend.load(new File("stubs/backend/example"));
        HomeScreens.LostRoutes.install();
        main = app.startMain();
        // Waiting until home shows its more entry ensures that grid taps in the tests find the
        // loaded menu.
        AppDriver.await(() -> AppDriver.screenText(main.get()).contains("更多"));
    }

    @After
    public void tearDown() {
        app.close();
    }

    private ActivityController<FunctionActivity> openAllFunctions() {
        HomeScreens.tap(main.get(), "更多");
        HomeScreens.Navigation more = HomeScreens.next();
        assertEquals("/home/FunctionActivity", more.target);
        return AppDriver.launch(more.intent);
    }

    @Test
    public void editedShortcutsShowOnHomeAndSwitchTheTabThere() {
        ActivityController<FunctionActivity> functions = openAllFunctions();
        HomeScreens.tap(functions.get(), "编辑");
        HomeScreens.tap(functions.get(), "脱贫攻坚");   // the seventh shortcut goes
        HomeScreens.tap(functions.get(), "组织架构");   // a tab-switching entrance comes in
        HomeScreens.tap(functions.get(), "完成");
        HomeScreens.tap(functions.get(), "返回");
        assertTrue(functions.get().isFinishing());

        // Home is checked only after a pause and a resume; the empty await lets pending work run
        // first.
        main.pause().resume();
        AppDriver.await(() -> true);
        String home = AppDriver.screenText(main.get());
        assertTrue(home, home.contains("组织架构"));
        assertFalse(home, home.contains("脱贫攻坚"));

        HomeScreens.tap(main.get(), "组织架构");
        // The main screen stays open with the organize tab checked, so this entrance switches tabs
        // rather than navigating.
        assertFalse(main.get().isFinishing());
        assertTrue(((RadioButton) main.get().findViewById(com.example.module.main.R.id.tab_organize)).isChecked());
    }

    @Test
    public void anAllFunctionsEntranceForATabClosesTheScreenOnThatTab() {
        ActivityController<FunctionActivity> functions = openAllFunctions();
        HomeScreens.tap(functions.get(), "我要办事");
        // From the all-functions screen, a tab entrance finishes that screen and leaves the main
        // screen on the service tab.
        assertTrue(functions.get().isFinishing());
        assertTrue(((RadioButton) main.get().findViewById(com.example.module.main.R.id.tab_service)).isChecked());
    }

    @Test
    public void gridEntrancesOpenTheirRoutes() {
        HomeScreens.tap(main.get(), "微心愿");
        // Each tap is checked right after it is made, so next returns that tap's navigation.
        assertEquals("/home/WishActivity", HomeScreens.next().target);
        HomeScreens.tap(main.get(), "三会一课");
        assertEquals("/meeting/MeetingListForNormalUser", HomeScreens.next().target);
        HomeScreens.tap(main.get(), "个人档案");
        assertEquals("/organize/MemberArchiveActivity", HomeScreens.next().target);
    }
}
