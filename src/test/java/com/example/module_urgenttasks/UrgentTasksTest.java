/*
 * Robolectric tests that drive the urgent-task screens as an admin. They cover publishing, drafts,
 * editing, manual lamps, supplements, and the management and statistics lists. Each test stubs
 * backend replies by endpoint key and walks the screens with Screens.click. next() launches
 * whatever intent the last action started. Each test then checks toasts and the JSON body or
 * parameters the app sent. setUp stubs the contact, group-tree, supplement and upload replies the
 * tests share. Each test adds the list replies it needs before the screen that loads them opens.
 */
package com.example.module_urgenttasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.example.module.main.MainActivity;
import com.example.module_urgenttasks.activity.ModifySupplementTasksActivity;
import com.example.module_urgenttasks.activity.ModifyTaskActivity;
import com.example.module_urgenttasks.activity.ReleaseTasksActivity;
import com.example.module_urgenttasks.activity.SupplementTasksActivity;
import com.example.module_urgenttasks.activity.SupplementTasksDetailsActivity;
import com.example.module_urgenttasks.activity.TaskDetailsActivity;
import com.example.zkdj.AppDriver;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The urgent-task jobs as an admin does them, from the home menu's "紧急任务" entrance on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UrgentTasksTest {

    /**
     * HOME_LIST and MY_LIST differ only in host and are stubbed separately. The tests show the
     * task home and my tasks' first tab reading HOME_LIST, while the other my-tasks tabs read
     * MY_LIST.
     */
    static final String HOME_LIST = "tasks.example/api/AppTask/MyTaskPlanPageList";
    static final String MY_LIST = "www.tasks.example/api/AppTask/MyTaskPlanPageList";
    static final String MANAGE_LIST = "tasks.example/api/AppTask/TaskPlanPageList";
    static final String STAT_LIST = "www.tasksite.example/api/AppTask/TaskPlanPageList";
    static final String TREE = "api.example/api/mobile/GetGroupTreeList";
    static final String USERS = "api.example/api/AppMeet/UserList";
    static final String UPLOAD = "www.taskserver.example/api/AppFile/UploadAttachment";
    static final String CREATE = "www.tasks.example/api/AppTask/TaskPlanCreate";
    static final String EDIT = "www.taskserver.example/api/AppTask/TaskPlanEdit";
    static final String LIGHT = "www.taskserver.example/api/AppTask/ManualLight";
    static final String SUPPLIES = "www.taskserver.example/api/AppTask/TaskSupplyPlanPageList";
    static final String SUPPLY_CREATE = "www.taskserver.example/api/AppTask/TaskSupplyPlanCreate";
    static final String SUPPLY_EDIT = "www.taskserver.example/api/AppTask/TaskSupplyPlanEdit";

    private AppDriver app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // the device has its storage mounted, as the file picker's answer needs
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The contact picker gets three people with ids 11, 12 and 13 in this order. pickPeople's
        // row numbers and the names() assertions rely on row 0, 1 and 2 mapping to these ids.
        app.backend.reply(USERS, "{\"Type\":1,\"Data\":{\"rows\":[{\"UserId\":11,\"UserName\":\"王五\"},"
                + "{\"UserId\":12,\"UserName\":\"赵六\"},{\"UserId\":13,\"UserName\":\"孙七\"}]}}");
        // A single group with id 5. The management test expects this id as GroupId after tapping
        // the group in the side menu.
        app.backend.reply(TREE, "{\"Type\":1,\"Data\":[{\"GroupId\":5,\"ParentId\":1,\"Name\":\"机关党委\"}]}");
        // An empty supplement page by default, so task details load without rows. The
        // supplement-view test replaces it.
        app.backend.reply(SUPPLIES, "{\"Type\":1,\"Data\":{\"TotalCount\":0,\"List\":[]}}");
        // Every upload answers with this URL. The publish and supplement tests expect it back in
        // the AttachList they send.
        app.backend.reply(UPLOAD, "{\"Type\":1,\"Data\":{\"Url\":\"up/plan.txt\",\"Size\":\"12B\"}}");
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        app.close();
    }

    /** A task as the lists hand it out: manual lamps, one assignee (王五), one attachment. */
    static String task(int id, String name, int status) {
        // Only id, name and status vary. The fixed fields give lamp totals of one yellow and two
        // red, which the statistics test reads back. They also give one attachment whose URL the
        // edit test expects to survive unchanged.
        return "{\"Id\":" + id + ",\"Name\":\"" + name + "\",\"Content\":\"检查堤坝\",\"GroupName\":\"机关党委\","
                + "\"StartDate\":\"2030-01-01 08:00:00\",\"EndDate\":\"2030-01-05 18:00:00\",\"I_Light\":1,\"LightType\":2,"
                + "\"YellowDay\":0,\"YellowNum\":0,\"RedDay\":0,\"RedNum\":0,\"YellowSum\":1,\"RedSum\":2,\"I_SMS\":2,"
                + "\"Status\":" + status + ",\"UserNamedList\":[{\"UserId\":11,\"UserName\":\"王五\"}],"
                + "\"AttachList\":[{\"Name\":\"清单.doc\",\"Url\":\"up/list.doc\",\"Size\":\"1KB\"}]}";
    }

    static String list(String... tasks) {
        // Wraps the tasks in the paged envelope with TotalCount equal to the number passed.
        // Calling list() with no arguments yields an empty page with a count of 0.
        return "{\"Type\":1,\"Data\":{\"TotalCount\":" + tasks.length + ",\"List\":[" + String.join(",", tasks) + "]}}";
    }

    /** An admin logged in, then the task home through the home tab's "更多" and its "紧急任务". */
    private Activity home() {
        app.logIn("\"UserId\":\"1\",\"Username\":\"管理员\",\"Roles\":\"admin\"");
        main = app.startMain();
        AppDriver.await(() -> Screens.shows(main.get(), "更多"));
        Screens.click(main.get(), "更多");
        Activity functions = next();
        // the entrance sits in the last groups; the list is scrolled there as a finger would
        ((ExpandableListView) functions.findViewById(R.id.list_contact)).setSelectedGroup(6);
        // Waits until the entrance has a row view after the group selection, because Screens.find
        // only sees views that exist.
        AppDriver.await(() -> Screens.shows(functions, "紧急任务"));
        Screens.click(functions, "紧急任务");
        Activity home = next();
        // Requires the home's first list request and an activity that has not closed itself, so
        // callers begin on a loaded, live screen.
        AppDriver.await(() -> app.backend.last(HOME_LIST) != null && !home.isFinishing());
        return home;
    }

    /**
     * Launches the most recently started intent and returns the activity cast to the caller's
     * type. A wrong type fails with ClassCastException at the call site, and if nothing was
     * started the test fails with a plain message.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next() {
        Intent intent = AppDriver.nextStarted();
        if (intent == null) {
            throw new AssertionError("nothing started");
        }
        return (T) AppDriver.launch(intent).get();
    }

    /** Opens the contact picker from the given view and ticks the people at these rows. */
    static void pickPeople(Activity form, int viewId, int... rows) {
        form.findViewById(viewId).performClick();
        Activity people = next();
        // The last contact's name appearing shows the picker has loaded all three rows before any
        // of them is ticked.
        AppDriver.await(() -> Screens.shows(people, "孙七"));
        ListView list = people.findViewById(R.id.common_people_list);
        for (int row : rows) {
            shadowOf(list).performItemClick(row);
        }
        people.findViewById(R.id.common_people_ok).performClick();
        // Idling the main looper lets the picker's answer reach the form before the caller checks
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Answers the host's file picker with a file made here, as the picker would. */
    static void attach(Activity form, int viewId, String name) throws Exception {
        // A real file with fixed UTF-8 content is written in the form's cache dir, so the URI
        // handed back points at something readable.
        File file = new File(form.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("堤坝清单".getBytes("UTF-8"));
        }
        form.findViewById(viewId).performClick();
        // The form opens its picker for a result. That intent is taken from the shadow and
        // answered with RESULT_OK and the file's URI.
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The form lists the file by name once it has handled the result, and the await uses that
        // as its sign.
        AppDriver.await(() -> Screens.shows(form, name));
    }

    /**
     * Casts to EditText, so an id of another view type fails here. The text is set directly with
     * no typing events.
     */
    static void fill(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    static void fillTask(Activity form) {
        fill(form, R.id.edt_title, "防汛检查");
        // The start and end times are typed as text in minute precision rather than set through
        // any picker.
        fill(form, R.id.tv_starttime_right, "2030-01-01 08:00");
        fill(form, R.id.tv_endtime_right, "2030-01-05 18:00");
        fill(form, R.id.edt_task, "检查堤坝");
    }

    /**
     * Each user becomes its id followed by its name with nothing between, and users are separated
     * by single spaces. For example, ids 11 and 12 give two id-name pairs joined by one space. An
     * empty array gives an empty string, because trim drops the trailing space.
     */
    static String names(JSONArray users) throws Exception {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < users.length(); i++) {
            out.append(users.getJSONObject(i).getString("UserId")).append(users.getJSONObject(i).getString("UserName")).append(' ');
        }
        return out.toString().trim();
    }

    /**
     * Searches every recorded request, not only the last. Putting value first makes a missing
     * parameter compare false instead of throwing.
     */
    private boolean asked(String key, String param, String value) {
        return app.backend.requests().stream().anyMatch(r -> r.key.equals(key) && value.equals(r.param(param)));
    }

    /** My tasks, on the given tab, once its list has come. */
    private Activity myTasks(Activity home, String tab) {
        Screens.click(home, "我的任务");
        Activity mine = next();
        Screens.click(mine, tab);
        // The tests' list replies contain this task's name, so its appearance shows the tab's
        // reply has arrived.
        AppDriver.await(() -> Screens.shows(mine, "防汛检查"));
        return mine;
    }

    @Test
    public void publishToTwoContactsWithAnAttachment() throws Exception {
        app.backend.reply(HOME_LIST, list());
        Activity home = home();
        Screens.click(home, "发布任务");
        ReleaseTasksActivity release = next();
        fillTask(release);
        // The yes choice and the manual choice show up in the sent body as I_Light 1 and LightType
        // 2.
        Screens.click(release, "是");
        Screens.click(release, "手动");
        pickPeople(release, R.id.tv_select_person, 0, 1);
        assertTrue(Screens.shows(release, "王五   赵六"));
        attach(release, R.id.img_file, "plan.txt");
        // The upload body must carry a FileType part and the TaskPlan marker.
        assertTrue(app.backend.last(UPLOAD).body.contains("name=\"FileType\""));
        assertTrue(app.backend.last(UPLOAD).body.contains("TaskPlan"));
        AppDriver.savePng(release, new File("target/urgent/release.png"));

        app.backend.reply(CREATE, "{\"Type\":1}");
        Screens.click(release, "发布");
        AppDriver.await(release::isFinishing);
        assertEquals("添加任务成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = new JSONObject(app.backend.last(CREATE).body);
        // Status 1 is what publishing sends. The draft test below expects 2 for a saved draft.
        assertEquals("1", sent.getString("Status"));
        assertEquals("1", sent.getString("I_Light"));
        assertEquals("2", sent.getString("LightType"));
        assertEquals("11王五 12赵六", names(sent.getJSONArray("UserNamedList")));
        assertEquals("up/plan.txt", sent.getJSONArray("AttachList").getJSONObject(0).getString("Url"));
    }

    @Test
    public void draftSavedAndLaterPublished() throws Exception {
        app.backend.reply(HOME_LIST, list());
        Activity home = home();
        Screens.click(home, "发布任务");
        ReleaseTasksActivity release = next();
        fillTask(release);
        // Uses the form's other person control, picking only the third row.
        pickPeople(release, R.id.img_select_person, 2);
        app.backend.reply(CREATE, "{\"Type\":1}");
        Screens.click(release, "保存草稿");
        AppDriver.await(release::isFinishing);
        assertEquals("2", new JSONObject(app.backend.last(CREATE).body).getString("Status"));

        // the draft is under my tasks' first tab, "未提交"; its row opens the editor to publish it
        app.backend.reply(HOME_LIST, list(task(7, "防汛检查", 2)));
        Activity mine = myTasks(home, "未提交");
        // The first tab asks the home list key with Status 2, the same status the draft was saved
        // with.
        assertEquals("2", app.backend.last(HOME_LIST).param("Status"));
        AppDriver.savePng(mine, new File("target/urgent/drafts.png"));
        Screens.click(mine, "防汛检查");
        ModifyTaskActivity draft = next();
        assertTrue(Screens.shows(draft, "保存草稿"));
        app.backend.reply(EDIT, "{\"Type\":1}");
        Screens.click(draft, "发布");
        AppDriver.await(draft::isFinishing);
        assertEquals("任务发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = new JSONObject(app.backend.last(EDIT).body);
        assertEquals("7", sent.getString("Id"));
        assertEquals("1", sent.getString("Status"));
        // The editor works from the task as the list returned it, whose one assignee is id 11. It
        // does not use the person picked when the draft was saved.
        assertEquals("11王五", names(sent.getJSONArray("UserNamedList")));
    }

    @Test
    public void myTaskOpenedAndLitByHand() throws Exception {
        app.backend.reply(HOME_LIST, list());
        app.backend.reply(MY_LIST, list(task(7, "防汛检查", 1)));
        Activity mine = myTasks(home(), "我发布的");
        // The published tab asks with Status 4. asked() looks at every request to that key, not
        // only the latest.
        assertTrue(asked(MY_LIST, "Status", "4"));
        Screens.click(mine, "防汛检查");
        TaskDetailsActivity details = next();
        // Details request the task's supplements and show a progress dialog. The await needs both
        // the request and the dialog closing before the screen is read.
        AppDriver.await(() -> app.backend.last(SUPPLIES) != null && !details.dialog.isShowing());
        assertEquals("7", app.backend.last(SUPPLIES).param("TaskId"));
        assertTrue(Screens.shows(details, "王五"));
        assertTrue(Screens.shows(details, "清单.doc"));

        // The lamp count of 2 in this reply is the total the details screen must then show.
        app.backend.reply(LIGHT, "{\"LightType\":1,\"LightNum\":2}");
        Screens.click(details, "亮灯");
        Dialog lamp = ShadowDialog.getLatestDialog();
        // The left choice in the lamp dialog is sent as LightType 1 once confirmed.
        lamp.findViewById(R.id.img_left).performClick();
        lamp.findViewById(R.id.btn_yes).performClick();
        AppDriver.await(() -> Screens.shows(details, "总计：2次") && !details.dialog.isShowing());
        assertEquals("7", app.backend.last(LIGHT).param("TaskId"));
        assertEquals("1", app.backend.last(LIGHT).param("LightType"));
        AppDriver.savePng(details, new File("target/urgent/details.png"));
    }

    @Test
    public void supplementAddedWithAnAttachment() throws Exception {
        app.backend.reply(HOME_LIST, list());
        app.backend.reply(MY_LIST, list(task(7, "防汛检查", 1)));
        Activity mine = myTasks(home(), "与我相关");
        // The related-to-me tab asks with Status 3.
        assertTrue(asked(MY_LIST, "Status", "3"));
        Screens.click(mine, "防汛检查");
        TaskDetailsActivity details = next();
        details.findViewById(R.id.img_tasks_supplement).performClick();
        SupplementTasksActivity supplement = next();
        // The supplement form shows the parent task's start time without seconds.
        assertTrue(Screens.shows(supplement, "2030-01-01 08:00"));
        fill(supplement, R.id.edt_title_supplement, "第一次进展");
        fill(supplement, R.id.edt_content_supplement, "已检查三处");
        attach(supplement, R.id.img_file, "plan.txt");
        AppDriver.savePng(supplement, new File("target/urgent/supplement.png"));
        app.backend.reply(SUPPLY_CREATE, "{\"Type\":1}");
        Screens.click(supplement, "提交");
        AppDriver.await(supplement::isFinishing);
        assertEquals("添加补充任务成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = new JSONObject(app.backend.last(SUPPLY_CREATE).body);
        assertEquals("第一次进展", sent.getString("Name"));
        assertEquals("已检查三处", sent.getString("Content"));
        assertEquals("up/plan.txt", sent.getJSONArray("AttachList").getJSONObject(0).getString("Url"));
    }

    @Test
    public void rejectedSupplementKeepsTheForm() throws Exception {
        app.backend.reply(HOME_LIST, list());
        app.backend.reply(MY_LIST, list(task(7, "防汛检查", 1)));
        Activity mine = myTasks(home(), "与我相关");
        Screens.click(mine, "防汛检查");
        TaskDetailsActivity details = next();
        details.findViewById(R.id.img_tasks_supplement).performClick();
        SupplementTasksActivity supplement = next();
        fill(supplement, R.id.edt_title_supplement, "第一次进展");
        fill(supplement, R.id.edt_content_supplement, "已检查三处");
        // A Type of 0 is a refusal. The form must show the failure toast, close its progress
        // dialog and stay open, so what was typed is kept.
        app.backend.reply(SUPPLY_CREATE, "{\"Type\":0}");
        Screens.click(supplement, "提交");
        AppDriver.await(() -> "添加补充任务失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(supplement.dialog.isShowing());
        assertFalse(supplement.isFinishing());
    }

    @Test
    public void taskEditedWithOtherPeople() throws Exception {
        app.backend.reply(HOME_LIST, list());
        app.backend.reply(MY_LIST, list(task(7, "防汛检查", 1)));
        Activity mine = myTasks(home(), "我发布的");
        Screens.click(mine, "防汛检查");
        TaskDetailsActivity details = next();
        details.findViewById(R.id.img_tasks_continue).performClick();
        ModifyTaskActivity edit = next();
        assertTrue(Screens.shows(edit, "编辑"));
        // The editor is prefilled from the task, as its end time shown without seconds proves.
        assertTrue(Screens.shows(edit, "2030-01-05 18:00"));
        fill(edit, R.id.edt_title, "防汛复查");
        // 王五 is the one there was; 赵六 and 孙七 replace him
        pickPeople(edit, R.id.tv_select_person, 1, 2);
        app.backend.reply(EDIT, "{\"Type\":1}");
        Screens.click(edit, "保存");
        AppDriver.await(edit::isFinishing);
        JSONObject sent = new JSONObject(app.backend.last(EDIT).body);
        assertEquals("防汛复查", sent.getString("Name"));
        assertEquals("12赵六 13孙七", names(sent.getJSONArray("UserNamedList")));
        // The attachment was not touched, so the task's existing one is sent back unchanged.
        assertEquals("up/list.doc", sent.getJSONArray("AttachList").getJSONObject(0).getString("Url"));
    }

    @Test
    public void supplementViewedLitAndEdited() throws Exception {
        app.backend.reply(HOME_LIST, list());
        app.backend.reply(MY_LIST, list(task(7, "防汛检查", 1)));
        // A format template for one supplement, filled with id, name and status. Status 1 opens
        // read-only and status 2 opens the editor, as the row clicks below show.
        String supply = "{\"Id\":%d,\"Name\":\"%s\",\"Content\":\"已检查三处\",\"UserName\":\"王五\",\"GroupName\":\"机关党委\","
                + "\"Status\":%d,\"CreatedDate\":\"2030-01-02 09:00:00\",\"AttachList\":[{\"Name\":\"照片.doc\",\"Url\":\"up/p.doc\",\"Size\":\"2KB\"}]}";
        // Two supplements: id 31 with status 1 and id 32 with status 2.
        app.backend.reply(SUPPLIES, "{\"Type\":1,\"Data\":{\"TotalCount\":2,\"List\":["
                + String.format(supply, 31, "第一次进展", 1) + "," + String.format(supply, 32, "第二次进展", 2) + "]}}");
        Activity mine = myTasks(home(), "与我相关");
        Screens.click(mine, "防汛检查");
        TaskDetailsActivity details = next();
        AppDriver.await(() -> Screens.shows(details, "第二次进展"));
        ListView supplies = details.findViewById(R.id.recyclerView);

        // a submitted one opens read-only; lighting a lamp there comes back to the task's totals
        shadowOf(supplies).performItemClick(0);
        // This row starts its activity for a result, so the intent is read from the shadow and
        // launched by hand instead of through next().
        Intent open = shadowOf(details).getNextStartedActivityForResult().intent;
        SupplementTasksDetailsActivity view = (SupplementTasksDetailsActivity) AppDriver.launch(open).get();
        assertTrue(Screens.shows(view, "已检查三处"));
        assertTrue(Screens.shows(view, "照片.doc"));
        app.backend.reply(LIGHT, "{\"LightType\":2,\"LightNum\":3}");
        Screens.click(view, "亮灯");
        Dialog lamp = ShadowDialog.getLatestDialog();
        lamp.findViewById(R.id.img_right).performClick();
        lamp.findViewById(R.id.btn_yes).performClick();
        // The viewer's own total follows the lamp reply's count of 3.
        AppDriver.await(() -> Screens.shows(view, "总计：3次"));
        AppDriver.savePng(view, new File("target/urgent/supplement-view.png"));
        view.findViewById(R.id.img_back).performClick();
        // The viewer's result code and intent, set when it closed, are handed to the details
        // screen. Its total must then show the new count.
        shadowOf(details).receiveResult(open, shadowOf(view).getResultCode(), shadowOf(view).getResultIntent());
        assertTrue(Screens.shows(details, "总计：3次"));

        // a draft one opens in the editor
        shadowOf(supplies).performItemClick(1);
        ModifySupplementTasksActivity edit = next();
        assertEquals("第二次进展", ((EditText) edit.findViewById(R.id.edt_title_supplement)).getText().toString());
        fill(edit, R.id.edt_content_supplement, "已检查五处");
        app.backend.reply(SUPPLY_EDIT, "{\"Type\":1}");
        Screens.click(edit, "提交");
        AppDriver.await(edit::isFinishing);
        assertEquals("修改补充任务成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = new JSONObject(app.backend.last(SUPPLY_EDIT).body);
        // The edit keeps supplement id 32 and task id 7, and submits with Status 1.
        assertEquals("32", sent.getString("Id"));
        assertEquals("7", sent.getString("TaskId"));
        assertEquals("已检查五处", sent.getString("Content"));
        assertEquals("1", sent.getString("Status"));
    }

    @Test
    public void managementAndStatisticsListTheTasks() throws Exception {
        app.backend.reply(HOME_LIST, list(task(7, "防汛检查", 1)));
        Activity home = home();
        // The home's summary line reflects the one task in its list reply.
        AppDriver.await(() -> Screens.shows(home, "共有1条"));

        app.backend.reply(MANAGE_LIST, list(task(7, "防汛检查", 1), task(8, "安全巡查", 1)));
        Screens.click(home, "任务管理");
        Activity manage = next();
        AppDriver.await(() -> Screens.shows(manage, "安全巡查"));
        // Task management asks its list with Status 1.
        assertEquals("1", app.backend.last(MANAGE_LIST).param("Status"));
        // the group tree in the side menu narrows the list to a group
        manage.findViewById(R.id.img_menu).performClick();
        // Both checks are needed: the group name must be in the screen text and also be a visible
        // view that find can reach, so the tap below lands.
        AppDriver.await(() -> Screens.shows(manage, "机关党委") && Screens.find(manage.getWindow().getDecorView(), "机关党委") != null);
        // The request count before the tap lets the await spot the filtered reload, since the list
        // key does not change.
        int asked = app.backend.requests().size();
        Screens.click(manage, "机关党委");
        AppDriver.await(() -> app.backend.requests().size() > asked);
        // GroupId 5 is the stubbed tree's only group.
        assertEquals("5", app.backend.last(MANAGE_LIST).param("GroupId"));
        AppDriver.savePng(manage, new File("target/urgent/manage.png"));
        Screens.click(manage, "安全巡查");
        TaskDetailsActivity details = next();
        assertTrue(Screens.shows(details, "安全巡查"));

        app.backend.reply(STAT_LIST, list(task(7, "防汛检查", 1)));
        Screens.click(home, "任务统计");
        Activity stats = next();
        // The statistics rows show the task's lamp totals from task(): one yellow and two red.
        AppDriver.await(() -> Screens.shows(stats, "黄灯1次"));
        assertTrue(Screens.shows(stats, "红灯2次"));
        AppDriver.savePng(stats, new File("target/urgent/stats.png"));
    }
}
