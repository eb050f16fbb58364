/*
 * Fills the result grid with one numbered cell per question, using each Boolean to choose correct
 * or wrong styling. A single cell, chosen by setCurrentItem, switches to a selected variant, but
 * only while needChange is true. setCurrentItem redraws the grid at once, while setNeedChange only
 * stores the flag.
 */
package com.example.module_examdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.module_examdetail.R;

import java.util.List;

public class ExamResultGVAdapter extends BaseAdapter {


    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * One entry per question, in display order, where true means the question was answered
     * correctly.
     */
    private List<Boolean> list;
    private TextView examNumTv;

    /**
     * The highlight takes effect only together with needChange, so no cell is highlighted until
     * that flag is set to true.
     */
    private int currentItem = 0;
    private boolean needChange = false;

    public ExamResultGVAdapter(Context mContext, List<Boolean> list) {
        this.mContext = mContext;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * This does not redraw the grid. The new flag shows after the next notifyDataSetChanged, such
     * as the one setCurrentItem makes.
     */
    public void setNeedChange(boolean needChange) {
        this.needChange = needChange;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, and convertView is ignored.
        View view = layoutInflater.inflate(R.layout.item_exam_result_gridview, null);
        examNumTv = (TextView) view.findViewById(R.id.examNumTv);
        // Cells are numbered from 1, so position 0 shows "1".
        examNumTv.setText("" + (position + 1));

        if (list.get(position)) {
            //正确
            if (currentItem == position && needChange) {
                examNumTv.setBackground(mContext.getResources().getDrawable(R.mipmap.true_select));
                examNumTv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                examNumTv.setBackground(mContext.getResources().getDrawable(R.mipmap.true_normal));
                examNumTv.setTextColor(mContext.getResources().getColor(R.color.exam_correct));
            }

        } else {
            //错误
            if (currentItem == position && needChange) {
                examNumTv.setBackground(mContext.getResources().getDrawable(R.mipmap.false_select));
                examNumTv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                examNumTv.setBackground(mContext.getResources().getDrawable(R.mipmap.false_normal));
                examNumTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            }

        }

        return view;
    }

    /**
     * Stores the highlighted position and refreshes every cell, so the previous highlight is
     * cleared in the same pass.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        notifyDataSetChanged();
    }
}
