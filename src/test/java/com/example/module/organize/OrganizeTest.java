/*
 * Walks the organisation tab from the top groups down through sub-groups, a group's members and
 * one member's archive; it also covers the user's own archive and an expired session. Each screen
 * is reached with open(), which finds a shown text, climbs to the clickable row, checks which
 * activity class the tap started and launches it. Replies are set with backend.reply() before the
 * step that requests them. Assertions read the parameters of the last recorded request for a key.
 * find() and shows() look only at visible views and compare whole texts.
 */
package com.example.module.organize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.bean.User;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.main.Login.view.LoginActivity;
import com.example.module.main.MainActivity;
import com.example.module.organize.activity.MemberArchiveActivity;
import com.example.module.organize.activity.OrganizeNextActivity;
import com.example.module.organize.activity.PartyMemberActivity;
import com.example.stubs.BackendStub;
import com.example.zkdj.AppDriver;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrganizeTest {

    /**
     * The group list key serves every level of the tree; the levels differ only in ParentId.
     */
    private static final String GROUPS = "www.party-org.example/api/mobile/GetGroupList";
    private static final String MEMBERS = "www.party-org.example/api/AppMeet/UserListByGroupId";
    private static final String MEMBER = "www.organize.example/api/mobile/GetUserInfoById";
    private static final String OWN = "www.organize.example/api/mobile/GetUserInfo";

    private AppDriver app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // No stub folder is loaded in setUp; the tests set the replies they need.
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // main stays null in the test that launches its screen without keeping the controller.
        if (main != null) {
            main.pause().stop().destroy();
        }
        app.close();
    }

    @Test
    public void organizationToSubOrganizationToMembersToArchive() throws Exception {
        // Two top groups, one with children and one without; the test drills into the first only.
        app.backend.reply(GROUPS, "{\"Type\":1,\"Data\":{\"GroupInfoList\":["
                + "{\"ChildCount\":2,\"UserGroupId\":10,\"UserGroupName\":\"机关党委\"},"
                + "{\"ChildCount\":0,\"UserGroupId\":20,\"UserGroupName\":\"社区党支部\"}]}}");
        main = app.startMain();
        // what home shortcut 23 posts
        EventBus.getDefault().post(new EventChangeFragmnet("3"));
        AppDriver.await(() -> shows(main.get(), "机关党委"));
        // The top level asks for ParentId 0.
        assertEquals("0", app.backend.last(GROUPS).param("ParentId"));

        // pull to refresh asks for the same list again
        int asked = app.backend.requests().size();
        ((SwipeRefreshLayout.OnRefreshListener) main.get().getSupportFragmentManager().findFragmentByTag("tab3")).onRefresh();
        AppDriver.await(() -> app.backend.requests().size() > asked);
        assertEquals("0", app.backend.last(GROUPS).param("ParentId"));

        // The reply is replaced before the tap, so the sub-group screen gets one child group.
        app.backend.reply(GROUPS, "{\"Type\":1,\"Data\":{\"GroupInfoList\":["
                + "{\"ChildCount\":0,\"UserGroupId\":12,\"UserGroupName\":\"第一党支部\"}]}}");
        final Activity next = open(main.get(), "机关党委", OrganizeNextActivity.class);
        AppDriver.await(() -> shows(next, "第一党支部"));
        // The sub-group screen asks for the children of the tapped group: ParentId 10 is that
        // group's UserGroupId.
        assertEquals("10", app.backend.last(GROUPS).param("ParentId"));
        // The screen text begins with the parent group's name, then a current-branch heading.
        assertTrue(AppDriver.screenText(next).startsWith("机关党委\n当前支部\n"));

        // One member row; JoinPartyDate is shown with its time part dropped.
        app.backend.reply(MEMBERS, "{\"Type\":1,\"Data\":{\"rows\":["
                + "{\"UserId\":1002,\"UserName\":\"李四\",\"Sex\":\"女\",\"GroupName\":\"第一党支部\",\"UserZW\":\"组织委员\",\"JoinPartyDate\":\"2015-06-20 00:00:00\"}]}}");
        final Activity members = open(next, "第一党支部", PartyMemberActivity.class);
        AppDriver.await(() -> shows(members, "姓名：李四"));
        assertTrue(shows(members, "入党时间：2015-06-20"));
        // Members are fetched by the chosen group's UserGroupId, 12.
        assertEquals("12", app.backend.last(MEMBERS).param("GroupId"));
        // the first page asked for is page 1 (the list may go on to ask for the next)
        assertEquals("1", app.backend.requests().stream().filter(r -> r.key.equals(MEMBERS)).findFirst().get().param("Page"));

        app.backend.reply(MEMBER, "{\"Type\":1,\"Data\":{\"UserId\":\"1002\",\"Username\":\"李四\",\"Sex\":\"女\","
                + "\"IdCard\":\"410105199002021234\",\"IsFloating\":\"true\",\"GroupName\":\"第一党支部\"}}");
        final Activity archive = open(members, "姓名：李四", MemberArchiveActivity.class);
        // The archive masks the ID card number, keeping the first six and the last four of its
        // eighteen characters.
        AppDriver.await(() -> shows(archive, "410105********1234"));
        // The member detail is fetched by the tapped member's UserId.
        assertEquals("1002", app.backend.last(MEMBER).param("Id"));
        // IsFloating "true" is shown as the yes text.
        assertTrue(shows(archive, "是"));
        assertTrue(shows(archive, "党员档案"));
        AppDriver.savePng(archive, new File("target/organize-archive.png"));
    }

    @Test
    public void homeArchiveShortcutShowsTheUsersOwnRecord() {
        // The own archive comes from GetUserInfo with no member id, and IsFloating "false" shows
        // as the no text.
        app.backend.reply(OWN, "{\"Type\":1,\"Data\":{\"Username\":\"张三\",\"IdCard\":\"411602198001011234\",\"IsFloating\":\"false\"}}");
        main = app.startMain();
        // home case 33 个人档案
        ARouter.getInstance().build("/organize/MemberArchiveActivity").navigation(main.get());
        // ARouter turns the route into a started intent for MemberArchiveActivity, which is
        // launched by hand.
        Intent intent = AppDriver.nextStarted();
        assertEquals(MemberArchiveActivity.class.getName(), intent.getComponent().getClassName());
        final Activity archive = AppDriver.launch(intent).get();
        AppDriver.await(() -> shows(archive, "411602********1234"));
        assertTrue(shows(archive, "我的档案"));
        assertTrue(shows(archive, "否"));
        // The request carries the ASPXAUTH header, matched without regard to case.
        assertEquals("test-sign", header(app.backend.last(OWN), "ASPXAUTH"));
    }

    @Test
    public void expiredLoginOnTheMemberListAsksToLogInAgain() {
        app.backend.reply(MEMBERS, "{\"Type\":401,\"Message\":\"未登录\"}");
        // Main is brought up and taken down at once. Its controller is not kept, so tearDown skips
        // it.
        app.startMain().pause().stop().destroy();
        // Builds the intent the member row would send, with an OrganizeBean for group 12.
        Intent intent = new Intent().setClassName("com.example.zkdj", PartyMemberActivity.class.getName())
                .putExtra("OrganizeBean", new com.example.module.organize.bean.OrganizeBean(12, "第一党支部"));
        final Activity members = AppDriver.launch(intent).get();
        AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The 401 reply to the member list raises the expiry dialog and logs the user out before
        // any button is pressed.
        assertEquals("登录已过期，请重新登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(User.getInstance().isLogin());

        // Confirming finishes the list screen and starts the login screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.await(() -> members.isFinishing());
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    /** Taps the row that shows the text and launches the screen it asks for. */
    private static Activity open(Activity from, String text, Class<? extends Activity> expected) {
        // The matched label can sit inside the row that owns the click listener, so the loop
        // climbs to the first ancestor with one. If the text is not found, view is null and this
        // throws. If no ancestor has a listener, the climb reaches the window root, whose parent
        // is not a View, and the cast throws.
        View view = find(from.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Intent intent = AppDriver.nextStarted();
        // Fails unless the tap started the expected activity class.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppDriver.launch(intent).get();
    }

    private static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /**
     * Searches depth-first in child order and returns the first visible TextView whose whole text
     * equals the string. A hidden view cuts off its whole subtree, because isShown also checks
     * ancestors. Partial matches do not count.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matches header names case-insensitively; returns null when the request has no header by that
     * name.
     */
    private static String header(BackendStub.Request request, String name) {
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            if (header.getKey().equalsIgnoreCase(name)) {
                return header.getValue();
            }
        }
        return null;
    }
}
