/*
 * Runs the book list end to end: the main screen's 更多 opens the functions screen, and 全民阅读 routes
 * to the book list. The stub backend supplies the categories, the book pages and the favourite
 * replies. Book replies are keyed either by the bare endpoint or by endpoint plus query, so pages
 * 2 and 3 of category 5 can differ from page 1. The single test switches category, switches sort
 * order, then favourites and unfavourites a book, checking the parameters each step sent. The
 * helpers book, openBookList and layout are static and package-visible.
 */
package com.example.module_ebook;

import android.view.View;

import com.example.module.home.FunctionActivity;
import com.example.module.home.HomeScreens;
import com.example.module.main.MainActivity;
import com.example.module_ebook.ui.BookListActivity;
import com.example.stubs.BackendStub;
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
import static org.junit.Assert.assertTrue;

/**
 * 全民阅读 from the home tab's all-functions screen: categories, newest or most read, paging, and
 * a book favourited and unfavourited.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class BookListTest {

    /**
     * Request keys for the stub backend across several hosts; SCORE is the points record expected
     * after a favourite.
     */
    static final String SORTS = "www.ebook-host.example/api/mobile/GetBookSort";
    static final String BOOKS = "www.bookapi.example/api/mobile/GetBookInfoList";
    static final String ADD = "www.bookapi.example/api/mobile/FavoriteAdd";
    static final String DELETE = "www.bookapi.example/api/mobile/FavoriteDelete";
    static final String SCORE = "api.example/api/AppEnum/UserScoreRecordCreate";

    private AppDriver app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.backend.load(new File("stubs/backend/example"));
        main = app.startMain();
        // Waits for 更多 so that openBookList's first tap finds the entrance.
        AppDriver.await(() -> AppDriver.screenText(main.get()).contains("更多"));
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Builds one book's JSON, with author, cover path, click count and file path derived from the
     * id. For example, book(2, ...) gives author 作者2 and ClickCount 20. A favoriteId of 0 marks a
     * book that is not yet favourited.
     */
    static String book(int id, String name, int favoriteId) {
        return "{\"BookNameId\":" + id + ",\"FavoriteId\":" + favoriteId + ",\"BookName\":\"" + name + "\","
                + "\"AutoName\":\"作者" + id + "\",\"BookImg\":\"https://www.ebook-host.example/upload/cover/" + id + ".jpg\","
                + "\"ClickCount\":\"" + (id * 10) + "\",\"BookUrl\":\"upload/book/" + id + ".pdf\"}";
    }

    /** Opens the book list as a user does: home, 更多, 全民阅读. */
    static ActivityController<BookListActivity> openBookList(ActivityController<MainActivity> main) {
        HomeScreens.tap(main.get(), "更多");
        ActivityController<FunctionActivity> functions = AppDriver.launch(AppDriver.nextStarted());
        HomeScreens.tap(functions.get(), "全民阅读");
        HomeScreens.Navigation list = HomeScreens.next();
        // The entrance must route to the book list path before the intent is launched.
        assertEquals("/ebook/BookListActivity", list.target);
        return AppDriver.launch(list.intent);
    }

    /**
     * Measures and lays out the window's root view at a fixed 720 by 1280 pixels, so row views
     * have real bounds before a tap looks for them.
     */
    static void layout(ActivityController<?> screen) {
        View root = screen.get().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    @Test
    public void booksByCategoryAndOrderAreFavouritedAndUnfavourited() throws Exception {
        app.backend.reply(SORTS, "{\"Type\":1,\"Data\":[{\"BookTypeId\":5,\"BookTypeName\":\"党史读物\"},"
                + "{\"BookTypeId\":6,\"BookTypeName\":\"文学名著\"}]}");
        // The bare key gives page 1, then pages 2 and 3 of category 5 add one book and then an
        // empty list.
        app.backend.reply(BOOKS, "{\"Type\":1,\"Data\":{\"List\":[" + book(1, "红岩", 0) + "," + book(2, "红星照耀中国", 0) + "]}}");
        app.backend.reply(BOOKS + "?BookTypeId=5&Page=2", "{\"Type\":1,\"Data\":{\"List\":[" + book(4, "青春之歌", 0) + "]}}");
        app.backend.reply(BOOKS + "?BookTypeId=5&Page=3", "{\"Type\":1,\"Data\":{\"List\":[]}}");
        ActivityController<BookListActivity> books = openBookList(main);
        AppDriver.await(() -> AppDriver.screenText(books.get()).contains("红星照耀中国"));
        String shown = AppDriver.screenText(books.get());
        // The first category is shown, the author carries a 著 suffix, and 20 is book 2's click
        // count from book().
        assertTrue(shown, shown.contains("党史读物") && shown.contains("作者1 著") && shown.contains("20"));
        // The earliest book request must be category 5, sorted by BookId, page 1: the first
        // category in the default order.
        BackendStub.Request first = app.backend.requests().stream().filter(r -> r.key.equals(BOOKS)).findFirst().get();
        assertEquals("5", first.param("BookTypeId"));
        assertEquals("BookId", first.param("Sort"));
        assertEquals("1", first.param("Page"));
        // The end of the first page asks for the next, which is added below it.
        AppDriver.await(() -> AppDriver.screenText(books.get()).contains("青春之歌"));
        assertTrue(app.backend.sent(BOOKS, "Page", "2"));

        // Replacing the bare reply means the next category's first page holds only book 3.
        app.backend.reply(BOOKS, "{\"Type\":1,\"Data\":{\"List\":[" + book(3, "平凡的世界", 0) + "]}}");
        HomeScreens.tap(books.get(), "文学名著");
        AppDriver.await(() -> AppDriver.screenText(books.get()).contains("平凡的世界"));
        // The request made after the category tap must carry category 6.
        assertEquals("6", app.backend.last(BOOKS).param("BookTypeId"));
        HomeScreens.tap(books.get(), "最热");
        AppDriver.await(() -> app.backend.sent(BOOKS, "Sort", "ClickCount"));
        // Switching to 最热 sends ClickCount as the sort while keeping the selected category.
        assertEquals("6", app.backend.last(BOOKS).param("BookTypeId"));
        AppDriver.await(() -> AppDriver.screenText(books.get()).contains("平凡的世界"));

        // Type comes back as the string "1" here. Data 88 is the favourite id that the delete
        // request must later send.
        app.backend.reply(ADD, "{\"Type\":\"1\",\"Data\":88,\"Message\":\"收藏成功\"}");
        app.backend.reply(SCORE, "{\"Type\":1,\"Data\":{\"Finish\":true,\"message\":\"收藏积分+1\"}}");
        // The list is laid out before tapping 收藏 so the row's button can be found and clicked.
        layout(books);
        HomeScreens.tap(books.get(), "收藏");
        AppDriver.await(() -> AppDriver.screenText(books.get()).contains("已收藏"));
        // The add request must carry book 3's id as MainId, 3 as Type and the book's name as
        // Title.
        assertEquals("3", app.backend.last(ADD).param("MainId"));
        assertEquals("3", app.backend.last(ADD).param("Type"));
        assertEquals("平凡的世界", app.backend.last(ADD).param("Title"));
        // A points record request must follow the favourite.
        AppDriver.await(() -> app.backend.last(SCORE) != null);

        app.backend.reply(DELETE, "{\"Type\":1,\"Message\":\"ok\"}");
        HomeScreens.tap(books.get(), "已收藏");
        AppDriver.await(() -> !AppDriver.screenText(books.get()).contains("已收藏"));
        // Unfavouriting sends the id 88 returned by the add, not the book's id 3.
        assertEquals("88", app.backend.last(DELETE).param("Id"));
    }
}
