package com.example.module.visit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.example.module.common.activity.NoticePeopleActivity;
import com.example.module.visit.activity.AddVisitPlainActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.visit.activity.InterViewMainActivity;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.json.JSONObject;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisitPlansTest {

    static final String API = "api.visit-service.example/api/AppInterview/";

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.startMain();
        // The phone's storage is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        app.close();
    }

    static String plan(int id, String title, int status, int related) {
        return "{\"Id\":" + id + ",\"Title\":\"" + title + "\",\"Status\":" + status + ",\"RelatedMeCount\":" + related
                + ",\"InterviewCount\":3,\"InterviewDateStart\":\"2019-06-01 09:00:00\",\"InterviewDateEnd\":\"2019-06-30 18:00:00\"}";
    }

    static String page(String... items) {
        return "{\"Type\":1,\"Data\":{\"TotalCount\":" + items.length + ",\"List\":[" + String.join(",", items) + "]}}";
    }

    @Test
    public void plansListShowsEachTab() throws Exception {
        app.backend.reply(API + "InterviewPageList", page(plan(1, "走访困难户", 1, 2)));
        app.backend.reply(API + "RelatedMeInterviewPageList", page(plan(3, "走访老党员", 2, 1)));
        app.backend.reply(API + "RecordPageList", "{\"Type\":1,\"Data\":{\"List\":[{\"Id\":9,\"PersonnelName\":\"王五\",\"Age\":70,\"Occupation\":\"农民\",\"PersonnelType\":\"老党员\",\"InterviewType\":\"3\"}]}}");
        ARouter.getInstance().build("/visit/InterViewMainActivity").navigation();
        ActivityController<InterViewMainActivity> list = AppDriver.launch(AppDriver.nextStarted());
        InterViewMainActivity screen = list.get();
        AppDriver.await(() -> AppDriver.screenText(screen).contains("走访困难户"));
        AppDriver.savePng(screen, new File("target/visit/list0.png"));
        assertEquals("1", app.backend.last(API + "InterviewPageList").param("Status"));
        System.out.println(AppDriver.screenText(screen));
        ((android.support.design.widget.TabLayout) screen.findViewById(R.id.visitTabLayout)).getTabAt(2).select();
        AppDriver.await(() -> AppDriver.screenText(screen).contains("走访老党员"));
        AppDriver.savePng(screen, new File("target/visit/list2.png"));
        ((android.support.design.widget.TabLayout) screen.findViewById(R.id.visitTabLayout)).getTabAt(3).select();
        AppDriver.await(() -> AppDriver.screenText(screen).contains("王五"));
        AppDriver.savePng(screen, new File("target/visit/list3.png"));
        System.out.println(AppDriver.screenText(screen));
    }

    @Test
    public void planIsAddedWithAContactAndAnAttachment() throws Exception {
        app.backend.reply(API + "InterviewPageList", page());
        app.backend.reply("api.example/api/AppMeet/UserList", "{\"Type\":1,\"Data\":{\"rows\":[{\"UserId\":7,\"UserName\":\"李四\"},{\"UserId\":8,\"UserName\":\"赵六\"}]}}");
        app.backend.reply("api.visit-service.example/api/AppFile/UploadAttachment", "{\"Type\":1,\"Data\":{\"Url\":\"Upload/Interview/plan.png\",\"Size\":\"1KB\"}}");
        app.backend.reply(API + "InterviewCreate", "{\"Type\":1,\"Message\":\"ok\"}");
        ARouter.getInstance().build("/visit/InterViewMainActivity").navigation();
        InterViewMainActivity list = AppDriver.<InterViewMainActivity>launch(AppDriver.nextStarted()).get();
        list.findViewById(R.id.visitAddTv).performClick();
        AddVisitPlainActivity form = AppDriver.<AddVisitPlainActivity>launch(AppDriver.nextStarted()).get();
        ((EditText) form.findViewById(R.id.interviewTitleEt)).setText("走访困难户");
        form.findViewById(R.id.startTimeEt).performClick();
        AppDriver.savePng(form, new File("target/visit/picker.png"));
        ((EditText) form.findViewById(R.id.startTimeEt)).setText("2019-06-01 09:00");
        ((EditText) form.findViewById(R.id.endTimeEt)).setText("2019-06-30 18:00");
        ((EditText) form.findViewById(R.id.numOfPeopleEt)).setText("3");
        ((EditText) form.findViewById(R.id.interviewContentEt)).setText("了解生活情况");

        form.findViewById(R.id.selectNoteLat).performClick();
        NoticePeopleActivity people = AppDriver.<NoticePeopleActivity>launch(AppDriver.nextStarted()).get();
        AppDriver.await(() -> AppDriver.screenText(people).contains("李四"));
        ListView contacts = (ListView) people.findViewById(R.id.common_people_list);
        contacts.performItemClick(contacts.getChildAt(0), 0, 0);
        people.findViewById(R.id.common_people_ok).performClick();
        AppDriver.await(() -> AppDriver.screenText(form).contains("李四"));

        File png = new File(form.getCacheDir(), "plan.png");
        java.nio.file.Files.write(png.toPath(), new byte[]{1, 2, 3});
        form.findViewById(R.id.selectFileIv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        AppDriver.await(() -> AppDriver.screenText(form).contains("plan.png"));
        AppDriver.savePng(form, new File("target/visit/add.png"));
        String upload = app.backend.last("api.visit-service.example/api/AppFile/UploadAttachment").body;
        assertTrue(upload, upload.contains("Interview") && upload.contains("plan.png"));

        form.findViewById(R.id.submitRat).performClick();
        AppDriver.await(() -> form.isFinishing());
        JSONObject sent = new JSONObject(app.backend.last(API + "InterviewCreate").body);
        System.out.println(sent);
        assertEquals(1, sent.getInt("Status"));
        assertEquals("走访困难户", sent.getString("Title"));
        assertEquals(7, sent.getJSONArray("UserNamedList").getJSONObject(0).getInt("UserId"));
        assertEquals("Upload/Interview/plan.png", sent.getJSONArray("AttachList").getJSONObject(0).getString("Url"));
    }
}
