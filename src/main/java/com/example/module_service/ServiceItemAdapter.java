/*
 * Feeds the grid inside one service section. Each entry becomes a cell showing its title, plus an
 * icon when the entry carries a non-zero image resource. A null list is treated as empty.
 */
package com.example.module_service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module_service.bean.CategoryBean;

import java.util.List;

public class ServiceItemAdapter extends BaseAdapter {
    private Context context;
    private List<CategoryBean.DataBean.DataListBean> foodDatas;

    public ServiceItemAdapter(Context context, List<CategoryBean.DataBean.DataListBean> foodDatas) {
        this.context = context;
        this.foodDatas = foodDatas;
    }

    @Override
    public int getCount() {
        // A section built without a data list yields a count of 0, so the grid shows no cells and
        // getView is never called for it.
        if (null != foodDatas) {
            return foodDatas.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return foodDatas.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final CategoryBean.DataBean.DataListBean bean = foodDatas.get(i);
        ViewHold viewHold = null;
        // A new cell is inflated only when nothing is recycled; otherwise the holder stored in the
        // tag is reused.
        if (view == null) {
            view = View.inflate(context, R.layout.item_service_category, null);
            viewHold = new ViewHold();
            viewHold.tv_name = view.findViewById(R.id.item_service_name);
            viewHold.iv_icon = view.findViewById(R.id.item_album);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }

        viewHold.tv_name.setText(bean.getTitle());

        // A resource id of 0 means no image was assigned, so the icon is set only for entries that
        // were given one.
        if (bean.getImgResource() != 0) {
            viewHold.iv_icon.setImageResource(R.mipmap.zk_love_donation);
        }
        return view;
    }

    private static class ViewHold {
        private ImageView iv_icon;
        private TextView tv_name;
    }
}
