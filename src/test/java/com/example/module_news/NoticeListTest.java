/*
 * Opens the notice list through its ARouter path, as the home menu's entry does, and checks the
 * header title and the first page of notices. It then taps a notice: the list passes that notice's
 * content URL to NoticeWebActivity, which is launched to check that it shows the title, author and
 * full publish time.
 */
package com.example.module_news;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_news.activity.NoticeListActivity;
import com.example.module_news.activity.NoticeWebActivity;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.backend.load(new File("stubs/backend/example"));
        app.startMain();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void noticesListAndOpenOneUnderItsHeader() {
        // As the home menu's 通知公告 entry does it.
        ARouter.getInstance().build("/news/NoticeListActivity")
                .withString("mCurrentChannelCode", "1126")
                .withString("info_title", "通知公告")
                .navigation();
        Intent open = AppDriver.nextStarted();
        assertEquals(NoticeListActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<NoticeListActivity> notices = AppDriver.launch(open);
        // The author line shows that the notice list has loaded.
        AppDriver.await(() -> AppDriver.screenText(notices.get()).contains("作者：组织部"));
        String text = AppDriver.screenText(notices.get());
        assertTrue(text, text.contains("通知公告") && text.contains("关于开展主题教育的通知") && text.contains("发布时间：2019-06-10"));
        // The first load asks for page 1.
        assertEquals("1", app.backend.last("www.news-portal.example/api/mobile/GetNoticeInfoList").param("Page"));

        Screens.row(notices.get(), notices.get().findViewById(R.id.notice_Rv), 0).performClick();
        Intent notice = AppDriver.nextStarted();
        assertEquals(NoticeWebActivity.class.getName(), notice.getComponent().getClassName());
        // The web screen receives the notice-content endpoint with the notice's id, 5, as a query
        // parameter.
        assertEquals("https://www.news-portal.example/api/mobile/GetNoticeInfoContent?id=5", notice.getStringExtra("URL"));
        ActivityController<NoticeWebActivity> page = AppDriver.launch(notice);
        // The page is read right after launch, with no wait, so its header text must already be
        // set while the activity starts.
        text = AppDriver.screenText(page.get());
        assertTrue(text, text.contains("关于开展主题教育的通知") && text.contains("组织部") && text.contains("2019-06-10 09:00:00"));
    }
}
