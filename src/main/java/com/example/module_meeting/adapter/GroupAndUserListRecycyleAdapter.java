/*
 * Shows one mixed list of groups and users for picking meeting participants, and picks each row's
 * layout from the item's tree type. The adapter keeps its own copy of the added items in infoList
 * so that getViewType can read a type by position. OnCreateViewHolder then builds a group holder
 * or a user holder from that type. Checkbox taps do not change the data here: each holder passes
 * the tapped position to the matching listener, which handles it. setSelect switches every user
 * row into a locked, always-checked mode.
 */
package com.example.module_meeting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module_meeting.R;
import com.example.module_meeting.bean.TreeInfo;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;

public class GroupAndUserListRecycyleAdapter extends RecyclerArrayAdapter {
    public OnGroupSelectListener onGroupSelectListener;
    public OnUserSelectListener onUserSelectListener;
    /**
     * Second copy of the items, filled by addAll and read by getViewType; clearInfoList empties it
     * without touching the adapter's own item list.
     */
    private ArrayList<TreeInfo> infoList = new ArrayList<TreeInfo>();
    /**
     * When true, every user row is drawn checked and disabled; group rows ignore this flag.
     */
    private boolean isSelect = false;

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        // Every row must be rebound because the flag is read only inside
        // MeetingUserHolder.setData.
        notifyDataSetChanged();
    }

    @Override
    public int getViewType(int position) {
        // Positions past the end of infoList, for example after clearInfoList, fall back to -1.
        // OnCreateViewHolder treats -1 like any non-zero type and builds a user row.
        int type = -1;
        if (infoList.size() > position)
            type = infoList.get(position).getTreeType();
        return type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        // Only tree type 0 gives a group row; types 1 and -1, for example, both give
        // MeetingUserHolder.
        if (viewType == 0) {
            baseViewHolder = new MeetingGroupHolder(parent);
        } else {
            baseViewHolder = new MeetingUserHolder(parent);
        }
        return baseViewHolder;
    }

    @Override
    public void addAll(Collection collection, boolean resetData) {
        // The base class stores the items for binding, and the lines below also copy them into
        // infoList for the view-type lookup.
        super.addAll(collection, resetData);
        if (!resetData) {
            infoList.clear();
        }
        infoList.addAll(collection);
    }

    public GroupAndUserListRecycyleAdapter(Context context) {
        super(context);

    }

    public class MeetingGroupHolder extends BaseViewHolder<TreeInfo> {
        private TextView groupName;
        private CheckBox checkBox;

        protected int getDataPosition() {
            return super.getDataPosition();
        }

        public MeetingGroupHolder(ViewGroup parent) {
            super(parent, R.layout.item_meeting_check_group);
            groupName = (TextView) $(R.id.meeting_group_name);
            checkBox = (CheckBox) $(R.id.meeting_group_checkbox);
            // Cleared here, then set from the item's select flag on every bind.
            checkBox.setChecked(false);
        }

        @Override
        public void setData(TreeInfo info) {
            super.setData(info);
            groupName.setText(info.getUserGroupName());
            checkBox.setChecked(info.isSelect());
            // The listener is replaced on each bind, and getDataPosition is read when the box is
            // tapped, so a recycled holder reports the row it now shows.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onGroupSelectListener) {
                        onGroupSelectListener.onCheckGroup(getDataPosition());
                    }
                }
            });
        }
    }

    public class MeetingUserHolder extends BaseViewHolder<TreeInfo> {
        private CheckBox checkBox;
        private TextView userName;

        public MeetingUserHolder(ViewGroup parent) {
            super(parent, R.layout.item_meeting_user);
            checkBox = (CheckBox) $(R.id.meeting_user_checkbox);
            userName = (TextView) $(R.id.meeting_user_name);
        }

        @Override
        public void setData(TreeInfo info) {
            super.setData(info);
            userName.setText(info.getUserName());
            // The item's flag is applied first, and select mode then forces the box to checked, so
            // the shown state can differ from info.isSelect().
            checkBox.setChecked(info.isSelect());

            // 选中模式下与会人员固定为已选且不可操作
            if (isSelect == true) {
                // A disabled checkbox receives no clicks, so a listener left from an earlier bind
                // cannot fire while the row is locked.
                checkBox.setEnabled(false);
                checkBox.setFocusable(false);
                checkBox.setChecked(true);
            } else {
                checkBox.setEnabled(true);
                checkBox.setFocusable(true);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onUserSelectListener) {
                            onUserSelectListener.onCheckUser(getDataPosition());
                        }
                    }
                });
            }

        }
    }

    public void setOnGroupSelectListener(OnGroupSelectListener onGroupSelectListener) {
        this.onGroupSelectListener = onGroupSelectListener;
    }

    public void setOnUserSelectListener(OnUserSelectListener onUserSelectListener) {
        this.onUserSelectListener = onUserSelectListener;
    }

    public interface OnGroupSelectListener {
        void onCheckGroup(int position);
    }

    public interface OnUserSelectListener {
        void onCheckUser(int position);
    }

    /**
     * Only the view-type copy is cleared; the adapter's own items are not touched here.
     */
    public void clearInfoList() {
        if (infoList != null) {
            infoList.clear();
        }
    }
}
