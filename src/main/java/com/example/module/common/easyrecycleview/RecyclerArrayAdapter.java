package com.example.module.common.easyrecycleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over an ArrayList of items, with optional header rows above the data and one footer
 * row below it. The footer shows the load-more, no-more or error view, whichever the paging state
 * asks for; when the load-more footer comes into view, the load-more listener runs once.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Header i gets view type TYPE_HEADER - i (header 0 is -1000, header 2 is -1002), so each
     * header has its own type. These stay apart from TYPE_FOOTER only while there are fewer than
     * 1000 headers.
     */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;

    /**
     * STATE_LOADING lasts from the moment the listener is posted until addAll, pauseMore, stopMore
     * or setMore sets the next state. A footer shown again in the meantime does not ask a second
     * time.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_MORE = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_NO_MORE = 3;
    private static final int STATE_ERROR = 4;

    private List<T> mObjects = new ArrayList<>();
    private Context mContext;
    private ArrayList<View> headers = new ArrayList<>();

    private View moreView;
    private View noMoreView;
    private View errorView;
    private int state = STATE_NONE;
    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener mItemClickListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * View type of the item at this data position; rows of one type share a holder class.
     */
    public int getViewType(int position) {
        return 0;
    }

    public void addHeader(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /**
     * Sets the footer shown while more data can be loaded (layout 0 keeps the earlier one) and the
     * listener it triggers, and turns loading more back on.
     */
    public void setMore(int res, OnLoadMoreListener listener) {
        setMore(res == 0 ? moreView : inflate(res), listener);
    }

    /**
     * Sets the footer shown while more data can be loaded; the listener hears each time it shows.
     */
    public void setMore(int res, final OnMoreListener listener) {
        setMore(res, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                listener.onMoreShow();
            }
        });
    }

    public void setMore(View view, OnLoadMoreListener listener) {
        moreView = view;
        onLoadMoreListener = listener;
        state = STATE_MORE;
        notifyDataSetChanged();
    }

    public void setNoMore(int res) {
        noMoreView = inflate(res);
    }

    public void setError(int res) {
        errorView = inflate(res);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error footer tries the same load again.
                state = STATE_MORE;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the error footer in place of the load-more one, after a failed load.
     */
    public void pauseMore() {
        state = STATE_ERROR;
        notifyDataSetChanged();
    }

    /**
     * Shows the no-more footer in place of the load-more one, after the last page.
     */
    public void stopMore() {
        state = STATE_NO_MORE;
        notifyDataSetChanged();
    }

    private View inflate(int res) {
        FrameLayout parent = new FrameLayout(mContext);
        return LayoutInflater.from(mContext).inflate(res, parent, false);
    }

    /**
     * Appends the item; hasMore as for addAll.
     */
    public void add(T object, boolean hasMore) {
        mObjects.add(object);
        setMoreState(hasMore);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the items; hasMore true keeps loading more when the end is reached, false shows the
     * no-more footer until setMore turns loading on again.
     */
    public void addAll(Collection<? extends T> collection, boolean hasMore) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        setMoreState(hasMore);
        notifyDataSetChanged();
    }

    private void setMoreState(boolean hasMore) {
        // With no load-more listener or view, the state stays as it was, so a plain list never
        // gets a no-more footer from addAll.
        if (onLoadMoreListener != null || moreView != null) {
            state = hasMore ? STATE_MORE : STATE_NO_MORE;
        }
    }

    public void remove(T object) {
        mObjects.remove(object);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return mObjects;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getCount() {
        return mObjects.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    private View footerView() {
        // An empty list has no footer, so loading more never starts before the first page has
        // arrived.
        if (mObjects.isEmpty()) {
            return null;
        }
        switch (state) {
            case STATE_MORE:
            case STATE_LOADING:
                if (moreView == null && onLoadMoreListener != null) {
                    // Without a layout, an empty row still tells when the end of the list is seen.
                    moreView = new View(mContext);
                }
                return moreView;
            case STATE_NO_MORE:
                return noMoreView;
            case STATE_ERROR:
                return errorView;
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        // footerView may create the empty load-more view here, the first time the footer is
        // counted.
        return headers.size() + mObjects.size() + (footerView() != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        int dataPosition = position - headers.size();
        if (dataPosition >= mObjects.size()) {
            // All footer states share one type and one holder; bind swaps the child of its frame.
            return TYPE_FOOTER;
        }
        return getViewType(dataPosition);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new StateViewHolder(frame);
        }
        if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
            View header = headers.get(TYPE_HEADER - viewType);
            // A view can have only one parent. A header still inside an earlier holder is taken
            // out first, or adding it again throws.
            detach(header);
            return new StateViewHolder(header);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION (-1) for a row that is being removed, so
                    // the range test also drops clicks on such rows.
                    int position = holder.getAdapterPosition() - headers.size();
                    if (position >= 0 && position < mObjects.size()) {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof StateViewHolder) {
            if (getItemViewType(position) == TYPE_FOOTER) {
                FrameLayout frame = (FrameLayout) holder.itemView;
                View footer = footerView();
                // The frame is refilled only when the footer has changed. The new footer is first
                // taken out of any older frame it still sits in.
                if (footer != null && frame.getChildAt(0) != footer) {
                    frame.removeAllViews();
                    detach(footer);
                    frame.addView(footer);
                }
                // Checked on bind and again on attach, since a footer holder can come back on
                // screen from the cache without being bound again.
                loadMoreIfShown(holder);
            }
            return;
        }
        // Data rows are shifted down by the header count.
        holder.setData(getItem(position - headers.size()));
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof StateViewHolder) {
            loadMoreIfShown(holder);
        }
    }

    private void loadMoreIfShown(BaseViewHolder holder) {
        // The layout position stands in while the adapter position is unknown, as between
        // notifyDataSetChanged and the next layout.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = holder.getLayoutPosition();
        }
        // Headers use StateViewHolder too; only the row after all headers and data is the footer.
        if (state != STATE_MORE || onLoadMoreListener == null || position < headers.size() + mObjects.size()) {
            return;
        }
        // Set before posting, so a rebind or reattach before the listener runs does not post it
        // twice.
        state = STATE_LOADING;
        final OnLoadMoreListener listener = onLoadMoreListener;
        // Posted, so the listener may change the adapter outside of the layout pass.
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadMore();
            }
        });
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Lets header and footer rows take the whole width of a grid.
     */
    public GridLayoutManager.SpanSizeLookup obtainGridSpanSizeLookUp(final int maxCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers and the footer span maxCount columns; data rows take one each.
                int dataPosition = position - headers.size();
                if (dataPosition < 0 || dataPosition >= mObjects.size()) {
                    return maxCount;
                }
                return 1;
            }
        };
    }

    /**
     * Marks header and footer holders; bind never calls setData on them.
     */
    private static class StateViewHolder extends BaseViewHolder<Object> {
        StateViewHolder(View itemView) {
            super(itemView);
        }
    }
}
