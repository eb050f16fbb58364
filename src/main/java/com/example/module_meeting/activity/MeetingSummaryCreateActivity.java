/*
 * Android screen for writing a new meeting summary or editing an existing one: topic, content,
 * remark, record time and attachments. onCreate reads the intent extras, builds the presenter,
 * then runs initView, initData and initListener. Files the user picks go through selectFile and
 * onActivityResult to presenter.upLoadFile. onUpLoadFileSuccess adds each uploaded attachment to
 * the image grid or to the file row list. Two lists are shared across the methods: enclosuresList
 * backs the grid, and sendCreateEncList holds every attachment that the send and draft actions
 * pass to the presenter.
 */
package com.example.module_meeting.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.module.common.bean.User;
import com.example.module.common.pickerview.TimePickerView;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.FileUtil;
import com.example.module.common.utils.PickerUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module_meeting.R;
import com.example.module_meeting.adapter.MeetingCreateImgAdapter;
import com.example.module.common.bean.Enclosure;
import com.example.module_meeting.bean.MeetingSummaryInfo;
import com.example.module_meeting.bean.MeetingTypeInfo;
import com.example.module_meeting.listener.MeetingSummaryCreateContract;
import com.example.module_meeting.presenter.MeetingSummaryPresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the presenter's view: the create and upload-success callbacks wrap their UI work in
 * runOnUiThread, while the other callbacks touch views directly.
 */
public class MeetingSummaryCreateActivity extends MeetingBaseActivity implements MeetingSummaryCreateContract.View, View.OnClickListener, MeetingCreateImgAdapter.OnSelectClickListener {

    private GridView summaryImgGridView; //电子材料GridView
    private TextView summaryTime; //时间
    private TextView summaryRemark; //备注
    private TextView summaryType; //类型
    private TextView summaryRecord; //记录人
    private EditText summaryContent; //会议内容
    private EditText summaryIssues; //会议主题
    private LinearLayout summaryFileLayout;
    private LinearLayout rlSendOut; //发送按钮
    private LinearLayout rlSaveAsdraft; //存为草稿按钮
    /**
     * Passed to AlertDialogUtils.show401Dialog on a 401 error, and dismissed in onDestroy when it
     * is non-null.
     */
    AlertDialog alertDialog;
    ImageView ivMeetingSummaryFile;

    private MeetingSummaryPresenter presenter;
    /**
     * Index 0 always holds the add-button placeholder added in initData, so real images start at
     * position 1.
     */
    private ArrayList<Enclosure> enclosuresList; //电子材料数据源集合 座谈，纪要
    private MeetingCreateImgAdapter adapter;
    /**
     * Holds every attachment to submit, both images and other files, whether uploaded now or
     * loaded from an existing summary. Images also appear in enclosuresList, but files live only
     * here and in summaryFileLayout.
     */
    private ArrayList<Enclosure> sendCreateEncList; //发送的电子材料数据源集合 座谈，纪要
    private String typeString;
    /**
     * When this is "2", initView hides the save-as-draft button.
     */
    private String status;
    private int meetId;
    /**
     * -1 means a new summary; any other value makes initData load that summary and makes send or
     * draft call edit instead of create.
     */
    private int summaryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_summary_create);
        typeString = getIntent().getStringExtra("typeString");
        status = getIntent().getStringExtra("status");
        meetId = getIntent().getIntExtra("meetId", 0);
        summaryId = getIntent().getIntExtra("summaryId", -1);
        // Must exist before initData, because initData may call presenter.getSummary.
        presenter = new MeetingSummaryPresenter(this, this);
        // Order matters: initData needs the grid view from initView, and initListener registers on
        // the adapter that initData creates.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        summaryTime.setOnClickListener(this);
        adapter.setOnSelectClickListener(this);
        summaryImgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an image removes it: the first sendCreateEncList entry with the same
                // file name is dropped, then the grid entry at that position. Because matching is
                // by name, two attachments sharing a name lose only the first match.
                if (position != 0) { //如果不是添加按钮就在数据源集合中删除对应数据，否则就是添加
                    Enclosure enclosureData = enclosuresList.get(position);
                    for (int i = 0; i < sendCreateEncList.size(); i++) {
                        if (sendCreateEncList.get(i).getFileName().equals(enclosureData.getFileName())) {
                            sendCreateEncList.remove(i);
                            break;
                        }
                    }
                    enclosuresList.remove(position);
                    adapter.notifyList(enclosuresList);
                } else {
                    // The size includes the placeholder. With 6 images the size is 7, so the
                    // picker opens and a 7th image can be added. With 7 images the size is 8, so
                    // the toast is shown instead.
                    if (enclosuresList.size() <= 7) {
                        // Request code 3 marks an image pick; onActivityResult turns it into
                        // upload type 1, which lands in the grid.
                        selectFile(3);
                    } else {
                        ToastUtils.showShortToastSafe("最大选择7个图片");
                    }
                }
            }
        });
        ivMeetingSummaryFile.setOnClickListener(this);
        summaryTime.setOnClickListener(this);
        rlSendOut.setOnClickListener(this); //发送
        rlSaveAsdraft.setOnClickListener(this); //存为草稿
    }


    private void initView() {
        RelativeLayout inflate = findViewById(R.id.meeting_summary_create_title);
        initTitleView(inflate);
        // A colour of 0 is fully transparent, so the title bar shows the layout behind it.
        inflate.setBackgroundColor(0);
        titleName.setText("会议纪要");
        ivMeetingSummaryFile = findViewById(R.id.iv_meeting_summary_file);
        summaryTime = findViewById(R.id.meet_date_meeting_tv); //时间
        summaryType = findViewById(R.id.meet_type_tv);
        summaryContent = findViewById(R.id.et_content); //内容
        summaryIssues = findViewById(R.id.et_summary_issue);
        summaryRemark = findViewById(R.id.et_summary_remark); //备注
        summaryRecord = findViewById(R.id.tv_select_record_body); //记录人
        summaryImgGridView = findViewById(R.id.gv_meeting_plan_img);//电子材料gridview
        summaryFileLayout = findViewById(R.id.ll_meeting_summary_file);
        rlSendOut = findViewById(R.id.meet_send_out);
        rlSaveAsdraft = findViewById(R.id.meet_Depositasadraft);
        if ("2".equals(status)) {
            rlSaveAsdraft.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(typeString)) {
            summaryType.setText(typeString);
        }
        // The recorder is always shown as the current user's name; send and draft pass the same
        // name again.
        summaryRecord.setText(User.getInstance().getUsername());
    }

    private void initData() {
        enclosuresList = new ArrayList<>();
        sendCreateEncList = new ArrayList<>();
        // Placeholder entry that the adapter and the item-click handler treat as the add tile.
        enclosuresList.add(new Enclosure(1));
        adapter = new MeetingCreateImgAdapter(this, enclosuresList);
        summaryImgGridView.setAdapter(adapter);
        summaryImgGridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Only an existing summary is fetched; its fields and attachments arrive later through
        // onGetSummarySuccess.
        if (summaryId != -1) {
            presenter.getSummary(summaryId);
        }
    }


    @Override
    public void onCreateSummary() {
        // The presenter callback may arrive off the main thread, so the dismiss, toast and finish
        // run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                ToastUtils.showShortToastSafe("创建纪要成功");
                finish();
            }
        });
    }

    /**
     * 设置不同的图片类型
     *
     * @param imgItem  显示图标的控件
     * @param fileType 文件扩展名
     * @param url      文件地址
     */
    private void setImgByType(ImageView imgItem, String fileType, String url) {
        // Extensions are compared ignoring case, so "DOCX" gets the Word icon. Any extension not
        // listed, "pptx" included, falls to the last branch and shows a fixed flag image. Only png
        // and jpg load a real preview.
        if ("pdf".equalsIgnoreCase(fileType)) {
            imgItem.setBackgroundResource(R.mipmap.file_type_pdf);
        } else if ("ppt".equalsIgnoreCase(fileType)) {
            imgItem.setBackgroundResource(R.mipmap.file_type_ppt);
        } else if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)) {
            imgItem.setBackgroundResource(R.mipmap.file_type_word);
        } else if ("xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType)) {
            imgItem.setBackgroundResource(R.mipmap.file_type_ecel);
        } else if ("png".equalsIgnoreCase(fileType) || "jpg".equalsIgnoreCase(fileType)) {
            // The relative url is appended to a fixed server base address, and the png icon shows
            // until Glide finishes loading.
            Glide.with(MeetingSummaryCreateActivity.this).load("http://meeting-files.example/" + url).placeholder(R.mipmap.file_type_png).into(imgItem);
        } else {
            Glide.with(MeetingSummaryCreateActivity.this).load(R.mipmap.hq_three_sessions_flag).placeholder(R.mipmap.file_type_png).into(imgItem);
        }
    }


    @Override
    public void onUpLoadFileSuccess(Enclosure enclosure, int fileType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (fileType == 1) {
                    enclosuresList.add(enclosure);
                    sendCreateEncList.add(enclosure);
                    adapter.notifyList(enclosuresList);
                } else {
                    RelativeLayout v = (RelativeLayout) LayoutInflater.from(MeetingSummaryCreateActivity.this).inflate(R.layout.meeting_file_layout, null);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    TextView fileNameTv = v.findViewById(R.id.meeting_file_name);
                    TextView fileSizeTv = v.findViewById(R.id.file_size);
                    // The icon is chosen from the URL's extension, not from the displayed file
                    // name.
                    String fileExt = FileUtil.getFileExtByUrl(enclosure.getFileUrl());
                    ImageView imgItem = v.findViewById(R.id.img_meeting_file_item);
                    fileNameTv.setText(enclosure.getFileName());
                    sendCreateEncList.add(enclosure);
                    setImgByType(imgItem, fileExt, enclosure.getFileUrl());
                    // The size is shown as the raw number held by Enclosure, with no unit
                    // formatting.
                    fileSizeTv.setText(String.valueOf(enclosure.getFileSize()));
                    summaryFileLayout.addView(v, layoutParams);
                }
            }
        });
    }

    @Override
    public void onUploadFileFailed(String fileName) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.showShortToastSafe("文件 " + fileName + " 上传失败");
    }


    @Override
    public void onGetSummarySuccess(MeetingSummaryInfo summaryInfo) {
        if (summaryInfo != null) {
            loadData(summaryInfo);
        }
    }

    /**
     * Fills the form from a loaded summary and rebuilds both attachment lists, adding to whatever
     * the lists already contain.
     */
    private void loadData(MeetingSummaryInfo summaryInfo) {
        summaryIssues.setText(summaryInfo.getName());
        summaryContent.setText(summaryInfo.getContent());
        // A null or empty remark becomes an empty string.
        if(summaryInfo.getRemark() == null || "".equals(summaryInfo.getRemark())){
            summaryRemark.setText("");
        }else {
            summaryRemark.setText(summaryInfo.getRemark());
        }
        // 记录时间的毫秒数包在括号里
        String recordTime = summaryInfo.getRecordTime().substring(summaryInfo.getRecordTime().indexOf("(") + 1, summaryInfo.getRecordTime().indexOf(")"));
        // The format is the same one the time picker uses, so the shown value can be preselected
        // in the picker and sent back unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = sdf.format(new Date(Long.valueOf(recordTime)));
        summaryTime.setText(date);
        List<MeetingSummaryInfo.AttachListBean> attachList = summaryInfo.getAttachList();
        if (attachList != null && attachList.size() > 0) {
            for (int i = 0; i < attachList.size(); i++) {
                // Upper-casing lets ".png", ".Jpg" and ".JPEG" all match. Because contains is
                // used, the extension can appear anywhere in the name.
                String upperCase = attachList.get(i).getName().toUpperCase();
                Enclosure enclosure = new Enclosure();
                enclosure.setFileUrl(attachList.get(i).getUrl());
                enclosure.setFileName(attachList.get(i).getName());
                enclosure.setFileSize(attachList.get(i).getSize());
                if (upperCase.contains(".PNG") || upperCase.contains(".JPG") || upperCase.contains(".JPEG")) {
                    enclosure.setFileType("IMAGE");
                    enclosuresList.add(enclosure);
                    sendCreateEncList.add(enclosure);
                    // The grid is refreshed once per image inside the loop.
                    adapter.notifyList(enclosuresList);
                } else {
                    RelativeLayout v = (RelativeLayout) LayoutInflater.from(MeetingSummaryCreateActivity.this).inflate(R.layout.meeting_file_layout, null);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    TextView fileNameTv = v.findViewById(R.id.meeting_file_name);
                    TextView fileSizeTv = v.findViewById(R.id.file_size);
                    String fileType = FileUtil.getFileExtByUrl(enclosure.getFileUrl());
                    ImageView imgItem = v.findViewById(R.id.img_meeting_file_item);
                    fileNameTv.setText(enclosure.getFileName());
                    sendCreateEncList.add(enclosure);
                    setImgByType(imgItem, fileType, enclosure.getFileUrl());
                    fileSizeTv.setText(String.valueOf(enclosure.getFileSize()));
                    summaryFileLayout.addView(v, layoutParams);
                }

            }
        }
    }

    @Override
    public void onClick(View view) {
        // The picker starts from whatever time the field already shows.
        if (view.getId() == R.id.meet_date_meeting_tv) {
            PickerUtil.alertTimerPicker(this, TimePickerView.Type.YEAR_MONTH_DAY_HOUR, "yyyy-MM-dd HH:mm", summaryTime.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String time) {
                    summaryTime.setText(time);
                }
            });
        } else if (view.getId() == R.id.meet_send_out) {//发送纪要
            String issues = summaryIssues.getText().toString();
            String content = summaryContent.getText().toString();
            String remark = summaryRemark.getText().toString();
            // Topic and content are required for both send and draft; the remark may be empty.
            if (TextUtils.isEmpty(issues)) {
                ToastUtils.showLongToast("主题不能为空");
                return;
            }
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showLongToast("内容不能为空");
                return;
            }
            dialog.show();
            dialog.setCancelOut(true);
            dialog.setShowMessage(false);
            // An edit passes summaryId as a string, while a create passes an empty id. Sending
            // passes "0" as the eighth argument and status "1", and uses the time text as shown,
            // even when it is empty.
            if (summaryId != -1) {
                presenter.editMeetingSummary(summaryId + "", issues, String.valueOf(meetId), "", summaryTime.getText().toString()
                        , content, remark, "0", User.getInstance().getUsername(), "1", sendCreateEncList);
            } else {
                presenter.createMeetingSummary("", issues, String.valueOf(meetId), "", summaryTime.getText().toString()
                        , content, remark, "0", User.getInstance().getUsername(), "1", sendCreateEncList);
            }

        } else if (view.getId() == R.id.meet_Depositasadraft) {//存为草稿
            String issues = summaryIssues.getText().toString();
            String content = summaryContent.getText().toString();
            String remark = summaryRemark.getText().toString();
            if (TextUtils.isEmpty(issues)) {
                ToastUtils.showLongToast("主题不能为空");
                return;
            }
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showLongToast("内容不能为空");
                return;
            }
            dialog.show();
            dialog.setCancelOut(true);
            dialog.setShowMessage(false);
            // The draft takes the picked time, or the current millisecond clock when none is set,
            // and sends status "2" where sending uses "1".
            String draftTime = summaryTime.getText().toString();
            if (TextUtils.isEmpty(draftTime)) {
                draftTime = String.valueOf(System.currentTimeMillis());
            }
            // Compared with sending, the draft passes the user's account as the eighth argument in
            // place of "0".
            if (summaryId != -1) {
                presenter.editMeetingSummary(summaryId + "", issues, String.valueOf(meetId), "", draftTime
                        , content, remark, User.getInstance().getUserAccount(), User.getInstance().getUsername(), "2", sendCreateEncList);
            } else {
                presenter.createMeetingSummary("", issues, String.valueOf(meetId), "", draftTime
                        , content, remark, User.getInstance().getUserAccount(), User.getInstance().getUsername(), "2", sendCreateEncList);
            }

        } else if (view.getId() == R.id.iv_meeting_summary_file) {
            // The header file icon and the adapter's select callback both request code 4, which
            // becomes a non-image upload.
            selectFile(4);
        }
    }

    /**
     * Opens a system chooser for any openable content of any MIME type. The flag becomes the
     * request code that onActivityResult switches on: 3 for images, 4 for files. If no app can
     * handle the intent, a toast asks the user to install a file manager.
     */
    public void selectFile(int flag) {
        // 使用Intent.ACTION_GET_CONTENT这个Action
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*"); // 设置类型
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // 设置标记进行区分不同的事件
            startActivityForResult(Intent.createChooser(intent, "选择文件上传"),
                    flag);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(MeetingSummaryCreateActivity.this, "请安装一个文件管理器.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSelectClick() {
        selectFile(4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches apply the same checks before uploading. A cancelled pick or missing data
        // is silently ignored; no SD card or an unresolvable path shows a toast and stops.
        if (requestCode == 3) { //创建时添加图片
            if (data != null && resultCode == RESULT_OK) {    //根据返回的数据信息上传图片
                if (data.getData() == null) {
                    return;
                }
                if (!FileUtil.isSdcardExist()) {
                    ToastUtils.showShortToast("SD卡不可用,请检查");
                    return;
                }
                // The content Uri is resolved to a local file path, because upLoadFile takes a
                // File.
                String uri = FileUtil.getPath(this, data.getData());
                if (uri == null) {
                    ToastUtils.showShortToast("无法读取所选文件");
                    return;
                }
                File file = new File(uri);
                // Upload type 1 is passed back in onUpLoadFileSuccess and routes the result to the
                // image grid. The progress dialog is shown right after the request starts and is
                // dismissed by the success or failure callback.
                presenter.upLoadFile(file, "Interview", true, 1);
                dialog.show();
                dialog.setCancelOut(false);
                dialog.setShowMessage(true);
                dialog.setMessage("图片正在上传，请稍候。。。");
            }
        } else if (requestCode == 4) {//创建时添加文件
            if (data != null && resultCode == RESULT_OK) {    //根据返回的数据信息上传文件
                if (data.getData() == null) {
                    return;
                }
                if (!FileUtil.isSdcardExist()) {
                    ToastUtils.showShortToast("SD卡不可用,请检查");
                    return;
                }
                String uri = FileUtil.getPath(this, data.getData());
                if (uri == null) {
                    ToastUtils.showShortToast("无法读取所选文件");
                    return;
                }
                File file = new File(uri);
                // Upload type 2 routes the result to the file rows in summaryFileLayout.
                presenter.upLoadFile(file, "Interview", true, 2);
                dialog.show();
                dialog.setCancelOut(false);
                dialog.setShowMessage(true);
                dialog.setMessage("文件正在上传，请稍候。。。");
            }
        }
    }

    @Override
    public void onLoadError(int errorCode) {
        // A 401 status is handed to show401Dialog. Any other code is shown in a toast together
        // with the number.
        dialog.dismiss();
        if (errorCode == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            showToast("加载失败，错误码：" + errorCode);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here keeps it from outliving the destroyed activity's window.
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * Load errors for an existing summary show nothing, and the form keeps its defaults.
     */
    @Override
    public void onGetSummaryError(int errorCode) {

    }

    /**
     * The type shown comes from the typeString extra, so the meeting type list is not used on this
     * screen.
     */
    @Override
    public void onLoadMeetingTypeList(ArrayList<MeetingTypeInfo> infoList) {

    }

    @Override
    public void setPresenter(Object presenter) {

    }
}
