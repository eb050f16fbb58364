/*
 * Shows CourseInfoBean rows in a linear course layout, followed by one footer row whose text and
 * visibility follow a load-more state. Callers replace the list with AddHeaderItem, append to it
 * with AddFooterItem, empty it with clearItems and move the footer with changeMoreStatus; each
 * call redraws the whole list. Each row shows the cover, title, teacher, duration, creation date
 * and credit, and a tap routes through ARouter to the video screen with the course id. A payload
 * overload of onBindViewHolder sends payload-free rebinds to the full bind.
 */
package com.example.module.courses.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.courses.R;
import com.example.module.courses.data.bean.CourseBean;
import com.example.module.courses.data.bean.CourseInfoBean;
import com.example.module.courses.presenter.CoursePresenter;

import java.util.ArrayList;
import java.util.List;

public class CourseFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    LayoutInflater mInflater;
    /**
     * getItemViewType returns TYPE_FOOTER only for the last position and TYPE_ITEM for every other
     * position.
     */
    private static final int TYPE_ITEM   = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    /**
     * These load-more states are passed to changeMoreStatus and read by the footer branch of
     * onBindViewHolder.
     */
    public static final int PULLUP_LOAD_MORE = 0;//上拉加载更多
    public static final int LOADING_MORE = 1;//正在加载中
    public static final int NO_LOAD_MORE = 2;//没有加载更多 隐藏

    public String clickId="";
    public int clickposition;
    /**
     * Positions 0 to size-1 are items, and position size is the footer.
     */
    List<CourseInfoBean> mDatas;
    CoursePresenter coursePresenter;

    //当前加载状态，默认为加载完成
    private int mLoadMoreStatus=NO_LOAD_MORE;

    /**
     * Starts with an empty list, so only the hidden footer exists until data arrives.
     */
    public CourseFragmentAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<>();

    }
    public void setCoursePresenter(CoursePresenter coursePresenter) {
        this.coursePresenter = coursePresenter;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view type picks between the course row layout and the shared footer layout.
        if (viewType == TYPE_ITEM) {
            //第一类Item处理逻辑
            View view = mInflater.inflate(R.layout.item_course_list_linear, parent, false);
            return new ItemViewHolder(view);
        }else if(viewType==TYPE_FOOTER){
            View view = mInflater.inflate(R.layout.load_more_footview_layout, parent, false);
            return new FooterViewHolder(view);
        }
        return  null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list falls back to the full bind. Otherwise the first payload must be a
        // CourseBean and the holder an ItemViewHolder, or the casts throw, and this branch changes
        // no view.
        if (payloads != null && payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else {
            CourseBean info  = (CourseBean) payloads.get(0);
            ItemViewHolder itemViewHolder= (ItemViewHolder) holder;
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder= (ItemViewHolder) holder;
            // Item holders are only bound at positions below mDatas.size(), so this index is
            // valid.
            final   CourseInfoBean  courseInfo= mDatas.get(position);
            //更新数据
            Glide.with(mContext)
                    .load(courseInfo.getCourseImg())
                    .error(R.mipmap.video_no_img)
                    .placeholder(R.mipmap.video_no_img)
                    .into(itemViewHolder.courseIv);
            itemViewHolder.courseTitleTv.setText(courseInfo.getCourseName());
            // The teacher and duration values are shown with their label prefixes. The duration
            // gets the minutes unit.
            itemViewHolder.courseTeacherTv.setText("讲师："+courseInfo.getTeacherName());
            itemViewHolder.courseTimeTv.setText("时长："+courseInfo.getDuration()+"分钟");
            // Keeps the first ten characters, so a value shaped like "yyyy-MM-dd HH:mm:ss" shows
            // as "yyyy-MM-dd". A shorter string throws StringIndexOutOfBoundsException.
            itemViewHolder.courseCreateDateTv.setText(courseInfo.getCreateDate().substring(0,10));
            // A credit without a decimal point gets ".0" added, so "2" shows as "2.0学分" while
            // "1.5" shows as "1.5学分".
            if(courseInfo.getCredit().contains(".")){
                itemViewHolder.courseCreditTv.setText(courseInfo.getCredit()+"学分");
            }else {
                itemViewHolder.courseCreditTv.setText(courseInfo.getCredit()+".0学分");
            }
            // The listener is replaced on each bind, so the captured courseInfo is the course of
            // the current row.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/video/PlayVideoActivity")
                            .withCharSequence("COURSE_ID",  courseInfo.getCourseId())
                            .navigation();

                }
            });
        }else if(holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder= (FooterViewHolder) holder;
            // PULLUP_LOAD_MORE and LOADING_MORE show the footer with their own text. NO_LOAD_MORE
            // sets it to GONE.
            switch (mLoadMoreStatus){
                case PULLUP_LOAD_MORE:
                    footerViewHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.mTvLoadText.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footerViewHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.mTvLoadText.setText("正加载更多...");
                    break;
                case NO_LOAD_MORE:
                    //隐藏加载更多
                    footerViewHolder.mLoadLayout.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * Leaves only the footer, with whatever load-more state was last set.
     */
    public void clearItems(){
        this.mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty list still reports one item.
        return  mDatas.size()+1;
    }

    /**
     * For example, with 5 courses the count is 6, so only position 5 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        //判断index位置是否是最后一个item
        if(position + 1 == getItemCount()){
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    //添加数据
    public void AddHeaderItem(List<CourseInfoBean> items) {
        // Clearing first turns this into a replacement for a first page or a refresh.
        mDatas.clear();
        mDatas.addAll(0, items);
        notifyDataSetChanged();
    }

    //添加数据
    public void AddFooterItem(List<CourseInfoBean> items) {
        // Appends after the existing rows. The footer stays last because its position is the list
        // size.
        mDatas.addAll(mDatas.size(), items);
        notifyDataSetChanged();
    }

    //改变加载更多的状态
    public void changeMoreStatus(int status) {
        // Redraws every row, not only the footer.
        mLoadMoreStatus=status;
        notifyDataSetChanged();
    }



    /**
     * Caches the row's child views once when the row is inflated.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        private ImageView courseIv;
        private TextView courseTitleTv ;
        private TextView courseTeacherTv ;
        private TextView courseTimeTv ;
        private TextView courseCreateDateTv ;
        private TextView courseCreditTv ;
        View itemView;
        public ItemViewHolder(View view) {
            super(view);
            itemView=view;
            courseIv = (ImageView) itemView.findViewById(R.id.courseIv);
            courseTitleTv = (TextView) itemView.findViewById(R.id.courseTitleTv);
            courseTeacherTv = (TextView) itemView.findViewById(R.id.courseTeacherTv);
            courseTimeTv = (TextView) itemView.findViewById(R.id.courseTimeTv);
            courseCreateDateTv = (TextView) itemView.findViewById(R.id.courseCreateDateTv);
            courseCreditTv = (TextView) itemView.findViewById(R.id.courseCreditTv);
        }
    }

    /**
     * Holds the footer views whose visibility the bind step switches.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder{
        TextView mTvLoadText;
        ProgressBar mPbLoad;
        LinearLayout mLoadLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mTvLoadText=(TextView) itemView.findViewById(R.id.tvLoadText);
            mPbLoad=(ProgressBar) itemView.findViewById(R.id.pbLoad);
            mLoadLayout= (LinearLayout) itemView.findViewById(R.id.loadLayout);
        }
    }
}
