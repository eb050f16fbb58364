/*
 * Drives the course screens end to end under Robolectric against a stubbed backend. Setup starts
 * the app and stubs two replies: a channel tree in which 351 is a child of 350 and 352 a child of
 * 351, and a one-course list. The first test routes into a channel and checks, in order, the first
 * list request, the switch to a click-count sort, the sub-channel reload from the side tree and
 * the player launch. The second test opens the whole channel tree. courseRequests filters the
 * recorded requests down to the course list endpoint.
 */
package com.example.module.courses;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.courses.activity.CourseActivity;
import com.example.module.courses.activity.CoursesActivity;
import com.example.module_video.activity.PlayVideoActivity;
import com.example.stubs.BackendStub;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoursesActivityTest {

    static final String CHANNELS = "www.courses.example/api/mobile/GetChannelInfoList";
    static final String COURSES = "www.courses.example/api/mobile/GetCourseInfoList";

    /**
     * A new driver is created for each test and closed in tearDown, so each test starts from fresh
     * stubs.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.startMain();
        // ParentId links the channels into a three-level chain under 350, which the side tree
        // shows as sub-channels.
        app.backend.reply(CHANNELS, "{\"Type\":1,\"Message\":\"ok\",\"Data\":{\"List\":["
                + "{\"ChannelId\":350,\"ChannelName\":\"在线党课\",\"ParentId\":0},"
                + "{\"ChannelId\":351,\"ChannelName\":\"理论学习\",\"ParentId\":350},"
                + "{\"ChannelId\":352,\"ChannelName\":\"党史\",\"ParentId\":351}]}}");
        // The course reply is keyed only by endpoint here, so every channel and sort gets the same
        // row and the tests tell requests apart by their parameters.
        app.backend.reply(COURSES, "{\"Type\":1,\"Message\":\"ok\",\"Data\":{\"List\":[{\"CourseId\":\"21\",\"CourseName\":\"党章学习\","
                + "\"TeacherName\":\"王老师\",\"Duration\":\"45\",\"CreateDate\":\"2019-05-01 10:00:00\",\"Credit\":\"2\",\"CourseImg\":\"\"}]}}");
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** The requests the course lists have sent so far. */
    private List<BackendStub.Request> courseRequests() {
        // The list keeps the order the backend recorded, so index 0 is the first course request.
        List<BackendStub.Request> list = new ArrayList<>();
        for (BackendStub.Request r : app.backend.requests()) {
            if (r.key.equals(COURSES)) {
                list.add(r);
            }
        }
        return list;
    }

    @Test
    public void onlinePartyLessonsListTheChannelsCoursesSwitchTabsAndSubChannels() {
        // home menu entry 75 (在线党课), as FunctionMenuNew sends it
        ARouter.getInstance().build("/courses/CoursesActivity")
                .withCharSequence("TYPE", "zaixian")
                .withCharSequence("ChannelId", "350")
                .withCharSequence("title", "在线党课")
                .navigation();
        // The route's navigation starts an intent that nextStarted picks up; launch then runs that
        // intent's activity.
        final CoursesActivity screen = AppDriver.<CoursesActivity>launch(AppDriver.nextStarted()).get();
        AppDriver.await(() -> AppDriver.screenText(screen).contains("党章学习"));
        assertTrue(AppDriver.screenText(screen).contains("在线党课"));
        // The first request uses the routed ChannelId and sorts by creation date, the default tab.
        assertEquals("350", courseRequests().get(0).param("ChannelId"));
        assertEquals("CreateDate", courseRequests().get(0).param("Sort"));

        // the hottest tab loads its own list
        ((TabLayout) screen.findViewById(R.id.tab_find_fragment_title)).getTabAt(1).select();
        // The tab's list loads asynchronously, so the test waits for the click-count request
        // instead of asserting at once.
        AppDriver.await(() -> app.backend.sent(COURSES, "Sort", "ClickCount"));
        assertEquals("350", app.backend.last(COURSES).param("ChannelId"));

        // the sliding menu lists the channel's sub-channels; a tap reloads the list for it
        screen.findViewById(R.id.openMenu_Iv).performClick();
        final RecyclerView tree = (RecyclerView) screen.findViewById(R.id.course_leftErv);
        AppDriver.await(() -> Views.findText(tree, "理论学习") != null);
        // Counting requests before the tap lets the wait tell the new request apart from earlier
        // ones.
        int before = courseRequests().size();
        Views.findText(tree, "理论学习").performClick();
        AppDriver.await(() -> courseRequests().size() > before);
        // The tap switches both the request's channel and the screen title to the sub-channel.
        assertEquals("351", app.backend.last(COURSES).param("ChannelId"));
        assertEquals("理论学习", ((TextView) screen.findViewById(R.id.courseFragmnetTitleTv)).getText().toString());

        // a course opens the player
        final View pager = screen.findViewById(R.id.tab_find_fragment);
        // Rows are found by their text; row climbs to the RecyclerView child so the click lands on
        // the row's own handler.
        AppDriver.await(() -> Views.row(pager, "党章学习") != null);
        Views.row(pager, "党章学习").performClick();
        Intent player = AppDriver.nextStarted();
        assertEquals(PlayVideoActivity.class.getName(), player.getComponent().getClassName());
        // The CourseId from the reply becomes the player's COURSE_ID extra.
        assertEquals("21", player.getExtras().get("COURSE_ID").toString());
    }

    @Test
    public void courseCentreEntranceOpensTheWholeChannelTree() {
        // home menu entry 93 (课程中心)
        ARouter.getInstance().build("/courses/CourseActivity").navigation();
        // This route carries no extras; the test checks that it resolves to CourseActivity before
        // launching it.
        Intent intent = AppDriver.nextStarted();
        assertEquals(CourseActivity.class.getName(), intent.getComponent().getClassName());
        final CourseActivity screen = AppDriver.<CourseActivity>launch(intent).get();
        AppDriver.await(() -> AppDriver.screenText(screen).contains("党章学习"));
        final RecyclerView tree = (RecyclerView) screen.findViewById(R.id.course_leftErv);
        // Finding the root channel's name in the tree shows that this screen starts from the top
        // of the channel chain.
        AppDriver.await(() -> Views.findText(tree, "在线党课") != null);
    }
}
