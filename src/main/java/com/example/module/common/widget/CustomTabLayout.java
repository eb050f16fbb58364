/*
 * Builds its tabs in code as TextViews inside one horizontal LinearLayout that the scroll view
 * wraps. addTabItem appends a tab and wires its tap to select. select recolours all tabs, records
 * selectedIndex, scrolls the chosen tab toward the centre and invalidates. dispatchDraw then reads
 * selectedIndex to paint the underline under that tab. selectedIndex stays -1 until the first tab
 * is added, which selects it without calling the listener.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of text tabs with an underline under the selected one. The first tab added is
 * selected; tapping another selects it and reports its index to the SelectPositionListener.
 */
public class CustomTabLayout extends HorizontalScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#E53935");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private LinearLayout tabStrip;
    private int selectedIndex = -1;
    private SelectPositionListener selectListener;
    private final Paint linePaint = new Paint();

    public interface SelectPositionListener {
        void onSelectPosition(int position);
    }

    public CustomTabLayout(Context context) {
        super(context);
        init();
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to the full width when the tabs are narrower than the
        // view, and the weight of 1 on each tab shares that spare width out.
        setFillViewport(true);
        tabStrip = new LinearLayout(getContext());
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        linePaint.setColor(COLOR_SELECTED);
        setWillNotDraw(false);
    }

    public void setSelectListener(SelectPositionListener listener) {
        this.selectListener = listener;
    }

    public void addTabItem(String title) {
        // The tab's index is the child count at the moment it is added, fixed in the click
        // listener; tabs are only ever appended here, so it stays valid.
        final int index = tabStrip.getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setGravity(Gravity.CENTER);
        int padding = dp(12);
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing and reports nothing.
                if (index != selectedIndex) {
                    select(index);
                    if (selectListener != null) {
                        selectListener.onSelectPosition(index);
                    }
                }
            }
        });
        tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
        if (selectedIndex < 0) {
            select(0);
        } else {
            tab.setTextColor(COLOR_NORMAL);
        }
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
        final View tab = tabStrip.getChildAt(index);
        // Posted so the scroll runs after the next layout, when a just-added tab has its position;
        // it centres the tab, e.g. a 400px view and a 100px tab at 500 give a scroll to 350.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedIndex >= 0 && selectedIndex < tabStrip.getChildCount()) {
            View tab = tabStrip.getChildAt(selectedIndex);
            int lineHeight = dp(2);
            // The underline is 2dp tall along the bottom edge and inset 8dp from each side of the
            // tab; drawn after the children, it sits on top of them.
            canvas.drawRect(tab.getLeft() + dp(8), getHeight() - lineHeight, tab.getRight() - dp(8), getHeight(), linePaint);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels, truncating, so at density 1.5 a 2dp line is 3px and 12dp is 18px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
