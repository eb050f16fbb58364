/* Stand-in for the easyrecyclerview library's BaseViewHolder, not served here: only the members this app calls. */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;

/**
 * Holder for one data row of a RecyclerArrayAdapter. The row view is inflated from a layout into
 * the RecyclerView that asks for it; setData is called with the row's item on every bind.
 */
public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /** The RecyclerView the row was made for, used to find the adapter's header count. */
    private RecyclerView mRecyclerView;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
        if (parent instanceof RecyclerView) {
            mRecyclerView = (RecyclerView) parent;
        }
    }

    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * Index of this row's item in the adapter's data: the adapter position less the header rows.
     */
    protected int getDataPosition() {
        int position = getAdapterPosition();
        if (mRecyclerView != null && mRecyclerView.getAdapter() instanceof RecyclerArrayAdapter) {
            position -= ((RecyclerArrayAdapter) mRecyclerView.getAdapter()).getHeaderCount();
        }
        return position;
    }
}
