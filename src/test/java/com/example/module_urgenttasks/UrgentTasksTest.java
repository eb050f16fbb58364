package com.example.module_urgenttasks;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.main.MainActivity;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.example.module_urgenttasks.activity.ReleaseTasksActivity;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UrgentTasksTest {

    static final String MY_LIST = "tasks.example/api/AppTask/MyTaskPlanPageList";

    private AppDriver app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // the device has its storage mounted, as the file picker's answer needs
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        app.close();
    }

    static final String UPLOAD = "www.taskserver.example/api/AppFile/UploadAttachment";
    static final String CREATE = "www.tasks.example/api/AppTask/TaskPlanCreate";
    static final String USERS = "api.example/api/AppMeet/UserList";

    static String task(int id, String name, int status) {
        return "{\"Id\":" + id + ",\"Name\":\"" + name + "\",\"Content\":\"按时完成\",\"GroupName\":\"机关党委\","
                + "\"StartDate\":\"2030-01-01 08:00:00\",\"EndDate\":\"2030-01-05 18:00:00\",\"I_Light\":1,\"LightType\":2,"
                + "\"YellowDay\":0,\"YellowNum\":0,\"RedDay\":0,\"RedNum\":0,\"YellowSum\":1,\"RedSum\":2,\"I_SMS\":2,\"Status\":" + status + ","
                + "\"UserNamedList\":[{\"UserId\":11,\"UserName\":\"王五\"}],\"AttachList\":[{\"Name\":\"a.txt\",\"Url\":\"up/a.txt\",\"Size\":\"1KB\"}]}";
    }

    @Test
    public void home() throws Exception {
        app.logIn("\"UserId\":\"1\",\"Username\":\"管理员\",\"Roles\":\"admin\"");
        main = app.startMain();
        app.backend.reply(MY_LIST, "{\"Type\":1,\"Data\":{\"TotalCount\":3,\"List\":[" + task(1, "防汛检查", 1) + "," + task(2, "安全巡查", 1) + "]}}");
        ARouter.getInstance().build("/urgenttasks/UrgentMainActivity").navigation();
        Intent intent = AppDriver.nextStarted();
        Activity home = AppDriver.launch(intent).get();
        AppDriver.await(() -> AppDriver.screenText(home).contains("共有3条"));
        AppDriver.savePng(home, new File("target/urgent/home.png"));
        System.out.println(AppDriver.screenText(home));
    }

    @Test
    public void publish() throws Exception {
        app.logIn("\"UserId\":\"1\",\"Username\":\"管理员\",\"Roles\":\"admin\"");
        main = app.startMain();
        app.backend.reply(MY_LIST, "{\"Type\":1,\"Data\":{\"TotalCount\":0,\"List\":[]}}");
        ARouter.getInstance().build("/urgenttasks/UrgentMainActivity").navigation();
        Activity home = AppDriver.launch(AppDriver.nextStarted()).get();
        Screens.click(home, "发布任务");
        ReleaseTasksActivity release = (ReleaseTasksActivity) AppDriver.launch(AppDriver.nextStarted()).get();
        ((EditText) release.findViewById(R.id.edt_title)).setText("防汛检查");
        ((EditText) release.findViewById(R.id.tv_starttime_right)).setText("2030-01-01 08:00");
        ((EditText) release.findViewById(R.id.tv_endtime_right)).setText("2030-01-05 18:00");
        ((EditText) release.findViewById(R.id.edt_task)).setText("检查堤坝");
        Screens.click(release, "是");
        AppDriver.savePng(release, new File("target/urgent/release.png"));

        app.backend.reply(USERS, "{\"Type\":1,\"Data\":{\"rows\":[{\"UserId\":11,\"UserName\":\"王五\"},{\"UserId\":12,\"UserName\":\"赵六\"},{\"UserId\":13,\"UserName\":\"孙七\"}]}}");
        release.findViewById(R.id.tv_select_person).performClick();
        Activity people = AppDriver.launch(AppDriver.nextStarted()).get();
        AppDriver.await(() -> Screens.shows(people, "赵六"));
        ListView list = people.findViewById(R.id.common_people_list);
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(1);
        people.findViewById(R.id.common_people_ok).performClick();
        AppDriver.await(() -> Screens.shows(release, "王五"));

        File file = new File(release.getCacheDir(), "plan.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("堤坝清单".getBytes("UTF-8"));
        }
        app.backend.reply(UPLOAD, "{\"Type\":1,\"Data\":{\"Url\":\"up/plan.txt\",\"Size\":\"12B\"}}");
        release.findViewById(R.id.img_file).performClick();
        Intent chooser = shadowOf(release).getNextStartedActivityForResult().intent;
        shadowOf(release).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " " + app.backend.last(UPLOAD));
        AppDriver.await(() -> Screens.shows(release, "plan.txt"));
        AppDriver.savePng(release, new File("target/urgent/release2.png"));

        app.backend.reply(CREATE, "{\"Type\":1}");
        Screens.click(release, "发布");
        AppDriver.await(release::isFinishing);
        assertEquals("添加任务成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = new JSONObject(app.backend.last(CREATE).body);
        System.out.println(sent);
    }
}
