/*
 * Treats each child view present when inflation finishes as a segment. onFinishInflate gives each
 * one a click listener tied to its index and then paints the starting selection. A click on an
 * unselected segment updates selectedIndex, repaints through showSelection and then notifies the
 * listener.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of segments, one per child view given in the layout (for example two TextViews), of which
 * one is selected at a time, the first at start. Tapping another segment selects it and reports its
 * index to the OnSegmentChangedListener.
 */
public class SegmentControlView extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#E53935");
    private static final int COLOR_NORMAL = Color.WHITE;

    private int selectedIndex = 0;
    private OnSegmentChangedListener onSegmentChangedListener;

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int segmentType);
    }

    public SegmentControlView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        this.onSegmentChangedListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children added after inflation get no click listener and so can never be selected by a
        // tap.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the segment already selected changes nothing and reports nothing.
                    if (index != selectedIndex) {
                        selectedIndex = index;
                        showSelection();
                        if (onSegmentChangedListener != null) {
                            onSegmentChangedListener.onSegmentChanged(index);
                        }
                    }
                }
            });
        }
        showSelection();
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The selected segment gets COLOR_SELECTED as background with COLOR_NORMAL text and
            // the others the reverse; setSelected also lets state-based drawables of the children
            // react.
            boolean selected = i == selectedIndex;
            child.setSelected(selected);
            child.setBackgroundColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(selected ? COLOR_NORMAL : COLOR_SELECTED);
            }
        }
    }
}
