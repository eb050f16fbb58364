/*
 * Drives an admin through creating a meeting end to end under Robolectric: from the home hub into
 * the create screen, through every picker, the participant picker returning a result, and a file
 * attachment uploaded to the stub backend. Each backend call is answered by the BackendStub
 * replies set up first. At the end the test parses the recorded MeetCreate request body to check
 * every field the screens gathered. clickRow and findRecycler locate and tap RecyclerView rows,
 * and the detail and plan tests reuse findRecycler.
 */
package com.example.module_meeting;

import android.app.Activity;
import android.content.Intent;

import com.example.module.home.HomeScreens;
import com.example.module.main.MainActivity;
import com.example.module_meeting.activity.MeetingCreateActivity;
import com.example.module_meeting.activity.MeetingForManagerActivity;
import com.example.module_meeting.activity.MeetingGroupAndUserListActivity;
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

import java.io.File;
import java.io.FileOutputStream;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetingCreateTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Loads the shared canned replies; each test's reply calls then set or replace single
        // endpoints, as the second GetGroupList reply later does.
        app.backend.load(new File("stubs/backend/example"));
        // Logs in as admin 2001 of group 12; the user fields are passed as a JSON fragment without
        // enclosing braces.
        app.logIn("\"UserId\":\"2001\",\"Username\":\"李书记\",\"Roles\":\"admin\",\"GroupId\":\"12\",\"GroupName\":\"第一党支部\"");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void adminCreatesMeetingWithParticipantAndAttachment() throws Exception {
        BackendStub backend = app.backend;
        // Group lists are stubbed on two hosts, one for the common party-group picker and one for
        // the participant picker.
        backend.reply("api.example/api/mobile/GetGroupList",
                "{\"Type\":1,\"Data\":{\"GroupInfoList\":[{\"UserGroupId\":15,\"UserGroupName\":\"第二党小组\",\"ChildCount\":0}]}}");
        backend.reply("meeting.example/api/mobile/GetGroupList",
                "{\"Type\":1,\"Data\":{\"GroupInfoList\":[{\"UserGroupId\":15,\"UserGroupName\":\"第二党小组\"}]}}");
        backend.reply("meeting.example/api/AppMeet/UserList",
                "{\"Type\":1,\"Data\":{\"rows\":[{\"UserId\":1001,\"UserName\":\"张三\",\"Account\":\"zhangsan\"},{\"UserId\":1002,\"UserName\":\"李四\",\"Account\":\"lisi\"}]}}");
        backend.reply("meeting.example/api/AppFile/UploadAttachment",
                "{\"Type\":1,\"Data\":{\"Url\":\"Upload/Meet/agenda.pdf\",\"Size\":\"12KB\"}}");
        backend.reply("meeting.example/api/AppMeet/MeetCreate", "{\"Type\":1,\"Message\":\"创建成功\"}");

        // the hub's 发布会议 tile
        MainActivity main = app.startMain().get();
        // nextStarted yields the intent the tap started, and launch brings that activity up, so
        // each screen is entered in two steps.
        HomeScreens.tap(main, "三会一课");
        Activity hub = AppDriver.launch(AppDriver.nextStarted()).get();
        hub.findViewById(R.id.rl_meeting_create).performClick();
        Intent toCreate = AppDriver.nextStarted();
        assertEquals(MeetingCreateActivity.class.getName(), toCreate.getComponent().getClassName());
        final Activity create = AppDriver.launch(toCreate).get();
        // Waits for the room list request so the place wheel used later has its items.
        AppDriver.await(() -> backend.last("meeting.example/api/AppMeet/GetGroupRoomList") != null);

        // party group through the common group picker
        MeetingUi.tap(create, R.id.meet_NameofParty_tv);
        final Activity groups = AppDriver.launch(AppDriver.nextStarted()).get();
        AppDriver.await(() -> AppDriver.screenText(groups).contains("第二党小组"));
        android.widget.ListView groupList = groups.findViewById(R.id.common_group_list);
        // Item click on the first row; getChildAt(0) exists only once the list is laid out, which
        // the wait above ensures.
        groupList.performItemClick(groupList.getChildAt(0), 0, 0);
        // The choice comes back to the create screen asynchronously, hence another wait.
        AppDriver.await(() -> "第二党小组".equals(MeetingUi.text(create, R.id.meet_NameofParty_tv)));

        // each picker has its own list: the type wheel turned to its end stops at the last meeting type
        MeetingUi.tap(create, R.id.meet_type_tv);
        // 99 is past the end of the type list, so the wheel stops on its last item, 党课, which is
        // sent as TypeId 4.
        MeetingUi.pick(99);
        assertEquals("党课", MeetingUi.text(create, R.id.meet_type_tv));
        MeetingUi.type(create, R.id.meet_theme_tv, "支部党员大会：年度总结");
        MeetingUi.tap(create, R.id.meet_date_meeting_tv);
        // Wheel indexes, not values: year index 130 counted from 1900, month index 5 and day index
        // 19 give 2030-06-20, as the StartTime assertion shows.
        MeetingUi.pick(2030 - 1900, 5, 19);
        MeetingUi.tap(create, R.id.meet_start_time_tv);
        MeetingUi.pick(9, 0);
        MeetingUi.tap(create, R.id.meet_stop_time_tv);
        MeetingUi.pick(11, 30);
        MeetingUi.tap(create, R.id.meet_meet_place_tv);
        MeetingUi.pick(1);
        MeetingUi.type(create, R.id.et_issues, "总结全年工作");

        // participants: into the group, tick 张三, back out with the choice
        MeetingUi.tap(create, R.id.tv_select_join_meeting);
        // Peeks rather than takes, so the start stays queued for MeetingUi.answer, which consumes
        // it when delivering the picker's result.
        Intent toPicker = shadowOf(create).peekNextStartedActivityForResult().intent;
        assertEquals(MeetingGroupAndUserListActivity.class.getName(), toPicker.getComponent().getClassName());
        final Activity picker = AppDriver.launch(toPicker).get();
        AppDriver.await(() -> AppDriver.screenText(picker).contains("第二党小组"));
        // Swapped before entering the group, so the group lookup inside it finds no subgroups and
        // the picker lists the group's users.
        backend.reply("meeting.example/api/mobile/GetGroupList", "{\"Type\":1,\"Data\":{\"GroupInfoList\":[]}}");
        clickRow(picker, 0);
        AppDriver.await(() -> AppDriver.screenText(picker).contains("张三"));
        // The users request carries the id of the group that was opened.
        assertEquals("15", backend.last("meeting.example/api/AppMeet/UserList").param("GroupId"));
        AppDriver.savePng(picker, new File("target/meeting-picker.png"));
        ((android.widget.CheckBox) MeetingUi.findText(picker.getWindow().getDecorView(), "张三")
                .getRootView().findViewById(R.id.meeting_user_checkbox)).performClick();
        picker.findViewById(R.id.tv_title_back).performClick();
        // The condition holds at once, so this only settles the first back tap, which leaves the
        // group level; the second back tap finishes the picker.
        AppDriver.await(() -> true);
        picker.findViewById(R.id.tv_title_back).performClick();
        assertTrue(picker.isFinishing());
        // Hands the finished picker's result code and intent to the create screen as the system
        // would.
        MeetingUi.answer(create, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Each chosen name is followed by a comma, so one participant shows as 张三,.
        assertEquals("张三,", MeetingUi.text(create, R.id.tv_select_join_meeting));

        MeetingUi.tap(create, R.id.tv_select_sign_type);
        MeetingUi.pick(1);
        assertEquals("电子签到", MeetingUi.text(create, R.id.tv_select_sign_type));

        // an attachment from the host's file picker, uploaded for real
        File agenda = new File(create.getCacheDir(), "agenda.pdf");
        try (FileOutputStream out = new FileOutputStream(agenda)) {
            out.write("%PDF-1.4 agenda".getBytes("UTF-8"));
        }
        MeetingUi.tap(create, R.id.iv_meeting_file);
        // Answers the create screen's file request with this file's Uri, after which the screen
        // uploads it.
        MeetingUi.pickFile(create, agenda);
        AppDriver.await(() -> AppDriver.screenText(create).contains("agenda.pdf"));
        // The file's bytes in the upload body show the file was read and sent, not only named.
        assertTrue(backend.last("meeting.example/api/AppFile/UploadAttachment").body.contains("%PDF-1.4 agenda"));
        AppDriver.savePng(create, new File("target/meeting-create.png"));

        MeetingUi.tap(create, R.id.meet_send_out);
        // The create screen finishes once the successful MeetCreate reply is handled.
        AppDriver.await(create::isFinishing);
        JsonObject sent = new JsonParser().parse(backend.last("meeting.example/api/AppMeet/MeetCreate").body).getAsJsonObject();
        assertEquals("支部党员大会：年度总结", sent.get("MeetName").getAsString());
        assertEquals("4", sent.get("TypeId").getAsString());
        assertEquals("15", sent.get("GroupId").getAsString());
        assertEquals("2", sent.get("RoomId").getAsString());
        // Date from the date wheel and times from the start and stop wheels, sent with seconds.
        assertEquals("2030-06-20 09:00:00", sent.get("StartTime").getAsString());
        assertEquals("2030-06-20 11:30:00", sent.get("EndTime").getAsString());
        assertEquals("12", sent.get("SignTypeId").getAsString());
        assertEquals("1", sent.get("Status").getAsString());
        assertEquals(1001, sent.getAsJsonArray("UserNamedList").get(0).getAsJsonObject().get("UserId").getAsInt());
        // The attachment carries the Url from the stubbed upload reply, not the local path.
        assertEquals("Upload/Meet/agenda.pdf", sent.getAsJsonArray("AttachList").get(0).getAsJsonObject().get("Url").getAsString());
    }

    /**
     * Taps the row at an adapter position in the first RecyclerView of the window, then lets the
     * click's work run. findViewHolderForAdapterPosition gives null for a row not yet bound, so
     * the caller must have waited for the list.
     */
    private static void clickRow(Activity activity, int position) {
        android.support.v7.widget.RecyclerView list = findRecycler(activity.getWindow().getDecorView());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppDriver.await(() -> true);
    }

    /**
     * Depth-first search returning the first RecyclerView met, or null if there is none; unlike
     * Screens.withText it ignores visibility.
     */
    static android.support.v7.widget.RecyclerView findRecycler(android.view.View view) {
        if (view instanceof android.support.v7.widget.RecyclerView) {
            return (android.support.v7.widget.RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.support.v7.widget.RecyclerView found = findRecycler(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
