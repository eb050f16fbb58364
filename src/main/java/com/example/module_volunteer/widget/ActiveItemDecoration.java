package com.example.module_volunteer.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap (px) between the activity cards of ActiveActivity: below every card, and above the first.
 */
public class ActiveItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public ActiveItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        // Only the first card gets a top gap, so cards sit one space apart and the list starts and
        // ends with one.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
