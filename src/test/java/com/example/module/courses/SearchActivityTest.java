/*
 * Checks SearchActivity's three search kinds, courses, articles and books, against stubbed
 * replies. Each test stubs the endpoints its flow hits. The search helper then launches the
 * screen, types the keyword and presses the search button. The tests wait for a row with the
 * expected title before asserting on the sent parameters and tapping it. The book test also
 * toggles a favourite twice and checks the add and delete requests, the toasts and the button
 * label.
 */
package com.example.module.courses;

import android.content.Intent;
import android.widget.TextView;

import com.example.module.common.activity.WebActivity;
import com.example.module.courses.activity.CoursesActivity;
import com.example.module_video.activity.PlayVideoActivity;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.startMain();
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Builds an intent carrying the search type and runs the keyword search on it.
     */
    private SearchActivity search(String type, String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("SRARCH_TYPE", type);
        return search(intent, keyword);
    }

    /**
     * The text is set before the click, so the search reads the keyword from the field. Nothing
     * waits here; callers wait for rows.
     */
    private SearchActivity search(Intent intent, String keyword) {
        SearchActivity screen = AppDriver.<SearchActivity>launch(intent).get();
        ((TextView) screen.findViewById(R.id.searchEt)).setText(keyword);
        screen.findViewById(R.id.bt_search).performClick();
        return screen;
    }

    @Test
    public void courseSearchFromAChannelFindsTheCourseAndOpensThePlayer() {
        // The channel screen's own endpoints return empty lists, so the only course in this test
        // comes from the search endpoint on the other host.
        app.backend.reply("www.courses.example/api/mobile/GetChannelInfoList", "{\"Type\":1,\"Message\":\"ok\",\"Data\":{\"List\":[]}}");
        app.backend.reply("www.courses.example/api/mobile/GetCourseInfoList", "{\"Type\":1,\"Message\":\"ok\",\"Data\":{\"List\":[]}}");
        app.backend.reply("www.courses-portal.example/api/mobile/GetCourseInfoList", "{\"Type\":1,\"Message\":\"ok\",\"Data\":{\"List\":[{\"CourseId\":\"21\",\"CourseName\":\"党章学习\","
                + "\"TeacherName\":\"王老师\",\"Duration\":\"45\",\"CreateDate\":\"2019-05-01 10:00:00\",\"Credit\":\"2.5\",\"CourseImg\":\"\"}]}}");
        // The search opens from a channel screen rather than being launched directly, so the test
        // also covers the search button's intent.
        Intent channel = new Intent(RuntimeEnvironment.getApplication(), CoursesActivity.class)
                .putExtra("TYPE", "partymember").putExtra("ChannelId", "341").putExtra("title", "党员培训");
        CoursesActivity courses = AppDriver.<CoursesActivity>launch(channel).get();
        courses.findViewById(R.id.courseSearch_Iv).performClick();

        final SearchActivity screen = search(AppDriver.nextStarted(), "党章");
        AppDriver.await(() -> Views.row(screen.findViewById(R.id.searchRv), "党章学习") != null);
        // The keyword and the first page go to the search endpoint, not to the channel list
        // endpoint.
        assertEquals("党章", app.backend.last("www.courses-portal.example/api/mobile/GetCourseInfoList").param("Keyword"));
        assertEquals("1", app.backend.last("www.courses-portal.example/api/mobile/GetCourseInfoList").param("Page"));
        Views.row(screen.findViewById(R.id.searchRv), "党章学习").performClick();
        Intent player = AppDriver.nextStarted();
        assertEquals(PlayVideoActivity.class.getName(), player.getComponent().getClassName());
        // The course id reaches the player the same way as from the channel list.
        assertEquals("21", player.getExtras().get("COURSE_ID").toString());
    }

    @Test
    public void articleSearchOpensTheArticle() {
        // ArticleContent carries the address the article opens; the test expects it to reach the
        // URL extra unchanged.
        app.backend.reply("www.courses-portal.example/api/mobile/getArticleInfoList", "{\"Type\":1,\"Message\":\"ok\",\"Data\":{\"List\":[{\"ArticleId\":\"5\",\"ArticleTitle\":\"学习新党章\","
                + "\"ArticleContent\":\"https://www.news.example/a/5.html\",\"ClickCount\":\"9\",\"ArticleCreateDate\":\"2019-05-01 10:00:00\"}]}}");
        final SearchActivity screen = search("information", "党章");
        AppDriver.await(() -> Views.row(screen.findViewById(R.id.searchRv), "学习新党章") != null);
        // Article search sends its page in a lower-case page parameter, unlike the Page of the
        // course search.
        assertEquals("1", app.backend.last("www.courses-portal.example/api/mobile/getArticleInfoList").param("page"));
        Views.row(screen.findViewById(R.id.searchRv), "学习新党章").performClick();
        Intent article = AppDriver.nextStarted();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://www.news.example/a/5.html", article.getStringExtra("URL"));
    }

    @Test
    public void aFoundBookIsCollectedAndUncollected() {
        // With FavoriteId 0 the first tap collects the book; BookNameId is the id the favourite
        // request sends.
        app.backend.reply("www.courses-portal.example/api/mobile/GetBookInfoList", "{\"Type\":1,\"Message\":\"ok\",\"Data\":{\"List\":[{\"BookNameId\":8,\"BookName\":\"党章读本\","
                + "\"AutoName\":\"编写组\",\"ClickCount\":\"30\",\"FavoriteId\":0,\"BookUrl\":\"https://www.books.example/8.pdf\"}]}}");
        // The add reply's Data of 77 is the favourite id that the later delete must send back.
        app.backend.reply("www.server.example/api/mobile/FavoriteAdd", "{\"Type\":1,\"Message\":\"ok\",\"Data\":77}");
        app.backend.reply("www.server.example/api/mobile/FavoriteDelete", "{\"Type\":1,\"Message\":\"ok\"}");
        // The message in this score reply becomes the toast the test waits for after collecting.
        app.backend.reply("www.courses-portal.example/api/AppEnum/UserScoreRecordCreate", "{\"Type\":1,\"Message\":\"ok\",\"Data\":{\"Finish\":false,\"message\":\"收藏积分+1\"}}");
        final SearchActivity screen = search("book", "党章");
        AppDriver.await(() -> Views.findText(screen.findViewById(R.id.searchRv), "党章读本") != null);

        // The first tap collects: the add request carries book id 8 and type 3, and the row shows
        // its collected label.
        screen.findViewById(R.id.bookCollectLat).performClick();
        AppDriver.await(() -> Views.findText(screen.findViewById(R.id.searchRv), "已收藏") != null);
        assertEquals("8", app.backend.last("www.server.example/api/mobile/FavoriteAdd").param("MainId"));
        assertEquals("3", app.backend.last("www.server.example/api/mobile/FavoriteAdd").param("Type"));
        AppDriver.await(() -> "收藏积分+1".equals(ShadowToast.getTextOfLatestToast()));

        // A second tap on the same control uncollects: it sends the id 77 from the add reply, and
        // the label returns to its default.
        screen.findViewById(R.id.bookCollectLat).performClick();
        AppDriver.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("77", app.backend.last("www.server.example/api/mobile/FavoriteDelete").param("Id"));
        assertEquals("收藏", ((TextView) screen.findViewById(R.id.bookCollectTv)).getText().toString());
    }
}
