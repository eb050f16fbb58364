/*
 * Starts the main screen on the example backend data and checks the home tab's texts. It then taps
 * a notice, the first banner page, a course, an article and a news type in turn. Each tap's
 * outcome is read from HomeScreens.next(), which gives a started activity by its route path or
 * class name, or else the oldest route ARouter recorded as lost.
 */
package com.example.module.home;

import android.view.ViewGroup;

import com.example.module.common.activity.WebActivity;
import com.example.module.main.MainActivity;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home tab from the app's start with the example data: what it shows, and where its banner,
 * notice, course and article taps lead.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.backend.load(new File("stubs/backend/example"));
        // install() empties the static list of lost routes and registers it as ARouter's degrade
        // service. Taps into routes that no class declares are then recorded for next(), and
        // nothing an earlier test recorded is left over.
        HomeScreens.LostRoutes.install();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void showsTheDataAndOpensWhatIsTapped() {
        ActivityController<MainActivity> main = app.startMain();
        MainActivity activity = main.get();
        // The home data fill the screen after the start, so this one text is awaited before any
        // other text is read.
        AppDriver.await(() -> AppDriver.screenText(activity).contains("社区环境清洁日"));
        String screen = AppDriver.screenText(activity);
        for (String shown : new String[]{"社区党员志愿服务月启动", "关于开展主题党日活动的通知", "党章党规学习",
                "初心课堂：走进红色教育基地", "老党员讲党课", "128", "微心愿", "更多"}) {
            assertTrue(shown + " in\n" + screen, screen.contains(shown));
        }

        HomeScreens.tap(activity, "关于开展主题党日活动的通知");
        HomeScreens.Navigation notice = HomeScreens.next();
        assertEquals(WebActivity.class.getName(), notice.target);
        assertEquals("https://www.app-host.example/notice/51.html", notice.extra("URL"));

        // The banner shows no text to tap, so the first child of its first child (its pager) is
        // clicked directly; the expected URL with id=3101 belongs to that first page.
        ViewGroup pager = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.banner_home)).getChildAt(0);
        pager.getChildAt(0).performClick();
        HomeScreens.Navigation banner = HomeScreens.next();
        assertEquals(WebActivity.class.getName(), banner.target);
        assertEquals("https://www.app-host.example/api/mobile/GetArticleDetail?id=3101", banner.extra("URL"));

        HomeScreens.tap(activity, "党章党规学习");
        HomeScreens.Navigation course = HomeScreens.next();
        // A route path is expected here, not a class name, because next() swaps a started class
        // for the path that declares it.
        assertEquals("/video/PlayVideoActivity", course.target);
        assertEquals("801", course.extra("COURSE_ID"));

        HomeScreens.tap(activity, "街道党工委召开专题学习会");
        HomeScreens.Navigation article = HomeScreens.next();
        assertEquals("/news/NewsDetailActivity", article.target);
        assertEquals("3202", article.extra("detailId"));

        HomeScreens.tap(activity, "社区治理");
        HomeScreens.Navigation community = HomeScreens.next();
        assertEquals("/news/NewsListActivity", community.target);
        // The type's name, as tapped, is passed on unchanged in the title extra.
        assertEquals("社区治理", community.extra("title"));   // the header NewsListActivity shows for this type
    }
}
