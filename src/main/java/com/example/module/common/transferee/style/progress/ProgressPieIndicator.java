package com.example.module.common.transferee.style.progress;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Shows a spinning progress circle in the middle of a preview page while its image loads.
 */
public class ProgressPieIndicator {

    /**
     * The caller keeps the returned view to hand back to detach.
     */
    public View attach(FrameLayout page) {
        ProgressBar progressBar = new ProgressBar(page.getContext());
        page.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return progressBar;
    }

    public void detach(View progress) {
        // Does nothing for null or for a view that has already been removed from its parent.
        if (progress != null && progress.getParent() instanceof ViewGroup) {
            ((ViewGroup) progress.getParent()).removeView(progress);
        }
    }
}
