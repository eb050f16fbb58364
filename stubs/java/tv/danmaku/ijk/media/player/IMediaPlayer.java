/* Stand-in for the ijkplayer library, not served here: only the members this app calls. */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;

/**
 * A media player as its listeners see it. The info codes are the platform MediaPlayer's, so a
 * player built on android.media.MediaPlayer can pass its own codes through.
 */
public interface IMediaPlayer {

    int MEDIA_INFO_VIDEO_TRACK_LAGGING = MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING;
    int MEDIA_INFO_BUFFERING_START = MediaPlayer.MEDIA_INFO_BUFFERING_START;
    int MEDIA_INFO_BUFFERING_END = MediaPlayer.MEDIA_INFO_BUFFERING_END;

    void start();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
