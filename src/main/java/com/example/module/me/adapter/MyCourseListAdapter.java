/*
 * Shows the user's courses with cover, name, teacher, duration, creation date and credit. Tapping
 * a row opens the video player route for that course. All binding happens in the holder's setData,
 * and the adapter adds nothing beyond creating holders.
 */
package com.example.module.me.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.me.R;
import com.example.module.me.bean.CourseInfoBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class MyCourseListAdapter extends RecyclerArrayAdapter<CourseInfoBean> {
    Context mContext;
    public MyCourseListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Only delegates to the base adapter and adds no payload handling.
        super.onBindViewHolder(holder, position, payloads);
    }

    private class CourseListHolder extends BaseViewHolder<CourseInfoBean> {
        private ImageView courseIv;
        private TextView courseTitleTv;
        private TextView courseTeacherTv;
        private TextView courseTimeTv;
        private TextView courseCreateDateTv;
        private TextView courseCreditTv;

        public CourseListHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_my_course_list);
            courseIv = $(R.id.courseIv);
            courseTitleTv = $(R.id.courseTitleTv);
            courseTeacherTv = $(R.id.courseTeacherTv);
            courseTimeTv = $(R.id.courseTimeTv);
            courseCreateDateTv = $(R.id.courseCreateDateTv);
            courseCreditTv = $(R.id.courseCreditTv);
        }

        @Override
        public void setData(CourseInfoBean data) {
            super.setData(data);
            // The same fallback image serves as both the loading placeholder and the error image,
            // so a bad cover URL still shows a picture.
            Glide.with(mContext).load(data.getCourseImg()).
                    error(R.mipmap.video_no_img)
                    .placeholder(R.mipmap.video_no_img)
                    .into(courseIv);
            courseTitleTv.setText(data.getCourseName());
            courseTeacherTv.setText("讲师：" + data.getTeacherName());
            // The duration value is printed as given, followed by the minutes suffix, with no unit
            // conversion.
            courseTimeTv.setText("时长：" + data.getDuration() + "分钟");
            courseCreateDateTv.setText(data.getCreateDate());
            // Credit gets a decimal place only by text: "2" becomes "2.0" plus the credit suffix,
            // while "1.5" is shown unchanged. getCredit must not return null, or contains throws.
            if (data.getCredit().contains(".")) {
                courseCreditTv.setText(data.getCredit() + "学分");
            } else {
                courseCreditTv.setText(data.getCredit() + ".0学分");
            }
            // Navigation uses the course id from the bound bean, not the row position, so the
            // target stays correct after the list changes.
            itemView.setOnClickListener(view -> {
                ARouter.getInstance().build("/video/PlayVideoActivity").withCharSequence("COURSE_ID", data.getCourseId()).navigation();
            });
        }
    }
}
