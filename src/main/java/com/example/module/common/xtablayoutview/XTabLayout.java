/*
 * Builds a horizontally scrolling row of TextView tabs inside one LinearLayout strip and draws an
 * underline beneath the selected tab. Callers create tabs with newTab, set their text and pass
 * them to addTab. A tap on a tab, or a call to Tab.select, goes through selectTab, which recolours
 * every tab, redraws the underline, scrolls toward the tab and then notifies the listener.
 * selectedTab is the state shared by adding, selecting and drawing, so the listener must be set
 * before the first addTab to hear about the first selection.
 */
package com.example.module.common.xtablayoutview;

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

import java.util.ArrayList;

/**
 * A scrolling row of text tabs with an underline under the selected tab; the tabs share the
 * width when they fit. As with the design library's TabLayout, the first tab added is selected,
 * and selecting a tab tells the listener which tab was unselected, selected or selected again.
 */
public class XTabLayout extends HorizontalScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#E53935");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final ArrayList<Tab> tabs = new ArrayList<>();
    private LinearLayout tabStrip;
    private Tab selectedTab;
    private OnTabSelectedListener onTabSelectedListener;
    private final Paint indicatorPaint = new Paint();

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public XTabLayout(Context context) {
        super(context);
        init();
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to at least the scroll view's width when the tabs are narrower,
        // so the weights given in addTab can spread the leftover space.
        setFillViewport(true);
        setWillNotDraw(false);
        tabStrip = new LinearLayout(getContext());
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        // The position is the index the tab gets in tabs, counted from 0 in the order of adding.
        tab.position = tabs.size();
        tabs.add(tab);
        // Each tab keeps its wrapped width and gets weight 1, so any spare width in the stretched
        // strip is split equally among the tabs.
        tabStrip.addView(tab.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // The first tab added becomes selected, firing onTabSelected if a listener is already set;
        // later tabs only get the normal colour.
        if (selectedTab == null) {
            tab.select();
        } else {
            tab.view.setTextColor(COLOR_NORMAL);
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    private void selectTab(Tab tab) {
        Tab previous = selectedTab;
        // Selecting the current tab again only reports onTabReselected; colours, underline and
        // scroll are left as they are.
        if (previous == tab) {
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        for (Tab t : tabs) {
            t.view.setTextColor(t == tab ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
        // The scroll is posted so it runs after layout, when the tab's left and width are known.
        // It aims to centre the tab: a tab at left 500 and 100 wide in a 400-wide view gives 500 -
        // 150 = 350, and smoothScrollTo keeps the value within the scroll range.
        post(new Runnable() {
            @Override
            public void run() {
                if (selectedTab != null) {
                    smoothScrollTo(selectedTab.view.getLeft() - (getWidth() - selectedTab.view.getWidth()) / 2, 0);
                }
            }
        });
        if (onTabSelectedListener != null) {
            // The listener hears onTabUnselected for the old tab, if there is one, before
            // onTabSelected for the new one.
            if (previous != null) {
                onTabSelectedListener.onTabUnselected(previous);
            }
            onTabSelectedListener.onTabSelected(tab);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the underline sits on top of them. It is 2dp tall at the
        // bottom edge and as wide as the selected tab's measured text, centred on the tab, so it
        // does not span the tab's padding.
        super.dispatchDraw(canvas);
        if (selectedTab != null) {
            TextView view = selectedTab.view;
            float density = getResources().getDisplayMetrics().density;
            float textWidth = view.getPaint().measureText(view.getText().toString());
            float center = (view.getLeft() + view.getRight()) / 2f;
            canvas.drawRect(center - textWidth / 2, getHeight() - 2 * density, center + textWidth / 2,
                    getHeight(), indicatorPaint);
        }
    }

    /**
     * One tab: its title and its place in the row.
     */
    public class Tab {
        private final TextView view;
        /**
         * Stays -1 until the tab is passed to addTab.
         */
        private int position = -1;

        private Tab() {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(padding, 0, padding, 0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            selectTab(this);
        }
    }
}
