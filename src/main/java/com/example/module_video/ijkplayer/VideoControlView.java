/*
 * Wraps an ijk-based video view in a control overlay with a play/pause button, a seek bar with
 * elapsed and total time, a title bar, a fullscreen toggle and loading indicators. onFinishInflate
 * builds the child layout and wires every listener, so the public fields and start methods only
 * work after inflation. Once the player is prepared, a Timer posts a message every second to a
 * main-thread Handler, which copies the playback position into the seek bar. The seek bar callback
 * then refreshes the elapsed time, forwards seconds to an optional listener and, on whole-minute
 * marks, asks the presenter to upload a time node, so setUpdateSigleTime must supply the presenter
 * and course info first.
 */
package com.example.module_video.ijkplayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.module_video.R;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.bean.OnlineUrlBean;
import com.example.module_video.callback.ChnnelCallBack;
import com.example.module_video.listener.VideoProgressListener;
import com.example.module_video.presenter.PlayVideoPresenter;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoControlView extends FrameLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        Animator.AnimatorListener, IMediaPlayer.OnInfoListener {
    /**
     * Message code shared by timerTask, which sends it, and videoHandler, which handles it;
     * onDetachedFromWindow removes pending ones.
     */
    private final int UPDATE_VIDEO_SEEKBAR = 1000;
    private Context context;
    private String videoID;
    private String VideoUrl;
    private String videoName;
    /**
     * Set true on a buffering-start info event and false on buffering-end, alongside the
     * progressBar visibility.
     */
    private boolean isBuffing;
    public SeekBar videoSeekBar;
    public TextView videoCurTimeText;
    private TextView videoTotalTimeText;
    public LinearLayout videoPauseBtn;
    public IjkVideoView_3 videoView;
    public ImageView videoPlayImg;
    public ImageView videoPauseImg;
    public ProgressBar progressBar;
    private LinearLayout videoControl_back;
    public TextView videoControl_title;
    public RelativeLayout video_titlelayout;
    public RelativeLayout loadingRL;
    public ImageView screen_status_img;
    private FrameLayout viewBox;
    private LinearLayout touchStatusView;
    private ImageView touchStatusImg;
    private TextView touchStatusTime;
    private PopupWindow popupWindow;
    private LinearLayout videoControllerLayout;
    private LinearLayout screenSwitchBtn;
    private View view;
    int width;
    private int duration;
    private Timer timer = null;
    /**
     * Whether the control bar sits at its shown position; it is flipped only when a slide
     * animation ends.
     */
    private boolean videoControllerShow = true;
    /**
     * True while a slide runs, so extra taps on viewBox cannot start a second animation from a
     * mid-flight y value.
     */
    private boolean animation = false;
    CourseInfo info;
    private NodeBean node;
    private boolean isWebLoadFinish = false;
    /**
     * When false, the view runs in deferred-start mode: the first pause-button tap loads the URL
     * stored by newStart, and the title bar stays hidden.
     */
    private boolean isShowTitle = true;

    private ChnnelCallBack.VideoCompelteInterface videoCompelteInterface;
    private DecimalFormat decimalformat;
    private long tcpSpeed;

    private List<OnlineUrlBean> onlineUrlBeanList;

    /**
     * Counts the first pause-button tap in deferred mode; once it is 1, the button acts as a plain
     * play/pause toggle.
     */
    private int count = 0;
    /**
     * Start offset in milliseconds for the deferred start, applied with seekTo before playback
     * begins.
     */
    private int position = 0;

    /**
     * Touches loadingRL, so this must be called after inflation.
     */
    public void setShowTitle(boolean showTitle) {
        this.isShowTitle = showTitle;
        if(!isShowTitle) {
            loadingRL.setVisibility(GONE);
        }
    }

    public void setOnlineUrlBeanList(List<OnlineUrlBean> onlineUrlBeanList) {
        this.onlineUrlBeanList = onlineUrlBeanList;
    }

    public VideoControlView(Context context) {
        this(context,null);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    public void setVideoCompelteListener(ChnnelCallBack.VideoCompelteInterface videoCompeleteListener) {
        this.videoCompelteInterface = videoCompeleteListener;
    }

    /**
     * Loads and starts at once; the pause button stays disabled until onPrepared enables it, so it
     * cannot be toggled before the player is ready.
     */
    public void start(String videoUrl) {
        videoPauseBtn.setEnabled(false);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
    }

    /**
     * Only stores the URL and offset without loading anything; the enabled pause button becomes
     * the trigger, and the screen switch stays disabled until that first tap enables it.
     */
    public void newStart(String ossUrl, int defaultPosition, boolean isForbidChange) {
        isNewPlay = isForbidChange;
        VideoUrl = ossUrl;
        position = defaultPosition;
        videoPauseBtn.setEnabled(true);
        screenSwitchBtn.setEnabled(false);
    }

    /**
     * The type stored here decides which progress reporting onProgressChanged performs.
     */
    public void start(String videoPath, String videoName, String type) {
        Log.e("pptUrl",videoPath);
        this.videoType = type;
        VideoUrl = videoPath;
        videoPauseBtn.setEnabled(false);
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.start();
    }

    /**
     * Swaps in the shrink icon and makes this view fill its parent in both directions.
     */
    public void setFullScreen() {
        screen_status_img.setImageResource(R.drawable.simple_player_icon_fullscreen_shrink);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        VideoControlView.this.setLayoutParams(params);

        videoView.requestLayout();
    }

    /**
     * The argument becomes the height, e.g. passing 1080 gives a view that is full width and 1080
     * px tall.
     */
    public void setNormalScreen(int screenWidth) {
        screen_status_img.setImageResource(R.drawable.simple_player_icon_fullscreen_stretch);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,screenWidth);
        VideoControlView.this.setLayoutParams(params);

        videoView.requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views are created here, so none of the public fields are set until inflation
        // finishes.
        initView();
    }

    private void initView() {
        // Inflated without a parent, then attached with addView at the end of this method.
        view = LayoutInflater.from(context).inflate(R.layout.view_video_control_, null);
        viewBox = (FrameLayout) view.findViewById(R.id.viewBox);
        videoView = (IjkVideoView_3) view.findViewById(R.id.videoView);
        videoPauseBtn = (LinearLayout) view.findViewById(R.id.videoPauseBtn);
        screenSwitchBtn = (LinearLayout) view.findViewById(R.id.screen_status_btn);
        screen_status_img = (ImageView) view.findViewById(R.id.screen_status_img);
        videoControllerLayout = (LinearLayout) view.findViewById(R.id.videoControllerLayout);
        videoCurTimeText = (TextView) view.findViewById(R.id.videoCurTime);
        videoTotalTimeText = (TextView) view.findViewById(R.id.videoTotalTime);
        videoSeekBar = (SeekBar) view.findViewById(R.id.videoSeekBar);
        videoPlayImg = (ImageView) view.findViewById(R.id.videoPlayImg);
        videoPlayImg.setVisibility(GONE);
        videoPauseImg = (ImageView) view.findViewById(R.id.videoPauseImg);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        videoControl_back = (LinearLayout) view.findViewById(R.id.videoControl_back);
        videoControl_title = (TextView) view.findViewById(R.id.videoControl_title);
        video_titlelayout = (RelativeLayout) view.findViewById(R.id.video_titlelayout);
        loadingRL = (RelativeLayout) view.findViewById(R.id.loadingRL);

        decimalformat = new DecimalFormat( "0.0");
        videoControl_back.setOnClickListener(this);
        videoPauseBtn.setOnClickListener(this);
        videoSeekBar.setOnSeekBarChangeListener(this);
        videoPauseBtn.setOnClickListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        screenSwitchBtn.setOnClickListener(this);
        videoPlayImg.setOnClickListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        // Taps on the video area slide the control bar out or back in.
        viewBox.setOnClickListener(this);

        addView(view);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private PlayVideoPresenter presenter = null;
    private String videoType = "";

    /**
     * Stores the course, presenter, type and node used later when progress is reported.
     */
    public void setUpdateSigleTime(CourseInfo info, PlayVideoPresenter presenter2, String videoType2, String mediaName, String mediaId, NodeBean nodeBean) {
        this.presenter = presenter2;
        this.info = info;
        this.videoType = videoType2;
        videoName = mediaName;
        videoID = mediaId;
        node = nodeBean;
    }

    @Override
    public void onPrepared(IMediaPlayer arg0) {
        // Duration is in milliseconds, e.g. 125000 becomes "02:05"; the seek bar max uses the same
        // unit so progress and player position match directly.
        duration = videoView.getDuration();
        int[] time = getMinuteAndSecond(duration);
        videoTotalTimeText.setText(String.format("%02d:%02d", time[0], time[1]));
        videoSeekBar.setMax(duration);
        progressBar.setVisibility(GONE);
        arg0.start();
        videoPauseBtn.setEnabled(true);
        videoPauseImg.setImageResource(R.drawable.simple_player_icon_media_pause);
        // The same TimerTask cannot be scheduled twice, as Timer would throw
        // IllegalStateException, so a timer is created only when none exists.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Minutes are not wrapped into hours, so 3725000 ms gives 62 minutes and 5 seconds.
     */
    private int[] getMinuteAndSecond(int duration2) {
        int[] time = new int[2];
        int seconds = duration2 / 1000;
        time[1] = seconds % 60;
        time[0] = seconds / 60;
        return time;
    }

    public void seekTo(int time) {
        videoView.seekTo(time);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        videoPauseImg.setImageResource(R.drawable.simple_player_arrow_white_24dp);
        videoPlayImg.setVisibility(View.VISIBLE);
        // Passes the final position and duration to the completion listener set through
        // setVideoCompelteListener.
        videoCompelteInterface.VideoCompelteListener(videoView.getCurrentPosition(),videoView.getDuration());
    }

    /**
     * Created on the thread that builds the view, so seek bar updates run there rather than on the
     * Timer thread, which must not touch views.
     */
    private Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_VIDEO_SEEKBAR) {
                // Only while playing, so a paused player or a bar being dragged, when
                // onStartTrackingTouch has paused playback, is not overwritten.
                if(videoView.isPlaying()) {
                    videoSeekBar.setProgress(videoView.getCurrentPosition());
                }
            }
        }
    };
    private boolean isNewPlay = false;

    /**
     * Runs on the Timer's own thread and only posts a message to videoHandler.
     */
    private TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {
            videoHandler.sendEmptyMessage(UPDATE_VIDEO_SEEKBAR);
        }
    };

    private Handler handler = new Handler();

    /**
     * Reuses the play image's click path as if the user had tapped it.
     */
    public void startPlayVideo() {
        videoPlayImg.performClick();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.videoPlayImg) {
            videoView.start();
            videoPlayImg.setVisibility(GONE);
            videoPauseImg.setImageResource(R.drawable.simple_player_icon_media_pause);
        } else if (id == R.id.videoPauseBtn) {
            // Deferred-start branch; count is raised before the URL check, so with an empty URL
            // the loading view stays visible and the next tap falls through to the toggle.
            if(!isShowTitle && count == 0) {
                count++;
                loadingRL.setVisibility(VISIBLE);
                if(TextUtils.isEmpty(VideoUrl))return;
                videoView.setVideoURI(Uri.parse(VideoUrl));
                // Seeking before start makes playback begin at the offset given to newStart.
                videoView.seekTo(position);
                videoView.start();
                videoPauseImg.setImageResource(R.drawable.simple_player_icon_media_pause);
                videoPlayImg.setVisibility(GONE);
                screenSwitchBtn.setEnabled(true);
                return;
            }else {
                if(videoView.isPlaying()) {
                    videoView.pause();
                    videoPauseImg.setImageResource(R.drawable.simple_player_arrow_white_24dp);
                    videoPlayImg.setVisibility(GONE);
                }else {
                    videoView.start();
                    videoPauseImg.setImageResource(R.drawable.simple_player_icon_media_pause);
                    videoPlayImg.setVisibility(GONE);
                }
            }
        } else if (id == R.id.viewBox) {
            //显示或隐藏控制栏
            float y = videoControllerLayout.getY();
            // If shown, slide the bar down by its own height to hide it; otherwise slide it up by
            // the same amount.
            if(!animation && videoControllerShow) {
                animation = true;
                // e.g. y = 600 and height = 120 animates y from 600 to 720.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(videoControllerLayout, "y", y,y+videoControllerLayout.getHeight());
                objectAnimator.setDuration(200);
                objectAnimator.start();
                // Adding the listener right after start still works because the end callback
                // arrives 200 ms later.
                objectAnimator.addListener(this);
            }else if(!animation) {
                animation = true;
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(videoControllerLayout, "y", y,y- videoControllerLayout.getHeight());
                objectAnimator.setDuration(200);
                objectAnimator.start();
                objectAnimator.addListener(this);
            }
        } else if (id == R.id.screen_status_btn) {
            // The context is cast to Activity, so this view must be created with an Activity
            // context.
            int screenOrientation = getResources().getConfiguration().orientation;
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (id == R.id.videoControl_back) {
            int screenOrientation1 = getResources().getConfiguration().orientation;
            // In portrait, back stops playback and closes the Activity; in landscape, it only
            // rotates back to portrait.
            if (screenOrientation1 == Configuration.ORIENTATION_PORTRAIT) {
                videoView.stopPlayback();
                ((Activity) context).finish();
            } else if (screenOrientation1 == Configuration.ORIENTATION_LANDSCAPE) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is in milliseconds, matching the seek bar max set in onPrepared.
        int time[] = getMinuteAndSecond(progress);
        videoCurTimeText.setText(String.format("%02d:%02d", time[0], time[1]));
        int[] timeq = getMinuteAndSecondAndHour(progress);

        // The listener gets whole seconds, and only for the JYScorm type once isWebLoadFinish is
        // true.
        if(videoType.equals("JYScorm") && isWebLoadFinish){
            if (videoProgressListener != null)
                videoProgressListener.onVideoProgress(progress / 1000);
        }
        if(videoType.equals("Mp4") || videoType.equals("JYScorm") || "Mp3".equals(videoType)){
            // Fires when the seconds part is zero, roughly once per minute given one-second
            // updates, e.g. 120400 ms gives "000200".
            if (timeq[2] == 0) {
                String s = String.format("%02d%02d%02d", timeq[0], timeq[1],timeq[2]);

                // The zero time at the very start is never uploaded.
                if (!s.equals("000000"))
                    presenter.uploadTimeNode(s,info.getCourseId(),videoView.getCurrentPosition());
            }
        }
    }

    public VideoProgressListener videoProgressListener;

    public void setOnVideoProgress(VideoProgressListener videoProgressListener) {
        this.videoProgressListener = videoProgressListener;
    }


    /**
     * e.g. 3725000 ms gives 3725 seconds, so time[2] = 5, minutes = 62, time[1] = 2 and time[0] =
     * 1.
     */
    private int[] getMinuteAndSecondAndHour(int duration2) {
        int[] time = new int[3];
        long seconds = (long) Math.floor(duration2 / 1000);
        time[2] = seconds >= 60 ? (int) (seconds % 60) : (int) seconds;
        int minutes = seconds >= 60 ? (int) (seconds / 60) : 0;
        time[1] = minutes >= 60 ? minutes % 60 : minutes;
        time[0] = minutes >= 60 ? minutes / 60 : 0;

        return time;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing stops videoHandler from moving the bar while the user drags it.
        videoView.pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the dragged position in milliseconds, then resumes and shows the pause icon.
        videoView.seekTo(videoSeekBar.getProgress());
        videoView.start();
        videoPlayImg.setVisibility(INVISIBLE);
        videoPauseImg.setImageResource(R.drawable.simple_player_icon_media_pause);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clearing the flag lets the next tap animate; the state flips only here, once the slide
        // has finished.
        animation = false;
        videoControllerShow = !videoControllerShow;

        // The title bar follows the control bar only when titles are enabled; otherwise it stays
        // hidden.
        if(isShowTitle) {
            if (videoControllerShow) {
                video_titlelayout.setVisibility(VISIBLE);
            } else {
                video_titlelayout.setVisibility(GONE);
            }
        }else {
            video_titlelayout.setVisibility(GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
        // Only buffering start and end change the UI, by showing or hiding the progress bar.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                progressBar.setVisibility(View.VISIBLE);
                isBuffing = true;
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                isBuffing = false;
                progressBar.setVisibility(View.GONE);
                break;
        }

        // Returns false for every info event, so this listener never claims it as handled.
        return false;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        progressBar.setVisibility(View.GONE);
        // Hides the buffering spinner and shows a short toast for any player error.
        Toast.makeText(context, "播放出错!",Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer when a view that was already prepared (duration above 0) is attached
        // again.
        if (duration > 0 && timer == null) {
            timer = new Timer();
            timer.schedule(timerTask, 0, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // A cancelled TimerTask cannot be scheduled again, so a fresh task is made for the
            // next attach.
            timer.cancel();
            timer = null;
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    videoHandler.sendEmptyMessage(UPDATE_VIDEO_SEEKBAR);
                }
            };
        }
        // Drops any update still queued so the handler does not touch views after detach.
        videoHandler.removeMessages(UPDATE_VIDEO_SEEKBAR);
    }
}
