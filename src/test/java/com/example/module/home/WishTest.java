/*
 * Checks the micro-wish screens against backend answers set in setUp and in each test. setUp logs
 * in a user of 荷花社区 and answers the list with one unclaimed and one claimed wish and the area tree
 * with two streets. The tests cover the list and its dates, picking an area on the search screen
 * and keeping or clearing its history, claiming a wish with its points record, publishing a wish
 * with the user's details, deleting one of my wishes, and the list's answer to an expired log-in.
 * A screen started from another one is read with AppDriver.nextStarted() or HomeScreens.next() and
 * launched by hand.
 */
package com.example.module.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.module.home.activity.MyWishActivity;
import com.example.module.home.activity.SearchHisActivity;
import com.example.module.home.activity.WishActivity;
import com.example.module.home.activity.WishDetailsActivity;
import com.example.module.home.activity.WishPublishActivity;
import com.example.stubs.BackendStub;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Micro-wishes: the list by area with the area search and its history, a claim, publishing, and
 * deleting one of my wishes.
 */
@RunWith(RobolectricTestRunner.class)
public class WishTest {

    /**
     * Keys for the list and the detail requests: host and path, with no scheme and no query.
     */
    private static final String LIST = "www.service.example/api/APPWish/LittleWishList";
    private static final String DETAIL = "www.service.example/api/APPWish/LittleWishDetail";
    /**
     * ClaimUserId 0 marks the wish unclaimed. CLAIMED differs by a non-zero ClaimUserId, a claim
     * time and the claimant's name and mobile.
     */
    private static final String UNCLAIMED = "{\"Id\":11,\"Title\":\"想要一套儿童读物\",\"Describe\":\"给社区图书角\","
            + "\"UserName\":\"王芳\",\"Tel\":\"13900000001\",\"HomeAddress\":\"荷花社区3号楼\","
            + "\"CreateTime\":\"2024-05-02 10:00:00\",\"ClaimUserId\":0}";
    private static final String CLAIMED = "{\"Id\":12,\"Title\":\"修理轮椅\",\"Describe\":\"轮子坏了\","
            + "\"UserName\":\"刘大爷\",\"Tel\":\"\",\"HomeAddress\":\"陈州社区\",\"CreateTime\":\"2024-04-20 09:00:00\","
            + "\"ClaimTime\":\"2024-04-21 09:00:00\",\"ClaimUserId\":1001,\"ClaimUserName\":\"张三\",\"ClaimUserMobile\":\"13800000000\"}";

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // The log-in's UserAccount, Username and GroupName are the values the publish test expects
        // as Account, UserName and HomeAddress.
        app.logIn("\"UserId\":\"1001\",\"Username\":\"张三\",\"UserAccount\":\"zhangsan\",\"Mobile\":\"13800000000\",\"GroupName\":\"荷花社区\"");
        // The default answer for the list; a test that needs another answer replies to LIST again
        // before it opens the screen.
        app.backend.reply(LIST, "{\"Type\":1,\"Message\":\"\",\"Data\":{\"List\":[" + UNCLAIMED + "," + CLAIMED + "]}}");
        // Two streets: 荷花街道 holds the community 荷花社区 with Id 51, and 陈州街道 has no children. A
        // search for 荷花 should therefore list the community and leave out the second street.
        app.backend.reply("www.service.example/api/mobile/GetGroupTree",
                "[{\"Id\":5,\"Name\":\"荷花街道\",\"children\":[{\"Id\":51,\"Name\":\"荷花社区\",\"children\":[]}]},"
                        + "{\"Id\":6,\"Name\":\"陈州街道\",\"children\":[]}]");
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Launches the screen with an explicit intent and no extras.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        return AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Kept so that the search's result can be handed back to the wish list together with the
     * intent that started the search.
     */
    private Intent searchIntent;

    /**
     * Taps the switch on the wish list, checks that the search screen was started, launches it and
     * waits until it has asked for the area tree.
     */
    private ActivityController<SearchHisActivity> pickArea(ActivityController<WishActivity> wishes) {
        HomeScreens.tap(wishes.get(), "切换");
        Intent intent = searchIntent = AppDriver.nextStarted();
        assertEquals(SearchHisActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SearchHisActivity> search = AppDriver.launch(intent);
        AppDriver.await(() -> app.backend.last("www.service.example/api/mobile/GetGroupTree") != null);
        return search;
    }

    @Test
    public void aWishDatedWithoutATimeIsListedWithThatDate() {
        // A CreateTime with no time part, "2024-05-02", must still be shown as that date followed
        // by 发布.
        app.backend.reply(LIST, "{\"Type\":1,\"Message\":\"\",\"Data\":{\"List\":["
                + UNCLAIMED.replace("2024-05-02 10:00:00", "2024-05-02") + "]}}");
        ActivityController<WishActivity> wishes = open(WishActivity.class);
        AppDriver.await(() -> AppDriver.screenText(wishes.get()).contains("想要一套儿童读物"));
        assertTrue(AppDriver.screenText(wishes.get()).contains("2024-05-02发布"));
    }

    @Test
    public void wishesAreListedByThePickedAreaAndTheAreaIsKeptInTheHistory() {
        ActivityController<WishActivity> wishes = open(WishActivity.class);
        AppDriver.await(() -> AppDriver.screenText(wishes.get()).contains("修理轮椅"));
        String list = AppDriver.screenText(wishes.get());
        assertTrue(list, list.contains("想要一套儿童读物") && list.contains("未认领") && list.contains("已认领"));
        // The first list request asks for area Id 1.
        assertEquals("1", app.backend.last(LIST).param("Id"));

        ActivityController<SearchHisActivity> search = pickArea(wishes);
        ((EditText) search.get().findViewById(R.id.searchContentEt)).setText("荷花");
        AppDriver.await(() -> AppDriver.screenText(search.get()).contains("荷花社区"));
        assertFalse(AppDriver.screenText(search.get()).contains("陈州街道"));
        HomeScreens.tap(search.get(), "荷花社区");
        // Picking an area finishes the search screen.
        assertTrue(search.get().isFinishing());
        // The two screens were launched apart, so the search's result code and intent are handed
        // to the wish list by hand.
        shadowOf(wishes.get()).receiveResult(searchIntent,
                shadowOf(search.get()).getResultCode(), shadowOf(search.get()).getResultIntent());
        // Runs the list through a stop and a restart, as when it comes back to the front, so the
        // picked area is acted on.
        wishes.pause().stop().restart().start().resume();
        // 51 is the Id of 荷花社区 in the area tree.
        AppDriver.await(() -> app.backend.sent(LIST, "Id", "51"));
        assertEquals("1", app.backend.requests().stream()   // a new area starts at its first page
                .filter(r -> r.key.equals(LIST) && "51".equals(r.param("Id"))).findFirst().get().param("Page"));
        // The list now shows the picked area's name.
        assertTrue(AppDriver.screenText(wishes.get()).contains("荷花社区"));

        // Opening the search again shows the area picked last time in its history.
        ActivityController<SearchHisActivity> again = pickArea(wishes);
        assertTrue(AppDriver.screenText(again.get()).contains("荷花社区"));
        again.get().findViewById(R.id.iv_delete_history).performClick();
        // After the delete, a new search screen shows no history.
        ActivityController<SearchHisActivity> cleared = pickArea(wishes);
        assertFalse(AppDriver.screenText(cleared.get()).contains("荷花社区"));
        // Cancelling finishes the search without picking an area.
        HomeScreens.tap(cleared.get(), "取消");
        assertTrue(cleared.get().isFinishing());
    }

    @Test
    public void claimingAnUnclaimedWishRecordsThePointsAndShowsTheClaimant() {
        app.backend.reply(DETAIL, "{\"Type\":1,\"Message\":\"\",\"Data\":" + UNCLAIMED + "}");
        // Id 11 matches the unclaimed wish, the one the claim must name.
        ActivityController<WishDetailsActivity> details = AppDriver.launch(
                new Intent(RuntimeEnvironment.getApplication(), WishDetailsActivity.class).putExtra("Id", 11));
        // Moves the main looper's clock on by 500 ms so that delayed work of the detail screen
        // runs before the wait.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppDriver.await(() -> AppDriver.screenText(details.get()).contains("{未认领}"));

        // The claim, the points record and a second detail answer are set before the tap. The new
        // detail carries the current user as claimant, so the detail fetched after the claim shows
        // the wish as claimed.
        app.backend.reply("www.service.example/api/APPWish/LittleWishClaim", "{\"Type\":1,\"Message\":\"认领成功\"}");
        app.backend.reply("api.example/api/AppEnum/UserScoreRecordCreate",
                "{\"Type\":1,\"Data\":{\"Finish\":true,\"message\":\"积分+2\"}}");
        app.backend.reply(DETAIL, "{\"Type\":1,\"Message\":\"\",\"Data\":" + UNCLAIMED.replace("\"ClaimUserId\":0",
                "\"ClaimUserId\":1001,\"ClaimUserName\":\"张三\",\"ClaimUserMobile\":\"13800000000\"") + "}");
        HomeScreens.tap(details.get(), "立即认领");
        AppDriver.await(() -> AppDriver.screenText(details.get()).contains("{已认领}"));
        assertEquals("11", app.backend.last("www.service.example/api/APPWish/LittleWishClaim").param("Id"));
        // The points record is sent apart from the claim, so it is awaited on its own before its
        // MainId, the wish's Id 11, is checked.
        AppDriver.await(() -> app.backend.last("api.example/api/AppEnum/UserScoreRecordCreate") != null);
        assertEquals("11", app.backend.last("api.example/api/AppEnum/UserScoreRecordCreate").param("MainId"));
        assertTrue(AppDriver.screenText(details.get()).contains("认领人：张三"));
    }

    @Test
    public void aPublishedWishIsSentWithTheUsersDetails() {
        app.backend.reply("api.wishboard.example/api/APPWish/LittleWishCreate", "{\"Type\":1,\"Message\":\"发布成功\"}");
        ActivityController<WishPublishActivity> publish = open(WishPublishActivity.class);
        // With the fields empty, the first tap shows only a prompt toast.
        HomeScreens.tap(publish.get(), "发布");
        assertEquals("请输入您的心愿", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.get().findViewById(R.id.wishname)).setText("需要一台轮椅");
        ((EditText) publish.get().findViewById(R.id.wish_describe)).setText("腿脚不便");
        HomeScreens.tap(publish.get(), "发布");
        // The screen finishes once the wish is sent and answered.
        AppDriver.await(() -> publish.get().isFinishing());
        BackendStub.Request sent = app.backend.last("api.wishboard.example/api/APPWish/LittleWishCreate");
        assertEquals("需要一台轮椅", sent.param("Title"));
        // Account, UserName and HomeAddress come from the log-in given in setUp (UserAccount,
        // Username and GroupName), not from any field on this screen.
        assertEquals("zhangsan", sent.param("Account"));
        assertEquals("张三", sent.param("UserName"));
        assertEquals("荷花社区", sent.param("HomeAddress"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myWishIsDeletedAfterTheConfirmation() {
        app.backend.reply("www.community.example/api/APPWish/MyLittleWish",
                "{\"Type\":1,\"Message\":\"\",\"Data\":{\"List\":[" + UNCLAIMED + "]}}");
        app.backend.reply("www.community.example/api/AppWish/LittleWishDelete", "{\"Type\":1,\"Message\":\"删除成功\"}");
        ActivityController<MyWishActivity> mine = open(MyWishActivity.class);
        // the stand-in answers the next page with the same wish, so the list ends with it twice
        AppDriver.await(() -> AppDriver.screenText(mine.get()).contains("没有更多了"));
        // Counts occurrences by splitting: two copies give three parts, and three minus one is
        // two. The limit -1 keeps a trailing empty part, so a copy at the very end is still
        // counted.
        assertEquals(2, AppDriver.screenText(mine.get()).split("想要一套儿童读物", -1).length - 1);
        // The delete button opens a confirmation dialog, and the request is only made once its
        // confirm button is clicked.
        mine.get().findViewById(R.id.activeDeleteTv).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm_delete).performClick();
        AppDriver.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the row's removal animation
        assertEquals(1, AppDriver.screenText(mine.get()).split("想要一套儿童读物", -1).length - 1);
        // 11 is the Id of the wish deleted.
        assertEquals("11", app.backend.last("www.community.example/api/AppWish/LittleWishDelete").param("Id"));
    }

    @Test
    public void anExpiredLogInOnTheListAsksToLogInAgain() {
        // Type 401 in the list's answer is what the expired-log-in case is checked against.
        app.backend.reply(LIST, "{\"Type\":401,\"Message\":\"登录过期\"}");
        ActivityController<WishActivity> wishes = open(WishActivity.class);
        AppDriver.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The user is already logged out before the dialog's button is clicked.
        assertFalse(com.example.module.common.bean.User.getInstance().isLogin());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.await(() -> true);
        // The positive button routes to the log-in path and finishes the wish list.
        assertEquals("/main/LoginActivity", HomeScreens.next().target);
        assertTrue(wishes.get().isFinishing());
    }
}
