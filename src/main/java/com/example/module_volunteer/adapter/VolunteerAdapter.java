/*
 * Lists volunteer activities in an easy-recyclerview list of swipeable rows showing sign-up count,
 * title, and type name with creation day. swipeMenuType, set through setSwipeMenuType, decides on
 * each bind whether the right-hand edit and delete menu is shown and swiping is on. Tapping the
 * content opens VolunteerDetailActivity, the edit item opens EditVolActiveActivity with the whole
 * bean, and the delete item reports position and bean to an optional OnClickActiveDeleteListener;
 * the adapter itself removes nothing.
 */
package com.example.module_volunteer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module_volunteer.R;
import com.example.module_volunteer.activity.EditVolActiveActivity;
import com.example.module_volunteer.activity.VolunteerDetailActivity;
import com.example.module_volunteer.bean.VolActiveBean;
import com.example.module.common.widget.SwipeMenuLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VolunteerAdapter extends RecyclerArrayAdapter<VolActiveBean> {

    Context mContext;
    /**
     * Defaults to false, so rows neither swipe nor show the menu until setSwipeMenuType(true) is
     * called.
     */
    boolean swipeMenuType;
    public OnClickActiveDeleteListener onClickActiveDeleteListener;

    public VolunteerAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * notifyDataSetChanged rebinds every row, so rows already on screen switch to the new mode.
     */
    public void setSwipeMenuType(boolean swipeMenuType) {
        this.swipeMenuType = swipeMenuType;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new VolunteerHolder(parent);
    }

    /**
     * May be left null, in which case delete taps do nothing.
     */
    public void setOnClickActiveDeleteListener(OnClickActiveDeleteListener onClickActiveDeleteListener) {
        this.onClickActiveDeleteListener = onClickActiveDeleteListener;
    }

    /**
     * Implemented by whoever owns the data; it gets the tapped row's data position and its bean
     * and decides what deleting means.
     */
    public interface OnClickActiveDeleteListener {
        void onActiveDeleteClick(int pos, VolActiveBean activeBean);
    }

    private class VolunteerHolder extends BaseViewHolder<VolActiveBean> {

        SwipeMenuLayout swipeMenuLayout;
        TextView signNumTv;
        TextView activeTitleTv;
        TextView activeTypeAndDateTv;
        TextView activeEditTv;
        TextView activeDeleteTv;
        LinearLayout content_view;
        LinearLayout right_menu;

        public VolunteerHolder(ViewGroup parent) {
            super(parent, R.layout.item_volunteer_list);
            swipeMenuLayout = $(R.id.swipeMenuLayout);
            signNumTv = $(R.id.signNumTv);
            activeTitleTv = $(R.id.activeTitleTv);
            activeTypeAndDateTv = $(R.id.activeTypeAndDateTv);
            activeEditTv = $(R.id.activeEditTv);
            activeDeleteTv = $(R.id.activeDeleteTv);
            content_view = $(R.id.content_view);
            right_menu = $(R.id.right_menu);
        }

        @Override
        public void setData(final VolActiveBean data) {
            super.setData(data);
            // Both branches set visibility and the scroller, so a recycled row never keeps the
            // other mode.
            if (swipeMenuType) {
                right_menu.setVisibility(View.VISIBLE);
                swipeMenuLayout.setScroller(true);
            } else {
                right_menu.setVisibility(View.GONE);
                swipeMenuLayout.setScroller(false);
            }

            // Concatenation makes the count a string, so the setText overload that takes an int
            // resource id is not chosen.
            signNumTv.setText("" + data.getSignUserCount());
            activeTitleTv.setText(data.getName());
            // On a parse failure the stack trace is printed and the type-and-date view keeps its
            // earlier text.
            try {
                activeTypeAndDateTv.setText(data.getTypeName() + " | " + dateToStr(getDateWithDateString(data.getCreatedDate())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            activeEditTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, EditVolActiveActivity.class);
                    // Putting the bean into the intent needs VolActiveBean to be Serializable or
                    // Parcelable.
                    intent.putExtra("ACTIVE_BEAN", data);
                    mContext.startActivity(intent);
                }
            });
            content_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VolunteerDetailActivity.class);
                    // The id is passed as the bean holds it, without conversion.
                    intent.putExtra("ID", data.getId());
                    mContext.startActivity(intent);
                }
            });
            activeDeleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickActiveDeleteListener!=null){
                        // getDataPosition is read at tap time, so it reflects the row's current
                        // place after earlier inserts or removals.
                        onClickActiveDeleteListener.onActiveDeleteClick(getDataPosition(),data);
                    }
                }
            });
        }
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" text; input that does not begin with that pattern throws
     * ParseException, which setData catches.
     */
    Date getDateWithDateString(String strDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = format.parse(strDate);
        return date;
    }

    /**
     * Keeps only the day, as "yyyy-MM-dd", dropping the time.
     */
    public String dateToStr(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    /**
     * Adds nothing to the base; payloads pass straight through.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
}
