/*
 * Covers the volunteer module's activity screens for a logged-in user whose Roles is not empty.
 * setUp also scripts the two option lists that the forms load from the service host: activity
 * types from VolunteerTest.TYPES and the sign-in methods. One test fills and submits the publish
 * form, choosing every dropdown through pick and withText. Another opens my activities through an
 * ARouter path and checks that a 401 reply brings up the relogin dialog. The last switches the
 * list's tabs, edits one entry and deletes another, reading the sent bodies as JSON field by
 * field.
 */
package com.example.module_volunteer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.main.MainActivity;
import com.example.module_volunteer.activity.AddVolActiveActivity;
import com.example.module_volunteer.activity.EditVolActiveActivity;
import com.example.module_photowall.FromHome;
import com.example.zkdj.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VolActiveTest {

    /**
     * Two hosts are used. MINE is on the app host, while SERVICE is the prefix on the service host
     * for publish, edit, delete and the forms' option lists.
     */
    static final String MINE = "www.volunteer-app.example/api/AppActivity/MyActivityList";
    static final String SERVICE = "www.volunteer-service.example/api/";

    private AppDriver app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // an organiser: users with roles may publish
        app.logIn("\"UserId\":\"1001\",\"Username\":\"张三\",\"Roles\":\"管理员\"");
        main = app.startMain();
        app.backend.reply(SERVICE + "AppEnum/GetEnumList", VolunteerTest.TYPES);
        // Sign-in methods come as Text and Href pairs. The untouched picker keeps the first, Href
        // 1, so the publish test expects 扫码签到 and a SignInType of 1.
        app.backend.reply(SERVICE + "admin/appcommon/enumtype",
                "[{\"Text\":\"扫码签到\",\"Href\":\"1\"},{\"Text\":\"刷脸签到\",\"Href\":\"2\"},{\"Text\":\"扫码+刷脸\",\"Href\":\"3\"}]");
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        app.close();
    }

    /**
     * Searches the view tree depth first for the first TextView whose text equals text, checking a
     * view before its children. It returns null when nothing matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a field that opens a picker, then the picker's 确定 (its wheel left where it opened). */
    private static void pick(Activity form, int field) {
        form.findViewById(field).performClick();
        // The latest dialog is taken to be the picker that the click opened. Idling the main
        // looper afterwards runs the work the confirm queued before the caller reads the field.
        Dialog picker = ShadowDialog.getLatestDialog();
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publishAnActivity() throws Exception {
        // Creation goes to the service host. The list screen's own type and page requests go to
        // the app host, so each host gets a type reply.
        final String create = SERVICE + "AppActivity/ActivityCreate";
        app.backend.reply("www.volunteer-app.example/api/AppEnum/GetEnumList", VolunteerTest.TYPES);
        app.backend.reply("www.volunteer-app.example/api/AppActivity/ActivityPageList", VolunteerTest.activities("清洁家园"));
        app.backend.reply(create, "{\"Type\":1,\"Message\":\"发布成功\"}");
        Activity list = AppDriver.launch(FromHome.open(main.get(), "活动报名")).get();
        assertTrue(list.findViewById(R.id.submitActiveLat).isShown());
        list.findViewById(R.id.submitActiveLat).performClick();
        Intent add = AppDriver.nextStarted();
        assertEquals(AddVolActiveActivity.class.getName(), add.getComponent().getClassName());
        final Activity form = AppDriver.launch(add).get();
        // The form requests both option lists when it opens. Waiting for both requests and then
        // idling 100 ms lets the replies arrive before any picker opens.
        AppDriver.await(() -> app.backend.last(SERVICE + "admin/appcommon/enumtype") != null
                && app.backend.last(SERVICE + "AppEnum/GetEnumList") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        ((EditText) form.findViewById(R.id.addActiveNameEt)).setText("植树节义务植树");
        ((EditText) form.findViewById(R.id.addActivePlaceEt)).setText("沙河公园");
        ((EditText) form.findViewById(R.id.addActiveHostUnitEt)).setText("第一党支部");
        ((EditText) form.findViewById(R.id.addActiveLimitNumberEt)).setText("40");
        ((EditText) form.findViewById(R.id.addActiveContentEt)).setText("自带铁锹");
        // Each pick keeps the picker's starting choice, so the first type and the first sign-in
        // method are chosen, and each date is wherever its wheel starts.
        pick(form, R.id.addActiveTypeTv);
        pick(form, R.id.addActiveStartDateTv);
        pick(form, R.id.addActiveEndDateTv);
        pick(form, R.id.addActiveSignStartDateTv);
        pick(form, R.id.addActiveSignEndDateTv);
        pick(form, R.id.addActiveSignTypeTv);
        assertEquals("活动报名", ((TextView) form.findViewById(R.id.addActiveTypeTv)).getText().toString());
        assertEquals("扫码签到", ((TextView) form.findViewById(R.id.addActiveSignTypeTv)).getText().toString());
        AppDriver.savePng(form, new File("target/volunteer-add.png"));

        form.findViewById(R.id.addActiveSubmitTv).performClick();
        AppDriver.await(() -> form.isFinishing());
        JSONObject sent = new JSONObject(app.backend.last(create).body);
        assertEquals("植树节义务植树", sent.getString("Name"));
        // TypeId and SignInType are the ids behind those first choices, and both are 1.
        assertEquals("1", sent.getString("TypeId"));
        assertEquals("1", sent.getString("SignInType"));
        assertEquals("40", sent.getString("LimitNumber"));
        // The start date is checked only for its shape, four-digit year to minutes, because its
        // value is wherever the wheel opened.
        assertTrue(sent.getString("StartDate").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }

    /**
     * Two full entries and eight more rows from more(8), ten in all. Entry 21 has SignInType 3 and
     * a lowercase limitNumber of 30, which the edit test expects back as LimitNumber.
     */
    static final String MY_LIST = "{\"Type\":1,\"Message\":\"\",\"Data\":{\"List\":["
            + "{\"Id\":21,\"Name\":\"清洁家园\",\"TypeId\":1,\"TypeName\":\"活动报名\",\"CreatedDate\":\"2024-06-01 10:00:00\","
            + "\"SignUserCount\":5,\"Place\":\"七一广场\",\"HostUnit\":\"第一党支部\",\"Content\":\"打扫广场\",\"limitNumber\":\"30\","
            + "\"StartDate\":\"2024-06-10 08:00\",\"EndDate\":\"2024-06-10 11:00\",\"SignStartDate\":\"2024-06-01 08:00\","
            + "\"SignEndDate\":\"2024-06-09 18:00\",\"SignInType\":3},"
            + "{\"Id\":22,\"Name\":\"重阳敬老\",\"TypeId\":2,\"TypeName\":\"志愿服务\",\"CreatedDate\":\"2024-06-02 10:00:00\",\"SignUserCount\":0}"
            + more(8) + "]}}";

    /** Rows that fill the first page, so that its end (which loads the next) is off the screen. */
    static String more(int count) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Ids run from 30 upward, one per row, so more(8) adds ids 30 to 37. Each row starts
            // with a comma so it can follow the fixed entries directly.
            rows.append(",{\"Id\":").append(30 + i).append(",\"Name\":\"往期活动").append(i)
                    .append("\",\"TypeName\":\"社区活动\",\"CreatedDate\":\"2024-05-01 10:00:00\"}");
        }
        return rows.toString();
    }

    @Test
    public void anExpiredLogInOnMyActivitiesAsksToLogInAgain() throws Exception {
        // A reply whose Type is 401 with a message is what the relogin check below expects to be
        // answered with a dialog.
        app.backend.reply(MINE, "{\"Type\":401,\"Message\":\"未登录\"}");
        ARouter.getInstance().build("/volunteer/VolActiveActivity").navigation(main.get());
        AppDriver.launch(AppDriver.nextStarted());
        // The dialog appears only after the reply is handled, so the latest dialog is polled until
        // it exists and is showing.
        AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("登录已过期，请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void myActivitiesTabsEditAndDelete() throws Exception {
        final String edit = SERVICE + "AppActivity/ActivityEdit";
        final String delete = SERVICE + "AppActivity/ActivityDelete";
        app.backend.reply(MINE, MY_LIST);
        app.backend.reply(edit, "{\"Type\":1,\"Message\":\"修改成功\"}");
        app.backend.reply(delete, "{\"Type\":1,\"Message\":\"删除成功\"}");
        // as the me tab's service list (PersonServiceAdapter) opens it
        ARouter.getInstance().build("/volunteer/VolActiveActivity").navigation(main.get());
        final ActivityController<Activity> screen = AppDriver.launch(AppDriver.nextStarted());
        final Activity mine = screen.get();
        final RecyclerView rows = VolunteerTest.recycler(mine.findViewById(R.id.volunteerListView));
        AppDriver.await(() -> rows.getChildCount() >= 2);
        // The default tab asks with Status 4 and an empty IsSign.
        assertEquals("4", app.backend.last(MINE).param("Status"));
        assertEquals("", app.backend.last(MINE).param("IsSign"));
        assertTrue(AppDriver.screenText(mine).contains("活动报名 | 2024-06-01"));
        AppDriver.savePng(mine, new File("target/volunteer-mine.png"));

        // the signed-up tab, and back
        ViewGroup strip = (ViewGroup) ((ViewGroup) mine.findViewById(R.id.activeflgTabs)).getChildAt(0);
        // The tab strip is the first child of the tabs view. The second tab sends IsSign true with
        // an empty Status, and going back restores the empty IsSign and refills the rows.
        strip.getChildAt(1).performClick();
        AppDriver.await(() -> app.backend.sent(MINE, "IsSign", "true"));
        assertEquals("", app.backend.last(MINE).param("Status"));
        strip.getChildAt(0).performClick();
        AppDriver.await(() -> app.backend.sent(MINE, "IsSign", "") && rows.getChildCount() >= 2);

        // edit the first
        rows.getChildAt(0).findViewById(R.id.activeEditTv).performClick();
        Intent editIntent = AppDriver.nextStarted();
        assertEquals(EditVolActiveActivity.class.getName(), editIntent.getComponent().getClassName());
        // The list is paused while the edit form is in front and resumed once it finishes.
        screen.pause();
        final Activity form = AppDriver.launch(editIntent).get();
        assertEquals("七一广场", ((EditText) form.findViewById(R.id.addActivePlaceEt)).getText().toString());
        assertEquals("2024-06-10 08:00", ((TextView) form.findViewById(R.id.addActiveStartDateTv)).getText().toString());
        // The sign type label appears only once the option list has arrived, hence the wait. Entry
        // 21's SignInType 3 maps to 扫码+刷脸.
        AppDriver.await(() -> "扫码+刷脸".equals(((TextView) form.findViewById(R.id.addActiveSignTypeTv)).getText().toString()));
        ((EditText) form.findViewById(R.id.addActiveNameEt)).setText("清洁家园（第二期）");
        form.findViewById(R.id.addActiveSubmitTv).performClick();
        AppDriver.await(() -> form.isFinishing());
        JSONObject sent = new JSONObject(app.backend.last(edit).body);
        // The edit body carries entry 21's Id and its unchanged fields along with the new name.
        assertEquals(21, sent.getInt("Id"));
        assertEquals("清洁家园（第二期）", sent.getString("Name"));
        assertEquals("1", sent.getString("TypeId"));
        assertEquals("30", sent.getString("LimitNumber"));
        screen.resume();

        // delete the second after confirming
        AppDriver.await(() -> rows.getAdapter().getItemCount() == 11 && rows.getChildCount() >= 2);
        rows.getChildAt(1).findViewById(R.id.activeDeleteTv).performClick();
        // The delete asks for confirmation first, and only the dialog's confirm button sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_delete).performClick();
        AppDriver.await(() -> app.backend.last(delete) != null);
        // The ids go out as strings in an array, although the list gave entry 22 a numeric Id.
        assertEquals("{\"ids\":[\"22\"]}", app.backend.last(delete).body);
        AppDriver.await(() -> rows.getAdapter().getItemCount() == 10);
        // The deleted entry must be gone from the screen text, not only from the adapter count.
        assertFalse(AppDriver.screenText(mine).contains("重阳敬老"));
    }
}
