package com.example.module.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even 5dp gaps between the cells of a grid: half a gap on each inner side of a cell, a full gap
 * at the outer edges.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridItemDecoration(Context context) {
        space = (int) (5 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Defaults for any non-grid layout manager: every item is a full-width single column.
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            spanIndex = lp.getSpanIndex();
            spanSize = lp.getSpanSize();
        }
        // Cells in the first column get a full gap on the left, and inner sides get half. Two
        // neighbours then add up to one gap, less 1px when space is odd (13 / 2 = 6, so the inner
        // gap is 12).
        outRect.left = spanIndex == 0 ? space : space / 2;
        // Any cell whose span reaches the last column gets the full gap on the right.
        outRect.right = spanIndex + spanSize >= spanCount ? space : space / 2;
        // Only half a gap above and below each cell, so rows are one gap apart and the grid's top
        // and bottom edges get half a gap.
        outRect.top = space / 2;
        outRect.bottom = space / 2;
    }
}
