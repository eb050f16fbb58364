package com.example.module_news;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/** Test helpers: lay a screen out as the window would, and find the rows a list shows. */
public class Screens {

    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The first RecyclerView inside view (itself included). */
    public static RecyclerView list(View view) {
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
    public static View row(Activity activity, View listOrParent, int position) {
        layout(activity);
        RecyclerView.ViewHolder holder = list(listOrParent).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
