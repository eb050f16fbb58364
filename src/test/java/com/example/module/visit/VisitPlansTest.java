/*
 * Covers the visit plans module: the plan list with its tabs and search, creating a plan with a
 * contact and an attachment, and a plan's detail whose ledger entries are registered, shown,
 * edited and deleted. It also reopens a draft and publishes it. Each test sets the replies it
 * needs, opens the list by its ARouter route and launches every following screen by hand from
 * AppDriver.nextStarted(). Requests are checked by parsing the recorded JSON bodies or reading
 * their parameters. plan() and page() build list replies, and RECORD is one ledger record reused
 * for the list, the detail and the edit form.
 */
package com.example.module.visit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ListView;

import com.example.module.common.activity.NoticePeopleActivity;
import com.example.module.visit.activity.AddVisitPlainActivity;
import com.example.module.visit.activity.InterViewDetailActivity;
import com.example.module.visit.activity.LedgeDetailActivity;
import com.example.module.visit.activity.LedgerRegistrationActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.visit.activity.InterViewMainActivity;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.json.JSONObject;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VisitPlansTest {

    /**
     * Common prefix of the interview endpoints; keys on a different host are written out in full
     * where they are used.
     */
    static final String API = "api.visit-service.example/api/AppInterview/";

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // Main is started before each test, but its controller is not kept, so tearDown only
        // closes the driver.
        app = new AppDriver();
        app.startMain();
        // The phone's storage is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Builds one plan as JSON with a fixed count of 3 and a fixed date range; only id, title,
     * status and the related-to-me count vary. The title goes in unescaped, so it must not contain
     * quotes or backslashes.
     */
    static String plan(int id, String title, int status, int related) {
        return "{\"Id\":" + id + ",\"Title\":\"" + title + "\",\"Status\":" + status + ",\"RelatedMeCount\":" + related
                + ",\"InterviewCount\":3,\"InterviewDateStart\":\"2019-06-01 09:00:00\",\"InterviewDateEnd\":\"2019-06-30 18:00:00\"}";
    }

    /**
     * Wraps items into a Type 1 list reply whose TotalCount is the number of items. page(plan(1,
     * ...)) gives TotalCount 1 and a one-element List; page() gives an empty List and TotalCount
     * 0.
     */
    static String page(String... items) {
        return "{\"Type\":1,\"Data\":{\"TotalCount\":" + items.length + ",\"List\":[" + String.join(",", items) + "]}}";
    }

    @Test
    public void plansListShowsEachTabAndSearches() throws Exception {
        // One reply per tab: the published list, the related-to-me list and the ledger records.
        app.backend.reply(API + "InterviewPageList", page(plan(1, "走访困难户", 1, 2)));
        app.backend.reply(API + "RelatedMeInterviewPageList", page(plan(3, "走访老党员", 2, 1)));
        app.backend.reply(API + "RecordPageList", "{\"Type\":1,\"Data\":{\"List\":[{\"Id\":9,\"PersonnelName\":\"王五\",\"Age\":70,\"Occupation\":\"农民\",\"PersonnelType\":\"老党员\",\"InterviewType\":\"3\"}]}}");
        ARouter.getInstance().build("/visit/InterViewMainActivity").navigation();
        // The route only starts an intent; the activity is launched from it, typed through the
        // generic launch.
        InterViewMainActivity screen = AppDriver.<InterViewMainActivity>launch(AppDriver.nextStarted()).get();
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.visitTabLayout);
        AppDriver.await(() -> AppDriver.screenText(screen).contains("走访困难户"));
        // The first tab asks for Status 1.
        assertEquals("1", app.backend.last(API + "InterviewPageList").param("Status"));
        // The plan's date range is shown as dates only, with the time parts of both ends dropped.
        assertTrue(AppDriver.screenText(screen).contains("2019-06-01 - 2019-06-30"));

        tabs.getTabAt(2).select();
        AppDriver.await(() -> AppDriver.screenText(screen).contains("走访老党员"));
        // The related tab's title carries its count, 1 here.
        assertEquals("与我相关(1)", tabs.getTabAt(2).getText().toString());

        tabs.getTabAt(3).select();
        // InterviewType "3" shows as the door-to-door visit label.
        AppDriver.await(() -> AppDriver.screenText(screen).contains("走访方式:上门走访"));
        EditText search = (EditText) screen.findViewById(R.id.visitSearchEt);
        search.setText("王");
        // Search fires on the IME search action, not on text change. The await holds until a
        // records request has been sent with PersonnelName set to the typed text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.await(() -> app.backend.sent(API + "RecordPageList", "PersonnelName", "王"));
    }

    @Test
    public void planIsAddedWithAContactAndAnAttachment() throws Exception {
        // An empty first page lets the list load with no rows. The other replies serve the contact
        // picker, the upload and the create call.
        app.backend.reply(API + "InterviewPageList", page());
        app.backend.reply("api.example/api/AppMeet/UserList", "{\"Type\":1,\"Data\":{\"rows\":[{\"UserId\":7,\"UserName\":\"李四\"},{\"UserId\":8,\"UserName\":\"赵六\"}]}}");
        app.backend.reply("api.visit-service.example/api/AppFile/UploadAttachment", "{\"Type\":1,\"Data\":{\"Url\":\"Upload/Interview/plan.png\",\"Size\":\"1KB\"}}");
        app.backend.reply(API + "InterviewCreate", "{\"Type\":1,\"Message\":\"ok\"}");
        ARouter.getInstance().build("/visit/InterViewMainActivity").navigation();
        InterViewMainActivity list = AppDriver.<InterViewMainActivity>launch(AppDriver.nextStarted()).get();
        // The add button opens the form, launched from its intent.
        list.findViewById(R.id.visitAddTv).performClick();
        AddVisitPlainActivity form = AppDriver.<AddVisitPlainActivity>launch(AppDriver.nextStarted()).get();
        ((EditText) form.findViewById(R.id.interviewTitleEt)).setText("走访困难户");
        ((EditText) form.findViewById(R.id.startTimeEt)).setText("2019-06-01 09:00");
        ((EditText) form.findViewById(R.id.endTimeEt)).setText("2019-06-30 18:00");
        ((EditText) form.findViewById(R.id.numOfPeopleEt)).setText("3");
        ((EditText) form.findViewById(R.id.interviewContentEt)).setText("了解生活情况");

        // The contact picker loads users from the stub; its first row is UserId 7, which the
        // create request must carry.
        form.findViewById(R.id.selectNoteLat).performClick();
        NoticePeopleActivity people = AppDriver.<NoticePeopleActivity>launch(AppDriver.nextStarted()).get();
        AppDriver.await(() -> AppDriver.screenText(people).contains("李四"));
        ListView contacts = (ListView) people.findViewById(R.id.common_people_list);
        // performItemClick on child 0 selects that contact, and confirming returns to the form
        // with the name shown.
        contacts.performItemClick(contacts.getChildAt(0), 0, 0);
        people.findViewById(R.id.common_people_ok).performClick();
        AppDriver.await(() -> AppDriver.screenText(form).contains("李四"));

        // A three-byte file named plan.png in the form's cache is the attachment; the file picker
        // is answered with its file URI.
        File png = new File(form.getCacheDir(), "plan.png");
        java.nio.file.Files.write(png.toPath(), new byte[]{1, 2, 3});
        form.findViewById(R.id.selectFileIv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Picking uploads the file at once, and the form lists the file name after the upload
        // reply.
        AppDriver.await(() -> AppDriver.screenText(form).contains("plan.png"));
        String upload = app.backend.last("api.visit-service.example/api/AppFile/UploadAttachment").body;
        // The multipart body must mention the Interview file type and the file name.
        assertTrue(upload, upload.contains("Interview") && upload.contains("plan.png"));

        form.findViewById(R.id.submitRat).performClick();
        AppDriver.await(() -> form.isFinishing());
        JSONObject sent = new JSONObject(app.backend.last(API + "InterviewCreate").body);
        // A new plan is created with Status 1, the published state, carrying the chosen contact
        // and the uploaded URL.
        assertEquals(1, sent.getInt("Status"));
        assertEquals("走访困难户", sent.getString("Title"));
        assertEquals(7, sent.getJSONArray("UserNamedList").getJSONObject(0).getInt("UserId"));
        assertEquals("Upload/Interview/plan.png", sent.getJSONArray("AttachList").getJSONObject(0).getString("Url"));
    }

    /**
     * A complete ledger record in the server's JSON form, with dates as /Date(ms)/ values. It
     * answers the record list, the record detail and the edit form, so its Id 9, InterviewTypeList
     * [3] and attachment URL appear in the checks below.
     */
    static final String RECORD = "{\"Id\":9,\"InterviewId\":3,\"PersonnelName\":\"王五\",\"Sex\":\"男\",\"Age\":70,\"Mobile\":\"13800000000\","
            + "\"Occupation\":\"农民\",\"PersonnelType\":\"老党员\",\"InterviewType\":\"3\",\"InterviewTypeList\":[3],"
            + "\"RecordDateStart\":\"/Date(1559350800000)/\",\"RecordDateEnd\":\"/Date(1559358000000)/\",\"RecordPerson\":\"张三\","
            + "\"ReflectionSituation\":\"看病难\",\"ImplementSituation\":\"已联系医院\",\"InterviewContent\":\"身体尚好\","
            + "\"AttachList\":[{\"Name\":\"照片.png\",\"Url\":\"Upload/Interview/r9.png\",\"Size\":\"3KB\"}]}";

    @Test
    public void planDetailTakesALedgerEntryThatIsEditedAndDeleted() throws Exception {
        // Only the related tab has a plan. The detail, its empty record list and the create call
        // are stubbed before any tap.
        app.backend.reply(API + "InterviewPageList", page());
        app.backend.reply(API + "RelatedMeInterviewPageList", page(plan(3, "走访老党员", 1, 1)));
        app.backend.reply(API + "InterviewDetail", "{\"Id\":3,\"Title\":\"走访老党员\",\"Status\":1,\"InterviewCount\":3,"
                + "\"InterviewDateStart\":\"/Date(1559350800000)/\",\"InterviewDateEnd\":\"/Date(1561885200000)/\",\"InterviewContent\":\"了解老党员生活\","
                + "\"UserNamedList\":[{\"UserId\":7,\"UserName\":\"李四\"}],\"AttachList\":[{\"Name\":\"名单.doc\",\"Url\":\"Upload/Interview/list.doc\",\"Size\":\"2KB\"}]}");
        app.backend.reply(API + "RecordPageList", "{\"Type\":1,\"Data\":{\"List\":[]}}");
        app.backend.reply("www.visit-service.example/api/AppInterview/RecordCreate", "{\"Type\":1,\"Message\":\"ok\"}");
        ARouter.getInstance().build("/visit/InterViewMainActivity").navigation();
        InterViewMainActivity list = AppDriver.<InterViewMainActivity>launch(AppDriver.nextStarted()).get();
        ((TabLayout) list.findViewById(R.id.visitTabLayout)).getTabAt(2).select();
        ListView related = (ListView) list.findViewById(R.id.relatedListView);
        // Waits for the single related row before clicking it.
        AppDriver.await(() -> related.getChildCount() == 1);
        related.getChildAt(0).performClick();
        // The controller is kept so the detail can be sent through stop and restart later.
        ActivityController<InterViewDetailActivity> detailController = AppDriver.launch(AppDriver.nextStarted());
        InterViewDetailActivity detail = detailController.get();
        AppDriver.await(() -> AppDriver.screenText(detail).contains("名单.doc"));
        String text = AppDriver.screenText(detail);
        // The "3人" text comes from InterviewCount 3 in the detail reply.
        assertTrue(text, text.contains("走访老党员") && text.contains("了解老党员生活") && text.contains("李四") && text.contains("3人"));

        // A ledger entry is registered.
        detail.findViewById(R.id.interviewLedgerIv).performClick();
        // The ledger icon opens the registration form for this plan.
        LedgerRegistrationActivity register = AppDriver.<LedgerRegistrationActivity>launch(AppDriver.nextStarted()).get();
        ((EditText) register.findViewById(R.id.ledgeRegNameEt)).setText("王五");
        register.findViewById(R.id.selectManLat).performClick();
        ((EditText) register.findViewById(R.id.ledgeRegAgeEt)).setText("70");
        ((EditText) register.findViewById(R.id.ledgeRegOccupationeEt)).setText("农民");
        ((EditText) register.findViewById(R.id.ledgeRegPhoneEt)).setText("13800000000");
        // Each ledgerLv row holds a GridView of choices. The fourth cell of the first row and the
        // third cell of the second are picked, and the create request reports them as
        // PersonnelType and InterviewTypeList.
        ListView groups = (ListView) register.findViewById(R.id.ledgerLv);
        ((GridView) groups.getChildAt(0).findViewById(R.id.ledgeItemGv)).getChildAt(3).performClick();
        ((GridView) groups.getChildAt(1).findViewById(R.id.ledgeItemGv)).getChildAt(2).performClick();
        ((EditText) register.findViewById(R.id.interviewRemarkEt)).setText("看病难");
        ((TextView) register.findViewById(R.id.contactStartDateTv)).setText("2019-06-01 09:00");
        ((TextView) register.findViewById(R.id.contactEndDateTv)).setText("2019-06-01 11:00");
        ((EditText) register.findViewById(R.id.situationEt)).setText("已联系医院");
        register.findViewById(R.id.submitLedgeRat).performClick();
        AppDriver.await(() -> register.isFinishing());
        JSONObject created = new JSONObject(app.backend.last("www.visit-service.example/api/AppInterview/RecordCreate").body);
        // The new record is tied to plan 3, the plan whose detail opened the form.
        assertEquals(3, created.getInt("InterviewId"));
        assertEquals("老党员", created.getString("PersonnelType"));
        assertEquals(3, created.getJSONArray("InterviewTypeList").getInt(0));
        assertEquals("张三", created.getString("RecordPerson"));

        // Back on the detail, the list holds it.
        app.backend.reply(API + "RecordPageList", "{\"Type\":1,\"Data\":{\"List\":[" + RECORD + "]}}");
        // The record list reply now holds RECORD. Walking the detail through pause, stop, restart
        // and resume makes it fetch the list again.
        detailController.pause().stop().restart().resume();
        AppDriver.await(() -> AppDriver.screenText(detail).contains("王五"));
        assertTrue(AppDriver.screenText(detail).contains("走访方式:上门走访"));

        // Opened, the entry shows its record.
        app.backend.reply("www.app-host.example/api/AppInterview/RecordDetail", RECORD);
        // Each child of ledgerdLat is one record row with its own detail, edit and delete
        // controls; child 0 is RECORD.
        LinearLayout rows = (LinearLayout) detail.findViewById(R.id.ledgerdLat);
        rows.getChildAt(0).findViewById(R.id.detalisLL).performClick();
        LedgeDetailActivity record = AppDriver.<LedgeDetailActivity>launch(AppDriver.nextStarted()).get();
        AppDriver.await(() -> AppDriver.screenText(record).contains("照片.png"));
        text = AppDriver.screenText(record);
        // The detail shows the phone number, visit type, follow-up and recorder taken from RECORD.
        assertTrue(text, text.contains("13800000000") && text.contains("上门走访") && text.contains("已联系医院") && text.contains("记录人:张三"));

        // Edited: the form comes filled, and the saved record keeps its attachment.
        app.backend.reply("www.visit-service.example/api/AppInterview/RecordDetail", RECORD);
        // The edit form fetches the record under a different key than the detail did, so both keys
        // are stubbed.
        app.backend.reply("www.visit-service.example/api/AppInterview/RecordEdit", "{\"Type\":1,\"Message\":\"ok\"}");
        rows.getChildAt(0).findViewById(R.id.editTv).performClick();
        LedgerRegistrationActivity edit = AppDriver.<LedgerRegistrationActivity>launch(AppDriver.nextStarted()).get();
        // Waits until the form is filled from the fetched record before any field is changed.
        AppDriver.await(() -> "王五".equals(((EditText) edit.findViewById(R.id.ledgeRegNameEt)).getText().toString()));
        ((EditText) edit.findViewById(R.id.ledgeRegAgeEt)).setText("71");
        edit.findViewById(R.id.submitLedgeRat).performClick();
        AppDriver.await(() -> edit.isFinishing());
        JSONObject edited = new JSONObject(app.backend.last("www.visit-service.example/api/AppInterview/RecordEdit").body);
        // The edit keeps the record's Id, its visit type and its attachment; only the age changed.
        assertEquals(9, edited.getInt("Id"));
        assertEquals(71, edited.getInt("Age"));
        assertEquals(3, edited.getJSONArray("InterviewTypeList").getInt(0));
        assertEquals("Upload/Interview/r9.png", edited.getJSONArray("AttachList").getJSONObject(0).getString("Url"));

        // Deleted after the confirmation.
        app.backend.reply(API + "RecordDelete", "{\"Type\":1,\"Message\":\"ok\"}");
        rows.getChildAt(0).findViewById(R.id.delTv).performClick();
        // The delete button opens a custom dialog, and its tv_yes view confirms.
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_yes).performClick();
        // The row leaves the layout once the delete reply arrives, and the request sends the id
        // inside an ids array.
        AppDriver.await(() -> rows.getChildCount() == 0);
        assertEquals(9, new JSONObject(app.backend.last(API + "RecordDelete").body).getJSONArray("ids").getInt(0));
    }

    @Test
    public void draftReopensFilledAndIsSent() throws Exception {
        // One plan with Status 2, a draft, in the list reply; the drafts tab asks for Status 2.
        app.backend.reply(API + "InterviewPageList", page(plan(5, "走访低保户", 2, 0)));
        app.backend.reply("www.interview-service.example/api/AppInterview/InterviewDetail", "{\"Id\":5,\"Title\":\"走访低保户\",\"Status\":2,\"InterviewCount\":2,"
                + "\"InterviewDateStart\":\"/Date(1559350800000)/\",\"InterviewDateEnd\":\"/Date(1561885200000)/\",\"InterviewContent\":\"送温暖\",\"SMSSend\":true,"
                + "\"UserNamedList\":[{\"UserId\":7,\"UserName\":\"李四\"}],\"AttachList\":[{\"Name\":\"名单.doc\",\"Url\":\"Upload/Interview/list.doc\",\"Size\":\"2KB\"}]}");
        app.backend.reply("www.interview-service.example/api/AppInterview/InterviewEdit", "{\"Type\":1,\"Message\":\"ok\"}");
        ARouter.getInstance().build("/visit/InterViewMainActivity").navigation();
        InterViewMainActivity list = AppDriver.<InterViewMainActivity>launch(AppDriver.nextStarted()).get();
        ((TabLayout) list.findViewById(R.id.visitTabLayout)).getTabAt(1).select();
        // Waits for both the drafts request and the publish button on screen.
        AppDriver.await(() -> app.backend.sent(API + "InterviewPageList", "Status", "2") && AppDriver.screenText(list).contains("立即发布"));
        // The row around the draft's title.
        ((android.view.View) list.findViewById(R.id.draftListView).findViewById(R.id.interviewTitleTv).getParent().getParent()).performClick();
        // The draft opens the same add form, filled from the detail reply.
        AddVisitPlainActivity form = AppDriver.<AddVisitPlainActivity>launch(AppDriver.nextStarted()).get();
        AppDriver.await(() -> AppDriver.screenText(form).contains("名单.doc"));
        assertTrue(AppDriver.screenText(form).contains("李四"));

        // Submitting a draft sends InterviewEdit instead of create; it keeps Id 5 and moves Status
        // from 2 to 1.
        form.findViewById(R.id.submitRat).performClick();
        AppDriver.await(() -> form.isFinishing());
        JSONObject sent = new JSONObject(app.backend.last("www.interview-service.example/api/AppInterview/InterviewEdit").body);
        assertEquals(5, sent.getInt("Id"));
        assertEquals(1, sent.getInt("Status"));
        // The boolean SMSSend from the detail comes back as the string "true" in SMSFlag.
        assertEquals("true", sent.getString("SMSFlag"));
        assertEquals("送温暖", sent.getString("InterviewContent"));
        assertEquals("Upload/Interview/list.doc", sent.getJSONArray("AttachList").getJSONObject(0).getString("Url"));
        assertEquals(7, sent.getJSONArray("UserNamedList").getJSONObject(0).getInt("UserId"));
    }
}
