/*
 * Feeds plan entries into a RecyclerArrayAdapter, with HivePlainListHolder binding each row. A row
 * shows a two-digit index, a name, a group name, a date range and an action label chosen from the
 * entry status. Tapping a row opens AddHivePlainActivity for status 2 and HivePlainDetailActivity
 * for any other status. setStatusType stores a value that goes to the detail screen as the type
 * extra, and it is read when a row is tapped, not when it is bound.
 */
package example.com.module_hiveplain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import example.com.module_hiveplain.R;
import example.com.module_hiveplain.activity.AddHivePlainActivity;
import example.com.module_hiveplain.activity.HivePlainDetailActivity;
import example.com.module_hiveplain.bean.HivePlainBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HivePlainListAdapter extends RecyclerArrayAdapter<HivePlainBean> {

    Context mContext;
    /**
     * Set by setStatusType, and 0 until then.
     */
    int status;
    public void setStatusType(int type){
        status = type;
    }
    public HivePlainListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, and the holder's constructor inflates the row
        // layout.
        return new HivePlainListHolder(parent);

    }

    //提取字符串中的数字字符
    public  String getDateFromString(String datetime) {

        // Keeps only the characters '0' to '9' (codes 48 to 57), in order. For example, a1-b2
        // becomes 12, and null or empty input returns an empty string.
        String dataStr = "";
        if (datetime != null && !"".equals(datetime)) {

            for (int i = 0; i < datetime.length(); i++) {

                if (datetime.charAt(i) >= 48 && datetime.charAt(i) <= 57) {

                    dataStr += datetime.charAt(i);

                }

            }

        }
        return dataStr;
    }



    /**
     * Expects yyyy-MM-dd HH:mm:ss and throws ParseException for any other text. setData catches
     * it.
     */
    Date getDateWithDateString(String date) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.parse(date);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class HivePlainListHolder extends BaseViewHolder<HivePlainBean>{
        /**
         * These field initializers run after the super constructor has inflated the layout, so $
         * can find the views in itemView.
         */
        TextView hiveIndexTv = $(R.id.hiveIndexTv);
        TextView hiveTitleTv = $(R.id.hiveTitleTv);
        TextView hiveTimeTv = $(R.id.hiveTimeTv);
        TextView hiveCountTv = $(R.id.hiveCountTv);
        TextView hiveItemDetailTv = $(R.id.hiveItemDetailTv);

        public HivePlainListHolder(ViewGroup parent) {
            super(parent, R.layout.item_hiveplain_list);
        }

        @Override
        public void setData(final HivePlainBean data) {
            super.setData(data);
            hiveTitleTv.setText(data.getName());
            if (getDataPosition() < 9) {
                hiveIndexTv.setText("0" + (getDataPosition() + 1));
            } else {
                hiveIndexTv.setText("" + (getDataPosition() + 1));
            }
            // Status 2 gives the label meaning publish now, and every other status gives the label
            // meaning view details.
            if (data.getStatus() == 2) {
                hiveItemDetailTv.setText("立即发布");
            } else {
                hiveItemDetailTv.setText("查看详情");
            }
            hiveCountTv.setText(data.getGroupName());
            Date date = new Date();
            Date date2 = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
            try {
                // If a date string has no digits, parseLong gets an empty string and throws
                // NumberFormatException. That exception is caught, and the Date stays at the
                // current time.
                date.setTime(Long.parseLong(getDateFromString(data.getStartDate())));
                date2.setTime(Long.parseLong(getDateFromString(data.getEndDate())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            sdf.format(date);
            sdf.format(date2);
            try {
                // The shown range comes from parsing the original strings and is set only when
                // both are non-null. A ParseException leaves the text from an earlier bind.
                if (data.getStartDate() != null && data.getEndDate() != null) {
                    hiveTimeTv.setText(sdf.format(getDateWithDateString(data.getStartDate())) + " - " + sdf.format(getDateWithDateString(data.getEndDate())));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Set on each bind so the listener captures this row's data rather than a recycled
            // row's.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.getStatus() == 2) {
                        Intent intent = new Intent(mContext, AddHivePlainActivity.class);
                        intent.putExtra("HIVE_PLAIN", data);
                        mContext.startActivity(intent);
                    } else {
                        // The detail screen receives the whole bean, its id and status, the
                        // adapter's status value and the raw start date string.
                        Intent intent = new Intent(mContext, HivePlainDetailActivity.class);
                        intent.putExtra("HIVE_PLAIN", data);
                        intent.putExtra("HIVE_PLAIN_ID", data.getId());
                        intent.putExtra("STATUS", data.getStatus());
                        intent.putExtra("type", status);
                        intent.putExtra("startTime", data.getStartDate());
                        mContext.startActivity(intent);

                    }

                }
            });
        }
    }
}
