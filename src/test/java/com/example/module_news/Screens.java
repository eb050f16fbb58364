package com.example.module_news;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.zkdj.AppDriver;

/** Test helpers: lay a screen out as the window would, and find the rows a list shows. */
public class Screens {

    /**
     * RecyclerView creates row views only during layout, which nothing else triggers here. The
     * decor view is measured and laid out at exactly 480x800.
     */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The first RecyclerView inside view (itself included). */
    public static RecyclerView list(View view) {
        // Depth-first search that returns null when no RecyclerView is found.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = list(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row view of an adapter position, after laying the screen out. */
    public static View row(final Activity activity, final View listOrParent, final int position) {
        // waits for the row, which comes once the list has its data and has been laid out
        AppDriver.await(() -> {
            layout(activity);
            // A listOrParent with no RecyclerView inside throws here on every poll.
            return list(listOrParent).findViewHolderForAdapterPosition(position) != null;
        });
        // Looked up again because the lambda cannot hand its result out.
        return list(listOrParent).findViewHolderForAdapterPosition(position).itemView;
    }
}
