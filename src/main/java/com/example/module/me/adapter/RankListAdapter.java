/*
 * Binds ranking rows, each with a place marker, a name and a score. The first three data positions
 * show the medal images one, two and three and hide the number text. Every later row hides the
 * image and shows its position plus one as text.
 */
package com.example.module.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.me.R;
import com.example.module.me.bean.RankListBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class RankListAdapter extends RecyclerArrayAdapter<RankListBean> {

    Context mContext;

    public RankListAdapter(Context context){
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent,int viewType) {

        return new InterviewListHolder(parent);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder,final int position,List<Object> payloads) {

        super.onBindViewHolder(holder, position, payloads);
    }

    private class InterviewListHolder extends BaseViewHolder<RankListBean> {
        ImageView rankItemPlaceIv;
        TextView rankItemPlaceTv;
        TextView rankItemNameTv;
        TextView rankItemScoreTv;

        public InterviewListHolder(ViewGroup parent) {
            super(parent,R.layout.item_rank_list);
            rankItemPlaceIv = $(R.id.rankItemPlaceIv);
            rankItemPlaceTv = $(R.id.rankItemPlaceTv);
            rankItemNameTv = $(R.id.rankItemNameTv);
            rankItemScoreTv = $(R.id.rankItemScoreTv);
        }

        @Override
        public void setData(RankListBean data) {
            // The place comes from the row's data position, not from any field of the bean, so
            // rows must arrive sorted best first for the places to match.
            super.setData(data);
            // Each branch sets the visibility of both views, so a recycled holder that last showed
            // a medal or a number is reset. For example, position 4 hides the image and shows 5.
            switch (getDataPosition()){
                case 0:
                   rankItemPlaceIv.setImageResource(R.mipmap.one);
                    rankItemPlaceIv.setVisibility(View.VISIBLE);
                    rankItemPlaceTv.setVisibility(View.GONE);
                    break;
                case  1:
                    rankItemPlaceIv.setImageResource(R.mipmap.two);
                    rankItemPlaceIv.setVisibility(View.VISIBLE);
                    rankItemPlaceTv.setVisibility(View.GONE);
                    break;
                case 2:
                    rankItemPlaceIv.setImageResource(R.mipmap.three);
                    rankItemPlaceIv.setVisibility(View.VISIBLE);
                    rankItemPlaceTv.setVisibility(View.GONE);
                    break;
                default:
                    rankItemPlaceIv.setVisibility(View.GONE);
                    rankItemPlaceTv.setVisibility(View.VISIBLE);
                    rankItemPlaceTv.setText((getDataPosition()+1)+"");
                    break;
            }
            rankItemNameTv.setText(data.getName());
            // Concatenating with an empty string turns the value into text before it is set.
            rankItemScoreTv.setText(data.getValue()+"");
        }
    }
}
