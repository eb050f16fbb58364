package com.example.module.courses;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finding what a user would tap by the text it shows. */
public class Views {

    /** The first shown text view whose text contains the given text (tree rows carry an arrow). */
    public static TextView findText(View view, String text) {
        // A hidden view and everything under it is skipped, so text that is not shown is never
        // matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contains, not equals, so "党章" also matches "党章学习"; searches are depth-first and the
        // first match wins, so pass distinctive text.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's direct child) under root that shows the text, or null. */
    public static View row(View root, String text) {
        View view = findText(root, text);
        // Climbs until the parent is a RecyclerView; gives null when the text is not found.
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
