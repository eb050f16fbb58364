/*
 * Lists course channels in a RecyclerView, with one tab_course_item row per channel bean showing
 * the channel name. The list starts empty, and setDatas swaps in a new list and refreshes. The row
 * at position 0 is drawn as selected, with a visible indicator and white text. A click on any row
 * reports its position to the listener set through setOnCourseChannelClickListener, if one is set.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.home.R;
import com.example.module.home.data.bean.CourseChannelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程频道列表
 *
 */

public class CourseTabChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    LayoutInflater mInflater;
    List<CourseChannelBean> mDatas;
    public OnCourseChannelListener onCourseChannelListener;

    public void setOnCourseChannelClickListener(OnCourseChannelListener onCourseChannelListener){
        this.onCourseChannelListener = onCourseChannelListener;
    }

    public CourseTabChannelAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Starting with an empty list makes getItemCount return 0 until setDatas is called.
        mDatas = new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView and leaves attaching it to the RecyclerView.
        View v = mInflater.inflate(R.layout.tab_course_item,parent,false);
        return new ItemViewHolder(v);
    }

    public void setDatas(List<CourseChannelBean> mDatas) {
        // Stores the caller's list itself, so later outside changes to that list show after the
        // next refresh.
        this.mDatas=mDatas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CourseChannelBean channelBean = mDatas.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder)holder;

        itemHolder.tabCourseNameTv.setText(channelBean.getChannelName());

        // Only position 0 gets the indicator and white text. Other rows restore the text color
        // from the layout, so a recycled row does not keep the white color.
        if (position == 0){
            itemHolder.tabCourseName_view.setVisibility(View.VISIBLE);
            itemHolder.tabCourseNameTv.setTextColor(Color.parseColor("#ffffff"));
        }else{
            itemHolder.tabCourseName_view.setVisibility(View.GONE);
            itemHolder.tabCourseNameTv.setTextColor(itemHolder.defaultTextColors);
        }

        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCourseChannelListener!=null){
                    // Reports the position captured when the row was bound. The null check lets
                    // rows be clicked before any listener is registered.
                    onCourseChannelListener.onClickCourseChannel(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        TextView tabCourseNameTv;
        View tabCourseName_view;
        ColorStateList defaultTextColors;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tabCourseNameTv = itemView.findViewById(R.id.tabCourseNameTv);
            // Read in the constructor before any bind changes the color, so it holds the layout's
            // original colors for restoring rows other than position 0.
            defaultTextColors = tabCourseNameTv.getTextColors();
            tabCourseName_view = itemView.findViewById(R.id.tabCourseName_view);
        }
    }

    public interface OnCourseChannelListener{
        /**
         * position is the adapter index of the clicked row, so mDatas.get(position) is the chosen
         * channel.
         */
        void onClickCourseChannel(int position);
    }
}
