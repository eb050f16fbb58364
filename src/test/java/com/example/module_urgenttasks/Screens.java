/*
 * Helpers that drive a screen by the text it shows instead of by view ids. find walks an
 * activity's view tree for a visible text view whose trimmed text matches exactly. click presses
 * the match through its nearest clickable ancestor or through its enclosing list. shows only
 * checks the driver's dump of on-screen text.
 */
package com.example.module_urgenttasks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.zkdj.AppDriver;

/** Finding and pressing what a screen shows, by its text. */
final class Screens {

    private Screens() {
    }

    static boolean shows(Activity activity, String text) {
        return AppDriver.screenText(activity).contains(text);
    }

    /** Clicks the shown view with this text, the nearest clickable view holding it, or its list row. */
    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("not shown: " + text + "\n" + AppDriver.screenText(activity));
        }
        // Climbs toward the root until a clickable view is reached. If an AdapterView is met
        // first, the row goes through performItemClick, so the list's item listener receives the
        // row's position and id.
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * A depth-first search in child order that returns the first match. A view that is not VISIBLE
     * is skipped together with its whole subtree, so a hidden copy of a label is never returned.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text is trimmed before the exact comparison, so labels with surrounding spaces still
        // match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
