/*
 * Wraps children into rows by measured width plus margins, then lays them out row by row.
 * onMeasure rebuilds the three parallel row lists and sizes the view from only the rows that are
 * shown. onLayout reads those lists, so it relies on the measure pass that precedes it. toggle and
 * the setters change the state and request a new layout, which reruns both passes.
 */
package com.example.module.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子 View 一行放不下就换行。收起时只显示前两行，内容超过两行时显示 targetView（"更多"），
 * toggle() 在收起和展开之间切换。
 */
public class FlowLayout extends ViewGroup {

    private static final int FOLD_LINES = 2;

    private int alignByCenter;
    private View targetView;
    /**
     * true: 展开
     */
    private boolean state;

    /**
     * Rows of visible children; lineHeights and lineWidths hold, at the same index, each row's
     * tallest child and its summed width, margins included.
     */
    private List<List<View>> lines = new ArrayList<>();
    private List<Integer> lineHeights = new ArrayList<>();
    private List<Integer> lineWidths = new ArrayList<>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 1 每行居中，其他值靠左
     */
    public void setAlignByCenter(int alignByCenter) {
        this.alignByCenter = alignByCenter;
        requestLayout();
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
        requestLayout();
    }

    public void toggle() {
        state = !state;
        requestLayout();
    }

    public boolean isState() {
        return state;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row wraps only when it already holds a child, so a child wider than the space
            // still gets a row of its own. Example: space 300 and widths 120, 120, 100 give rows
            // [120, 120] and [100], since 120 + 120 + 100 = 340 exceeds 300.
            if (!line.isEmpty() && lineWidth + childWidth > maxWidth) {
                lines.add(line);
                lineWidths.add(lineWidth);
                lineHeights.add(lineHeight);
                line = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        if (!line.isEmpty()) {
            lines.add(line);
            lineWidths.add(lineWidth);
            lineHeights.add(lineHeight);
        }
        final boolean overflow = lines.size() > FOLD_LINES;
        // Visibility is changed through post, after this pass, and only when it differs from what
        // overflow needs, so nothing changes in the middle of measuring and a settled layout posts
        // nothing.
        if (targetView != null && (targetView.getVisibility() == VISIBLE) != overflow) {
            post(new Runnable() {
                @Override
                public void run() {
                    targetView.setVisibility(overflow ? VISIBLE : GONE);
                }
            });
        }
        // Collapsed shows at most FOLD_LINES rows: five rows give 2, one row gives 1; expanded
        // shows all of them.
        int shownLines = state ? lines.size() : Math.min(lines.size(), FOLD_LINES);
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < shownLines; i++) {
            height += lineHeights.get(i);
        }
        // Width always takes the spec's size; resolveSize keeps the summed height unless an exact
        // or at-most spec caps it.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int shownLines = state ? lines.size() : Math.min(lines.size(), FOLD_LINES);
        for (int i = 0; i < lines.size(); i++) {
            int left = getPaddingLeft();
            if (alignByCenter == 1) {
                // Centering splits the spare width: space 300 and a row of 240 shift the row right
                // by 30.
                left += (width - lineWidths.get(i)) / 2;
            }
            for (View child : lines.get(i)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                if (i >= shownLines) {
                    // 收起的行不占位置
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Only shown rows move the next row down, so hidden rows add no height, matching the
            // height onMeasure summed.
            if (i < shownLines) {
                top += lineHeights.get(i);
            }
        }
    }

    /**
     * These overrides make every child carry MarginLayoutParams, which the casts in both passes
     * and measureChildWithMargins need; the XML version also reads the margin attributes.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
