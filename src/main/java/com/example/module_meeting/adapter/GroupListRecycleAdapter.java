/*
 * Lists groups by name, using one row layout for every TreeInfo item.
 */
package com.example.module_meeting.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module_meeting.R;
import com.example.module_meeting.bean.TreeInfo;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class GroupListRecycleAdapter extends RecyclerArrayAdapter<TreeInfo> {

    public GroupListRecycleAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
        // Adds nothing to the base class binding.
        super.onBindViewHolder(holder, position, payloads);
    }

    public class GroupListHolder extends BaseViewHolder<TreeInfo> {
        private TextView groupName;

        public GroupListHolder(ViewGroup parent) {
            super(parent, R.layout.item_group_list);
            groupName = (TextView) $(R.id.tv_group_name);
        }

        @Override
        public void setData(TreeInfo info) {
            super.setData(info);
            // Only the group name is shown; the other TreeInfo fields are not used by this row.
            groupName.setText(info.getUserGroupName());
        }
    }

}
