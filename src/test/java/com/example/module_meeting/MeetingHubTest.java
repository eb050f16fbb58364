/*
 * Tests the meeting hub and management list against the stub backend, after logging in as a user
 * whose Roles value is admin. The hub is reached either by tapping 三会一课 on the home screen or by
 * launching MeetingForManagerActivity directly. openManagement then clicks the hub's manager entry
 * and launches whatever that starts. Tests cover the hub's upcoming meetings, searching and
 * opening a row, the empty view, loading a search's next page by swipe, a failed load and an
 * expired login. Each test builds its own AppDriver in setUp and closes it in tearDown.
 */
package com.example.module_meeting;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.module.common.bean.User;
import com.example.module.home.HomeScreens;
import com.example.module.main.MainActivity;
import com.example.module_meeting.activity.MeetingDetailActivity;
import com.example.module_meeting.activity.MeetingForManagerActivity;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetingHubTest {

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
    public void adminHubShowsUpcomingMeetings() throws Exception {
        // logIn takes a fragment of user JSON fields; the admin role is what the hub class
        // assertion below relies on.
        app.logIn("\"UserId\":\"2001\",\"Username\":\"李书记\",\"Roles\":\"admin\"");
        MainActivity main = app.startMain().get();
        // home entry 20, as an admin sees it
        HomeScreens.tap(main, "三会一课");
        Intent hub = AppDriver.nextStarted();
        assertEquals(MeetingForManagerActivity.class.getName(), hub.getComponent().getClassName());
        final Activity activity = AppDriver.launch(hub).get();
        // 共有2条 is the hub's total count; waiting for it means both upcoming meetings arrived.
        AppDriver.await(() -> AppDriver.screenText(activity).contains("共有2条"));
        String text = AppDriver.screenText(activity);
        AppDriver.savePng(activity, new File("target/meeting-hub.png"));
        assertTrue(text.contains("支部党员大会：学习新党章"));
        assertTrue(text.contains("党课：红色家书"));
        // The hub's own meeting request must ask for status 1.
        assertEquals("1", app.backend.last("meeting.example/api/AppMeet/MyMeetPageList").param("Status"));
    }

    @Test
    public void managerSearchesAllMeetingsAndOpensOne() throws Exception {
        final Activity manage = openManagement();
        AppDriver.await(() -> AppDriver.screenText(manage).contains("党课：红色家书"));

        EditText search = manage.findViewById(R.id.et_my_serch);
        search.setText("党课");
        // Setting the text and then firing the IME search action reproduces pressing search on the
        // keyboard, which is what sends the query.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search request must carry the typed text as MeetName.
        AppDriver.await(() -> app.backend.sent("www.meeting-portal.example/api/AppMeet/MeetPageList", "MeetName", "党课"));
        AppDriver.await(() -> AppDriver.screenText(manage).contains("党课：红色家书"));

        // Reuses MyMeetingsTest's row-click helper to tap the first result.
        MyMeetingsTest.clickRow(manage, 0);
        Intent toDetail = AppDriver.nextStarted();
        assertEquals(MeetingDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        // The detail receives the meeting id and its status as string extras.
        assertEquals("7", toDetail.getStringExtra("meetingId"));
        assertEquals("3", toDetail.getStringExtra("status"));
    }

    @Test
    public void anEmptyMeetingListShowsTheEmptyImage() throws Exception {
        app.backend.reply("www.meeting-portal.example/api/AppMeet/MeetPageList", "{\"Type\":1,\"Data\":{\"List\":[]}}");
        final Activity manage = openManagement();
        AppDriver.await(() -> manage.findViewById(R.id.list_empty_view).getVisibility() == View.VISIBLE);
        // An empty first page must show the empty view; the no-more toast must not be the latest
        // one shown.
        assertFalse("没有更多了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void loadingMoreOfASearchAddsItsNextPageBelowTheFirst() throws Exception {
        String list = "www.meeting-portal.example/api/AppMeet/MeetPageList";
        // Query-keyed replies: the search's page 2 adds a second 党课 meeting, and any page 3 is
        // empty.
        app.backend.reply(list + "?MeetName=党课&Page=2", "{\"Type\":1,\"Data\":{\"List\":[{\"Id\":9,\"MeetName\":\"党课：井冈山精神\","
                + "\"RoomName\":\"第一会议室\",\"StartTime\":\"2030-06-03 09:00:00\",\"EndTime\":\"2030-06-03 11:00:00\",\"Status\":1}]}}");
        app.backend.reply(list + "?Page=3", "{\"Type\":1,\"Data\":{\"List\":[]}}");
        final Activity manage = openManagement();
        EditText search = manage.findViewById(R.id.et_my_serch);
        search.setText("党课");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.await(() -> app.backend.sent(list, "MeetName", "党课") && AppDriver.screenText(manage).contains("党课：红色家书"));

        // The user swipes up: the list asks for the search's next page at its end.
        View rows = manage.findViewById(R.id.meeting_fragment_recyclerview);
        // The activity itself is the touch listener. A down, a move 100 pixels up and an up, timed
        // 0, 10 and 20, make a swipe up.
        View.OnTouchListener swipe = (View.OnTouchListener) manage;
        swipe.onTouch(rows, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        swipe.onTouch(rows, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        swipe.onTouch(rows, MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 300, 0));
        AppDriver.await(() -> AppDriver.screenText(manage).contains("党课：井冈山精神"));
        // The first result must still be present, so page 2 is appended rather than swapped in.
        assertTrue(AppDriver.screenText(manage).contains("党课：红色家书"));
    }

    @Test
    public void aMeetingListThatFailsToLoadSaysSo() throws Exception {
        // The list reply becomes an HTTP 500 with an empty body and no headers, and the screen
        // must show 加载失败.
        app.backend.reply("www.meeting-portal.example/api/AppMeet/MeetPageList", 500, "", new java.util.HashMap<>());
        final Activity manage = openManagement();
        AppDriver.await(() -> AppDriver.screenText(manage).contains("加载失败"));
    }

    /** Logs in as an admin and opens 会议管理 from the hub, as the hub's entry does. */
    private Activity openManagement() {
        app.logIn("\"UserId\":\"2001\",\"Username\":\"李书记\",\"Roles\":\"admin\"");
        MainActivity main = app.startMain().get();
        // The hub is launched directly rather than through the home entrance, and its manager row
        // is then clicked.
        Activity hub = AppDriver.launch(new Intent(main, MeetingForManagerActivity.class)).get();
        hub.findViewById(R.id.rl_meeting_manager).performClick();
        return AppDriver.launch(AppDriver.nextStarted()).get();
    }

    @Test
    public void expiredLogInOnHubAsksToLogInAgain() throws Exception {
        app.logIn("\"UserId\":\"2001\",\"Username\":\"李书记\",\"Roles\":\"admin\"");
        // It is the body's Type 401, not the HTTP status, that marks the login as expired.
        app.backend.reply("meeting.example/api/AppMeet/MyMeetPageList", "{\"Type\":401,\"Message\":\"未登录\"}");
        MainActivity main = app.startMain().get();
        AppDriver.launch(new Intent(main, MeetingForManagerActivity.class));
        AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("登录已过期，请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Besides the dialog, the user singleton must no longer be logged in.
        assertFalse(User.getInstance().isLogin());
    }
}
