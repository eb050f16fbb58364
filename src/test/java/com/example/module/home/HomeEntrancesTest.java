/*
 * Opens screens reached from the home tab: the all-functions screen's historical figures list and
 * detail and its pioneer index, and the message centre behind the bell. setUp starts the main
 * screen and waits until the home tab shows its more entrance. Each test first gives the backend
 * its answers, then taps, reads the navigation with HomeScreens.next() and launches that intent to
 * check the new screen's texts and the parameters it sent.
 */
package com.example.module.home;

import com.example.module.home.activity.HisPersonActivity;
import com.example.module.home.activity.HisPersonDetailActivity;
import com.example.module.home.activity.MessageActivity;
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
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens nothing opened before: historical figures and the pioneer index from the
 * all-functions screen, the message centre from the home tab's bell.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomeEntrancesTest {

    private AppDriver app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.backend.load(new File("stubs/backend/example"));
        // Empties the lost-route list left by an earlier test, so next() here sees only this
        // test's routes.
        HomeScreens.LostRoutes.install();
        main = app.startMain();
        // The all-functions screen can only be reached once this entrance is on screen.
        AppDriver.await(() -> AppDriver.screenText(main.get()).contains("更多"));
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Taps the more entrance and launches the intent of the navigation it made; the navigation
     * must be a started activity, since a lost route carries a null intent.
     */
    private ActivityController<FunctionActivity> allFunctions() {
        HomeScreens.tap(main.get(), "更多");
        return AppDriver.launch(HomeScreens.next().intent);
    }

    @Test
    public void aHistoricalFigureIsListedAndShownInFull() {
        // The list and the detail are answered for two different hosts, so each screen is checked
        // against the host its own request goes to.
        app.backend.reply("www.service.example/api/AppEnum/FigurePageList", "{\"Type\":1,\"Data\":{\"List\":[{\"Id\":7,"
                + "\"Name\":\"焦裕禄\",\"Img\":\"upload/figure/7.jpg\",\"Birthday\":\"1922-08-16 00:00:00\","
                + "\"MemorialDay\":\"1964-05-14 00:00:00\",\"CreateTime\":\"2024-05-01 08:00:00\","
                + "\"Source\":\"党史资料\",\"Year\":\"102\"}]}}");
        app.backend.reply("www.example-host.example/api/AppEnum/GetFigureDetail", "{\"Type\":1,\"Data\":{\"Id\":7,"
                + "\"Name\":\"焦裕禄\",\"Birthday\":\"1922-08-16 00:00:00\",\"MemorialDay\":\"1964-05-14 00:00:00\","
                + "\"Year\":\"102\",\"Description\":\"县委书记的榜样\",\"Content\":\"<p>带领群众治理风沙。</p>\"}}");
        HomeScreens.tap(allFunctions().get(), "历史人物");
        HomeScreens.Navigation list = HomeScreens.next();
        assertEquals(HisPersonActivity.class.getName(), list.target);
        ActivityController<HisPersonActivity> figures = AppDriver.launch(list.intent);
        // The expected text puts the year of Birthday and the year of MemorialDay in brackets:
        // 1922-08-16 gives 1922 and 1964-05-14 gives 1964. The anniversary count comes from Year
        // "102".
        AppDriver.await(() -> AppDriver.screenText(figures.get()).contains("焦裕禄(1922 - 1964)"));
        assertTrue(AppDriver.screenText(figures.get()).contains("诞辰102周年"));

        HomeScreens.tap(figures.get(), "查看详情");
        HomeScreens.Navigation detail = HomeScreens.next();
        // The detail is named by its route path, so it is reached through ARouter and not by
        // class.
        assertEquals("/home/HisPersonDetailActivity", detail.target);
        ActivityController<HisPersonDetailActivity> person = AppDriver.launch(detail.intent);
        AppDriver.await(() -> AppDriver.screenText(person.get()).contains("带领群众治理风沙。"));
        String shown = AppDriver.screenText(person.get());
        // The detail screen pairs the same two years with a different separator and spacing than
        // the list, and the assertion needs that exact form.
        assertTrue(shown, shown.contains("焦裕禄(1922 ～  1964)") && shown.contains("县委书记的榜样"));
        // Id 7 is the listed figure's Id, carried from the list into the detail request.
        assertEquals("7", app.backend.last("www.example-host.example/api/AppEnum/GetFigureDetail").param("Id"));
    }

    @Test
    public void theBellOpensTheMessageCentre() {
        app.backend.reply("www.example-host.example/api/mobile/GetMessageCenter", "{\"Type\":1,\"Data\":{\"List\":["
                + "{\"Title\":\"新课程上线：党章党规学习\",\"Type\":\"Course\",\"Createdate\":\"2024-05-20 09:00:00\"},"
                + "{\"Title\":\"关于开展主题党日活动的通知\",\"Type\":\"Notice\",\"Createdate\":\"2024-05-18 15:00:00\"}]}}");
        // The bell shows no text, so it is clicked through its view id rather than with tap().
        main.get().findViewById(R.id.homeMesgIv).performClick();
        HomeScreens.Navigation centre = HomeScreens.next();
        assertEquals(MessageActivity.class.getName(), centre.target);
        ActivityController<MessageActivity> messages = AppDriver.launch(centre.intent);
        // Moves the main looper's clock on by 500 ms, so work the message screen posts with a
        // delay runs before the wait.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppDriver.await(() -> AppDriver.screenText(messages.get()).contains("新课程上线：党章党规学习"));
        String shown = AppDriver.screenText(messages.get());
        // The notice's Createdate 2024-05-18 15:00:00 must appear as 2024.05.18, the date alone
        // with dots.
        assertTrue(shown, shown.contains("消息中心") && shown.contains("2024.05.18"));
    }

    @Test
    public void thePioneerIndexShowsItsTypes() {
        // Builds six types: at i = 1 it appends {"Name":"先锋类型1","Describe":"说明1"}, and from i = 2
        // on each entry is preceded by a comma, so the array stays valid JSON.
        StringBuilder types = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            types.append(i > 1 ? "," : "").append("{\"Name\":\"先锋类型").append(i).append("\",\"Describe\":\"说明").append(i).append("\"}");
        }
        // Type is sent as the string "1" here, not as a number.
        app.backend.reply("www.service.example/api/AppVan/GetVanIndex",
                "{\"Type\":\"1\",\"Message\":\"\",\"Data\":{\"VanTypeList\":[" + types + "]}}");
        HomeScreens.tap(allFunctions().get(), "先锋指数");
        HomeScreens.Navigation index = HomeScreens.next();
        assertEquals("/home/PioneerIndexActivity", index.target);
        ActivityController<?> pioneer = AppDriver.launch(index.intent);
        // The sixth name shows that all six types are listed; the first description is checked as
        // well.
        AppDriver.await(() -> AppDriver.screenText(pioneer.get()).contains("先锋类型6"));
        assertTrue(AppDriver.screenText(pioneer.get()).contains("说明1"));
    }
}
