/*
 * Exercises the news detail screen for article 101 through likes, favourites, comments, an
 * attachment download, sharing and the original link. openArticle101 launches the detail with the
 * extras the channel list gives it, then waits for the author line. pointsType reads the Type of
 * the most recent points-record request, and the test polls it after each action to see which kind
 * of points the app reported. Replies for the detail and for each action are registered before the
 * screen opens.
 */
package com.example.module_news;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.module.common.activity.WebActivity;
import com.example.module_news.activity.NewsDetailActivity;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    private static final String API = "www.news-portal.example/api/";
    /**
     * Points-record endpoint: each scored action sends a request here whose Type names the action.
     */
    private static final String POINTS = "api.example/api/AppEnum/UserScoreRecordCreate";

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

    /** The detail as the channel list opens it. */
    private ActivityController<NewsDetailActivity> openArticle101() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra("detailId", "101");
        intent.putExtra("categoryId", "2201");
        intent.putExtra("imgUrl", "");
        intent.putExtra("detailUrl", "https://www.news-portal.example/article/101.html");
        intent.putExtra("title", "社区开展党员志愿服务活动");
        ActivityController<NewsDetailActivity> detail = AppDriver.launch(intent);
        // The author 宣传办 appears only once the detail request has been answered.
        AppDriver.await(() -> AppDriver.screenText(detail.get()).contains("宣传办"));
        return detail;
    }

    /**
     * Only the latest request is read, so after several actions this reflects the most recent one.
     */
    private static String pointsType(AppDriver app) {
        return app.backend.last(POINTS).param("Type");
    }

    @Test
    public void detailShowsTheArticleAndTakesLikesFavouritesCommentsAttachmentShareAndOriginal() throws Exception {
        // Detail reply with three likes, IsThumbsUp false, an empty FavoriteId, one PDF attachment
        // and a separate original Link.
        app.backend.reply(API + "mobile/GetArticleDetailMore", "{\"Type\":1,\"Data\":{\"Id\":101,\"Name\":\"社区开展党员志愿服务活动\","
                + "\"CreateDate\":\"2019-06-21 08:30:00\",\"Author\":\"宣传办\",\"UserPhoto\":\"\",\"Link\":\"https://www.news-portal.example/origin/101\","
                + "\"AttachmentUrl\":\"https://www.news-portal.example/upload/plan.pdf\",\"AttachmentName\":\"plan\","
                + "\"IsFavoriteId\":\"false\",\"FavoriteId\":\"\",\"IsThumbsUp\":\"false\",\"ThumbsUpCount\":3}}");
        // Raw bytes are served for the attachment URL, so the download writes a non-empty file.
        app.backend.replyBytes("www.news-portal.example/upload/plan.pdf", "%PDF-1.4 plan".getBytes("UTF-8"));
        app.backend.reply(API + "AppEnum/ThumbsUpCreate", "{\"Type\":1,\"Message\":\"点赞成功\"}");
        // Adding a favourite returns id 15, which the later delete must send back.
        app.backend.reply(API + "mobile/FavoriteAdd", "{\"Type\":1,\"Message\":\"收藏成功\",\"Data\":15}");
        app.backend.reply(API + "mobile/FavoriteDelete", "{\"Type\":1,\"Message\":\"取消收藏\"}");
        app.backend.reply(API + "AppEnum/CommentAdd", "{\"Type\":1,\"Message\":\"评论成功\"}");
        ActivityController<NewsDetailActivity> detail = openArticle101();
        NewsDetailActivity screen = detail.get();

        // No CommentList reply is registered in this test, so this comment text comes from the
        // stub folder loaded in setUp.
        AppDriver.await(() -> AppDriver.screenText(screen).contains("活动很有意义！"));
        String text = AppDriver.screenText(screen);
        assertTrue(text, text.contains("社区开展党员志愿服务活动") && text.contains("2019-06-21") && text.contains("全部评价 (1)") && text.contains("plan"));
        assertEquals("3", ((TextView) screen.findViewById(R.id.likeNumTv)).getText().toString());
        // Opening the article already reports points of type Article.
        assertEquals("Article", pointsType(app));

        screen.findViewById(R.id.likeNumTv).performClick();
        // A like raises the count by one, from 3 to 4, after ThumbsUpCreate is answered.
        AppDriver.await(() -> "4".equals(((TextView) screen.findViewById(R.id.likeNumTv)).getText().toString()));
        assertEquals("101", app.backend.last(API + "AppEnum/ThumbsUpCreate").param("MainId"));

        screen.findViewById(R.id.collectIv).performClick();
        // The first tap on the favourite icon adds the favourite, which reports Collection points.
        AppDriver.await(() -> "Collection".equals(pointsType(app)));
        screen.findViewById(R.id.collectIv).performClick();
        AppDriver.await(() -> app.backend.last(API + "mobile/FavoriteDelete") != null);
        // The second tap deletes the favourite by the id 15 that FavoriteAdd returned.
        assertEquals("15", app.backend.last(API + "mobile/FavoriteDelete").param("Id"));

        ((EditText) screen.findViewById(R.id.comment_Et)).setText("说得好");
        screen.findViewById(R.id.commentCommit_Tv).performClick();
        // Posting a comment reports Viewpoint points; the request carries the text and the Article
        // type, and the box is emptied.
        AppDriver.await(() -> "Viewpoint".equals(pointsType(app)));
        assertEquals("说得好", app.backend.last(API + "AppEnum/CommentAdd").param("Content"));
        assertEquals("Article", app.backend.last(API + "AppEnum/CommentAdd").param("Type"));
        assertEquals("", ((EditText) screen.findViewById(R.id.comment_Et)).getText().toString());

        // The attachment is downloaded, then handed to the file viewer.
        ((LinearLayout) screen.findViewById(R.id.ll_news_file_layout)).getChildAt(0).performClick();
        // A one-element array lets the lambda hand out the started intent, since a plain local
        // captured by a lambda must be effectively final.
        final Intent[] viewer = new Intent[1];
        // The viewer starts only after the download finishes, so the test polls until an intent
        // appears.
        AppDriver.await(() -> (viewer[0] = AppDriver.nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        File file = new File(viewer[0].getData().getPath());
        // The expected name is the AttachmentName plan followed by plan.pdf, the last segment of
        // the attachment URL.
        assertEquals("planplan.pdf", file.getName());
        assertTrue(file.length() > 0);

        screen.findViewById(R.id.shareIv).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.news_share_btn).performClick();
        // The share button inside the popup starts a system chooser, and Share points are reported
        // afterwards.
        Intent chooser = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        AppDriver.await(() -> "Share".equals(pointsType(app)));

        screen.findViewById(R.id.tv_reading_url).performClick();
        Intent original = AppDriver.nextStarted();
        assertEquals(WebActivity.class.getName(), original.getComponent().getClassName());
        // The original-link button opens WebActivity with the Link from the detail reply, not the
        // detailUrl extra the screen was opened with.
        assertEquals("https://www.news-portal.example/origin/101", original.getStringExtra("URL"));
    }
}
