/*
 * Drives the photo wall end to end under Robolectric with native graphics. Each test first scripts
 * the backend's replies by endpoint key, then opens the wall from the home screen through FromHome
 * and follows each click by launching the intent AppDriver reports as started. The first test
 * walks from the grid to a photo's detail, posts a comment, opens the full comment list and then
 * the upload form, checking both the screen text and the parameters the app sent. The second
 * checks that a refused comment raises a toast and keeps the typed text. setUp builds a new driver
 * and main screen for each test, and tearDown takes main through pause, stop and destroy before
 * closing the driver.
 */
package com.example.module_photowall;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.example.module.main.MainActivity;
import com.example.module_photowall.activity.PhotoCommentActivity;
import com.example.module_photowall.activity.PhotoCreateActivity;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoWallTest {

    /**
     * Endpoint key of the comment list. The test uses it both to script the reply and to read back
     * the last request sent to it.
     */
    static final String COMMENTS = "www.photowall-service.example/api/AppPhotoWall/PhotoWallCommentList";

    private AppDriver app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        main = app.startMain();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        app.close();
    }

    @Test
    public void wallOpensPostCommentsAndUpload() throws Exception {
        // Two photos: photo 8 has three comments and one attachment, and photo 9 has none, so the
        // grid must lay out at least two cells.
        app.backend.reply(ClapWillTest.LIST, "{\"Type\":1,\"Data\":{\"List\":["
                + "{\"Id\":8,\"Name\":\"湖畔晨光\",\"UserName\":\"王五\",\"CreatedDate\":\"2024-06-01 07:00:00\",\"Content\":\"清晨的湖面\","
                + "\"ThumbsUpCount\":3,\"CommentCount\":\"3\",\"PhotoWallUrl\":\"a/8.jpg\",\"AttachList\":[{\"Url\":\"a/8.jpg\"}]},"
                + "{\"Id\":9,\"Name\":\"老街\",\"UserName\":\"赵六\",\"CreatedDate\":\"2024-06-02 08:00:00\",\"Content\":\"老街新貌\","
                + "\"ThumbsUpCount\":0,\"CommentCount\":\"0\",\"AttachList\":[]}]}}");
        // Three top-level comments (ParentId 0) on photo 8 with a TotalCount of 3. The detail
        // screen is awaited for two rows and the full list for all three.
        app.backend.reply(COMMENTS, "{\"Type\":1,\"Data\":{\"TotalCount\":3,\"List\":["
                + "{\"Id\":31,\"MainId\":8,\"ParentId\":0,\"UserName\":\"孙七\",\"Content\":\"真美\",\"ReplyCount\":1,\"CreateDate\":\"2024-06-01 09:00:00\"},"
                + "{\"Id\":32,\"MainId\":8,\"ParentId\":0,\"UserName\":\"周八\",\"Content\":\"在哪里\",\"ReplyCount\":0,\"CreateDate\":\"2024-06-01 10:00:00\"},"
                + "{\"Id\":33,\"MainId\":8,\"ParentId\":0,\"UserName\":\"吴九\",\"Content\":\"赞\",\"ReplyCount\":0,\"CreateDate\":\"2024-06-01 11:00:00\"}]}}");
        // A Type of 1 marks success; the second test registers Type 0 on the same key to get a
        // refusal.
        app.backend.reply("www.photowall-service.example/api/AppPhotoWall/PhotoWallCommentAdd", "{\"Type\":1,\"Message\":\"ok\"}");

        // The result of FromHome.open is handed to AppDriver.launch, as the intents from
        // nextStarted are further down.
        Activity wall = AppDriver.launch(FromHome.open(main.get(), "照片墙")).get();
        final RecyclerView grid = ClapWillTest.recycler(wall.findViewById(R.id.photoWall_Rv));
        // The list reply is handled after launch, so the grid is polled until both photos are
        // bound before anything is asserted.
        AppDriver.await(() -> grid.getChildCount() >= 2);
        // When the wall is opened from home, its list request carries no HappenGroupId parameter
        // at all.
        assertEquals(null, app.backend.last(ClapWillTest.LIST).param("HappenGroupId"));
        // The native graphics mode set on the class is what lets the screen be drawn into this
        // image under target.
        AppDriver.savePng(wall, new File("target/photowall-grid.png"));

        // Cell 0 is photo 8. Its click starts the detail screen, and nextStarted returns that
        // intent for launch.
        grid.getChildAt(0).performClick();
        final Activity detail = AppDriver.launch(AppDriver.nextStarted()).get();
        final RecyclerView comments = ClapWillTest.recycler(detail.findViewById(R.id.photoComment_Rv));
        AppDriver.await(() -> comments.getChildCount() >= 2);
        String text = AppDriver.screenText(detail);
        assertTrue(text.contains("湖畔晨光") && text.contains("真美") && text.contains("查看全部"));
        // The comment list is requested by MainId, which must be the clicked photo's id, 8.
        assertEquals("8", app.backend.last(COMMENTS).param("MainId"));
        AppDriver.savePng(detail, new File("target/photowall-photo-detail.png"));

        ((EditText) detail.findViewById(R.id.comment_Et)).setText("拍得好");
        detail.findViewById(R.id.commentCommit_Tv).performClick();
        // The typed text must go out as the Content parameter. After that, the box empties, which
        // differs from the refused case below, where the text stays.
        AppDriver.await(() -> app.backend.last("www.photowall-service.example/api/AppPhotoWall/PhotoWallCommentAdd") != null);
        assertEquals("拍得好", app.backend.last("www.photowall-service.example/api/AppPhotoWall/PhotoWallCommentAdd").param("Content"));
        AppDriver.await(() -> ((EditText) detail.findViewById(R.id.comment_Et)).getText().length() == 0);

        detail.findViewById(R.id.showAllCommentTv).performClick();
        Intent all = AppDriver.nextStarted();
        // The class named in the started intent is checked before that intent is launched.
        assertEquals(PhotoCommentActivity.class.getName(), all.getComponent().getClassName());
        final Activity allComments = AppDriver.launch(all).get();
        final RecyclerView list = ClapWillTest.recycler(allComments.findViewById(R.id.photoComment_Rv));
        // All three comments must be bound, so the third commenter's name appears in the text.
        AppDriver.await(() -> list.getChildCount() >= 3);
        assertTrue(AppDriver.screenText(allComments).contains("吴九"));

        // The create button is on the wall activity, which still exists behind the detail screens.
        wall.findViewById(R.id.photoWallCreate_Iv).performClick();
        Intent create = AppDriver.nextStarted();
        assertEquals(PhotoCreateActivity.class.getName(), create.getComponent().getClassName());
        Activity upload = AppDriver.launch(create).get();
        // The upload form's author field is filled with a name that the test never types.
        assertEquals("张三", ((EditText) upload.findViewById(R.id.photoCreateAuthorEt)).getText().toString());
    }

    @Test
    public void aCommentTheServerRefusesIsReportedAndKept() throws Exception {
        // One photo with no comments, an empty comment list, and an add reply of Type 0 that
        // carries a server message.
        app.backend.reply(ClapWillTest.LIST, "{\"Type\":1,\"Data\":{\"List\":["
                + "{\"Id\":8,\"Name\":\"湖畔晨光\",\"UserName\":\"王五\",\"CreatedDate\":\"2024-06-01 07:00:00\",\"Content\":\"清晨的湖面\","
                + "\"ThumbsUpCount\":3,\"CommentCount\":\"0\",\"PhotoWallUrl\":\"a/8.jpg\",\"AttachList\":[{\"Url\":\"a/8.jpg\"}]}]}}");
        app.backend.reply(COMMENTS, "{\"Type\":1,\"Data\":{\"TotalCount\":0,\"List\":[]}}");
        app.backend.reply("www.photowall-service.example/api/AppPhotoWall/PhotoWallCommentAdd", "{\"Type\":0,\"Message\":\"评论含有敏感词\"}");

        Activity wall = AppDriver.launch(FromHome.open(main.get(), "照片墙")).get();
        final RecyclerView grid = ClapWillTest.recycler(wall.findViewById(R.id.photoWall_Rv));
        AppDriver.await(() -> grid.getChildCount() >= 1);
        grid.getChildAt(0).performClick();
        final Activity detail = AppDriver.launch(AppDriver.nextStarted()).get();
        ((EditText) detail.findViewById(R.id.comment_Et)).setText("拍得好");
        detail.findViewById(R.id.commentCommit_Tv).performClick();
        // The toast awaited is the fixed 评价失败 text, not the Message from the reply.
        AppDriver.await(() -> "评价失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("拍得好", ((EditText) detail.findViewById(R.id.comment_Et)).getText().toString());
    }
}
