/*
 * Binds meeting records to swipeable list rows. Each row shows the start date split into day,
 * weekday and year-month, plus the title, a time range, the room and a draft tag. The status
 * string fixed at construction decides, for the whole list, whether rows can be swiped open to
 * reveal delete. Each meeting's own numeric status decides only the draft tag. Row taps and delete
 * taps go to one OnClickMeetingListener, together with the row position.
 */
package com.example.module_meeting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.common.widget.SwipeMenuLayout;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.Utils;
import com.example.module_meeting.R;
import com.example.module_meeting.bean.MeetingInfo;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class MeetingFragmentAdapter extends RecyclerArrayAdapter<MeetingInfo> {

    Context mContext;
    /**
     * List-wide mode, compared with "3" on every bind; it is not the per-meeting status.
     */
    String status;
    public OnClickMeetingListener onClickMeetingListener;

    public MeetingFragmentAdapter(Context context, String status) {
        super(context);
        this.mContext = context;
        this.status = status;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
        // Adds nothing to the base class binding.
        super.onBindViewHolder(holder, position, payloads);
    }

    public void setOnClickMeetingListener(OnClickMeetingListener onClickMeetingListener) {
        this.onClickMeetingListener = onClickMeetingListener;
    }

    public interface OnClickMeetingListener {
        /**
         * Called with the adapter position of the tapped row, read at tap time.
         */
        void onMeetingClick(int position);

        /**
         * Receives the item from the most recent bind of that row, together with its current
         * position.
         */
        void onMeetingDeleteClick(int position, MeetingInfo meetingInfo);
    }

    private class InterviewListHolder extends BaseViewHolder<MeetingInfo> {

        TextView meeting_item_day, meeting_item_weekday, meeting_item_month;

        ImageView meeting_item_new_or_old;

        TextView meeting_item_title;

        TextView meeting_item_time, meeting_item_address;

        TextView meeting_item_draft_box;

        TextView activeDeleteTv;

        SwipeMenuLayout swipeMenuLayout;

        LinearLayout content_view;


        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.layout_meetting_item);
            meeting_item_day = (TextView) $(R.id.tv_date_day);
            meeting_item_weekday = (TextView) $(R.id.tv_date_weekday);
            meeting_item_month = (TextView) $(R.id.date_year_and_month);
            meeting_item_new_or_old = (ImageView) $(R.id.img_new_or_old);
            meeting_item_title = (TextView) $(R.id.meeting_title);
            meeting_item_time = (TextView) $(R.id.tv_item_time);
            meeting_item_address = (TextView) $(R.id.tv_item_address);
            meeting_item_draft_box = (TextView) $(R.id.tv_draft_box);
            activeDeleteTv = (TextView) $(R.id.activeDeleteTv);
            swipeMenuLayout = (SwipeMenuLayout) $(R.id.swipeMenuLayout);
            content_view = (LinearLayout) $(R.id.content_view);
        }

        @Override
        public void setData(MeetingInfo data) {
            super.setData(data);
            // Holders are reused, so every date and time field is blanked before it is filled. A
            // value that cannot be parsed then shows empty instead of the previous meeting's text.
            meeting_item_weekday.setText("");
            meeting_item_day.setText("");
            meeting_item_month.setText("");
            meeting_item_time.setText("");
            if (!TextUtils.isEmpty(data.getStartTime())) {
                // A start time of the form "Y-M-D h:m:s" splits on the space into a date and a
                // time. The date then splits on "-" into Y, M and D, which gives day text D and
                // month text "Y年M月".
                String[] split = data.getStartTime().split(" ");
                String[] dateSplit = split[0].split("-");
                String week = Utils.getWeekByDateStr(split[0]);
                // A blank weekday leaves the text cleared above.
                if (!TextUtils.isEmpty(week)) {
                    meeting_item_weekday.setText(week);
                }
                // A date with fewer than three parts leaves both the day and the month blank.
                if (dateSplit.length >= 3) {
                    meeting_item_day.setText(dateSplit[2]);
                    meeting_item_month.setText(dateSplit[0] + "年" + dateSplit[1] + "月");
                }
            }
            if (status.equals("3")) {
                //状态为3的列表可滑动删除
                swipeMenuLayout.setScroller(true);
            } else {
                //其他列表不可删除
                swipeMenuLayout.setScroller(false);
            }

            // Per-meeting status 2 shows the draft tag, and any other value hides it, which also
            // resets a reused row.
            if (data.getStatus() == 2) {
                meeting_item_draft_box.setVisibility(View.VISIBLE);
            } else {
                meeting_item_draft_box.setVisibility(View.GONE);
            }


            //新会议标识
            meeting_item_new_or_old.setBackgroundResource(R.mipmap.hq_new);

            meeting_item_title.setText(data.getMeetName());

            //设置时间
            if (!TextUtils.isEmpty(data.getStartTime()) && !TextUtils.isEmpty(data.getEndTime())) {
                String enterView = "";
                String[] startTimes = data.getStartTime().split(" ");
                String startTimeSubStr = null, endTimeSubStr = null;
                if (startTimes.length >= 2) {
                    // Splitting "09:30:45" on colons gives 09, 30 and 45. Only the hours and
                    // minutes are joined back, so the row shows 09:30.
                    String[] startSplit = startTimes[1].split("\\:");
                    startTimeSubStr = new StringBuilder(startSplit[0]).append(":").append(startSplit[1]).toString();
                }
                String[] endTimes = data.getEndTime().split(" ");
                if (endTimes.length >= 2) {
                    String[] startSplit = endTimes[1].split("\\:");
                    endTimeSubStr = new StringBuilder(startSplit[0]).append(":").append(startSplit[1]).toString();
                }
                // If either time has no time part its piece stays null; a missing start shows as
                // empty, and with only the end missing the text would read "09:30~null".
                enterView = new StringBuffer(startTimeSubStr == null ? "" : startTimeSubStr).append("~").append(endTimeSubStr).toString();

                // A start time part of 09:30:45 and an end time part of 11:00:00, for example,
                // give "时间：09:30~11:00".
                meeting_item_time.setText("时间：" + enterView);
            }
            meeting_item_address.setText("地点：" + data.getRoomName());

            // Both click listeners are set again on each bind, and the position is read when the
            // row is tapped, so it follows the row's current place in the list.
            content_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onClickMeetingListener) {
                        onClickMeetingListener.onMeetingClick(getDataPosition());
                    }
                }
            });
            activeDeleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onClickMeetingListener) {
                        // data is the item from this bind, held by the anonymous class, and is
                        // handed over with the position so the listener gets the record without
                        // another lookup.
                        onClickMeetingListener.onMeetingDeleteClick(getDataPosition(), data);
                    }
                }
            });

        }


    }


}
