/*
 * Robolectric tests that drive the hive plan screens against the backend stub, loaded here from
 * the stubs/backend/example folder, and check both what the screens show and what requests they
 * send. Each step clicks a view or changes the search text, then waits on the screen text or on
 * the stub's record of requests. A click that starts a screen is followed by
 * AppDriver.nextStarted(), and that screen is launched from its intent.
 */
package example.com.module_hiveplain;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.module_photowall.FromHome;
import com.example.module.common.adapter.FindAdapter;
import com.example.module.common.widget.IconCenterEditText;
import com.example.module_news.Screens;
import com.example.zkdj.AppDriver;

import example.com.module_hiveplain.activity.AddHivePlainActivity;
import example.com.module_hiveplain.activity.HivePlainAdminActivity;
import example.com.module_hiveplain.activity.HivePlainDetailActivity;
import example.com.module_hiveplain.activity.HiveplainActivity;
import example.com.module_hiveplain.activity.MyHivePlainActivity;
import example.com.module_hiveplain.bean.HivePlainBean;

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
public class MyHivePlainTest {

    /**
     * Request keys are host/path with no scheme or leading slash, so this constant must match that
     * form exactly to be found.
     */
    private static final String MY_LIST = "www.service.example/api/AppHive/MyHivePlanPageList";

    /**
     * A new driver is made for each test in setUp, so requests recorded in one test do not carry
     * into the next.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Every .json file in the folder is loaded in name order; a key found in a later file
        // replaces the same key from an earlier one.
        app.backend.load(new File("stubs/backend/example"));
    }

    @After
    public void tearDown() {
        app.close();
    }

    private ActivityController<HiveplainActivity> openHome() {
        return AppDriver.launch(FromHome.open(app.startMain().get(), "蜂巢计划"));
    }

    @Test
    public void myPlansInTheirTabsAndADraftIsPublished() throws Exception {
        ActivityController<HiveplainActivity> home = openHome();
        home.get().findViewById(R.id.myHivePlainRat).performClick();
        ActivityController<MyHivePlainActivity> mine = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.await(() -> AppDriver.screenText(mine.get()).contains("敬老院志愿服务（草稿）"));
        AppDriver.savePng(mine.get(), new File("target/shots/hive_mine.png"));
        // Request.param looks in the query first and then in the form body, so Status=2 matches
        // wherever the list call puts it.
        assertTrue(app.backend.requests().stream().anyMatch(r -> r.key.equals(MY_LIST) && "2".equals(r.param("Status"))));

        // 与我相关 asks for its own plans; a search reloads with the typed title.
        ((TabLayout) mine.get().findViewById(R.id.tab_hive_fragment_title)).getTabAt(2).select();
        // sent() checks every request recorded so far, so this returns as soon as any list request
        // has carried Status=3.
        AppDriver.await(() -> app.backend.sent(MY_LIST, "Status", "3"));
        IconCenterEditText search = (IconCenterEditText) mine.get().findViewById(R.id.myHiveSearchEt);
        search.setText("敬老院");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppDriver.await(() -> app.backend.sent(MY_LIST, "Name", "敬老院"));
        // A group then picked in the side tree asks with both the text and the group.
        RecyclerView tree = (RecyclerView) mine.get().findViewById(R.id.course_leftErv);
        // Waits for tree rows so that position 1 exists before it is clicked.
        AppDriver.await(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() > 0);
        mine.get().findViewById(R.id.menuIv).performClick();
        Screens.layout(mine.get());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // click depends on the tree being open and laid out.
        tree.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Name and GroupId=10 must appear in the same request, not spread across two requests.
        AppDriver.await(() -> app.backend.requests().stream().anyMatch(r -> r.key.equals(MY_LIST)
                && "敬老院".equals(r.param("Name")) && "10".equals(r.param("GroupId"))));

        // The draft, in 未提交, opens in the editor and is published.
        ViewPager pager = (ViewPager) mine.get().findViewById(R.id.hive_vp);
        pager.setCurrentItem(0);
        // This is the view of the first tab's fragment; rows are looked up inside it and not in
        // the whole activity.
        View drafts = ((FindAdapter) pager.getAdapter()).getItem(0).getView();
        AppDriver.await(() -> Screens.row(mine.get(), drafts, 1) != null);
        Screens.row(mine.get(), drafts, 1).performClick();
        Intent open = AppDriver.nextStarted();
        assertEquals(AddHivePlainActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<AddHivePlainActivity> edit = AppDriver.launch(open);
        String text = AppDriver.screenText(edit.get());
        // The full screen text is the failure message, so a failing run shows what the editor
        // actually displayed.
        assertTrue(text, text.contains("每月探访一次") && text.contains("王五") && text.contains("2020-04-01 09:00"));
        edit.get().findViewById(R.id.submitHiveRat).performClick();
        AppDriver.await(() -> edit.get().isFinishing());
        // last() returns null when no edit request was recorded, so this line fails if nothing was
        // published; the body is read as JSON, not as form fields.
        JSONObject sent = new JSONObject(app.backend.last("www.service.example/api/AppHive/HivePlanEdit").body);
        assertEquals(42, sent.getInt("Id"));
        assertEquals(1, sent.getInt("Status"));
        assertEquals(1003, sent.getJSONArray("UserNamedList").getJSONObject(0).getInt("UserId"));
    }

    @Test
    public void adminSeesTheCountAndTheAdminList() throws Exception {
        app.logIn("\"UserId\":\"1\",\"Username\":\"管理员\",\"Roles\":\"portaladmin\"");
        ActivityController<HiveplainActivity> home = openHome();
        AppDriver.await(() -> AppDriver.screenText(home.get()).contains("共有2条"));
        // The count request is keyed under a different host from MY_LIST, so it is looked up by
        // its own key.
        assertEquals("2", app.backend.last("api.hive.example/api/AppHive/MyHivePlanPageList").param("Rows"));

        home.get().findViewById(R.id.plainManagerRat).performClick();
        Intent open = AppDriver.nextStarted();
        assertEquals(HivePlainAdminActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<HivePlainAdminActivity> admin = AppDriver.launch(open);
        AppDriver.await(() -> AppDriver.screenText(admin.get()).contains("社区环境整治蜂巢计划"));
        AppDriver.savePng(admin.get(), new File("target/shots/hive_admin.png"));
        String list = "www.service.example/api/AppHive/HivePlanPageList";
        // param decodes each name=value pair; for "GroupId=" it returns "", while a parameter that
        // was never sent gives null, so the next assert needs the parameter present with an empty
        // value.
        assertEquals("1", app.backend.last(list).param("Status"));
        assertEquals("", app.backend.last(list).param("GroupId"));

        Screens.row(admin.get(), admin.get().findViewById(R.id.hivePlainAdminLv), 0).performClick();
        Intent detail = AppDriver.nextStarted();
        assertEquals(HivePlainDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the clicked row's bean as a Serializable extra; id 41 belongs to
        // the first admin row.
        assertEquals(41, ((HivePlainBean) detail.getSerializableExtra("HIVE_PLAIN")).getId());
    }
}
