/*
 * Shows course comments in a RecyclerView: a header slot at position 0, one row per comment, then
 * a footer slot that reflects the load-more state. getItemViewType derives the slot type from the
 * position alone, so comment i sits at adapter position i + 1. AddHeaderItem replaces all
 * comments, AddFooterItem appends a page, and changeMoreStatus switches the footer between the
 * pull-up prompt, the loading text and hidden.
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.module_video.R;
import com.example.module_video.bean.CourseCommentBean;
import com.example.module_video.widget.MyRatingBar;

import java.util.List;

public class PlayVideoCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    List<CourseCommentBean> mDatas;
    LayoutInflater mInflater;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    private static final int TYPE_HEADER = 2;  //说明是带有Header的

    //上拉加载更多
    public static final int PULLUP_LOAD_MORE = 0;
    //正在加载中
    public static final int LOADING_MORE = 1;
    //没有加载更多 隐藏
    public static final int NO_LOAD_MORE = 2;

    //上拉加载更多状态-默认为隐藏
    private int mLoadMoreStatus = 2;
    /**
     * Optional header view; onCreateViewHolder wraps it as-is for the header slot.
     */
    private View mHeaderView;

    public PlayVideoCommentAdapter(Context context, List<CourseCommentBean> data) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ItemViewHolder(mHeaderView);
        }

        if (viewType == TYPE_ITEM) {
            View mView = mInflater.inflate(R.layout.item_commect, parent, false);
            return new ItemViewHolder(mView);
        }

        //进行判断显示类型，来创建返回不同的View
        if (viewType == TYPE_FOOTER) {
            View foot_view = mInflater.inflate(R.layout.load_more_footview_layout, parent, false);
            return new FooterViewHolder(foot_view);
        }
        return null;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // getItemCount always counts a header slot whether or not a view is set, so the slot at 0
        // changes rather than being inserted.
        notifyItemChanged(0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //这里加载数据的时候要注意，是从position-1开始，因为position==0已经被header占位了
        if (getItemViewType(position) == TYPE_ITEM) {
            if (holder instanceof ItemViewHolder) {
                // Comment rows start at adapter position 1, so position - 1 gives the list index.
                // For example, with 3 comments, positions 1 to 3 bind comments 0 to 2.
                if (mDatas.size() <= 0) {
                    return;
                }
                CourseCommentBean commentBean = mDatas.get(position - 1);

                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // A null entry leaves the row showing whatever its recycled holder displayed last.
                if (commentBean != null) {
                    itemViewHolder.comment_name.setText(commentBean.getUserName());
                    itemViewHolder.comment_content.setText(commentBean.getContent());
                    itemViewHolder.comment_date.setText(commentBean.getPostDate());
                    itemViewHolder.comment_RatingBar.setStar(commentBean.getScore());
                }
            } else {
                return;
            }
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        } else {
            if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // An unknown status matches no case and leaves the footer as it was.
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

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header and the last position is always the footer. With 3
        // comments the count is 5, so 1 to 3 are items and 4 is the footer. With no comments,
        // position 1 is the footer.
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    //清空原有数据并替换为新数据
    public void AddHeaderItem(List<CourseCommentBean> list) {
        // Clears and refills the list in place, so the list passed to the constructor is mutated
        // and must be modifiable.
        mDatas.clear();
        mDatas.addAll(0, list);
        notifyDataSetChanged();

    }

    public void AddFooterItem(List<CourseCommentBean> list) {
        // Appends after the existing comments; the footer moves down because it is always the last
        // slot.
        mDatas.addAll(mDatas.size(), list);
        notifyDataSetChanged();
    }

    //修改上拉刷新的状态
    public void changeMoreStatus(int status) {
        // Expects PULLUP_LOAD_MORE, LOADING_MORE or NO_LOAD_MORE, and redraws everything even
        // though only the footer depends on the status.
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The two extra slots are the header and the footer; the footer is counted even when
        // NO_LOAD_MORE hides its layout.
        return mDatas.size() + 2;//头+尾
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView comment_name;
        TextView comment_date;
        TextView comment_content;
        ImageView comment_image;

        MyRatingBar comment_RatingBar;

        public ItemViewHolder(View itemView) {
            super(itemView);

            // For the header view the comment fields stay null; onBindViewHolder returns at the
            // header slot before it touches them.
            if (itemView == mHeaderView) {
                return;
            }

            this.itemView = itemView;
            comment_name = (TextView) itemView.findViewById(R.id.comment_name);
            comment_date = (TextView) itemView.findViewById(R.id.comment_date);
            comment_content = (TextView) itemView.findViewById(R.id.comment_content);
            comment_image = (ImageView) itemView.findViewById(R.id.comment_image);
            comment_RatingBar = (MyRatingBar) itemView.findViewById(R.id.comment_RatingBar);

        }
    }

    //底部FootView布局
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView mTvLoadText;
        ProgressBar mPbLoad;
        LinearLayout mLoadLayout;

        public FooterViewHolder(View view) {
            super(view);
            mTvLoadText = (TextView) view.findViewById(R.id.tvLoadText);
            mPbLoad = (ProgressBar) view.findViewById(R.id.pbLoad);
            mLoadLayout = (LinearLayout) view.findViewById(R.id.loadLayout);
        }
    }
}
