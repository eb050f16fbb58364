/*
 * Shows course history rows, each with a cover image and a course name. When a row is tapped, it
 * hands that course's bean to an optional ClickCourseListener instead of navigating itself.
 */
package com.example.module.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.me.R;
import com.example.module.me.bean.CourseInfoBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class HistoryCourseListAdapter extends RecyclerArrayAdapter<CourseInfoBean> {
    Context mContext;
    /**
     * Null until setClickCourse is called, and row taps are ignored while it is null.
     */
    public ClickCourseListener courseListener;

    public HistoryCourseListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new InterviewListHolder(parent);
    }
    public void setClickCourse(ClickCourseListener courseListener) {
        this.courseListener=courseListener;
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {

        // Only delegates to the base adapter and adds no payload handling.
        super.onBindViewHolder(holder, position, payloads);
    }
    public interface ClickCourseListener{
        public void clickCoursePosition(CourseInfoBean infoBean);
    }

    private class InterviewListHolder extends BaseViewHolder<CourseInfoBean> {
        ImageView historyCourseIv;
        TextView historyCourseTitleTv;
        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_me_history_course_list);
            historyCourseIv=$(R.id.historyCourseIv);
            historyCourseTitleTv=$(R.id.historyCourseTitleTv);
        }

        @Override
        public void setData(CourseInfoBean data) {
            super.setData(data);
            historyCourseTitleTv.setText(data.getCourseName());
            // The same fallback image is used as the placeholder while loading and as the error
            // image. A missing or failing cover URL therefore shows it instead of a blank view.
            Glide.with(mContext).load(data.getCourseImg()).
                    error(R.mipmap.video_no_img)
                    .placeholder(R.mipmap.video_no_img)
                    .into(historyCourseIv);
            // The listener is replaced on every bind, so a recycled row always passes the bean it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (courseListener!=null){
                        courseListener.clickCoursePosition(data);
                    }
                }
            });
        }
    }
}
