/*
 * Shows wish-list entries in a RecyclerArrayAdapter list, each row a SwipeMenuLayout with a
 * content area and a right-hand menu holding a delete action. One swipeMenuType flag, set through
 * setSwipeMenuType, decides for all rows whether that menu shows and swiping works. setData fills
 * the title, user name and publication date, and picks a claimed or unclaimed look from
 * getClaimUserId. Tapping the delete text calls the registered OnClickActiveDeleteListener with
 * the row's data position, and tapping the content opens WishDetailsActivity with the wish's Id as
 * an extra.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.home.R;
import com.example.module.home.activity.WishDetailsActivity;
import com.example.module.home.data.bean.CourseInfoBean;
import com.example.module.home.data.bean.LittleWishListBean;
import com.example.module.common.widget.SwipeMenuLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的心愿清单列表页
 */
public class MyWishListAdapter extends RecyclerArrayAdapter<LittleWishListBean> {
    Context mContext;

    public interface ClickCourseListener {
        void clickCoursePosition(CourseInfoBean info);
    }

    public ClickCourseListener courseListener;
    /**
     * Defaults to false, so rows are bound without the menu and without swiping until
     * setSwipeMenuType(true) is called.
     */
    boolean swipeMenuType;

    public MyWishListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * setData reads the flag at bind time, and notifyDataSetChanged rebinds every row so the
     * change reaches all of them at once.
     */
    public void setSwipeMenuType(boolean type) {
        this.swipeMenuType = type;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    /**
     * Null until setOnClickActiveDeleteListener is called; delete taps do nothing while it is
     * null.
     */
    public OnClickActiveDeleteListener onClickActiveDeleteListener;

    public void setOnClickActiveDeleteListener(OnClickActiveDeleteListener onClickActiveDeleteListener) {
        this.onClickActiveDeleteListener = onClickActiveDeleteListener;
    }

    private class InterviewListHolder extends BaseViewHolder<LittleWishListBean> {
        SwipeMenuLayout swipeMenuLayout = $(R.id.swipeMenuLayout);
        TextView item_wishTitleTv = $(R.id.item_wishTitleTv);
        TextView item_wishTv = $(R.id.item_wishTv);
        TextView item_wishdateTv = $(R.id.item_wishdateTv);
        TextView item_wishconentTv = $(R.id.item_wishconentTv);
        TextView item_wishStatus = $(R.id.item_wishStatus);
        TextView activeEditTv;
        TextView activeDeleteTv = $(R.id.activeDeleteTv);
        RelativeLayout content_view = $(R.id.content_view);
        LinearLayout right_menu = $(R.id.right_menu);
        LinearLayout item_wish_bg = $(R.id.item_wish_bg);

        public InterviewListHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_mywish_list);
        }

        @Override
        public void setData(final LittleWishListBean data) {
            super.setData(data);
            boolean type = true;
            type = swipeMenuType;
            // Both branches set the menu visibility and the scroller, so a recycled row does not
            // keep the previous row's swipe state.
            if (type) {
                right_menu.setVisibility(View.VISIBLE);
                swipeMenuLayout.setScroller(true);
            } else {
                right_menu.setVisibility(View.GONE);
                swipeMenuLayout.setScroller(false);
            }
            item_wishTitleTv.setText(data.getTitle());
            item_wishTv.setText("" + data.getUserName());
            // Example: a createTime of "2019-03-05 14:20:00" is shown as "2019.03.05" followed by
            // the 发布 suffix.
            item_wishdateTv.setText(stringToDate(data.getCreateTime()) + "发布");

            // A claimUserId of 0 takes the unclaimed branch; any other value, negative values
            // included, takes the claimed one, and both branches set all four views so recycled
            // rows are fully overwritten.
            if (data.getClaimUserId() != 0) {
                item_wish_bg.setBackground(getContext().getResources().getDrawable(R.drawable.item_wish_bg));
                item_wishStatus.setBackground(getContext().getResources().getDrawable(R.mipmap.wish_claimed));
                item_wishStatus.setText("已认领");
                item_wishconentTv.setText("查看详情");
            } else {
                item_wish_bg.setBackground(getContext().getResources().getDrawable(R.drawable.item_wish_unclaimed));
                item_wishStatus.setBackground(getContext().getResources().getDrawable(R.mipmap.wish_unclaimed));
                item_wishStatus.setText("未认领");
                item_wishconentTv.setText("立即认领");
            }
            activeDeleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickActiveDeleteListener != null) {
                        // getDataPosition is read when the tap happens, not when the row was
                        // bound, so the listener gets the row's position at that moment.
                        onClickActiveDeleteListener.onActiveDeleteClick(getDataPosition(), data);
                    }
                }
            });
            content_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the wish only through the "Id" extra, and the
                    // activity is started from the adapter's context.
                    Intent intent = new Intent(mContext, WishDetailsActivity.class);
                    intent.putExtra("Id", data.getId());
                    mContext.startActivity(intent);
                }
            });

        }
    }

    /**
     * Same conversion as the article adapter: "2019-03-05 14:20:00" becomes "2019.03.05". A value
     * that does not parse is returned as it is.
     */
    public static String stringToDate(String time) {
        // The formatters are local to each call; text after the seconds is ignored, and text whose
        // start does not match the pattern is returned unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
        Date date = null;
        try {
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

    /**
     * pos is the value of getDataPosition at the moment of the tap, and data is the bean bound to
     * that row.
     */
    public interface OnClickActiveDeleteListener {
        void onActiveDeleteClick(int pos, LittleWishListBean data);
    }
}
