/*
 * Shows a list of ranking entries as rows in a RecyclerView. Each row is built by
 * OnCreateViewHolder and filled in the holder's setData. The holder marks the first three list
 * positions with medal images and shows a 1-based number for every later row. It colours only the
 * top row's name and score red. It loads the avatar with Glide from a fixed server prefix plus the
 * entry's avatar path. The place shown comes from the row's position in the list, not from the
 * entry's Rank field, so entries must be added in ranking order.
 */
package com.example.module_examdetail.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.widget.CircleImageView;
import com.example.module_examdetail.R;
import com.example.module_examdetail.bean.ExamRankListBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 功能：排行榜Adapter
 */
public class RankListAdapter extends RecyclerArrayAdapter<ExamRankListBean> {
    /**
     * Kept for resource lookups and Glide loads in the holder, which reads it as a field of the
     * enclosing adapter.
     */
    Context mContext;

    public RankListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);


    }

    private class InterviewListHolder extends BaseViewHolder<ExamRankListBean> {
        /**
         * These initializers run after super(parent, layout) returns, so the row layout is already
         * inflated when $ looks up each view.
         */
        ImageView rankPlaceIv = $(R.id.rankPlaceIv);
        TextView rankPlaceTv = $(R.id.rankPlaceTv);
        CircleImageView rankUserHeadIv = $(R.id.rankUserHeadIv);
        TextView rankUserNameTv = $(R.id.rankUserNameTv);
        TextView rankUserGroupTv = $(R.id.rankUserGroupTv);
        TextView rankScoreTv = $(R.id.rankScoreTv);
        /**
         * Captured from the layout before any recolouring. setData restores these colours first,
         * so a recycled holder that once showed position 0 in red does not keep red at another
         * position.
         */
        ColorStateList nameColors = rankUserNameTv.getTextColors();
        ColorStateList scoreColors = rankScoreTv.getTextColors();

        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_exam_rank_list);

        }

        @Override
        public void setData(ExamRankListBean examResultMessage) {
            super.setData(examResultMessage);
            rankUserNameTv.setTextColor(nameColors);
            rankScoreTv.setTextColor(scoreColors);
            // Example: data position 0 gets red text and the first medal, and positions 1 and 2
            // get their medals with the default colours. Position 3 hides the image and shows "4",
            // because getDataPosition() + 1 is added as an int before it is joined with "".
            switch (getDataPosition()) {
                case 0:
                    rankUserNameTv.setTextColor(mContext.getResources().getColor(R.color.exam_red));
                    rankScoreTv.setTextColor(mContext.getResources().getColor(R.color.exam_red));
                    rankPlaceIv.setImageResource(R.mipmap.rank_one);
                    rankPlaceIv.setVisibility(View.VISIBLE);
                    rankPlaceTv.setVisibility(View.GONE);
                    break;
                case 1:
                    rankPlaceIv.setImageResource(R.mipmap.rank_two);
                    rankPlaceIv.setVisibility(View.VISIBLE);
                    rankPlaceTv.setVisibility(View.GONE);
                    break;
                case 2:
                    rankPlaceIv.setImageResource(R.mipmap.rank_three);
                    rankPlaceIv.setVisibility(View.VISIBLE);
                    rankPlaceTv.setVisibility(View.GONE);
                    break;
                default:
                    // INVISIBLE keeps the image's space in the layout, while the medal cases use
                    // GONE, which removes the number's space.
                    rankPlaceIv.setVisibility(View.INVISIBLE);
                    rankPlaceTv.setVisibility(View.VISIBLE);
                    rankPlaceTv.setText(getDataPosition() + 1 + "");
                    break;
            }

            // The same avatar drawable shows while loading and when the load fails. RESULT stores
            // the decoded, transformed image on disk rather than the downloaded source.
            Glide.with(mContext)
                    .load("https://www.exam-server.example/" + examResultMessage.getAvatar())
                    .error(R.drawable.avatar)//异常加载占位图
                    .placeholder(R.drawable.avatar)//默认加载占位图
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(rankUserHeadIv);


            rankUserNameTv.setText(examResultMessage.getUserName());
            rankUserGroupTv.setText(examResultMessage.getGroupName());
            rankScoreTv.setText(examResultMessage.getExamScore());

        }

    }

}
