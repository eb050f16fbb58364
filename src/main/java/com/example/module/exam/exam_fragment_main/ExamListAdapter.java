/*
 * Binds each ExamInfoBean to an item_exam_list row that shows the title, a status badge, the date
 * range and the participant count. Tapping a row opens ExamInfoActivity with the bean. It relies
 * on the EasyRecyclerView adapter and holder base classes for list bookkeeping and view lookup.
 */
package com.example.module.exam.exam_fragment_main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.TimeUtil;
import com.example.module.exam.R;
import com.example.module.exam.activity.ExamInfoActivity;
import com.example.module.exam.data.bean.ExamInfoBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * adapter
 */

public class ExamListAdapter extends RecyclerArrayAdapter<ExamInfoBean> {
    Context mContext;

    public ExamListAdapter(Context context) {
        super(context);
        mContext=context;
    }

    /**
     * Every view type gets the same CourseListHolder row.
     */
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseListHolder(parent);
    }

    /**
     * Only defers to the parent implementation. Payloads get no special handling here.
     */
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class CourseListHolder extends BaseViewHolder<ExamInfoBean> {
        private TextView examNameTv,examStatusTv,examTimeTv,examJoinNumTv;

        public CourseListHolder(ViewGroup parent) {
            super(parent, R.layout.item_exam_list);
        }

        @Override
        public void setData(final ExamInfoBean data) {
            super.setData(data);
            // The four TextViews are looked up with $ on every bind rather than once in the
            // constructor.
            examNameTv= $(R.id.examNameTv);
            examStatusTv= $(R.id.examStatusTv);
            examTimeTv= $(R.id.examTimeTv);
            examJoinNumTv= $(R.id.examJoinNumTv);
            examNameTv.setText(data.getExamTitle());

            // The result picks the badge: -1 means not started, -2 closed and 1 in progress. The
            // first two share exam_status_frame. Any other value leaves the text and background
            // from whichever exam this reused row showed before.
            int res = TimeUtil.compareExamTime(data.getStartTime(), data.getEndTime());
            if(res==-1){
                examStatusTv.setText("未开始");
                examStatusTv.setBackground(mContext.getResources().getDrawable(R.drawable.exam_status_frame));
            }else if(res==-2){
                examStatusTv.setText("已截止");
                examStatusTv.setBackground(mContext.getResources().getDrawable(R.drawable.exam_status_frame));
            }else if(res==1){
                examStatusTv.setText("进行中");
                examStatusTv.setBackground(mContext.getResources().getDrawable(R.drawable.exam_status_ing));
            }
            // Keeps only the first ten characters of each time. A null time, or one shorter than
            // ten characters, throws here.
            examTimeTv.setText(data.getStartTime().substring(0,10)+"~"+data.getEndTime().substring(0,10)+"截止");
            examJoinNumTv.setText(data.getUserCount()+"人参与");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ExamInfoActivity.class);
                    // Passes the whole bean under EXAM_INFO, which requires ExamInfoBean to stay
                    // Serializable.
                    intent.putExtra("EXAM_INFO",data);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
