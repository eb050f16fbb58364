/*
 * Shows one meeting summary: fields passed in the launching intent are displayed at once, then the
 * presenter is asked for the full record by its id. The presenter answers through
 * onLoadMeetingSummary or onLoadError. The success path redraws the text fields, turns the
 * bracketed millisecond timestamp into a "yyyy-MM-dd HH:mm" string, and adds one clickable row per
 * attachment. Tapping a row hands the file address, prefixed with a fixed host, to any app that
 * can view it.
 */
package com.example.module_meeting.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.FileUtil;
import com.example.module_meeting.R;
import com.example.module.common.bean.Enclosure;
import com.example.module_meeting.bean.MeetingSummaryInfo;
import com.example.module_meeting.listener.MeetingSummaryDetailContract;
import com.example.module_meeting.presenter.MeetingSummaryDetailPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MeetingSummaryDetailActivity extends MeetingBaseActivity implements MeetingSummaryDetailContract.View {

    private TextView tvSummaryTitle;
    private TextView tvSummaryAuthor;
    private TextView tvSummaryTime;
    private TextView tvSummaryContent;
    private GridView gvSummerImgGridview;
    private LinearLayout summaryFileLayout;
    AlertDialog alertDialog;
    private TextView meeting_summary_remark;
    private TextView tv_meetName;
    private MeetingSummaryInfo summaryInfo;
    private LinearLayout meeting_summary_remark_Layout;
    private MeetingSummaryDetailPresenter presenter;
    int summaryId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_summary_detail);
        // Stays -1 when the intent carries no "summaryId" extra, and that value is still sent to
        // the presenter unchanged.
        summaryId = getIntent().getIntExtra("summaryId",-1);
        presenter = new MeetingSummaryDetailPresenter(this, this);
        // May be null; initData then skips the instant fill and waits for the presenter's answer.
        summaryInfo = (MeetingSummaryInfo) getIntent().getSerializableExtra("summaryInfo");
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.summary_title);
        initTitleView(titleLayout);
        titleLayout.setBackgroundColor(Color.TRANSPARENT);
        titleName.setText("会议纪要详情");
        initView();
        initData();
    }

    private void initView(){
        tvSummaryTitle = (TextView) findViewById(R.id.tv_summary_title);
        tvSummaryAuthor = (TextView) findViewById(R.id.tv_summary_auther);
        tvSummaryTime = (TextView) findViewById(R.id.tv_summary_time);
        tv_meetName = (TextView) findViewById(R.id.tv_meetName);
        meeting_summary_remark = (TextView) findViewById(R.id.meeting_summary_remark);
        meeting_summary_remark_Layout = (LinearLayout) findViewById(R.id.meeting_summary_remark_Layout);
        tvSummaryContent = (TextView) findViewById(R.id.meeting_summary_content);
        gvSummerImgGridview = (GridView) findViewById(R.id.meeting_summary_img_gridview);
        summaryFileLayout = (LinearLayout) findViewById(R.id.meeting_summary_file_layout);
    }

    /**
     * First pass: draws whatever the caller passed, so the screen is not blank while the presenter
     * loads, then starts that load. The record time shows here as received, unformatted.
     */
    private void initData(){
        if(summaryInfo!=null){
            tvSummaryTitle.setText(summaryInfo.getName());
            tvSummaryAuthor.setText(summaryInfo.getUserName());
            tvSummaryTime.setText(summaryInfo.getRecordTime());
            tvSummaryContent.setText(summaryInfo.getContent());
            tv_meetName.setText(summaryInfo.getMeetName());
            // Only an exactly empty remark hides the remark block; a null remark goes to the else
            // branch and is passed to setText.
            if("".equals(summaryInfo.getRemark())){
                meeting_summary_remark_Layout.setVisibility(View.GONE);
            }else{
                meeting_summary_remark.setText(summaryInfo.getRemark());
            }
        }
        presenter.getMeetingSummaryDetail(summaryId);

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * 加载成功
     *
     * @param meetingSummaryInfo
     */
    @Override
    public void onLoadMeetingSummary(MeetingSummaryInfo meetingSummaryInfo) {
        // A null result is ignored, so whatever the first pass drew stays on screen.
        if (meetingSummaryInfo != null) {
            initData(meetingSummaryInfo);
        }
    }

    /**
     * 加载失败
     *
     * @param error_code 错误码
     */
    @Override
    public void onLoadError(int error_code) {
        // A 401 status goes to the shared dialog helper with the alertDialog field; any other code
        // only shows a toast that includes the number.
        if (error_code == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            showToast("加载失败，错误码：" + error_code);
        }
    }

    /**
     * Second pass with the presenter's data. It repeats the text fields, formats the time, and
     * builds one row per attachment.
     */
    private void initData(MeetingSummaryInfo meetingSummaryInfo) {

        tvSummaryTitle.setText(meetingSummaryInfo.getName());
        tvSummaryAuthor.setText(meetingSummaryInfo.getUserName());
        // the record time holds the epoch milliseconds between the parentheses
        String recordTime = meetingSummaryInfo.getRecordTime().substring(meetingSummaryInfo.getRecordTime().indexOf("(") + 1, meetingSummaryInfo.getRecordTime().indexOf(")"));
        // The pattern is applied in the device's default time zone and locale, so the same
        // millisecond value can show different clock times on different devices.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Needs a digits-only run between the brackets. If ")" is absent, the end index is -1 and
        // substring throws; if "(" is absent, the start becomes 0, so any text before ")" reaches
        // Long.valueOf and makes it throw NumberFormatException.
        Date date = new Date(Long.valueOf(recordTime));
        String dateStr = simpleDateFormat.format(date);
        tvSummaryTime.setText(dateStr);
        tvSummaryContent.setText(meetingSummaryInfo.getContent());
        tv_meetName.setText(meetingSummaryInfo.getMeetName());
        if("".equals(meetingSummaryInfo.getRemark())){
            meeting_summary_remark_Layout.setVisibility(View.GONE);
        }else{
            meeting_summary_remark.setText(meetingSummaryInfo.getRemark());
        }

        // Rows are appended to summaryFileLayout without clearing it first, so each call of this
        // method adds another row per attachment.
        List<MeetingSummaryInfo.AttachListBean> attachList = meetingSummaryInfo.getAttachList();
        if (attachList != null && attachList.size() > 0) {
            Enclosure enclosure = null;
            for (int i = 0; i < attachList.size(); i++) {
                // Each attachment's url, name and size are copied into a fresh Enclosure, and the
                // row reads its values back from that object.
                enclosure = new Enclosure();
                enclosure.setFileUrl(attachList.get(i).getUrl());
                enclosure.setFileName(attachList.get(i).getName());
                enclosure.setFileSize(attachList.get(i).getSize());
                // Inflated without a parent; the row only gets its layout params when addView
                // attaches it below.
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.meeting_file_layout, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                TextView tv_meeting_fileName = (TextView) layout.findViewById(R.id.meeting_file_name);
                TextView tv_meeting_fileSize = (TextView) layout.findViewById(R.id.file_size);
                String fileExtension = FileUtil.getFileExtByUrl(enclosure.getFileUrl());
                ImageView img_meeting_file_type = (ImageView) layout.findViewById(R.id.img_meeting_file_item);
                tv_meeting_fileName.setText(enclosure.getFileName());
                setImgByType(img_meeting_file_type, fileExtension, enclosure.getFileUrl());
                // The size is shown as its raw String.valueOf text, with no unit conversion.
                tv_meeting_fileSize.setText(String.valueOf(enclosure.getFileSize()));
                summaryFileLayout.addView(layout, layoutParams);
                // The anonymous click listener can only capture a final local, so the url is
                // copied out of the reused enclosure variable.
                final String url = enclosure.getFileUrl();
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // The stored url is relative and is joined onto the fixed file host before
                        // any viewer app receives it.
                        Uri uri = Uri.parse("http://files.example/"+url);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is closed before the activity goes away, so its window is not left attached
        // to a destroyed activity.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Picks an icon by extension, ignoring case. For example "DOCX" gets the word icon. "png" and
     * "jpg" load the file itself from the file host, with the png icon as placeholder. Anything
     * unlisted, such as "pptx", loads a fixed mipmap through Glide.
     */
    private void setImgByType(ImageView imageView, String filrExt, String fileUrl) {
        if ("pdf".equalsIgnoreCase(filrExt)) {
            imageView.setBackgroundResource(R.mipmap.file_type_pdf);
        } else if ("ppt".equalsIgnoreCase(filrExt)) {
            imageView.setBackgroundResource(R.mipmap.file_type_ppt);
        } else if ("doc".equalsIgnoreCase(filrExt) || "docx".equalsIgnoreCase(filrExt)) {
            imageView.setBackgroundResource(R.mipmap.file_type_word);
        } else if ("xls".equalsIgnoreCase(filrExt) || "xlsx".equalsIgnoreCase(filrExt)) {
            imageView.setBackgroundResource(R.mipmap.file_type_ecel);
        } else if ("png".equalsIgnoreCase(filrExt) || "jpg".equalsIgnoreCase(filrExt)) {
            String imgurl = "http://files.example/" + fileUrl;
            Glide.with(this).load(imgurl).placeholder(R.mipmap.file_type_png).into(imageView);
        } else {
            Glide.with(this).load(R.mipmap.hq_three_sessions_flag).placeholder(R.mipmap.file_type_png).into(imageView);
        }
    }
}
