/*
 * Shows a scrolling list of articles followed by one extra footer row that reports the load-more
 * state. getItemCount adds one slot to the article count, and getItemViewType marks that last slot
 * as the footer. onCreateViewHolder inflates the matching layout for each type, and
 * onBindViewHolder fills it in: an article row shows its title, click count and reformatted date,
 * and opens WebActivity when tapped; the footer shows text chosen by mLoadMoreStatus.
 * AddHeaderItem, AddFooterItem, clearItems and changeMoreStatus change that shared state, and each
 * then calls notifyDataSetChanged so that every row is rebound.
 */
package com.example.module.courses.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.module.common.activity.WebActivity;
import com.example.module.courses.R;
import com.example.module.courses.data.bean.ArticleInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InfoItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The view type that getItemViewType returns for the last position only.
     */
    private static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    private static final int TYPE_ITEM = 0;    //说明是不带有header和footer的
    /**
     * The three status values that callers pass to changeMoreStatus, where onBindViewHolder's
     * switch turns them into footer text or a hidden footer; any other value matches no case, so
     * the footer keeps whatever it last showed.
     */
    public static final int PULLUP_LOAD_MORE = 0; //上拉加载更多
    public static final int LOADING_MORE = 1;   //正在加载中
    public static final int NO_LOAD_MORE = 2; //已经没有更多数据了
    //上拉加载更多状态-默认为0
    private int mLoadMoreStatus = 0;
    Context mContext;
    LayoutInflater mInflater;
    /**
     * The adapter's own list. The add methods copy the caller's elements into it, so later changes
     * to the caller's list are not seen until another add call.
     */
    List<ArticleInfo> mDatas;
    public InfoItemAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<ArticleInfo>();
    }
    /**
     * 解析日期
     */
    Date getDateWithDateString(String dateString) throws ParseException {
        // Expects a full date-time string with a space between the date and the time, for example
        // year-month-day then hours:minutes:seconds. Text that does not fit the pattern throws
        // ParseException, which onBindViewHolder catches.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.parse(dateString);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType. Any value other than the two known types falls
        // through to return null.
        if(viewType == TYPE_ITEM){
            View view = mInflater.inflate(R.layout.layout_info_item, parent, false);
            return new ItemViewHolder(view);
        } else if(viewType == TYPE_FOOTER){
            View view = mInflater.inflate(R.layout.load_more_footview_layout, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder=(ItemViewHolder)holder;
            // Safe to index because only the final position, which equals mDatas.size(), is a
            // footer.
            final ArticleInfo articleInfo = mDatas.get(position);
            itemHolder.infoClickCountTv.setText(articleInfo.getClickCount());
            itemHolder.infoNameTv.setText(articleInfo.getArticleTitle());
            // Reparses the stored date-time and prints only the day with dots, for example
            // "yyyy-MM-dd HH:mm:ss" input becomes "yyyy.MM.dd" output, so the time part is
            // dropped. If parsing fails, the time view keeps the text from its previous bind.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
            try {
                Date articleCreateDate = getDateWithDateString(articleInfo.getArticleCreateDate());
                itemHolder.infoTimeTv.setText(simpleDateFormat.format(articleCreateDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The listener is set again on every bind, so a recycled row opens the article now
            // bound to it and not an earlier one.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    // The article's content field is passed as the page address. The click count
                    // is concatenated with "" to make a string, so a null count arrives as the
                    // text "null".
                    intent.putExtra("URL",articleInfo.getArticleContent());
                    intent.putExtra("ClickCount", articleInfo.getClickCount() + "");
                    intent.putExtra("Title", "文章详情");
                    // mContext may be an Application context, and starting an Activity from a
                    // context that is not an Activity needs the new-task flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder=(FooterViewHolder)holder;
            switch(mLoadMoreStatus){
                case PULLUP_LOAD_MORE:
                    footerHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footerHolder.mTvLoadText.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footerHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footerHolder.mTvLoadText.setText("正加载更多...");
                    break;
                // Hides only the inner layout, so the footer row still takes its position in the
                // list.
                case NO_LOAD_MORE:
                    //隐藏加载更多
                    footerHolder.mLoadLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }
    /**
     * Example: with 3 articles getItemCount is 4, positions 0 to 2 are items and position 3 is the
     * footer; with an empty list, position 0 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Replaces the whole list despite its name. It clears first, so inserting at index 0 is the
     * same as adding the items in order.
     */
    public void AddHeaderItem(List<ArticleInfo> items) {
        mDatas.clear();
        mDatas.addAll(0,items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        mDatas.clear();
        this.notifyDataSetChanged();
    }

    public void AddFooterItem(List<ArticleInfo> items) {
        // Inserting at index size() appends the new page after the existing articles.
        mDatas.addAll(mDatas.size(), items);
        notifyDataSetChanged();
    }

    //更改加载更多状态
    public void changeMoreStatus(int status){
        // A full rebind is what lets the footer pick up the new status.
        mLoadMoreStatus=status;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so the count is never below 1, even with no data.
        return mDatas.size() + 1;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView infoClickCountTv;
        TextView infoNameTv;
        TextView infoTimeTv;
        /**
         * Holds the same view that super(itemView) stores. This field shadows the inherited one,
         * and both point to the row root.
         */
        View itemView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            infoClickCountTv = (TextView)itemView.findViewById(R.id.infoClickCountTv);
            infoNameTv = (TextView)itemView.findViewById(R.id.infoNameTv);
            infoTimeTv = (TextView)itemView.findViewById(R.id.infoTimeTv);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView mTvLoadText;
        ProgressBar mPbLoad;
        /**
         * The container that is shown for the two loading states and hidden for NO_LOAD_MORE.
         */
        LinearLayout mLoadLayout;
        public FooterViewHolder(View view) {
            super(view);
            mTvLoadText = (TextView) view.findViewById(R.id.tvLoadText);
            mPbLoad = (ProgressBar) view.findViewById(R.id.pbLoad);
            mLoadLayout = (LinearLayout) view.findViewById(R.id.loadLayout);
        }
    }
}
