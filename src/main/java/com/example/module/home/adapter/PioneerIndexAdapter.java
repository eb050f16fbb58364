/*
 * Fills a six-row list of pioneer types. Each row gets a fixed icon picked by its position and,
 * when the list has an entry at that position, that entry's name and description. Rows are reused
 * through a ViewHolder stored in each view's tag.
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
import com.example.module.home.data.bean.PioneerIndexInfo;

import java.util.List;

/**
 * 先锋类型列表适配器，固定显示 6 项
 */
public class PioneerIndexAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null or shorter than six; getView checks both before reading from it.
     */
    private List<PioneerIndexInfo.VanTypeListBean> list;

    public PioneerIndexAdapter(Context context, List<PioneerIndexInfo.VanTypeListBean> list) {
        this.context = context;
        this.list = list;

    }
    @Override
    public int getCount() {
        // Always six rows whatever the list size. getView reads list.get(position) only for
        // positions the list holds.
        return 6;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View v = null;
        ViewHolder holder;
        // A new row is inflated only when no view is offered for reuse; otherwise the offered view
        // and the holder in its tag are used.
        if (view == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_pioneer_list, null);

            holder.img_left = (ImageView) v.findViewById(R.id.img_left);
            holder.tv_title = (TextView) v.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) v.findViewById(R.id.tv_content);
            v.setTag(holder);
        } else {
            v = view;
            holder = (ViewHolder) view.getTag();
        }

        // The icon is set on every bind because a recycled row arrives showing another position's
        // icon; positions 0 to 5 each have one icon.
        if (position == 0) {
            holder.img_left.setImageResource(R.mipmap.fm_one);
        } else if (position == 1) {
            holder.img_left.setImageResource(R.mipmap.fm_two);
        } else if (position == 2) {
            holder.img_left.setImageResource(R.mipmap.fm_three);
        }else if (position == 3) {
            holder.img_left.setImageResource(R.mipmap.fm_four);
        }else if (position == 4) {
            holder.img_left.setImageResource(R.mipmap.fm_fire);
        }else if (position == 5) {
            holder.img_left.setImageResource(R.mipmap.fm_six);
        }
        // With a null list or no entry for the position, the row shows only its icon and the title
        // and content text is left as in the layout.
        if (list != null && list.size()>position) {
            holder.tv_title.setText(list.get(position).getName());
            holder.tv_content.setText(list.get(position).getDescribe());
        }
        return v;
    }

    /**
     * Caches the three child views of one row so rebinding needs no findViewById calls.
     */
    class ViewHolder {
        ImageView img_left;
        TextView tv_title, tv_content;
    }
}
