/*
 * Binds exchange-record entries into list rows through one holder type. Each row shows the
 * product's first image, name, quantity, the credit spent as a negative number and the exchange
 * date. It also has a status view that is shown only for one status code. Tapping a row opens
 * ExchangeRecordsDetailsActivity with the whole record.
 */
package com.example.module_shopmail.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module_shopmail.R;
import com.example.module_shopmail.activity.ExchangeRecordsDetailsActivity;
import com.example.module_shopmail.data.ExchangeRecordBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class ExchangeRecordsListAdapter extends RecyclerArrayAdapter<ExchangeRecordBean> {
    public ClickCourseListener courseListener;
    /**
     * Used for Glide and to start the details screen. Starting an activity from it needs an
     * Activity context or the new-task flag.
     */
    Context mContext;


    public ExchangeRecordsListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so all rows share one layout.
        return new InterviewListHolder(parent);
    }


    private class InterviewListHolder extends BaseViewHolder<ExchangeRecordBean> {
        TextView item_exchange_recordsTitleTv;
        TextView item_exchange_recordsnumberTv;
        TextView item_exchange_recordspointsTv;
        TextView item_exchange_recordsdateTv;
        TextView item_exchange_recordsstatusTv;
        ImageView img;

        public InterviewListHolder(ViewGroup parent) {
            // Inflates the row layout and finds its views once per holder; setData only refills
            // them.
            super(parent, R.layout.item_points_exchange_records_list);
            item_exchange_recordsTitleTv = $(R.id.item_exchange_recordsTitleTv);
            item_exchange_recordsnumberTv = $(R.id.item_exchange_recordsnumberTv);
            item_exchange_recordspointsTv = $(R.id.item_exchange_recordspointsTv);
            item_exchange_recordsdateTv = $(R.id.item_exchange_recordsdateTv);
            item_exchange_recordsstatusTv = $(R.id.item_exchange_recordsstatusTv);


            img = $(R.id.img);
        }

        @Override
        public void setData(final ExchangeRecordBean data) {
            super.setData(data);

            // Uses only the first product image, with a host prefix. An empty image list shows the
            // fallback image.
            Glide.with(mContext)
                    .load(data.getProductImg().isEmpty() ? null
                            : "https://www.shop.example/" + data.getProductImg().get(0).getImg())
                    .error(R.mipmap.not_bg)
                    .placeholder(R.mipmap.not_bg)
                    .into(img);


            item_exchange_recordsTitleTv.setText(data.getProductName());

            item_exchange_recordsnumberTv.setText("数量：" + data.getNum());
            // The credit is shown with a leading minus because it was spent on the exchange.
            item_exchange_recordspointsTv.setText("-" + data.getCredit());
            item_exchange_recordsdateTv.setText("兑换时间：" + data.getCreateDate());

            // The record's Status code, as ExchangeRecordBean lists them: 40 不通过 (已拒绝),
            // 20 已发货 (已确认), 10 待审核 (待确认), 30 已完成 (已签收).
            if ("40".equals(data.getStatus())) {
                item_exchange_recordsstatusTv.setVisibility(View.GONE);

            } else if ("20".equals(data.getStatus())) {
                item_exchange_recordsstatusTv.setVisibility(View.GONE);

            } else if ("10".equals(data.getStatus())) {
                item_exchange_recordsstatusTv.setVisibility(View.GONE);

            } else if ("30".equals(data.getStatus())) {
                // Only code 30 shows the status view. A code outside the four listed leaves the
                // visibility from the row's previous binding, since holders are recycled.
                item_exchange_recordsstatusTv.setVisibility(View.VISIBLE);

            }

            // A new listener on each bind captures this row's record, so a recycled row opens the
            // record it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ExchangeRecordsDetailsActivity.class);
                    // The details screen must read the record under this same key.
                    intent.putExtra("ExchangeRecordBean", data);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setClickCourse(ClickCourseListener courseListener) {
        this.courseListener = courseListener;
    }

    public interface ClickCourseListener {
        void clickCoursePosition(ExchangeRecordBean record);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Rebinds with payloads go straight to the base class, so no partial update is done here.
        super.onBindViewHolder(holder, position, payloads);
    }
}
