/*
 * Drives the article list screen end to end against replies registered on the app's backend. It
 * opens the screen through its router path with a channel code and a title, then waits for the
 * list and checks the request parameters. Tapping an article must start the web page with that
 * article's address. Refreshing the side menu must request and fill the channel tree. Each setUp
 * starts the main screen on a fresh driver, and tearDown closes it.
 */
package com.example.module_article;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.activity.WebActivity;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    /**
     * Keys under which replies are registered and recorded requests are looked up; they carry no
     * scheme.
     */
    private static final String ARTICLES = "www.portal.example/api/mobile/GetArticleInfoList";
    private static final String CHANNELS = "www.portal.example/api/mobile/GetArticleChannelInfoList";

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

    /**
     * Measures and lays out the whole decor view at exactly 480 by 800 pixels, so a RecyclerView
     * binds its visible rows and findViewHolderForAdapterPosition can return them; it is called
     * again after the menu content changes.
     */
    private static void layout(ActivityController<?> screen) {
        View root = screen.get().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    @Test
    public void channelArticlesListOpenInTheWebPageAndTheMenuShowsTheChannelTree() throws Exception {
        app.backend.reply(ARTICLES, "{\"Type\":1,\"Data\":{\"List\":["
                + "{\"ArticleTitle\":\"党建要闻一\",\"ClickCount\":\"12\",\"ArticleCreateDate\":\"2019-06-21 08:30:00\",\"ArticleContent\":\"https://www.portal.example/article/1.html\"},"
                + "{\"ArticleTitle\":\"党建要闻二\",\"ClickCount\":\"7\",\"ArticleCreateDate\":\"2019-06-20 08:30:00\",\"ArticleContent\":\"https://www.portal.example/article/2.html\"}]}}");
        app.backend.reply(CHANNELS, "{\"Type\":1,\"Data\":{\"List\":["
                + "{\"Id\":1125,\"Name\":\"党建要闻\",\"ParentId\":0},{\"Id\":1200,\"Name\":\"基层党建\",\"ParentId\":1125}]}}");
        // As the home tab's 党建要闻 "more" does it.
        ARouter.getInstance().build("/article/InformationActivity")
                .withString("mCurrentChannelCode", "1125")
                .withString("info_title", "党建要闻")
                .navigation();
        // The router call only starts the screen; the started intent is taken from the driver and
        // launched here.
        ActivityController<InformationActivity> info = AppDriver.launch(AppDriver.nextStarted());
        // Advances the main looper clock by 600 ms so delayed tasks posted during start-up run
        // before the wait on the text.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        AppDriver.await(() -> AppDriver.screenText(info.get()).contains("党建要闻二"));
        String text = AppDriver.screenText(info.get());
        // Besides the title, the first article's creation date must appear with dots in place of
        // dashes and without its time, next to its click count of 12.
        assertTrue(text, text.contains("党建要闻") && text.contains("2019.06.21") && text.contains("12"));
        // The list request carries the channel code given to the router as CategoryId and starts
        // at page 1.
        assertEquals("1125", app.backend.last(ARTICLES).param("CategoryId"));
        assertEquals("1", app.backend.last(ARTICLES).param("page"));

        layout(info);
        RecyclerView list = (RecyclerView) info.get().findViewById(R.id.infoRv);
        // Row 0 is the first article in the reply, so the web page must receive its ArticleContent
        // as the URL extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = AppDriver.nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.portal.example/article/1.html", page.getStringExtra("URL"));

        // The side menu fills its channel tree when pulled to refresh.
        SwipeRefreshLayout menu = (SwipeRefreshLayout) info.get().findViewById(R.id.info_leftSrlt);
        menu.setRefreshing(true);
        // setRefreshing alone does not call the listener, so the private mListener field is read
        // by reflection and onRefresh is called directly, as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(menu)).onRefresh();
        // Waiting for the refreshing flag to drop orders the tree check after the channel load.
        AppDriver.await(() -> !menu.isRefreshing());
        layout(info);
        RecyclerView tree = (RecyclerView) info.get().findViewById(R.id.info_leftrcyView);
        // Two channels are replied, 1200 under 1125, yet the tree adapter must hold one item, and
        // the request must ask for ParentId 0.
        assertEquals(1, tree.getAdapter().getItemCount());
        assertEquals("0", app.backend.last(CHANNELS).param("ParentId"));
    }
}
