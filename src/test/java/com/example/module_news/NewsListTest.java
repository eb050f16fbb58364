/*
 * Opens the news list the way a home menu entry does, through an ARouter path carrying a type, a
 * category code and a title. The test checks the channel request, the sub-channel strip, switching
 * to the second channel and opening an article's detail. asked searches every recorded request for
 * a given parameter value. Each wait lays the screen out on every poll, because list rows appear
 * only after a layout pass.
 */
package com.example.module_news;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_news.activity.NewsDetailActivity;
import com.example.module_news.activity.NewsListActivity;
import com.example.module_plan.view.tabindicator.LiwyPageAdapter;
import com.example.stubs.BackendStub;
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

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    private static final String CHANNELS = "www.news-portal.example/api/mobile/GetArticleChannelInfoList";
    private static final String ARTICLES = "www.news-portal.example/api/mobile/GetArticleInfoList";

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

    /**
     * Scans all recorded requests, not only the last, so a later request to the same endpoint
     * cannot hide the one being looked for; it returns false when none matches.
     */
    private boolean asked(String key, String name, String value) {
        for (BackendStub.Request request : app.backend.requests()) {
            if (request.key.equals(key) && value.equals(request.param(name))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeMenuEntryOpensItsChannelWithSubChannelsAndArticles() {
        app.startMain();
        // As a home menu entry does it.
        ARouter.getInstance().build("/news/NewsListActivity")
                .withString("TYPE", "Vanguard")
                .withString("CategoryCode", "1125")
                .withString("title", "党员先锋")
                .navigation();
        // The navigation call only records the start, and the test launches the intent itself.
        Intent open = AppDriver.nextStarted();
        assertEquals(NewsListActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<NewsListActivity> news = AppDriver.launch(open);

        AppDriver.await(() -> {
            Screens.layout(news.get());
            return AppDriver.screenText(news.get()).contains("社区开展党员志愿服务活动");
        });
        // Sub-channels are requested with the category code 1125 as ParentId.
        assertEquals("1125", app.backend.last(CHANNELS).param("ParentId"));
        String text = AppDriver.screenText(news.get());
        assertTrue(text, text.contains("党员先锋") && text.contains("全部") && text.contains("基层动态")
                && text.contains("通知通报") && text.contains("第二季度党建工作会议召开"));

        // A tap on the second channel shows its own list.
        Screens.row(news.get(), news.get().findViewById(R.id.news_recy_horizontal), 1).performClick();
        // Tapping sub-channel row 1 must request articles for category 2201 and move the pager to
        // page 1.
        AppDriver.await(() -> {
            Screens.layout(news.get());
            return asked(ARTICLES, "CategoryId", "2201");
        });
        assertEquals(1, ((ViewPager) news.get().findViewById(R.id.Rank_viewPager)).getCurrentItem());

        // A tap on an article opens its detail.
        AppDriver.await(() -> {
            Screens.layout(news.get());
            return AppDriver.screenText(news.get()).contains("社区开展党员志愿服务活动");
        });
        ViewPager pager = (ViewPager) news.get().findViewById(R.id.Rank_viewPager);
        LiwyPageAdapter pages = (LiwyPageAdapter) pager.getAdapter();
        // Opens row 0 in the fragment at page 1, the channel just selected.
        Screens.row(news.get(), pages.getItem(1).getView(), 0).performClick();
        Intent detail = AppDriver.nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("detailId"));
        // The detail receives the article id and the channel's category id as string extras.
        assertEquals("2201", detail.getStringExtra("categoryId"));
    }
}
