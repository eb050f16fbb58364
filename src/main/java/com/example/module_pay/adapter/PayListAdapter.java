/*
 * Binds each PayBean into a row of the item_pay_list layout and opens AddAndDetailActivity with
 * the item's id when the row or one of its buttons is tapped. One adapter-wide status, set through
 * setStatusType, picks the row shape for every row: 3 shows the plain clickable item area, any
 * other value shows the button area, and 1 also greys the fee icon and the amount. Start and end
 * times arrive as "yyyy-MM-dd HH:mm:ss" text and are shown as year and month only.
 */
package com.example.module_pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module_pay.R;
import com.example.module_pay.activity.AddAndDetailActivity;
import com.example.module_pay.bean.PayBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PayListAdapter extends RecyclerArrayAdapter<PayBean> {

    /**
     * Used both to start the detail activity from click listeners and to read the grey text color.
     */
    Context mContext;

    /**
     * Shared by all rows rather than taken from each PayBean, so one list shows a single row
     * shape.
     */
    int status;

    public PayListAdapter(Context context){

        super(context);
        this.mContext = context;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so a status change reaches rows already on
     * screen.
     */
    public void setStatusType(int status){

        this.status = status;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, since the adapter has only one row layout.
        return new PayListHolder(parent);
    }

    private class PayListHolder extends BaseViewHolder<PayBean>{

        /**
         * Field initializers run after the super constructor has inflated item_pay_list, so these
         * lookups find views in the new row.
         */
        ImageView feiyongIv = $(R.id.feiyongIv);
        TextView paySubTv = $(R.id.paySubTv);
        RelativeLayout payItemRat = $(R.id.payItemRat);
        RelativeLayout payBtnRat = $(R.id.payBtnRat);
        TextView payMoneyTv = $(R.id.payMoneyTv);
        TextView payTitleTv = $(R.id.payTitleTv);
        TextView payTimeTv = $(R.id.payTimeTv);
        TextView payImmediatelyTv = $(R.id.payImmediatelyTv);

        public PayListHolder(ViewGroup parent) {
            super(parent, R.layout.item_pay_list);
        }

        @Override
        public void setData(final PayBean data) {
            super.setData(data);

            payTitleTv.setText(data.getTitle());
            // Trailing zeros are dropped, so 12.9 shows as 12.9 and 12.0 as 12.
            String money = AddAndDetailActivity.moneyText(data.getMoney());
            payMoneyTv.setText(money+"");

            try {

                // Each end is parsed by getDateWithDateString and then reformatted by dateToStr.
                // If either end fails to parse, setText is skipped and the row keeps the time text
                // it showed before.
                payTimeTv.setText(dateToStr(getDateWithDateString(data.getStartTime()))+" - "+dateToStr(getDateWithDateString(data.getEndTime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Status 3 hides the button area and shows the item area, whose tap opens the detail
            // without a PAY_FOR_FLAG extra.
            if (status == 3){
                payBtnRat.setVisibility(View.GONE);
                payItemRat.setVisibility(View.VISIBLE);
            }else{

                if (status == 1){

                    // The grey icon and color are applied only when status is 1.
                    feiyongIv.setImageResource(R.drawable.feiyong_gray);
                    payMoneyTv.setTextColor(mContext.getResources().getColor(R.color.visit_gray_text));
                }

                payBtnRat.setVisibility(View.VISIBLE);
                payItemRat.setVisibility(View.GONE);

                // paySubTv is hidden here when the flag is false and shown again when it is true,
                // so a reused row follows the current item.
                if (!data.isPayForFlag()){

                    // 不给别人支付
                    paySubTv.setVisibility(View.GONE);
                }else{
                    paySubTv.setVisibility(View.VISIBLE);
                }
            }

            // Listeners are set on every bind, whether or not their view is visible, and each
            // captures this bind's data, so a recycled row opens the item it now shows.
            paySubTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,AddAndDetailActivity.class);
                    intent.putExtra("PAY_ID",data.getId());
                    // paySubTv sends PAY_FOR_FLAG true, payImmediatelyTv sends false, and the item
                    // area sends no flag at all.
                    intent.putExtra("PAY_FOR_FLAG",true);
                    mContext.startActivity(intent);
                }
            });

            payItemRat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,AddAndDetailActivity.class);
                    intent.putExtra("PAY_ID",data.getId());
                    mContext.startActivity(intent);
                }
            });

            payImmediatelyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,AddAndDetailActivity.class);
                    intent.putExtra("PAY_ID",data.getId());
                    intent.putExtra("PAY_FOR_FLAG",false);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    // 字符串转时间类型
    Date getDateWithDateString(String str) throws ParseException {
        // A new formatter is built on each call. parse throws ParseException when the text does
        // not start with this pattern, and it reads the time in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return format.parse(str);
    }
    // 时间转字符串类型
    public String dateToStr(Date date){

        // Only year and month are kept, so two times in the same month print the same text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Only delegates to the base class, so binding behaves as it would without this override.
        super.onBindViewHolder(holder, position, payloads);

    }
}
