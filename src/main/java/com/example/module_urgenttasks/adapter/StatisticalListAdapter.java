/*
 * Feeds a RecyclerView with task statistics rows plus one trailing footer that shows the load-more
 * state. getItemCount adds one to the list size, and getItemViewType marks the last position as
 * the footer. Positions 0 to size-1 therefore bind task data, and position size binds the footer.
 * changeMoreStatus sets the footer state and redraws, while setData only swaps the list reference.
 */
package com.example.module_urgenttasks.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.module_urgenttasks.R;
import com.example.module_urgenttasks.bean.UrgentDataListInfo;

import java.util.List;

/**
 * 任务统计列表适配器
 */
public class StatisticalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0; //普通Item View
    private static final int TYPE_FOOTER = 1; //底部FootView
    Context mContext;
    LayoutInflater mInflater;
    private List<UrgentDataListInfo> list; //数据类型
    //上拉加载更多
    public static final int PULLUP_LOAD_MORE=0;
    //正在加载中
    public static final int LOADING_MORE=1;
    //没有加载更多 隐藏
    public static final int NO_LOAD_MORE=2;

    //上拉加载更多状态-默认为2
    private int mLoadMoreStatus=NO_LOAD_MORE;

    public StatisticalListAdapter(Context context, List<UrgentDataListInfo> list) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.item_statistical_list, parent, false);
            vh = new UrgentListHolder(view);
            return vh;
        }else if(viewType==TYPE_FOOTER){
            View footer = mInflater.inflate(R.layout.load_more_footview_layout,parent,false);
            vh = new FooterViewHolder(footer);
            return vh;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UrgentListHolder) {
            UrgentListHolder urgentListHolder=(UrgentListHolder) holder;
            UrgentDataListInfo info = list.get(position);

            // Position 8 shows "09" and position 9 shows "10".
            if (position < 9) {
                urgentListHolder.tv_number.setText("0" + (position + 1));
            } else {
                urgentListHolder.tv_number.setText("" + (position + 1));
            }

            urgentListHolder.tv_title.setText("" + info.getName());

            // Only the part before the first space of each date is shown.
            String[] start = info.getStartDate().split(" ");
            String[] end = info.getEndDate().split(" ");
            urgentListHolder.tv_time.setText(start[0] + " ~ " + end[0]);
            urgentListHolder.tv_organization.setText("" + info.getGroupName());

            //黄灯、红灯灯
            urgentListHolder.tv_orange_number.setText("黄灯"+info.getYellowSum()+"次");
            // Yellow and red light counts are inserted unchanged from the item's sums.
            urgentListHolder.tv_red_number.setText("红灯"+info.getRedSum()+"次");

        }else if(holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder=(FooterViewHolder) holder;
            // Each status sets both visibility and text; a value outside the three constants
            // leaves a recycled footer as it was.
            switch (mLoadMoreStatus){
                case PULLUP_LOAD_MORE:
                    footerViewHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.mTvLoadText.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footerViewHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.mTvLoadText.setText("正加载更多...");
                    break;
                case NO_LOAD_MORE:
                    //隐藏加载更多
                    footerViewHolder.mLoadLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        //判断得到的当前的RecyclerView的布局管理器是不是GridLayoutManager的实例
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager){
            final GridLayoutManager gridManager =(GridLayoutManager)manager;
            //重写里面的一个方法 getSpanSize
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                   // position equals list.size() only for the footer. For example, with 4 items
                   // and 3 columns, position 4 takes all 3 spans while positions 0 to 3 take one
                   // each.
                   return position==list.size()?gridManager.getSpanCount():1;//如果是最后位置占了列数span个位置，否则只占一个
                }
            });
        }

    }

    public void AddFooterItem() { }

    class UrgentListHolder extends RecyclerView.ViewHolder {
        public View view;
        public final TextView tv_number;
        public final TextView tv_title;
        public final TextView tv_time;
        public final TextView tv_organization;

        //统计
        public final TextView tv_orange_number;
        public final TextView tv_red_number;

        public UrgentListHolder(View view) {
            super(view);

            this.view = view;
            tv_number = (TextView) view.findViewById(R.id.tv_number);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_organization = (TextView) view.findViewById(R.id.tv_organization);

            tv_orange_number = (TextView)view.findViewById(R.id.tv_orange_number); //黄灯
            tv_red_number = (TextView)view.findViewById(R.id.tv_red_number); //红灯
        }
    }


    // 创建加载更多的布局
    public class FooterViewHolder extends RecyclerView.ViewHolder{

        TextView mTvLoadText;
        ProgressBar mPbLoad;
        LinearLayout mLoadLayout;
        public FooterViewHolder(View itemView) {
            super(itemView);
            mTvLoadText =  itemView.findViewById(R.id.tvLoadText);
            mPbLoad =  itemView.findViewById(R.id.pbLoad);
            mLoadLayout =  itemView.findViewById(R.id.loadLayout);
        }
    }

    // 通过判断item的类型，从而绑定不同的view
    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            // With 3 items the count is 4, so position 3 is the footer.
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void AddHeaderItem() {
        notifyDataSetChanged();
    }

    /**
     * Replaces the reference without notifying; the new data appears after changeMoreStatus or
     * AddHeaderItem triggers a redraw.
     */
    public void setData(List<UrgentDataListInfo> data) {
        list = data;
    }

    /**
     * 更改加载更多状态
     */
    public void changeMoreStatus(int status){
        // Redraws the whole list, not just the footer.
        mLoadMoreStatus=status;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still reports one item.
        return list.size() + 1;
    }
}
