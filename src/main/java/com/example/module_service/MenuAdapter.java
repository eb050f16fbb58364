/*
 * Backs the category menu list, showing one text row per string. The row whose index equals
 * selectItem is highlighted, and callers change that index through setSelectItem before asking the
 * list to redraw.
 */
package com.example.module_service;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
    private List<String> list;
    private Context context;

    /**
     * Starts at 0, so the first entry is highlighted before any click.
     */
    private int selectItem = 0;

    /**
     * The list is kept by reference, so entries the caller adds later appear once it calls
     * notifyDataSetChanged.
     */
    public MenuAdapter(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is supplied; the holder cached in the tag
        // saves the findViewById lookups on reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_menu, null);
            viewHolder.tv_name = convertView.findViewById(R.id.item_name);
            viewHolder.menuView = convertView.findViewById(R.id.menuView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Both branches set the text color and the background, so a recycled row that was
        // highlighted is reset when it is bound to another position.
        if (position == selectItem) {
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.menuView.setBackgroundColor(Color.parseColor("#D32F2F"));

        } else {
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.menuView.setBackgroundColor(Color.parseColor("#EDECEC"));
        }

        viewHolder.tv_name.setText(list.get(position));

        return convertView;
    }

    static class ViewHolder {
        private TextView tv_name;
        private View menuView;
    }

}
