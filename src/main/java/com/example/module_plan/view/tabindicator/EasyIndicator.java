/*
 * Registers itself as the pager's page-change listener and relays each callback to one optional
 * outside listener. currentIndex is the single selection state: tab taps, setCurrentItem and
 * onPageSelected all write it and then repaint every tab through showSelected. Changing tabs or
 * config rebuilds every TabView from scratch.
 */
package com.example.module_plan.view.tabindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal-width TabViews kept in step with a ViewPager: tapping a tab shows its page, and
 * a page change (by swipe or by code) selects its tab.
 */
public class EasyIndicator extends LinearLayout implements ITabIndicator {

    /**
     * Default look until setConfig replaces it.
     */
    private TabConfig config = new TabConfig.Builder().builder();
    private List<TabBean> tabs = new ArrayList<>();
    /**
     * Mirrors the views added in notifyDataSetChanged, in tab order.
     */
    private final List<View> childViews = new ArrayList<>();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private int currentIndex = 0;

    public EasyIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public EasyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setConfig(TabConfig config) {
        this.config = config;
        notifyDataSetChanged();
    }

    @Override
    public void setTabs(List<TabBean> tabViews) {
        this.tabs = tabViews;
        notifyDataSetChanged();
    }

    @Override
    public void setTabAndViewPager(List<TabBean> tabViews, ViewPager viewPager) {
        // Detaches from a previous pager so only the new one drives the selection.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Read before setTabs, so the rebuild marks the pager's current page as selected.
        currentIndex = viewPager.getCurrentItem();
        setTabs(tabViews);
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilding makes new views, so listeners set earlier on getChildViews' views are lost.
        removeAllViews();
        childViews.clear();
        for (int i = 0; i < tabs.size(); i++) {
            TabView tabView = new TabView(getContext(), tabs.get(i), i, config);
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(((TabView) v).getIndex());
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            childViews.add(tabView);
        }
        showSelected();
    }

    /**
     * The tab views, in order; callers may set their own click listeners on them.
     */
    public List<View> getChildViews() {
        return childViews;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public void setCurrentItem(int position) {
        // With a pager, its setCurrentItem fires onPageSelected on a page change, which repeats
        // this assignment and informs the outside listener; without a pager the outside listener
        // hears nothing.
        currentIndex = position;
        showSelected();
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    private void showSelected() {
        for (int i = 0; i < childViews.size(); i++) {
            // An index outside the tabs leaves no tab selected.
            childViews.get(i).setSelected(i == currentIndex);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps tabs in step with swipes and with page changes made by code.
        currentIndex = position;
        showSelected();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
