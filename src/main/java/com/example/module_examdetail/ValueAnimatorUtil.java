package com.example.module_examdetail;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * The animator behind CountDownView's ring: 0 to 100, evenly, over the ring's 30 seconds. Each
 * ring asks once and keeps its own.
 */
public class ValueAnimatorUtil {

    /**
     * Every call builds a new animator, so no two rings share one.
     */
    public static ValueAnimator getInstance() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);
        // 30 * 1000 ms is 30 s, so the value rises by about 3.33 each second.
        valueAnimator.setDuration(30 * 1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        return valueAnimator;
    }
}
