/*
 * Callback that hands the thumbnail ImageView to the implementer to fill.
 */
package com.example.module_video.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {
    /**
     * @param ivThumbnail 显示缩略图的控件
     */
    void onShowThumbnail(ImageView ivThumbnail);
}
