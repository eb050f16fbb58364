/*
 * Slides the content children of this FrameLayout sideways to uncover a menu view inflated behind
 * them, moved either by a ValueAnimator or directly by touch drags. Every movement goes through
 * setOffset, which stores how far the menu is uncovered in offset, translates each non-menu child
 * and shows or hides the menu. animateTo animates offset toward 0 or the menu width and fires the
 * open or close listener. The two touch methods track a drag from its down point and, on release,
 * settle it at the nearer end, while dispatchDraw paints the shadow at the edge that offset marks.
 * setMenu must be called first, since the animation and touch paths check menu for null before
 * doing anything.
 */
package com.example.module.common.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A side menu behind the content. The views given inside this layout are the content; setMenu
 * puts the menu behind them, 80% of the width wide, on the left (mode LEFT) or right (RIGHT).
 * toggle() slides the content aside to show the menu or back to hide it. A horizontal drag on the
 * content opens it (anywhere with TOUCHMODE_FULLSCREEN, from the near edge with TOUCHMODE_MARGIN,
 * never with TOUCHMODE_NONE); while open, a tap on the content or a drag back closes it.
 */
public class SlidingMenu extends FrameLayout {

    /**
     * Values for setMode; every check compares against RIGHT, so any other value means the left
     * side.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    /**
     * Values for setTouchModeAbove and setTouchModeBehind: with the menu closed, FULLSCREEN allows
     * opening drags anywhere, MARGIN only within 20dp of the menu's edge, and any other value none
     * at all.
     */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int touchModeBehind = TOUCHMODE_MARGIN;
    private View menu;
    private Drawable shadowDrawable;
    private int shadowWidth;
    /**
     * Pixels the content is slid aside, from 0 when closed to the menu's measured width when open;
     * it is never negative, and setOffset takes the direction from mode.
     */
    private float offset;
    /**
     * The state most recently asked for, set when an animation starts rather than when it ends, so
     * toggle() during an animation reverses it.
     */
    private boolean open;
    private ValueAnimator animator;
    private OnOpenListener onOpenListener;
    private OnCloseListener onCloseListener;

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The offset at ACTION_DOWN; a drag is applied relative to it, so it can start from a
     * half-open position.
     */
    private float downOffset;
    /**
     * Becomes true once canDrag accepts a move past the touch slop; from then on moves update
     * offset, and release settles it.
     */
    private boolean dragging;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The minimum travel in pixels before a move counts as a drag rather than a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (menu != null) {
            ((LayoutParams) menu.getLayoutParams()).gravity = mode == RIGHT ? Gravity.END : Gravity.START;
            requestLayout();
        }
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setTouchModeBehind(int touchModeBehind) {
        this.touchModeBehind = touchModeBehind;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = ContextCompat.getDrawable(getContext(), resId);
    }

    public void setMenu(int layoutRes) {
        if (menu != null) {
            removeView(menu);
        }
        // The menu is inflated against this layout without attaching, then added at index 0 so it
        // comes first in drawing order, under the content children.
        menu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        // It stays hidden until setOffset uncovers part of it, so while closed it takes no
        // touches.
        menu.setVisibility(INVISIBLE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                mode == RIGHT ? Gravity.END : Gravity.START);
        addView(menu, 0, lp);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.onOpenListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    public void toggle() {
        if (open) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        // The target is the measured width, so before the first measure it is 0: open becomes true
        // but nothing moves, until onLayout slides the content fully open.
        animateTo(menuWidth(), true);
    }

    public void showContent() {
        animateTo(0, false);
    }

    private int menuWidth() {
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (menu != null) {
            // The menu is measured again at four fifths of this view's width and its full height,
            // replacing what FrameLayout gave it; a 1080 px layout gets an 864 px menu, which is
            // also the fully open offset.
            menu.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() * 4 / 5, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This keeps an open menu fully open after a size change, because offset is in pixels and
        // the menu width changes with the parent's.
        if (open && offset != menuWidth()) {
            setOffset(menuWidth());
        }
    }

    private void setOffset(float value) {
        offset = value;
        // For RIGHT the content moves left, so the value is negated; offset 300 gives translation
        // -300.
        float translation = mode == RIGHT ? -value : value;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only content children move; the menu stays fixed beneath them.
            if (child != menu) {
                child.setTranslationX(translation);
            }
        }
        if (menu != null) {
            menu.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        }
        // The redraw lets dispatchDraw move the shadow to the new edge.
        invalidate();
    }

    private void animateTo(float target, final boolean toOpen) {
        if (menu == null) {
            return;
        }
        if (animator != null) {
            // cancel() leaves offset wherever it stopped, and the new animation starts from there;
            // it also runs the earlier animation's end listener, so that animation's open or close
            // callback still fires.
            animator.cancel();
        }
        // Listeners fire only when the state actually flips; showMenu while already open animates
        // but reports nothing.
        final boolean changed = open != toOpen;
        open = toOpen;
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!changed) {
                    return;
                }
                if (toOpen && onOpenListener != null) {
                    onOpenListener.onOpen();
                } else if (!toOpen && onCloseListener != null) {
                    onCloseListener.onClose();
                }
            }
        });
        animator.start();
    }

    /**
     * Whether the point lies on the content (not on the menu showing beside it).
     */
    private boolean onContent(float x) {
        // For LEFT the content begins at offset; for RIGHT it ends at width minus offset. With
        // width 1000, offset 800 and RIGHT, only x below 200 is content.
        return mode == RIGHT ? x < getWidth() - offset : x > offset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (menu == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                // While open, a touch on the content goes to closing the menu, not to the content.
                return open && onContent(downX);
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // This view takes the gesture only for a mostly horizontal move past the slop that
                // canDrag allows, which leaves vertical scrolling to the children.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && canDrag()) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean canDrag() {
        if (open) {
            // While open, a drag that starts on the content is always allowed; from the menu area
            // it is allowed unless touchModeBehind is TOUCHMODE_NONE.
            return onContent(downX) || touchModeBehind != TOUCHMODE_NONE;
        }
        if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        if (touchModeAbove == TOUCHMODE_MARGIN) {
            // This is 20dp in pixels: at density 3 it gives a 60 px strip at the left edge, or at
            // the right edge for RIGHT.
            float margin = 20 * getResources().getDisplayMetrics().density;
            return mode == RIGHT ? downX > getWidth() - margin : downX < margin;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (menu == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                // This runs when no child took the down; claiming it lets later moves reach this
                // method, while a closed menu with TOUCHMODE_NONE leaves the touch unclaimed.
                return open || touchModeAbove != TOUCHMODE_NONE;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // This covers drags that onInterceptTouchEvent did not start: the same slop and
                // canDrag test runs here, but without the horizontal-over-vertical check.
                if (!dragging && Math.abs(dx) > touchSlop && canDrag()) {
                    dragging = true;
                }
                if (dragging) {
                    // The new offset is the offset at touch down plus the finger's travel toward
                    // the opening side, clamped to 0..menu width; with LEFT, downOffset 0, dx 150
                    // and a menu of 864, the offset is 150.
                    float value = downOffset + (mode == RIGHT ? -dx : dx);
                    setOffset(Math.max(0, Math.min(menuWidth(), value)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Release settles at the nearer end, opening once past half the menu width;
                    // with an 864 px menu, offset 500 opens and 400 closes.
                    if (offset > menuWidth() / 2f) {
                        showMenu();
                    } else {
                        showContent();
                    }
                } else if (open && onContent(downX)) {
                    showContent();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowDrawable != null && shadowWidth > 0 && offset > 0) {
            // The shadow sits just outside the content's edge on the menu side, shadowWidth wide,
            // and is drawn after the children so it lies over the menu.
            int edge = (int) (mode == RIGHT ? getWidth() - offset : offset);
            if (mode == RIGHT) {
                shadowDrawable.setBounds(edge, 0, edge + shadowWidth, getHeight());
            } else {
                shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
            }
            shadowDrawable.draw(canvas);
        }
    }
}
