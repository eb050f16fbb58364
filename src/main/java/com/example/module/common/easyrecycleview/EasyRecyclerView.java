/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and builds the whole view tree in code. An inner
 * FrameLayout stacks the list with progress, empty and error views, and show() makes exactly one
 * of these four visible. Adapters pass through attachAdapter, which moves one data observer onto
 * the new adapter. Every observer callback runs update(), which stops the spinner and chooses the
 * empty view or the list from dataCount(). For a RecyclerArrayAdapter, that count covers only data
 * items, and showError() hands a failed later page to the adapter's error footer.
 */
package com.example.module.common.easyrecycleview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with a progress view shown until the adapter first
 * reports data, and empty and error views. Pull-to-refresh is on once a refresh listener is set;
 * any change of the adapter's data ends the refresh spinner.
 */
public class EasyRecyclerView extends FrameLayout {

    /**
     * Pull-to-refresh stays disabled until setRefreshListener() turns it on.
     */
    private SwipeRefreshLayout mPtrLayout;
    private RecyclerView mRecycler;
    private View mProgressView;
    private View mEmptyView;
    private View mErrorView;

    private RecyclerView.Adapter mAdapter;
    /**
     * A single observer instance, so attachAdapter can unregister it from the old adapter before
     * registering it on the new one.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        super(context);
        initView();
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        Context context = getContext();
        mPtrLayout = new SwipeRefreshLayout(context);
        mPtrLayout.setEnabled(false);
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        FrameLayout container = new FrameLayout(context);
        // SwipeRefreshLayout drives one content child, so the list and the three state views share
        // this inner FrameLayout.
        mPtrLayout.addView(container, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mRecycler = new RecyclerView(context);
        mRecycler.setClipToPadding(false);
        container.addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        FrameLayout progress = new FrameLayout(context);
        progress.addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mProgressView = progress;
        mEmptyView = stateText(context, "暂无数据");
        mErrorView = stateText(context, "加载失败");
        // Added after the list, so whichever state view is visible draws on top of it.
        container.addView(mProgressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The refresh gesture starts only when the list is at its top (or not shown).
        mPtrLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                // canScrollVertically(-1) is true while rows remain above the top edge, which
                // blocks the pull. When the list is hidden behind the empty, error or progress
                // view, the result is false, so those views can be pulled to refresh as well.
                return mRecycler.getVisibility() == VISIBLE && mRecycler.canScrollVertically(-1);
            }
        });
        // Until an adapter is set, the list is visible and all three state views are gone.
        showRecycler();
    }

    private static TextView stateText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        // setPadding takes pixels, while setTextSize(14) is in sp, so the vertical padding does
        // not scale with screen density.
        textView.setPadding(0, 40, 0, 40);
        return textView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecycler.addItemDecoration(itemDecoration);
    }

    public void addOnItemTouchListener(RecyclerView.OnItemTouchListener listener) {
        mRecycler.addOnItemTouchListener(listener);
    }

    /**
     * Touches land on the list inside, so the listener is set there.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        mRecycler.setOnTouchListener(listener);
    }

    /**
     * update() runs at once, so an adapter with no data shows the empty view straight away rather
     * than a blank list.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        attachAdapter(adapter);
        update();
    }

    /**
     * Sets the adapter and shows the progress view until it holds data.
     */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attachAdapter(adapter);
        // The progress view lasts only until the adapter's first change notification. Even clear()
        // on an empty adapter notifies, and update() then shows the empty view.
        if (dataCount() == 0) {
            showProgress();
        } else {
            showRecycler();
        }
    }

    @SuppressWarnings("unchecked")
    private void attachAdapter(RecyclerView.Adapter adapter) {
        // Unregistering keeps changes in a replaced adapter from switching the views of this one.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        mRecycler.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
    }

    /**
     * Headers and footer are left out for RecyclerArrayAdapter. For example, with 2 headers and 0
     * items, getItemCount() is 2 but this returns 0, so update() shows the empty view over the
     * headers.
     */
    private int dataCount() {
        if (mAdapter instanceof RecyclerArrayAdapter) {
            return ((RecyclerArrayAdapter) mAdapter).getCount();
        }
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    private void update() {
        // Runs on every data change, even one that adds no rows, so any notification ends a
        // pull-to-refresh.
        mPtrLayout.setRefreshing(false);
        if (dataCount() == 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean isRefreshing) {
        mPtrLayout.setRefreshing(isRefreshing);
    }

    public void setRefreshingColor(int... colors) {
        mPtrLayout.setColorSchemeColors(colors);
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return mPtrLayout;
    }

    public void showProgress() {
        show(mProgressView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    /**
     * With rows shown, a failed load shows the adapter's error footer; otherwise the error view.
     */
    public void showError() {
        mPtrLayout.setRefreshing(false);
        // Example: 20 rows are shown and page 2 fails. pauseMore() switches the footer to the
        // error row and the list stays in view; its notify runs update(), which also keeps the
        // list because the count is above 0. With 0 rows, the full error view appears instead.
        if (mAdapter instanceof RecyclerArrayAdapter && dataCount() > 0) {
            ((RecyclerArrayAdapter) mAdapter).pauseMore();
            showRecycler();
        } else {
            show(mErrorView);
        }
    }

    public void showRecycler() {
        show(mRecycler);
    }

    private void show(View shown) {
        // The list only becomes INVISIBLE, so it keeps its laid-out size; the state views become
        // GONE. canChildScrollUp checks for VISIBLE, so it treats both the same.
        mRecycler.setVisibility(shown == mRecycler ? VISIBLE : INVISIBLE);
        mProgressView.setVisibility(shown == mProgressView ? VISIBLE : GONE);
        mEmptyView.setVisibility(shown == mEmptyView ? VISIBLE : GONE);
        mErrorView.setVisibility(shown == mErrorView ? VISIBLE : GONE);
    }
}
