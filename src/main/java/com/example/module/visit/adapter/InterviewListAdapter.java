/*
 * Binds interview records into a RecyclerView through the easyrecyclerview array adapter, building
 * one holder per row from the same row layout that InterViewMainAdapter inflates. A single
 * statusType, set by the caller, decides for every row whether the action area shows a fixed
 * detail or publish label or a per-record edit status. Tapping a row with status 2 opens the plan
 * editor. Any other status opens the detail screen with the record, its id, status, statusType and
 * raw start time.
 */
package com.example.module.visit.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.visit.R;
import com.example.module.visit.activity.AddVisitPlainActivity;
import com.example.module.visit.activity.InterViewDetailActivity;
import com.example.module.visit.bean.InterviewBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InterviewListAdapter extends RecyclerArrayAdapter<InterviewBean> {
    Context mContext;
    /**
     * Read in every setData call and in every click handler, so a change only affects rows bound
     * or tapped afterwards unless the adapter is refreshed.
     */
    int statusType;

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public InterviewListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    private class InterviewListHolder extends BaseViewHolder<InterviewBean> {
        TextView interviewIndexTv, interviewTitleTv, interviewCountTv, interviewTimeTv, interItemEditTv, interItemDetailTv;
        Drawable interItemEditBg;

        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_visit_active_list);
            interviewIndexTv = (TextView) $(R.id.interviewIndexTv);
            interviewTimeTv = (TextView) $(R.id.interviewTimeTv);
            interviewCountTv = (TextView) $(R.id.interviewCountTv);
            interviewTitleTv = (TextView) $(R.id.interviewTitleTv);
            interItemEditTv = (TextView) $(R.id.interItemEditTv);
            interItemDetailTv = (TextView) $(R.id.interItemDetailTv);
            // Captured once, when the holder is created and before setData styles the label.
            interItemEditBg = interItemEditTv.getBackground();
        }

        @Override
        public void setData(final InterviewBean data) {
            super.setData(data);
            // Sets the count text early. For statusType 3 the branch below rewrites it, and for
            // types 1 and 2 the label is hidden, so this text only shows for other statusType
            // values.
            if (data.getRelatedMeCount() > 0) {
                interItemEditTv.setText("待编辑(" + data.getRelatedMeCount() + ")");
            }
            interviewTitleTv.setText(data.getTitle());
            // getDataPosition gives the row's index in the data list: position 4 shows 05 and
            // position 12 shows 13.
            if (getDataPosition() < 9) {
                interviewIndexTv.setText("0" + (getDataPosition() + 1));
            } else {
                interviewIndexTv.setText("" + (getDataPosition() + 1));
            }
            /**
             * 判断是什么类型
             */
            if(statusType==1){
                interItemDetailTv.setVisibility(View.VISIBLE);
                interItemEditTv.setVisibility(View.GONE);
                interItemDetailTv.setText("查看详情");
            }else if(statusType==2){
                interItemDetailTv.setVisibility(View.VISIBLE);
                interItemEditTv.setVisibility(View.GONE);
                interItemDetailTv.setText("立即发布");
            }else if(statusType==3){
                interItemEditTv.setVisibility(View.VISIBLE);
                interItemDetailTv.setVisibility(View.GONE);
                // Status 1 sets the committed background; status 2 restores the layout's own
                // background so a reused holder does not keep it.
                if(data.getStatus()==1){
                    interItemEditTv.setBackgroundResource(R.drawable.committed);
                    interItemEditTv.setText("已提交");
                    // Example: status 1 with relatedMeCount 3 shows 已提交(3); with a count of 0 the
                    // text stays 已提交.
                    if (data.getRelatedMeCount() > 0) {
                        interItemEditTv.setText("已提交(" + data.getRelatedMeCount() + ")");
                    }
                }else  if(data.getStatus()==2){
                    interItemEditTv.setBackgroundDrawable(interItemEditBg);
                    interItemEditTv.setText("待编辑");
                    if (data.getRelatedMeCount() > 0) {
                        interItemEditTv.setText("待编辑(" + data.getRelatedMeCount() + ")");
                    }
                }
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The full timestamps are parsed and shown date-only, joined by " - ". If parsing
            // fails, the stack trace is printed and the time text is not set for this bind.
            try {
                Date date1 = getDateWithDateString(data.getInterviewDateStart());
                Date date2 = getDateWithDateString(data.getInterviewDateEnd());
                interviewTimeTv.setText(sdf.format(date1) + " - " + sdf.format(date2));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            interviewCountTv.setText(data.getInterviewCount() + "个人");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records with status 2 go to the plan editor carrying the whole bean; every
                    // other status goes to the detail screen. For putExtra to accept the bean,
                    // InterviewBean must be Serializable or Parcelable.
                    if (data.getStatus() == 2) {
                        Intent intent = new Intent(mContext, AddVisitPlainActivity.class);
                        intent.putExtra("INTERVIEW", data);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, InterViewDetailActivity.class);
                        intent.putExtra("INTERVIEW", data);
                        intent.putExtra("INTERVIEW_ID", data.getId());
                        intent.putExtra("STATUS", data.getStatus());
                        intent.putExtra("type", statusType);
                        intent.putExtra("startTime",data.getInterviewDateStart());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    /*
    *yyyy-MM-dd HH:mm:ss
    */
    Date getDateWithDateString(String dateString) throws ParseException {
        // Each call makes a fresh SimpleDateFormat, so no formatter instance is shared between
        // calls. Text that does not match the pattern throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = sdf.parse(dateString);
        return date;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
}
