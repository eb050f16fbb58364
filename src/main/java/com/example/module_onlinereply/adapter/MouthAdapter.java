/*
 * Supplies month strings to a list inside a popup, one android.R.layout.simple_list_item_1 row
 * each. The list is held by reference, so changes the caller makes to it show up after
 * notifyDataSetChanged.
 */
package com.example.module_onlinereply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 月份选择弹窗的适配器
 */
public class MouthAdapter extends BaseAdapter {
    private List<String> mouthList;
    private LayoutInflater layoutInflater;

    public MouthAdapter(List<String> mouthList, Context context) {
        this.mouthList = mouthList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mouthList.size();
    }

    @Override
    public Object getItem(int i) {
        return mouthList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused when given and a new one is inflated only when none exists; the
        // text is reset either way.
        if (view == null) {
            view = layoutInflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(mouthList.get(i));
        return view;
    }
}
