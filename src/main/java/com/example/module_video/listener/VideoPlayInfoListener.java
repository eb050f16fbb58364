/*
 * Single callback signalling that video playback has finished.
 */
package com.example.module_video.listener;

public interface VideoPlayInfoListener {
        void onPlayCompleted();
 }
