/*
 * Exercises the points mall under Robolectric on a tall 360 by 2400 dp screen. setUp loads the
 * example backend data, logs in a user with 120 points and starts MainActivity. Each test then
 * calls openMall, which scripts the category, hot and product replies and reaches the mall as a
 * user would, tapping labels through HomeScreens and launching each intent AppDriver reports as
 * started. Assertions read the requests the backend recorded, either the last one per key or,
 * through firstSince and pageOneSince, the first matching one after a remembered index. Route
 * navigation is checked with HomeScreens.next, which gives both the target path and the intent to
 * launch.
 */
package com.example.module_shopmail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.module.common.activity.H5blendActivity;
import com.example.module.home.HomeScreens;
import com.example.module.main.MainActivity;
import com.example.module_shopmail.activity.AddLocationActivity;
import com.example.module_shopmail.activity.ConfirmOrderActivity;
import com.example.module_shopmail.activity.ExchangeRecordsDetailsActivity;
import com.example.module_shopmail.activity.ExchangeRecordsListActivity;
import com.example.module_shopmail.activity.ScoreMailActivity;
import com.example.stubs.BackendStub;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The points mall as my points' 去兑换 opens it: categories, sort and the product grid; the exchange
 * records and one record's detail; a product's 兑换 through the order and address screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ScoreMailTest {

    private static final String TYPES = "api.shopmall.example/api/AppProduct/ProductTypeList";
    private static final String HOT = "api.shopmall.example/api/AppProduct/ProductHotList";
    private static final String PRODUCTS = "api.shopmall.example/api/AppProduct/ProductList";
    /**
     * RECORDS and SEND have a lowercase path segment, unlike the product keys. firstSince compares
     * keys with equals, so each must match the app's request exactly.
     */
    private static final String RECORDS = "api.shopmall.example/api/appproduct/MyProductRecordList";
    private static final String SEND = "api.shopmall.example/api/appproduct/SendRecord";

    private AppDriver app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // the example data: the me tab, opened at start, also answers the user's points (120)
        app.backend.load(new File("stubs/backend/example"));
        // logIn takes the inside of the user object as a JSON fragment. Its Integral of 120
        // matches the figure the mall header is expected to show as 120积分.
        app.logIn("\"UserId\":\"1001\",\"Username\":\"张三\",\"Roles\":\"\",\"Integral\":\"120\"");
        main = app.startMain();
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Builds one product row. The image path comes from the id, so product(21, "保温杯", 200) points
     * at upload/product/21.jpg, and ChangeCount is always 4.
     */
    private static String product(int id, String name, int credit) {
        return "{\"Id\":" + id + ",\"ProductName\":\"" + name + "\",\"Credit\":" + credit
                + ",\"ChangeCount\":4,\"Img\":\"upload/product/" + id + ".jpg\"}";
    }

    /** The first request for the key after the first {@code from} requests, or null. */
    private BackendStub.Request firstSince(int from, String key) {
        java.util.List<BackendStub.Request> all = app.backend.requests();
        // Starting at from skips requests recorded before a size the caller remembered; a from of
        // 0 searches the whole log.
        for (int i = from; i < all.size(); i++) {
            if (all.get(i).key.equals(key)) {
                return all.get(i);
            }
        }
        return null;
    }

    /**
     * Works like firstSince(from, PRODUCTS), but passes over any product request whose page
     * parameter is not 1, such as a load-more sent after from.
     */
    private BackendStub.Request pageOneSince(int from) {
        java.util.List<BackendStub.Request> all = app.backend.requests();
        for (int i = from; i < all.size(); i++) {
            if (all.get(i).key.equals(PRODUCTS) && "1".equals(all.get(i).param("page"))) {
                return all.get(i);
            }
        }
        return null;
    }

    /**
     * The replies are registered before the first tap, and the method returns only once the hot
     * item 党徽 is on the mall screen.
     */
    private ActivityController<ScoreMailActivity> openMall() {
        // Two categories with ids 3 and 4. The tests tap 生活用品 and expect 3 in the product request.
        app.backend.reply(TYPES, "{\"Type\":1,\"Data\":{\"List\":[{\"Id\":3,\"ProductCategoryName\":\"生活用品\"},"
                + "{\"Id\":4,\"ProductCategoryName\":\"图书文具\"}]}}");
        // The hot list holds 党徽 at 50 points, which the exchange test finds under the 推荐 tab.
        app.backend.reply(HOT, "{\"Type\":1,\"Data\":{\"List\":[" + product(11, "党徽", 50) + "]}}");
        app.backend.reply(PRODUCTS, "{\"Type\":1,\"Data\":{\"List\":[" + product(21, "保温杯", 200) + ","
                + product(22, "雨伞", 120) + "]}}");
        // As a user gets there: the me tab's 我的积分, then its 去兑换.
        HomeScreens.tap(main.get(), "我的");
        HomeScreens.tap(main.get(), "我的积分");
        // Each tap starts an activity that AppDriver records. Launching nextStarted brings up the
        // points screen here and the mall two lines down.
        Activity points = AppDriver.launch(AppDriver.nextStarted()).get();
        HomeScreens.tap(points, "去兑换");
        ActivityController<ScoreMailActivity> mall = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.await(() -> AppDriver.screenText(mall.get()).contains("党徽"));
        return mall;
    }

    @Test
    public void productsShowByCategoryAndSortAndOpenTheirPage() {
        ActivityController<ScoreMailActivity> mall = openMall();
        String shown = AppDriver.screenText(mall.get());
        // The screen text is passed as the failure message, so a failed check prints what was
        // shown.
        assertTrue(shown, shown.contains("120积分") && shown.contains("推荐") && shown.contains("图书文具"));

        HomeScreens.tap(mall.get(), "生活用品");
        AppDriver.await(() -> AppDriver.screenText(mall.get()).contains("雨伞"));
        // firstSince starts at 0, so this also proves that the mall sent no product-list request
        // before the category tap; 推荐 is filled from the hot list instead.
        assertEquals("3", firstSince(0, PRODUCTS).param("ProducCategoryId"));
        assertEquals("1", firstSince(0, PRODUCTS).param("page"));

        HomeScreens.tap(mall.get(), "排序 ▾");
        PopupWindow sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sorts.isShowing());
        // The popup's content is a ListView, and its item 1 is 最高积分. performItemClick at position
        // 1 selects it as a tap would.
        ListView options = (ListView) sorts.getContentView();
        assertEquals("最高积分", options.getAdapter().getItem(1));
        options.performItemClick(null, 1, 1);
        // The sorted request keeps category 3 and adds Sort Credit with Order desc.
        AppDriver.await(() -> app.backend.sent(PRODUCTS, "Sort", "Credit"));
        assertEquals("desc", app.backend.last(PRODUCTS).param("Order"));
        assertEquals("3", app.backend.last(PRODUCTS).param("ProducCategoryId"));

        // Pulling to refresh keeps the chosen order.
        int sent = app.backend.requests().size();
        // onRefresh is called straight on the activity instead of through a swipe.
        mall.get().onRefresh();
        // (a load-more of the page before may still go out in between)
        AppDriver.await(() -> pageOneSince(sent) != null);
        // Only requests after the size taken before the refresh count, so the sorted request sent
        // earlier cannot satisfy this check.
        assertEquals("Credit", pageOneSince(sent).param("Sort"));

        HomeScreens.tap(mall.get(), "保温杯");
        Intent page = AppDriver.nextStarted();
        // A product opens H5blendActivity. Its H5PageUrl extra carries the tapped product's id,
        // 21, plus token and source parameters.
        assertEquals(H5blendActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.shop.example/wechat/#/productDetail?Id=21&token=test-sign&source=android",
                page.getStringExtra("H5PageUrl"));
    }

    @Test
    public void exchangeRecordsListAndOneRecordInDetail() {
        // One record with Status 20 and one image. The first records request must ask for Page 1
        // with 10 Rows.
        app.backend.reply(RECORDS, "{\"Type\":1,\"Data\":{\"ListData\":[{\"Id\":5,\"ProductName\":\"保温杯\",\"Num\":1,"
                + "\"Credit\":200,\"CreateDate\":\"2019-07-01 10:00:00\",\"Status\":\"20\","
                + "\"ProductImg\":[{\"Img\":\"upload/product/21.jpg\"}]}]}}");
        ActivityController<ScoreMailActivity> mall = openMall();
        HomeScreens.tap(mall.get(), "兑换记录");
        // 兑换记录 navigates by route, so next gives the route path as target and the intent to
        // launch.
        HomeScreens.Navigation next = HomeScreens.next();
        assertEquals("/module_shopmail/ExchangeRecordsListActivity", next.target);
        ActivityController<ExchangeRecordsListActivity> records = AppDriver.launch(next.intent);
        AppDriver.await(() -> AppDriver.screenText(records.get()).contains("保温杯"));
        String shown = AppDriver.screenText(records.get());
        // A row shows the quantity after 数量：, the credit as negative, -200 for 200, and the time
        // after 兑换时间：.
        assertTrue(shown, shown.contains("数量：1") && shown.contains("-200") && shown.contains("兑换时间：2019-07-01 10:00:00"));
        BackendStub.Request first = firstSince(0, RECORDS);
        assertEquals("1", first.param("Page"));
        assertEquals("10", first.param("Rows"));

        HomeScreens.tap(records.get(), "保温杯");
        ActivityController<ExchangeRecordsDetailsActivity> detail = AppDriver.launch(AppDriver.nextStarted());
        shown = AppDriver.screenText(detail.get());
        // The detail page repeats the row's fields under the 兑换详情 title.
        assertTrue(shown, shown.contains("兑换详情") && shown.contains("保温杯") && shown.contains("数量：1")
                && shown.contains("-200") && shown.contains("兑换时间：2019-07-01 10:00:00"));
    }

    @Test
    public void onlyAnExchangeRecordThatIsSignedForShowsDone() {
        // Record 5 has Status 30 and record 6 has Status 20; the test expects 已完成 only for the
        // record with Status 30.
        app.backend.reply(RECORDS, "{\"Type\":1,\"Data\":{\"ListData\":["
                + "{\"Id\":5,\"ProductName\":\"保温杯\",\"Num\":1,\"Credit\":200,\"CreateDate\":\"2019-07-01 10:00:00\",\"Status\":\"30\",\"ProductImg\":[]},"
                + "{\"Id\":6,\"ProductName\":\"雨伞\",\"Num\":1,\"Credit\":120,\"CreateDate\":\"2019-07-02 10:00:00\",\"Status\":\"20\",\"ProductImg\":[]}]}}");
        // An empty second page is registered under the key with ?Page=2, so a load of the next
        // page finds no further rows.
        app.backend.reply(RECORDS + "?Page=2", "{\"Type\":1,\"Data\":{\"ListData\":[]}}");
        ActivityController<ScoreMailActivity> mall = openMall();
        HomeScreens.tap(mall.get(), "兑换记录");
        ActivityController<ExchangeRecordsListActivity> records = AppDriver.launch(HomeScreens.next().intent);
        AppDriver.await(() -> AppDriver.screenText(records.get()).contains("雨伞"));
        String shown = AppDriver.screenText(records.get());
        assertTrue(shown, shown.contains("保温杯\n") && shown.contains("已完成"));
        // indexOf equals lastIndexOf only when 已完成 occurs exactly once, so the Status 20 record
        // does not show it.
        assertEquals(shown, shown.indexOf("已完成"), shown.lastIndexOf("已完成"));
    }

    @Test
    public void theTappedProductIsSentWithTheAddressTypedInTheForm() {
        ActivityController<ScoreMailActivity> mall = openMall();
        // tab, product, its credit and id, the server's reply: 党徽 is refused, 保温杯 goes through
        String[][] tries = {{"推荐", "党徽", "50.0", "11", "0", "积分不足"}, {"生活用品", "保温杯", "200.0", "21", "1", "兑换申请已提交"}};
        // Each pass opens the order for one product, sets the quantity to 2, fills an address and
        // submits. The first pass gets a Type 0 reply and the second a Type 1 reply.
        for (String[] t : tries) {
            HomeScreens.tap(mall.get(), t[0]);
            AppDriver.await(() -> AppDriver.screenText(mall.get()).contains(t[1]));
            HomeScreens.tap(mall.get(), "兑换");
            HomeScreens.Navigation next = HomeScreens.next();
            assertEquals("/module_shopmail/ConfirmOrderActivity", next.target);
            ActivityController<ConfirmOrderActivity> order = AppDriver.launch(next.intent);
            // Two taps on add and one on reduce leave the quantity at 2, which both the order text
            // and the Num sent later check.
            order.get().findViewById(R.id.confirm_orderaddTv).performClick();
            order.get().findViewById(R.id.confirm_orderaddTv).performClick();
            order.get().findViewById(R.id.confirm_orderreduceTv).performClick();
            String shown = AppDriver.screenText(order.get());
            // The expected text uses Java's double printing: for 保温杯, t[2] is "200.0", and 2 *
            // 200.0 gives 合计：400.0积分.
            assertTrue(shown, shown.contains(t[1] + "\n" + t[2] + "积分") && shown.contains("2\n")
                    && shown.contains("合计：" + 2 * Double.parseDouble(t[2]) + "积分"));

            HomeScreens.tap(order.get(), "＋ 添加收货地址");
            next = HomeScreens.next();
            assertEquals("/module_shopmail/AddLocationActivity", next.target);
            ActivityController<AddLocationActivity> address = AppDriver.launch(next.intent);
            HomeScreens.tap(address.get(), "保存");
            // Saving checks the name, then the phone, then the address, and each missing or bad
            // field stops the save with its own toast. 12345 fails the phone format, while
            // 13800138000 passes.
            assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
            ((TextView) address.get().findViewById(R.id.add_name)).setText("张三");
            ((TextView) address.get().findViewById(R.id.add_iphone)).setText("12345");
            HomeScreens.tap(address.get(), "保存");
            assertEquals("电话格式不正确", ShadowToast.getTextOfLatestToast());
            ((TextView) address.get().findViewById(R.id.add_iphone)).setText("13800138000");
            HomeScreens.tap(address.get(), "保存");
            assertEquals("请输入联系地址", ShadowToast.getTextOfLatestToast());
            ((TextView) address.get().findViewById(R.id.add_location)).setText("北京市西城区" + t[3] + "号");
            HomeScreens.tap(address.get(), "保存");
            assertTrue(address.get().isFinishing());
            // The result the address screen set is handed to the order screen by hand through
            // receiveResult, matched by the intent that started it.
            shadowOf(order.get()).receiveResult(next.intent, shadowOf(address.get()).getResultCode(),
                    shadowOf(address.get()).getResultIntent());

            // SEND's reply is registered fresh on each pass, just before the submit, so each pass
            // gets its own Type and Message.
            app.backend.reply(SEND, "{\"Type\":" + t[4] + ",\"Message\":\"" + t[5] + "\"}");
            HomeScreens.tap(order.get(), "立即兑换");
            // For both outcomes the toast shows the Message from the reply.
            AppDriver.await(() -> t[5].equals(ShadowToast.getTextOfLatestToast()));
            BackendStub.Request sent = app.backend.last(SEND);
            assertEquals(t[3], sent.param("ProductId"));
            assertEquals("2", sent.param("Num"));
            assertEquals("北京市西城区" + t[3] + "号", sent.param("Address"));
            assertEquals("张三", sent.param("ContactName"));
            assertEquals("13800138000", sent.param("ContactTel"));
            // the success dialog only when the server took it
            AlertDialog done = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // A dialog with the reply's message must exist exactly when Type is 1. With Type 0,
            // either there is no dialog or the latest one shows other text.
            assertEquals("1".equals(t[4]), done != null && t[5].equals(shadowOf(done).getMessage().toString()));
        }
    }
}
