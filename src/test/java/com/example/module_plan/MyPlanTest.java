/*
 * Checks the two plan lists reached from the home menu. The personal list has three tabs, each
 * requesting MyActionPlanPageList with its own Status. After logging in with an admin role, the
 * management list is filtered by a group picked from the side tree. Its first row then opens the
 * edit screen with that plan passed as an extra. Replies come from the response set loaded in
 * setUp.
 */
package com.example.module_plan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.module_photowall.FromHome;
import com.example.module_news.Screens;
import com.example.module_plan.activity.ManagePlanActivityCopy;
import com.example.module_plan.activity.ModifyPlanActivity;
import com.example.module_plan.activity.MyPlanActivityCopy;
import com.example.module_plan.bean.PlanDataListInfo;
import com.example.module_plan.view.tabindicator.EasyIndicator;
import com.example.zkdj.AppDriver;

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
public class MyPlanTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // main is not started here. Each test starts it itself, and managePlansByGroupAndOpenOne
        // does so only after logIn.
        app.backend.load(new File("stubs/backend/example"));
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void myPlansListInTheirTabs() throws Exception {
        Intent open = FromHome.open(app.startMain().get(), "行动规划");
        assertEquals(MyPlanActivityCopy.class.getName(), open.getComponent().getClassName());
        ActivityController<MyPlanActivityCopy> plans = AppDriver.launch(open);
        AppDriver.await(() -> AppDriver.screenText(plans.get()).contains("2020年党支部建设规划"));
        AppDriver.savePng(plans.get(), new File("target/shots/plan_my.png"));
        String text = AppDriver.screenText(plans.get());
        assertTrue(text, text.contains("未提交") && text.contains("2020-03-01 ~ 2020-12-31") && text.contains("第一党支部"));
        String list = "www.plan-service.example/api/AppAction/MyActionPlanPageList";
        // Every request sent is searched, not only the last one, for the first tab's request with
        // Status 2.
        assertTrue(app.backend.requests().stream().anyMatch(r -> r.key.equals(list) && "2".equals(r.param("Status"))));

        // 我发布的, then 与我相关, each asking for its own plans.
        EasyIndicator tabs = (EasyIndicator) plans.get().findViewById(R.id.indicator);
        // Tab 1 asks for Status 4 and tab 2 for Status 3. Each wait passes once such a request
        // appears among all requests sent.
        tabs.getChildViews().get(1).performClick();
        AppDriver.await(() -> app.backend.requests().stream().anyMatch(r -> r.key.equals(list) && "4".equals(r.param("Status"))));
        tabs.getChildViews().get(2).performClick();
        AppDriver.await(() -> app.backend.requests().stream().anyMatch(r -> r.key.equals(list) && "3".equals(r.param("Status"))));
        assertEquals(2, tabs.getCurrentIndex());
    }

    @Test
    public void managePlansByGroupAndOpenOne() throws Exception {
        // Logs in with an admin role before main is started.
        app.logIn("\"UserId\":\"1\",\"Username\":\"管理员\",\"Roles\":\"admin\"");
        Intent open = FromHome.open(app.startMain().get(), "规划管理");
        assertEquals(ManagePlanActivityCopy.class.getName(), open.getComponent().getClassName());
        ActivityController<ManagePlanActivityCopy> manage = AppDriver.launch(open);
        String list = "www.plan-service.example/api/AppAction/ActionPlanPageList";
        AppDriver.await(() -> AppDriver.screenText(manage.get()).contains("2020年党支部建设规划"));
        // The management list first asks for Status 1.
        assertEquals("1", app.backend.last(list).param("Status"));

        // A group picked in the side tree filters the list.
        RecyclerView tree = (RecyclerView) manage.get().findViewById(R.id.course_leftErv);
        AppDriver.await(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() > 0);
        manage.get().findViewById(R.id.img_menu).performClick();
        Screens.layout(manage.get());
        // The row at adapter position 1 is the group whose GroupId, 10, the next list request must
        // carry.
        tree.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppDriver.await(() -> app.backend.sent(list, "GroupId", "10"));
        AppDriver.savePng(manage.get(), new File("target/shots/plan_manage.png"));

        Screens.row(manage.get(), manage.get().findViewById(R.id.recyclerView), 0).performClick();
        Intent edit = AppDriver.nextStarted();
        assertEquals(ModifyPlanActivity.class.getName(), edit.getComponent().getClassName());
        // The plan is passed as a serialized PlanDataListInfo under PLAN_DETAILS, carrying the
        // row's Id 31.
        assertEquals(31, ((PlanDataListInfo) edit.getSerializableExtra("PLAN_DETAILS")).getId());
    }
}
