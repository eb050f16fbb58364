/*
 * Shows the details of one meeting plan and, for a reviewer, lets them approve or reject it.
 * onCreate reads the meeting id and the isCreateByMe role from the intent, shows the progress
 * dialog and asks MeetingPlanDetailPresenter for the plan; onGetMeetingPlanDetail stores the
 * result in detailInfo, and loadView fills the fields, lists the attachments and hides the dialog.
 * The edit icon, the review bar and the approve and reject actions all read that same detailInfo.
 * Approve and reject go through a separate MeetingPlanToExaminePresenter, whose callbacks hide the
 * review bar on success.
 */
package com.example.module_meeting.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.bean.User;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.FileUtil;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module_meeting.R;
import com.example.module.common.bean.Enclosure;
import com.example.module_meeting.bean.MeetingPlanDetailInfo;
import com.example.module_meeting.bean.MeetingPlanInfo;
import com.example.module_meeting.bean.MeetingSignInfo;
import com.example.module_meeting.bean.MeetingSummaryInfo;
import com.example.module_meeting.bean.MeetingUserInfo;
import com.example.module_meeting.listener.MeetingPlanDetailContract;
import com.example.module_meeting.listener.MeetingPlanToExamineContract;
import com.example.module_meeting.presenter.MeetingPlanDetailPresenter;
import com.example.module_meeting.presenter.MeetingPlanToExaminePresenter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as the detail presenter's view and as the click listener for the edit icon, the participant
 * link and the two review buttons.
 */
public class MeetingPlanDetailActivity extends MeetingBaseActivity implements View.OnClickListener, MeetingPlanDetailContract.View {

    private LinearLayout ll_pass,ll_nopass,ll_bottom,ll_remark;//审核
    private TextView tv_remark;//意见
    private Dialog passDialog;
    private Button btn_cal, btn_yes;
    private EditText edt_content;
    private MeetingPlanToExaminePresenter creatPresenter;
    /**
     * Attachments rebuilt from the loaded plan; the whole list is sent back with every approve or
     * reject call.
     */
    private ArrayList<Enclosure> sendCreateEncList;

    private TextView meetingName;//会议主题
    private TextView meeting_phone_number;
    private TextView recordUserName;//联系人
    private TextView groupName;//组织名称
    private TextView meetingType;//会议分类
    private TextView meetingAddress;//会议地点
    private TextView meetingTime;//会议时间
    private TextView issues;//待决策事项
    AlertDialog alertDialog;
    private MeetingPlanDetailPresenter presenter;
    /**
     * Stays null until the detail callback runs, and the click handlers dereference it.
     */
    private MeetingPlanDetailInfo detailInfo;
    String meetingId;
    private LinearLayout meetingFileLayout;
    /**
     * Formatted end time kept only so the edit screen can be given it; the start time is read back
     * from meetingTime instead.
     */
    private String meetingEndTime;
    boolean detailLoaded = false;
    boolean signTypeLoaded = false;
    private ImageView ivEtMeetingPlan;
    /**
     * Only isCreateByMe changes behaviour here: 1 shows the edit icon and 2 can show the
     * approve/reject bar.
     */
    private int type,isCreateByMe;//type 0是待开会议计划，1为已结束会议计划
    ArrayList<MeetingSignInfo> signTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_plan_detail);
        type = getIntent().getIntExtra("isEnd",0);
        presenter = new MeetingPlanDetailPresenter(this, this);
        // Review callbacks are handled inline so that they reach the same progress dialog and
        // review bar as the detail screen.
        creatPresenter = new MeetingPlanToExaminePresenter(new MeetingPlanToExamineContract.View() {
            @Override
            public void setPresenter(Object presenter) {

            }

            @Override
            public void onEditMeetingPlan() {
                // The success callback may arrive off the main thread, so the toast, the dialog
                // and the view change are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToastSafe("审核完成");
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Hiding the bar after a review stops the same plan being submitted a
                        // second time from this screen.
                        ll_bottom.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onLoadError(int error) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A 401 status opens the shared re-login dialog; any other code is shown as a
                // toast with its number.
                if (error == 401) {
                    AlertDialogUtils.show401Dialog(alertDialog, mContext, true);
                } else {
                    showToast("加载失败，错误码：" + error);
                }
            }
        }, this);
        meetingId = getIntent().getStringExtra("meetingId");
        isCreateByMe = getIntent().getIntExtra("isCreateByMe",0);
        // Order matters: initView creates the reject dialog and binds the views that initListener
        // and the later callbacks use, and initData starts the requests last, so the views exist
        // before any result arrives.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the 401 dialog here keeps it from outliving the activity's window.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    private void initData() {
        presenter.getMeetingPlanDetail(meetingId);
        // Also asks for the first page of 20 participants, but the matching callback leaves the
        // result unused.
        presenter.getMeetUserPageList(meetingId, User.getInstance().getUsername(), "1", "", "", "1", "20");
    }

    private void initView() {
        // The reject dialog is built up front so that edt_content exists before either review
        // button can be pressed.
        creatDialog();
        sendCreateEncList = new ArrayList<>();
        // The progress dialog stays up until loadView or an error callback dismisses it.
        dialog.show();
        dialog.setCancelOut(true);
        dialog.setShowMessage(false);

        RelativeLayout rlTitle = findViewById(R.id.meeting_detail_title);
        // The title bar is transparent with a white back icon and white text, which assumes a dark
        // header behind it.
        rlTitle.setBackgroundColor(Color.TRANSPARENT);
        initTitleView(rlTitle);
        titleBackBtn.setBackgroundResource(R.mipmap.hq_back_write);
        titleName.setTextColor(Color.WHITE);
        titleName.setText("计划详情");

        meetingName = findViewById(R.id.meeting_name);
        meeting_phone_number = findViewById(R.id.meeting_phone_number);
        recordUserName = findViewById(R.id.meeting_record_name);
        groupName = findViewById(R.id.meeting_group_name);
        meetingType = findViewById(R.id.meeting_type);
        meetingAddress = findViewById(R.id.meeting_address);
        ivEtMeetingPlan = findViewById(R.id.iv_edit_meeting_plan);
        meetingTime = findViewById(R.id.meeting_time);
        issues = findViewById(R.id.meeting_issue);
        meetingFileLayout = findViewById(R.id.meeting_plan_file_layout);
        ll_bottom = findViewById(R.id.ll_bottom);
        ll_pass = findViewById(R.id.ll_pass);
        ll_nopass = findViewById(R.id.ll_nopass);
        ll_remark = findViewById(R.id.ll_remark);
        tv_remark = findViewById(R.id.tv_remark);
    }

    private void initListener() {
        ivEtMeetingPlan.setOnClickListener(this);
        findViewById(R.id.meet_NameofPartyOrganization_tv).setOnClickListener(this);
        ll_pass.setOnClickListener(this);
        ll_nopass.setOnClickListener(this);
    }

    private void loadView() {
        // A null plan skips the fields, but the progress dialog is still dismissed at the end.
        if (detailInfo != null) {
            meetingName.setText(detailInfo.getTheme());
            recordUserName.setText(detailInfo.getContacts());
            groupName.setText(detailInfo.getPartyName());
            meetingType.setText(TextUtils.isEmpty(detailInfo.getTypeName())?"":(detailInfo.getTypeName()));
            meetingAddress.setText(detailInfo.getRoomName());
            meeting_phone_number.setText(detailInfo.getPhoneNum());
            // The server time is a string with the epoch milliseconds in parentheses; a value such
            // as "(1500000000000)" yields "1500000000000", which Long.valueOf turns into a Date.
            // If either parenthesis is missing, substring or Long.valueOf throws.
            String startTimeSubString = detailInfo.getStartTime().substring(detailInfo.getStartTime().indexOf("(") + 1, detailInfo.getStartTime().indexOf(")"));
            // Times are shown as, for example, "2017-07-14 10:40", and the same pattern is passed
            // on to the edit screen.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String startTime = formatter.format(new Date(Long.valueOf(startTimeSubString)));
            meetingTime.setText(startTime);
            String endTimeSubString = detailInfo.getEndTime().substring(detailInfo.getEndTime().indexOf("(") + 1, detailInfo.getEndTime().indexOf(")"));
            meetingEndTime = formatter.format(new Date(Long.valueOf(endTimeSubString)));
            // The edit icon appears only for the creator, when TimeUtil.compareNowTime accepts the
            // formatted start time and the status is not 1.
            if (isCreateByMe == 1) {//我创建的会议
                if (TimeUtil.compareNowTime(startTime)){
                    if(detailInfo.getStatus() != 1){
                        ivEtMeetingPlan.setVisibility(View.VISIBLE);
                    }
                }
            }else if (isCreateByMe == 2) {//需要我审批的会议
                // A reviewer sees the approve/reject bar only when the server sets the edit flag
                // on the plan.
                if (detailInfo.isEditFlag()){
                    ll_bottom.setVisibility(View.VISIBLE);
                }
            }
            // The remark row is hidden for null, empty or the literal text "null", which covers a
            // remark that reached the server as a serialized null.
            if(detailInfo.getRemark()==null||"".equals(detailInfo.getRemark())||"null".equals(detailInfo.getRemark())){
                ll_remark.setVisibility(View.GONE);
            }else {
                ll_remark.setVisibility(View.VISIBLE);
                tv_remark.setText(""+detailInfo.getRemark());
            }
            issues.setText(detailInfo.getContent());
            // Each attachment is both added to sendCreateEncList for later review calls and drawn
            // as a row in meetingFileLayout.
            for (MeetingPlanDetailInfo.AttachListBean bean : detailInfo.getAttachList()) {
                Enclosure enclosure = new Enclosure();
                enclosure.setFileName(bean.getName());
                enclosure.setFileUrl(bean.getUrl());
                enclosure.setFileSize(bean.getSize());
                enclosure.setId(String.valueOf(bean.getId()));

                sendCreateEncList.add(enclosure);

                RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.meeting_file_layout, null);
                TextView meetingFileName = itemLayout.findViewById(R.id.meeting_file_name);
                TextView fileSize = itemLayout.findViewById(R.id.file_size);
                ImageView imgFile = itemLayout.findViewById(R.id.img_meeting_file_item);
                // The extension taken from the stored URL picks the icon; images are loaded as
                // their own thumbnail.
                String extUrl = FileUtil.getFileExtByUrl(bean.getUrl());
                setImgByType(imgFile, extUrl, bean.getUrl());
                meetingFileName.setText(bean.getName());
                fileSize.setText(String.valueOf(bean.getSize()));
                // FILL_PARENT is the older name for MATCH_PARENT; the margins are 10dp on the
                // sides and 5dp top and bottom, converted to pixels.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
                params.setMargins(dip2px(mContext, 10), dip2px(mContext, 5), dip2px(mContext, 10), dip2px(mContext, 5));
                itemLayout.setLayoutParams(params);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // The stored URL is relative, so it is prefixed with the file host before
                        // the system viewer opens it.
                        intent.setData(Uri.parse("https://files.example/" + bean.getUrl()));
                        // Without an app that handles the link, the exception is only logged and
                        // the tap does nothing.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
                meetingFileLayout.addView(itemLayout);
            }
        }
        // Runs whether or not a plan was loaded, so the spinner started in initView always ends
        // here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void setImgByType(ImageView imgFile, String extUrl, String url) {
        // Comparison ignores case, so "PDF" and "pdf" get the same icon; "pptx" is not matched and
        // falls through to the default.
        if ("pdf".equalsIgnoreCase(extUrl)) {
            imgFile.setBackgroundResource(R.mipmap.file_type_pdf);
        } else if ("ppt".equalsIgnoreCase(extUrl)) {
            imgFile.setBackgroundResource(R.mipmap.file_type_ppt);
        } else if ("doc".equalsIgnoreCase(extUrl) || "docx".equalsIgnoreCase(extUrl)) {
            imgFile.setBackgroundResource(R.mipmap.file_type_word);
        } else if ("xls".equalsIgnoreCase(extUrl) || "xlsx".equalsIgnoreCase(extUrl)) {
            imgFile.setBackgroundResource(R.mipmap.file_type_ecel);
        } else if ("png".equalsIgnoreCase(extUrl) || "jpg".equalsIgnoreCase(extUrl) || "jpeg".equalsIgnoreCase(extUrl)) {
            // Images load from the image host, with the generic PNG icon as a placeholder until
            // loading finishes.
            String imgPath = "http://images.example/" + url;
            Glide.with(this).load(imgPath).placeholder(R.mipmap.file_type_png).into(imgFile);
        } else {
            // Any other or missing extension shows the generic flag icon.
            Glide.with(this).load(R.mipmap.hq_three_sessions_flag).into(imgFile);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.meet_NameofPartyOrganization_tv) {
            // The participant list is opened with just the meeting id and loads its own data.
            startActivity(new Intent(this, MeetingJoinUserListActivity.class).putExtra("meetingId", meetingId));
        } else if (v.getId() == R.id.iv_edit_meeting_plan) {
            Intent intent = new Intent(this, MeetingPlanCreateActivity.class);
            // Copies the editable plan fields into a MeetingPlanInfo so that the create screen can
            // be reused for editing; times are passed in the display format, not the raw server
            // format.
            MeetingPlanInfo info = new MeetingPlanInfo();
            info.setEndTime(meetingEndTime);
            info.setStartTime(meetingTime.getText().toString());
            info.setContacts(detailInfo.getContacts());
            info.setContent(detailInfo.getContent());
            info.setGroupId(detailInfo.getGroupId());
            info.setId(detailInfo.getId());
            info.setPartyName(detailInfo.getPartyName());
            info.setRoomId(detailInfo.getRoomId());
            info.setRoomName(detailInfo.getRoomName());
            info.setTypeId(detailInfo.getTypeId());
            info.setTheme(detailInfo.getTheme());
            info.setPhoneNum(detailInfo.getPhoneNum());
            intent.putExtra("meetingInfo", info);
            intent.putExtra("isCreateByMe",1);
            startActivity(intent);
        }else if (v.getId()==R.id.ll_pass){
            // Approves right away with no dialog, sending "1" as the result and whatever text is
            // in the reject dialog's field as the opinion, which is usually empty. The start and
            // end times are the raw server strings.
            creatPresenter.commitMeetingPlanEdit(detailInfo.getId() + "", detailInfo.getPartyName(), detailInfo.getGroupId() + "",
                    detailInfo.getTypeId() + "", detailInfo.getTypeName(), detailInfo.getTheme(),
                    detailInfo.getContent(), detailInfo.getStartTime(), detailInfo.getEndTime(),
                    detailInfo.getRoomId() + "", detailInfo.getRoomName(), detailInfo.getContacts(),
                    detailInfo.getPhoneNum(), edt_content.getText().toString(), detailInfo.getUserId() + "",
                    "1", sendCreateEncList);
        } else if (v.getId() == R.id.ll_nopass) {
            // Reject first shows the reason dialog; nothing is sent until its confirm button is
            // pressed.
            dialog.show();
            passDialog.show();
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void onGetMeetingPlanDetail(MeetingPlanDetailInfo detailInfo) {
        // Sets the loaded flag and then renders; the flag is never read inside this class.
        this.detailInfo = detailInfo;
        detailLoaded = true;
        loadView();
    }

    @Override
    public void onGetMeetUserPageList(MeetingUserInfo info) {

    }

    @Override
    public void onLoadMeetingSummaryList(ArrayList<MeetingSummaryInfo> list) {
        // Inflates one row per summary and sets a click that opens the summary detail with both
        // its id and the full object; the rows are not added to any parent here.
        for (final MeetingSummaryInfo info : list) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_meeting_summary, null);
            TextView meetingMinutes = linearLayout.findViewById(R.id.meeting_minutes);
            TextView meetingMinutesDetail = linearLayout.findViewById(R.id.meeting_minutes_detail);
            meetingMinutes.setText(info.getName());
            meetingMinutesDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MeetingPlanDetailActivity.this, MeetingSummaryDetailActivity.class);
                    intent.putExtra("summaryId", info.getId());
                    intent.putExtra("summaryInfo", info);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onSign() {

    }

    @Override
    public void onLoadSignTypeList(ArrayList<MeetingSignInfo> signTypeList) {
        // Stores the sign types and marks them loaded; nothing on this screen displays them.
        this.signTypeList = signTypeList;
        signTypeLoaded = true;
    }

    @Override
    public void onLoadError(int error) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Same handling as the review presenter's error callback, but this one passes the activity
        // itself as the context.
        if (error == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            showToast("加载失败，错误码：" + error);
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel: at density 2.0, 10dp gives 20.5,
     * which is cast down to 20; at 1.5, 10dp gives 15.5, which becomes 15.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds the reject dialog once; its field, edt_content, is shared with the approve path.
     */
    private void creatDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pass, null);
        passDialog = new Dialog(mContext);
        // A transparent window background and no title bar let the custom layout define the whole
        // look of the dialog.
        passDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        passDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        passDialog.getWindow().setContentView(contentView);
        btn_cal = (Button) contentView.findViewById(R.id.btn_cal);
        btn_yes = (Button) contentView.findViewById(R.id.btn_yes);
        edt_content = contentView.findViewById(R.id.edt_content);
        // Cancelling only closes the dialog and keeps the typed reason for the next time it opens.
        btn_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passDialog.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the progress dialog, then submits the reject with "3" as the result and
                // the typed text as the reason; the success or error callback hides the spinner
                // again.
                dialog.show();
                creatPresenter.commitMeetingPlanEdit(detailInfo.getId() + "", detailInfo.getPartyName(), detailInfo.getGroupId() + "",
                        detailInfo.getTypeId() + "", detailInfo.getTypeName(), detailInfo.getTheme(),
                        detailInfo.getContent(), detailInfo.getStartTime(), detailInfo.getEndTime(),
                        detailInfo.getRoomId() + "", detailInfo.getRoomName(), detailInfo.getContacts(),
                        detailInfo.getPhoneNum(), edt_content.getText().toString(), detailInfo.getUserId() + "",
                        "3", sendCreateEncList);

                // The reason dialog closes as soon as the request is sent, without waiting for the
                // result.
                passDialog.dismiss();
            }
        });
    }
}
