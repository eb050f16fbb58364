/*
 * Feeds a list view with course nodes, one row per node, showing the node's name and a watched or
 * unwatched badge. Rows are recycled through a holder kept in the view's tag. The node currently
 * playing is drawn in red. refresh swaps in a new list and redraws.
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.module_video.R;
import com.example.module_video.bean.NodeBean;

import java.util.ArrayList;

public class CourseCatalogAdapter extends BaseAdapter {

    private Context context;
    /**
     * A raw list, so getView casts each element to NodeBean; the constructor and refresh only
     * accept NodeBean lists.
     */
    private ArrayList nodeList;

    public CourseCatalogAdapter(Context context, ArrayList<NodeBean> nodes) {
        this.context = context;
        this.nodeList = nodes;
    }

    public int getCount() {
        return nodeList.size();
    }

    public Object getItem(int position) {
        return nodeList.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        public TextView nodeStatus;
        public TextView nodeName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Child views are looked up only when a new row is inflated; a recycled row reuses the
        // holder from its tag.
        if (null == convertView) {
            convertView = ViewGroup.inflate(context, R.layout.simple_player_list_item, null);
            holder = new ViewHolder();
            holder.nodeStatus = (TextView) convertView.findViewById(R.id.tv_node_status);
            holder.nodeName = (TextView) convertView.findViewById(R.id.simple_player_stream_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A status of "C" in any letter case counts as watched and gets the orange badge; every
        // other value shows as unwatched. The status must not be null.
        NodeBean nodeBean = (NodeBean) nodeList.get(position);
        holder.nodeName.setText(nodeBean.getNodeName());
        // 已看
        if (nodeBean.getStatus().equalsIgnoreCase("C")) {
            holder.nodeStatus.setText("已看");
            holder.nodeStatus.setBackgroundResource(R.drawable.hq_course_tip_orange);
        } else { // 未看
            holder.nodeStatus.setText("未看");
            holder.nodeStatus.setBackgroundResource(R.drawable.hq_course_tip_ash);
        }
        // Both branches set a colour, because a recycled row would otherwise keep the previous
        // row's colour.
        if (nodeBean.isPlayingNode()) {
            holder.nodeName.setTextColor(Color.RED);
        } else {
            holder.nodeName.setTextColor(Color.BLACK);
        }
        return convertView;
    }

    public void refresh(ArrayList<NodeBean> nodeList) {
        this.nodeList = nodeList;
        notifyDataSetChanged();
    }
}
