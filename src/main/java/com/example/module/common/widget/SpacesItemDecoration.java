package com.example.module.common.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given size (px) left, right and below each item, and above the first one.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Only the first item gets a top gap. Each later item sits below the previous item's
        // bottom gap, so items are exactly one space apart. A view being removed reports no
        // position and gets no top gap.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? space : 0;
    }
}
