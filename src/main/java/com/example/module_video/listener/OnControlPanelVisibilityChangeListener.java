package com.example.module_video.listener;

/**
 * Notified when the player's control panel is shown or hidden.
 */
public interface OnControlPanelVisibilityChangeListener {
    /**
     * 控制面板显示或隐藏时触发
     * @param isShowing 显示或隐藏
     */
    void change(boolean isShowing);
}
