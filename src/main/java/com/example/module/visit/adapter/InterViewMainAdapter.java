/*
 * Binds interview records into rows of a classic ListView, keeping a view-holder in each row's
 * tag. Each row shows a two-digit index, the title, a participant count, a date range cut down
 * from full timestamps, and a status label. Tapping a row opens the interview detail screen with
 * the record's id and status. changeInterViewAdapter can replace the whole list later and redraw
 * every row.
 */
package com.example.module.visit.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.module.visit.R;
import com.example.module.visit.activity.InterViewDetailActivity;
import com.example.module.visit.bean.InterviewBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InterViewMainAdapter extends BaseAdapter {
    List<InterviewBean> interviewBeanList;
    protected LayoutInflater mInflater;
    private Context mContext;

    public InterViewMainAdapter(Context context, List<InterviewBean> interviewBeanList) {
        this.mContext = context;
        this.interviewBeanList = interviewBeanList;
        mInflater = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return interviewBeanList.size();
    }

    /**
     * Swaps the list reference, then calls notifyDataSetChanged so the ListView asks getCount and
     * getView again against the new data.
     */
    public void changeInterViewAdapter(List<InterviewBean> interviewBeanList) {
        this.interviewBeanList = interviewBeanList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHoloer holoer;
        View view = convertView;
        // A null convertView means there is no recycled row, so the layout is inflated once and
        // its child views are looked up and stored in a holder kept in the view's tag. Recycled
        // rows reuse that holder and skip findViewById.
        if (view == null) {
            holoer = new ViewHoloer();
            view = mInflater.inflate(R.layout.item_visit_active_list, null);
            holoer.interviewCountTv = (TextView) view.findViewById(R.id.interviewCountTv);
            holoer.interviewIndexTv = (TextView) view.findViewById(R.id.interviewIndexTv);
            holoer.interviewTitleTv = (TextView) view.findViewById(R.id.interviewTitleTv);
            holoer.interviewTimeTv = (TextView) view.findViewById(R.id.interviewTimeTv);
            holoer.interItemEditTv= (TextView) view.findViewById(R.id.interItemEditTv);
            holoer.interItemDetailTv= (TextView) view.findViewById(R.id.interItemDetailTv);
            // Captures the edit label's background straight from the freshly inflated layout,
            // before any status styling, so status-2 rows can restore it on a recycled row.
            holoer.interItemEditBg = holoer.interItemEditTv.getBackground();
            view.setTag(holoer);
        } else {
            holoer = (ViewHoloer) view.getTag();
        }
        final InterviewBean interviewBean = interviewBeanList.get(position);
        holoer.interItemDetailTv.setVisibility(View.GONE);
        holoer.interItemEditTv.setVisibility(View.VISIBLE);
        // Pads the first nine rows to two digits: position 0 shows 01, position 8 shows 09 and
        // position 9 shows 10.
        if(position<9){
            holoer.interviewIndexTv.setText("0"+(position+1));
        }else{
            holoer.interviewIndexTv.setText(""+(position+1));
        }
        // Status 2 restores the inflated background, while status 1 sets the committed background.
        if(interviewBean.getStatus()==2){
            holoer.interItemEditTv.setText("待编辑");
            holoer.interItemEditTv.setBackgroundDrawable(holoer.interItemEditBg);
        }else if(interviewBean.getStatus()==1){
            holoer.interItemEditTv.setText("已提交("+interviewBean.getRelatedMeCount()+")");
            holoer.interItemEditTv.setBackgroundResource(R.drawable.committed);
        }
        holoer.interviewTitleTv.setText(interviewBean.getTitle());
        holoer.interviewCountTv.setText(interviewBean.getInterviewCount() + "人");
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
        // Start and end arrive as full timestamps and are shown date-only. If either one fails to
        // parse, the stack trace is printed and the time text is not set for this bind.
        try {
            Date  date1 = getDateWithDateString(interviewBean.getInterviewDateStart());
            Date date2 = getDateWithDateString(interviewBean.getInterviewDateEnd());
            holoer.interviewTimeTv.setText(sdf.format(date1) +  "  -  " +sdf.format(date2));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A new listener is attached on every bind, so it captures the bean at the current
        // position rather than one from the row's earlier use.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, InterViewDetailActivity.class);
                intent .putExtra("INTERVIEW_ID",interviewBean.getId());
                intent .putExtra("STATUS",interviewBean.getStatus());
                mContext.startActivity(intent);
            }
        });
        return view;
    }
    /*
    *yyyy-MM-dd HH:mm:ss
    */
    Date getDateWithDateString(String dateString) throws ParseException {
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = sdf.parse(dateString);
        return date;
    }
    class ViewHoloer {
        TextView interviewIndexTv, interviewTitleTv, interviewCountTv, interviewTimeTv,interItemEditTv,interItemDetailTv;
        Drawable interItemEditBg;
    }

}
