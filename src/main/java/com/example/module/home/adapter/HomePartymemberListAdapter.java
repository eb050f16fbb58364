/*
 * Shows articles as rows of a RecyclerArrayAdapter list. OnCreateViewHolder makes a holder per row
 * on the item_home_party_member_list layout, and setData fills it with the title, the creation
 * date, the click count and a cover image. The date goes through stringToDate, which rewrites
 * "yyyy-MM-dd HH:mm:ss" text as "yyyy.MM.dd" and returns any other text unchanged. Row taps go to
 * the listener set with setClickCourse, which is read at tap time, so it may be set after rows are
 * bound.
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
import com.example.module.home.data.bean.ArticleInfoBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 文章列表
 */
public class HomePartymemberListAdapter extends RecyclerArrayAdapter<ArticleInfoBean> {
    Context mContext;
    public interface ClickCourseListener{
        void clickCoursePosition(ArticleInfoBean info);
    }
    /**
     * Null until setClickCourse is called; row taps are ignored while it is null.
     */
    public ClickCourseListener courseListener;

    public HomePartymemberListAdapter(Context context){
        super(context);
        this.mContext=context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent,  int viewType) {
        return new InterviewListHolder(parent);
    }

    private class InterviewListHolder extends BaseViewHolder<ArticleInfoBean> {

        /**
         * Field initializers run after super(...) returns, so these lookups see the layout passed
         * to the super constructor and run once per holder.
         */
        ImageView homeparty_memberIv=$(R.id.homeparty_memberIv);
        TextView homeparty_memberTitleTv=$(R.id.homeparty_memberTitleTv);
        TextView homeparty_memberTeacherTv=$(R.id.homeparty_memberTeacherTv);
        TextView homeparty_memberTimeTv=$(R.id.homeparty_memberTimeTv);
        TextView homeparty_memberbrowseTv=$(R.id.homeparty_memberbrowseTv);

        public InterviewListHolder(ViewGroup itemView){
            super(itemView, R.layout.item_home_party_member_list);
        }

        @Override
        public void setData(final ArticleInfoBean data) {
            super.setData(data);
            homeparty_memberTitleTv.setText(data.getArticleTitle());
            homeparty_memberTimeTv.setText(""+stringToDate(data.getArticleCreateDate()));
            homeparty_memberbrowseTv.setText("浏览量："+data.getClickCount());
            // Glide shows video_no_img while the image loads and when the load fails, and ties the
            // request to mContext.
            Glide.with(mContext).load(data.getArticleImg()).error(R.mipmap.video_no_img).placeholder(R.mipmap.video_no_img).into(homeparty_memberIv);
            // A new listener is set on every bind so a recycled row reports the article it now
            // shows, not the one it was first bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (courseListener != null){
                        courseListener.clickCoursePosition(data);
                    }
                }
            });

        }
    }

    /**
     * Parses with the pattern "yyyy-MM-dd HH:mm:ss" and returns it as "yyyy.MM.dd". If parsing
     * fails the exception is only printed and the value is returned as it is.
     */
    public static String stringToDate(String time) {
        // Both formatters are local to the call, so concurrent callers share no SimpleDateFormat
        // state.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
        Date date = null;
        try {
            // parse reads from the start of the text and may stop before its end, so characters
            // after the seconds are ignored.
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
        return sdf2.format(date);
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
