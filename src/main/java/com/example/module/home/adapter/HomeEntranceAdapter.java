/*
 * Feeds a grid of home entrances, each an image above a title, from the list passed at
 * construction. getView inflates item_gridview_entrance_list only when no recycled view is given
 * and keeps the two child views in a tag holder. The entry titled 更多 always gets a fixed more
 * icon, and every other entry uses its own image resource id.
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

/**
 * 主页功能列表模块
 *
 */

public class HomeEntranceAdapter extends BaseAdapter {

    private Context context;
    //所有功能数据集合
    private List<HomeEntrance> mHomeEntranceList;

    public HomeEntranceAdapter(Context context, List<HomeEntrance> mHomeEntranceList) {
        this.context = context;
        this.mHomeEntranceList = mHomeEntranceList;
    }


    @Override
    public int getCount() {

        // A null list counts as empty, so the grid shows no cells rather than asking for any
        // positions.
        if (mHomeEntranceList != null) {
            return mHomeEntranceList.size();

        } else {

            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mHomeEntranceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled views reuse the holder in their tag, which skips inflation and view lookups.
        if (convertView==null){

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_entrance_list,null);
            holder.image = (ImageView) convertView.findViewById(R.id.entranceTitleIv);
            holder.title = (TextView) convertView.findViewById(R.id.entranceTitleTv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        HomeEntrance entrance = mHomeEntranceList.get(position);

        String title = entrance.getTitle();

        //设置文字
        holder.title.setText(title);

        //设置图片,同时针对更多按钮特殊处理
        if ("更多".equals(title)) {
            // Both branches set the background on every bind, so a recycled cell never keeps the
            // previous entry's icon.
            holder.image.setBackgroundResource(R.mipmap.hq_home_more);
        } else {
            holder.image.setBackgroundResource(entrance.getImageId());

        }
        return convertView;
    }


    class ViewHolder{
        public ImageView image;
        public TextView title;
    }

}
