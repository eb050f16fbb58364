/*
 * Drives the me tab's pages end to end against a stub backend: my points, favourites, and aid
 * requests. Setup loads canned replies from a folder and installs the lost-route recorder, so
 * navigation into modules absent from the build is still seen. It then starts the main screen,
 * switches to the me tab and waits for the profile line. Tests tap by visible text through
 * MeScreens and read navigations back with next or awaitNext, which cover both started activities
 * and lost routes. Each test queues its own replies before the tap that sends the request.
 */
package com.example.module.me;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.module.common.activity.H5blendActivity;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.main.MainActivity;
import com.example.stubs.BackendStub;
import com.example.zkdj.AppDriver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static com.example.module.me.MeScreens.shows;
import static com.example.module.me.MeScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The me tab's own pages: my points, favourites and aid requests. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MePagesTest {

    private static final String SCORE_BY_DAY = "www.portal.example/api/AppEnum/GetUserScoreByDay";
    private static final String FAVORITES = "www.app-api.example/api/mobile/MyFavorite";
    private static final String FAVORITE_DELETES = "www.app-api.example/api/mobile/FavoriteDeletes";
    private static final String BOOK_DETAIL = "www.app-server.example/api/mobile/GetBookDetail";
    private static final String AIDS = "www.app-api.example/api/APPLoveAid/MyLoveAidPageList";
    private static final String AID_CREATE = "www.app.example/api/AppLoveAid/LoveAidCreate";
    private static final String AID_DETAIL = "www.backend.example/api/AppLoveAid/MyLoveAidDetail";
    private static final String AID_DELETE = "www.app-api.example/api/AppLoveAid/DelLoveAid";

    private AppDriver app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Canned replies come first; each test adds replies for the keys it checks.
        app.backend.load(new File("stubs/backend/example"));
        // Installed before startMain so that routes lost during start-up are recorded too.
        MeScreens.LostRoutes.install();
        main = app.startMain();
        // Posting the event with "4" selects the me tab; waiting for the profile line ensures the
        // tab has loaded before any test taps.
        EventBus.getDefault().post(new EventChangeFragmnet("4"));
        AppDriver.await(() -> shows(main.get(), "张三 - 组织委员"));
    }

    @After
    public void tearDown() {
        // Main is taken through pause, stop and destroy before the driver closes.
        main.pause().stop().destroy();
        app.close();
    }

    /**
     * Taps a text on the main screen and launches the intent of the navigation it caused; a lost
     * route carries a null intent, so the tapped row must open an activity.
     */
    private Activity open(String text) {
        tap(main.get(), text);
        return AppDriver.launch(MeScreens.next().intent).get();
    }

    @Test
    public void myPointsShowsTodaysTasksAndGoesToDoThem() throws Exception {
        // Three tasks: sign-in not done (0 of 1), courses not done (4 of 10), log-in done; the
        // page must show "4/10" and a done label.
        app.backend.reply(SCORE_BY_DAY, "{\"Type\":1,\"Data\":{\"TotalScore\":5,\"List\":["
                + "{\"Type\":\"SignIn\",\"TypeName\":\"每日签到\",\"Description\":\"签到得1分\",\"Status\":\"false\",\"TotalScore\":0,\"LimitScore\":1},"
                + "{\"Type\":\"Course\",\"TypeName\":\"学习课程\",\"Description\":\"每学一门得1分\",\"Status\":\"false\",\"TotalScore\":4,\"LimitScore\":10},"
                + "{\"Type\":\"Login\",\"TypeName\":\"每日登录\",\"Description\":\"\",\"Status\":\"true\",\"TotalScore\":1,\"LimitScore\":1}]}}");
        final Activity points = open("我的积分");
        AppDriver.await(() -> shows(points, "今日已累计 5  积分"));
        assertTrue(shows(points, "120"));
        assertTrue(shows(points, "4/10"));
        assertTrue(shows(points, "已完成"));
        // Calendar.MONTH counts from 0, so the 1-based month sent is MONTH + 1: the eleventh index
        // gives "12".
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1),
                app.backend.last(SCORE_BY_DAY).param("Month"));
        // Writes a screenshot of the page under target.
        AppDriver.savePng(points, new File("target/me-points.png"));

        // 学习课程's 去完成 opens the hot courses
        tap(points, "学习课程");
        // The course task's action must route to the courses screen with TYPE hotcourse.
        MeScreens.Navigation courses = MeScreens.next();
        assertEquals("/courses/CoursesActivity", courses.target);
        assertEquals("hotcourse", courses.extra("TYPE"));

        tap(points, "积分规则");
        // The rule link opens the H5 page with the user's sign as its token.
        Intent rule = AppDriver.nextStarted();
        assertEquals(H5blendActivity.class.getName(), rule.getComponent().getClassName());
        assertTrue(rule.getStringExtra("H5PageUrl").contains("scoreRule?token=test-sign"));

        // 每日签到's 去完成 goes back to the me tab
        main.get().findViewById(R.id.tab_service).performClick();
        tap(points, "每日签到");
        AppDriver.await(points::isFinishing);
        assertTrue(((android.widget.RadioButton) main.get().findViewById(R.id.tab_me)).isChecked());
    }
    @Test
    public void favouritesEditSelectAllBatchDeleteAndOpen() throws Exception {
        // a full page of ten, newest first: an article, a book, then courses
        JSONArray page = new JSONArray();
        // Loop: i=1 is an Article and i=2 a Book, 3 to 10 are Courses; Id runs 101..110 and MainId
        // "501".."510". The day digit i % 9 + 1 stays within 1..9, so it fits after the fixed
        // zero.
        String[] types = {"Article", "Book"};
        for (int i = 1; i <= 10; i++) {
            page.put(new JSONObject().put("Id", 100 + i).put("MainId", "" + (500 + i))
                    .put("Type", i <= 2 ? types[i - 1] : "Course").put("Title", "收藏" + i).put("CreateDate", "2026-12-0" + (i % 9 + 1) + " 10:00:00"));
        }
        // Ten items match the Rows of 10 the page asks for.
        app.backend.reply(FAVORITES, "{\"Type\":1,\"Data\":{\"ListData\":" + page + "}}");
        final Activity favourites = open("我的收藏");
        AppDriver.await(() -> shows(favourites, "文章 | 收藏1"));
        assertTrue(shows(favourites, "电子书 | 收藏2"));
        assertEquals("1", app.backend.last(FAVORITES).param("Page"));
        assertEquals("10", app.backend.last(FAVORITES).param("Rows"));

        // opening: an article, then a book through its detail
        tap(favourites, "文章 | 收藏1");
        // An article opens at once, with detailId taken from MainId 501.
        MeScreens.Navigation article = MeScreens.next();
        assertEquals("/news/NewsDetailActivity", article.target);
        assertEquals("501", article.extra("detailId"));
        app.backend.reply(BOOK_DETAIL, "{\"Type\":1,\"Data\":{\"BookNameId\":502,\"BookName\":\"红岩\",\"BookUrl\":\"upload/book/502.pdf\"}}");
        tap(favourites, "电子书 | 收藏2");
        // A book first fetches its detail by MainId, so awaitNext waits for the navigation that
        // follows that reply.
        MeScreens.Navigation book = MeScreens.awaitNext();
        assertEquals("/ebook/PlayPdfActivity", book.target);
        assertEquals("upload/book/502.pdf", book.extra("bookUrl"));
        assertEquals("502", app.backend.last(BOOK_DETAIL).param("Id"));

        // edit, select all, delete in one request
        tap(favourites, "编辑");
        tap(favourites, "全选");
        // After select all, the delete button counts all ten items.
        assertTrue(shows(favourites, "删除 (10)"));
        app.backend.reply(FAVORITE_DELETES, "{\"Type\":1,\"Message\":\"ok\"}");
        tap(favourites, "删除 (10)");
        // The tap confirms the deletion in the confirmation dialog.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The empty-list image showing means the list was cleared after the delete reply.
        AppDriver.await(() -> favourites.findViewById(com.example.module.me.R.id.noDataIv).isShown());
        // A single request carries all ten ids in the JSON body, in list order; the first is Id
        // 101, not MainId 501.
        JSONArray ids = new JSONObject(app.backend.last(FAVORITE_DELETES).body).getJSONArray("ids");
        assertEquals(10, ids.length());
        assertEquals(101, ids.getInt(0));
        assertFalse(shows(favourites, "全选"));
    }
    @Test
    public void aidRequestSubmittedListedOpenedAndDeleted() throws Exception {
        String old = "{\"Id\":31,\"Title\":\"孤寡老人帮扶\",\"Description\":\"生活困难\",\"CreateDate\":\"2026-12-01 09:30:00\",\"UserName\":\"张三\",\"Status\":\"1\",\"Type\":\"1\"}";
        // Status "1" must be shown as reviewed.
        app.backend.reply(AIDS, "{\"Type\":1,\"Message\":\"\",\"Data\":{\"List\":[" + old + "]}}");
        tap(main.get(), "我的援助");
        // The controller is kept rather than the activity, because the list is stopped and
        // restarted later.
        ActivityController<Activity> list = AppDriver.launch(MeScreens.next().intent);
        AppDriver.await(() -> shows(list.get(), "孤寡老人帮扶"));
        assertTrue(shows(list.get(), "已审核"));
        // One item is fewer than the 20 rows asked for.
        assertEquals("20", app.backend.last(AIDS).param("Rows"));
        // a short first page makes the list ask for the next one
        AppDriver.await(() -> app.backend.sent(AIDS, "Page", "2"));

        // submit a new request
        list.get().findViewById(com.example.module.me.R.id.submitAssIv).performClick();
        // Stopping the list now means the restart below goes through its restart path, as it would
        // after being covered.
        list.pause().stop();
        final Activity submit = AppDriver.launch(AppDriver.nextStarted()).get();
        ((EditText) submit.findViewById(com.example.module.me.R.id.submitAssTitleEt)).setText("住房维修");
        ((EditText) submit.findViewById(com.example.module.me.R.id.submitAssDescEt)).setText("屋顶漏雨，需要帮助维修");
        // The chosen type is sent as Type "2".
        tap(submit, "困难党员");
        app.backend.reply(AID_CREATE, "{\"Type\":1,\"Message\":\"提交成功\"}");
        tap(submit, "提交");
        AppDriver.await(submit::isFinishing);
        BackendStub.Request create = app.backend.last(AID_CREATE);
        assertEquals("住房维修", create.param("Title"));
        assertEquals("2", create.param("Type"));
        assertEquals("屋顶漏雨，需要帮助维修", create.param("Description"));

        // back on the list the new request shows, from page 1 again
        String added = "{\"Id\":32,\"Title\":\"住房维修\",\"Description\":\"屋顶漏雨，需要帮助维修\",\"CreateDate\":\"2026-12-14 10:00:00\",\"UserName\":\"张三\",\"Status\":\"0\",\"Type\":\"2\"}";
        app.backend.reply(AIDS, "{\"Type\":1,\"Message\":\"\",\"Data\":{\"List\":[" + added + "," + old + "]}}");
        // Records how many requests exist, so only those sent after the restart are searched.
        final int asked = app.backend.requests().size();
        list.restart().start().resume();
        AppDriver.await(() -> shows(list.get(), "住房维修"));
        // The first list request after the restart must ask for page 1 again.
        assertEquals("1", firstSince(asked, AIDS).param("Page"));
        assertTrue(shows(list.get(), "未审核"));
        assertTrue(shows(list.get(), "类型: 困难党员"));
        AppDriver.savePng(list.get(), new File("target/me-aid-list.png"));

        // open it: text, date and attachments
        app.backend.reply(AID_DETAIL, "{\"Type\":1,\"Data\":{\"Id\":32,\"Title\":\"住房维修\",\"Description\":\"屋顶漏雨，需要帮助维修\","
                + "\"CreateDate\":\"2026-12-14 10:00:00\",\"UserName\":\"张三\",\"Status\":\"0\",\"Type\":\"2\",\"AttachList\":["
                + "{\"Id\":1,\"Name\":\"现场.jpg\",\"Url\":\"upload/aid/1.jpg\",\"Size\":\"20480\"},"
                + "{\"Id\":2,\"Name\":\"申请表.docx\",\"Url\":\"upload/aid/2.docx\",\"Size\":\"10240\"}]}}");
        tap(list.get(), "住房维修");
        final Activity detail = AppDriver.launch(AppDriver.nextStarted()).get();
        AppDriver.await(() -> shows(detail, "说明: 屋顶漏雨，需要帮助维修"));
        assertEquals("32", app.backend.last(AID_DETAIL).param("Id"));
        // The creation time must appear in dotted year, month, day form.
        assertTrue(shows(detail, "2026.12.14"));
        tap(detail, "申请表.docx");
        // The attachment's relative Url must be opened joined to an https host.
        assertEquals("https://www.app-server.example/upload/aid/2.docx", AppDriver.nextStarted().getDataString());
        AppDriver.savePng(detail, new File("target/me-aid-detail.png"));

        // delete it from the list
        app.backend.reply(AID_DELETE, "{\"Type\":1,\"Message\":\"删除成功\"}");
        // Lines are counted with a trailing newline, so only whole title lines match; the delete
        // must remove exactly one row.
        final int rows = count(AppDriver.screenText(list.get()), "住房维修\n");
        // find returns the first match in tree order, so this taps the delete button on the top
        // row, request 32.
        tap(list.get(), "删除");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppDriver.await(() -> count(AppDriver.screenText(list.get()), "住房维修\n") == rows - 1);
        assertEquals("32", app.backend.last(AID_DELETE).param("Id"));
    }

    private static int count(String text, String part) {
        // With limit -1 trailing empty parts are kept, so n matches give n+1 parts; splitting
        // "a\nb a\n" on "a\n" gives 3 parts, so the count is 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /**
     * Returns the first request with this key from index on, and fails the test if none was sent.
     */
    private BackendStub.Request firstSince(int index, String key) {
        List<BackendStub.Request> all = app.backend.requests();
        for (int i = index; i < all.size(); i++) {
            if (all.get(i).key.equals(key)) {
                return all.get(i);
            }
        }
        throw new AssertionError("no request for " + key);
    }
}
