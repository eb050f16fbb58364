/*
 * Tests the main screen's message tab against the stub backend. Clicking the tab loads the message
 * list, rows are read through Screens.row, and row clicks start either a web notice or an article
 * detail. The third test swipes the tab's fragment to load page 2. It then pauses and resumes the
 * main activity and checks that the list reloads page 1 with three items instead of appending
 * again. Each test gets its own AppDriver from setUp, and tearDown closes it.
 */
package com.example.module_news;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.example.module.common.activity.WebActivity;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.main.MainActivity;
import com.example.module_news.activity.NewsDetailActivity;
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
public class MessageListTest {

    private static final String MESSAGES = "www.news-portal.example/api/mobile/GetMessageCenter";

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
    public void messagesTabListsMessagesMarksReadOnesAndOpensTheNotice() {
        ActivityController<MainActivity> main = app.startMain();
        main.get().findViewById(R.id.tab_message).performClick();
        AppDriver.await(() -> AppDriver.screenText(main.get()).contains("关于端午节放假的通知"));
        // The first request asks for page 1 with 20 rows per page.
        assertEquals("1", app.backend.last(MESSAGES).param("Page"));
        assertEquals("20", app.backend.last(MESSAGES).param("Rows"));

        String text = AppDriver.screenText(main.get());
        assertTrue(text, text.contains("党费缴纳") && text.contains("三会一课") && text.contains("系统通知"));
        View list = main.get().findViewById(R.id.message_recycler_view);
        // The new-message mark is visible on the first row and gone on the third, the read message
        // in the fixture.
        assertEquals(View.VISIBLE, Screens.row(main.get(), list, 0).findViewById(R.id.new_msg).getVisibility());
        assertEquals(View.GONE, Screens.row(main.get(), list, 2).findViewById(R.id.new_msg).getVisibility());

        Screens.row(main.get(), list, 2).performClick();
        Intent notice = AppDriver.nextStarted();
        assertEquals(WebActivity.class.getName(), notice.getComponent().getClassName());
        // Clicking the third row opens WebActivity with the notice content address built from its
        // id 33.
        assertEquals("https://www.news-portal.example/api/mobile/GetNoticeInfoContent?id=33", notice.getStringExtra("URL"));
    }

    @Test
    public void aNoticeMessageAboutAnArticleOpensTheArticle() {
        // A Notice message whose Type is Article must open the article screen instead of the web
        // notice.
        app.backend.reply(MESSAGES, "{\"Type\":1,\"Data\":{\"List\":[{\"Id\":101,\"Title\":\"社区开展党员志愿服务活动\","
                + "\"Createdate\":\"2019-06-21 08:30:00\",\"MessType\":\"Notice\",\"Type\":\"Article\",\"ReadFlag\":false}]}}");
        app.backend.reply("www.news-portal.example/api/mobile/GetArticleDetailMore", "{\"Type\":1,\"Data\":{\"Id\":101,"
                + "\"Name\":\"社区开展党员志愿服务活动\",\"CreateDate\":\"2019-06-21 08:30:00\",\"Author\":\"宣传办\",\"ThumbsUpCount\":3}}");
        ActivityController<MainActivity> main = app.startMain();
        main.get().findViewById(R.id.tab_message).performClick();
        AppDriver.await(() -> AppDriver.screenText(main.get()).contains("社区开展党员志愿服务活动"));
        Screens.row(main.get(), main.get().findViewById(R.id.message_recycler_view), 0).performClick();
        Intent article = AppDriver.nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        ActivityController<NewsDetailActivity> detail = AppDriver.launch(article);
        AppDriver.await(() -> AppDriver.screenText(detail.get()).contains("宣传办"));
        // The detail fetches the article by the message's own id 101.
        assertEquals("101", app.backend.last("www.news-portal.example/api/mobile/GetArticleDetailMore").param("Id"));
    }

    @Test
    public void comingBackAfterPagingShowsTheFirstPageOnceNotPageTwoAgain() {
        ActivityController<MainActivity> main = app.startMain();
        main.get().findViewById(R.id.tab_message).performClick();
        AppDriver.await(() -> AppDriver.screenText(main.get()).contains("关于端午节放假的通知"));
        View list = main.get().findViewById(R.id.message_recycler_view);
        // Lays out the main screen so the list has rows with bounds before the swipe.
        Screens.layout(main.get());

        // The user swipes up: the list turns paging on and asks for page 2 at its end.
        View.OnTouchListener swipe = (View.OnTouchListener) main.get().getSupportFragmentManager().findFragmentByTag("tab1");
        swipe.onTouch(list, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        swipe.onTouch(list, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        swipe.onTouch(list, MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 300, 0));
        // Layout runs again on each poll, and the wait ends once the latest message request is for
        // page 2.
        AppDriver.await(() -> {
            Screens.layout(main.get());
            return "2".equals(app.backend.last(MESSAGES).param("Page"));
        });
        // At least six items confirms page 2 was appended before the resume.
        AppDriver.await(() -> Screens.list(list).getAdapter().getItemCount() >= 6);

        // Back from a message: the tab shows page 1 again, not page 2 appended once more.
        main.pause().resume();
        // The resume must send a fresh page 1 request.
        AppDriver.await(() -> app.backend.sent(MESSAGES, "Page", "1"));
        // The RecyclerArrayAdapter's count must fall back to 3, the first page's items, rather
        // than page 2 being added once more.
        AppDriver.await(() -> ((RecyclerArrayAdapter) Screens.list(list).getAdapter()).getCount() == 3);
    }
}
