/*
 * Backs a list of course nodes with one highlighted row. selected stores an index and redraws, and
 * getView colours the name at that index with the primary colour and every other name with the
 * title colour. setData replaces the list and ignores null. setNode overwrites one entry in place
 * and does not notify the view. Each row shows a watched badge only when the node's status is
 * exactly "C".
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.module_video.R;
import com.example.module_video.bean.NodeBean;

import java.util.ArrayList;
import java.util.List;

public class NodeItemAdapter extends BaseAdapter {
    private List<NodeBean> nodeList = new ArrayList<>();
    /**
     * Index of the highlighted row. It is 0 by default, so the first node starts selected. It is
     * not checked against the list size, so an index outside the list highlights nothing.
     */
    private int position = 0;
    private Context mContext;

    public NodeItemAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it appear after the next
     * notify.
     */
    public List<NodeBean> getNodeList() {
        return nodeList;
    }

    /**
     * Replaces the node at pos; an index past the list end throws.
     */
    public void setNode(NodeBean bean, int pos) {
        nodeList.set(pos, bean);
    }

    public void setData(List<NodeBean> nodes) {
        // A null argument leaves the current nodes in place; a non-null list is kept by reference,
        // not copied.
        if (null != nodes) {
            this.nodeList = nodes;
            notifyDataSetChanged();
        }
    }

    public void selected(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nodeList.size();
    }

    @Override
    public NodeBean getItem(int position) {
        return nodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NodeBean nodeBean = nodeList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_node_adapter, parent, false);
            holder = new ViewHolder();
            holder.nodeStatus = (TextView) convertView.findViewById(R.id.tv_node_status);
            holder.nodeName = (TextView) convertView.findViewById(R.id.simple_player_stream_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set a colour so that a recycled row does not carry over the highlight from
        // another position.
        if (position == this.position) {
            holder.nodeName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.nodeName.setTextColor(mContext.getResources().getColor(R.color.course_title));
        }

        holder.nodeName.setText(nodeBean.getNodeName());
        // 已看
        if (nodeBean.getStatus().equals("C")) {
            holder.nodeStatus.setText("已看");
            holder.nodeStatus.setBackgroundResource(R.drawable.hq_course_tip_orange);
        } else { // 未看
            holder.nodeStatus.setText("未看");
            holder.nodeStatus.setBackgroundResource(R.drawable.hq_course_tip_ash);
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView nodeStatus;
        public TextView nodeName;
    }
}
