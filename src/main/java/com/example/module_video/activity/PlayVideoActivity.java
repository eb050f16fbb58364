/*
 * Plays one course as a single video, as chapters, or as a timed-chapter course with quiz
 * questions, and shows its details, chapter list, comments and favourite button. It keeps playback
 * positions in local DAOs and reports them through PlayVideoPresenter. onCreate works out the
 * course from the intent and builds views and DAOs. Online, it requests the course detail, which
 * comes back in onCourseDetail; offline, it plays the intent's CourseInfo directly. playVideo
 * branches on the course type, and chapter courses start through a simulated list click that
 * reaches playNextNode. A five-minute Timer, the completion listener, onPause and a login-polling
 * thread all read and write the shared fields node, nodePosition, info and the timer.
 */
package com.example.module_video.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.GetUserScoreCallBack;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.presenter.UserScoreRecordPresenter;
import com.example.module.common.utils.DlgAnimatorUtil;
import com.example.module.common.utils.NetworkStatus;
import com.example.module.common.utils.ToastUtils;
import com.example.module_video.R;
import com.example.module_video.VideoCollectCallBack;
import com.example.module_video.adapter.NodeItemAdapter;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.bean.PPtNodeBean;
import com.example.module_video.bean.QuestionBean;
import com.example.module_video.bean.optionsBean;
import com.example.module_video.callback.ChnnelCallBack;
import com.example.module_video.db.DownFinishCourseDao;
import com.example.module_video.db.NodeProgressDao;
import com.example.module_video.db.NodeSaveDao;
import com.example.module_video.db.NstdcProgressDao;
import com.example.module_video.ijkplayer.VideoControlView;
import com.example.module_video.listener.VideoProgressListener;
import com.example.module_video.presenter.PlayVideoCommentController;
import com.example.module_video.presenter.PlayVideoPresenter;
import com.example.module_video.presenter.VideoCollectPresenter;
import com.example.module_video.widget.MyRatingBar;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered under this router path. The activity itself implements the course-detail,
 * video-progress and favourite callbacks, so the presenters and VideoControlView call straight
 * back into it.
 */
@Route(path = "/video/PlayVideoActivity")
public class PlayVideoActivity extends Activity implements View.OnClickListener,ChnnelCallBack.CourseDetailCallBack, VideoProgressListener, VideoCollectCallBack {
    private TextView teacher, course_classify, course_description, course_credit, course_duration,course_progress, courseName,course_score,course_count;
    private MyRatingBar course_ratingBar;
    private ImageView cursor1, cursor2, cursor3;
    private Button down;
    private LinearLayout detail_column, nodeview_column, comment_column, layout_nodelv, layout_evaluate;
    private ScrollView layout_detail;
    private TextView detail_column_tx, nodeview_column_tx, comment_column_tx;
    private ListView node_listview;
    private LinearLayout menu;
    private VideoControlView videoControlView;
    private PlayVideoPresenter playVideoPresenter;
    private NodeProgressDao nodeProgressDao;
    private NodeSaveDao  nodeSaveDao;
    private DownFinishCourseDao downFinishCourseDao;
    private NstdcProgressDao nstdcProgressDao;
    private DownFinishCourseDao downFinishDao;
    /**
     * Used only as the message what code that mP4TimerTask posts and videoHandler checks before
     * showing the keep-watching prompt.
     */
    private final int MP4_VIDEO_REMINDE = 2000;
    private Timer timer;
    /**
     * Holds the task that is currently scheduled, so it can be cancelled before another one is
     * scheduled and at most one periodic prompt is queued. The field has the same name as the
     * inner class.
     */
    private mP4TimerTask mP4TimerTask;
    private String intentCourseId;
    /**
     * Set in onResume from downFinishCourseDao for the current course id.
     */
    private boolean finishCourse;
    private NodeItemAdapter nodeItemAdapter;
    /**
     * True while the next-chapter dialog from the completion listener is open. onResume skips its
     * seek and restart while it is set, so playback does not resume behind the dialog.
     */
    boolean nextDialogShow = false;
    private String uriHead = "https://www.course-server.example/";
    /**
     * alertDialog1 is the five-minute continue prompt. showQuestionDlg is created once and reused
     * for every quiz question.
     */
    AlertDialog alertDialog1, showQuestionDlg;
    /**
     * Resolved in onCreate from the intent and later replaced by the server copy in
     * onCourseDetail. Many methods dereference it without a null check.
     */
    private CourseInfo info = null;
    /**
     * Starts as an empty NodeBean rather than null, so the id checks in the list handler and
     * onPause see an empty id and skip their work until a chapter has been chosen.
     */
    private NodeBean node = new NodeBean();
    /**
     * 是否是自动跳转到章节
     */
    private boolean auto = false;
    /**
     * Height of the video view in portrait, captured on the first switch to landscape and handed
     * back to setNormalScreen on return to portrait.
     */
    private int hight = 0;
    /**
     * Index of the chapter now playing. -1 means none was chosen, and the next-chapter confirm
     * button then does nothing.
     */
    private int nodePosition = -1;
    /**
     * Chapter index passed as the NODEPOSITION extra, or -1. It decides offline playback in
     * initdata and which chapter playVideo opens.
     */
    private int intentPosition = -1;
    /**
     * Chapter list for JYAicc courses. It comes from the server detail in onCourseDetail, or from
     * info when offline.
     */
    private List<NodeBean> nodeList = new ArrayList<NodeBean>();
    /**
     * Chapter timing list for JYScorm courses, filled by getScormJsonConfigRequest. While it is
     * null, onVideoProgress returns at once, which is the case for single-video courses and before
     * the JSON arrives.
     */
    List<PPtNodeBean> pPtNodeBeanList;
    /**
     * 是否显示评论页
     */
    private boolean showComment = false;
    /**
     * The Timer runs its tasks on a background thread, so the task only posts a message and all
     * view work happens here on the main thread. If the video is not playing when the message
     * arrives, nothing changes and the task keeps firing.
     */
    private Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == MP4_VIDEO_REMINDE && videoControlView.videoView.isPlaying()){
                // Pauses through the control's own pause button, so its UI state follows. The task
                // is then cancelled so no further prompts pile up while this dialog waits.
                videoControlView.videoPauseBtn.performClick();
                if(mP4TimerTask !=null){
                    mP4TimerTask.cancel();
                    mP4TimerTask = null;
                }
                alertDialog1 = new AlertDialog.Builder(PlayVideoActivity.this).create();
                // The dialog cannot be dismissed by back or an outside tap. Only the confirm
                // button resumes playback.
                alertDialog1.setCancelable(false);
                alertDialog1.show();
                Window window =alertDialog1.getWindow();
                window.setContentView(R.layout.dialog_playnextnode);
                Button confim = (Button)window.findViewById(R.id.btn_confim);
                TextView content = (TextView)window.findViewById(R.id.dialog_content);
                content.setText("继续播放");
                confim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog1.dismiss();
                        videoControlView.videoPlayImg.performClick();
                        // Resumes through the play image and schedules a fresh task on the
                        // existing timer: 5 * 60 * 1000 = 300000 ms, so the first prompt comes
                        // five minutes later and then every five minutes.
                        mP4TimerTask = new mP4TimerTask();
                        timer.schedule(mP4TimerTask,5 * 60 * 1000,5 * 60 * 1000);
                    }
                });
            }
        }
    };

    /**
     * Runs on the Timer thread and does nothing for JYScorm courses, so those courses never get
     * the keep-watching prompt.
     */
    class mP4TimerTask extends TimerTask{
        @Override
        public void run() {
            if (!info.getCourseType().equals("JYScorm")){
                videoHandler.sendEmptyMessage(MP4_VIDEO_REMINDE);
            }
        }
    }

    private UserScoreRecordPresenter userScoreRecordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play_video);
        // 获取传递过来的数据
        info = (CourseInfo) getIntent().getSerializableExtra("info");
        intentPosition = getIntent().getIntExtra("NODEPOSITION", -1);
        intentCourseId = getIntent().getStringExtra("COURSE_ID");
        // A COURSE_ID extra wins: it is written into info, creating an empty CourseInfo if none
        // was passed. For example, COURSE_ID "42" with no info gives a new CourseInfo whose id is
        // "42". Without that extra, the id is taken from info.
        if(!TextUtils.isEmpty(intentCourseId)){
            if(info == null){
                info = new CourseInfo();
            }
            info.setCourseId(intentCourseId);
        }else {
            if(info != null){
                intentCourseId = info.getCourseId();
            }
        }
        initview();
        initdata();
        // The first keep-watching task is scheduled only after initview and initdata have run; the
        // first run comes after 300000 ms.
        timer = new Timer();
        mP4TimerTask = new mP4TimerTask();
        timer.schedule(mP4TimerTask,5 * 60 * 1000,5 * 60 * 1000);
    }

    /**
     * Binds every view and registers this activity as the progress listener of the video control.
     * It also attaches the comment controller to the evaluate layout for this course and creates
     * the score presenter, which only toasts a returned score, and the favourite presenter.
     */
    private void initview() {
        videoControlView = (VideoControlView) findViewById(R.id.common_videoView);
        videoControlView.setOnVideoProgress(this);
        detail_column = (LinearLayout) findViewById(R.id.detail_column);
        nodeview_column = (LinearLayout) findViewById(R.id.nodeview_column);
        comment_column = (LinearLayout) findViewById(R.id.comment_column);
        comment_column_tx = (TextView) findViewById(R.id.comment_column_tx);
        nodeview_column_tx = (TextView) findViewById(R.id.nodeview_column_tx);
        detail_column_tx = (TextView) findViewById(R.id.detail_column_tx);
        cursor1 = (ImageView) findViewById(R.id.cursor1);
        cursor2 = (ImageView) findViewById(R.id.cursor2);
        cursor3 = (ImageView) findViewById(R.id.cursor3);
        layout_detail = (ScrollView) findViewById(R.id.layout_detail);
        layout_nodelv = (LinearLayout) findViewById(R.id.layout_nodelv);
        layout_evaluate = (LinearLayout) findViewById(R.id.layout_evaluate);
        courseName = (TextView) findViewById(R.id.courseName);
        course_ratingBar = (MyRatingBar) findViewById(R.id.course_RatingBar);
        course_score = (TextView)findViewById(R.id.course_score);
        course_count = (TextView)findViewById(R.id.course_count);
        teacher = (TextView) findViewById(R.id.teacher);
        course_classify = (TextView) findViewById(R.id.Course_classify);
        course_credit = (TextView) findViewById(R.id.course_credit);
        course_duration = (TextView) findViewById(R.id.Course_Duration);
        course_progress = (TextView) findViewById(R.id.course_progress);
        course_description = (TextView) findViewById(R.id.course_description);
        down = (Button) findViewById(R.id.course_down);
        node_listview = (ListView) findViewById(R.id.node_list);
        new PlayVideoCommentController(this,findViewById(R.id.layout_evaluate),info.getCourseId());
        detail_column.setOnClickListener(this);
        nodeview_column.setOnClickListener(this);
        comment_column.setOnClickListener(this);
        down.setOnClickListener(this);
        userScoreRecordPresenter = new UserScoreRecordPresenter(this, new GetUserScoreCallBack() {
            @Override
            public void getUserScoreSuccess(String score) {
                ToastUtils.showShortToast(score);
            }
            @Override
            public void getUserScoreFail(String message) {
            }
        });
        // 收藏
        videoCollectPresenter = new VideoCollectPresenter(this,this);
    }

    /**
     * Creates the DAOs and the presenter, which shares the nstdc progress and node save DAOs, then
     * wires the chapter list. It registers the completion listener before any playback and finally
     * starts either the online detail request or offline playback.
     */
    private void initdata(){
        downFinishDao = new DownFinishCourseDao();
        nstdcProgressDao = new NstdcProgressDao();
        nodeProgressDao = new NodeProgressDao();
        nodeSaveDao = new NodeSaveDao();
        downFinishCourseDao = new DownFinishCourseDao();
        playVideoPresenter = new PlayVideoPresenter(this, this, nstdcProgressDao,nodeSaveDao);
        nodeItemAdapter = new NodeItemAdapter(this);
        node_listview.setAdapter(nodeItemAdapter);
        node_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Timed-chapter courses: a click jumps within the one video, and only once the
                // browse score contains "100". The chapter start is in seconds, so 12.5 becomes a
                // seek to 12500 ms. pPtNodeBeanList shares its order with the adapter data built
                // from it.
                if("JYScorm".equals(info.getCourseType())){
                    if(info.getBrowseScore().contains("100")){// 已经播放完成的才可以跳转章节
                        Double nodeTime = pPtNodeBeanList.get(position).getTime();// 获取切换章节的时间
                        videoControlView.seekTo((int)(nodeTime * 1000));
                        videoControlView.videoView.start();
                        videoControlView.progressBar.setVisibility(View.GONE);
                        nodeItemAdapter.selected(position);
                    }
                }else {
                    // Chapter courses need node to hold an id. playVideo sets node before its
                    // simulated click, so a click that arrives before that is ignored.
                    videoControlView.progressBar.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(node.getNodeId())) return;
                    // A click on the chapter that is already playing is refused, unless auto is
                    // set. auto lets playVideo's simulated click start the very node it just
                    // picked.
                    if (node.getNodeId().equals(nodeItemAdapter.getItem(position).getNodeId()) && !auto) {
                        ToastUtils.showShortToast("该课程已经在播放了！");
                        videoControlView.progressBar.setVisibility(View.GONE);
                        return;
                    }
                    // auto is cleared so that later user clicks are checked again.
                    auto = false;
                    // The position in the previous chapter is saved on a background thread, and
                    // only when the chapter really changes. On playVideo's first click node
                    // already equals the picked item, so nothing is saved.
                    if (!node.getNodeId().equals(nodeItemAdapter.getItem(position).getNodeId())) {
                        //将上一章节的播放进度保存
                        int currentPosition = videoControlView.videoView.getCurrentPosition();
                        new NodeSave_UploadThread(info.getCourseId(), node, currentPosition).start();
                    }
                    // The selection, node and nodePosition change before playback starts, because
                    // playNextNode and the completion listener read them.
                    nodePosition = position;
                    nodeItemAdapter.selected(position);
                    node = nodeItemAdapter.getItem(position);

                    playNextNode(info.getCourseName(), node);
                    videoControlView.setUpdateSigleTime(info, playVideoPresenter, info.getCourseType(), node.getNodeName(), node.getNodeId(), node);
                }
            }
        });
        // Registered before playback, so a completion is never missed.
        init_node_video();
        // 检查用户登录信息（另外一台设备登录）
        if (NetworkStatus.getNetWorkStatus(this)>0 && User.getInstance().getUsername()!=null){
            new CheckLoginThread(this).start();
        }

        // Online, the detail arrives in onCourseDetail, which goes on to playVideo. Offline,
        // playback starts straight from the intent's CourseInfo, and only when a chapter position
        // was passed.
        if (NetworkStatus.getNetWorkStatus(this)>0) {
            playVideoPresenter.GetCourseDetail(intentCourseId);
        }else{
            if (intentPosition != -1) {
                playVideo(info);
            } else {
                ToastUtils.showShortToast("网络连接失败.");
            }
        }
    }

    /**
     * Restarts the keep-watching cycle for each chapter, then starts the chapter video and seeks
     * to its resume point.
     */
    private void playNextNode(String courseTitile, NodeBean nodeBean) {

        if(mP4TimerTask != null){
            mP4TimerTask.cancel();
            mP4TimerTask = null;
        }
        // A cancelled java.util.Timer cannot schedule again, so a new Timer is made after
        // cancelling the old one rather than reusing it.
        if (timer != null) {
            timer.cancel();
        }
        mP4TimerTask = new mP4TimerTask();
        timer = new Timer();
        timer.schedule(mP4TimerTask,5 * 60 * 1000,5 * 60 * 1000);

        // A chapter path that contains "http" is used as is; any other path is appended to
        // uriHead, so "video/a.mp4" becomes uriHead followed by "video/a.mp4".
        if(nodeBean.getMp4().contains("http")){
            videoControlView.start(nodeBean.getMp4(), info.getEnvironmentUrl(), info.getCourseType());
        }else {
            videoControlView.start(uriHead + nodeBean.getMp4(), info.getEnvironmentUrl(), info.getCourseType());
        }

        // A chapter with status "C" is finished: it plays from 0 with free seeking. Any other
        // status locks the seek bar.
        if (nodeBean.getStatus().equals("C")) {
            videoControlView.seekTo(0);
            videoControlView.videoSeekBar.setEnabled(true);
        } else {
            videoControlView.videoSeekBar.setEnabled(false);
            // The server resume time is in seconds, and an empty or null value counts as 0. The
            // larger of it and the local position wins: a server value of "30" gives 30000 ms, and
            // a local 45000 then wins. A local -1 (no record) never beats it.
            int startPosition = (nodeBean.getTime() == null || nodeBean.getTime().equals("")) ? 0 : Integer.parseInt(nodeBean.getTime()) * 1000;
            //获取节点保存的播放位置
            int progress = nodeProgressDao.findNodeProgress(info.getCourseId(), nodeBean.getNodeId());
            startPosition = startPosition > progress ? startPosition : progress;
            videoControlView.seekTo(startPosition);
        }
    }

    //增加播放监听
    public void init_node_video() {
        // The id and progress arguments are not used here. JYAicc courses get chapter marking and
        // a next-chapter dialog; Mp4 and JYScorm courses are closed out as fully watched. Mp3 and
        // other types do nothing on completion.
        videoControlView.setVideoCompelteListener(new ChnnelCallBack.VideoCompelteInterface() {
            @Override
            public void VideoCompelteListener(int id, int progress) {
                if ("JYAicc".equals(info.getCourseType())) {
                    //章节播放完成后，在列表中标记该章节已完成
                    if (node != null) {
                        node.setStatus("C");
                        nodeItemAdapter.notifyDataSetChanged();
                    }
                    nextDialogShow = true;
                    // Only the task is cancelled; the timer stays and gets a new task when the
                    // next chapter starts in playNextNode.
                    if(mP4TimerTask !=null){
                        mP4TimerTask.cancel();
                        mP4TimerTask = null;
                    }

                    int i = 0;
                    // The loop variable shadows the field node, but only inside the loop.
                    for (NodeBean node : nodeList) {
                        if (node.getStatus().equals("C")) {
                            i++;
                        }
                    }

                    // The count already includes the node just marked "C" above. The score request
                    // fires once every node in the list is "C".
                    if (i == nodeList.size()) {
                        userScoreRecordPresenter.getUserScoreRequest(User.getInstance().getUserId(), info.getCourseId(), "Course", "Course", "", "Android");
                    }
                    // Dismissing the dialog clears nextDialogShow. If a following chapter exists,
                    // nodePosition is advanced and a click is simulated there. That click passes
                    // through the list handler with auto false and a different node, so the
                    // finished chapter's position is saved and playNextNode runs. On the last
                    // chapter the button only closes the dialog.
                    final AlertDialog alertDialog = new AlertDialog.Builder(PlayVideoActivity.this).create();
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    window.setContentView(R.layout.dialog_playnextnode);
                    Button confim = (Button) window.findViewById(R.id.btn_confim);
                    confim.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            nextDialogShow = false;
                            if (nodePosition == -1) return;
                            if (nodePosition + 1 < nodeItemAdapter.getCount()) {
                                nodePosition++;
                                videoControlView.progressBar.setVisibility(View.VISIBLE);
                                Toast.makeText(PlayVideoActivity.this, "正在准备下一个章节", Toast.LENGTH_SHORT).show();
                                node_listview.performItemClick(node_listview.getChildAt(nodePosition), nodePosition, node_listview.getItemIdAtPosition(nodePosition));
                                videoControlView.startPlayVideo();
                            }
                        }
                    });

                }

                // For whole-course videos: mark 100%, ask for the score, unlock seeking, and
                // upload the final position both as an HHmmss string and in milliseconds. Then the
                // timer and task are stopped for good, so no more prompts come.
                if("Mp4".equals(info.getCourseType()) || "JYScorm".equals(info.getCourseType())){
                    course_progress.setText("100%");
                    userScoreRecordPresenter.getUserScoreRequest(User.getInstance().getUserId(), info.getCourseId(), "Course", "Course", "", "Android");
                    videoControlView.videoSeekBar.setEnabled(true);
                    int time = videoControlView.videoView.getCurrentPosition();
                    String durationStr = getVideoTime(time);
                    playVideoPresenter.uploadTimeNode(durationStr, info.getCourseId(),time);
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                    }
                    if(mP4TimerTask !=null){
                        mP4TimerTask.cancel();
                        mP4TimerTask = null;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.detail_column) {
            showComment = false;
            detail_column_tx.setTextColor(getResources().getColor(R.color.colorPrimary));
            comment_column_tx.setTextColor(getResources().getColor(R.color.black));
            nodeview_column_tx.setTextColor(getResources().getColor(R.color.black));
            layout_detail.setVisibility(View.VISIBLE);
            layout_nodelv.setVisibility(View.GONE);
            layout_evaluate.setVisibility(View.GONE);
            cursor1.setVisibility(View.VISIBLE);
            cursor2.setVisibility(View.GONE);
            cursor3.setVisibility(View.GONE);
        } else if (viewId == R.id.comment_column) {
            showComment = true;
            comment_column_tx.setTextColor(getResources().getColor(R.color.colorPrimary));
            nodeview_column_tx.setTextColor(getResources().getColor(R.color.black));
            detail_column_tx.setTextColor(getResources().getColor(R.color.black));
            layout_evaluate.setVisibility(View.VISIBLE);
            layout_detail.setVisibility(View.GONE);
            layout_nodelv.setVisibility(View.GONE);
            cursor1.setVisibility(View.GONE);
            cursor3.setVisibility(View.VISIBLE);
            cursor2.setVisibility(View.GONE);
        } else if (viewId == R.id.nodeview_column) {
            showComment = false;
            nodeview_column_tx.setTextColor(getResources().getColor(R.color.colorPrimary));
            comment_column_tx.setTextColor(getResources().getColor(R.color.black));
            detail_column_tx.setTextColor(getResources().getColor(R.color.black));
            layout_nodelv.setVisibility(View.VISIBLE);
            layout_detail.setVisibility(View.GONE);
            layout_evaluate.setVisibility(View.GONE);
            cursor1.setVisibility(View.GONE);
            cursor3.setVisibility(View.GONE);
            cursor2.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.course_down) {
            // A favourite id of 0 means the course is not a favourite. The result comes back in
            // onCollectSuccess or onDeleteCollectSuccess, which update the id and the button text,
            // so the next click does the opposite.
            if (info.getFavoriteId() == 0) {
                videoCollectPresenter.VideoCollectionRequest(info.getCourseId(), "0", info.getCourseName(), 0);
            } else {
                videoCollectPresenter.VideoCollectionDeleteRequest(info.getFavoriteId() + "", 0);
            }
        }
    }

    /**
     * 视频跳转到上次播放的位置，进度条刷新
     */
    private void seekAndPeogressUpTime(){
        //获取视频播放进度
        int progress = nstdcProgressDao.findProgress(info.getCourseId());
        // TextUtils.isEmpty already covers null and "". A last location of "90" gives 90000 ms,
        // which wins over a local 60000.
        int startPosition = (TextUtils.isEmpty(info.getLastLocation())||"".equals(info.getLastLocation())) ? 0 : Integer.parseInt(info.getLastLocation()) * 1000;
        startPosition = startPosition > progress ? startPosition : progress;
        videoControlView.videoView.seekTo(startPosition);
        videoControlView.videoView.start();
        // Seeking stays locked until the browse score contains "100", so a learner cannot skip
        // ahead in an unfinished course.
        if (info.getBrowseScore()!=null&&info.getBrowseScore().contains("100")) {
            videoControlView.videoSeekBar.setEnabled(true);
        }else {
            videoControlView.videoSeekBar.setEnabled(false);
        }
        // Passes the course name and id, with no node, because a whole-course video has no chapter
        // to time.
        videoControlView.setUpdateSigleTime(info, playVideoPresenter, info.getCourseType(), info.getCourseName(), info.getCourseId()+"", null);
    }

    /**
     * Fills the detail tab from info and then starts playback according to the course type. An
     * unknown type only shows a toast.
     */
    public void playVideo(CourseInfo info) {
        Log.e("playVideo",info.getLastLocation());
        //播放记录
        videoControlView.setOnlineUrlBeanList(info.getOnlineUrls());
        // The average score has to parse as a float; it drives the star bar and is also shown as
        // text.
        float avgScore = Float.parseFloat(info.getAvgScore());
        course_score.setText(info.getAvgScore()+"分");
        course_ratingBar.setStar(avgScore);
        course_count.setText(info.getUserCount()+"人学过");
        course_classify.setText(info.getChannelName());
        course_description.setText(info.getDescription());
        courseName.setText(info.getCourseName());
        if (info.getFavoriteId() == 0) {
            down.setText("收藏");
        } else {
            down.setText("取消收藏");
        }
        teacher.setText("讲师: " + info.getTeacherName());
        // Credit is always shown with a decimal: "2" becomes "2.0分" and "2.5" stays "2.5分".
        if(info.getCredit().contains(".")){
            course_credit.setText(info.getCredit() + '分');
        }else {
            course_credit.setText(info.getCredit() + ".0分");
        }

        course_duration.setText(info.getDuration() + "分钟");
        course_progress.setText(info.getBrowseScore());
        videoControlView.videoControl_title.setText(info.getCourseName());
        String uriParent = uriHead;

        // Scorm课程播放
        if ("JYScorm".equals(info.getCourseType())) {
            nodeview_column.setVisibility(View.VISIBLE);
            if (info.getOnlineUrl().startsWith("http")){
                videoControlView.start(info.getOnlineUrl(), info.getEnvironmentUrl(),info.getCourseType());
            }else {
                videoControlView.start(uriParent + info.getOnlineUrl(), info.getEnvironmentUrl(),info.getCourseType());
            }
            getScormJsonConfigRequest(info.getJsonDataUrl(),info);
            seekAndPeogressUpTime();
            // Mp4/Mp3课程播放(Mp3支持暂停继续)
        } else if ("Mp4".equals(info.getCourseType()) || "Mp3".equals(info.getCourseType())) {
            nodeview_column.setVisibility(View.GONE);
            if(info.getOnlineUrl().startsWith("http")){
                videoControlView.start(info.getOnlineUrl(), info.getEnvironmentUrl(),info.getCourseType());
            }else {
                videoControlView.start(uriParent + info.getOnlineUrl(), info.getEnvironmentUrl(),info.getCourseType());
            }
            seekAndPeogressUpTime();
            // 章节课程播放
        } else if ("JYAicc".equals(info.getCourseType())) {
            // Only a negative network status takes the offline path here. The chapters then come
            // from info, and the chapter is the passed position or else the one saved in
            // nodeSaveDao. A saved -1 leaves node unset, so the later click is ignored.
            if (NetworkStatus.getNetWorkStatus(this) < 0) {
                nodeList = info.getNodeList();
                nodeItemAdapter.setData(nodeList);
                if (intentPosition != -1) {
                    node = nodeList.get(intentPosition);
                    nodePosition = intentPosition;
                }else {
                    //根据上次学习纪录将选择对应的视频点
                    int position = nodeSaveDao.findPosition(info.getCourseId());
                    if (position != -1) {
                        node = nodeList.get(position);
                        nodePosition = position;
                    }
                }
            } else {
                // Online, nodeList was set by onCourseDetail. Without a passed position, a null
                // last node id picks chapter 0, and otherwise the chapter with the matching id. If
                // nothing matches, or the list is empty, node and nodePosition keep their previous
                // values.
                if(intentPosition == -1){
                    for (int i=0;i<nodeList.size();i++){
                        if (info.getLastNodeId() == null) {
                            node = nodeList.get(0);
                            nodePosition = 0;
                            break;
                        }
                        if (info.getLastNodeId().equals(nodeList.get(i).getNodeId())) {
                            node = nodeList.get(i);
                            nodePosition = i;
                            break;
                        }
                    }
                }else {
                    node = nodeList.get(intentPosition);
                    nodePosition = intentPosition;
                }
            }
            // auto lets the simulated click restart the node chosen above, even though it already
            // equals node.
            auto = true;
            node_listview.performItemClick(node_listview.getChildAt(nodePosition), nodePosition, node_listview.getItemIdAtPosition(nodePosition));
        }else {
            ToastUtils.showShortToast("视频类型不正确");
        }
    }

    /**
     * Formats milliseconds as HHmmss text. Subtracting the default zone's raw offset makes
     * SimpleDateFormat, which formats in local time, print elapsed time, so 3725000 ms gives
     * "01:02:05" and then "010205". HH is the hour of the day, so 25 hours prints as 01.
     */
    private String getVideoTime(int currentTime){
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        int time = currentTime - TimeZone.getDefault().getRawOffset();
        String hms = formatter.format(time);
        return hms.replace(":", "").replace(" ", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        finishCourse = downFinishCourseDao.findFinishCourse(info.getCourseId());
        if(!nextDialogShow){
            if ("Mp4".equals(info.getCourseType())) {
                int progress = nstdcProgressDao.findProgress(info.getCourseId());
                int startPosition = 0;
                startPosition = progress == -1 ? 0 : progress;
                videoControlView.seekTo(startPosition);
            } else if ("JYAicc".equals(info.getCourseType())) {
                if (node != null && node.getNodeId() != null) {
                    int progress = nodeProgressDao.findNodeProgress(info.getCourseId(), node.getNodeId());
                    int startPosition = 0;
                    startPosition = progress == -1 ? 0 : progress;
                    videoControlView.seekTo(startPosition);
                }
            }
            videoControlView.videoView.start();
        }
    }

    /**
     * 对字符数组进行排序
     */
    private String answerSort(char[] str) {
        for (int i = 0; i < str.length; i++) {
            for (int j = i + 1; j < str.length; j++) {
                if (str[i] > str[j]) {
                    char temp = str[i];
                    str[i] = str[j];
                    str[j] = temp;
                }
            }
        }

        String string = new String(str);
        return string;
    }

    /**
     * Number of characters in the current question's answer. A value above 1 switches the option
     * clicks from single choice to toggling.
     */
    int length;

    /*
     * 显示题目弹窗
     */
    public void showQuestionDialog(final QuestionBean courseQuestion) {
        videoControlView.videoView.pause();
        if(showQuestionDlg == null){
            showQuestionDlg = new AlertDialog.Builder(PlayVideoActivity.this, R.style.NoBackGroundDialog).create();
        }
        showQuestionDlg.setCancelable(false);
        showQuestionDlg.show();
        Window window = showQuestionDlg.getWindow();
        DlgAnimatorUtil.showDialogAnimator(500,window.getDecorView());
        int ori = getResources().getConfiguration().orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            window.setContentView(R.layout.dialog_show_question_v);
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            window.setContentView(R.layout.dialog_show_question_h);
        }
        TextView title = (TextView) window.findViewById(R.id.question_title);
        final TextView trueAnswer = (TextView) window.findViewById(R.id.trueAnswerTv);
        title.setText(courseQuestion.getTitle());
        final String correctAnswer = courseQuestion.getAnswer();//获取问题的答案
        trueAnswer.setText("正确答案:" + correctAnswer);
        // The answer is a string of option flags, so "AC" has length 2 and enables multi-select.
        length = correctAnswer.length();//答案的个数
        final StringBuilder selectAnswer = new StringBuilder();
        int optionsize = courseQuestion.getOptions().size();
        final TextView question_optionA = (TextView) window.findViewById(R.id.question_optionA);
        final TextView question_optionB = (TextView) window.findViewById(R.id.question_optionB);
        final TextView question_optionC = (TextView) window.findViewById(R.id.question_optionC);
        final TextView question_optionD = (TextView) window.findViewById(R.id.question_optionD);
        Button confirmBtn = (Button) window.findViewById(R.id.question_confirmBtn);
        final List<optionsBean> options = courseQuestion.getOptions();
        question_optionA.setText(options.get(0).getFlag() + ":" + options.get(0).getTitle());
        question_optionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String selectRadioA = options.get(0).getFlag();
                // Multi-select: a click adds the option's flag to the selection, or removes it if
                // present, and changes only this option's colour.
                if (length > 1) {
                    Log.e("selectAnswer",selectAnswer.toString());
                    if (selectAnswer.toString().contains(selectRadioA)) {
                        int index = selectAnswer.indexOf(selectRadioA);
                        selectAnswer.deleteCharAt(index);
                        question_optionA.setTextColor(getResources().getColor(R.color.textcolortwo));
                    } else {
                        question_optionA.setTextColor(getResources().getColor(R.color.colorPrimary));
                        selectAnswer.append(selectRadioA);
                    }
                } else {
                    // Single choice: this option is highlighted, the other three are dimmed, and
                    // the selection is replaced by this flag.
                    question_optionA.setTextColor(getResources().getColor(R.color.colorPrimary));//该选项字体设置为高亮
                    question_optionB.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionC.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionD.setTextColor(getResources().getColor(R.color.textcolortwo));
                    selectAnswer.delete(0, selectAnswer.length());
                    selectAnswer.append(selectRadioA);
                }
            }
        });

        question_optionB.setText(options.get(1).getFlag() + ":" + options.get(1).getTitle());
        question_optionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String selectRadioB = options.get(1).getFlag();
                if (length > 1) {
                    if (selectAnswer.toString().contains(selectRadioB)) {
                        int index = selectAnswer.indexOf(selectRadioB);
                        selectAnswer.deleteCharAt(index);
                        question_optionB.setTextColor(getResources().getColor(R.color.textcolortwo));
                    } else {
                        question_optionB.setTextColor(getResources().getColor(R.color.colorPrimary));
                        selectAnswer.append(selectRadioB);
                    }
                } else {
                    question_optionA.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionC.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionD.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionB.setTextColor(getResources().getColor(R.color.colorPrimary));//该选项字体设置为高亮
                    selectAnswer.delete(0, selectAnswer.length());
                    selectAnswer.append(selectRadioB);
                }
            }
        });
        // Two options hide C and D, and three hide D. Hidden options cannot be clicked, so their
        // listeners never read a missing option.
        if (optionsize == 2) {
            question_optionC.setVisibility(View.GONE);
            question_optionD.setVisibility(View.GONE);
        } else if (optionsize == 3) {
            question_optionC.setText(options.get(2).getFlag() + ":" + options.get(2).getTitle());
            question_optionD.setVisibility(View.GONE);
        } else if (optionsize == 4) {
            question_optionC.setText(options.get(2).getFlag() + ":" + options.get(2).getTitle());
            question_optionD.setText(options.get(3).getFlag() + ":" + options.get(3).getTitle());
        }
        //点击选择题目
        question_optionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String selectRadioC = options.get(2).getFlag();
                if (length > 1) {
                    if (selectAnswer.toString().contains(selectRadioC)) {
                        int index = selectAnswer.indexOf(selectRadioC);
                        selectAnswer.deleteCharAt(index);
                        question_optionC.setTextColor(getResources().getColor(R.color.textcolortwo));
                    } else {
                        question_optionC.setTextColor(getResources().getColor(R.color.colorPrimary));
                        selectAnswer.append(selectRadioC);
                    }
                } else {
                    question_optionA.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionC.setTextColor(getResources().getColor(R.color.colorPrimary));//该选项字体设置为高亮
                    question_optionD.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionB.setTextColor(getResources().getColor(R.color.textcolortwo));
                    selectAnswer.delete(0, selectAnswer.length());
                    selectAnswer.append(selectRadioC);
                }
            }
        });
        question_optionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String selectRadioD = options.get(3).getFlag();
                if (length > 1) {
                    if (selectAnswer.toString().contains(selectRadioD)) {
                        int index = selectAnswer.indexOf(selectRadioD);
                        selectAnswer.deleteCharAt(index);
                        question_optionD.setTextColor(getResources().getColor(R.color.textcolortwo));
                    } else {
                        question_optionD.setTextColor(getResources().getColor(R.color.colorPrimary));
                        selectAnswer.append(selectRadioD);
                    }
                } else {
                    question_optionA.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionC.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionD.setTextColor(getResources().getColor(R.color.colorPrimary));//该选项字体设置为高亮
                    question_optionB.setTextColor(getResources().getColor(R.color.textcolortwo));
                    selectAnswer.delete(0, selectAnswer.length());
                    selectAnswer.append(selectRadioD);
                }
            }
        });

        // The selection is copied into a char array and sorted, then compared with the answer by
        // exact string match. This only works if the stored answer is itself in sorted order:
        // clicks C then A give "CA", sorted to "AC", which matches "AC".
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                char Answer1[] = new char[selectAnswer.length()];
                for (int i = 0; i < selectAnswer.length(); i++) {
                    char s = selectAnswer.charAt(i);
                    Answer1[i] = s;
                }
                String answer = answerSort(Answer1);
                // Submitting with nothing selected only asks for a choice.
                if(answer.equals("")){
                    ToastUtils.showShortToast("请选择答案");
                    return;
                }
                // A wrong answer shows the correct one and keeps the dialog open, and the video
                // stays paused. Only a correct answer resumes playback and closes the dialog.
                if (!answer.equals(correctAnswer)) {
                    trueAnswer.setVisibility(View.VISIBLE);
                    ToastUtils.showShortToast("答案错误，请重新选择！");
                }else {
                    ToastUtils.showShortToast("答案正确！");
                    videoControlView.videoView.start();
                    showQuestionDlg.dismiss();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Activity_Survive = false;
        if(info == null){
            return;
        }
        if (info.getCourseType()!=null && !info.getCourseType().equals("Mp3")){
            videoControlView.videoView.pause();
        }
        // Without a logged-in username nothing is saved or uploaded.
        if (TextUtils.isEmpty(User.getInstance().getUsername())){
            return;
        }
        int time = videoControlView.videoView.getCurrentPosition();
        if (nodeItemAdapter.getNodeList() != null && nodeItemAdapter.getNodeList().size() > 0 && !TextUtils.isEmpty(node.getNodeId())) {
            // Uses node, so it is skipped until node has been set by the chapter list.
            int nodeProgress = nodeProgressDao.findNodeProgress(info.getCourseId(), node.getNodeId());
            if (nodeProgress != -1) {
                // Unlike NodeSave_UploadThread, this overwrites the stored chapter position with
                // the current one rather than keeping the larger.
                nodeProgressDao.updateNodeProgress(info.getCourseId(), node.getNodeId(), time);
            } else {
                nodeProgressDao.addNodeProgress(User.getInstance().getUsername(), info.getCourseId(), node.getNodeId(), time);
            }
            playVideoPresenter.postUserStudyData(info.getCourseId(), node,time,nodePosition);
        }
        // Mp4 position is uploaded as HHmmss text and as milliseconds. For example, 65000 ms gives
        // "000105".
        if ("Mp4".equals(info.getCourseType())) {
            String durationStr = getVideoTime(time);
            playVideoPresenter.uploadTimeNode(durationStr, info.getCourseId(),time);
        }
        // When the course was opened with a chapter position, the adapter's chapters, with their
        // updated statuses, are written back into info.
        if (intentPosition != -1 && "JYAicc".equals(info.getCourseType())) {
            info.setNodeList(nodeItemAdapter.getNodeList());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Activity_Survive = false;
        if (info.getCourseType()!=null && !info.getCourseType().equals("Mp3")){
            videoControlView.videoView.stopPlayback();
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if(mP4TimerTask !=null){
            mP4TimerTask.cancel();
            mP4TimerTask = null;
        }
    }

    /**
     * Fetches the timed-chapter JSON asynchronously and builds the chapter list from its "node"
     * array. The response's HttpInfo parameter shadows the field info inside the callback. A
     * failed request is ignored, so pPtNodeBeanList stays null and no chapter tracking or
     * questions happen.
     */
    public void getScormJsonConfigRequest(String jsonUrl, final CourseInfo courseInfo) {
        OkHttpUtil.getDefault(this).doGetAsync(
                HttpInfo.Builder().setUrl(jsonUrl).setRequestType(2).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        JSONArray nodeArray = jsonObject.getJSONArray("node");
                        pPtNodeBeanList = JsonUitl.stringToList(nodeArray.toString(),PPtNodeBean.class);
                        List<NodeBean> nodeBeanList = new ArrayList<>();
                        // The last location is parsed as a double and truncated to whole seconds.
                        // The course duration is in minutes, so 3 becomes 180 seconds.
                        int startPosition = TextUtils.isEmpty(courseInfo.getLastLocation()) ? 0 : (int)Double.parseDouble(courseInfo.getLastLocation());
                        int duration = (int) (Double.parseDouble(courseInfo.getDuration()) * 60);
                        for (int i = 0;i < pPtNodeBeanList.size();i++){
                            int index = i+1;
                            double nextStartTime = 0 ;
                            if (index < pPtNodeBeanList.size()) {
                                nextStartTime = pPtNodeBeanList.get(index).getTime();
                            }else if(index == pPtNodeBeanList.size()){
                                // 最后一节以课程总时长作为结束时间
                                nextStartTime = duration;
                            }
                            // A chapter ends where the next one starts, and the last one ends at
                            // the course duration. It is marked "C" if that end is at or before
                            // the last location. With chapters at 0, 60 and 120, a duration of 180
                            // and a last location of 130, the first two are "C" and the third is
                            // not.
                            if (nextStartTime < startPosition || nextStartTime == startPosition) {
                                nodeBeanList.add(new NodeBean(pPtNodeBeanList.get(i).getId(),pPtNodeBeanList.get(i).getName(),pPtNodeBeanList.get(i).getTime()+"","C"));
                            }else{
                                // A browse score of exactly "100%" marks every remaining chapter
                                // finished.
                                if(courseInfo.getBrowseScore().equals("100%")){
                                    nodeBeanList.add(new NodeBean(pPtNodeBeanList.get(i).getId(),pPtNodeBeanList.get(i).getName(),pPtNodeBeanList.get(i).getTime()+"","C"));
                                }else{
                                    nodeBeanList.add(new NodeBean(pPtNodeBeanList.get(i).getId(),pPtNodeBeanList.get(i).getName(),pPtNodeBeanList.get(i).getTime()+"",""));
                                }
                            }
                        }
                        nodeItemAdapter.setData(nodeBeanList);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(hight == 0) hight = videoControlView.getMeasuredHeight();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoControlView.setFullScreen();
            down.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoControlView.setNormalScreen(hight);
            down.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in portrait stops playback and closes the activity. Back in landscape only forces
        // portrait. In both cases it returns without calling super, so the default back handling
        // does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Configuration configuration = this.getResources().getConfiguration(); // 获取设置的配置信息
            int ori = configuration.orientation; // 获取屏幕方向
            if (ori == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                if (videoControlView.videoView.isPlaying()) {
                    videoControlView.videoView.stopPlayback();
                }
                finish();
            } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获得课程详情信息回调
     */
    @Override
    public void onCourseDetail(CourseInfo course) {
        if (course != null) {
            info = course;
            if ("JYAicc".equals(course.getCourseType())) {
                nodeList = course.getNodeList();
                nodeItemAdapter.setData(nodeList);
            }
            if (NetworkStatus.getNetWorkStatus(this) > 0 && NetworkStatus.getNetWorkStatus(this) != 2) {
                NoWifiAlert(this);
            } else {
                playVideo(info);
            }
        } else {
            ToastUtils.showShortToast("获取课程信息失败");
        }
    }

    /**
     * 无WiFi网络连接情况下提示用户
     *
     * @param context
     */
    public void NoWifiAlert(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("警告")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("目前网络状态为:" + "数据流量，是否继续播放视频?")
                .setCancelable(false)
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        playVideo(info);
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton("暂不播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    @Override
    public void onVideoProgress(int currentDuration) {
        Log.e("onVideoProgress",currentDuration+"");
        if (pPtNodeBeanList == null){//如果是单视频
            return;
        }
        if (info.getCourseType().equals("JYScorm")){
            for (int i = 0;i < pPtNodeBeanList.size();i++){
                int index = i+1;
                double nextStartTime = 0 ;
                if (index < pPtNodeBeanList.size()) {
                    nextStartTime = pPtNodeBeanList.get(index).getTime();
                }else if(index == pPtNodeBeanList.size()){
                    // 最后一节以课程总时长作为结束时间
                    nextStartTime = Double.parseDouble(info.getDuration()) * 60;
                }
                if (nextStartTime < currentDuration || currentDuration == nextStartTime) {
                    nodeItemAdapter.selected(i);
                    NodeBean nodeBean = nodeItemAdapter.getItem(i);
                    if (!nodeBean.getStatus().equals("C")){
                        nodeBean.setStatus("C");
                        nodeItemAdapter.notifyDataSetChanged();
                        showQuestionDialog(pPtNodeBeanList.get(i).getQuestion());
                    }
                }
            }
        }
    }

    @Override
    public void onCollectSuccess(int pos, int favoriteId) {
        info.setFavoriteId(favoriteId);
        down.setText("取消收藏");
        ToastUtils.showShortToast("收藏成功");
    }

    @Override
    public void onCollectFail(String errorMsg) {
        ToastUtils.showShortToast(errorMsg);
    }

    @Override
    public void onDeleteCollectSuccess(int pos) {
        info.setFavoriteId(0);
        down.setText("收藏");
        ToastUtils.showShortToast("取消收藏成功");
    }

    @Override
    public void onDeleteCollectFail(String errorMsg) {
        ToastUtils.showShortToast(errorMsg);
    }

    /**
     * Written on the main thread and read by CheckLoginThread and MyHandler. It is cleared in
     * onPause and onDestroy.
     */
    private boolean Activity_Survive = true;// 判断Activity存活，true：存活

    //检查登录信息，如登录账号在其他设备登录，则通知界面处理
    static class CheckLoginThread extends Thread {
        private WeakReference<PlayVideoActivity> mActivity;
        public CheckLoginThread(PlayVideoActivity activity) {
            mActivity = new WeakReference<PlayVideoActivity>(activity);
        }
        @Override
        public void run() {
            while (mActivity.get() != null && mActivity.get().Activity_Survive) {
                try {
                    String loginStatus = mActivity.get().playVideoPresenter.CheckLoginStatus();
                    if (loginStatus != null && "offline".equals(loginStatus)) {
                        break;
                    }
                    Thread.sleep(60000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The message is posted however the loop ended. MyHandler checks the survive flag
            // again, so a post made after a pause has no effect.
            if (mActivity.get() != null) {
                mActivity.get().handler.sendEmptyMessage(1193046);
            }
        }
    }

    /**
     * Created while the activity is being constructed on the main thread, so the handler runs its
     * messages there even when a background thread posts them.
     */
    private MyHandler handler = new MyHandler(this);

    public void showDialog(){
    }

    //消息队列待处理消息
    static class MyHandler extends Handler {
        private WeakReference<PlayVideoActivity> weakActivity;
        public MyHandler(PlayVideoActivity activity) {
            weakActivity = new WeakReference<PlayVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1193046:
                    if (weakActivity.get() != null && weakActivity.get().Activity_Survive) {
                        weakActivity.get().onPause();
                        weakActivity.get().showDialog();
                    }
                    break;
            }
        }
    }

    /**
     * 节点保存与上传线程
     */
    private class NodeSave_UploadThread extends Thread {
        int currentPosition;
        String CourseId;
        NodeBean node;
        int nodePosition;
        public NodeSave_UploadThread(String CourseId, NodeBean node, int currentPosition) {
            this.CourseId = CourseId;
            this.node = node;
            this.currentPosition = currentPosition;
            // The chapter index is looked up on the main thread when the thread is created. It is
            // -1 if the node is not in the adapter's list.
            this.nodePosition = nodeItemAdapter.getNodeList().indexOf(node);
        }

        @Override
        public void run() {
            // Keeps the larger of the stored and current positions, so leaving a chapter early
            // never lowers saved progress. Stored 50000 and current 20000 keep 50000. With no
            // record (-1), a new row is added.
            int prePosition = nodeProgressDao.findNodeProgress(info.getCourseId(), node.getNodeId());
            if (prePosition != -1) {
                prePosition = prePosition > currentPosition ? prePosition : currentPosition;
                nodeProgressDao.updateNodeProgress(info.getCourseId(), node.getNodeId(), prePosition);
            } else {
                nodeProgressDao.addNodeProgress(User.getInstance().getUsername(), info.getCourseId(), node.getNodeId(), currentPosition);
            }
            playVideoPresenter.postUserStudyData(CourseId, node,currentPosition,nodePosition);
        }
    }

    /**
     * Created in initview and used only by the favourite button.
     */
    private VideoCollectPresenter videoCollectPresenter;
}
