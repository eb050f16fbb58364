/*
 * Runs one tick of a decaying fling scroll on a WheelView and is meant to be run repeatedly by a
 * timer. The first run clamps the fling velocity to ±2000, and each later tick shifts totalScrollY
 * by a tenth of a hundredth of the velocity. It then slows the speed by 20 and posts message 1000
 * to the view's handler. On a non-looping wheel, hitting either end snaps to that edge and
 * reverses at speed 40. At speed 20 or less the task cancels the future and posts message 2000.
 */
package com.example.module.common.pickerview.lib;

import java.util.TimerTask;

/**
 * 滑翔效果
 */
final class InertiaTimerTask extends TimerTask {
    final float velocityY;
    final WheelView loopView;
    /**
     * Starts at Integer.MAX_VALUE as a marker that the velocity has not yet been clamped.
     */
    float currentVelocity;

    InertiaTimerTask(WheelView wheelView, float velocityY) {
        this.loopView = wheelView;
        this.velocityY = velocityY;
        currentVelocity = Integer.MAX_VALUE;
    }

    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocityY;
            }
        }
        // With a starting speed of 2000, the speed runs 2000, 1980, … down to 20 over 100 ticks,
        // so this stop is reached.
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Pixel shift for this tick; for example, speed 2000 gives 10*2000/1000 = 20 px and speed
        // 30 gives 0 px.
        int i = (int) (((float) 10 * currentVelocity) / 1000F);
        loopView.totalScrollY = loopView.totalScrollY - i;
        if (!loopView.isLoop) {
            float itemHeight = loopView.itemHeight;
            float top = ((float) (-loopView.initPosition)) * itemHeight;
            float bottom = ((float) (loopView.getItemsCount() - 1 - loopView.initPosition)) * itemHeight;
            // Within 0.3 of an item from an end, that limit moves to the position before this step
            // (totalScrollY + i), so the check below clamps there.
            if ((double) loopView.totalScrollY - itemHeight * 0.3D < (double) top)
                top = loopView.totalScrollY + i;
            else if ((double) loopView.totalScrollY + itemHeight * 0.3D > (double) bottom)
                bottom = loopView.totalScrollY + i;
            if (loopView.totalScrollY <= top) {
                currentVelocity = 40F;
                loopView.totalScrollY = (int) top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) bottom;
                currentVelocity = -40F;
            }
        }
        // Speed moves 20 toward zero each tick, whatever its sign.
        if (currentVelocity < 0.0F) {
            currentVelocity = currentVelocity + 20F;
        } else {
            currentVelocity = currentVelocity - 20F;
        }
        loopView.handler.sendEmptyMessage(1000);
    }
}
