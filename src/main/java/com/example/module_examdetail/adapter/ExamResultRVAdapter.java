/*
 * Draws one numbered answer cell per Boolean in mDatas, where true marks a correct answer and
 * false a wrong one. Each bound cell picks one of four background and text-colour pairs from its
 * correctness and from whether it is currentItem. setCurrentItem moves the highlight and
 * AddHeaderItem swaps the data; both redraw every cell through notifyDataSetChanged. Taps are
 * reported as positions through ItemClickListener.
 */
package com.example.module_examdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.module_examdetail.R;

import java.util.ArrayList;
import java.util.List;

public class ExamResultRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The constructor replaces this with the caller's list, so later changes here, including
     * AddHeaderItem, act on that same list object.
     */
    private List<Boolean> mDatas = new ArrayList<>();
    public ItemClickListener itemClickListener;
    /**
     * The position drawn with the "select" backgrounds and white text; it starts at the first
     * cell.
     */
    private int currentItem =0;
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //FootView

    public ExamResultRVAdapter(Context context, List<Boolean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.item_exam_result_gridview, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.load_more_footview_layout, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // The value is unboxed by the if below, so a null entry would throw
            // NullPointerException.
            Boolean isCorrect = mDatas.get(position);

            // Cells are numbered from 1, so position 0 shows "1".
            itemHolder.examNumTv.setText((position + 1) + "");
            // A correct cell uses the true_* drawables and a wrong one the false_* drawables; both
            // use white text when highlighted, and otherwise exam_correct or colorPrimary.
            if (isCorrect) {
                if (currentItem == position) {
                    itemHolder.examNumTv.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.true_select));
                    itemHolder.examNumTv.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    itemHolder.examNumTv.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.true_normal));
                    itemHolder.examNumTv.setTextColor(context.getResources().getColor(R.color.exam_correct));
                }
            } else {
                if (currentItem == position) {
                    itemHolder.examNumTv.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.false_select));
                    itemHolder.examNumTv.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    itemHolder.examNumTv.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.false_normal));
                    itemHolder.examNumTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
            }

            // Each bind installs a new listener that captures this bind's position.
            // itemClickListener must be set before the first tap, because it is called without a
            // null check.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.setItemClick(position);
                }
            });
        }
    }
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

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private TextView examNumTv;

        public ItemViewHolder(View view) {
            super(view);
            this.itemView = view;
            examNumTv = (TextView) view.findViewById(R.id.examNumTv);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void setItemClick(int position);
    }


    /**
     * Rebinding the whole list clears the old highlight as well as drawing the new one.
     */
    public void setCurrentItem(int position) {
        currentItem = position;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        if (position==getItemCount())
            return TYPE_FOOTER;
        return TYPE_ITEM;
    }



    /**
     *  添加数据
     */
    public void AddHeaderItem(List<Boolean> list) {
        // Clearing first makes this a full replacement. Adding at index 0 of the now-empty list
        // keeps the order of the given list.
        mDatas.clear();
        mDatas.addAll(0,list);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
