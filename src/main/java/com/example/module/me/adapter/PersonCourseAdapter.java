/*
 * Shows a list of courses, each row with a cover image and a name, and opens the video player for
 * a course when its row is tapped. AddHeaderItem replaces the held list and redraws it.
 * onCreateViewHolder inflates the single row layout, and onBindViewHolder fills it from the bean
 * at that position.
 */
package com.example.module.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.me.R;
import com.example.module.me.bean.CourseInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首部类型的RecyclerViewAdapter
 */
public class PersonCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    LayoutInflater mInflater;
    /**
     * Backing list read by getItemCount and onBindViewHolder; AddHeaderItem is the only method
     * that changes it.
     */
    List<CourseInfoBean> mDatas;
    public PersonCourseAdapter(Context context){
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<>();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView personCoursePicIv;
        TextView personCourseNameIv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            personCoursePicIv = (ImageView)itemView.findViewById(R.id.personCoursePicIv);
            personCourseNameIv = (TextView) itemView.findViewById(R.id.personCourseNameIv);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  mInflater.inflate(R.layout.item_person_course, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ItemViewHolder  itemViewHolder = (ItemViewHolder)holder;
        final CourseInfoBean courseInfoBean = mDatas.get(position);
        // Glide shows the video_no_img placeholder until the course image has loaded.
        Glide.with(mContext).load(courseInfoBean.getCourseImg()).placeholder(R.mipmap.video_no_img).into(itemViewHolder.personCoursePicIv);
        itemViewHolder.personCourseNameIv.setText(courseInfoBean.getCourseName());
        // The listener captures this row's bean, so a tap sends that course's id as COURSE_ID to
        // the player route.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 课程id  courseid
                ARouter.getInstance().build("/video/PlayVideoActivity")
                        .withCharSequence("COURSE_ID", courseInfoBean.getCourseId())
                        .navigation();
            }
        });
    }

    public void AddHeaderItem( List<CourseInfoBean> itemInfoBeanList) {

        //添加到顶部数据
        mDatas.clear();
        // Because the list was just cleared, inserting at index 0 amounts to a plain replace;
        // notifyDataSetChanged then rebinds every row.
        mDatas.addAll(0, itemInfoBeanList);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }



}
