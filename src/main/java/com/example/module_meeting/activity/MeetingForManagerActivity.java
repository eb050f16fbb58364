/*
 * Shows a manager's meeting home screen, with four tiles that open other meeting screens, previews
 * of the first two meetings in a fetched list, and a count of all returned meetings. onCreate
 * creates the presenter, binds the views, attaches the click listeners and then asks the presenter
 * for the list. The presenter answers through onLoadMyMeetPageList or onLoadError. Both answers
 * dismiss the inherited progress dialog that initData showed. The preview listeners read the
 * meeting ids stored by onLoadMyMeetPageList, so a tap on a preview does nothing until a list has
 * arrived.
 */
package com.example.module_meeting.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.bean.User;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.Utils;
import com.example.module_meeting.R;
import com.example.module_meeting.bean.MeetingInfo;
import com.example.module_meeting.listener.MeetingCenterContract;
import com.example.module_meeting.presenter.MeetingForManagerPresenter;

import java.util.ArrayList;

/**
 * Registered with ARouter under this path, so other modules can open the screen by this string
 * instead of by class.
 */
@Route(path = "/meeting/MeetingForManagerActivity")
public class MeetingForManagerActivity extends MeetingBaseActivity implements MeetingCenterContract.View {

    private RelativeLayout rlMeetingCreate;
    private RelativeLayout rlMeetingMy;
    private RelativeLayout rlMeetingManager;
    private RelativeLayout rlMeetingPlan;
    private LinearLayout ll_meeting_item_one;
    private LinearLayout ll_meeting_item_two;
    private TextView item_one_day;
    private TextView item_one_month;
    private TextView item_one_weekday;
    private TextView item_one_title;
    private TextView item_one_address;
    private TextView item_one_time;
    private TextView item_two_day;
    private TextView item_two_month;
    private TextView item_two_weekday;
    private TextView item_two_title;
    private TextView item_two_address;
    private TextView item_two_time;
    private Button interviewNumBtn;
    private MeetingForManagerPresenter presenter;
    private ImageView item_one_new_img;
    private ImageView item_two_new_img;
    /**
     * Ids of the two previewed meetings, set from the loaded list. Each preview's click listener
     * ignores taps while its id is still null.
     */
    String meetingIdOne;
    String meetingIdTwo;
    /**
     * Handed to AlertDialogUtils.show401Dialog and dismissed in onDestroy if it is non-null; this
     * class never assigns it.
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meetting_for_manager);
        // The activity is passed as both presenter arguments. The presenter must exist before
        // initData, which sends the first request through it.
        presenter = new MeetingForManagerPresenter(this, this);
        // initView must run before initListener, because the listeners are attached to the view
        // fields that initView binds.
        initView();
        initListener();
        initData();
    }

    private void initListener() {


        ll_meeting_item_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (meetingIdOne != null) {
                    Intent intent = new Intent(MeetingForManagerActivity.this, MeetingDetailActivity.class);
                    intent.putExtra("meetingId", meetingIdOne);
                    // Both previews open the detail screen with the same fixed "status" extra;
                    // only the meeting id differs.
                    intent.putExtra("status", "1");
                    startActivity(intent);
                }
            }
        });
        ll_meeting_item_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (meetingIdTwo != null) {
                    Intent intent = new Intent(MeetingForManagerActivity.this, MeetingDetailActivity.class);
                    intent.putExtra("meetingId", meetingIdTwo);
                    intent.putExtra("status", "1");
                    startActivity(intent);
                }
            }
        });
        rlMeetingPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeetingForManagerActivity.this,
                        MeetingPlanActivity.class);
                startActivity(intent);
            }
        });
        rlMeetingMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeetingForManagerActivity.this,
                        MyMeetingListActivity.class);
                startActivity(intent);
            }
        });
        rlMeetingCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeetingForManagerActivity.this,
                        MeetingCreateActivity.class);
                startActivity(intent);
            }
        });
        rlMeetingManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeetingForManagerActivity.this,
                        MeetingListManagerActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Sends the list request and then shows the inherited progress dialog; whichever of the two
     * callbacks runs will dismiss it.
     */
    private void initData() {
        presenter.getMyMeetPageList("", "", "", "1", "", "", "1", "100");
        if (dialog != null) {
            dialog.show();
        }
    }

    private void initView() {
        RelativeLayout titleLayout = findViewById(R.id.meeting_for_manager_title_layout);
        ll_meeting_item_one = findViewById(R.id.meeting_item_one);
        ll_meeting_item_two = findViewById(R.id.meeting_item_two);
        rlMeetingPlan = findViewById(R.id.rl_meeting_plan);
        rlMeetingCreate = findViewById(R.id.rl_meeting_create);
        rlMeetingMy = findViewById(R.id.rl_meeting_my);
        rlMeetingManager = findViewById(R.id.rl_meeting_manager);
        // Both preview containers use the same child ids, so each field is looked up inside its
        // own container rather than through the activity.
        item_one_day = ll_meeting_item_one.findViewById(R.id.tv_date_day);
        item_one_month = ll_meeting_item_one.findViewById(R.id.date_year_and_month);
        item_one_weekday = ll_meeting_item_one.findViewById(R.id.tv_date_weekday);
        item_one_title = ll_meeting_item_one.findViewById(R.id.meeting_title);
        item_one_address = ll_meeting_item_one.findViewById(R.id.tv_item_address);
        item_one_time = ll_meeting_item_one.findViewById(R.id.tv_item_time);
        item_two_day = ll_meeting_item_two.findViewById(R.id.tv_date_day);
        item_two_month = ll_meeting_item_two.findViewById(R.id.date_year_and_month);
        item_two_weekday = ll_meeting_item_two.findViewById(R.id.tv_date_weekday);
        item_two_title = ll_meeting_item_two.findViewById(R.id.meeting_title);
        item_two_address = ll_meeting_item_two.findViewById(R.id.tv_item_address);
        item_two_time = ll_meeting_item_two.findViewById(R.id.tv_item_time);
        interviewNumBtn = findViewById(R.id.interviewNumBtn);
        titleLayout.setBackgroundColor(Color.TRANSPARENT);
        initTitleView(titleLayout);
        titleName.setText("三会一课");
    }

    /**
     * Picks one of three layouts from the list size. An empty list hides both previews, exactly
     * one meeting fills only the first preview, and two or more fill the first two. For example, a
     * list of five meetings shows items 0 and 1 and sets the button to "共有5条".
     */
    @Override
    public void onLoadMyMeetPageList(ArrayList<MeetingInfo> meetingInfos) {
        // Only the dialog dismissal is posted to the UI thread; the view updates below run on the
        // thread that delivered the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

                // With exactly one meeting, only the first preview and meetingIdOne are updated.
                // The second container's visibility and meetingIdTwo are left as they were.
                if (meetingInfos.size() >= 1 && meetingInfos.size() < 2) {
                    meetingIdOne = String.valueOf(meetingInfos.get(0).getId());
                    setMonthAndWeekDay(meetingInfos.get(0).getStartTime(), item_one_day, item_one_month, item_one_weekday);
                    item_one_title.setText(meetingInfos.get(0).getMeetName());
                    item_one_address.setText("地点：" + meetingInfos.get(0).getRoomName());
                    setTime(meetingInfos.get(0).getStartTime(), meetingInfos.get(0).getEndTime(), item_one_time);
                    ll_meeting_item_one.setVisibility(View.VISIBLE);

                } else if (meetingInfos.size() < 1) {
                    ll_meeting_item_one.setVisibility(View.GONE);
                    ll_meeting_item_two.setVisibility(View.GONE);
                } else if (meetingInfos.size() >= 2) {
                    meetingIdOne = String.valueOf(meetingInfos.get(0).getId());
                    meetingIdTwo = String.valueOf(meetingInfos.get(1).getId());
                    Log.e("111111111111111", meetingInfos.get(0).getStartTime());
                    setMonthAndWeekDay(meetingInfos.get(0).getStartTime(), item_one_day, item_one_month, item_one_weekday);
                    item_one_title.setText(meetingInfos.get(0).getMeetName());
                    item_one_address.setText("地点：" + meetingInfos.get(0).getRoomName());
                    setTime(meetingInfos.get(0).getStartTime(), meetingInfos.get(0).getEndTime(), item_one_time);
                    setMonthAndWeekDay(meetingInfos.get(1).getStartTime(), item_two_day, item_two_month, item_two_weekday);
                    item_two_title.setText(meetingInfos.get(1).getMeetName());
                    item_two_address.setText("地点：" + meetingInfos.get(1).getRoomName());
                    setTime(meetingInfos.get(1).getStartTime(), meetingInfos.get(1).getEndTime(), item_two_time);
                    ll_meeting_item_one.setVisibility(View.VISIBLE);
                    ll_meeting_item_two.setVisibility(View.VISIBLE);
                }
                // The count is the size of the returned list, not a total reported by the server.
                if (meetingInfos != null) {
                    interviewNumBtn.setText("共有" + meetingInfos.size() + "条");
                } else {
                    interviewNumBtn.setText("共有0条");
                }
    }

    /**
     * Always dismisses the progress dialog. Only code 401 gets further handling, through the
     * shared dialog helper; any other code shows nothing.
     */
    @Override
    public void onLoadError(final int code) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        if (code == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, MeetingForManagerActivity.this, true);
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public boolean isActive() {
        // Always reports the view as inactive.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * True for exactly three role strings. Because the comparison is equals called on the literal,
     * a null role gives false.
     */
    private boolean isAdmin() {
        String role = User.getInstance().getRoles();
        if ("admin".equals(role) || "portaladmin".equals(role) || "unit".equals(role)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Expects startTime as "YYYY-MM-DD" followed by a space and a time. The day label gets "DD",
     * the date label gets "YYYY年MM月", and the weekday comes from Utils.getWeekByDateStr. For
     * example, "YYYY-MM-DD hh:mm:ss" splits on the space into the date part, and the date part
     * splits on dashes into three pieces.
     */
    private void setMonthAndWeekDay(String startTime, TextView day, TextView date, TextView weekday) {
        if (!TextUtils.isEmpty(startTime)) {
            String[] splitTime = startTime.split(" ");
            String[] timeSplit = splitTime[0].split("-");
            String week = Utils.getWeekByDateStr(splitTime[0]);
            // The weekday label is only overwritten when Utils returns a non-empty string;
            // otherwise it keeps its layout text.
            if (!TextUtils.isEmpty(week)) {
                weekday.setText(week);
            }
            // A date part with fewer than three dash pieces leaves the day and month labels
            // unchanged.
            if (timeSplit.length >= 3) {
                day.setText(timeSplit[2]);
                date.setText(timeSplit[0] + "年" + timeSplit[1] + "月");
            }
        }
    }

    /**
     * Renders "时间：hh:mm~hh:mm" by dropping the seconds from the time part of each timestamp. If
     * either timestamp is empty, the label is not touched at all. When a time part is present it
     * must contain a colon, because the piece after the first colon is read without a length
     * check.
     */
    private void setTime(String startTime, String endTime, TextView time) {
        String start1 = null;
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            String[] splitTimeOne = startTime.split(" ");

            if (splitTimeOne.length >= 2) {
                String[] time1 = splitTimeOne[1].split("\\:");
                StringBuilder sb1 = new StringBuilder(time1[0]);
                sb1.append(":");
                sb1.append(time1[1]);
                start1 = sb1.toString();
            }

            String end1 = null;
            String[] splitTimeTwo = endTime.split(" ");
            if (splitTimeTwo.length >= 2) {
                String[] time2 = splitTimeTwo[1].split("\\:");
                StringBuilder sb2 = new StringBuilder(time2[0]);
                sb2.append(":");
                sb2.append(time2[1]);
                end1 = sb2.toString();
            }
            // A timestamp with no time part contributes an empty side. For example, an end time
            // without a space gives "时间：hh:mm~".
            StringBuffer sb = new StringBuffer(start1 == null ? "" : start1);
            sb.append("~").append(end1 == null ? "" : end1);
            time.setText("时间：" + sb.toString());
        }
    }
}
