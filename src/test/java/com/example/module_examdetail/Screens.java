package com.example.module_examdetail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds and taps what a user sees on the exam screens. */
public final class Screens {

    private Screens() {
    }

    /** The shown view whose text is exactly this, or null. */
    public static TextView withText(View view, String text) {
        // A hidden view and everything under it is skipped, so a hidden label with the same text
        // is never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Exact match on the whole text; a longer label that contains the text does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user would: the nearest view around it that answers taps. */
    public static void tap(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("not on screen: " + text);
        }
        // Labels are often plain TextViews inside a clickable row, so the tap goes to the nearest
        // ancestor with a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
