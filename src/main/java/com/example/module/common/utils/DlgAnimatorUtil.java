/*
 * Plays a one-shot scale-and-fade entrance on a view, such as a dialog's content, through a single
 * AnimatorSet.
 */
package com.example.module.common.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class DlgAnimatorUtil {

    /** Lets a dialog's view grow and fade in over duration milliseconds. */
    public static void showDialogAnimator(int duration, View view) {
        AnimatorSet set = new AnimatorSet();
        // All three animators run together, from 60% size and fully transparent to full size and
        // opaque, and leave the view in that final state.
        set.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0.6f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.6f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        set.setDuration(duration);
        set.start();
    }
}
