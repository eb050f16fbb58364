/*
 * Lists urgent tasks followed by one footer row that reports the load-more state. getItemCount
 * adds one to the data size and getItemViewType marks the last position as the footer, so
 * positions 0 to size-1 bind task rows and position size binds the footer. Callers drive the
 * footer through changeMoreStatus with PULLUP_LOAD_MORE, LOADING_MORE or NO_LOAD_MORE. setData
 * only swaps the list, so the screen changes only when changeMoreStatus or AddHeaderItem is
 * called. Tapping a task opens the detail screen through ARouter, passing the task and the type
 * given to the constructor.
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

public class UrgentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    LayoutInflater mInflater;
    private List<UrgentDataListInfo> list;
    /**
     * Sent unchanged as the type extra to the detail screen on each row click.
     */
    private int type;

    //上拉加载更多
    public static final int PULLUP_LOAD_MORE = 0;
    //正在加载中
    public static final int LOADING_MORE = 1;
    //没有加载更多 隐藏
    public static final int NO_LOAD_MORE = 2;

    //上拉加载更多状态-默认为隐藏
    private int mLoadMoreStatus = NO_LOAD_MORE;
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;


    public UrgentListAdapter(Context context, List<UrgentDataListInfo> list,int type) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.type=type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // TYPE_ITEM inflates a task row and TYPE_FOOTER inflates the load-more footer.
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.item_urgent_list, viewGroup, false);
            UrgentListHolder viewHolder = new UrgentListHolder(view);
            return viewHolder;
        } else if (viewType == TYPE_FOOTER) {
            View view = mInflater.inflate(R.layout.load_more_footview_layout, viewGroup, false);
            FooterViewHolder viewHolder = new FooterViewHolder(view);
            return viewHolder;

        }
        return null;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof UrgentListHolder) {
            UrgentListHolder viewHolder = (UrgentListHolder) holder;
            UrgentDataListInfo info = list.get(position);
            // Pads single-digit numbers: position 0 shows 01, position 8 shows 09, position 9
            // shows 10.
            if (position < 9) {
                viewHolder.tv_number.setText("0" +(position+1));
            }else{
                viewHolder.tv_number.setText(""+(position+1));
            }
            viewHolder.tv_title.setText(""+info.getName() );
            // Keeps only the text before the first space of each date, so a date followed by a
            // time shows just the date, and a value with no space is shown whole; both dates must
            // be non-null.
            String[] s = info.getStartDate().split(" ");
            String[] s1 = info.getEndDate().split(" ");
            viewHolder.tv_time.setText(s[0]+" ~ "+s1[0]);
            viewHolder.tv_organization.setText(""+info.getGroupName());
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The task is read from list when the click happens and must be Serializable
                    // for the cast; type travels with it as an int extra.
                    ARouter.getInstance().build("/urgenttasks/TaskDetailsActivity")
                            .withSerializable("TASK_DETAILS", (Serializable) list.get(position))
                            .withInt("type",type)
                            .navigation();
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footHolder = (FooterViewHolder) holder;
            // A status outside the three constants matches no case, so the footer keeps whatever
            // visibility and text it last had.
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
     * Holds the footer's container, text and progress bar; binding changes only the container's
     * visibility and the text.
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
        // Rebinds every row, the footer included, so the new state shows at once.
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }
    /**
     * 在recyclerview已经随着数据的改变更新了UI之后，调用这个方法来更新界面
     */
    public void AddHeaderItem() {
        // Only triggers a full rebind; call it after setData so the new list appears.
        notifyDataSetChanged();
    }

    public void AddFooterItem() {

    }
    /**
     * When a GridLayoutManager is used, the footer spans the full width. With 3 spans and 5 tasks,
     * positions 0 to 4 take one span each and position 5, the footer, takes all 3. Other layout
     * managers are left alone.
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
                    // list.size() is read on every lookup, so it follows any list swapped in by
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
        return list.size()+1;
    }

    /**
     * Swaps the list without notifying the RecyclerView; rows change only after changeMoreStatus
     * or AddHeaderItem.
     */
    public void setData(List<UrgentDataListInfo> list) {
        this.list = list;
    }

    /**
     * Caches the root view and the four text views of a task row once per inflation.
     */
    class UrgentListHolder extends RecyclerView.ViewHolder {
        public View view;
        public final TextView tv_number;
        public final TextView tv_title;
        public final TextView tv_time;
        public final TextView tv_organization;

        public UrgentListHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_organization = (TextView) itemView.findViewById(R.id.tv_organization);
        }
    }




}
