/*
 * Shows wish items in a RecyclerArrayAdapter list, each row built by one holder class. A row shows
 * the title, the user name and the creation time shortened by stringToDate. Its background, status
 * badge and action text depend on whether getClaimUserId is nonzero. Tapping a row starts
 * WishDetailsActivity with the item id under the extra key "Id".
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.home.R;
import com.example.module.home.activity.WishDetailsActivity;
import com.example.module.home.data.bean.CourseInfoBean;
import com.example.module.home.data.bean.LittleWishListBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WishListAdapter extends RecyclerArrayAdapter<LittleWishListBean> {
    /**
     * Kept so the click handler can start the detail screen from the adapter's context.
     */
    Context mContext;
    public WishListAdapter(Context context) {
        super(context);
        mContext = context;
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder.
        return new InterviewListHolder(parent);
    }

    private class InterviewListHolder extends BaseViewHolder<LittleWishListBean> {
        /**
         * These initializers run after super(...) has inflated item_wish_list, so each $ lookup
         * finds its view.
         */
        TextView item_wishTitleTv = $(R.id.item_wishTitleTv);
        TextView item_wishTv = $(R.id.item_wishTv);
        TextView item_wishdateTv = $(R.id.item_wishdateTv);
        TextView item_wishconentTv = $(R.id.item_wishconentTv);
        TextView item_wishStatus = $(R.id.item_wishStatus);
        LinearLayout item_wish_bg = $(R.id.item_wish_bg);

        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_wish_list);
        }

        @Override
        public void setData(final LittleWishListBean data) {
            super.setData(data);
            item_wishTitleTv.setText(data.getTitle());
            // Concatenating with an empty string turns whatever getUserName returns into a String
            // for setText.
            item_wishTv.setText(data.getUserName()+"");
            // A stored time such as "2018-06-01 10:20:30" is shown as "2018.06.01" followed by a
            // fixed suffix.
            item_wishdateTv.setText(stringToDate(data.getCreateTime()) + "发布");
            // A nonzero claimer id selects the claimed drawables and labels; zero selects the
            // unclaimed set.
            if(data.getClaimUserId()!=0){
                item_wish_bg.setBackground(getContext().getResources().getDrawable(R.drawable.item_wish_bg));
                item_wishStatus.setBackground(getContext().getResources().getDrawable(R.mipmap.wish_claimed));
                item_wishStatus.setText("已认领");
                item_wishconentTv.setText("查看详情");
            }else {
                item_wish_bg.setBackground(getContext().getResources().getDrawable(R.drawable.item_wish_unclaimed));
                item_wishStatus.setBackground(getContext().getResources().getDrawable(R.mipmap.wish_unclaimed));
                item_wishStatus.setText("未认领");
                item_wishconentTv.setText("立即认领");
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is passed as an extra; the detail screen does not get the bean
                    // itself.
                    Intent intent = new Intent(mContext,WishDetailsActivity.class);
                    intent.putExtra("Id",data.getId());
                    mContext.startActivity(intent);
                }
            });

        }
    }
    //"yyyy-MM-dd HH:mm:ss" 格式转为 "yyyy.MM.dd"
    public static String stringToDate(String strTime) {
        // Both formatters are built on each call, so no formatter is shared between callers.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
        Date date = null;
        try {
            // DateFormat.parse reads from the start and ignores trailing text, so "2018-06-01
            // 10:20:30.5" still parses.
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that does not match the input pattern is returned unchanged rather than blank.
            return strTime;
        }
        String s = sf.format(date);
        return s;
    }



    public WishListAdapter.ClickCourseListener courseListener;

    public void setClickCourse(WishListAdapter.ClickCourseListener listener) {
        courseListener = listener;
    }

    public interface ClickCourseListener {
        void clickCoursePosition(CourseInfoBean str);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Adds nothing to the base binding; payloads are handled by the superclass.
        super.onBindViewHolder(holder, position, payloads);
    }
}
