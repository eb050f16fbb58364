/*
 * Binds meeting plans to swipeable list rows and opens the plan screens when a row is tapped. The
 * isCreateByMe string given at construction sets the list's mode: "5" shows a status badge and
 * allows swiping to reveal delete, while other values hide the badge and turn swiping off. Date,
 * title, time range and room are filled the same way in every mode. A row tap starts
 * MeetingPlanDetailActivity, or MeetingPlanCreateActivity for a draft in mode "5". A delete tap
 * goes to OnClickMeetingPlanDeleteListener with the row position and its plan.
 */
package com.example.module_meeting.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.common.widget.SwipeMenuLayout;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.Utils;
import com.example.module_meeting.R;
import com.example.module_meeting.activity.MeetingPlanCreateActivity;
import com.example.module_meeting.activity.MeetingPlanDetailActivity;
import com.example.module_meeting.bean.MeetingPlanInfo;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class MeetingPlanFragmentAdapter extends RecyclerArrayAdapter<MeetingPlanInfo>{

    Context mContext;
    /**
     * Compared with "4" and "5" in setData and in the row click handler. Any other value gets no
     * badge, no swipe, and the detail screen with flag 1.
     */
    String isCreateByMe;
    public OnClickMeetingPlanDeleteListener onClickMeetingPlanDeleteListener;

    public MeetingPlanFragmentAdapter(Context context, String isCreateByMe) {
        super(context);
        this.mContext = context;
        this.isCreateByMe = isCreateByMe;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    public void setOnClickMeetingPlanDeleteListener(OnClickMeetingPlanDeleteListener onClickMeetingPlanDeleteListener) {
        this.onClickMeetingPlanDeleteListener = onClickMeetingPlanDeleteListener;
    }

    public interface OnClickMeetingPlanDeleteListener {
        /**
         * Gets the row position, read at tap time, and the plan bound to that row.
         */
        void onMeetingPlanDeleteClick(int position, MeetingPlanInfo meetingPlanInfo);
    }

    private class InterviewListHolder extends BaseViewHolder<MeetingPlanInfo> {

        TextView meeting_item_day, meeting_item_weekday, meeting_item_month;

        TextView meeting_item_title;

        TextView meeting_item_time, meeting_item_address;

        TextView tv_draft_box;

        TextView activeDeleteTv;

        SwipeMenuLayout swipeMenuLayout;

        LinearLayout content_view;


        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.layout_meetting_item_plan);
            swipeMenuLayout = (SwipeMenuLayout) $(R.id.swipeMenuLayout_plan);
            content_view = (LinearLayout) $(R.id.content_view_plan);
            meeting_item_day = (TextView) $(R.id.tv_date_day_plan);
            meeting_item_weekday = (TextView) $(R.id.tv_date_weekday_plan);
            meeting_item_month = (TextView) $(R.id.date_year_and_month_plan);
            meeting_item_title = (TextView) $(R.id.meeting_title_plan);
            meeting_item_time = (TextView) $(R.id.tv_item_time_plan);
            meeting_item_address = (TextView) $(R.id.tv_item_address_plan);
            tv_draft_box = (TextView) $(R.id.tv_draft_box_plan);
            activeDeleteTv = (TextView) $(R.id.activeDeleteTv_plan);
        }

        @Override
        public void setData(MeetingPlanInfo data) {
            super.setData(data);
            // Holders are reused, so the date and time fields start blank and stay blank if the
            // start time cannot be parsed.
            meeting_item_weekday.setText("");
            meeting_item_day.setText("");
            meeting_item_month.setText("");
            meeting_item_time.setText("");
            if (!TextUtils.isEmpty(data.getStartTime())) {
                // A start time "Y-M-D h:m:s" gives the date parts Y, M and D. The row shows D as
                // the day and "Y年M月" as the month, and leaves both blank if the date has fewer
                // than three parts.
                String[] split = data.getStartTime().split(" ");
                String[] dateSplit = split[0].split("-");
                String week = Utils.getWeekByDateStr(split[0]);
                if (!TextUtils.isEmpty(week)) {
                    meeting_item_weekday.setText(week);
                }
                if (dateSplit.length >= 3) {
                    meeting_item_day.setText(dateSplit[2]);
                    meeting_item_month.setText(dateSplit[0] + "年" + dateSplit[1] + "月");
                }
            }
            if ("5".equals(isCreateByMe)) {
                //我创建的会议，显示草稿箱
                tv_draft_box.setVisibility(View.VISIBLE);
                // Swipe-to-delete is turned on only in this mode; the else branch turns it off so
                // a reused row does not keep it.
                swipeMenuLayout.setScroller(true);
                //状态1 为审批通过 2草稿箱 3为驳回 4为待审批
                if (data.getStatus() == 1) {
                    // Each of the four statuses sets both the text and the background, so a reused
                    // badge is fully repainted for status 1 to 4.
                    tv_draft_box.setText("已审核");
                    tv_draft_box.setBackgroundResource(R.drawable.list_details_gray);
                } else if (data.getStatus() == 2) {
                    tv_draft_box.setText("草稿箱");
                    tv_draft_box.setBackgroundResource(R.mipmap.hq_course_tip_orange);
                } else if (data.getStatus() == 3) {
                    tv_draft_box.setText("未通过");
                    tv_draft_box.setBackgroundResource(R.drawable.list_details_red);
                } else if (data.getStatus() == 4) {
                    tv_draft_box.setText("待审核");
                    tv_draft_box.setBackgroundResource(R.drawable.list_details_orange);
                }
            } else {
                tv_draft_box.setVisibility(View.GONE);
                swipeMenuLayout.setScroller(false);
            }


            // Plans show their theme as the title, where meeting rows show the meeting name.
            meeting_item_title.setText(data.getTheme());


            //设置时间
            if (!TextUtils.isEmpty(data.getStartTime()) && !TextUtils.isEmpty(data.getEndTime())) {
                String enterView = "";
                String[] startTimes = data.getStartTime().split(" ");
                // Because both pieces start as empty strings, a time without a time part adds
                // nothing. A start of "Y-M-D 14:05:00" with an end that has no time part, for
                // example, gives "时间：14:05~".
                String startTimeSubStr = "", endTimeSubStr = "";
                if (startTimes.length >= 2) {
                    // Hours and minutes are kept and seconds dropped, so "14:05:00" becomes
                    // "14:05".
                    String[] startSplit = startTimes[1].split("\\:");
                    startTimeSubStr = new StringBuilder(startSplit[0]).append(":").append(startSplit[1]).toString();
                }
                String[] endTimes = data.getEndTime().split(" ");
                if (endTimes.length >= 2) {
                    String[] startSplit = endTimes[1].split("\\:");
                    endTimeSubStr = new StringBuilder(startSplit[0]).append(":").append(startSplit[1]).toString();
                }
                // A missing time part leaves its piece empty.
                enterView = new StringBuffer(startTimeSubStr).append("~").append(endTimeSubStr).toString();

                meeting_item_time.setText("时间：" + enterView);
            }
            meeting_item_address.setText("地点：" + data.getRoomName());

            content_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mode "4" opens the detail screen with the isCreateByMe extra set to 2; every
                    // other path to the detail screen passes 1.
                    if ("4".equalsIgnoreCase(isCreateByMe)) {
                        Intent intent = new Intent(mContext, MeetingPlanDetailActivity.class);
                        intent.putExtra("isCreateByMe", 2);
                        // The detail screen gets the plan id as a string, converted with
                        // String.valueOf.
                        intent.putExtra("meetingId", String.valueOf(data.getId()));
                        mContext.startActivity(intent);
                    } else if ("5".equals(isCreateByMe)) {
                        // A draft (status 2) in mode "5" goes to the create screen with the whole
                        // plan object as the extra rather than just its id; other statuses open
                        // the detail screen.
                        if (data.getStatus() == 2) {
                            Intent intent = new Intent(mContext, MeetingPlanCreateActivity.class);
                            intent.putExtra("meetingInfo", data);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, MeetingPlanDetailActivity.class);
                            intent.putExtra("isCreateByMe", 1);
                            intent.putExtra("meetingId", String.valueOf(data.getId()));
                            mContext.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(mContext, MeetingPlanDetailActivity.class);
                        intent.putExtra("isCreateByMe", 1);
                        intent.putExtra("meetingId", String.valueOf(data.getId()));
                        mContext.startActivity(intent);
                    }
                }
            });
            // The delete view gets a listener in every mode, but the callback runs only once a
            // listener has been set; data is the plan from this bind.
            activeDeleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onClickMeetingPlanDeleteListener) {
                        onClickMeetingPlanDeleteListener.onMeetingPlanDeleteClick(getDataPosition(), data);
                    }
                }
            });

        }


    }


}
