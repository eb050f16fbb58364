/*
 * Lists activity beans as rows of item_home_dyhd_list with a cover image, a name and a date range.
 * The cover path is appended to a fixed asset base URL and loaded with Glide. The start and end
 * strings each pass through stringToDate and are joined with a tilde. Tapping a row opens the
 * volunteer detail screen with the activity's id.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.home.R;
import com.example.module.home.data.bean.ActvityBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DyhdArticleListAdapter extends RecyclerArrayAdapter<ActvityBean> {
    Context mContext;

    public DyhdArticleListAdapter(Context context) {
        super(context);

        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    //yyyy-MM-dd HH:mm:ss
    public static String stringToDate(String strTime) {
        // Reads the yyyy-MM-dd HH:mm:ss form and writes it back as yyyy.MM.dd, which drops the
        // time and swaps dashes for dots. New formatters are made on each call, so no formatter
        // state is shared between calls.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy.MM.dd");
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the input is returned unchanged, so the row shows the raw string
            // rather than failing.
            return strTime;
        }
        return formatter1.format(date);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * 动态活动文章列表
     */
    private class InterviewListHolder extends BaseViewHolder<ActvityBean> {
        ImageView articleIv= $(R.id.articleIv);
        TextView articleTitleTv= $(R.id.articleTitleTv);
        TextView articleCreateDateTv= $(R.id.articleCreateDateTv);


        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_home_dyhd_list);
        }

        @Override
        public void setData(final ActvityBean data) {
            super.setData(data);

            // The same drawable is the placeholder while loading and the fallback if loading
            // fails.
            Glide.with(mContext).load("https://www.assets.example/"+data.getCoverMap()).error(R.mipmap.dyhd_bg)
                    .placeholder(R.mipmap.dyhd_bg).into(articleIv);

            articleTitleTv.setText(data.getName());
            // Each end of the range is converted separately, so an unparsable date stays raw next
            // to one that converted.
            articleCreateDateTv.setText(stringToDate(data.getStartDate())+"~"+stringToDate(data.getEndDate()));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转活动详情
                    Log.e("sx","活动id："+data.getId());
                    // The id is sent as an int extra under the key ID.
                    ARouter.getInstance().build("/volunteer/VolunteerDetailActivity")
                            .withInt("ID", data.getId()).navigation();
                }
            });
        }
    }
}
