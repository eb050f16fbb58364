/*
 * Covers the meeting detail screen from three roles against the stub backend: a member reading a
 * meeting and asking for leave, an attendee writing, opening and deleting minutes, and the creator
 * opening the sign-status lists. Each test reaches its screen by launching intents, waits for the
 * stubbed replies to show, then checks the requests the stub recorded. signStatusesAsked reads
 * only requests recorded after a given index, so the last test can count the sign-list calls made
 * by one screen.
 */
package com.example.module_meeting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import com.example.module.main.MainActivity;
import com.example.module_meeting.activity.MeetingDetailActivity;
import com.example.module_meeting.activity.MeetingListForNormalUser;
import com.example.module_meeting.activity.MeetingSignDetailActivity;
import com.example.module_meeting.activity.MeetingSummaryCreateActivity;
import com.example.module_meeting.activity.MeetingSummaryDetailActivity;
import com.example.module_meeting.activity.MyMeetingListActivity;
import com.example.stubs.BackendStub;
import com.example.zkdj.AppDriver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetingDetailTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Loads the shared canned replies; only the creator test logs in.
        app.backend.load(new File("stubs/backend/example"));
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void memberSeesMeetingAndAsksForLeave() throws Exception {
        app.backend.reply("meeting.example/api/AppMeet/MeetSign", "{\"Type\":1,\"Message\":\"请假成功\"}");
        MainActivity main = app.startMain().get();
        Activity list = AppDriver.launch(new Intent(main, MeetingListForNormalUser.class)).get();
        AppDriver.await(() -> AppDriver.screenText(list).contains("支部党员大会：学习新党章"));
        MyMeetingsTest.clickRow(list, 0);
        final Activity detail = AppDriver.launch(AppDriver.nextStarted()).get();
        // Waits for both the attachment name and the sign summary, so every assertion below reads
        // a fully filled screen.
        AppDriver.await(() -> AppDriver.screenText(detail).contains("党章.pdf") && AppDriver.screenText(detail).contains("人已签到"));
        String shown = AppDriver.screenText(detail);
        // The date line is matched exactly, including the two spaces after the weekday and the
        // space after the tilde; on failure the whole screen text is the message.
        assertTrue(shown, shown.contains("2030-05-20 星期一  09:00~ 11:00"));
        assertTrue(shown.contains("第一党支部"));
        assertTrue(shown.contains("李书记"));
        assertTrue(shown.contains("张三") && shown.contains("李四"));
        assertTrue(shown.contains("1人已签到，0人请假，1人未签到"));
        // A member gets no sign-list entry, while the creator test sees it visible.
        assertEquals(View.GONE, detail.findViewById(R.id.sign_layout).getVisibility());
        AppDriver.savePng(detail, new File("target/meeting-detail.png"));

        detail.findViewById(R.id.ask_for_leave_layout).performClick();
        // Tapping leave opens an AlertDialog, reached through Robolectric's record of the latest
        // one.
        Dialog leave = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) leave.findViewById(R.id.et_dialog_leave)).setText("出差");
        leave.findViewById(R.id.btn_dialog_leave).performClick();
        // The dialog closes once the MeetSign reply is handled.
        AppDriver.await(() -> !leave.isShowing());
        BackendStub.Request sign = app.backend.last("meeting.example/api/AppMeet/MeetSign");
        // Meeting 7 is the row opened; the leave request is expected to send SignStatus 3 with the
        // typed reason as Remark.
        assertEquals("7", sign.param("MeetId"));
        assertEquals("3", sign.param("SignStatus"));
        assertEquals("出差", sign.param("Remark"));
        // The toast repeats the Message of the stubbed reply.
        assertEquals("请假成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void attendeeWritesViewsAndDeletesMinutes() throws Exception {
        BackendStub backend = app.backend;
        // Type is a string here where the other replies use a number.
        backend.reply("meeting.example/api/AppMeet/MeetSummaryCreate", "{\"Type\":\"1\",\"Message\":\"ok\"}");
        backend.reply("meeting.example/api/AppMeet/MeetSummaryDelete", "{\"Type\":1,\"Message\":\"ok\"}");
        MainActivity main = app.startMain().get();
        final Activity mine = AppDriver.launch(new Intent(main, MyMeetingListActivity.class)).get();
        ((TabLayout) mine.findViewById(R.id.main_tab)).getTabAt(1).select();
        // Selecting the second tab makes the list ask with Status 4; waiting on that request keeps
        // the next wait from matching the first tab's rows.
        AppDriver.await(() -> "4".equals(backend.last("meeting.example/api/AppMeet/MyMeetPageList").param("Status")));
        AppDriver.await(() -> AppDriver.screenText(mine).contains("党课：红色家书"));
        android.support.v4.view.ViewPager pager = mine.findViewById(R.id.meeting_plan_viewpager);
        // Relies on getItem returning the fragment already attached to the pager, since its view
        // is read below.
        final android.support.v4.app.Fragment attended = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // Waits until the first row is bound, as findViewHolderForAdapterPosition gives null
        // before then.
        AppDriver.await(() -> MeetingCreateTest.findRecycler(attended.getView()).findViewHolderForAdapterPosition(0) != null);
        MeetingCreateTest.findRecycler(attended.getView()).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.content_view).performClick();
        Intent toDetail = AppDriver.nextStarted();
        // The list passes the row's status on; with 4 the detail shows the minutes button and
        // hides the bottom bar, as asserted next.
        assertEquals("4", toDetail.getStringExtra("status"));
        // Keeps the controller so the detail can be paused and resumed around the minutes screen
        // like a real navigation.
        ActivityController<Activity> detailController = AppDriver.launch(toDetail);
        final Activity detail = detailController.get();
        AppDriver.await(() -> AppDriver.screenText(detail).contains("党章.pdf"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.create_meet_minutes).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.meeting_buttom_layout).getVisibility());

        // write the minutes
        detail.findViewById(R.id.create_meet_minutes).performClick();
        Intent toCreate = AppDriver.nextStarted();
        assertEquals(MeetingSummaryCreateActivity.class.getName(), toCreate.getComponent().getClassName());
        // Paused so that the later resume runs the detail's resume work again, which is expected
        // to reload the minutes list.
        detailController.pause();
        final Activity create = AppDriver.launch(toCreate).get();
        // The create screen opens with the meeting's type already filled.
        assertEquals("支部党员大会", MeetingUi.text(create, R.id.meet_type_tv));
        MeetingUi.type(create, R.id.et_summary_issue, "学习新党章纪要");
        MeetingUi.type(create, R.id.et_content, "全体党员逐章学习并交流");
        MeetingUi.tap(create, R.id.meet_date_meeting_tv);
        // Four wheels: year index 130 from 1900, month index 4, day index 19 and hour 10 give the
        // RecordTime 2030-05-20 10:00 asserted below.
        MeetingUi.pick(2030 - 1900, 4, 19, 10);
        MeetingUi.tap(create, R.id.meet_send_out);
        AppDriver.await(create::isFinishing);
        JsonObject sent = new JsonParser().parse(backend.last("meeting.example/api/AppMeet/MeetSummaryCreate").body).getAsJsonObject();
        assertEquals("学习新党章纪要", sent.get("Name").getAsString());
        assertEquals("7", sent.get("MeetId").getAsString());
        assertEquals("全体党员逐章学习并交流", sent.get("Content").getAsString());
        assertEquals("2030-05-20 10:00", sent.get("RecordTime").getAsString());
        assertEquals("1", sent.get("Status").getAsString());

        // back on the detail the minutes are listed; open them
        backend.reply("meeting.example/api/AppMeet/MeetSummaryPageList", "{\"Type\":1,\"Data\":{\"List\":["
                + "{\"Id\":55,\"Name\":\"学习新党章纪要\",\"IsMy\":true,\"RecordTime\":\"2030-05-20 10:00:00\"}]}}");
        // RecordTime uses the /Date(milliseconds)/ form, which the minutes screen formats for
        // display.
        backend.reply("meeting.example/api/AppMeet/MeetSummaryDetail", "{\"Id\":55,\"Name\":\"学习新党章纪要\","
                + "\"MeetName\":\"支部党员大会：学习新党章\",\"UserName\":\"张三\",\"RecordTime\":\"/Date(1905501600000)/\","
                + "\"Content\":\"全体党员逐章学习并交流\",\"Remark\":\"\",\"AttachList\":[],\"Data\":{}}");
        // Resuming triggers the reload that shows the new minutes.
        detailController.resume();
        AppDriver.await(() -> AppDriver.screenText(detail).contains("学习新党章纪要"));
        detail.findViewById(R.id.meeting_minutes_detail).performClick();
        Intent toMinutes = AppDriver.nextStarted();
        assertEquals(MeetingSummaryDetailActivity.class.getName(), toMinutes.getComponent().getClassName());
        final Activity minutes = AppDriver.launch(toMinutes).get();
        AppDriver.await(() -> AppDriver.screenText(minutes).contains("2030-05-20 10:00"));
        // The minutes screen asked for the Id of the row it was opened from.
        assertEquals("55", backend.last("meeting.example/api/AppMeet/MeetSummaryDetail").param("Id"));
        assertTrue(AppDriver.screenText(minutes).contains("全体党员逐章学习并交流"));
        AppDriver.savePng(minutes, new File("target/meeting-minutes.png"));

        // and delete them
        detail.findViewById(R.id.delTv).performClick();
        // The delete control is on the detail screen, still alive beneath the minutes screen, and
        // asks for confirmation in a dialog.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_yes).performClick();
        // The row disappears once the delete reply is handled.
        AppDriver.await(() -> !AppDriver.screenText(detail).contains("学习新党章纪要"));
        // The body is compared as exact text, so key order and spacing matter.
        assertEquals("{\"ids\":[55]}", backend.last("meeting.example/api/AppMeet/MeetSummaryDelete").body);
    }

    @Test
    public void creatorOpensSignStatusLists() throws Exception {
        app.logIn("\"UserId\":\"2001\",\"Username\":\"李书记\",\"Roles\":\"admin\"");
        // The counts feed the tab titles, and this one reply answers both sign-status queries.
        app.backend.reply("meeting.example/api/AppMeet/MeetUserPageList", "{\"Type\":1,\"Data\":{\"SignedCount\":1,"
                + "\"LeaveCount\":0,\"UnSignedCount\":1,\"List\":[{\"UserId\":1001,\"UserName\":\"张三\"}]}}");
        MainActivity main = app.startMain().get();
        // Launched straight with meetingId 7 and status 1, for which the sign entry shows.
        final Activity detail = AppDriver.launch(new Intent(main, MeetingDetailActivity.class)
                .putExtra("meetingId", "7").putExtra("status", "1")).get();
        AppDriver.await(() -> AppDriver.screenText(detail).contains("扫码签到"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sign_layout).getVisibility());

        detail.findViewById(R.id.sign_layout).performClick();
        Intent toSign = AppDriver.nextStarted();
        assertEquals(MeetingSignDetailActivity.class.getName(), toSign.getComponent().getClassName());
        // Request count taken before launching, so signStatusesAsked sees only calls made by the
        // sign screen.
        final int before = app.backend.requests().size();
        final Activity sign = AppDriver.launch(toSign).get();
        TabLayout tabs = sign.findViewById(R.id.meeting_sign_tab);
        // Tab titles carry SignedCount and UnSignedCount from the stub.
        assertEquals("已签到(1)", tabs.getTabAt(0).getText().toString());
        assertEquals("未签到(1)", tabs.getTabAt(1).getText().toString());
        // The screen asks once per status; both requests must have gone out and the shared reply
        // must show before comparing.
        AppDriver.await(() -> signStatusesAsked(before).size() == 2 && AppDriver.screenText(sign).contains("张三"));
        // Exactly statuses 1 and 2 for meeting 7; as a set, repeats and order are ignored.
        assertEquals(new HashSet<>(java.util.Arrays.asList("1", "2")), signStatusesAsked(before));
        AppDriver.savePng(sign, new File("target/meeting-sign.png"));
    }

    /**
     * Collects the SignStatus of every MeetUserPageList request for meeting 7 recorded from index
     * from onward; from must not exceed the current request count, or subList throws.
     */
    private Set<String> signStatusesAsked(int from) {
        Set<String> statuses = new HashSet<>();
        java.util.List<BackendStub.Request> all = app.backend.requests();
        for (BackendStub.Request r : all.subList(from, all.size())) {
            if (r.key.equals("meeting.example/api/AppMeet/MeetUserPageList") && "7".equals(r.param("MeetId"))) {
                statuses.add(r.param("SignStatus"));
            }
        }
        return statuses;
    }
}
