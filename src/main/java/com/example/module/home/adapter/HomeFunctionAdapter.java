/*
 * Fills a home-screen list or grid from HomeEntrance items, one inflated item_function row per
 * entry, and reuses rows through a ViewHolder kept in each view's tag. Each row shows the entry's
 * title, an icon and an add/delete badge whose picture follows the entry's status. setIsShow
 * switches that badge for every row by changing one shared flag and asking for a redraw.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.home.R;
import com.example.module.home.data.bean.HomeEntrance;

import java.util.List;

public class HomeFunctionAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference as passed in, so getCount and getView read the caller's list as it
     * currently is once notifyDataSetChanged runs.
     */
    private List<HomeEntrance> list;
    /**
     * When false the badge is made INVISIBLE rather than GONE, so it keeps its space and the row
     * layout does not shift when the flag changes.
     */
    private boolean isShow;
    private LayoutInflater inflater;

    public HomeFunctionAdapter(Context mContext, List<HomeEntrance> list, boolean isShow) {
        this.mContext = mContext;
        this.list = list;
        this.isShow = isShow;
        inflater = LayoutInflater.from(mContext);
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_function, null);
            holder.img_icon = (ImageView) convertView.findViewById(R.id.entranceTitleIv);
            holder.tv_name = (TextView) convertView.findViewById(R.id.entranceTitleTv);
            holder.img_add = (ImageView) convertView.findViewById(R.id.entranceAddIv);
            // Storing the holder in the tag lets the else branch skip the findViewById lookups
            // when a recycled view is handed back.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches on every bind because a recycled row may still carry
        // the state of the row it showed before.
        if (!isShow) {
            holder.img_add.setVisibility(View.INVISIBLE);
        } else {
            holder.img_add.setVisibility(View.VISIBLE);
        }
        //0 加，其他 减
        if (list.get(position).getStatus() == 0) {
            holder.img_add.setBackgroundResource(R.mipmap.hq_btn_add);
        } else {
            holder.img_add.setBackgroundResource(R.mipmap.hq_btn_delete);
        }
        String title = list.get(position).getTitle();
        holder.tv_name.setText(title);
        // The title "更多" picks a fixed icon and ignores the entry's own image id; every other
        // title uses getImageId.
        if ("更多".equals(title)) {
            holder.img_icon.setBackgroundResource(R.mipmap.hq_home_more);
        } else {
            holder.img_icon.setBackgroundResource(list.get(position).getImageId());
        }
        return convertView;
    }

    /**
     * notifyDataSetChanged makes getView run again for visible rows, which then read the new flag.
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView img_icon;
        TextView tv_name;
        ImageView img_add;
    }
}
