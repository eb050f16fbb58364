/*
 * Covers the ranking and thought-report screens reached from the all-functions screen, with the
 * fixture folder's backend replies overridden per test through reply(). Each test enters through
 * allFunctions. That helper taps 更多 on the main screen, launches the functions screen, taps the
 * named entrance and returns the navigation it produced. Assertions then read screen text through
 * MeScreens.shows and inspect the requests the stub recorded, by key and parameter. The main
 * controller started in setUp is driven through pause, stop and destroy before the driver is
 * closed.
 */
package com.example.module.me;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import com.example.module.main.MainActivity;
import com.example.stubs.BackendStub;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.example.module.me.MeScreens.shows;
import static com.example.module.me.MeScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rankings and thought reports, opened from the all-functions screen's 个人 entrances. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeFeaturesTest {

    /**
     * Request keys the stub matches replies and recorded requests against; rankings, the report
     * list and report creation each sit on a different host.
     */
    private static final String RANKS = "www.api-host.example/api/mobile/GetRankInfoList";
    private static final String REPORTS = "www.api-host.example/api/AppIdeo/MyIdeoPageList";
    private static final String CREATE = "www.app-server.example/api/AppIdeo/IdeoCreate";

    private AppDriver app;
    /**
     * Kept so tearDown can run the main activity's lifecycle down to destroyed before closing the
     * driver.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.backend.load(new File("stubs/backend/example"));
        main = app.startMain();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        app.close();
    }

    /** Taps an entrance of the all-functions screen (home's 更多), on a screen tall enough to show 个人. */
    private MeScreens.Navigation allFunctions(String entrance) {
        tap(main.get(), "更多");
        Activity functions = AppDriver.launch(AppDriver.nextStarted()).get();
        tap(functions, entrance);
        // The entrance tap is expected to have produced a navigation; MeScreens.next() hands it
        // back with its target path and intent.
        return MeScreens.next();
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void rankingsShowStudentsCoursesAndGroups() throws Exception {
        // One reply serves every ranking request whatever its type, so each tab gets these four
        // rows. The fourth name is the last row, so waiting for it means the whole list rendered.
        app.backend.reply(RANKS, "{\"Type\":1,\"Data\":{\"List\":["
                + "{\"Name\":\"张三\",\"Value\":\"56.5\"},{\"Name\":\"李四\",\"Value\":\"48\"},"
                + "{\"Name\":\"王五\",\"Value\":\"40\"},{\"Name\":\"赵六\",\"Value\":\"12\"}]}}");
        final Activity ranking = AppDriver.launch(allFunctions("排名").intent).get();
        AppDriver.await(() -> shows(ranking, "赵六"));
        assertTrue(shows(ranking, "学员排名"));
        assertTrue(shows(ranking, "56.5"));
        assertTrue(shows(ranking, "4"));
        // Every ranking request must ask for 20 rows, and between them they must cover rank types
        // 1, 2 and 3; containsAll tolerates repeats and extra types.
        List<String> types = new ArrayList<>();
        for (BackendStub.Request request : app.backend.requests()) {
            if (request.key.equals(RANKS)) {
                types.add(request.param("RankType"));
                assertEquals("20", request.param("TotalCount"));
            }
        }
        assertTrue(types.containsAll(java.util.Arrays.asList("1", "2", "3")));
        AppDriver.savePng(ranking, new File("target/me-ranking.png"));

        tap(ranking, "部门排名");
        // Tapping 部门排名 must select the third tab, position 2 counting from zero.
        assertEquals(2, ((TabLayout) ranking.findViewById(R.id.tab_find_fragment_title)).getSelectedTabPosition());
        assertTrue(shows(ranking, "部门"));
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void thoughtReportWrittenListedAndOpened() throws Exception {
        // A single report with status 1; its create time must later appear after a 时间： label.
        String first = "{\"Id\":\"7\",\"Title\":\"学习党章心得\",\"Content\":\"通过学习党章，我认识到……\",\"UserName\":\"张三\",\"CreateTime\":\"2026-12-01 09:00:00\",\"Status\":1}";
        app.backend.reply(REPORTS, "{\"Type\":1,\"Message\":\"\",\"Data\":{\"List\":[" + first + "]}}");
        MeScreens.Navigation toList = allFunctions("思想汇报");
        // The entrance must route to the report list path before its intent is launched.
        assertEquals("/me/ThoughtReportListActivity", toList.target);
        ActivityController<Activity> list = AppDriver.launch(toList.intent);
        AppDriver.await(() -> shows(list.get(), "学习党章心得"));
        assertTrue(shows(list.get(), "时间：2026-12-01"));
        // The list opens on status 1, which the detail below shows as 未审核.
        assertEquals("1", app.backend.last(REPORTS).param("Status"));
        // a short first page makes the list ask for the next one
        AppDriver.await(() -> pages().size() >= 2);
        // Every page gets the same one-item reply, so the list may keep asking beyond page 2; only
        // the first two requests are compared.
        assertEquals(java.util.Arrays.asList("1", "2"), pages().subList(0, 2));

        // write one
        tap(list.get(), "写汇报");
        // The list is paused and stopped as it would be behind the add screen, so its later
        // restart can be checked to reload.
        list.pause().stop();
        final Activity add = AppDriver.launch(AppDriver.nextStarted()).get();
        ((EditText) add.findViewById(R.id.TitleEt)).setText("十二月思想汇报");
        ((EditText) add.findViewById(R.id.ContentEt)).setText("本月认真参加组织生活。");
        // The create reply is set before the submit tap so the request 提交 sends gets a success
        // reply.
        app.backend.reply(CREATE, "{\"Type\":1,\"Message\":\"ok\"}");
        tap(add, "提交");
        // The toast and the sent title and content are checked only once the add screen is
        // finishing.
        AppDriver.await(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("十二月思想汇报", app.backend.last(CREATE).param("Title"));
        assertEquals("本月认真参加组织生活。", app.backend.last(CREATE).param("Content"));

        // back on the list it shows, and opens
        String added = "{\"Id\":\"8\",\"Title\":\"十二月思想汇报\",\"Content\":\"本月认真参加组织生活。\",\"UserName\":\"张三\",\"CreateTime\":\"2026-12-14 10:00:00\",\"Status\":1}";
        // The list reply now puts the new report before the old one; restarting the list is what
        // must fetch it again.
        app.backend.reply(REPORTS, "{\"Type\":1,\"Message\":\"\",\"Data\":{\"List\":[" + added + "," + first + "]}}");
        list.restart().start().resume();
        AppDriver.await(() -> shows(list.get(), "十二月思想汇报"));
        AppDriver.savePng(list.get(), new File("target/me-thought-list.png"));
        tap(list.get(), "十二月思想汇报");
        final Activity detail = AppDriver.launch(AppDriver.nextStarted()).get();
        assertTrue(shows(detail, "本月认真参加组织生活。"));
        // Status 1 must be shown as 未审核 in the detail.
        assertTrue(shows(detail, "未审核"));
        AppDriver.savePng(detail, new File("target/me-thought-detail.png"));

        // the reviewed tab asks for status 4
        tap(list.get(), "已审核");
        AppDriver.await(() -> app.backend.sent(REPORTS, "Status", "4"));
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void aRefusedThoughtReportListShowsTheServersReason() throws Exception {
        // Type 0 with a message is a refused reply; the list must toast the server's message after
        // a fixed prefix.
        app.backend.reply(REPORTS, "{\"Type\":0,\"Message\":\"登录已过期\"}");
        AppDriver.launch(allFunctions("思想汇报").intent);
        AppDriver.await(() -> "获取列表失败原因：登录已过期".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Collects the Page parameter of every report-list request in recorded order, duplicates kept,
     * for the paging assertion.
     */
    private List<String> pages() {
        List<String> pages = new ArrayList<>();
        for (BackendStub.Request request : app.backend.requests()) {
            if (request.key.equals(REPORTS)) {
                pages.add(request.param("Page"));
            }
        }
        return pages;
    }
}
