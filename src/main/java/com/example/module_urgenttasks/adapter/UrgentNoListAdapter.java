/*
 * Lists urgent tasks that are not yet published, followed by one footer row showing the load-more
 * state. getItemCount counts the data plus one, and getItemViewType gives the last position to the
 * footer, so task rows occupy positions 0 to size-1. Each task row adds a fixed publish-now label,
 * and a tap opens the task modification screen through ARouter with the task alone.
 * changeMoreStatus drives the footer state. setData only replaces the list, so changeMoreStatus or
 * AddHeaderItem must follow it before the screen updates.
 */
package com.example.module_urgenttasks.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_urgenttasks.R;
import com.example.module_urgenttasks.bean.UrgentDataListInfo;

import java.io.Serializable;
import java.util.List;

public class UrgentNoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    LayoutInflater mInflater;
    /**
     * Read on every bind, count and span lookup, so it must not be null.
     */
    private List<UrgentDataListInfo> list;


    // 上拉加载更多
    public static final int PULLUP_LOAD_MORE = 0;
    // 正在加载中
    public static final int LOADING_MORE = 1;
    // 没有加载更多 隐藏
    public static final int NO_LOAD_MORE = 2;

    // 上拉加载更多状态-默认为隐藏
    private int mLoadMoreStatus = NO_LOAD_MORE;
    /**
     * View types chosen by getItemViewType and handled by onCreateViewHolder.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public UrgentNoListAdapter(Context context, List<UrgentDataListInfo> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Task rows reuse the same row layout as the published-task list; the footer uses the
        // load-more layout.
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.item_urgent_list, viewGroup, false);
            UrgentListHolder listHolder = new UrgentListHolder(view);
            return listHolder;
        } else if (viewType == TYPE_FOOTER) {
            View view = mInflater.inflate(R.layout.load_more_footview_layout, viewGroup, false);
            FooterViewHolder footerholder = new FooterViewHolder(view);
            return footerholder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof UrgentListHolder) {
            UrgentListHolder viewHolder = (UrgentListHolder) holder;
            UrgentDataListInfo info = list.get(position);
            // Two-digit numbering: position 0 shows 01, position 8 shows 09, and from position 9
            // the plain number, 10, is shown.
            if (position < 9) {
                viewHolder.tv_number.setText("0" + (position + 1));
            } else {
                viewHolder.tv_number.setText("" + (position + 1));
            }
            viewHolder.tv_title.setText("" + info.getName());
            // Only the part before the first space of each date is shown, giving a start ~ end
            // range without times; both dates must be non-null.
            String[] s = info.getStartDate().split(" ");
            String[] s1 = info.getEndDate().split(" ");
            viewHolder.tv_time.setText(s[0] + " ~ " + s1[0]);
            viewHolder.tv_organization.setText("" + info.getGroupName());
            // Every task row gets the same fixed label, whatever the task.
            viewHolder.tv_details.setText("立即发布");
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped task is read from list at click time and passed as TASK_DETAILS;
                    // it must be Serializable for the cast.
                    ARouter.getInstance().build("/urgenttasks/ModifyTaskActivity")
                            .withSerializable("TASK_DETAILS", (Serializable) list.get(position))
                            .navigation();
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerholder = (FooterViewHolder) holder;
            // A status that is none of the three constants hits no case and leaves the footer's
            // previous visibility and text in place.
            switch (mLoadMoreStatus) {
                case PULLUP_LOAD_MORE:
                    footerholder.mLoadLayout.setVisibility(View.VISIBLE);
                    footerholder.mTvLoadText.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footerholder.mLoadLayout.setVisibility(View.VISIBLE);
                    footerholder.mTvLoadText.setText("正加载更多...");
                    break;
                case NO_LOAD_MORE:
                    //隐藏加载更多
                    footerholder.mLoadLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Footer holder; binding only changes the container's visibility and the text line.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView mTvLoadText;
        ProgressBar mPbLoad;
        LinearLayout mLoadLayout;


        public FooterViewHolder(View itemView) {
            super(itemView);
            mTvLoadText = (TextView) itemView.findViewById(R.id.tvLoadText);
            mPbLoad = (ProgressBar) itemView.findViewById(R.id.pbLoad);
            mLoadLayout = (LinearLayout) itemView.findViewById(R.id.loadLayout);

        }
    }

    /**
     * 修改上拉加载更多状态
     */
    public void changeMoreStatus(int status) {
        // Stores the new state and rebinds all rows so the footer reflects it immediately.
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    /**
     * 在recyclerview已经随着数据的改变更新了UI之后，调用这个方法来更新界面
     */
    public void AddHeaderItem() {
        // Full rebind only; call it after setData to show the replaced list.
        notifyDataSetChanged();
    }

    public void AddFooterItem() {

    }

    /**
     * With a GridLayoutManager, the footer fills a whole row. For 4 spans and 2 tasks, positions 0
     * and 1 take one span each and position 2 takes all 4. Any other layout manager keeps its
     * default sizing.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Compares with the current list size on each call, so it stays right after
                    // setData.
                    return (position == list.size()) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // front of list is data, last is Footer
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    /**
     * Replaces the list without notifying the RecyclerView; pair it with AddHeaderItem or
     * changeMoreStatus.
     */
    public void setData(List<UrgentDataListInfo> list) {
        this.list = list;
    }

    /**
     * Caches the root view and the five text views of a task row, including the label view set
     * during binding.
     */
    class UrgentListHolder extends RecyclerView.ViewHolder {
        public View view;
        public final TextView tv_number;
        public final TextView tv_title;
        public final TextView tv_time;
        public final TextView tv_organization;
        public final TextView tv_details;

        public UrgentListHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_organization = (TextView) itemView.findViewById(R.id.tv_organization);
            tv_details = (TextView) itemView.findViewById(R.id.tv_details);
        }
    }


}
