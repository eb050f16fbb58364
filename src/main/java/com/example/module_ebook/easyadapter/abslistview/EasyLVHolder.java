/*
 * Wraps one row view and caches each child lookup by id, so repeated binds of a recycled row skip
 * findViewById.
 */
package com.example.module_ebook.easyadapter.abslistview;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView 行的 holder：按 id 缓存行内的控件
 */
public class EasyLVHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    final View mConvertView;

    EasyLVHolder(View convertView) {
        mConvertView = convertView;
        // Tagging the row with its holder is what lets EasyLVAdapter recover the holder from a
        // recycled convertView.
        convertView.setTag(this);
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        // A null result is stored as null and so reads back as a miss, so an id that is absent
        // from the row is searched again on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }
}
