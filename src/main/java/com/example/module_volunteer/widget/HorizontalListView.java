/*
 * Lays out every adapter view in one left-to-right row and turns taps into item clicks. setAdapter
 * and the data-set observer both rebuild the children through fillViews, which asks the adapter
 * for a fresh view per position and then requests a new layout. onMeasure sizes each child at its
 * natural width and makes the row as tall as its tallest child. onLayout places the children edge
 * to edge from the left padding. Touches go to a GestureDetector whose tap handler finds the child
 * under the tap's x position.
 */
package com.example.module_volunteer.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A one-row list: the adapter's views side by side from the left, each at its own width; a tap on
 * one calls the OnItemClickListener. Meant for short lists (the signers' avatars of an activity).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * The observer is registered on this adapter; a null adapter leaves the row empty.
     */
    private ListAdapter mAdapter;
    private GestureDetector mGesture;

    /**
     * Both change and invalidation rebuild every child, so a notified change redraws the whole
     * row.
     */
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here makes onTouchEvent claim the down event, so the view keeps
                // receiving the rest of the gesture and the tap-up can fire.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only x is tested because all children share one row. Child index equals adapter
                // position, since fillViews adds one view per position in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        if (getOnItemClickListener() != null) {
                            // The item id comes from the adapter at the same index; with no
                            // listener set, the tap is still consumed.
                            performItemClick(child, i, mAdapter.getItemId(i));
                        }
                        return true;
                    }
                }
                // A tap in the left padding or past the last child reaches here and is not
                // consumed.
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Detaching from the old adapter first stops its changes from rebuilding this row.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillViews();
    }

    private void fillViews() {
        // No views are recycled: getView gets null as convertView, so each rebuild creates every
        // child anew and its cost grows with the count.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Default width wraps content and height matches parent, but onMeasure
                    // measures heights with its own spec.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // Index -1 appends. The in-layout variant adds the child without a layout request
                // per child; the single requestLayout after the loop covers all of them.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get an unbounded height when the parent is unbounded, otherwise at most the
        // parent's height. Widths are always unbounded.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        }
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Width takes the offered size whatever its mode. Height is the tallest child plus
        // vertical padding, passed through resolveSize: children of 40 and 56 px with 8 px padding
        // on each side give 72 px, unless the spec is smaller.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child sits at its measured size, top-aligned under the top padding, and x adds
            // widths with no gap: widths 30 and 50 after a left padding of 10 give lefts of 10 and
            // 40. The row never wraps.
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; the parent's handler runs only when the detector
        // did not consume the event.
        return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * No selection is kept, so this returns null and setSelection does nothing.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
