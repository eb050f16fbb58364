/*
 * Feeds a RecyclerView with article rows followed by one load-more footer row. Callers fill mDatas
 * through AddHeaderItem, which replaces the list, AddFooterItem, which appends, or clearItems.
 * They set the footer state with changeMoreStatus, and each of these calls notifyDataSetChanged so
 * the whole list is rebound. getItemCount adds one slot for the footer, and getItemViewType maps
 * that last slot to TYPE_FOOTER, which drives both onCreateViewHolder and onBindViewHolder.
 * Tapping an article row opens WebActivity with the article's content string as its URL extra.
 */
package com.example.module_article.adapter;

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
import com.example.module_article.R;
import com.example.module_article.bean.ArticleInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ArticleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    LayoutInflater mInflater;
    /**
     * Holds the articles only, with no entry for the footer, so for every position below
     * mDatas.size() the adapter position equals the list index.
     */
    List<ArticleInfo> mDatas;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Footer state, one of the three constants below. It starts at PULLUP_LOAD_MORE (0) and is
     * read only when the footer is bound.
     */
    private int mLoadMoreStatus = 0;

    public final static int PULLUP_LOAD_MORE = 0;//正在上拉加载更多
    public final static int LOADING_MORE = 1;//正在加载更多
    public final static int NO_LOAD_MORE = 2;//没有更多加载

    public ArticleItemAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<ArticleInfo>();
    }

    /**
     * Parses text in the pattern yyyy-MM-dd HH:mm:ss with a new formatter on each call. Text in
     * any other shape throws ParseException to the caller.
     */
    Date getDateWithDateString(String strTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = format.parse(strTime);
        return d;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only the two constants reach here.
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.layout_article_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = mInflater.inflate(R.layout.load_more_footview_layout, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // position is a valid index here because item holders are bound only for positions
            // below mDatas.size(); the last position is the footer.
            final ArticleInfo articleInfo = mDatas.get(position);
            itemHolder.infoNameTv.setText(articleInfo.getArticleTitle());
            // ClickCount is a String, so this uses the text overload of setText rather than the
            // resource-id overload.
            itemHolder.articleInfoClickCountTv.setText(articleInfo.getClickCount());

            // The output pattern keeps only the day: a value parsed from yyyy-MM-dd HH:mm:ss is
            // shown as yyyy.MM.dd, and the time is dropped.
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy.MM.dd");

            try {
                Date date = getDateWithDateString(articleInfo.getArticleCreateDate());
                itemHolder.infoTimeTv.setText(dateFormat1.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A new listener is set on every bind and captures this row's articleInfo, so a
            // recycled view opens the article it now shows.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("URL", articleInfo.getArticleContent());
                    intent.putExtra("ClickCount", (articleInfo.getClickCount()) + "");
                    intent.putExtra("Title", "文章详情");
                    // NEW_TASK lets startActivity work when mContext is not an Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // A status outside the three constants leaves the footer as it was last bound.
            switch (mLoadMoreStatus) {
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
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * 添加文章数据(头部)
     *
     * @param articles
     */
    public void AddHeaderItem(List<ArticleInfo> articles) {
        // Clearing first means this replaces the list rather than prepending to it.
        mDatas.clear();
        mDatas.addAll(0, articles);
        notifyDataSetChanged();
    }

    public void clearItems() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加文章数据（底部）
     *
     * @param articles
     */
    public void AddFooterItem(List<ArticleInfo> articles) {
        // Inserting at mDatas.size() appends after the current articles and keeps their positions.
        mDatas.addAll(mDatas.size(), articles);
        notifyDataSetChanged();
    }

    /**
     * Pass one of PULLUP_LOAD_MORE, LOADING_MORE or NO_LOAD_MORE. The full refresh rebinds the
     * footer with the new text or hides it.
     */
    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one for the footer row, so the footer is shown even when mDatas is empty.
        return mDatas.size() + 1;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView infoNameTv, infoTimeTv, articleInfoClickCountTv;
        /**
         * Holds the same view as the base class itemView, which it hides by name.
         */
        View itemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            infoNameTv = (TextView) itemView.findViewById(R.id.articleInfoNameTv);
            infoTimeTv = (TextView) itemView.findViewById(R.id.articleInfoTimeTv);
            articleInfoClickCountTv = (TextView) itemView.findViewById(R.id.articleInfoClickCountTv);
        }
    }

    /**
     * 列表底部的加载更多view
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView mTvLoadText;
        ProgressBar mPbLoad;
        /**
         * Hidden for NO_LOAD_MORE and shown for the other two states.
         */
        LinearLayout mLoadLayout;

        public FooterViewHolder(View footerView) {
            super(footerView);
            mTvLoadText = (TextView) footerView.findViewById(R.id.tvLoadText);
            mPbLoad = (ProgressBar) footerView.findViewById(R.id.pbLoad);
            mLoadLayout = (LinearLayout) footerView.findViewById(R.id.loadLayout);
        }
    }
}
