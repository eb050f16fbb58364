/*
 * Lists organisation groups and, on tap, opens either a deeper group level or that group's member
 * list. Each row shows the group name with an arrow. When the caller sets flag, the row at data
 * position 0 instead shows a fixed label, hides the arrow and always leads to the member list.
 * Otherwise ChildCount picks the target: zero opens PartyMemberActivity, any other value opens
 * OrganizeNextActivity. The whole OrganizeBean travels in the "OrganizeBean" extra.
 */
package com.example.module.organize.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.organize.R;
import com.example.module.organize.activity.OrganizeNextActivity;
import com.example.module.organize.activity.PartyMemberActivity;
import com.example.module.organize.bean.OrganizeBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;

import java.util.List;

public class OrganizeListAdapter extends RecyclerArrayAdapter<OrganizeBean> {

    Context mContext;
    /**
     * When true, the first row stands for the current group itself rather than a subgroup. It is
     * read both at bind time and at click time, so set it before the rows are bound.
     */
    private boolean flag = false;

    public OrganizeListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseListHolder(parent);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class CourseListHolder extends BaseViewHolder<OrganizeBean> {

        private TextView organizeNameTv;
        private ImageView org_arrowIv;

        public CourseListHolder(ViewGroup parent) {
            super(parent, R.layout.item_organize_list);
        }

        @Override
        public void setData(final OrganizeBean data) {
            super.setData(data);

            organizeNameTv = $(R.id.organizeNameTv);
            org_arrowIv = $(R.id.org_arrowIv);

            // Position comes from getDataPosition; with flag false, position 0 renders like any
            // other row.
            if (getDataPosition() == 0 && flag) {
                organizeNameTv.setText("当前支部");
                org_arrowIv.setVisibility(View.GONE);
            } else {
                org_arrowIv.setVisibility(View.VISIBLE);
                organizeNameTv.setText(data.getUserGroupName());
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent;

                    // Worked cases: position 0 with flag true opens PartyMemberActivity whatever
                    // ChildCount is. Any other row, or position 0 with flag false, opens
                    // PartyMemberActivity for ChildCount 0 and OrganizeNextActivity for, say,
                    // ChildCount 3.
                    if (getDataPosition() == 0) {
                        if (flag) {
                            intent = new Intent(mContext, PartyMemberActivity.class);
                        } else {
                            if (data.getChildCount() == 0) {
                                intent = new Intent(mContext, PartyMemberActivity.class);
                            } else {
                                intent = new Intent(mContext, OrganizeNextActivity.class);
                            }
                        }
                    } else {
                        if (data.getChildCount() == 0) {
                            intent = new Intent(mContext, PartyMemberActivity.class);
                        } else {
                            intent = new Intent(mContext, OrganizeNextActivity.class);
                        }
                    }

                    // Putting the bean into the Intent as an extra relies on OrganizeBean being
                    // Serializable.
                    intent.putExtra("OrganizeBean", data);
                    mContext.startActivity(intent);

                }
            });
        }
    }
}
