/*
 * Binds supplementary-note entries to list rows, reusing a TaskAddHolder kept in the row's tag.
 * Each row shows a padded index, the title, the creation time, the group and user name, and a
 * status label whose visibility depends on the entry's status. setData swaps the list and redraws.
 */
package com.example.module_urgenttasks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.module_urgenttasks.R;
import com.example.module_urgenttasks.bean.SupplementListInfo;
import com.example.module_urgenttasks.bean.UrgentDataListInfo;

import java.util.List;

/**
 * 补充说明列表
 */
public class SupplementAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mInflater;
    private List<SupplementListInfo> list;
    private UrgentDataListInfo urgentDataListInfo;
    public SupplementAdapter(Context context, List<SupplementListInfo> list,UrgentDataListInfo urgentDataListInfo) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.urgentDataListInfo=urgentDataListInfo;
    }

    /**
     * Replaces the list reference and redraws immediately.
     */
    public void setData(List<SupplementListInfo> list) {
        this.list = list;
        notifyDataSetChanged();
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
        TaskAddHolder holder;
        View v = convertView;
        if (convertView == null) {
            holder = new TaskAddHolder();
            v = mInflater.inflate(R.layout.item_tasks_add, null);

            holder.tv_number = (TextView) v.findViewById(R.id.tv_number);
            holder.tv_title = (TextView) v.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
            holder.tv_person = (TextView) v.findViewById(R.id.tv_person);
            holder.tv_status = (TextView) v.findViewById(R.id.tv_status);

            v.setTag(holder);
        } else {
            holder = (TaskAddHolder) convertView.getTag();
        }

        SupplementListInfo info = list.get(position);
        // Index 0 shows "01" and index 9 shows "10".
        if (position < 9) {
            holder.tv_number.setText("0" + (position + 1));
        } else {
            holder.tv_number.setText("" + (position + 1));
        }

        holder.tv_title.setText("" + info.getName());

        holder.tv_time.setText("时间:" + info.getCreatedDate());
        // String concatenation prints "null" for a missing group or user name.
        holder.tv_person.setText(info.getGroupName()+":"+info.getUserName());

        // Status 1 hides the label; any other status shows it with the edit text.
        if(info.getStatus()==1){
            holder.tv_status.setVisibility(View.GONE);
            holder.tv_status.setText("查看 ");
        }else{
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setText("编辑 ");
        }
        return v;
    }

    class TaskAddHolder {
        public View view;
        public TextView tv_number;
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_person;
        public TextView tv_status;
    }
}
