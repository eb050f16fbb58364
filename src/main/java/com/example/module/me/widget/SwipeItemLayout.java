/*
 * Swipe-to-reveal list item built on SwipeMenuLayout, plus a RecyclerView touch listener. On each
 * new press, the listener calls setScroller(true) on every visible SwipeItemLayout that is
 * scrolled away from zero but was not the one pressed. The listener never consumes events, so
 * scrolls and taps reach the list as usual.
 */
package com.example.module.me.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.module.common.widget.SwipeMenuLayout;

/**
 * 可左滑出菜单的列表项：第一个子 View 为内容，其余为右侧菜单（滑动由 SwipeMenuLayout 处理）
 */
public class SwipeItemLayout extends SwipeMenuLayout {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 列表中按下时，关闭其他已打开的项
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        public OnSwipeItemTouchListener(Context context) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                Rect rect = new Rect();
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View child = rv.getChildAt(i);
                    if (child instanceof SwipeItemLayout && child.getScrollX() != 0) {
                        child.getHitRect(rect);
                        // getHitRect gives the child's bounds in RecyclerView coordinates, the
                        // same space as the event's x and y here.
                        if (!rect.contains((int) e.getX(), (int) e.getY())) {
                            ((SwipeItemLayout) child).setScroller(true);
                        }
                    }
                }
            }
            // Returning false keeps the RecyclerView from intercepting, so onTouchEvent below is
            // never called for this listener.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
