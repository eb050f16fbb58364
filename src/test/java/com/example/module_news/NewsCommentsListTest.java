/*
 * Checks the full comment list reached from a news detail. The list loads the top-level comments
 * of article 101, shows a newly posted comment after fetching again, and opens a comment's replies
 * in a second instance of the same activity. The comment helper builds one comment as JSON, and
 * comments registers a set of them as the CommentList reply. The test swaps that reply before each
 * load, so the next load returns the rows the test expects.
 */
package com.example.module_news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.module_news.activity.NewsCommentsListActivity;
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

@RunWith(RobolectricTestRunner.class)
public class NewsCommentsListTest {

    private static final String COMMENTS = "www.news-portal.example/api/AppEnum/CommentList";
    private static final String ADD = "www.news-portal.example/api/AppEnum/CommentAdd";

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

    /**
     * Builds one comment for article 101 as JSON. A parentId of 0 marks a top-level comment; any
     * other value is the id of the comment it replies to.
     */
    private static String comment(int id, int parentId, String name, String content, int replies) {
        return "{\"Id\":" + id + ",\"MainId\":101,\"ParentId\":" + parentId + ",\"UserName\":\"" + name + "\",\"PhotoUrl\":\"\","
                + "\"CreateDate\":\"2019-06-21 10:00:00\",\"Content\":\"" + content + "\",\"ReplyCount\":" + replies + "}";
    }

    /**
     * Joins the given rows in order into one CommentList reply. A later call is relied on to
     * change what the next load receives.
     */
    private void comments(String... rows) {
        app.backend.reply(COMMENTS, "{\"Type\":1,\"Data\":{\"List\":[" + String.join(",", rows) + "]}}");
    }

    @Test
    public void commentPostedInTheFullListAppearsThereAndARowOpensItsReplies() {
        String first = comment(901, 0, "李四", "活动很有意义！", 1);
        String second = comment(902, 0, "王五", "支持", 0);
        String third = comment(903, 0, "赵六", "点赞", 0);
        comments(first, second, third);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra("detailId", "101");
        intent.putExtra("categoryId", "2201");
        intent.putExtra("title", "社区开展党员志愿服务活动");
        ActivityController<NewsDetailActivity> detail = AppDriver.launch(intent);
        // Waits until the detail's comment preview has loaded far enough to show its show-all
        // link.
        AppDriver.await(() -> AppDriver.screenText(detail.get()).contains("查看全部"));

        detail.get().findViewById(R.id.tv_show_all_comments).performClick();
        Intent all = AppDriver.nextStarted();
        assertEquals(NewsCommentsListActivity.class.getName(), all.getComponent().getClassName());
        ActivityController<NewsCommentsListActivity> list = AppDriver.launch(all);
        AppDriver.await(() -> AppDriver.screenText(list.get()).contains("点赞"));
        assertTrue(AppDriver.screenText(list.get()).contains("全部评论"));
        // The full list asks for article 101 with ParentId 0, meaning top-level comments only.
        assertEquals("101", app.backend.last(COMMENTS).param("MainId"));
        assertEquals("0", app.backend.last(COMMENTS).param("ParentId"));

        app.backend.reply(ADD, "{\"Type\":1,\"Message\":\"评论成功\"}");
        // The server has the new comment once it is added; the list shows it only if it reloads.
        comments(comment(904, 0, "张三", "我也来说两句", 0), first, second, third);
        ((EditText) list.get().findViewById(R.id.news_comments_et)).setText("我也来说两句");
        // The three rows on screen were loaded before comment 904 was stubbed, so a fourth row can
        // only come from a fresh fetch after CommentAdd succeeds.
        list.get().findViewById(R.id.news_comments_commit).performClick();
        AppDriver.await(() -> app.backend.last(ADD) != null);
        assertEquals("101", app.backend.last(ADD).param("MainId"));
        assertEquals("0", app.backend.last(ADD).param("ParentId"));
        assertEquals("Article", app.backend.last(ADD).param("Type"));
        // Four rows means the list fetched again, with comment 904 first.
        AppDriver.await(() -> list.get().<RecyclerView>findViewById(R.id.news_comments_rv).getAdapter().getItemCount() == 4);
        TextView newest = (TextView) Screens.row(list.get(), list.get().findViewById(R.id.news_comments_rv), 0).findViewById(R.id.commentContentTv);
        assertEquals("我也来说两句", newest.getText().toString());
        // The input box is emptied after a successful post.
        assertEquals("", ((EditText) list.get().findViewById(R.id.news_comments_et)).getText().toString());

        // A top-level comment opens its replies, where the box replies to it.
        Screens.row(list.get(), list.get().findViewById(R.id.news_comments_rv), 1).performClick();
        // Row 1 is now comment 901, the one with a reply count of 1; its id travels as an int
        // extra named ParentId.
        Intent replies = AppDriver.nextStarted();
        assertEquals(901, replies.getIntExtra("ParentId", 0));
        // The reply list is stubbed before the second screen launches, so that screen's first load
        // shows comment 950.
        comments(comment(950, 901, "王五", "同感", 0));
        ActivityController<NewsCommentsListActivity> thread = AppDriver.launch(replies);
        AppDriver.await(() -> AppDriver.screenText(thread.get()).contains("同感"));
        // Opened with a parent, the same activity titles itself 全部回复 and sends the parent id as
        // the ParentId parameter.
        assertTrue(AppDriver.screenText(thread.get()).contains("全部回复"));
        assertEquals("901", app.backend.last(COMMENTS).param("ParentId"));
    }
}
