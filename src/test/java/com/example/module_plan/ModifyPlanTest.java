/*
 * Drives the action plan editing screens. Each test reaches 行动规划 from the home menu, opens an edit
 * or create screen and fills it, picks people in the contact picker and attaches a file through
 * the chooser. It then submits and checks the JSON body sent to the save endpoint. Replies come
 * from the response set loaded in setUp, except where a test sets one itself before submitting.
 * The supplementary plan tests share a helper that opens the third tab's first plan and returns
 * the dialog listing its supplements; its list item edits an existing one and its positive button
 * creates a new one.
 */
package com.example.module_plan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.module.main.MainActivity;
import com.example.module_photowall.FromHome;
import com.example.module.common.activity.NoticePeopleActivity;
import com.example.module_plan.activity.ModifyPlanActivity;
import com.example.module_plan.activity.ModifySupplementPlanActivity;
import com.example.module_plan.activity.MyPlanActivityCopy;
import com.example.module_news.Screens;
import com.example.module_plan.view.tabindicator.EasyIndicator;
import com.example.module_plan.view.tabindicator.LiwyPageAdapter;
import com.example.module_plan.view.tabindicator.MyViewPager;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModifyPlanTest {

    private AppDriver app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.backend.load(new File("stubs/backend/example"));
        main = app.startMain();
        // External storage is reported as mounted for every test in this class.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void draftIsPublishedWithAPersonAndAnAttachment() throws Exception {
        ActivityController<MyPlanActivityCopy> plans = AppDriver.launch(FromHome.open(main.get(), "行动规划"));
        AppDriver.await(() -> AppDriver.screenText(plans.get()).contains("三年行动规划（草稿）"));
        // Row 1 of the plan pager is the draft whose Id, 32, later appears in the save body.
        Screens.row(plans.get(), plans.get().findViewById(R.id.viewPager), 1).performClick();
        ActivityController<ModifyPlanActivity> edit = AppDriver.launch(AppDriver.nextStarted());
        ModifyPlanActivity screen = edit.get();
        // The edit screen opens with the draft's start time already filled in.
        assertEquals("2020-04-01 09:00", ((EditText) screen.findViewById(R.id.tv_starttime_right)).getText().toString());
        ((EditText) screen.findViewById(R.id.edt_title)).setText("三年行动规划");

        // Row 1 alone is ticked, and the label must then read exactly that one name.
        pickPeople(screen, "李四", 1);
        attachPhoto(screen);
        AppDriver.savePng(screen, new File("target/shots/plan_modify.png"));

        // The server refuses the first try; the second sends each person once.
        String save = "www.plan-service.example/api/AppAction/ActionPlanEdit";
        // The first reply has Type 0, so the screen stays open and shows that reply's Message as a
        // toast.
        app.backend.reply(save, "{\"Type\":0,\"Message\":\"请稍后再试\"}");
        screen.findViewById(R.id.ll_submit).performClick();
        AppDriver.await(() -> "请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The reply is changed before the second tap, so this submit gets Type 1 and the screen
        // finishes.
        app.backend.reply(save, "{\"Type\":1,\"Message\":\"保存成功\"}");
        screen.findViewById(R.id.ll_submit).performClick();
        AppDriver.await(() -> screen.isFinishing());
        JSONObject sent = new JSONObject(app.backend.last(save).body);
        // An edit keeps the draft's Id. Status 1 is what submit sends, while the draft button in
        // the supplementary create test sends 2.
        assertEquals("32", sent.getString("Id"));
        assertEquals("1", sent.getString("Status"));
        assertEquals("三年行动规划", sent.getString("Name"));
        // names joins UserId and UserName per person. A single 1002 entry after two submits shows
        // the person was sent once.
        assertEquals("1002李四", names(sent.getJSONArray("UserNamedList")));
        assertEquals("upload/plan/photo.png", sent.getJSONArray("AttachList").getJSONObject(0).getString("Url"));
    }

    @Test
    public void newPlanIsCreatedFromMyPlans() throws Exception {
        ActivityController<MyPlanActivityCopy> plans = AppDriver.launch(FromHome.open(main.get(), "行动规划"));
        plans.get().findViewById(R.id.tv_release).performClick();
        ActivityController<ModifyPlanActivity> create = AppDriver.launch(AppDriver.nextStarted());
        ModifyPlanActivity screen = create.get();
        // An empty title is refused with a toast, which is read at once with no wait.
        screen.findViewById(R.id.ll_submit).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edt_title)).setText("2021年行动规划");
        ((EditText) screen.findViewById(R.id.tv_starttime_right)).setText("2021-01-01 09:00");
        ((EditText) screen.findViewById(R.id.tv_endtime_right)).setText("2021-12-31 18:00");
        ((EditText) screen.findViewById(R.id.edt_task)).setText("每季度一次专题学习");
        // Rows 0 and 2 of three are ticked. The label shows the two names separated by three
        // spaces, and the body lists them as 1001 then 1003.
        pickPeople(screen, "张三   王五", 0, 2);
        attachPhoto(screen);
        AppDriver.savePng(screen, new File("target/shots/plan_create.png"));
        screen.findViewById(R.id.ll_submit).performClick();
        AppDriver.await(() -> screen.isFinishing());
        JSONObject sent = new JSONObject(app.backend.last("www.plan-service.example/api/AppAction/ActionPlanCreate").body);
        // A new plan is sent without an Id, to the create endpoint rather than the edit one.
        assertFalse(sent.has("Id"));
        assertEquals("1", sent.getString("Status"));
        assertEquals("2021年行动规划", sent.getString("Name"));
        assertEquals("2021-01-01 09:00", sent.getString("StartDate"));
        assertEquals("2021-12-31 18:00", sent.getString("EndDate"));
        assertEquals("每季度一次专题学习", sent.getString("Content"));
        assertEquals("1001张三 1003王五", names(sent.getJSONArray("UserNamedList")));
        assertEquals("upload/plan/photo.png", sent.getJSONArray("AttachList").getJSONObject(0).getString("Url"));
    }

    /** Ticks the people at these rows of the contact picker. */
    private static void pickPeople(ModifyPlanActivity screen, String names, int... rows) {
        // The person label opens the picker, and the same view later shows who was picked.
        screen.findViewById(R.id.tv_select_person).performClick();
        ActivityController<NoticePeopleActivity> people = AppDriver.launch(AppDriver.nextStarted());
        ListView list = (ListView) people.get().findViewById(R.id.common_people_list);
        // The picker must hold exactly three rows before any are clicked, which keeps the row
        // indexes the tests pass stable.
        AppDriver.await(() -> list.getAdapter().getCount() == 3);
        for (int row : rows) {
            // Clicks the row at that position with a null view; the id argument is given the same
            // value as the position.
            list.performItemClick(null, row, row);
        }
        people.get().findViewById(R.id.common_people_ok).performClick();
        TextView picked = (TextView) screen.findViewById(R.id.tv_select_person);
        // The label is trimmed before comparing, so only the names and the spacing between them
        // must match.
        AppDriver.await(() -> picked.getText().toString().trim().equals(names));
    }

    /** Answers the host's file picker with a small PNG; the upload is a plan attachment. */
    private void attachPhoto(ModifyPlanActivity screen) throws Exception {
        // A tiny file stands for the picked photo; its name, photo.png, is what the screen is
        // later checked for.
        File picked = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        screen.findViewById(R.id.img_file).performClick();
        // The file button starts a chooser for result, and the test answers it directly with the
        // file URI.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppDriver.await(() -> AppDriver.screenText(screen).contains("photo.png"));
        String upload = app.backend.last("www.plan-service.example/api/AppFile/UploadAttachment").body;
        // The upload form marks the file as an ActionPlan attachment.
        assertTrue(upload.contains("name=\"FileType\"") && upload.contains("ActionPlan"));
    }

    /**
     * Builds UserId followed by UserName for each entry, joined by single spaces and trimmed. An
     * entry with UserId 1002 yields 1002 and its name with no gap between them.
     */
    private static String names(JSONArray users) throws Exception {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < users.length(); i++) {
            out.append(users.getJSONObject(i).getString("UserId")).append(users.getJSONObject(i).getString("UserName")).append(' ');
        }
        return out.toString().trim();
    }

    /** 与我相关's first plan tapped: the list of its supplementary plans. */
    private AlertDialog supplementsOfARelatedPlan() {
        ActivityController<MyPlanActivityCopy> plans = AppDriver.launch(FromHome.open(main.get(), "行动规划"));
        EasyIndicator tabs = (EasyIndicator) plans.get().findViewById(R.id.indicator);
        // Tab index 2 is 与我相关. It asks for its plans with Status 3, and the wait is on that
        // request having been sent.
        tabs.getChildViews().get(2).performClick();
        AppDriver.await(() -> app.backend.sent("www.plan-service.example/api/AppAction/MyActionPlanPageList", "Status", "3"));
        MyViewPager pager = (MyViewPager) plans.get().findViewById(R.id.viewPager);
        // The related tab's page is the pager adapter's third item. Rows are looked up inside that
        // page's view, not the whole pager.
        View related = ((LiwyPageAdapter) pager.getAdapter()).getItem(2).getView();
        // Waits until the page has a first row before tapping it.
        AppDriver.await(() -> Screens.row(plans.get(), related, 0) != null);
        Screens.row(plans.get(), related, 0).performClick();
        // Tapping a plan here opens an AlertDialog rather than a new screen. Its request for
        // supplements carries the plan's ActionId 31.
        AppDriver.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("31", app.backend.last("www.plan-service.example/api/AppAction/ActionSupplyPlanPageList").param("ActionId"));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void supplementaryPlanOfARelatedPlanIsEdited() throws Exception {
        // Item 0 is an existing supplementary plan, opened for editing.
        supplementsOfARelatedPlan().getListView().performItemClick(null, 0, 0);

        Intent open = AppDriver.nextStarted();
        assertEquals(ModifySupplementPlanActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ModifySupplementPlanActivity> edit = AppDriver.launch(open);
        ModifySupplementPlanActivity screen = edit.get();
        String text = AppDriver.screenText(screen);
        assertTrue(text, text.contains("2020年党支部建设规划") && text.contains("李四") && text.contains("上半年学习情况"));
        ((EditText) screen.findViewById(R.id.edt_content_supplement)).setText("已完成两次专题学习");
        AppDriver.savePng(screen, new File("target/shots/plan_supplement.png"));
        screen.findViewById(R.id.ll_submit).performClick();
        AppDriver.await(() -> screen.isFinishing());
        JSONObject sent = new JSONObject(app.backend.last("www.plan-service.example/api/AppAction/ActionSupplyPlanEdit").body);
        // The edit keeps the supplement's Id 51 and its parent ActionId 31; Status 1 marks a
        // submit.
        assertEquals("51", sent.getString("Id"));
        assertEquals("31", sent.getString("ActionId"));
        assertEquals("1", sent.getString("Status"));
        assertEquals("已完成两次专题学习", sent.getString("Content"));
    }

    @Test
    public void supplementaryPlanIsCreatedUnderARelatedPlan() throws Exception {
        supplementsOfARelatedPlan().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs queued main-looper work after the button tap, before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<ModifySupplementPlanActivity> create = AppDriver.launch(AppDriver.nextStarted());
        ModifySupplementPlanActivity screen = create.get();
        assertTrue(AppDriver.screenText(screen).contains("2020年党支部建设规划"));
        ((EditText) screen.findViewById(R.id.edt_title_supplement)).setText("三季度学习情况");
        ((EditText) screen.findViewById(R.id.edt_content_supplement)).setText("完成第三次专题学习");
        // Saving as a draft also finishes the screen, and sends Status 2.
        screen.findViewById(R.id.ll_draft).performClick();
        AppDriver.await(() -> screen.isFinishing());
        JSONObject sent = new JSONObject(app.backend.last("www.plan-service.example/api/AppAction/ActionSupplyPlanCreate").body);
        // A new supplement has no Id but carries the parent's ActionId 31.
        assertFalse(sent.has("Id"));
        assertEquals("31", sent.getString("ActionId"));
        assertEquals("2", sent.getString("Status"));
        assertEquals("三季度学习情况", sent.getString("Name"));
        assertEquals("完成第三次专题学习", sent.getString("Content"));
    }
}
