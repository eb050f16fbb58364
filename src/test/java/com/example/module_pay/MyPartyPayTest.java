/*
 * Tests the party fee screens reached through the /pay/MyPartyPayActivity route. These are the
 * tabbed fee list, its search, an item's detail with its pay-for-others people picker and pay
 * sheet, recreation, a failing next page and an expired login. Stub replies are built from the
 * item and list helpers and keyed by a list or detail base plus an endpoint name, sometimes with a
 * page query. Each test routes, launches the intent that routing started and waits for text, then
 * checks the Status, Title or Page parameters the stub recorded. setUp starts the main screen
 * without loading a fixture folder.
 */
package com.example.module_pay;

import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.activity.NoticePeopleActivity;
import com.example.module_pay.activity.AddAndDetailActivity;
import com.example.module_pay.activity.MyPartyPayActivity;
import com.example.module_pay.wiget.PayListView;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPartyPayTest {

    /**
     * The list and detail endpoints share the AppPaymentItem path but sit on different hosts.
     */
    static final String LIST = "www.community-pay.example/api/AppPaymentItem/";
    static final String DETAIL = "www.pay-portal.example/api/AppPaymentItem/";

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.startMain();
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Builds a fee item's JSON, with payFor setting PayForFlag. Money is written as Java prints a
     * double, so 120.5 stays 120.5 and 60 becomes 60.0. The result contains exactly one closing
     * brace, which the detail reply relies on.
     */
    static String item(int id, String title, double money, boolean payFor) {
        return "{\"Id\":" + id + ",\"Type\":1,\"Title\":\"" + title + "\",\"Money\":" + money + ",\"MoneyType\":1,\"PayForFlag\":" + payFor
                + ",\"StartTime\":\"2019-01-01 00:00:00\",\"EndTime\":\"2019-06-30 00:00:00\",\"Illustration\":\"按月缴纳\"}";
    }

    /**
     * Wraps the given items in a successful list reply; with no items the List is empty.
     */
    static String list(String... items) {
        return "{\"Type\":1,\"Data\":{\"List\":[" + String.join(",", items) + "]}}";
    }

    @Test
    public void feesListPerTabAndSearchThenAnItemsDetail() throws Exception {
        // Own items and pay-for-others items come from separate endpoints; the third tab shows the
        // second one's item.
        app.backend.reply(LIST + "GetMyPaymentItemList", list(item(11, "2019年上半年党费", 120.5, true)));
        app.backend.reply(LIST + "GetMyPayerOtherPaymentItemList", list(item(13, "代缴李四党费", 60, false)));
        ARouter.getInstance().build("/pay/MyPartyPayActivity").navigation();
        MyPartyPayActivity fees = AppDriver.<MyPartyPayActivity>launch(AppDriver.nextStarted()).get();
        AppDriver.await(() -> AppDriver.screenText(fees).contains("2019年上半年党费"));
        // The first tab asks for status 2.
        assertEquals("2", app.backend.last(LIST + "GetMyPaymentItemList").param("Status"));
        // The amount 120.5 must appear; the check for 120 is also met by it.
        assertTrue(AppDriver.screenText(fees).contains("120"));

        TabLayout tabs = (TabLayout) fees.findViewById(R.id.tab_fragment_title);
        // The reply is swapped before selecting tab 1, so its item differs from tab 0's, and its
        // request must send status 1.
        app.backend.reply(LIST + "GetMyPaymentItemList", list(item(12, "2018年下半年党费", 100, false)));
        tabs.getTabAt(1).select();
        AppDriver.await(() -> AppDriver.screenText(fees).contains("2018年下半年党费"));
        assertEquals("1", app.backend.last(LIST + "GetMyPaymentItemList").param("Status"));
        tabs.getTabAt(2).select();
        AppDriver.await(() -> AppDriver.screenText(fees).contains("代缴李四党费"));

        tabs.getTabAt(0).select();
        // Back on the first tab, the original reply is restored before searching, so the search
        // result is the first item again.
        app.backend.reply(LIST + "GetMyPaymentItemList", list(item(11, "2019年上半年党费", 120.5, true)));
        EditText search = (EditText) fees.findViewById(R.id.paySearchEt);
        search.setText("上半年");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search sends the typed text as Title and keeps the first tab's status 2.
        AppDriver.await(() -> app.backend.sent(LIST + "GetMyPaymentItemList", "Title", "上半年"));
        assertEquals("2", app.backend.last(LIST + "GetMyPaymentItemList").param("Status"));
        AppDriver.await(() -> AppDriver.screenText(fees).contains("2019年上半年党费"));

        // The item's detail, opened to pay for others: amount, description, images, the payer
        // records and the people picker.
        app.backend.reply(DETAIL + "PaymentItemDetail", "{\"Type\":1,\"Data\":" + item(11, "2019年上半年党费", 120.5, true).replace("}", ",\"AttachList\":[{\"Url\":\"Upload/Pay/a.png\"},{\"Url\":\"Upload/Pay/b.png\"}]}") + "}");
        app.backend.reply(DETAIL + "GetPaymentItemRecordByPayerList", "{\"Type\":1,\"Data\":{\"List\":[{\"UserName\":\"李四\",\"Money\":120.5,\"CreateDate\":\"2019-03-02 10:00:00\",\"ShowPaymentItemType\":\"党费\"}]}}");
        // paySubTv on the shown tab's first row opens the detail screen.
        firstRow(fees).findViewById(R.id.paySubTv).performClick();
        AddAndDetailActivity detail = AppDriver.<AddAndDetailActivity>launch(AppDriver.nextStarted()).get();
        AppDriver.await(() -> AppDriver.screenText(detail).contains("姓    名:李四"));
        AppDriver.await(() -> ((LinearLayout) detail.findViewById(R.id.attachImgLat)).getChildCount() == 2);
        String text = AppDriver.screenText(detail);
        // The text must hold ￥ 120, the 按月缴纳 description, the 党费 type and the payer record's
        // amount 120.5.
        assertTrue(text, text.contains("￥ 120") && text.contains("按月缴纳") && text.contains("党费") && text.contains("缴费金额:120.5"));

        // The people picker's user list, which sits under a lower-case rows key.
        app.backend.reply("api.example/api/AppMeet/UserList", "{\"Type\":1,\"Data\":{\"rows\":[{\"UserId\":7,\"UserName\":\"李四\"},{\"UserId\":8,\"UserName\":\"赵六\"}]}}");
        detail.findViewById(R.id.detailSubstTv).performClick();
        NoticePeopleActivity people = AppDriver.<NoticePeopleActivity>launch(AppDriver.nextStarted()).get();
        AppDriver.await(() -> AppDriver.screenText(people).contains("赵六"));
        ListView contacts = (ListView) people.findViewById(R.id.common_people_list);
        // Clicking position 1 picks the second person, whose name must reach the pay-for field
        // once OK is pressed.
        contacts.performItemClick(contacts.getChildAt(1), 1, 1);
        people.findViewById(R.id.common_people_ok).performClick();
        AppDriver.await(() -> ((TextView) detail.findViewById(R.id.detailSubstTv)).getText().toString().contains("赵六"));

        detail.findViewById(R.id.subPayBtn).performClick();
        // Paying must show a popup sheet, found as the application's latest popup, which is then
        // closed through its close icon.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.closePopIv).performClick();
    }

    @Test
    public void aRecreatedFeesScreenStillListsEachTabByItsStatus() {
        app.backend.reply(LIST + "GetMyPaymentItemList", list(item(11, "2019年上半年党费", 120.5, true)));
        ARouter.getInstance().build("/pay/MyPartyPayActivity").navigation();
        ActivityController<MyPartyPayActivity> fees = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.await(() -> AppDriver.screenText(fees.get()).contains("2019年上半年党费"));
        // as after a rotation: the system rebuilds the tabs' fragments through their empty constructor
        fees.recreate();
        // After recreation, selecting the second tab must still send status 1, so each rebuilt tab
        // still knows its status.
        app.backend.reply(LIST + "GetMyPaymentItemList", list(item(12, "2018年下半年党费", 100, false)));
        ((TabLayout) fees.get().findViewById(R.id.tab_fragment_title)).getTabAt(1).select();
        AppDriver.await(() -> AppDriver.screenText(fees.get()).contains("2018年下半年党费"));
        assertEquals("1", app.backend.last(LIST + "GetMyPaymentItemList").param("Status"));
    }

    @Test
    public void aNextPageThatFailsShowsTheErrorFooterAndIsAskedForAgain() {
        app.backend.reply(LIST + "GetMyPaymentItemList", list(item(11, "2019年上半年党费", 120.5, true)));
        // Only page 2 gets an HTTP 500 with an empty body and no headers; page 1 uses the bare
        // key.
        app.backend.reply(LIST + "GetMyPaymentItemList?Page=2", 500, "", new HashMap<>());
        ARouter.getInstance().build("/pay/MyPartyPayActivity").navigation();
        MyPartyPayActivity fees = AppDriver.<MyPartyPayActivity>launch(AppDriver.nextStarted()).get();
        // the first page is short, so the list asks for page 2 at its end
        AppDriver.await(() -> AppDriver.screenText(fees).contains("加载失败，点击重试"));
        assertTrue(AppDriver.screenText(fees).contains("2019年上半年党费"));

        // The user swipes up again: page 2 is asked for once more, not page 3.
        app.backend.reply(LIST + "GetMyPaymentItemList?Page=2", list(item(14, "2018年上半年党费", 100, true)));
        // PayListView acts as its own touch listener; the events make a 100-pixel swipe up.
        PayListView payList = firstRow(fees).findViewById(R.id.payLv);
        payList.onTouch(payList, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        payList.onTouch(payList, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        payList.onTouch(payList, MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 300, 0));
        AppDriver.await(() -> AppDriver.screenText(fees).contains("2018年上半年党费"));
    }

    @Test
    public void anExpiredLogInOnTheFeesListAsksToLogInAgain() {
        // The body's Type 401 marks the login as expired and must raise the re-login dialog.
        app.backend.reply(LIST + "GetMyPaymentItemList", "{\"Type\":401,\"Message\":\"未登录\"}");
        ARouter.getInstance().build("/pay/MyPartyPayActivity").navigation();
        AppDriver.launch(AppDriver.nextStarted());
        AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("登录已过期，请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The tab shown; its first row is the first view with a row id. */
    static android.view.View firstRow(MyPartyPayActivity fees) {
        for (android.support.v4.app.Fragment fragment : fees.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }
}
