/*
 * Passes a fling's vertical velocity to the wheel's scrollBy and ignores the horizontal one;
 * returning true consumes the gesture.
 */
package com.example.module.common.pickerview.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听
 */
final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WheelView loopView;

    LoopViewGestureListener(WheelView loopview) {
        loopView = loopview;
    }

    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        loopView.scrollBy(velocityY);
        return true;
    }
}
