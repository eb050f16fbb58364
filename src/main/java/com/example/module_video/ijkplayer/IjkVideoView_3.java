/*
 * Keeps two states: mCurrentState follows what the player has actually reached, mTargetState
 * records the caller's last request, and onPrepared reconciles them. Each player callback lands on
 * this view first, updates the states, then goes on to the listener the caller set, if any. The
 * surface holder is tracked apart from the player, so the display is attached in openVideo or in
 * surfaceCreated, whichever comes second.
 */
package com.example.module_video.ijkplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The video surface with its player. A new URI opens a new player that prepares asynchronously;
 * start, pause and seekTo given before it is prepared take effect once it is. The player keeps
 * running while the surface is gone (audio courses play on in the background).
 */
public class IjkVideoView_3 extends SurfaceView implements SurfaceHolder.Callback,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {

    /**
     * Values of mCurrentState and mTargetState; only PREPARED, PLAYING, PAUSED and
     * PLAYBACK_COMPLETED let calls reach the player (see isInPlaybackState).
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    /**
     * Pending seek in ms, applied by onPrepared; 0 means none, so a pending seek to 0 is dropped,
     * which matches playback starting at the beginning.
     */
    private int mSeekWhenPrepared = 0;
    private Uri mUri;
    private IMediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView_3(Context context) {
        this(context, null);
    }

    public IjkVideoView_3(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers this view for its own surface events, so the surface methods below attach and
        // detach the display.
        getHolder().addCallback(this);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        // Clears a pending seek meant for the previous source; mTargetState is kept, so a start()
        // asked for earlier also plays the new source once it is prepared.
        mSeekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        // Drops any previous player first, so at most one exists; a null URI leaves the view IDLE
        // with no player.
        release();
        if (mUri == null) {
            return;
        }
        mMediaPlayer = new AndroidMediaPlayer();
        // All callbacks come to this view, so the states are updated before the caller's listeners
        // run.
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        try {
            mMediaPlayer.setDataSource(getContext(), mUri);
            // If the surface does not exist yet, surfaceCreated attaches it later.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (Exception e) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // Reports the failure with what=1 and extra=0 through the same path as player errors,
            // so the caller's error listener sees it.
            onError(mMediaPlayer, 1, 0);
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            // Only the current state returns to IDLE; mTargetState is left as it was.
            mCurrentState = STATE_IDLE;
        }
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        // Set even when the player is not ready, so onPrepared starts it later.
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        // Pauses only a running player, but the target still becomes PAUSED, so a later onPrepared
        // does not start playback.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            // When ready, seek now and clear any pending seek; otherwise remember msec for
            // onPrepared, overwriting an earlier pending value.
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public int getCurrentPosition() {
        // Before preparation the position reads 0 and the duration reads -1; the player's long
        // values are narrowed to int.
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // stop is called only in a playback state, but release discards the player either way.
            if (isInPlaybackState()) {
                mMediaPlayer.stop();
            }
            release();
            mTargetState = STATE_IDLE;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // PREPARED is set before the listener runs, so start, seekTo or getDuration called from it
        // already reach the player.
        mCurrentState = STATE_PREPARED;
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(mp);
        }
        // If the listener started playback, record PLAYING.
        if (mp.isPlaying()) {
            mCurrentState = STATE_PLAYING;
        }
        // The pending seek runs after the listener and before the automatic start; seekTo now sees
        // a playback state and clears mSeekWhenPrepared.
        if (mSeekWhenPrepared != 0) {
            seekTo(mSeekWhenPrepared);
        }
        if (mTargetState == STATE_PLAYING) {
            start();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // COMPLETED still counts as a playback state, so start() and seekTo() keep working on the
        // same player.
        mCurrentState = STATE_PLAYBACK_COMPLETED;
        mTargetState = STATE_PLAYBACK_COMPLETED;
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        mCurrentState = STATE_ERROR;
        mTargetState = STATE_ERROR;
        if (mOnErrorListener != null) {
            return mOnErrorListener.onError(mp, what, extra);
        }
        // Without a listener the error counts as handled.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (mOnInfoListener != null) {
            return mOnInfoListener.onInfo(mp, what, extra);
        }
        // Without a listener the info is reported as not handled.
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Forgets the holder so a player opened later is not given this surface; the running
        // player is detached, not paused.
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }
}
