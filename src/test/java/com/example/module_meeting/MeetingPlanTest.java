/*
 * Runs the meeting-plan flow from both sides against the stub backend: a unit user fills in and
 * sends a plan from the hub, and an admin opens the unreviewed plan, follows its participants link
 * and rejects it with a reason. setUp stubs the plan list and the plan detail with the same plan,
 * Id 21, so both tests see it. Each test ends by parsing the recorded request body and checking
 * the fields the screens produced.
 */
package com.example.module_meeting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.module.main.MainActivity;
import com.example.module_meeting.activity.MeetingForManagerActivity;
import com.example.module_meeting.activity.MeetingJoinUserListActivity;
import com.example.module_meeting.activity.MeetingPlanCreateActivity;
import com.example.module_meeting.activity.MeetingPlanDetailActivity;
import com.example.stubs.BackendStub;
import com.example.zkdj.AppDriver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetingPlanTest {

    /**
     * One list entry, plan 21, with Status 4; both tests wait for its theme on the plans screen.
     */
    private static final String PLANS = "{\"Type\":1,\"Data\":{\"List\":[{\"Id\":21,\"Theme\":\"党小组会：学习讨论\","
            + "\"RoomName\":\"第二会议室\",\"StartTime\":\"2030-06-03 14:00:00\",\"EndTime\":\"2030-06-03 15:00:00\",\"Status\":4}]}}";
    /**
     * Detail of the same plan, created by user 3001 with EditFlag set; times use the
     * /Date(milliseconds)/ form.
     */
    private static final String PLAN = "{\"Id\":21,\"Theme\":\"党小组会：学习讨论\",\"PartyName\":\"第二党小组\",\"GroupId\":15,"
            + "\"TypeId\":3,\"TypeName\":\"党小组会\",\"RoomId\":2,\"RoomName\":\"第二会议室\",\"StartTime\":\"/Date(1906725600000)/\","
            + "\"EndTime\":\"/Date(1906729200000)/\",\"Contacts\":\"王五\",\"PhoneNum\":\"13900000000\",\"Content\":\"讨论学习计划\","
            + "\"Remark\":null,\"UserId\":3001,\"Status\":4,\"EditFlag\":true,\"AttachList\":[]}";

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.backend.load(new File("stubs/backend/example"));
        app.backend.reply("meeting.example/api/AppMeet/MeetPlanPageList", PLANS);
        // Both tests read these two replies, and each test adds the endpoints only it needs.
        app.backend.reply("meeting.example/api/AppMeet/MeetPlanDetail", PLAN);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void unitUserSendsPlanForReview() throws Exception {
        // Unit user 3001, the same id as the plan's creator in PLAN.
        app.logIn("\"UserId\":\"3001\",\"Username\":\"王五\",\"Roles\":\"unit\",\"GroupId\":\"12\",\"GroupName\":\"第一党支部\"");
        app.backend.reply("api.example/api/mobile/GetGroupList",
                "{\"Type\":1,\"Data\":{\"GroupInfoList\":[{\"UserGroupId\":15,\"UserGroupName\":\"第二党小组\",\"ChildCount\":0}]}}");
        app.backend.reply("meeting.example/api/AppMeet/MeetPlanCreate", "{\"Type\":1,\"Message\":\"ok\"}");
        MainActivity main = app.startMain().get();
        Activity hub = AppDriver.launch(new Intent(main, MeetingForManagerActivity.class)).get();
        hub.findViewById(R.id.rl_meeting_plan).performClick();
        final Activity plans = AppDriver.launch(AppDriver.nextStarted()).get();
        AppDriver.await(() -> AppDriver.screenText(plans).contains("党小组会：学习讨论"));
        AppDriver.savePng(plans, new File("target/meeting-plans.png"));

        plans.findViewById(R.id.iv_add_plan).performClick();
        Intent toCreate = AppDriver.nextStarted();
        assertEquals(MeetingPlanCreateActivity.class.getName(), toCreate.getComponent().getClassName());
        final Activity create = AppDriver.launch(toCreate).get();
        // The group-room and enumtype requests must both have gone out before the place and type
        // wheels are used.
        AppDriver.await(() -> app.backend.last("meeting.example/api/AppMeet/GetGroupRoomList") != null
                && app.backend.last("meeting.example/api/admin/appcommon/enumtype") != null);
        // The condition holds at once; this only lets the replies to those requests be applied
        // before the pickers open.
        AppDriver.await(() -> true);

        MeetingUi.tap(create, R.id.meet_NameofPartyOrganization_tv);
        final Activity groups = AppDriver.launch(AppDriver.nextStarted()).get();
        AppDriver.await(() -> AppDriver.screenText(groups).contains("第二党小组"));
        ListView groupList = groups.findViewById(R.id.common_group_list);
        // First row of the common group picker, the only group stubbed above.
        groupList.performItemClick(groupList.getChildAt(0), 0, 0);
        AppDriver.await(() -> "第二党小组".equals(MeetingUi.text(create, R.id.meet_NameofPartyOrganization_tv)));

        MeetingUi.tap(create, R.id.meet_Typeofmeeting_tv);
        // Type index 2, sent as TypeId 3.
        MeetingUi.pick(2);
        MeetingUi.type(create, R.id.meet_theme_tv, "党小组会：学习讨论");
        MeetingUi.tap(create, R.id.meet_Dateofmeeting_tv);
        // Year index 130 from 1900, month index 5 and day index 2 give 2030-06-03, as StartTime
        // shows.
        MeetingUi.pick(2030 - 1900, 5, 2);
        MeetingUi.tap(create, R.id.meet_starttime_tv);
        MeetingUi.pick(14, 0);
        MeetingUi.tap(create, R.id.meet_stoptime_tv);
        MeetingUi.pick(15, 0);
        MeetingUi.tap(create, R.id.meet_Meetingplace_tv);
        MeetingUi.pick(1);
        MeetingUi.type(create, R.id.et_meeting_contact, "王五");
        MeetingUi.type(create, R.id.et_meeting_phone, "13900000000");
        MeetingUi.type(create, R.id.et_issues, "讨论学习计划");
        AppDriver.savePng(create, new File("target/meeting-plan-create.png"));
        MeetingUi.tap(create, R.id.meet_send_out);
        AppDriver.await(create::isFinishing);

        // Plan times are sent without seconds, unlike the meeting create request.
        JsonObject sent = new JsonParser().parse(app.backend.last("meeting.example/api/AppMeet/MeetPlanCreate").body).getAsJsonObject();
        assertEquals("党小组会：学习讨论", sent.get("Theme").getAsString());
        assertEquals("3", sent.get("TypeId").getAsString());
        assertEquals("15", sent.get("GroupId").getAsString());
        assertEquals("2", sent.get("RoomId").getAsString());
        assertEquals("2030-06-03 14:00", sent.get("StartTime").getAsString());
        assertEquals("2030-06-03 15:00", sent.get("EndTime").getAsString());
        assertEquals("王五", sent.get("Contacts").getAsString());
        // A new plan is sent with Status 4, the same status the approver's list asks for.
        assertEquals("4", sent.get("Status").getAsString());
    }

    @Test
    public void approverRejectsPlanWithRemark() throws Exception {
        // Admin 2001, not the plan's creator.
        app.logIn("\"UserId\":\"2001\",\"Username\":\"李书记\",\"Roles\":\"admin\"");
        app.backend.reply("meeting.example/api/AppMeet/MeetPlanAudit", "{\"Type\":1,\"Message\":\"ok\"}");
        MainActivity main = app.startMain().get();
        Activity hub = AppDriver.launch(new Intent(main, MeetingForManagerActivity.class)).get();
        hub.findViewById(R.id.rl_meeting_plan).performClick();
        final Activity plans = AppDriver.launch(AppDriver.nextStarted()).get();
        AppDriver.await(() -> AppDriver.screenText(plans).contains("党小组会：学习讨论"));
        // Opening the plans screen sent a list request with Status 4 among its requests.
        assertTrue(app.backend.requests().stream().anyMatch(r -> r.key.equals("meeting.example/api/AppMeet/MeetPlanPageList")
                && "4".equals(r.param("Status"))));

        android.support.v4.view.ViewPager pager = plans.findViewById(R.id.meeting_plan_viewpager);
        // The first page's fragment, whose first row is plan 21; relies on getItem returning the
        // attached instance.
        android.support.v4.app.Fragment unreviewed = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        MeetingCreateTest.findRecycler(unreviewed.getView()).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.content_view_plan).performClick();
        Intent toDetail = AppDriver.nextStarted();
        assertEquals(MeetingPlanDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        // The logged-in admin differs from the plan's UserId 3001, and the row passes isCreateByMe
        // 2.
        assertEquals(2, toDetail.getIntExtra("isCreateByMe", 0));
        final Activity detail = AppDriver.launch(toDetail).get();
        AppDriver.await(() -> AppDriver.screenText(detail).contains("讨论学习计划"));
        // The detail asks for the plan id taken from the row.
        assertEquals("21", app.backend.last("meeting.example/api/AppMeet/MeetPlanDetail").param("Id"));
        // The bottom bar shows before the decision and is hidden after it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());
        AppDriver.savePng(detail, new File("target/meeting-plan-detail.png"));
        // On the detail the organization line opens the joined-user list for this plan rather than
        // a picker.
        detail.findViewById(R.id.meet_NameofPartyOrganization_tv).performClick();
        Intent toJoined = AppDriver.nextStarted();
        assertEquals(MeetingJoinUserListActivity.class.getName(), toJoined.getComponent().getClassName());
        assertEquals("21", toJoined.getStringExtra("meetingId"));

        detail.findViewById(R.id.ll_nopass).performClick();
        // Rejecting asks for a reason in a dialog with an edit field.
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.edt_content)).setText("会议室已被占用");
        reason.findViewById(R.id.btn_yes).performClick();
        // Waits for the toast the screen shows after the MeetPlanAudit reply.
        AppDriver.await(() -> "审核完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());
        JsonObject sent = new JsonParser().parse(app.backend.last("meeting.example/api/AppMeet/MeetPlanAudit").body).getAsJsonObject();
        // The audit body uses a lower-case id key, Status 3 for this rejection and the typed
        // reason as Remark.
        assertEquals("21", sent.get("id").getAsString());
        assertEquals("3", sent.get("Status").getAsString());
        assertEquals("会议室已被占用", sent.get("Remark").getAsString());
    }
}
