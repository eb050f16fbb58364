/*
 * Reserves and paints a gap after every list item except the last, so no divider trails the list.
 * getItemOffsets pushes the next item away by the thickness, on the bottom or on the right by
 * orientation, and onDraw fills exactly that gap with the paint set up in the constructor. Both
 * ask isLast, so they agree on which items get a divider.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider of one colour and thickness (px) between the rows of a list; orientation is
 * LinearLayoutManager.VERTICAL (dividers under rows) or HORIZONTAL (dividers right of items).
 */
public class CommItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mThickness;
    private final Paint mPaint = new Paint();

    public CommItemDecoration(Context context, int orientation, int color, int thickness) {
        mOrientation = orientation;
        mThickness = thickness;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public static CommItemDecoration createVertical(Context context, int color, int thickness) {
        return new CommItemDecoration(context, LinearLayoutManager.VERTICAL, color, thickness);
    }

    /**
     * Counts an item as last when it holds the adapter's final position, and also whenever no
     * adapter is attached, so nothing is reserved or drawn for a list without one.
     */
    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        return parent.getAdapter() == null || position == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mThickness);
        } else {
            outRect.set(0, 0, mThickness, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Starts at the child's bottom plus its translation, so the divider moves with
                // items that are animating; with thickness 2 and a bottom of 100 it covers 100 to
                // 102.
                int top = child.getBottom() + (int) child.getTranslationY();
                c.drawRect(child.getLeft(), top, child.getRight(), top + mThickness, mPaint);
            } else {
                int left = child.getRight() + (int) child.getTranslationX();
                c.drawRect(left, child.getTop(), left + mThickness, child.getBottom(), mPaint);
            }
        }
    }
}
