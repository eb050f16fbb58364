/*
 * Shows plans as numbered rows with one footer row added after them, whose look follows
 * mLoadMoreStatus. getItemCount is list size plus one and getItemViewType marks the last position
 * as the footer, so a position n from 0 to size-1 binds list item n. The caller switches the
 * footer through changeMoreStatus, which redraws everything; setData swaps the list and relies on
 * that later call to refresh. A row tap goes to onPlanClickListener when one is set, otherwise it
 * routes to "/plan/ModifyPlanActivity" with the plan as "PLAN_DETAILS".
 */
package com.example.module_plan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_plan.R;
import com.example.module_plan.bean.PlanDataListInfo;

import java.util.List;

/**
 * Plan rows with a load-more footer. A tap opens the plan for editing (drafts are published
 * from there), unless an OnPlanClickListener takes the tap.
 */
public class PlanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    LayoutInflater mInflater;
    /**
     * Shared by reference with the caller; setData replaces it.
     */
    private List<PlanDataListInfo> list;
    private OnPlanClickListener onPlanClickListener;

    //上拉加载更多
    public static final int PULLUP_LOAD_MORE = 0;
    //正在加载中
    public static final int LOADING_MORE = 1;
    //没有加载更多 隐藏
    public static final int NO_LOAD_MORE = 2;

    //上拉加载更多状态-默认为隐藏
    private int mLoadMoreStatus = NO_LOAD_MORE;
    /**
     * Only the final position uses TYPE_FOOTER; every other position is TYPE_ITEM.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public interface OnPlanClickListener {
        void onPlanClick(PlanDataListInfo info);
    }

    public PlanListAdapter(Context context, List<PlanDataListInfo> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setOnPlanClickListener(OnPlanClickListener onPlanClickListener) {
        this.onPlanClickListener = onPlanClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any viewType other than TYPE_ITEM gets the footer layout.
        if (viewType == TYPE_ITEM) {
            return new PlanListHolder(mInflater.inflate(R.layout.plan_item_list, viewGroup, false));
        }
        return new FooterViewHolder(mInflater.inflate(R.layout.load_more_footview_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlanListHolder) {
            PlanListHolder viewHolder = (PlanListHolder) holder;
            // position is below list.size() here, because the last position belongs to the footer.
            final PlanDataListInfo info = list.get(position);
            // Two-digit numbering: positions 0 to 8 show "01" to "09", position 9 shows "10", and
            // position 99 shows "100".
            if (position < 9) {
                viewHolder.tv_number.setText("0" + (position + 1));
            } else {
                viewHolder.tv_number.setText("" + (position + 1));
            }
            // Joining with "" turns a null name into the text "null" instead of throwing.
            viewHolder.tv_title.setText("" + info.getName());
            // Only the date part of "yyyy-MM-dd HH:mm:ss" is shown.
            String[] s = info.getStartDate().split(" ");
            // A value with no space splits into one element, so the whole string is shown.
            String[] s1 = info.getEndDate().split(" ");
            viewHolder.tv_time.setText(s[0] + " ~ " + s1[0]);
            viewHolder.tv_organization.setText("" + info.getGroupName());
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When a listener is set it replaces navigation entirely; info is captured as
                    // final so each row's click sees its own plan.
                    if (onPlanClickListener != null) {
                        onPlanClickListener.onPlanClick(info);
                    } else {
                        ARouter.getInstance().build("/plan/ModifyPlanActivity")
                                .withSerializable("PLAN_DETAILS", info)
                                .navigation();
                    }
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footHolder = (FooterViewHolder) holder;
            // PULLUP_LOAD_MORE and LOADING_MORE show the footer with their own text, while
            // NO_LOAD_MORE, the starting status, hides it; any other value leaves the footer as it
            // was last bound.
            switch (mLoadMoreStatus) {
                case PULLUP_LOAD_MORE:
                    footHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footHolder.mTvLoadText.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footHolder.mTvLoadText.setText("正加载更多...");
                    break;
                case NO_LOAD_MORE:
                    //隐藏加载更多
                    footHolder.mLoadLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 修改上拉加载更多状态
     */
    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        // Redraws the whole list, not just the footer, which also shows rows passed in earlier
        // through setData.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一项是 Footer
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer row; list must not be null here.
        return list.size() + 1;
    }

    /**
     * Takes the list without notifying; changeMoreStatus, called after it, redraws.
     */
    public void setData(List<PlanDataListInfo> list) {
        this.list = list;
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView mTvLoadText;
        LinearLayout mLoadLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mTvLoadText = (TextView) itemView.findViewById(R.id.tvLoadText);
            mLoadLayout = (LinearLayout) itemView.findViewById(R.id.loadLayout);
        }
    }

    class PlanListHolder extends RecyclerView.ViewHolder {
        public View view;
        public final TextView tv_number;
        public final TextView tv_title;
        public final TextView tv_time;
        public final TextView tv_organization;

        public PlanListHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_organization = (TextView) itemView.findViewById(R.id.tv_organization);
        }
    }
}
