/*
 * Walks through the challenge entry: its records screen, filtering records by month, and starting
 * the timed exam. Only the exam stub file is loaded. The exam screen is launched with the
 * choreographer paused. The test then moves the main looper's clock by hand, in 20 ms steps until
 * the pager has its pages, then one second at a time through pass, to check when the exam moves
 * on.
 */
package com.example.module_onlinereply;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_examdetail.Screens;
import com.example.module_examdetail.activity.ExamDetailActivity;
import com.example.module_onlinereply.activity.OnlineReplyActivity;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;

import android.os.Looper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes views draw real pixels for the two PNG snapshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineReplyTest {

    private static final String RECORDS = "www.exam-portal.example/api/mobile/GetMyChallengeList";

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Loads a single stub file rather than the whole stub folder.
        app.backend.load(new File("stubs/backend/example/exam.json"));
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Lets the seconds pass one by one, as the rings' frames need. */
    private static void pass(int seconds) {
        // For example, pass(12) moves the clock twelve seconds in twelve separate one-second idles
        // rather than one jump.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void theChallengeShowsItsRecordsByMonthAndStartsTheTimedExam() throws Exception {
        app.startMain();
        // the home menu's 挑战答题 entrance
        ARouter.getInstance().build("/onlinereply/OnlineReplyActivity").navigation();
        final ActivityController<OnlineReplyActivity> reply = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.await(() -> AppDriver.screenText(reply.get()).contains("2024-05-20 09:12"));
        AppDriver.await(() -> AppDriver.screenText(reply.get()).contains("24.5"));
        AppDriver.savePng(reply.get(), new File("target/challenge.png"));
        String shown = AppDriver.screenText(reply.get());
        assertTrue(shown, shown.contains("张三") && shown.contains("12") && shown.contains("+3积分"));

        Screens.tap(reply.get(), "答题记录 · ");
        PopupWindow months = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(months.isShowing());
        GridView grid = (GridView) months.getContentView().findViewById(R.id.mouthGv);
        // Grid position 2 stands for the third month: the request carries month 3 and the screen
        // shows 三月.
        grid.performItemClick(null, 2, 2);
        AppDriver.await(() -> app.backend.sent(RECORDS, "month", "3"));
        assertTrue(AppDriver.screenText(reply.get()).contains("三月"));

        Screens.tap(reply.get(), "开始挑战");
        Intent toExam = AppDriver.nextStarted();
        assertEquals(ExamDetailActivity.class.getName(), toExam.getComponent().getClassName());
        // the rings' frames come only as time passes
        ShadowChoreographer.setPaused(true);
        // With frames paused, nothing that waits for a frame runs until the looper clock is moved.
        final ActivityController<ExamDetailActivity> exam = AppDriver.launch(toExam);
        final ViewPager pages = (ViewPager) exam.get().findViewById(com.example.module_examdetail.R.id.examDetailVp);
        // Each poll moves the clock 20 ms, until the pager holds five child views.
        AppDriver.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return pages.getChildCount() == 5;
        });
        // The exam is loaded by id 44.
        assertEquals("44", app.backend.last("www.exam-service.example/api/mobile/GetExam").param("Id"));
        // About twenty seconds in, the first question must still be showing.
        pass(20);
        AppDriver.savePng(exam.get(), new File("target/challenge-exam.png"));

        // each question has its 30 seconds, then the next one comes
        assertEquals(0, pages.getCurrentItem());
        // Twelve more seconds take the elapsed time past thirty, so the pager must have moved to
        // item 1.
        pass(12);
        assertEquals(1, pages.getCurrentItem());
    }
}
