/*
 * Feeds an expandable list where every group is a titled section, and each group's single child is
 * a non-scrolling grid of that section's entries. Group rows come from item_title and show only
 * the section title. Child rows inflate item_function_group and give the grid a new
 * HomeFunctionAdapter built from the section's entry list and the current edit flag. A tap on a
 * grid cell goes to the registered ChildClick as the group index and the cell index. setIsShow
 * changes the flag and refreshes, which rebuilds every visible grid with the new flag.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.module.common.widget.NoScrollGridView;
import com.example.module.home.R;
import com.example.module.home.data.bean.HomeEntrance;
import com.example.module.home.data.bean.HomeFunctionInfo;

import java.util.List;

/**
 * 所有功能列表适配器
 *
 */

public class AllFunctionAdapter extends BaseExpandableListAdapter {
    private Context context;
    //所有数据集
    private List<HomeFunctionInfo> list;
    //是否进入编辑模式
    private boolean isShow;
    public ChildClick getChildClick() {
        return childClick;
    }

    public void setChildClick(ChildClick childClick) {
        this.childClick = childClick;
    }

    //接口对象
    private ChildClick childClick;

    /**
     * 接口回调
     */
    public interface ChildClick {
        void onChildClick(int groupPos, int childPos);
    }

    /**
     * The list is kept by reference, so group count and titles follow whatever it holds when the
     * list view next asks. isShow is the initial flag handed to each grid adapter.
     */
    public AllFunctionAdapter(Context context, List<HomeFunctionInfo> list, boolean isShow) {
        this.context = context;
        this.list = list;
        this.isShow = isShow;
    }

    /**
     * 组的数目
     */
    @Override
    public int getGroupCount() {
        return list.size();
    }

    /**
     * 一级条目中孩子的数目 ,这里传1，毕竟二级item页面布局我们只写了一个gridView 就一个，同时我们需要在getChildView里面对其处理。
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child because all of the group's entries sit in one grid row.
        // The list view therefore only asks for child 0, and the index of a single entry comes
        // from the grid's click position instead.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's whole entry list, which matches the single grid child rather than
        // one entry.
        return list.get(groupPosition).getList();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list does not use them to
        // track rows across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_editor;
    }

    /**
     * 一级条目的view
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AllFunctionAdapter.ViewHolder viewHolder;
        // The layout is inflated and the two TextViews looked up only for a fresh row. A recycled
        // row reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_title, null);
            viewHolder = new AllFunctionAdapter.ViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_editor = (TextView) convertView.findViewById(R.id.tv_editor);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AllFunctionAdapter.ViewHolder) convertView.getTag();
        }
        //父类标题列表项右侧文字标记
        viewHolder.tv_editor.setVisibility(View.GONE);
        //设置group
        viewHolder.tv_title.setText(list.get(groupPosition).getTitle());

        //convertiew的焦点设置
        convertView.setFocusable(false);
        // The editor label is hidden and the row is made non-focusable on every bind, whichever
        // branch produced the view, so a recycled row keeps no earlier state.
        return convertView;
    }

    /**
     * 二级条目的view
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        List<HomeEntrance> items = list.get(groupPosition).getList();//二级item的组
        // Only the inflated layout is recycled. The grid lookup, its adapter and its click
        // listener are redone on every call, so each bind shows the current entries and the
        // current isShow value.
        if (convertView == null) {//新布局是二级列表的item
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_function_group, null);
        }
        NoScrollGridView gridView = (NoScrollGridView) convertView.findViewById(R.id.funGv);
        //设置功能网格适配器
        gridView.setAdapter(new HomeFunctionAdapter(context, items, isShow));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // groupPosition is captured from this bind and position is the tapped cell in the
                // grid built from that group's list, so together they point at one entry.
                childClick.onChildClick(groupPosition, position);
            }
        });
        return convertView;
    }

    /**
     * 二级列表项的点击由其中的gridView自行处理
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 通知设置删除键显示的方法
     */
    public void setIsShow(boolean isShow) {//用于动态绑定布局
        // The refresh makes the list call getChildView again for visible rows, and that is how the
        // new flag reaches each grid adapter.
        this.isShow = isShow;
        notifyDataSetChanged();
    }

}
