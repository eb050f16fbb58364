/*
 * Creates a hive plan through the add screen. The test opens the plan home from the main menu,
 * fills the form, picks one person from the notice list and attaches a file through a result
 * returned from the file chooser. It then submits and reads the JSON body the stub recorded for
 * the create request. Each step starts from the intent the previous screen asked to start, and
 * completion is judged by the add screen finishing.
 */
package example.com.module_hiveplain;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.example.module.main.MainActivity;
import com.example.module_photowall.FromHome;
import com.example.module.common.activity.NoticePeopleActivity;
import com.example.zkdj.AppDriver;

import example.com.module_hiveplain.activity.AddHivePlainActivity;
import example.com.module_hiveplain.activity.HiveplainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddHivePlainTest {

    private AppDriver app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Answers from the example data set, so this test queues no replies itself.
        app.backend.load(new File("stubs/backend/example"));
        main = app.startMain();
        // Marks external storage as mounted, so code that checks the storage state before handling
        // the attachment goes on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void planIsCreatedWithAPersonAndAnAttachment() throws Exception {
        ActivityController<HiveplainActivity> home = AppDriver.launch(FromHome.open(main.get(), "蜂巢计划"));
        home.get().findViewById(R.id.hivePlainSubmitRat).performClick();
        // The submit control on the plan home starts the add screen.
        ActivityController<AddHivePlainActivity> add = AppDriver.launch(AppDriver.nextStarted());
        AddHivePlainActivity screen = add.get();
        // The add screen prefills the logged-in user's name.
        assertTrue(AppDriver.screenText(screen).contains("张三"));
        ((EditText) screen.findViewById(R.id.hivePlainTitleEt)).setText("红色观影活动");
        ((EditText) screen.findViewById(R.id.startTimeHiveEt)).setText("2020-07-01 09:00");
        ((EditText) screen.findViewById(R.id.endTimeHiveEt)).setText("2020-07-01 11:00");
        ((EditText) screen.findViewById(R.id.hivePlainContentEt)).setText("组织党员观看红色电影");

        // Opens the person picker and launches it from the intent it starts.
        screen.findViewById(R.id.selectNoteHiveLat).performClick();
        ActivityController<NoticePeopleActivity> people = AppDriver.launch(AppDriver.nextStarted());
        ListView list = (ListView) people.get().findViewById(R.id.common_people_list);
        // The picker's data comes from the stub and holds three people.
        AppDriver.await(() -> list.getAdapter().getCount() == 3);
        // Clicks position 2 with no view; the adapter position alone picks the person whose
        // UserId, 1003, is checked in the body.
        list.performItemClick(null, 2, 2);
        people.get().findViewById(R.id.common_people_ok).performClick();
        // The chosen person's name shows on the add screen after the picker confirms.
        AppDriver.await(() -> AppDriver.screenText(screen).contains("王五"));

        // A small file in the app's cache stands for the picked attachment, and its file name is
        // what the screen is expected to show.
        File picked = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        screen.findViewById(R.id.selectFileHiveIv).performClick();
        // The attach control starts the chooser for a result. The result is fed back with the
        // file's Uri as data, as a chooser returning RESULT_OK would.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppDriver.await(() -> AppDriver.screenText(screen).contains("photo.png"));
        AppDriver.savePng(screen, new File("target/shots/hive_add.png"));

        screen.findViewById(R.id.submitHiveRat).performClick();
        // The screen finishes once the create request has been answered.
        AppDriver.await(() -> screen.isFinishing());
        // The create request sends its fields as a JSON body.
        JSONObject sent = new JSONObject(app.backend.last("www.service.example/api/AppHive/HivePlanCreate").body);
        assertEquals("红色观影活动", sent.getString("Name"));
        // Status 1 marks the plan as submitted.
        assertEquals(1, sent.getInt("Status"));
        assertEquals(1003, sent.getJSONArray("UserNamedList").getJSONObject(0).getInt("UserId"));
        // The attachment is sent with a Url under the upload path, not the local file path.
        assertEquals("upload/hive/photo.png", sent.getJSONArray("AttachList").getJSONObject(0).getString("Url"));
    }
}
