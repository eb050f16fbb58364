/*
 * Binds CourseInfoBean rows for a RecyclerArrayAdapter in one of two layouts, chosen by
 * courseLayoutType: 0 gives the linear row and any other value gives the table row. The two
 * holders fill the same fields the same way and differ only in the inflated layout. Tapping a row
 * routes through ARouter to the video screen with the course id. The layout type is read only when
 * holders are created, so it should be set before the list is populated.
 */
package com.example.module.courses.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.courses.R;
import com.example.module.courses.data.bean.CourseInfoBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class CourseListAdapter extends RecyclerArrayAdapter<CourseInfoBean> {
    Context  mContext;
    /**
     * A value of 0 selects the linear layout and any other value selects the table layout. The
     * constructor sets it to 0.
     */
    int courseLayoutType;

    public int getCourseLayoutType() {
        return courseLayoutType;
    }

    /**
     * Holders that already exist are not rebuilt here, so only holders created after this call use
     * the new type.
     */
    public void setCourseLayoutType(int courseLayoutType) {
        this.courseLayoutType = courseLayoutType;
    }

    public CourseListAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.courseLayoutType = 0;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        if (this.courseLayoutType == 0) {
            return new CourseListHolderLinear(parent);
        } else {
            return new CourseListHolderTable(parent);
        }

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {

        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * The field initializers run after super(parent, layout) has inflated item_course_list_table,
     * so these id lookups resolve against that layout.
     */
    private class CourseListHolderTable extends BaseViewHolder<CourseInfoBean> {
        private ImageView courseIv = (ImageView) $(R.id.courseIv);
        private TextView courseTitleTv = (TextView) $(R.id.courseTitleTv);
        private TextView courseTeacherTv = (TextView) $(R.id.courseTeacherTv);
        private TextView courseTimeTv = (TextView) $(R.id.courseTimeTv);
        private TextView courseCreateDateTv = (TextView) $(R.id.courseCreateDateTv);
        private TextView courseCreditTv = (TextView) $(R.id.courseCreditTv);


        public CourseListHolderTable(ViewGroup parent) {
            super(parent, R.layout.item_course_list_table);
        }

        @Override
        public void setData(CourseInfoBean courseInfoBean) {
            super.setData(courseInfoBean);

            Glide.with(mContext)
                    .load(courseInfoBean.getCourseImg())
                    .error(R.mipmap.video_no_img)
                    .placeholder(R.mipmap.video_no_img)
                    .into(courseIv);
            courseTitleTv.setText(courseInfoBean.getCourseName());
            courseTeacherTv.setText("讲师:" + courseInfoBean.getTeacherName());
            courseTimeTv.setText("时长:" + courseInfoBean.getDuration() + "分钟");
            // Shows the first ten characters of the creation date, e.g. "yyyy-MM-dd" from
            // "yyyy-MM-dd HH:mm:ss". A shorter string throws.
            courseCreateDateTv.setText(courseInfoBean.getCreateDate().substring(0, 10));
            // "3" shows as "3.0学分", while a value that already contains a decimal point is shown
            // as it is.
            if (courseInfoBean.getCredit().contains(".")) {
                courseCreditTv.setText(courseInfoBean.getCredit() + "学分");
            } else {
                courseCreditTv.setText(courseInfoBean.getCredit() + ".0学分");
            }


            // A new listener replaces the old one on each bind, so the course id matches the row
            // being shown.
            itemView.setOnClickListener(v -> {
                ARouter.getInstance()
                        .build("/video/PlayVideoActivity")
                        .withCharSequence("COURSE_ID", courseInfoBean.getCourseId())
                        .navigation();

            });


        }
    }

    /**
     * Binds exactly as the table holder does, but the lookups resolve against
     * item_course_list_linear.
     */
    private class CourseListHolderLinear extends BaseViewHolder<CourseInfoBean> {
        private ImageView courseIv = (ImageView) $(R.id.courseIv);
        private TextView courseTitleTv = (TextView) $(R.id.courseTitleTv);
        private TextView courseTeacherTv = (TextView) $(R.id.courseTeacherTv);
        private TextView courseTimeTv = (TextView) $(R.id.courseTimeTv);
        private TextView courseCreateDateTv = (TextView) $(R.id.courseCreateDateTv);
        private TextView courseCreditTv = (TextView) $(R.id.courseCreditTv);


        public CourseListHolderLinear(ViewGroup parent) {
            super(parent, R.layout.item_course_list_linear);
        }

        @Override
        public void setData(CourseInfoBean courseInfoBean) {
            super.setData(courseInfoBean);

            Glide.with(mContext)
                    .load(courseInfoBean.getCourseImg())
                    .error(R.mipmap.video_no_img)
                    .placeholder(R.mipmap.video_no_img)
                    .into(courseIv);
            courseTitleTv.setText(courseInfoBean.getCourseName());
            courseTeacherTv.setText("讲师:" + courseInfoBean.getTeacherName());
            courseTimeTv.setText("时长:" + courseInfoBean.getDuration() + "分钟");
            courseCreateDateTv.setText(courseInfoBean.getCreateDate().substring(0, 10));
            if (courseInfoBean.getCredit().contains(".")) {
                courseCreditTv.setText(courseInfoBean.getCredit() + "学分");
            } else {
                courseCreditTv.setText(courseInfoBean.getCredit() + ".0学分");
            }


            // Rebinding a recycled holder replaces the listener, which keeps the routed course id
            // in step with the row.
            itemView.setOnClickListener(v -> {
                ARouter.getInstance()
                        .build("/video/PlayVideoActivity")
                        .withCharSequence("COURSE_ID", courseInfoBean.getCourseId())
                        .navigation();

            });


        }
    }
}
