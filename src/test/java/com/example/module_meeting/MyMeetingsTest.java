/*
 * Drives the meeting screens against a stubbed backend, checking which activity each tap starts,
 * the extras it carries, and the parameters and bodies sent to the meeting API. Each test gets a
 * fresh AppDriver. Its backend loads the stub folder in setUp, takes per-endpoint replies inside
 * the test, and is closed in tearDown. A member goes from the home entry to the list, then a
 * detail, then a my-meetings screen with two tabs. An admin gets three tabs, filters, deletes a
 * meeting and reopens a draft in the create screen, whose edit request is then checked field by
 * field.
 */
package com.example.module_meeting;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.home.HomeScreens;
import com.example.module.main.MainActivity;
import com.example.module_meeting.bean.MeetingInfo;
import com.example.module_meeting.activity.MeetingCreateActivity;
import com.example.module_meeting.activity.MeetingDetailActivity;
import com.example.module_meeting.activity.MeetingListForNormalUser;
import com.example.module_meeting.activity.MyMeetingListActivity;
import com.example.zkdj.AppDriver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics mode makes views draw real pixels, which the PNG snapshots saved by these tests
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyMeetingsTest {

    /**
     * Two-row list reply: meeting 7 with Status 1 and the draft-named meeting 9 with Status 2. The
     * second test rewrites meeting 7's start value, and the admin test relies on this order when
     * it deletes row 0 (Id 7) and expects Id 9 to remain.
     */
    private static final String LIST = "{\"Type\":1,\"Data\":{\"List\":["
            + "{\"Id\":7,\"MeetName\":\"支部党员大会：学习新党章\",\"RoomName\":\"第一会议室\",\"StartTime\":\"2030-05-20 09:00:00\",\"EndTime\":\"2030-05-20 11:00:00\",\"Status\":1},"
            + "{\"Id\":9,\"MeetName\":\"党小组会：草稿\",\"RoomName\":\"第二会议室\",\"StartTime\":\"2030-06-01 09:00:00\",\"EndTime\":\"2030-06-01 10:00:00\",\"Status\":2}]}}";

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // The shared stub folder is loaded first, and the replies a test registers afterwards are
        // what its requests are expected to receive.
        app.backend.load(new File("stubs/backend/example"));
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test fails, so the driver is closed after every test.
        app.close();
    }

    @Test
    public void memberOpensMeetingFromHubAndMyMeetingsHasTwoTabs() throws Exception {
        // The main screen is started first so that the home menu exists to be tapped.
        MainActivity main = app.startMain().get();
        // home entry 20, as a member sees it
        HomeScreens.tap(main, "三会一课");
        // The tap only records the started intent; the test checks its target class and then
        // launches it itself.
        Intent toList = AppDriver.nextStarted();
        assertEquals(MeetingListForNormalUser.class.getName(), toList.getComponent().getClassName());
        // The list loads asynchronously, so the test waits for a title from the stubbed list
        // before it looks at the recorded request.
        final Activity list = AppDriver.launch(toList).get();
        AppDriver.await(() -> AppDriver.screenText(list).contains("党课：红色家书"));
        // A member's list asks the my-meetings page endpoint with Status 1.
        assertEquals("1", app.backend.last("www.meeting-api.example/api/AppMeet/MyMeetPageList").param("Status"));
        AppDriver.savePng(list, new File("target/meeting-member-list.png"));

        // Row 1 of the stubbed list is expected to carry meeting id 8, which reaches the detail as
        // a string extra named meetingId.
        clickRow(list, 1);
        Intent toDetail = AppDriver.nextStarted();
        assertEquals(MeetingDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("8", toDetail.getStringExtra("meetingId"));

        // For a member, the my-meetings icon opens a screen with two tabs; the admin in the last
        // test gets three.
        list.findViewById(R.id.myMeetIv).performClick();
        final Activity mine = AppDriver.launch(AppDriver.nextStarted()).get();
        TabLayout tabs = mine.findViewById(R.id.main_tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("待参加", tabs.getTabAt(0).getText().toString());
        assertEquals("已参加", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void aMeetingWithoutAStartHourIsListedWithItsEnd() throws Exception {
        // Cuts meeting 7's start value down to its date part, so there is no start hour to show
        // and the row shows only the tilde and the end hour.
        app.backend.reply("www.meeting-api.example/api/AppMeet/MyMeetPageList", LIST.replace("2030-05-20 09:00:00", "2030-05-20"));
        final Activity list = AppDriver.launch(new Intent(app.startMain().get(), MeetingListForNormalUser.class)).get();
        AppDriver.await(() -> AppDriver.screenText(list).contains("支部党员大会：学习新党章"));
        assertTrue(AppDriver.screenText(list).contains("时间：~11:00"));
    }

    @Test
    public void adminFiltersDeletesOwnMeetingAndOpensDraftInCreate() throws Exception {
        // Logs in with the admin role, which gives the my-meetings screen a third tab.
        app.logIn("\"UserId\":\"2001\",\"Username\":\"李书记\",\"Roles\":\"admin\"");
        app.backend.reply("meeting.example/api/AppMeet/MyMeetPageList", LIST);
        // The delete endpoint answers with Type 1, after which the list is expected to drop the
        // deleted row.
        app.backend.reply("www.meeting-service.example/api/AppMeet/MeetDelete", "{\"Type\":1,\"Message\":\"删除成功\"}");
        final Activity mine = AppDriver.launch(new Intent(app.startMain().get(), MyMeetingListActivity.class)).get();
        TabLayout tabs = mine.findViewById(R.id.main_tab);
        assertEquals(3, tabs.getTabCount());

        // 我发布的: Status 3
        tabs.getTabAt(2).select();
        // Selecting a tab loads its page asynchronously, so the test waits both for a request with
        // Status 3 and for the draft's title to appear.
        AppDriver.await(() -> app.backend.sent("meeting.example/api/AppMeet/MyMeetPageList", "Status", "3")
                && AppDriver.screenText(mine).contains("党小组会：草稿"));
        AppDriver.savePng(mine, new File("target/meeting-my-meetings.png"));

        // type filter of the visible tab
        mine.findViewById(R.id.iv_my_meeting_menu).performClick();
        // The type menu opens as a popup window, which Robolectric's application shadow returns as
        // the latest one shown.
        PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = (ListView) pop.getContentView();
        // Clicks the entry at position 4 with id 4; the request that follows is expected to carry
        // TypeId 4.
        types.performItemClick(null, 4, 4);
        AppDriver.await(() -> app.backend.sent("meeting.example/api/AppMeet/MyMeetPageList", "TypeId", "4"));
        // The type filter keeps the visible tab's status, so the filtered request still sends
        // Status 3.
        assertEquals("3", app.backend.last("meeting.example/api/AppMeet/MyMeetPageList").param("Status"));
        AppDriver.await(() -> AppDriver.screenText(mine).contains("党小组会：草稿"));

        // swipe-delete the first of my meetings
        RecyclerView shown = visibleList(mine);
        // Taps the delete action of row 0, meeting 7, which opens a confirmation dialog whose
        // button is clicked next.
        shown.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.activeDeleteTv).performClick();
        AppDriver.await(() -> true);
        ((Button) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm_delete)).performClick();
        // The adapter is captured once in a final local so the lambda below can poll its count.
        final RecyclerArrayAdapter<?> rows = (RecyclerArrayAdapter<?>) shown.getAdapter();
        // After the confirmed delete the two rows become one, and the remaining row must be
        // meeting 9.
        AppDriver.await(() -> rows.getCount() == 1);
        assertEquals(9, ((MeetingInfo) rows.getItem(0)).getId());
        // The delete body lists the ids as strings in an ids array, here only meeting 7.
        assertEquals("{\"ids\":[\"7\"]}", app.backend.last("www.meeting-service.example/api/AppMeet/MeetDelete").body);

        // the draft opens in the create screen, filled from its detail, and is sent
        app.backend.reply("meeting.example/api/AppMeet/MeetDetail", "{\"Id\":9,\"MeetName\":\"党小组会：草稿\","
                + "\"PartyName\":\"第一党支部\",\"GroupId\":12,\"TypeId\":3,\"TypeName\":\"党小组会\",\"RoomId\":2,"
                + "\"RoomName\":\"第二会议室\",\"StartTime\":\"/Date(1906534800000)/\",\"EndTime\":\"/Date(1906538400000)/\","
                + "\"Content\":\"讨论\",\"UserId\":2001,\"UserName\":\"李书记\",\"SignTypeId\":11,"
                + "\"AttachList\":[{\"Id\":31,\"Name\":\"党章.pdf\",\"Url\":\"Upload/Meet/dangzhang.pdf\",\"Size\":\"1.2MB\"}],"
                + "\"UserNamedList\":[{\"UserId\":1001,\"UserName\":\"张三\"}]}");
        // The detail reply above fills the create screen: /Date(ms)/ times, one attachment and one
        // named user. This line stubs the edit call that the send button makes.
        app.backend.reply("meeting.example/api/AppMeet/MeetEdit", "{\"Type\":1,\"Message\":\"ok\"}");
        // After the delete, the draft sits at position 0, and tapping its content opens the create
        // screen rather than the detail.
        shown.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_view).performClick();
        Intent toCreate = AppDriver.nextStarted();
        assertEquals(MeetingCreateActivity.class.getName(), toCreate.getComponent().getClassName());
        final Activity create = AppDriver.launch(toCreate).get();
        // The sign-type label is expected to read 扫码签到 for SignTypeId 11, so waiting for it waits
        // until the detail has filled the form.
        AppDriver.await(() -> "扫码签到".equals(MeetingUi.text(create, R.id.tv_select_sign_type)));
        // The create screen loads the detail by the row's id, 9.
        assertEquals("9", app.backend.last("meeting.example/api/AppMeet/MeetDetail").param("Id"));
        assertEquals("党小组会：草稿", MeetingUi.text(create, R.id.meet_theme_tv));
        // The join-meeting field shows the names from UserNamedList, here a single user.
        assertEquals("张三", MeetingUi.text(create, R.id.tv_select_join_meeting));
        MeetingUi.tap(create, R.id.meet_send_out);
        // The edit body is read only after the screen starts finishing, by which point the edit
        // request is expected to have been recorded.
        AppDriver.await(create::isFinishing);
        JsonObject sent = new JsonParser().parse(app.backend.last("meeting.example/api/AppMeet/MeetEdit").body).getAsJsonObject();
        assertEquals("9", sent.get("Id").getAsString());
        // The edit is sent with Status 1, although the list reply gave this meeting Status 2.
        assertEquals("1", sent.get("Status").getAsString());
        // The /Date(ms)/ start and end from the detail are expected back as minute-precision
        // yyyy-MM-dd HH:mm strings.
        assertEquals("2030-06-01 09:00", sent.get("StartTime").getAsString());
        assertEquals("2030-06-01 10:00", sent.get("EndTime").getAsString());
        // The one attachment from the detail is carried into the edit body.
        assertEquals(1, sent.getAsJsonArray("AttachList").size());
    }

    /**
     * Gets the fragment for the pager's current item from its FragmentPagerAdapter, then searches
     * that fragment's view for its RecyclerView.
     */
    private static RecyclerView visibleList(Activity activity) {
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.meeting_plan_viewpager);
        android.support.v4.app.Fragment shown = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem());
        return MeetingCreateTest.findRecycler(shown.getView());
    }

    /**
     * Clicks the content view of the row at the given adapter position, in the first RecyclerView
     * found under the decor view. It does not wait, so the row must already be bound, or
     * findViewHolderForAdapterPosition returns null.
     */
    static void clickRow(Activity activity, int position) {
        RecyclerView list = MeetingCreateTest.findRecycler(activity.getWindow().getDecorView());
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.content_view).performClick();
        AppDriver.await(() -> true);
    }
}
