/*
 * Feeds the section list: each DataBean becomes a row showing its module title above a grid. Every
 * time the row is bound, the grid gets a fresh ServiceItemAdapter over that bean's data list.
 */
package com.example.module_service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.module_service.bean.CategoryBean;
import com.example.module_service.widget.GridViewForScrollView;

import java.util.List;

public class ServlceCategoryAdapter extends BaseAdapter {
    private Context context;
    private List<CategoryBean.DataBean> foodDatas;

    public ServlceCategoryAdapter(Context context, List<CategoryBean.DataBean> foodDatas) {
        this.context = context;
        this.foodDatas = foodDatas;
    }

    @Override
    public int getCount() {
        if (null != foodDatas) {
            return foodDatas.size();
        } else {
            return 10;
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
        // For sections built without a data list, dataList is whatever the getter returns; the
        // item adapter treats null as zero cells, leaving that grid empty.
        final CategoryBean.DataBean bean = foodDatas.get(i);

        List<CategoryBean.DataBean.DataListBean> dataList = bean.getDataList();
        ViewHold viewHold = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_service, null);
            viewHold = new ViewHold();
            viewHold.gridView = view.findViewById(R.id.gridView);
            viewHold.blank = view.findViewById(R.id.blank);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }

        // A new item adapter on each bind, rather than one kept in the holder, makes a recycled
        // row show the cells of the section at position i instead of those it last displayed.
        ServiceItemAdapter itemAdapter = new ServiceItemAdapter(context, dataList);
        // The heading is rewritten on every bind, so recycled rows never keep another section's
        // title.
        viewHold.blank.setText(bean.getModuleTitle());

        viewHold.gridView.setAdapter(itemAdapter);

        return view;
    }

    private static class ViewHold {
        private GridViewForScrollView gridView;
        private TextView blank;
    }
}
