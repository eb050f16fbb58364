/*
 * Follows a hive plan from the plan list into its detail and its ledger of entries. The test
 * checks what the detail shows and the ids sent for the plan and its entries. It then drives three
 * entry paths: a submitted entry opening read-only, a new entry created from the ledger, and a
 * draft entry edited and submitted. All replies come from the example data set. After each submit,
 * the recorded JSON body shows the HiveId, Id and Status the app sent.
 */
package example.com.module_hiveplain;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.module.main.MainActivity;
import com.example.module_photowall.FromHome;
import com.example.zkdj.AppDriver;

import example.com.module_hiveplain.activity.HivePlainDetailActivity;
import example.com.module_hiveplain.activity.HiveplainActivity;
import example.com.module_hiveplain.activity.SuppyPlainDetailActivity;
import example.com.module_hiveplain.activity.UpdateHiveActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HivePlainDetailTest {

    private AppDriver app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.backend.load(new File("stubs/backend/example"));
        // Logs in and opens main before each test, so the test body starts from the home menu.
        main = app.startMain();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void planOpensWithItsLedgerAndTakesAnEntry() throws Exception {
        ActivityController<HiveplainActivity> home = AppDriver.launch(FromHome.open(main.get(), "蜂巢计划"));
        // The plan home lists the example plan once its page request is answered.
        AppDriver.await(() -> AppDriver.screenText(home.get()).contains("社区环境整治蜂巢计划"));
        AppDriver.savePng(home.get(), new File("target/shots/hive_home.png"));
        // The plan home asks for its list with Status "3".
        assertEquals("3", app.backend.last("api.hive.example/api/AppHive/MyHivePlanPageList").param("Status"));

        ListView list = (ListView) home.get().findViewById(R.id.hivePlainMainLv);
        // Builds row 0 straight from the adapter and clicks it, so the row's own click listener
        // starts the detail screen.
        list.getAdapter().getView(0, null, list).performClick();
        Intent open = AppDriver.nextStarted();
        assertEquals(HivePlainDetailActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<HivePlainDetailActivity> detail = AppDriver.launch(open);
        LinearLayout ledger = (LinearLayout) detail.get().findViewById(R.id.ledgerdHiveLat);
        // The ledger is a plain LinearLayout that gets one child per entry, two for this plan.
        AppDriver.await(() -> ledger.getChildCount() == 2);
        String text = AppDriver.screenText(detail.get());
        assertTrue(text, text.contains("每周六清理小区公共区域") && text.contains("李四") && text.contains("已通知")
                && text.contains("方案.docx") && text.contains("三月份环境整治") && text.contains("2020-03-01"));
        // The ledger is requested by the plan's id, 41.
        assertEquals("41", app.backend.last("www.hive-plan.example/api/AppHive/HiveSupplyPlanPageList").param("HiveId"));
        AppDriver.savePng(detail.get(), new File("target/shots/hive_detail.png"));

        // A submitted entry opens read-only.
        ledger.getChildAt(0).performClick();
        // The first ledger entry opens the read-only entry detail screen.
        ActivityController<SuppyPlainDetailActivity> entry = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.await(() -> AppDriver.screenText(entry.get()).contains("清理楼道杂物12处"));
        text = AppDriver.screenText(entry.get());
        assertTrue(text, text.contains("幸福小区") && text.contains("现场.png"));
        // The entry detail is requested by the entry's Id, 61.
        assertEquals("61", app.backend.last("www.hiveplan.example/api/AppHive/HiveSupplyPlanDetail").param("Id"));
        AppDriver.savePng(entry.get(), new File("target/shots/hive_entry.png"));

        // A new ledger entry.
        detail.get().findViewById(R.id.hiveLedgerIv).performClick();
        // The add control in the ledger opens the entry editor blank.
        ActivityController<UpdateHiveActivity> add = AppDriver.launch(AppDriver.nextStarted());
        UpdateHiveActivity screen = add.get();
        ((EditText) screen.findViewById(R.id.updateTitleEt)).setText("五月份环境整治");
        ((EditText) screen.findViewById(R.id.supplyContentEt)).setText("清理绿化带");
        ((EditText) screen.findViewById(R.id.startTimeUpdateEt)).setText("2020-05-09");
        ((EditText) screen.findViewById(R.id.endTimeUpdateEt)).setText("2020-05-09");
        ((EditText) screen.findViewById(R.id.addressUpdateEt)).setText("幸福小区");
        // The screenshot is taken before submit, while the form is still filled.
        AppDriver.savePng(screen, new File("target/shots/hive_ledger_add.png"));
        screen.findViewById(R.id.submitUpdateHiveRat).performClick();
        // Finishing signals that the create request was answered.
        AppDriver.await(() -> screen.isFinishing());
        JSONObject sent = new JSONObject(app.backend.last("hive-service.example/api/AppHive/HiveSupplyPlanCreate").body);
        // The new entry is tied to the open plan through HiveId "41", and Status "1" marks it as
        // submitted.
        assertEquals("41", sent.getString("HiveId"));
        assertEquals("1", sent.getString("Status"));
        assertEquals("五月份环境整治", sent.getString("Name"));

        // The draft entry opens in the editor and is submitted.
        ledger.getChildAt(1).performClick();
        // The second ledger entry is a draft, so it opens in the editor, prefilled from the stored
        // entry.
        ActivityController<UpdateHiveActivity> draft = AppDriver.launch(AppDriver.nextStarted());
        assertEquals("2020-04-04", ((EditText) draft.get().findViewById(R.id.startTimeUpdateEt)).getText().toString());
        // Submitting unchanged sends the edit request rather than a create one.
        draft.get().findViewById(R.id.submitUpdateHiveRat).performClick();
        AppDriver.await(() -> draft.get().isFinishing());
        sent = new JSONObject(app.backend.last("hive-service.example/api/AppHive/HiveSupplyPlanEdit").body);
        // The edit keeps the draft's Id "62" and moves it to Status "1".
        assertEquals("62", sent.getString("Id"));
        assertEquals("1", sent.getString("Status"));
    }
}
