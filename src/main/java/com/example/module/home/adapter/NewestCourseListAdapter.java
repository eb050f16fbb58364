/*
 * Shows courses as rows of a RecyclerArrayAdapter list on the item_home_hot_course_list layout,
 * each row filled with the course name, teacher, click count and cover image. Row taps pass the
 * row's CourseInfoBean to the listener set with setClickCourse, which is looked up when the tap
 * happens.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.home.R;
import com.example.module.home.data.bean.CourseInfoBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 最新课程
 */
public class NewestCourseListAdapter extends RecyclerArrayAdapter<CourseInfoBean> {
    Context mContext;

    public interface ClickCourseListener {
        void clickCoursePosition(CourseInfoBean info);
    }

    /**
     * Null until setClickCourse is called; row taps are ignored while it is null.
     */
    public ClickCourseListener courseListener;

    public NewestCourseListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    private class InterviewListHolder extends BaseViewHolder<CourseInfoBean> {

        /**
         * These field initializers run after super(...) returns, so each lookup happens once per
         * holder against the layout passed to the super constructor.
         */
        ImageView homeCourseIv = $(R.id.homeCourseIv);
        TextView homeCourseTitleTv = $(R.id.homeCourseTitleTv);
        TextView homeCourseTeacherTv = $(R.id.homeCourseTeacherTv);
        TextView homeCourseTimeTv = $(R.id.homeCourseTimeTv);
        TextView homeCourseCreditTv = $(R.id.homeCourseCreditTv);
        ImageView newestCourseIv;
        TextView newestCourseTitleTv;
        TextView newestCourseTeacherTv;

        public InterviewListHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_home_hot_course_list);
        }

        @Override
        public void setData(final CourseInfoBean data) {
            super.setData(data);
            homeCourseTitleTv.setText(data.getCourseName());
            homeCourseTeacherTv.setText("讲师：" + data.getTeacherName());
            // homeCourseTimeTv receives the click count under the 浏览量 label, not a time.
            homeCourseTimeTv.setText("浏览量：" + data.getClickCount());
            // Glide shows video_no_img while loading and when the load fails, and ties the request
            // to mContext.
            Glide.with(mContext).load(data.getCourseImg()).error(R.mipmap.video_no_img).placeholder(R.mipmap.video_no_img).into(homeCourseIv);
            // A new listener is set on every bind so a recycled row passes the course it now
            // shows, not the one it was first bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (courseListener != null) {
                        courseListener.clickCoursePosition(data);
                    }
                }
            });

        }
    }

    public void setClickCourse(ClickCourseListener courseListener) {
        this.courseListener = courseListener;
    }

    /**
     * Hands payloads straight to the parent class, so partial binding behaves as in
     * RecyclerArrayAdapter.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
}
