/*
 * Walks the volunteer module's screens under Robolectric as a logged-in member would use them.
 * Each test starts the main screen through AppDriver, queues canned JSON replies on the backend
 * stub for the endpoints a step will call, and then acts on the screen. It waits on the main
 * looper with AppDriver.await until rows or text appear, and checks both what is shown and the
 * request parameters the app sent. Moving between screens always takes two steps:
 * AppDriver.nextStarted reads the intent the app asked to start, and AppDriver.launch opens it.
 */
package com.example.module_volunteer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.module_photowall.FromHome;
import com.example.module.main.Login.view.FaceDetectExpActivity;
import com.example.module.main.MainActivity;
import com.example.module_volunteer.activity.ActiveCommentActivity;
import com.example.module_volunteer.activity.ActiveSignActivity;
import com.example.module_volunteer.activity.VolunteerDetailActivity;
import com.example.module_volunteer.widget.HorizontalListView;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes the views draw real pixels, which the savePng screenshots rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VolunteerTest {

    /**
     * Prefix of the keys passed to backend.reply and backend.last for the list and enum endpoints.
     */
    static final String APP = "www.volunteer-app.example/api/";
    /**
     * Prefix of the keys for the endpoints the detail screen calls.
     */
    static final String COMMUNITY = "www.community-app.example/api/AppActivity/";

    /**
     * Created fresh for each test, so every test gets its own stub and a reset user singleton.
     */
    private AppDriver app;
    /**
     * Stays null until a test calls startMain, which is why tearDown checks it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        if (main != null) {
            // Drives the activity through the rest of its lifecycle before the stub closes, so it
            // sends no requests after close.
            main.pause().stop().destroy();
        }
        // Closes the stub and restores the API base setting that AppDriver pointed at it.
        app.close();
    }

    /**
     * Depth-first search that returns the first RecyclerView found, checking the view itself
     * before its children, or null if there is none. The searched view may be the list itself or a
     * container that holds it.
     */
    static RecyclerView recycler(View view) {
        // Checked first, so a RecyclerView passed in directly is returned without walking its
        // children.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for leaf views and for groups with no RecyclerView below them.
        return null;
    }

    /**
     * Four activity types with Href 1 to 4. The first tab's Href "1" is the TypeId of the first
     * page request, and the tab at index 1 sends TypeId "2".
     */
    static final String TYPES = "{\"Type\":1,\"Message\":\"\",\"Data\":[{\"Text\":\"活动报名\",\"Href\":\"1\"},"
            + "{\"Text\":\"志愿服务\",\"Href\":\"2\"},{\"Text\":\"社区活动\",\"Href\":\"3\"},{\"Text\":\"主题党日\",\"Href\":\"4\"}]}";

    /**
     * A one-row page whose name varies, so the row shown after a tab switch can be told apart from
     * the earlier one. Its string Id "21" comes back as the int extra ID 21.
     */
    static String activities(String name) {
        return "{\"Type\":1,\"Message\":\"\",\"Data\":{\"TotalCount\":1,\"List\":[{\"Id\":\"21\",\"Name\":\"" + name
                + "\",\"Place\":\"七一广场\",\"StartDate\":\"2024-06-10 08:00:00\",\"EndDate\":\"2024-06-10 11:00:00\","
                + "\"SignEndDate\":\"2024-06-09 18:00:00\",\"StatusString\":\"进行中\",\"SignInUserCount\":5}]}}";
    }

    /** The home menu's 活动报名. */
    private Activity openActivities() {
        // Opens the intent FromHome.open returns for the home menu entry and hands back the
        // resumed activity.
        return AppDriver.launch(FromHome.open(main.get(), "活动报名")).get();
    }

    @Test
    public void activitiesListByTypeAndStatus() throws Exception {
        main = app.startMain();
        // Both replies are queued before the screen opens, because the screen asks for the types
        // and the first page as it starts.
        app.backend.reply(APP + "AppEnum/GetEnumList", TYPES);
        app.backend.reply(APP + "AppActivity/ActivityPageList", activities("清洁家园"));
        final Activity list = openActivities();
        // Looks the list up once; later steps click its rows.
        final RecyclerView rows = recycler(list.findViewById(R.id.active_recycler_view));
        AppDriver.await(() -> rows.getChildCount() > 0);
        // The tab names come from the enum list, requested with Type "ActivityType", and the first
        // tab's Href becomes TypeId "1".
        assertEquals("ActivityType", app.backend.last(APP + "AppEnum/GetEnumList").param("Type"));
        assertEquals("1", app.backend.last(APP + "AppActivity/ActivityPageList").param("TypeId"));
        String text = AppDriver.screenText(list);
        // Every tab label shows, including the last one. The row's start and end dates appear as a
        // dotted range without their times, so the list reformats StartDate and EndDate.
        assertTrue(text.contains("主题党日") && text.contains("清洁家园") && text.contains("2024.06.10 — 2024.06.10"));
        AppDriver.savePng(list, new File("target/volunteer-list.png"));

        // another type tab
        app.backend.reply(APP + "AppActivity/ActivityPageList", activities("重阳敬老"));
        // The tab strip is the first child of the tab container, and child 1 of the strip is the
        // second tab, whose Href is "2".
        ViewGroup strip = (ViewGroup) ((ViewGroup) list.findViewById(R.id.active_flg_tabs)).getChildAt(0);
        // (a user's tap comes after the screen has settled on its first tab)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The reply for the new tab is queued before the click, so the request it triggers gets
        // it.
        strip.getChildAt(1).performClick();
        AppDriver.await(() -> app.backend.sent(APP + "AppActivity/ActivityPageList", "TypeId", "2"));
        // Both checks are needed: the new row must appear and the old one must be gone, so the
        // rows are replaced rather than appended to.
        AppDriver.await(() -> AppDriver.screenText(list).contains("重阳敬老") && !AppDriver.screenText(list).contains("清洁家园"));

        // the status filter
        list.findViewById(R.id.activeScreenLat).performClick();
        // The status popup is not in the activity's view tree, so it is read from the private
        // field middlePopup. Renaming that field breaks this step.
        java.lang.reflect.Field field = list.getClass().getDeclaredField("middlePopup");
        field.setAccessible(true);
        PopupWindow popup = (PopupWindow) field.get(list);
        assertTrue(popup.isShowing());
        ListView names = (ListView) popup.getContentView();
        // The popup lists four statuses.
        AppDriver.await(() -> names.getChildCount() == 4);
        // Picking the third entry must send Status "1", as the next wait checks.
        names.performItemClick(names.getChildAt(2), 2, 2);
        AppDriver.await(() -> app.backend.sent(APP + "AppActivity/ActivityPageList", "Status", "1"));
        // Changing the status keeps the tab chosen earlier, so TypeId is still "2".
        assertEquals("2", app.backend.last(APP + "AppActivity/ActivityPageList").param("TypeId"));

        // The first row starts the detail screen with the activity's Id as an int extra.
        rows.getChildAt(0).performClick();
        Intent detail = AppDriver.nextStarted();
        assertEquals(VolunteerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(21, detail.getIntExtra("ID", 0));
    }

    /**
     * UserId 1001 matches the user that startMain logs in, which makes the QR and face sign-in
     * controls usable for the publisher. SignInType 3 is shown as scan plus face sign-in, and the
     * HTML content is shown as two lines.
     */
    static final String DETAIL = "{\"Id\":21,\"Name\":\"清洁家园\",\"UserId\":1001,\"I_Sign\":1,\"SignInType\":3,"
            + "\"SignStartDate\":\"/Date(1717200000000)/\",\"SignEndDate\":\"/Date(1717891200000)/\","
            + "\"StartDate\":\"/Date(1717977600000)/\",\"EndDate\":\"/Date(1717988400000)/\",\"limitNumber\":\"30\","
            + "\"HostUnit\":\"第一党支部 \",\"Place\":\"七一广场\",\"Content\":\"<p>打扫广场<br/>自带工具</p>\","
            + "\"SignUserCount\":5,\"AttachList\":[{\"Url\":\"a/21.jpg\"}]}";

    /**
     * TotalCount says 3 while the list holds two comments. The header count is taken from
     * TotalCount, and the list shows only the two rows.
     */
    static final String COMMENTS = "{\"Type\":1,\"Data\":{\"TotalCount\":3,\"List\":["
            + "{\"Id\":41,\"MainId\":21,\"ParentId\":0,\"UserName\":\"孙七\",\"Content\":\"我参加\",\"ReplyCount\":1,\"CreateDate\":\"2024-06-05 09:00:00\"},"
            + "{\"Id\":42,\"MainId\":21,\"ParentId\":0,\"UserName\":\"周八\",\"Content\":\"几点集合\",\"ReplyCount\":0,\"CreateDate\":\"2024-06-05 10:00:00\"}]}}";

    /**
     * Opens the detail screen for activity 21 as a list row would and returns once its comments,
     * signers and title are shown. Callers must have started main first.
     */
    private Activity openDetail() {
        // All three replies are queued before launch, because the detail screen loads them as it
        // starts.
        app.backend.reply(COMMUNITY + "ActivityDetail", DETAIL);
        app.backend.reply(COMMUNITY + "ActivityCommentList", COMMENTS);
        app.backend.reply(COMMUNITY + "ActivitySignPageList", "{\"Type\":1,\"Data\":{\"List\":["
                + "{\"UserName\":\"李四\",\"PhotoUrl\":\"u/2.jpg\"},{\"UserName\":\"王五\",\"PhotoUrl\":\"u/3.jpg\"}]}}");
        // what a row of the list (ActiveAdapter) starts
        final Activity detail = AppDriver.launch(new Intent(main.get(), VolunteerDetailActivity.class).putExtra("ID", 21)).get();
        // The comment list and the signers row are looked up once, so the wait below can poll
        // their child counts.
        final ListView comments = (ListView) detail.findViewById(R.id.commentLv);
        final HorizontalListView signers = (HorizontalListView) detail.findViewById(R.id.signHLv);
        // The signers row is expected to hold three children when the reply carries two signers,
        // and the wait checks for exactly that.
        AppDriver.await(() -> comments.getChildCount() == 2 && signers.getChildCount() == 3
                && AppDriver.screenText(detail).contains("清洁家园"));
        return detail;
    }

    @Test
    public void detailSignUpCommentAndPublisherSignIn() throws Exception {
        main = app.startMain();
        final Activity detail = openDetail();
        String text = AppDriver.screenText(detail);
        // Passing the text as the failure message shows the whole screen when a check fails.
        assertTrue(text, text.contains("七一广场") && text.contains("第一党支部") && text.contains("打扫广场\n自带工具")
                && text.contains("全部评价（3）") && text.contains("目前已有5人报名") && text.contains("扫描签到+刷脸签到"));
        AppDriver.savePng(detail, new File("target/volunteer-detail.png"));

        // sign up, then the comment box shows
        app.backend.reply(COMMUNITY + "ActivitySignCreate", "{\"Type\":1,\"Message\":\"报名成功\"}");
        // Before signing up, the button reads as the sign-up label.
        Button signUp = (Button) detail.findViewById(R.id.signBtn);
        assertEquals("立即报名", signUp.getText().toString());
        signUp.performClick();
        // After the sign-up reply, the comment input area becomes visible. The wait uses that as
        // proof that the reply was handled.
        AppDriver.await(() -> detail.findViewById(R.id.signLl).isShown());
        // The sign-up request carries the activity id as a string.
        assertEquals("21", app.backend.last(COMMUNITY + "ActivitySignCreate").param("ActivityId"));

        app.backend.reply(COMMUNITY + "ActivityCommentAdd", "{\"Type\":1,\"Message\":\"ok\"}");
        ((EditText) detail.findViewById(R.id.comment_Et)).setText("准时到");
        detail.findViewById(R.id.commentCommit_Tv).performClick();
        // The input is cleared only after a successful add, so an empty field marks that the reply
        // arrived.
        AppDriver.await(() -> ((EditText) detail.findViewById(R.id.comment_Et)).getText().length() == 0);
        assertEquals("准时到", app.backend.last(COMMUNITY + "ActivityCommentAdd").param("Content"));
        // The comment is tied to the activity through MainId.
        assertEquals("21", app.backend.last(COMMUNITY + "ActivityCommentAdd").param("MainId"));

        // the signers' row opens the full list
        HorizontalListView signers = (HorizontalListView) detail.findViewById(R.id.signHLv);
        // Clicking a signer opens the full sign-up list rather than that person.
        signers.performItemClick(signers.getChildAt(0), 0, 0);
        Intent all = AppDriver.nextStarted();
        assertEquals(ActiveSignActivity.class.getName(), all.getComponent().getClassName());
        // Queued after the intent is read but before launch, because the list screen requests its
        // page as it starts.
        app.backend.reply("www.api-host.example/api/AppActivity/ActivitySignPageList", "{\"Type\":1,\"Data\":{\"List\":["
                + "{\"UserName\":\"李四\",\"SignDate\":\"2024-06-05 08:00\"},{\"UserName\":\"王五\",\"SignDate\":\"2024-06-05 09:00\"}]}}");
        final Activity signList = AppDriver.launch(all).get();
        final RecyclerView people = recycler(signList.findViewById(R.id.sign_Rv));
        AppDriver.await(() -> people.getChildCount() >= 2);
        assertTrue(AppDriver.screenText(signList).contains("王五"));
        // The list screen asks for the same activity, id "21".
        assertEquals("21", app.backend.last("www.api-host.example/api/AppActivity/ActivitySignPageList").param("ActivityId"));

        // the publisher (user 1001) shows the sign-in QR code and opens face sign-in
        detail.findViewById(R.id.activeQrRat).performClick();
        // The QR control shows a dialog, which ShadowDialog reports as the most recent one shown.
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        // Face sign-in starts the face detection screen.
        detail.findViewById(R.id.adminface).performClick();
        Intent face = AppDriver.nextStarted();
        assertEquals(FaceDetectExpActivity.class.getName(), face.getComponent().getClassName());
        // The extras mark the sign-in as an activity one and pass the id as the string "21".
        assertEquals("activity", face.getStringExtra("type"));
        assertEquals("21", face.getStringExtra("trainId"));
    }

    @Test
    public void commentsAndReplies() throws Exception {
        main = app.startMain();
        // Endpoint keys for the comments screen and the reply screen.
        final String list = "www.volunteer-service.example/api/AppActivity/ActivityCommentList";
        final String add = "www.volunteer-service.example/api/AppActivity/ActivityCommentAdd";
        Activity detail = openDetail();
        // The link to all comments starts ActiveCommentActivity.
        detail.findViewById(R.id.showAllCommentTv).performClick();
        Intent all = AppDriver.nextStarted();
        assertEquals(ActiveCommentActivity.class.getName(), all.getComponent().getClassName());
        // Queued just before launch; this page replaces the one openDetail queued for the same
        // screen.
        app.backend.reply(list, COMMENTS);
        final Activity comments = AppDriver.launch(all).get();
        final RecyclerView rows = recycler(comments.findViewById(R.id.photoComment_Rv));
        AppDriver.await(() -> rows.getChildCount() >= 2);
        // The full comment list is filtered by the activity through MainId.
        assertEquals("21", app.backend.last(list).param("MainId"));
        AppDriver.savePng(comments, new File("target/volunteer-comments.png"));

        // a comment opens its replies, where a reply is added
        rows.getChildAt(0).performClick();
        // Clicking a comment starts the reply screen with that comment's Id, 41, as ParentId.
        Intent replies = AppDriver.nextStarted();
        assertEquals(41, replies.getIntExtra("ParentId", 0));
        // The reply page answers the list request that the reply screen makes on start.
        app.backend.reply(list, "{\"Type\":1,\"Data\":{\"TotalCount\":1,\"List\":[{\"Id\":51,\"MainId\":21,\"ParentId\":41,"
                + "\"UserName\":\"张三\",\"Content\":\"8点\",\"ReplyCount\":0,\"CreateDate\":\"2024-06-05 11:00:00\"}]}}");
        app.backend.reply(add, "{\"Type\":1,\"Message\":\"ok\"}");
        final Activity reply = AppDriver.launch(replies).get();
        // The reply screen titles itself "全部回复" and reuses the comment list's view ids.
        assertEquals("全部回复", ((TextView) reply.findViewById(R.id.titleTv)).getText().toString());
        final RecyclerView replyRows = recycler(reply.findViewById(R.id.photoComment_Rv));
        AppDriver.await(() -> replyRows.getChildCount() >= 1);
        ((EditText) reply.findViewById(R.id.commentInput_Et)).setText("收到");
        reply.findViewById(R.id.commentInputCommit_Tv).performClick();
        // last returns null until a request to that endpoint is recorded, so this waits for the
        // reply to be sent.
        AppDriver.await(() -> app.backend.last(add) != null);
        // The reply is sent with the parent comment's id from the intent.
        assertEquals("41", app.backend.last(add).param("ParentId"));
        assertEquals("收到", app.backend.last(add).param("Content"));
    }
}
