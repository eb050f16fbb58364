/*
 * Callback reporting current playback progress as one int.
 */
package com.example.module_video.listener;

public interface VideoProgressListener {
    void onVideoProgress(int progress);
}
