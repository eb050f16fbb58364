/*
 * Robolectric tests of the course player, opened through ARouter as a course list would open it.
 * Each test stubs the course detail with its own fields, accepts the mobile-data prompt and
 * advances the main looper to play. The shadow media player makes every medium 90 seconds long, so
 * looper time serves as watching time. The tests cover chapter courses syncing progress and
 * earning points at the end, resuming and reporting the stop point, favourites, and a rated
 * comment. setUp starts the main screen and stubs the comment, sync, time-node, points and
 * login-check replies.
 */
package com.example.module_video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_video.activity.PlayVideoActivity;
import com.example.module_video.db.NstdcProgressDao;
import com.example.module_video.ijkplayer.VideoControlView;
import com.example.stubs.BackendStub;
import com.example.zkdj.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    static final String DETAIL = "www.study-platform.example/api/mobile/GetCourseDetail";
    static final String SYNC = "www.study-platform.example/api/mobile/SyncUserStudyData";
    static final String TIME_NODE = "www.study-platform.example/api/mobile/UploadTimeNode";
    static final String POINTS = "api.example/api/AppEnum/UserScoreRecordCreate";
    static final String COMMENTS = "www.course-api.example/api/mobile/getCourseCommentList";

    /**
     * Shared course fields ending in a comma, so open() can append each test's own fields and
     * close the object.
     */
    static final String COURSE = "\"CourseId\":\"21\",\"CourseName\":\"党章学习\",\"Credit\":\"2\",\"TeacherName\":\"王老师\","
            + "\"Description\":\"学习党章\",\"Duration\":\"45\",\"AvgScore\":\"4.5\",\"UserCount\":\"12\",\"ChannelName\":\"理论学习\",";

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // every medium the player opens lasts 90 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90000, 0));
        app.startMain();
        app.backend.reply(COMMENTS, "{\"Type\":1,\"Message\":\"ok\",\"Data\":{\"TotalCount\":1,\"List\":[{\"UserName\":\"李四\",\"Content\":\"讲得清楚\",\"PostDate\":\"2019-05-02\",\"Score\":4}]}}");
        app.backend.reply(SYNC, "{\"Type\":1,\"Message\":\"ok\"}");
        app.backend.reply(TIME_NODE, "{\"Type\":1,\"Message\":\"ok\"}");
        app.backend.reply(POINTS, "{\"Type\":1,\"Message\":\"ok\",\"Data\":{\"Finish\":false,\"message\":\"学习积分+2\"}}");
        app.backend.reply("www.study-platform.example/api/mobile/CheckLoginStatus", "{\"Type\":1,\"Message\":\"ok\",\"Data\":{\"OnlineFlag\":false}}");
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Opens the course as a course list does, and plays it on mobile data when asked. */
    private ActivityController<PlayVideoActivity> open(String courseFields) {
        // The detail reply is set before navigation, so it is in place when the player requests
        // it.
        app.backend.reply(DETAIL, "{\"Type\":1,\"Message\":\"ok\",\"Data\":{" + COURSE + courseFields + "}}");
        ARouter.getInstance().build("/video/PlayVideoActivity").withCharSequence("COURSE_ID", "21").navigation();
        ActivityController<PlayVideoActivity> player = AppDriver.launch(AppDriver.nextStarted());
        // The alert awaited here is the mobile-data prompt, and its positive button lets playback
        // start.
        AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("21", app.backend.last(DETAIL).param("Id"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short idle lets the player prepare and start before callers check it.
        play(Duration.ofMillis(100));
        return player;
    }

    private static void play(Duration time) {
        // Advances the main looper's clock by this much and runs what falls due. With the shadow
        // player, this counts as playback time.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static VideoControlView control(PlayVideoActivity player) {
        return (VideoControlView) player.findViewById(R.id.common_videoView);
    }

    /**
     * Counts every recorded request to the key, for checks that need repeats told apart from the
     * first call.
     */
    private int count(String key) {
        int n = 0;
        for (BackendStub.Request r : app.backend.requests()) {
            if (r.key.equals(key)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void chaptersPlayOneAfterAnotherReportProgressAndEarnPointsAtTheEnd() throws Exception {
        // Two chapters, neither seen and both at time 0, so playback starts with the first.
        final PlayVideoActivity player = open("\"CourseType\":\"JYAicc\",\"BrowseScore\":\"0%\",\"LastLocation\":\"0\",\"FavoriteId\":0,\"NodeList\":["
                + "{\"NodeId\":\"n1\",\"NodeName\":\"第一章\",\"Mp4\":\"media/n1.mp4\",\"Status\":\"\",\"Time\":\"0\"},"
                + "{\"NodeId\":\"n2\",\"NodeName\":\"第二章\",\"Mp4\":\"media/n2.mp4\",\"Status\":\"\",\"Time\":\"0\"}]}").get();
        assertTrue(control(player).videoView.isPlaying());
        // The provider's 90000 ms shows as 01:30.
        assertEquals("01:30", ((TextView) player.findViewById(R.id.videoTotalTime)).getText().toString());
        player.findViewById(R.id.nodeview_column).performClick();
        play(Duration.ofMillis(10));
        assertTrue(AppDriver.screenText(player).contains("第一章\n"));

        // the first chapter plays to its end: marked seen, the next-chapter dialog, no points yet
        play(Duration.ofSeconds(91));
        AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(next.isShowing());
        assertTrue(AppDriver.screenText(player).contains("已看\n第一章"));
        assertEquals(0, count(POINTS));

        // on to the second chapter: the first one's progress goes to the server
        next.findViewById(R.id.btn_confim).performClick();
        AppDriver.await(() -> app.backend.last(SYNC) != null);
        JSONObject sent = new JSONObject(app.backend.last(SYNC).body);
        assertEquals("21", sent.getString("courseId"));
        assertEquals("n1", sent.getJSONArray("Data").getJSONObject(0).getString("NodeId"));
        // The finished chapter is reported with status C under the course's id.
        assertEquals("C", sent.getJSONArray("Data").getJSONObject(0).getString("Status"));
        play(Duration.ofMillis(100));
        assertTrue(control(player).videoView.isPlaying());

        // the last chapter ends: the points record is made
        play(Duration.ofSeconds(91));
        AppDriver.await(() -> app.backend.last(POINTS) != null);
        // Points are recorded against course 21 with type Course.
        assertEquals("21", app.backend.last(POINTS).param("MainId"));
        assertEquals("Course", app.backend.last(POINTS).param("Type"));
    }

    @Test
    public void aCourseResumesWhereItWasLeftAndReportsWhereThePlayerStopped() {
        // LastLocation 30 with BrowseScore 50%: playback must resume at 30 s, and seeking stays
        // off.
        ActivityController<PlayVideoActivity> controller = open("\"CourseType\":\"Mp4\",\"OnlineUrl\":\"media/21.mp4\",\"BrowseScore\":\"50%\",\"LastLocation\":\"30\",\"FavoriteId\":0");
        PlayVideoActivity player = controller.get();
        int position = control(player).videoView.getCurrentPosition();
        // Allows up to one second past 30 000 ms, covering the 100 ms idle after opening.
        assertTrue(position >= 30000 && position < 31000);
        // not finished yet: no seeking ahead
        assertFalse(control(player).videoSeekBar.isEnabled());

        play(Duration.ofSeconds(35));
        controller.pause();
        AppDriver.await(() -> app.backend.last(TIME_NODE) != null);
        // Resuming near 30 s and playing 35 s stops at 65 s. That is reported as 000105, hours,
        // minutes and seconds in two digits each.
        assertEquals("000105", app.backend.last(TIME_NODE).param("TimeNode"));
        assertEquals("21", app.backend.last(TIME_NODE).param("CourseId"));
        // The local store keeps milliseconds: the resume position plus 35 000.
        assertEquals(position + 35000, new NstdcProgressDao().findProgress("21"));
    }

    @Test
    public void theCourseIsCollectedUncollectedAndCollectedAgain() {
        app.backend.reply("www.study-platform.example/api/mobile/FavoriteAdd", "{\"Type\":1,\"Message\":\"ok\",\"Data\":55}");
        app.backend.reply("www.study-platform.example/api/mobile/FavoriteDelete", "{\"Type\":1,\"Message\":\"ok\"}");
        final PlayVideoActivity player = open("\"CourseType\":\"Mp4\",\"OnlineUrl\":\"media/21.mp4\",\"BrowseScore\":\"100%\",\"LastLocation\":\"0\",\"FavoriteId\":0").get();
        final TextView collect = (TextView) player.findViewById(R.id.course_down);
        // FavoriteId 0 makes the label start as the collect action.
        assertEquals("收藏", collect.getText().toString());

        collect.performClick();
        AppDriver.await(() -> "取消收藏".equals(collect.getText().toString()));
        assertEquals("21", app.backend.last("www.study-platform.example/api/mobile/FavoriteAdd").param("MainId"));
        assertEquals("0", app.backend.last("www.study-platform.example/api/mobile/FavoriteAdd").param("Type"));

        collect.performClick();
        AppDriver.await(() -> "收藏".equals(collect.getText().toString()));
        // Removing sends id 55, the id the add reply returned.
        assertEquals("55", app.backend.last("www.study-platform.example/api/mobile/FavoriteDelete").param("Id"));

        collect.performClick();
        // A third click adds again: two add requests and still only one delete.
        AppDriver.await(() -> count("www.study-platform.example/api/mobile/FavoriteAdd") == 2);
        assertEquals(1, count("www.study-platform.example/api/mobile/FavoriteDelete"));
    }

    @Test
    public void aCommentWithStarsIsPostedAndTheListReloads() {
        app.backend.reply("www.course-api.example/api/mobile/AddCourseComment", "{\"Type\":1,\"Message\":\"ok\"}");
        final PlayVideoActivity player = open("\"CourseType\":\"Mp4\",\"OnlineUrl\":\"media/21.mp4\",\"BrowseScore\":\"100%\",\"LastLocation\":\"0\",\"FavoriteId\":0").get();
        player.findViewById(R.id.comment_column).performClick();
        AppDriver.await(() -> AppDriver.screenText(player).contains("讲得清楚"));
        int listed = count(COMMENTS);

        player.findViewById(R.id.comment_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The short idle gives the rating bar a laid-out width before the taps.
        play(Duration.ofMillis(10));
        View stars = dialog.findViewById(R.id.dialog_comment_RatingBar);
        // a tap on the third of five stars
        float x = stars.getWidth() * 0.5f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point make one tap.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        // Three stars are labelled as good and posted as Score 3.
        assertEquals("良好", ((TextView) dialog.findViewById(R.id.comment_recommend)).getText().toString());
        ((EditText) dialog.findViewById(R.id.dialog_comment_et)).setText("受益匪浅");
        dialog.findViewById(R.id.dialog_comment_commit).performClick();

        AppDriver.await(() -> "评论提交成功".equals(ShadowToast.getTextOfLatestToast()));
        BackendStub.Request sent = app.backend.last("www.course-api.example/api/mobile/AddCourseComment");
        assertEquals("21", sent.param("CourseId"));
        assertEquals("受益匪浅", sent.param("Content"));
        assertEquals("3", sent.param("Score"));
        // The comment-list request count from before posting lets the await see the reload.
        AppDriver.await(() -> count(COMMENTS) > listed);
        assertFalse(dialog.isShowing());
    }
}
