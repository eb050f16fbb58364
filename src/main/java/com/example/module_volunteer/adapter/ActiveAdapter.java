/*
 * Binds volunteer-activity rows into an easy-recyclerview list: OnCreateViewHolder builds an
 * ActiveListHolder per row, and the holder's setData fills in name, place, sign-up count, date
 * range, sign-up deadline and a coloured status badge from each ActiveBean. Date strings arrive as
 * "yyyy-MM-dd HH:mm:ss" and the two adapter-level helpers turn them into dotted "yyyy.MM.dd" text.
 * Tapping a row opens VolunteerDetailActivity with the activity's id as an int extra.
 */
package com.example.module_volunteer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module_volunteer.R;
import com.example.module_volunteer.activity.VolunteerDetailActivity;
import com.example.module_volunteer.bean.ActiveBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActiveAdapter extends RecyclerArrayAdapter<ActiveBean> {
    /**
     * Kept so the holders, which are inner to this adapter, can build and start intents from row
     * clicks.
     */
    Context mContext;

    public ActiveAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActiveListHolder(parent);
    }

    /**
     * Non-static inner class, so setData can reach mContext and the adapter's date helpers; views
     * are looked up once per inflated row and reused on every rebind.
     */
    private class ActiveListHolder extends BaseViewHolder<ActiveBean> {
        TextView statusTv;
        TextView activeNameTv;
        TextView activePlaceTv;
        TextView startAndEndTimeTv;
        TextView activeSignEndTimeTv;
        TextView signUpBgTv;
        TextView signCountTv;

        public ActiveListHolder(ViewGroup parent) {
            super(parent, R.layout.item_active);
            statusTv = $(R.id.statusTv);
            activeNameTv = $(R.id.activeNameTv);
            activePlaceTv = $(R.id.activePlaceTv);
            startAndEndTimeTv = $(R.id.startAndEndTimeTv);
            activeSignEndTimeTv = $(R.id.activeSignEndTimeTv);
            signUpBgTv = $(R.id.signUpBgTv);
            signCountTv = $(R.id.signCountTv);
        }

        @Override
        public void setData(final ActiveBean data) {
            super.setData(data);
            activeNameTv.setText(data.getName());
            activePlaceTv.setText(data.getPlace());
            // Concatenation makes the count a string, so the setText overload that takes an int
            // resource id is never picked.
            signCountTv.setText(data.getSignInUserCount() + "人已报名");
            signUpBgTv.setText("已报\n人数");

            // Both date views share one try, so if the start or end date fails to parse, the
            // deadline is not set either and both views keep their earlier text, which on a
            // recycled row is the previous item's.
            try {
                startAndEndTimeTv.setText(dateToStr(getDateWithDateString(data.getStartDate())) + " — " + dateToStr(getDateWithDateString(data.getEndDate())));

                activeSignEndTimeTv.setText("报名截止于" + dateToStr(getDateWithDateString(data.getSignEndDate())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            statusTv.setText(data.getStatusString());
            // An exact match on the in-progress label gives green and the ended label gives gray;
            // any other status, including an unrecognised one, gets yellow.
            if (data.getStatusString().equals("进行中")) {
                statusTv.setBackgroundResource(R.mipmap.green_rectangle);
            } else if (data.getStatusString().equals("已结束")) {
                statusTv.setBackgroundResource(R.mipmap.gray_rectangle);
            } else {
                statusTv.setBackgroundResource(R.mipmap.yellow_rectangle);
            }
            // A new listener is set on every bind, replacing the one from the row's previous item
            // so the tap uses the current data.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VolunteerDetailActivity.class);
                    // The string id is parsed at tap time, so a non-numeric id throws
                    // NumberFormatException then, not during binding.
                    intent.putExtra("ID", Integer.parseInt(data.getId()));
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Builds a new SimpleDateFormat on each call; text that does not begin with this pattern
     * throws ParseException, which setData catches.
     */
    Date getDateWithDateString(String strDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = format.parse(strDate);
        return date;
    }

    /**
     * Keeps only the day, with dots: a value parsed from "yyyy-MM-dd HH:mm:ss" prints as
     * "yyyy.MM.dd" and the time is dropped.
     */
    public String dateToStr(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        return formatter.format(date);
    }

    /**
     * Adds nothing to the base; payloads are passed through untouched.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
}
