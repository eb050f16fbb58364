/*
 * Binds ledger records into RecyclerView rows showing a number, the person's name, age,
 * occupation, category and decoded visit methods. Tapping the details area opens the ledger detail
 * screen by id. The number label uses a typeface loaded from assets once in the constructor and
 * applied in every holder. The delete and edit controls in the layout are hidden on every bind.
 */
package com.example.module.visit.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.visit.R;
import com.example.module.visit.activity.LedgeDetailActivity;
import com.example.module.visit.bean.LedgeBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 后台ledge台账
*/
public class LedgeAdminAdapter extends RecyclerArrayAdapter<LedgeBean> {
    Context mContext;
    /**
     * Loaded before any holder exists; each holder constructor applies this one instance to its
     * number label.
     */
    Typeface tf;

    public LedgeAdminAdapter(Context context) {
        super(context);
        this.mContext = context;
        tf = Typeface.createFromAsset(getContext().getAssets(), "Haettenschweiler.TTF");

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    private class InterviewListHolder extends BaseViewHolder<LedgeBean> {
        TextView ledgeItemNumTv, ledgeItemNameTv, ledgeItemJobTv, ledgeItemAgeTv, ledgeItemWayTv, ledgeItemTypeTv,delTV,editTv;
        LinearLayout detalisLL;

        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.layout__ledger_item);
            ledgeItemNumTv = (TextView) $(R.id.ledgeItemNumTv);
            ledgeItemNameTv = (TextView) $(R.id.ledgeItemNameTv);
            ledgeItemAgeTv = (TextView) $(R.id.ledgeItemAgeTv);
            ledgeItemJobTv = (TextView) $(R.id.ledgeItemJobTv);
            ledgeItemTypeTv = (TextView) $(R.id.ledgeItemTypeTv);
            ledgeItemWayTv = (TextView) $(R.id.ledgeItemWayTv);
            delTV= (TextView) $(R.id.delTv);
            editTv= (TextView) $(R.id.editTv);
            detalisLL= (LinearLayout) $(R.id.detalisLL);
            ledgeItemNumTv.setTypeface(tf);
        }

        @Override
        public void setData(final LedgeBean data) {
            super.setData(data);
            delTV.setVisibility(View.GONE);
            editTv.setVisibility(View.GONE);
            // The raw code text set here is replaced below once the codes are decoded.
            ledgeItemWayTv.setText("走访方式:"+data.getInterviewType());
            ledgeItemAgeTv.setText("人员年龄:"+data.getAge() + "岁");
            ledgeItemJobTv.setText("人员职业:" + data.getOccupation());
            // Commas in the category string become spaces. getPersonnelType and getInterviewType
            // must not be null, because both results are called on directly.
            ledgeItemTypeTv.setText("人员类别:" + data.getPersonnelType().replace(",", " "));
            String interviewtype = data.getInterviewType();
            // Visit types are comma-separated codes 1 to 4. Each code maps to a label followed by
            // a space, and unknown codes are dropped. Example: "1,3" yields the labels for codes 1
            // and 3, in that order.
            String[] types = interviewtype.split(",");
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < types.length; i++) {

                if ("1".equals(types[i])) {
                    builder.append("定点接访 ");
                } else if ("2".equals(types[i])) {
                    builder.append("重点约访 ");
                } else if ("3".equals(types[i])) {
                    builder.append("上门走访 ");
                } else if ("4".equals(types[i])) {
                    builder.append("带案下访 ");
                }
            }
            ledgeItemNameTv.setText(data.getPersonnelName());
            // Two-digit numbering for the first nine rows: data position 0 shows 01 and position 9
            // shows 10.
            if (getDataPosition() < 9) {
                ledgeItemNumTv.setText("0" + (getDataPosition() + 1));
            } else {
                ledgeItemNumTv.setText("" + (getDataPosition() + 1));
            }

            ledgeItemWayTv.setText("走访方式:" + builder.toString());
            // Only the details area is clickable. The listener is reattached on each bind so it
            // captures this row's id.
            detalisLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mContext,LedgeDetailActivity.class);
                    intent.putExtra("LEDGE_ID",data.getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /*
    *yyyy-MM-dd HH:mm:ss
    */
    Date getDateWithDateString(String dateString) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = sdf.parse(dateString);
        return date;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
}
