/*
 * A BaseAdapter that inflates one layout per row and recycles it. The first use of a row view
 * creates an EasyLVHolder, which tags itself onto the view. Later recycles take the holder back
 * from the tag before handing it to convert with the row's item.
 */
package com.example.module_ebook.easyadapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 适配器：每行用同一个布局，子类在 convert 里填数据
 */
public abstract class EasyLVAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    private final int mLayoutId;

    public EasyLVAdapter(Context context, List<T> list, int layoutId) {
        mContext = context;
        mList = list;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a ListView can show this adapter before any data
        // arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on every recycled view having been inflated here, where EasyLVHolder's
        // constructor set the tag.
        EasyLVHolder holder = convertView == null
                ? new EasyLVHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false))
                : (EasyLVHolder) convertView.getTag();
        convert(holder, position, getItem(position));
        return holder.mConvertView;
    }

    public abstract void convert(EasyLVHolder holder, int position, T item);
}
