/*
 * Shows one meeting: its details, attachments, attendees, attendance counts, sign-in type and
 * minutes. It also lets the user ask for leave, open the sign-in detail, create or edit minutes
 * and delete their own minutes. onCreate reads the intent extras and builds the views, and each
 * onResume fires four presenter requests whose results come back through the
 * MeetingDetailContract.View callbacks. The header needs both the detail and the sign-type list,
 * so each of those callbacks sets its flag and loadView runs only once both have arrived. A
 * deletion passes the chosen minutes id through clickId, from the row's delete tap to the confirm
 * dialog to the success callback.
 */
package com.example.module_meeting.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.Loading.TipDialog;
import com.example.module.common.bean.User;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.FileUtil;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.utils.Utils;
import com.example.module.common.widget.SwipeMenuLayout;
import com.example.module_meeting.R;
import com.example.module_meeting.adapter.PersonAdapter;
import com.example.module_meeting.bean.MeetingDetailInfo;
import com.example.module_meeting.bean.MeetingInfo;
import com.example.module_meeting.bean.MeetingSignInfo;
import com.example.module_meeting.bean.MeetingSummaryInfo;
import com.example.module_meeting.bean.MeetingUserInfo;
import com.example.module_meeting.listener.MeetingDetailContract;
import com.example.module_meeting.presenter.MeetingDetailPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 会议详情页面
 */
public class MeetingDetailActivity extends MeetingBaseActivity implements View.OnClickListener, MeetingDetailContract.View{
    private TextView meetingName;
    private TextView recordUserName;
    private TextView groupName;
    private TextView meetingType;
    private TextView meetingAddress;
    private TextView meetingTime;
    private TextView meetingJoinNumber;
    private TextView issues;
    private LinearLayout meetingFileLayout;
    private LinearLayout meetingJoinLayout;
    private LinearLayout meetingSummaryLayout;
    private LinearLayout meetingButtomLayout,sign_layout,askForLeaveLayout;
    private ImageView createMeetMinutes;
    private RecyclerView mRecyclerView;
    private MeetingDetailPresenter presenter;
    /**
     * Taken from the intent and used by every presenter request, including the leave submission.
     */
    String meetingId;
    private MeetingDetailInfo detailInfo;
    private PersonAdapter personAdapter;
    AlertDialog alertDialog;
    private int type,isCreateByMe;
    private AlertDialog signDialog;
    private ImageView signImg;
    private TextView signText;
    /**
     * Set by the two load callbacks and never reset. After the first full load, each later
     * callback alone re-renders, using the other's last result.
     */
    boolean detailLoaded=false,signTypeLoaded=false;
    ArrayList<MeetingSignInfo> signTypeList;
    private String status;
    /**
     * Minutes id picked for deletion. A row's delete tap writes it, and the confirm branch of
     * onClick and onDeleteSummarySuccess read it.
     */
    int clickId;
    /**
     * Maps a minutes id to its inflated row so a successful delete removes the right row. A row
     * with a repeated id replaces the earlier entry.
     */
    Map<Integer,View> InterView;
    TipDialog tipDialog;
    /**
     * Copied from the attendee page result and forwarded to the sign-in detail screen. Both stay 0
     * until that result arrives.
     */
    private int SignedCount,UnSignedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_detail);
        type=getIntent().getIntExtra("isEnd",0);
        presenter=new MeetingDetailPresenter(this,this);
        meetingId=getIntent().getStringExtra("meetingId");
        status=getIntent().getStringExtra("status");
        isCreateByMe=getIntent().getIntExtra("isCreateByMe",0);

        // The yes button reports to this activity's onClick, where the tv_yes branch handles it.
        // Outside taps do not close the dialog.
        TipDialog.Builder builder = new TipDialog
                .Builder(mContext)
                .setYesClickListener(this)
                .setCancelOutside(false)
                .setStrTitle("温馨提示")
                .setStrContent("是否要删除该条会议纪要")
                .setStrNo("取消")
                .setStrYes("删除");
        tipDialog = builder.create();
        tipDialog.setBuilder(builder);

        InterView=new HashMap<>();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the page when the user returns from the minutes,
        // create or sign-in screens.
        initData();

    }

    private void initData() {
        presenter.getMeetingDetail(meetingId);
        presenter.getSignTypeList();
        presenter.getMeetingSummaryList(meetingId,"","","","");
        // Filters the attendee page by the logged-in user's name from the shared User singleton.
        presenter.getMeetUserPageList(meetingId,User.getInstance().getUsername(),"1","","","1","20");

    }

    private void initView() {
        // The loading dialog opened here is closed by loadView or by onLoadError, whichever runs
        // first.
        dialog.show();
        dialog.setCancelOut(true);
        dialog.setShowMessage(false);
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.meeting_detail_title);
        titleLayout.setBackgroundColor(Color.TRANSPARENT);
        // Must come before the next lines, which restyle the views this call binds.
        initTitleView(titleLayout);
        titleBackBtn.setBackgroundResource(R.mipmap.hq_back_write);
        titleName.setTextColor(Color.WHITE);
        titleName.setText("会议详情");

        meetingButtomLayout =(LinearLayout) findViewById(R.id.meeting_buttom_layout);
        askForLeaveLayout=(LinearLayout) findViewById(R.id.ask_for_leave_layout);
        sign_layout=(LinearLayout)findViewById(R.id.sign_layout);
        createMeetMinutes=(ImageView) findViewById(R.id.create_meet_minutes);
        signImg=(ImageView)findViewById(R.id.sign_img);
        signText=(TextView)findViewById(R.id.sign_text);
        meetingName=(TextView)findViewById(R.id.meeting_name);
        recordUserName=(TextView)findViewById(R.id.meeting_record_name);
        groupName=(TextView)findViewById(R.id.meeting_group_name);
        meetingType=(TextView)findViewById(R.id.meeting_type);
        meetingAddress=(TextView)findViewById(R.id.meeting_address);
        meetingTime=(TextView)findViewById(R.id.meeting_time);
        issues=(TextView) findViewById(R.id.meeting_issue);
        meetingFileLayout=(LinearLayout)findViewById(R.id.meeting_file_layout);
        meetingJoinNumber=(TextView) findViewById(R.id.meet_NameofPartyOrganization_tv);
        meetingJoinLayout=(LinearLayout)findViewById(R.id.meeting_detail_join_layout);
        meetingSummaryLayout=(LinearLayout)findViewById(R.id.ll_meeting_summary_layout);
        mRecyclerView=(RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
        // Attendees scroll horizontally in this list. loadView sets the adapter later.
        LinearLayoutManager manage =new LinearLayoutManager(this);
        manage.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manage);
        Log.e("==============status",status+"  ");
        // Status "1" and "3" show the bottom action bar; "2" and "4" (the attended tab of My meetings)
        // show the minutes button instead. Any other value leaves the layout defaults.
        if("1".equals(status)){
            meetingButtomLayout.setVisibility(View.VISIBLE);
            createMeetMinutes.setVisibility(View.GONE);
        }else if("2".equals(status)||"4".equals(status)){
            meetingButtomLayout.setVisibility(View.GONE);
            createMeetMinutes.setVisibility(View.VISIBLE);
        }else if("3".equals(status)){
            meetingButtomLayout.setVisibility(View.VISIBLE);
            createMeetMinutes.setVisibility(View.GONE);
        }


    }
    private void initListener() {
        sign_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The signed and unsigned counts are always sent. The sign type and meeting id are
                // added only once the detail has loaded.
                Intent intent =new Intent(MeetingDetailActivity.this,MeetingSignDetailActivity.class);
                if (detailInfo!=null){
                    intent.putExtra("signType",detailInfo.getSignTypeId());
                    intent.putExtra("meetId",detailInfo.getId());
                }
                intent.putExtra("SignedCount",SignedCount);
                intent.putExtra("UnSignedCount",UnSignedCount);
                startActivity(intent);
            }
        });
        createMeetMinutes.setOnClickListener(this);
        askForLeaveLayout.setOnClickListener(this);
        meetingJoinNumber.setOnClickListener(this);
    }

    /**
     * Fills the header from detailInfo and signTypeList. Callers invoke it only after both loads
     * have reported, then the loading dialog is closed.
     */
    private void loadView() {
        if (detailInfo!=null){
            meetingName.setText(detailInfo.getMeetName());
            recordUserName.setText(String.valueOf(detailInfo.getUserName()));
            groupName.setText(detailInfo.getPartyName());
            meetingType.setText(String.valueOf(detailInfo.getTypeName()));
            meetingAddress.setText(detailInfo.getRoomName());
            // The start and end strings carry epoch milliseconds between parentheses. The text
            // between the first '(' and the first ')' is parsed as a long, so "x(1500000000000)"
            // gives 1500000000000. A string without both marks makes substring or Long.valueOf
            // throw.
            int satart = detailInfo.getStartTime().indexOf("(");
            int end = detailInfo.getStartTime().indexOf(")");
            String timeStr = detailInfo.getStartTime().substring(satart + 1, end);
            int satart1 = detailInfo.getEndTime().indexOf("(");
            int end1 = detailInfo.getEndTime().indexOf(")");
            String timeEnd = detailInfo.getEndTime().substring(satart1 + 1, end1);
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
            // The leading space in this pattern makes str+startTime read as "yyyy-MM-dd HH:mm" for
            // the time comparison below. It also puts a space before each time in the label.
            SimpleDateFormat formatterByTime = new SimpleDateFormat (" HH:mm");
            Date curDate = new Date(Long.valueOf(timeStr));
            String str = formatter.format(curDate);
           String startTime = formatterByTime.format(curDate);
           String endTime = formatterByTime.format(new Date(Long.valueOf(timeEnd)));
           String week= Utils.getWeekByDateStr(str);
            // The label shows the date, its weekday, then start~end. The end uses only the time of
            // day, so the end date is not shown.
            meetingTime.setText(str+" "+week+" "+startTime+"~" +endTime);
            issues.setText(detailInfo.getContent());
            Log.e("==============", detailInfo.getUserId()+"     "+User.getInstance().getUserId()+"  "+status);

            // Cleared first so that a re-render on a later resume does not duplicate the
            // attachment rows.
            meetingFileLayout.removeAllViews();
            if (isCreateByMe==1&&TimeUtil.compareNowTime(str+startTime)){
                    //自己创建的会议结束后可以创建会议纪要
                        createMeetMinutes.setVisibility(View.VISIBLE);
                        createMeetMinutes.setImageResource(R.mipmap.editor);
            }

            Log.e("getSignTypeId",""+detailInfo.getSignTypeId());
            // Each attachment gets a row whose icon depends on the URL's extension, compared
            // case-insensitively. Document types use fixed icons, images load a remote thumbnail
            // with a placeholder, and any other extension shows a generic flag.
            for (final MeetingDetailInfo.AttachListBean bean:detailInfo.getAttachList()){
                RelativeLayout fileLayout=(RelativeLayout) LayoutInflater.from(this).inflate(R.layout.meeting_file_layout,null);
                TextView fileName=(TextView)fileLayout.findViewById(R.id.meeting_file_name);
                ImageView img=(ImageView)fileLayout.findViewById(R.id.img_meeting_file_item);

                String netUrl = bean.getUrl();
                String fileExt= FileUtil.getFileExtByUrl(netUrl);
                 if ("pdf".equalsIgnoreCase(fileExt)){
                     img.setBackgroundResource(R.mipmap.file_type_pdf);
                 }else if ("ppt".equalsIgnoreCase(fileExt)){
                     img.setBackgroundResource(R.mipmap.file_type_ppt);
                 }else if ("doc".equalsIgnoreCase(fileExt)|| "docx".equalsIgnoreCase(fileExt)){
                     img.setBackgroundResource(R.mipmap.file_type_word);
                 }else if ("xls".equalsIgnoreCase(fileExt)|| "xlsx".equalsIgnoreCase(fileExt)){
                     img.setBackgroundResource(R.mipmap.file_type_ecel);
                 }else if ("png".equalsIgnoreCase(fileExt)|| "jpg".equalsIgnoreCase(fileExt)||"jpeg".equalsIgnoreCase(fileExt)){
                     String photo="http://files.example/"+bean.getUrl();
                     Glide.with(this).load(photo).placeholder(R.mipmap.file_type_png).into(img);
                 }else {
                     Glide.with(this).load(R.mipmap.hq_three_sessions_flag).into(img);
                 }


                TextView fileSize=(TextView)fileLayout.findViewById(R.id.file_size);
                fileName.setText(bean.getName());
                fileSize.setText(String.valueOf(bean.getSize()));

                // -1 is MATCH_PARENT for both sizes. The margins are 10dp left and right and 5dp
                // top and bottom, converted with dip2px.
                RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(-1,-1);
                layoutParams.setMargins(dip2px(mContext,10),dip2px(mContext,5),dip2px(mContext,10),dip2px(mContext,5));
                fileLayout.setLayoutParams(layoutParams);
                fileLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // A tap hands the file URL to whichever app handles ACTION_VIEW for it.
                        Uri content_url = Uri.parse("https://docs.example/" + bean.getUrl());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                });
                meetingFileLayout.addView(fileLayout);

            }
            // A new adapter on each render replaces the previous attendee list.
            personAdapter =new PersonAdapter(this,detailInfo.getUserNamedList());
            mRecyclerView.setAdapter(personAdapter);
            // The sign area shows only when the logged-in user id equals the meeting's user id
            // compared as a string.
            if(User.getInstance().getUserId().equals(detailInfo.getUserId()+"")){
                sign_layout.setVisibility(View.VISIBLE);
            }else {
                sign_layout.setVisibility(View.GONE);
            }
            // Looks for the sign type whose href equals the meeting's sign type id. Its text
            // chooses the icon and the label, and the "none" text hides the sign area even for the
            // matching user.
            if (signTypeList!=null){
                for (MeetingSignInfo info:signTypeList){
                    if (info.getHref().equalsIgnoreCase(String.valueOf(detailInfo.getSignTypeId()))){
                        if (mContext.getString(R.string.sign_scan).equals(info.getText())){
                            signImg.setBackground(getResources().getDrawable(R.mipmap.hq_scan_normal));
                        }else if (mContext.getString(R.string.sign_ele).equals(info.getText())){
                            signImg.setBackground(getResources().getDrawable(R.mipmap.hq_electronic_actived));

                        }
                        signText.setText(info.getText());
                        if (mContext.getString(R.string.sign_non).equals(info.getText())){
                            sign_layout.setVisibility(View.GONE);
                        }
                    }
                    Log.e("MeetingSignInfo",info.getHref()+"   "+info.getText());
                }
            }

        }
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.meet_NameofPartyOrganization_tv){
        }else if(v.getId()==R.id.create_meet_minutes){//创建会议纪要
            // Only two ids reach the startActivity below: create_meet_minutes and, with a null
            // intent, nothing else.
            Intent intent =null;
            // The creator goes to the meeting create screen carrying only the meeting id;
            // the tap does nothing until detailInfo has loaded.
            if(isCreateByMe==1){//创建者创建的为会议
                if (detailInfo==null){
                    return;
                }
                intent=new Intent(mContext,MeetingCreateActivity.class);
                intent.putExtra("isCreateByMe",1);
                MeetingInfo info=new MeetingInfo();
                info.setId(detailInfo.getId());
                intent.putExtra("meetingInfo", info);
            }else{
                intent =new Intent(mContext,MeetingSummaryCreateActivity.class);
                if (detailInfo!=null){
                    intent.putExtra("meetId",detailInfo.getId());
                    intent.putExtra("typeString", detailInfo.getTypeName());
                    intent.putExtra("status",status);
                }

            }
            startActivity(intent);

        }else if(v.getId()==R.id.ask_for_leave_layout){//请假
            // Builds the leave dialog anew on each tap. It holds a remark field, a submit button
            // and a close icon.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_ask_for_leave,null);
            final EditText et_leave_remark=(EditText)inflate.findViewById(R.id.et_dialog_leave);
            Button btn_dialog_leave =(Button)inflate.findViewById(R.id.btn_dialog_leave);
            ImageView dismiss=(ImageView)inflate.findViewById(R.id.dismiss);
            builder.setView(inflate);
            btn_dialog_leave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the leave with the number_3 string resource and the typed remark. The
                    // dialog stays open until onSign closes it on success.
                    presenter.meetingSign(meetingId,mContext.getString(R.string.number_3),"",et_leave_remark.getText().toString());

                }
            });
            dismiss.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // Uses the field, which holds this dialog as soon as create runs below, before
                    // any tap can reach this listener.
                    signDialog.dismiss();
                }
            });
            // Kept in a field so that onSign and onDestroy can close it.
            signDialog = builder.create();
            signDialog.show();

        }else if (v.getId()==R.id.tv_yes){
            presenter.deleteSummary(clickId);
            tipDialog.dismiss();

        }
    }
    @Override
    public void onGetMeetUserPageList(MeetingUserInfo info) {
        // The label reads signed count, leave count, then unsigned count, each followed by its
        // string resource.
        meetingJoinNumber.setText(info.getSignedCount()+mContext.getString(R.string.sign_count)+
                info.getLeaveCount()+mContext.getString(R.string.ask_leave_count)+info.getUnSignedCount()
        +mContext.getString(R.string.un_sign_count));
        UnSignedCount=info.getUnSignedCount();
        SignedCount=info.getSignedCount();
    }


    @Override
    public void onGetMeetingDetail(MeetingDetailInfo detailInfo) {
        this.detailInfo=detailInfo;
        // Rendering waits until the sign-type list has also arrived, whichever of the two comes
        // first.
        detailLoaded=true;
        if (detailLoaded&&signTypeLoaded){
            loadView();
        }
    }


    @Override
    public void onLoadMeetingSummaryList(ArrayList<MeetingSummaryInfo> summaryList) {
        // Rebuilds every minutes row. Rows for the user's own minutes (isMy) show edit and delete
        // actions, and other rows hide them.
        meetingSummaryLayout.removeAllViews();
        for (final MeetingSummaryInfo info:summaryList){
            SwipeMenuLayout swap=(SwipeMenuLayout) LayoutInflater.from(this).inflate(R.layout.layout_meeting_summary,null);
            TextView tv=(TextView)swap.findViewById(R.id.meeting_minutes);
            TextView tv_detal=(TextView)swap.findViewById(R.id.meeting_minutes_detail);
            tv.setText(info.getName());
            TextView editTv=(TextView)swap.findViewById(R.id.editTv);
            TextView delTv=(TextView)swap.findViewById(R.id.delTv);
            if (info.isMy()){
                editTv.setVisibility(View.VISIBLE);
                delTv.setVisibility(View.VISIBLE);
            }else{
                editTv.setVisibility(View.GONE);
                delTv.setVisibility(View.GONE);
            }

            // Registers the row under its minutes id so onDeleteSummarySuccess can find it later.
            InterView.put(info.getId(),swap);
            meetingSummaryLayout.addView(swap);
            tv_detal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole MeetingSummaryInfo as an extra along with its id.
                    Intent intent =new Intent(MeetingDetailActivity.this,MeetingSummaryDetailActivity.class);
                    intent.putExtra("summaryId",info.getId());
                    intent.putExtra("summaryInfo", info);
                    startActivity(intent);
                }
            });
            editTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(mContext,MeetingSummaryCreateActivity.class);
                    intent.putExtra("summaryId",info.getId());
                    // Needs detailInfo; the tap does nothing until the detail has loaded.
                    if (detailInfo==null){
                        return;
                    }
                    intent.putExtra("meetId",detailInfo.getId());
                    intent.putExtra("typeString", detailInfo.getTypeName());
                    intent.putExtra("status",status);
                    startActivity(intent);
                }
            });
            delTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only records the choice here. The deletion starts when the user confirms in
                    // the tip dialog.
                    clickId=info.getId();
                    tipDialog.show();
                }
            });
        }
    }

    @Override
    public void onLoadSignTypeList(ArrayList<MeetingSignInfo> list) {
        this.signTypeList=list;
        // Rendering waits until the detail has also arrived.
        signTypeLoaded=true;
        if (detailLoaded&&signTypeLoaded){
            loadView();
        }
    }

    @Override
    public void onSign() {
        // Closes the leave dialog only if it is still showing, then confirms the leave to the
        // user.
        if (signDialog!=null&&signDialog.isShowing()){
            signDialog.dismiss();
        }
        ToastUtils.showLongToast(mContext.getString(R.string.leave_success));//请假成功
    }

    @Override
    public void onDeleteSummarySuccess() {
        ToastUtils.showShortToast("删除成功");
        // Removes the row registered for clickId and drops its map entry, so the page updates
        // without reloading the list.
        View view =InterView.get(clickId);
        meetingSummaryLayout.removeView(view);
        InterView.remove(clickId);
    }

    @Override
    public void onDeleteSummaryError(int code) {
        ToastUtils.showShortToast("删除失败");
    }

    @Override
    public void onLoadError(int code) {
        // Any failed request closes the loading dialog, so the page is not left blocked.
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        // A 401 code shows the shared dialog from AlertDialogUtils. Other codes only close the
        // loading dialog.
        if (code == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing open dialogs here keeps them from outliving the activity's window.
        if (alertDialog!=null){
            alertDialog.dismiss();
        }
        if (signDialog!=null&&signDialog.isShowing()){
            signDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    //dp转像素 工具方法
    public int dip2px(Context context, float dipValue)
    {
        // Multiplies by the screen density and adds 0.5 so the int cast rounds to the nearest
        // pixel. At density 2.0, 10dp gives 20.5, which becomes 20. At density 1.5, 5dp gives 8.0,
        // which becomes 8.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
