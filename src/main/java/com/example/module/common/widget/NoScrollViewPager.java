/*
 * Gates the pager's own touch handling and its page-change animation with two flags read on each
 * call.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off (setPagerEnabled) and whose page changes can be made
 * without the scroll animation (setScrollEnabled).
 */
public class NoScrollViewPager extends ViewPager {

    private boolean pagerEnabled = true;
    private boolean scrollEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagerEnabled(boolean enabled) {
        this.pagerEnabled = enabled;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With pagerEnabled false both touch methods return false, so swipes never move pages.
        return pagerEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagerEnabled && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Every one-argument page change passes scrollEnabled as the smooth-scroll flag, so false
        // jumps straight to the page.
        super.setCurrentItem(item, scrollEnabled);
    }
}
