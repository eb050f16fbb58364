/*
 * Lists historical people, one item_his_person row per bean. Each row shows a portrait, the name
 * with birth and memorial years, the source, a publication date and an anniversary count. Date
 * strings in yyyy-MM-dd HH:mm:ss form are parsed through getDateWithDateString and reformatted for
 * each row. Only the row's detail text, not the whole row, opens HisPersonDetailActivity with the
 * person's id as a string extra.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.home.R;
import com.example.module.home.activity.HisPersonDetailActivity;
import com.example.module.home.data.bean.HisPersonInfo;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HisPersonAdapter extends RecyclerArrayAdapter<HisPersonInfo> {
    Context mContext;

    public HisPersonAdapter(Context context) {
        super(context);

        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HisPersonListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * 历史人物列表
     */
    private class HisPersonListHolder extends BaseViewHolder<HisPersonInfo> {
        ImageView hisPersonHeadIv=$(R.id.hisPersonHeadIv);
        TextView hisPersonNameTv=$(R.id.hisPersonNameTv);
        TextView hisPersonTimeTv=$(R.id.hisPersonTimeTv);
        TextView hisPersonInfoIv=$(R.id.hisPersonInfoIv);
        TextView personYearTv=$(R.id.personYearTv);
        TextView searchDetailTv=$(R.id.searchDetailTv);


        public HisPersonListHolder(ViewGroup parent) {
            super(parent, R.layout.item_his_person);
        }

        @Override
        public void setData(final HisPersonInfo data) {
            super.setData(data);


            // The image path is appended to a fixed asset base URL. Unlike the other list adapters
            // here, no placeholder or error drawable is given.
            Glide.with(mContext).load("https://www.assets.example/"+data.getImg()).into(hisPersonHeadIv);

            // Both years are formatted only after both dates have parsed. If either parse throws,
            // startDate and endDate both stay null when the name line is built.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
            Date date = null;
            String startDate = null;
            String endDate = null;
            try {
                date = getDateWithDateString(data.getBirthday());

                Date endTime = getDateWithDateString(data.getMemorialDay());

                startDate = formatter.format(date);
                endDate = formatter.format(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The name is followed by the two four-digit years in parentheses, joined by " - ".
            hisPersonNameTv.setText(data.getName()+"("+startDate+" - "+endDate+")");
            hisPersonInfoIv.setText("来源: "+data.getSource());
            Date createTime = null;
            try {
                createTime = getDateWithDateString(data.getCreateTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Formats the creation time as yyyy-MM-dd, dropping the time of day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            // createTime is null if parsing failed; the raw value is shown then.
            hisPersonTimeTv.setText("发布日期: "+(createTime == null ? data.getCreateTime() : sdf.format(createTime)));

            personYearTv.setText("诞辰"+data.getYear()+"周年");

            // Only searchDetailTv gets a listener, so taps elsewhere in the row do nothing here.
            searchDetailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, HisPersonDetailActivity.class);
                    // The id is turned into a String extra under HIS_DETAIL_ID by concatenation
                    // with an empty string.
                    intent.putExtra("HIS_DETAIL_ID",""+data.getId());
                    mContext.startActivity(intent);

                }
            });

        }
    }

    /**
     * Makes a new formatter on each call. A string that does not fit the pattern throws
     * ParseException, and every caller catches it and prints the stack trace.
     */
    Date getDateWithDateString(String dateString) throws ParseException  {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.parse(dateString);
    }

}
