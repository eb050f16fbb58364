package com.example.module_video.listener;

/**
 * Lets the host react when the player's back action fires.
 */
public interface OnPlayerBackListener {
    /**
     * on player back pressed, like activity
     */
    void onPlayerBack();
}
