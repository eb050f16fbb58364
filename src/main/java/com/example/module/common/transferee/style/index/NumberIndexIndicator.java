/*
 * Adds a white 16sp label, centred horizontally 20dp below the top of a given FrameLayout, and
 * rewrites it as a one-based position over a total each time a page is selected.
 */
package com.example.module.common.transferee.style.index;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows "current/total" at the top of the image preview.
 */
public class NumberIndexIndicator {

    private TextView indexView;

    public void attach(FrameLayout parent) {
        indexView = new TextView(parent.getContext());
        indexView.setTextColor(Color.WHITE);
        indexView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Converts 20dp to pixels for the top margin.
        int top = (int) (20 * parent.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = top;
        parent.addView(indexView, lp);
    }

    public void onPageSelected(int position, int count) {
        // Calls made before attach are ignored; position 0 of 5 shows 1/5.
        if (indexView != null) {
            indexView.setText((position + 1) + "/" + count);
        }
    }
}
