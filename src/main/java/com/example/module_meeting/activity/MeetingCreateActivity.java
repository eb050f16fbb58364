/*
 * Runs a form screen that either creates a new meeting or edits an existing one, then submits it
 * through MeetingCreatePresenter as a draft (status "2") or to send (status "1"). onCreate binds
 * the views and starts loading meeting types, rooms and sign-in types. When a MeetingInfo extra is
 * given, it also loads that meeting's detail. The presenter answers through the
 * MeetingCreateContract.View callbacks in this class, and in edit mode four loaded flags make
 * whichever of those callbacks arrives last fill the form through loadMeetingData. Pickers, child
 * activities and uploads fill the TextViews, the id fields (typeId, addressId, signId, groupId)
 * and the userList, groupList and sendCreateEncList lists. onClick validates all of these and
 * passes them to the presenter.
 */
package com.example.module_meeting.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.example.module.common.activity.GroupActivity;
import com.example.module.common.bean.GroupInfo;
import com.example.module.common.bean.User;
import com.example.module.common.pickerview.TimePickerView;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.FileUtil;
import com.example.module.common.utils.PickerUtil;
import com.example.module.common.utils.StringUtils;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module_meeting.R;
import com.example.module_meeting.adapter.MeetingCreateImgAdapter;
import com.example.module.common.bean.Enclosure;
import com.example.module_meeting.bean.MeetingDetailInfo;
import com.example.module_meeting.bean.MeetingInfo;
import com.example.module_meeting.bean.MeetingRemindInfo;
import com.example.module_meeting.bean.MeetingRoomInfo;
import com.example.module_meeting.bean.MeetingSignInfo;
import com.example.module_meeting.bean.MeetingTypeInfo;
import com.example.module_meeting.bean.TreeInfo;
import com.example.module_meeting.listener.MeetingCreateContract;
import com.example.module_meeting.presenter.MeetingCreatePresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under "/meeting/MeetingCreateActivity". Serves as the presenter's view,
 * the click listener for the picker fields and both submit buttons, the listener for the four
 * reminder checkboxes, and the image grid adapter's select callback.
 */
@Route(path = "/meeting/MeetingCreateActivity")
public class MeetingCreateActivity extends MeetingBaseActivity implements MeetingCreateContract.View, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, MeetingCreateImgAdapter.OnSelectClickListener {


    /**
     * btnCommit submits with status "1". btnSaveToDraft submits with status "2" and is hidden when
     * isCreateByMe is 1.
     */
    private RelativeLayout btnCommit;
    private RelativeLayout btnSaveToDraft;
    /**
     * Every attachment to be submitted: uploaded images, uploaded files and, in edit mode, the
     * meeting's saved attachments. Removing an image from the grid deletes the first entry here
     * with the same file URL.
     */
    private ArrayList<Enclosure> sendCreateEncList;
    /**
     * Backing list of the image grid. Index 0 holds the Enclosure(1) added in initData, which the
     * grid click handler treats as the add button, so real images start at index 1.
     */
    private ArrayList<Enclosure> enclosuresList;
    /**
     * Passed to AlertDialogUtils.show401Dialog on 401 errors and dismissed in onDestroy if it is
     * still showing.
     */
    AlertDialog alertDialog;

    /**
     * Display strings for the type picker, appended in the same order as typeList so that the
     * picker index "which" selects the same entry in both. addressStringList/addressList and
     * signStringList/signList pair up the same way.
     */
    private ArrayList<String> typeStringList;
    private ArrayList<String> addressStringList;
    private ArrayList<String> signStringList;
    /**
     * Two fixed reminder options. Choosing index 0 hides both reminder checkbox rows, and any
     * other index shows them.
     */
    private ArrayList<String> remindList;
    private ArrayList<MeetingTypeInfo> typeList;
    private ArrayList<MeetingRoomInfo> addressList;
    private ArrayList<MeetingSignInfo> signList;
    private MeetingCreatePresenter presenter;
    private EditText issueEdit;
    /**
     * Read from the "isCreateByMe" extra, defaulting to 0. The value 1 switches the title and
     * commit label to the edit and save strings and hides the draft button.
     */
    private int isCreateByMe;
    private TextView tvGroupName;
    private TextView tvMeetingType;
    private TextView tvMeetingDate;
    private TextView tvMeetingStartTime;
    private TextView tvMeetingEndTime;
    private TextView tvMeetingAddress;
    private EditText tvMeetingTheme;
    private GridView CourseImgGridView;
    private MeetingCreateImgAdapter adapter;
    private LinearLayout ll_enclosure;
    private ImageView meetingFile;
    private TextView meetingJoin;
    private TextView meetingRecord;
    private TextView meetingRemind;
    private TextView meetingSign;
    /**
     * Selected participant users, taken from the participant picker result or, in edit mode, from
     * the detail's named-user list with tree type 1. Passed to the presenter with groupList, and
     * at least one of the two must be non-empty for validation to pass.
     */
    ArrayList<TreeInfo> userList;
    ArrayList<TreeInfo> groupList;
    /**
     * 选择会议类型
     */
    String typeId;
    /**
     * Set by the GroupInfo event, by a request-code-2 result or by the loaded detail. It is the
     * group id sent on submit.
     */
    private String groupId;

    /**
     * 会议地点
     */
    String addressId;
    /**
     * Reminder ids toggled by the four checkboxes. Submit adds a 0 when the list is empty.
     */
    private ArrayList<Integer> remindIdList;
    /**
     * 会议提醒
     */
    private LinearLayout remindLayout1;
    private LinearLayout remindLayout2;
    private CheckBox box_15min;
    private CheckBox box_30min;
    private CheckBox box_1hour;
    private CheckBox box_now;
    /**
     * 签到类型
     */
    String signId;
    /**
     * 判断是否所有数据加载完毕
     */
    boolean isMeetingSignListLoaded;
    /**
     * Each flag is set by its own callback. The callback that finds the other three flags already
     * set calls loadMeetingData, so the form is filled once every needed list is present, whatever
     * order the responses arrive in.
     */
    boolean isMeetingTypeLoaded;
    boolean isMeetingAddressLoaded;
    boolean isMeetingDetailLoaded;
    /**
     * 传递过来的 MeetingInfo 数据对象
     */
    private MeetingInfo mMeetingInfo;
    /**
     * Non-null only after a detail request returned a value. When it is set, submit calls
     * editMeeting instead of commitMeeting and does not append ":00" to the times.
     */
    private MeetingDetailInfo meetingDetailInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_create);
        // Created first because both the detail request below and initData call it.
        presenter = new MeetingCreatePresenter(this, mContext);
        EventBus.getDefault().register(mContext);
        //如果传入了会议数据，则用此数据请求会议详情
        mMeetingInfo = (MeetingInfo) getIntent().getSerializableExtra("meetingInfo");
        // Must be read before intiView runs, because intiView checks it to pick the edit-mode
        // title and labels.
        isCreateByMe = getIntent().getIntExtra("isCreateByMe", 0);
        // The detail is requested only in this branch. In create mode isMeetingDetailLoaded
        // therefore stays false and loadMeetingData is never reached.
        if (mMeetingInfo != null) {
            presenter.getMeetingDetail(String.valueOf(mMeetingInfo.getId()));
            Log.i("abcd","MeetingInfo ！=null 加载数据");
            // The inherited progress dialog stays up until onGetMeetingDetail or onLoadError
            // dismisses it.
            if (dialog != null) {
                dialog.show();
            }
        }
        // Views are bound first because initListener and initData both dereference the view
        // fields.
        intiView();
        initListener();
        initData();

    }
    //初始化数据
    private void initData() {
        // Creates the lists that the type, room and sign-in callbacks append to and starts those
        // three requests. It also sets up the image grid with its add placeholder and fills the
        // fixed reminder options.
        addressStringList = new ArrayList<>();
        addressList = new ArrayList<>();
        typeList = new ArrayList<>();
        typeStringList = new ArrayList<>();
        presenter.getMeetingTypeList();
        presenter.getMeetingAddressList();
        sendCreateEncList = new ArrayList<>();
        presenter.getMeetingSignTypeList();
        signList = new ArrayList<>();
        enclosuresList = new ArrayList<Enclosure>();
        // Placeholder kept at index 0 so that grid positions match list indexes, with the add
        // action at position 0.
        enclosuresList.add(new Enclosure(1));
        adapter = new MeetingCreateImgAdapter(this, enclosuresList);
        adapter.setOnSelectClickListener(this);
        CourseImgGridView.setAdapter(adapter);
        CourseImgGridView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
        CourseImgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size includes the placeholder. With six images (size 7) one more pick is
                // allowed, reaching seven images; at size 8 the toast shows instead.
                if (position == 0 && enclosuresList.size() <= 7) {
                    selectFile(3);
                } else if (position == 0 && enclosuresList.size() > 7) {
                    ToastUtils.showShortToastSafe("最大选择7个图片");
                } else {
                    // Any other position removes that image. The first sendCreateEncList entry
                    // with the same file URL is removed first, so the image is not submitted, and
                    // then the grid entry is removed.
                    for (int i = 0; i < sendCreateEncList.size(); i++) {
                        if (sendCreateEncList.get(i).getFileUrl().equals(enclosuresList.get(position).getFileUrl())) {
                            sendCreateEncList.remove(i);
                            break;
                        }
                    }
                    // remove(Object) drops the first element equal to the one at this position,
                    // then the grid is redrawn.
                    enclosuresList.remove(enclosuresList.get(position));
                    adapter.notifyDataSetChanged();
                }
            }
        });
        signStringList = new ArrayList<>();
        remindList = new ArrayList<>();
        remindIdList = new ArrayList<>();
        remindList.add("不提醒");
        remindList.add("短信提醒");
        // The recorder defaults to the logged-in user's name. In edit mode loadMeetingData
        // overwrites it with the detail's user name.
        meetingRecord.setText(User.getInstance().getUsername());
    }

    private void initListener() {
        // The theme and issue fields are plain text inputs read at submit time, so only the picker
        // fields, buttons and checkboxes get listeners.
        tvGroupName.setOnClickListener(this);
        tvMeetingType.setOnClickListener(this);
        tvMeetingDate.setOnClickListener(this);
        tvMeetingStartTime.setOnClickListener(this);
        tvMeetingEndTime.setOnClickListener(this);
        tvMeetingAddress.setOnClickListener(this);
        meetingFile.setOnClickListener(this);
        meetingJoin.setOnClickListener(this);
        meetingRemind.setOnClickListener(this);
        meetingSign.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        btnSaveToDraft.setOnClickListener(this);
        box_now.setOnCheckedChangeListener(this);
        box_15min.setOnCheckedChangeListener(this);
        box_30min.setOnCheckedChangeListener(this);
        box_1hour.setOnCheckedChangeListener(this);

    }

    /**
     * 接收点击时间传递过来的EventBus  展示选择的党群团体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(GroupInfo groupInfo) {
        // Delivered on the main thread through EventBus. Shows the group name and stores its id as
        // the groupId sent on submit.
        tvGroupName.setText(groupInfo.getUserGroupName());
        groupId = String.valueOf(groupInfo.getUserGroupId());
    }

    /**
     * Binds every view field and applies the edit-mode labels. It runs before initListener and
     * initData, which use these fields.
     */
    private void intiView() {
        {
            //设置标题
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.meeting_create_title);
            // Clears the title bar background before initTitleView sets up titleName, which is
            // used just below.
            relativeLayout.setBackgroundColor(0);
            initTitleView(relativeLayout);
            titleName.setText(mContext.getString(R.string.create_meeting));
            // Edit mode: the title and the commit button text switch to the edit and save strings.
            if (isCreateByMe == 1) {
                titleName.setText(mContext.getString(R.string.edit));
                ((TextView) findViewById(R.id.tv_meeting_commit)).setText(mContext.getString(R.string.save));
            }
            tvGroupName = (TextView) findViewById(R.id.meet_NameofParty_tv);
            ll_enclosure = (LinearLayout) findViewById(R.id.ll_enclosure);
            tvMeetingType = (TextView) findViewById(R.id.meet_type_tv);
            tvMeetingDate = (TextView) findViewById(R.id.meet_date_meeting_tv);
            tvMeetingStartTime = (TextView) findViewById(R.id.meet_start_time_tv);
            tvMeetingEndTime = (TextView) findViewById(R.id.meet_stop_time_tv);
            tvMeetingAddress = (TextView) findViewById(R.id.meet_meet_place_tv);
            tvMeetingTheme = (EditText) findViewById(R.id.meet_theme_tv);
            CourseImgGridView = (GridView) findViewById(R.id.gv_meeting_img);
            issueEdit = (EditText) findViewById(R.id.et_issues);
            meetingFile = (ImageView) findViewById(R.id.iv_meeting_file);
            meetingJoin = (TextView) findViewById(R.id.tv_select_join_meeting);
            meetingRecord = (TextView) findViewById(R.id.tv_select_record_body);
            meetingRemind = (TextView) findViewById(R.id.tv_select_meeting_remind);
            meetingSign = (TextView) findViewById(R.id.tv_select_sign_type);
            btnCommit = (RelativeLayout) findViewById(R.id.meet_send_out);
            btnSaveToDraft = (RelativeLayout) findViewById(R.id.meet_Depositasadraft);
            remindLayout1 = (LinearLayout) findViewById(R.id.remind_layout1);
            remindLayout2 = (LinearLayout) findViewById(R.id.remind_layout2);
            box_now = (CheckBox) findViewById(R.id.cb_now_checkbox);
            box_15min = (CheckBox) findViewById(R.id.cb_15min_checkbox);
            box_30min = (CheckBox) findViewById(R.id.cb_30min_checkbox);
            box_1hour = (CheckBox) findViewById(R.id.cb_1hour_checkbox);
            if (isCreateByMe == 1){
                btnSaveToDraft.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void onLoadMeetingTypeList(ArrayList<MeetingTypeInfo> typeList) {
        // Appends instead of replacing, and builds the display list in the same order so picker
        // indexes stay aligned with typeList.
        this.typeList.addAll(typeList);
        isMeetingTypeLoaded = true;
        for (MeetingTypeInfo info :
                this.typeList) {
            typeStringList.add(info.getText());
        }
        // Only the last of the four loads fills the form. In create mode isMeetingDetailLoaded
        // stays false, so this never fires.
        if (isMeetingDetailLoaded && isMeetingAddressLoaded && isMeetingSignListLoaded){
            loadMeetingData(meetingDetailInfo);
        }
    }

    @Override
    public void onLoadMeetingAddressList(ArrayList<MeetingRoomInfo> meetingRoomInfos) {
        // Same pattern as the type list: the room names follow addressList order so the address
        // picker index maps to the right room id.
        addressList.addAll(meetingRoomInfos);
        isMeetingAddressLoaded = true;
        for (MeetingRoomInfo info :
                this.addressList) {
            addressStringList.add(info.getName());
        }
        if (isMeetingDetailLoaded && isMeetingTypeLoaded && isMeetingSignListLoaded){
            loadMeetingData(meetingDetailInfo);
        }
    }

    @Override
    public void onMeetingCreate() {
        // Closes the progress dialog shown at submit, confirms success and closes the screen.
        // onMeetingEdit does the same with the edit message.
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        ToastUtils.showShortToastSafe(mContext.getString(R.string.create_success));
        finish();
    }

    @Override
    public void onMeetingEdit() {
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        ToastUtils.showShortToastSafe(mContext.getString(R.string.edit_success));
        finish();

    }

    @Override
    public void onLoadMeetingRemindList(ArrayList<MeetingRemindInfo> remindList) {

    }

    @Override
    public void onLoadMeetingSignList(ArrayList<MeetingSignInfo> signList) {
        // Keeps the given list itself rather than a copy, and builds display strings only when it
        // is non-empty. loadMeetingData later matches the saved sign-in type against this list.
        this.signList = signList;
        isMeetingSignListLoaded = true;
        if (this.signList!=null && this.signList.size()>0){
            for (MeetingSignInfo info :
                    this.signList) {
                Log.e("MeetingSignInfo", info.getHref() + "  " + info.getText());
                signStringList.add(info.getText());
            }
        }

        if (isMeetingAddressLoaded && isMeetingDetailLoaded && isMeetingTypeLoaded) {
            loadMeetingData(meetingDetailInfo);
        }
    }

    @Override
    public void onLoadGroupList(ArrayList<TreeInfo> userListGroup) {

    }
    @Override
    public void onUpLoadFileSuccess(final Enclosure enclosure, final int status) {
        // Posted through runOnUiThread so that list and view changes happen on the main thread,
        // whichever thread the presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog!=null){
                    dialog.dismiss();
                }
                // Status 1 comes from image uploads (request code 3) and adds the image to the
                // grid. Any other status, as used for files (request code 4), adds a row with
                // icon, name and size to ll_enclosure. Both paths add the upload to
                // sendCreateEncList.
                if (status == 1) {
                    enclosuresList.add(enclosure);
                    sendCreateEncList.add(enclosure);
                    adapter.notifyList(enclosuresList);
                } else {
                    RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(MeetingCreateActivity.this).inflate(R.layout.meeting_file_layout,null);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                    TextView file_name_textView = (TextView) relativeLayout.findViewById(R.id.meeting_file_name);
                    ImageView file_name_imageView = (ImageView) relativeLayout.findViewById(R.id.img_meeting_file_item);
                    // getFileExtByUrl gives the extension that setImgByType maps to an icon.
                    String temps = FileUtil.getFileExtByUrl(enclosure.getFileUrl());
                    setImgByType(file_name_imageView,temps,enclosure.getFileUrl());
                    TextView file_size_textView = (TextView) relativeLayout.findViewById(R.id.file_size);
                    file_name_textView.setText(enclosure.getFileName());
                    sendCreateEncList.add(enclosure);
                    file_size_textView.setText(String.valueOf(enclosure.getFileSize()));
                    ll_enclosure.addView(relativeLayout,params);
                }
            }
        });
    }
    /**
     * 根据文件类型设置图标
     * @param img
     */
    private void setImgByType(ImageView img, String type, String fileUrl) {
        // Matching ignores case. pdf, ppt, doc/docx and xls/xlsx get fixed icons, and png/jpg load
        // the file by URL with Glide, showing a placeholder icon until it arrives. Any other
        // value, null included, gets a default image; for example "pptx" falls through to that
        // default.
        if ("pdf".equalsIgnoreCase(type)) {
            img.setBackgroundResource(R.mipmap.file_type_pdf);
        } else if ("ppt".equalsIgnoreCase(type)) {
            img.setBackgroundResource(R.mipmap.file_type_ppt);
        } else if ("doc".equalsIgnoreCase(type)
                || "docx".equalsIgnoreCase(type)) {
            img.setBackgroundResource(R.mipmap.file_type_word);
        } else if ("xls".equalsIgnoreCase(type)
                || "xlsx".equalsIgnoreCase(type)) {
            img.setBackgroundResource(R.mipmap.file_type_ecel);
        }else if ("png".equalsIgnoreCase(type)
                || "jpg".equalsIgnoreCase(type)) {
            Glide.with(this)
                    .load("http://files.example/"+fileUrl)
                    .placeholder(R.mipmap.file_type_png)
                    .into(img);
        }else {
            Glide.with(this).load(R.mipmap.hq_three_sessions_flag).into(img);
        }

    }

    @Override
    public void onGetMeetingDetail(MeetingDetailInfo meetingDetailInfo) {
        // The flag is set before the null check, so a null result still counts as loaded and
        // loadMeetingData then leaves the form untouched.
        this.isMeetingDetailLoaded = true;
        this.meetingDetailInfo = meetingDetailInfo;
        if (this.meetingDetailInfo!=null){
            Log.i("abcd","获取到详情");
            // Takes the text between the first "(" and the first ")" and parses it as epoch
            // milliseconds. For example, "(1000)" yields "1000", which is one second after the
            // epoch.
            String startTime = this.meetingDetailInfo.getStartTime().substring(this.meetingDetailInfo.getStartTime().indexOf("(")+1,this.meetingDetailInfo.getStartTime().indexOf(")"));
            String endTime = this.meetingDetailInfo.getEndTime().substring(this.meetingDetailInfo.getEndTime().indexOf("(")+1,this.meetingDetailInfo.getEndTime().indexOf(")"));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Edited start and end times show as "HH:mm"; at submit no ":00" is appended because
            // meetingDetailInfo is set.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            // Long.valueOf throws NumberFormatException when the bracketed text is not a number,
            // and substring throws when a bracket is absent.
            Date date1 = new Date(Long.valueOf(startTime));
            String strTime1 = sdf.format(date1);
            String strTime11 = simpleDateFormat.format(date1);
            // Only the hour and minute of the end time are shown. The form has one date field
            // shared by both times, taken from the start time.
            Date date2 = new Date(Long.valueOf(endTime));
            String strTime2 = simpleDateFormat.format(date2);
            tvMeetingDate.setText(strTime1);
            tvMeetingStartTime.setText(strTime11);
            tvMeetingEndTime.setText(strTime2);

        }
        // Fills the form only if the three lists are already in. Otherwise the last list callback
        // does it.
        if (isMeetingAddressLoaded && isMeetingSignListLoaded && isMeetingTypeLoaded) {
            Log.i("abcd","loadMeetingData");
            loadMeetingData(meetingDetailInfo);
        }

        // Closes the progress dialog opened in onCreate.
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onCreateFailed(String errorMsg) {
        // Submit failure: closes the dialog and shows the presenter's message, leaving the form as
        // it is for another try.
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        ToastUtils.showShortToastSafe(errorMsg);
    }

    @Override
    public void onUploadFileFailed(String errorMsg) {
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        // The presenter reports an authorization failure as the string "401". Any other message is
        // placed inside the upload-failed toast.
        if ("401".equals(errorMsg)) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            ToastUtils.showShortToastSafe("文件 " + errorMsg + " 上传失败");
        }

    }

    /**
     * 获取请求是有的的Mmeeting会议详情
     *
     * @param MeetingDetailInfo
     */
    private void loadMeetingData(MeetingDetailInfo MeetingDetailInfo) {

        // A null detail leaves the form as it is.
        if (MeetingDetailInfo != null) {
            tvGroupName.setText(MeetingDetailInfo.getPartyName());
            //稽核
            for (MeetingDetailInfo.AttachListBean attachListBean : MeetingDetailInfo.getAttachList()) {
                addFileLayout(attachListBean);
                Enclosure enclosure = createEnclosure(attachListBean);
                sendCreateEncList.add(enclosure);
            }
            tvMeetingType.setText(MeetingDetailInfo.getTypeName());
            tvMeetingAddress.setText(MeetingDetailInfo.getRoomName());
            tvMeetingTheme.setText(MeetingDetailInfo.getMeetName());
            // Ids are restored here so that submitting without reopening the pickers still sends
            // them.
            typeId = String.valueOf(MeetingDetailInfo.getTypeId());
            groupId = String.valueOf(MeetingDetailInfo.getGroupId());
            addressId = String.valueOf(MeetingDetailInfo.getRoomId());
            // Starts a new list, replacing any earlier selection. groupList is not restored here,
            // so in edit mode the participant check rests on these users until the picker is used.
            userList = new ArrayList<>();
            // 参加用户 操作  userid userName
            for (MeetingDetailInfo.UserNamedListBean userNamedListBean : MeetingDetailInfo.getUserNamedList()) {
                TreeInfo treeInfo = new TreeInfo();
                treeInfo.setUserId(userNamedListBean.getUserId());
                treeInfo.setUserName(userNamedListBean.getUserName());
                treeInfo.setTreeType(1);
                userList.add(treeInfo);
            }
            issueEdit.setText(MeetingDetailInfo.getContent());
            //参加人名字显示
            StringBuilder userName = new StringBuilder("");
            for (int i = 0; i < MeetingDetailInfo.getUserNamedList().size(); i++) {
                userName.append(MeetingDetailInfo.getUserNamedList().get(i).getUserName());
                if (i < MeetingDetailInfo.getUserNamedList().size() - 1) {
                    userName.append(",");
                }
            }
            meetingJoin.setText(userName.toString());
            meetingRecord.setText(MeetingDetailInfo.getUserName());
            // Compares each href with the detail's sign type id as a string, and the last match
            // wins. An empty signList leaves signId as it was, and a null signId fails validation
            // until a sign-in type is picked.
            for (int i = 0; i < signList.size(); i++) {
                Log.e("signList", signList.get(i).getHref() + "   " + signList.get(i).getText());
                if (signList.get(i).getHref().equals(String.valueOf(MeetingDetailInfo.getSignTypeId()))) {
                    signId = signList.get(i).getHref();
                    meetingSign.setText(signList.get(i).getText());
                }
            }
        }
    }

    private void addFileLayout(MeetingDetailInfo.AttachListBean attachListBean) {
        // The extension is checked case-insensitively. jpg/png attachments become grid tiles with
        // no id set, and other types become file rows built like those in onUpLoadFileSuccess.
        if ("jpg".equalsIgnoreCase(FileUtil.getFileExtByUrl(attachListBean.getUrl())) || "png".equalsIgnoreCase(FileUtil.getFileExtByUrl(attachListBean.getUrl()))){
            Enclosure enclosure = new Enclosure();
            enclosure.setFileUrl(attachListBean.getUrl());
            enclosure.setFileSize((String) attachListBean.getSize());
            enclosure.setFileName(attachListBean.getName());
            enclosuresList.add(enclosure);
        }else {
            //添加稽核
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.meeting_file_layout, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            String temps = FileUtil.getFileExtByUrl(attachListBean.getUrl());
            ImageView file_name_imageView = (ImageView) relativeLayout.findViewById(R.id.img_meeting_file_item);
            TextView file_name_textView = (TextView) relativeLayout.findViewById(R.id.meeting_file_name);
            TextView file_size_textView = (TextView) relativeLayout.findViewById(R.id.file_size);
            setImgByType(file_name_imageView, temps,attachListBean.getUrl());
            file_name_textView.setText(attachListBean.getName());
            file_size_textView.setText(String.valueOf(attachListBean.getSize()));
            ll_enclosure.addView(relativeLayout, params);

        }
        // Redraws the grid after either branch.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the submission copy of a saved attachment, keeping its server id so the presenter
     * receives it with sendCreateEncList.
     */
    private Enclosure createEnclosure(MeetingDetailInfo.AttachListBean attachListBean) {
        Enclosure enclosure = new Enclosure();
        enclosure.setId(String.valueOf(attachListBean.getId()));
        enclosure.setFileName(attachListBean.getName());
        enclosure.setFileUrl(attachListBean.getUrl());
        enclosure.setFileSize(String.valueOf(attachListBean.getSize()));
        return enclosure;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.meet_NameofParty_tv) {
            //所在的党群团
            Intent intent = new Intent(this, GroupActivity.class);
            intent.putExtra("ParentId", User.getInstance().getGroupId());
            intent.putExtra("STR_TITLE", User.getInstance().getGroupName());
            startActivity(intent);
        } else if (v.getId() == R.id.meet_type_tv) {
            //会议类型
            if (typeStringList != null && typeStringList.size() > 0) {
                // The picker index "which" indexes typeList directly, relying on typeStringList
                // having been built in the same order.
                PickerUtil.alertBottomWheelOption(this, typeStringList, new PickerUtil.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int which) {
                        tvMeetingType.setText(typeList.get(which).getText());
                        typeId = typeList.get(which).getHref();
                    }
                });
            }else {
                ToastUtils.showShortToastSafe("未获取到会议类型，请尝试重新登录");
            }
        } else if (v.getId() == R.id.meet_date_meeting_tv) {
            //日期
            PickerUtil.alertTimerPicker(this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", tvMeetingStartTime.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String date) {
                    tvMeetingDate.setText(date);
                }
            });
        } else if (v.getId() == R.id.meet_start_time_tv) {
            //开始时间
            PickerUtil.alertTimerPicker(this, TimePickerView.Type.HOURS_MINS, "HH:mm", "23:59", new PickerUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String date) {
                    tvMeetingStartTime.setText(date);
                }
            });
        } else if (v.getId() == R.id.meet_stop_time_tv) {
            //结束时间
            PickerUtil.alertTimerPicker(this, TimePickerView.Type.HOURS_MINS, "HH:mm", "23:59", new PickerUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String date) {
                    tvMeetingEndTime.setText(date);
                }
            });
        } else if (v.getId() == R.id.meet_meet_place_tv) {
            //会议地点
            if (addressStringList!=null && addressStringList.size()>0){
                PickerUtil.alertBottomWheelOption(this, addressStringList, new PickerUtil.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int which) {
                        tvMeetingAddress.setText(addressList.get(which).getName());
                        addressId = String.valueOf(addressList.get(which).getId());
                    }
                });
            }else {
                ToastUtils.showShortToastSafe(mContext.getString(R.string.get_meeting_address_failed));
            }
        } else if (v.getId() == R.id.iv_meeting_file) {
            //稽核
            selectFile(4);
        } else if (v.getId() == R.id.tv_select_join_meeting) {
            //选择参会人
            Intent intent = new Intent(this, MeetingGroupAndUserListActivity.class);
            // Request code 1. The chosen users and groups arrive in onActivityResult.
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.tv_select_record_body) {
            //记录人  记录人默认为登录人，暂无编辑能选
        } else if (v.getId() == R.id.tv_select_meeting_remind) {
            //会议提醒
            if (remindList != null && remindList.size() > 0) {
                PickerUtil.alertBottomWheelOption(this, remindList, new PickerUtil.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int which) {
                        meetingRemind.setText(remindList.get(which));
                        if (which == 0) {
                            remindLayout1.setVisibility(View.GONE);
                            remindLayout2.setVisibility(View.GONE);
                        } else {
                            remindLayout1.setVisibility(View.VISIBLE);
                            remindLayout2.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                ToastUtils.showShortToastSafe(mContext.getString(R.string.get_meeting_notice_failed));
            }
        } else if (v.getId() == R.id.tv_select_sign_type) {
            //签到类型
            if (signStringList!=null && signStringList.size() > 0) {
                PickerUtil.alertBottomWheelOption(this, signStringList, new PickerUtil.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int which) {
                        meetingSign.setText(signStringList.get(which));
                        // signStringList and signList share order, so "which" maps to the same
                        // sign-in entry.
                        signId = signList.get(which).getHref();
                    }
                });
            } else {
                ToastUtils.showShortToastSafe(mContext.getString(R.string.get_meeting_sign_failed));
            }
        } else if (v.getId() == R.id.meet_Depositasadraft) {
            //保存草稿
            if (remindIdList.size() == 0) {
                remindIdList.add(Integer.valueOf("0"));
            }
            //会议开始时间结束时间
            String strartStr = "";
            String endStr = "";
            if (!StringUtils.isEmpty(tvMeetingDate.getText().toString()) && !StringUtils.isEmpty(tvMeetingStartTime.getText().toString())) {
                strartStr = tvMeetingDate.getText().toString() + " " + tvMeetingStartTime.getText().toString();
                if (meetingDetailInfo == null){
                    strartStr += ":00";
                }
            }
            if (!StringUtils.isEmpty(tvMeetingDate.getText().toString()) && !StringUtils.isEmpty(tvMeetingEndTime.getText().toString())) {
                endStr = tvMeetingDate.getText().toString() + " " + tvMeetingEndTime.getText().toString();
                if (meetingDetailInfo == null){
                    endStr += ":00";
                }
            }
            // Nothing is sent unless every check passes. Editing passes the meeting id and its
            // original user id, creating passes "" and "0", and the status argument "2" marks a
            // draft.
            if (checkMeetingPlanCreate()) {
                //meetingDetailInfo！=null需要编辑传 会议ID ，
                if (meetingDetailInfo != null) {
                    presenter.editMeeting(String.valueOf(meetingDetailInfo.getId()), typeId, tvMeetingType.getText().toString(), //会议类型Id，名称
                            tvGroupName.getText().toString(), //党群团体名称
                            tvMeetingTheme.getText().toString(), //会议主题
                            addressId, tvMeetingAddress.getText().toString(), //会议地址
                            strartStr, endStr, //开始时间，结束时间
                            issueEdit.getText().toString(),
                            "",
                            groupId, String.valueOf(meetingDetailInfo.getUserId()), User.getInstance().getUsername(),
                            "2", "", signId, sendCreateEncList, groupList, userList);
                } else {
                    presenter.commitMeeting("", typeId, tvMeetingType.getText().toString(), //会议类型Id，名称
                            tvGroupName.getText().toString(), //党群团体名称
                            tvMeetingTheme.getText().toString(), //会议主题
                            addressId, tvMeetingAddress.getText().toString(), //会议地址
                            strartStr, endStr, //开始时间，结束时间
                            issueEdit.getText().toString(),
                            "",
                            groupId, "0", User.getInstance().getUsername(),
                            "2", "", signId, sendCreateEncList, groupList, userList);
                }
                // The progress dialog is shown after the request starts. onMeetingCreate,
                // onMeetingEdit, onCreateFailed or onLoadError closes it.
                dialog.show();
                dialog.setCancelOut(true);
                dialog.setShowMessage(false);
            }
        } else if (v.getId() == R.id.meet_send_out) {
            //发送会议
            if (remindIdList.size() == 0) {
                remindIdList.add(Integer.valueOf("0"));
            }
            String strartStr = "";
            String endStr = "";
            if (!StringUtils.isEmpty(tvMeetingDate.getText().toString()) && !StringUtils.isEmpty(tvMeetingStartTime.getText().toString())) {
                strartStr = tvMeetingDate.getText().toString() + " " + tvMeetingStartTime.getText().toString();
                if (meetingDetailInfo == null){
                    strartStr += ":00";
                }
            }
            if (!StringUtils.isEmpty(tvMeetingDate.getText().toString()) && !StringUtils.isEmpty(tvMeetingEndTime.getText().toString())) {
                endStr = tvMeetingDate.getText().toString() + " " + tvMeetingEndTime.getText().toString();
                if (meetingDetailInfo == null){
                    endStr += ":00";
                }
            }
            if (checkMeetingPlanCreate()) {
                if (meetingDetailInfo != null) {
                    presenter.editMeeting(String.valueOf(meetingDetailInfo.getId()), typeId, tvMeetingType.getText().toString(), //会议类型Id，名称
                            tvGroupName.getText().toString(), //党群团体名称
                            tvMeetingTheme.getText().toString(), //会议主题
                            addressId, tvMeetingAddress.getText().toString(), //会议地址
                            strartStr, endStr, //开始时间，结束时间
                            issueEdit.getText().toString(),
                            "",
                            groupId, String.valueOf(meetingDetailInfo.getUserId()), User.getInstance().getUsername(),
                            "1", "", signId, sendCreateEncList, groupList, userList);
                } else {
                    presenter.commitMeeting("", typeId, tvMeetingType.getText().toString(), //会议类型Id，名称
                            tvGroupName.getText().toString(), //党群团体名称
                            tvMeetingTheme.getText().toString(), //会议主题
                            addressId, tvMeetingAddress.getText().toString(), //会议地址
                            strartStr, endStr, //开始时间，结束时间
                            issueEdit.getText().toString(),
                            "",
                            groupId, "0", User.getInstance().getUsername(),
                            "1", "", signId, sendCreateEncList, groupList, userList);
                }
                dialog.show();
                dialog.setCancelOut(true);
                dialog.setShowMessage(false);
            }
        }
    }

    /**
     * 检查用户输入数据是否合法
     *
     * @return
     */
    private boolean checkMeetingPlanCreate() {
        // Checks run in form order and stop at the first failure, showing its toast: group, type,
        // date, start, end, start against end, room, theme and issues, then participants with
        // reminder and sign-in type.
        if (TextUtils.isEmpty(tvGroupName.getText().toString())) {
            ToastUtils.showShortToastSafe(mContext.getString(R.string.please_select_party_name));
            return false;
        }
        if (TextUtils.isEmpty(tvMeetingType.getText().toString())) {
            ToastUtils.showShortToastSafe(mContext.getString(R.string.please_select_meeting_type));
            return false;
        }
        if (TextUtils.isEmpty(tvMeetingDate.getText().toString())) {
            ToastUtils.showShortToastSafe(mContext.getString(R.string.please_select_meeting_date));
            return false;
        }
        if (TextUtils.isEmpty(tvMeetingStartTime.getText().toString())) {
            ToastUtils.showShortToastSafe(mContext.getString(R.string.please_select_end_time));
            return false;
        }
        if (TextUtils.isEmpty(tvMeetingEndTime.getText().toString())) {
            ToastUtils.showShortToastSafe(mContext.getString(R.string.please_select_end_time));
            return false;
        }
        // Fails whenever compareTwoTime returns false for the start and end texts in HH:mm.
        if (!TimeUtil.compareTwoTime(tvMeetingStartTime.getText().toString(), tvMeetingEndTime.getText().toString(), "HH:mm")) {
            ToastUtils.showShortToast(mContext.getString(R.string.end_time_cannot_later_to_start_time));
            return false;
        }
        if (TextUtils.isEmpty(tvMeetingAddress.getText().toString())) {
            ToastUtils.showShortToastSafe(mContext.getString(R.string.please_select_meeting_address));
            return false;
        }
        if (TextUtils.isEmpty(tvMeetingTheme.getText().toString())) {
            ToastUtils.showShortToastSafe(mContext.getString(R.string.please_input_meeting_theme));
            return false;
        }
        if (TextUtils.isEmpty(issueEdit.getText().toString())) {
            ToastUtils.showShortToastSafe(mContext.getString(R.string.please_input_meeting_issue));
            return false;
        }
        // At least one group or user must be chosen. With participants present, a non-empty
        // reminder list and a chosen sign-in type are also required.
        if ((groupList != null && groupList.size() > 0) || (userList != null && userList.size() > 0)) {
            if (remindIdList.size() == 0) {
                ToastUtils.showShortToastSafe("请选择会议提醒方式");
                return false;
            }
            if (signId == null) {
                ToastUtils.showShortToastSafe("请选择会议签到方式");
                return false;
            }
        } else {
            ToastUtils.showShortToastSafe(mContext.getString(R.string.please_select_join_party_user));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker returning any other result code, such as a cancel, changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data!=null){
                        // Both lists are replaced by the picker's lists, and either may be null.
                        userList = (ArrayList<TreeInfo>) data.getSerializableExtra("userList");
                        groupList = (ArrayList<TreeInfo>) data.getSerializableExtra("groupList");
                        // Groups come first, then users, each followed by a comma; group G and
                        // user U show as "G,U,".
                        StringBuilder joinPeople = new StringBuilder();
                        if (groupList!=null && groupList.size()>0){
                            for (TreeInfo info :
                                    groupList) {
                                joinPeople.append(info.getUserGroupName());
                                joinPeople.append(",");
                            }
                        }
                        if (userList!=null && userList.size()>0){
                            for (TreeInfo info :
                                    userList) {
                                joinPeople.append(info.getUserName());
                                joinPeople.append(",");
                            }
                        }
                        meetingJoin.setText(joinPeople.toString());
                    }
                    break;
                // Request code 2 carries a group name and id. The name is applied only when it is
                // non-empty, while groupId is overwritten even when that extra is absent.
                case 2:
                    if (data != null) {
                        String name = data.getStringExtra("name");
                        if (!StringUtils.isEmpty(name)) {
                            tvGroupName.setText(name);
                        }
                        groupId = data.getStringExtra("groupId");
                    }
                    break;
                case 3:
                    if (data != null) {
                        // Stops when there is no URI, no SD card, or a URI that FileUtil.getPath
                        // cannot turn into a path, showing a toast for the last two.
                        if (data.getData() == null) {
                            return;
                        }
                        if (!FileUtil.isSdcardExist()) {
                            ToastUtils.showShortToast(mContext.getString(R.string.sdcard_is_unused));
                            return;
                        }
                        String filePath = FileUtil.getPath(this, data.getData());
                        if (filePath == null) {
                            ToastUtils.showShortToast("无法读取所选文件");
                            return;
                        }
                        File file = new File(filePath);
                        // Upload status 1 marks an image for onUpLoadFileSuccess, and case 4
                        // passes 2 for general files.
                        presenter.upLoadFile(file, "Interview", true, 1);
                        dialog.show();
                        // The dialog is made non-cancelable with an uploading message until an
                        // upload callback dismisses it.
                        dialog.setCancelOut(false);
                        dialog.setShowMessage(true);
                        dialog.setMessage(mContext.getString(R.string.file_uploading));
                    }
                    break;
                case 4:
                    if (data != null) {
                        if (data.getData() == null) {
                            return;
                        }
                        if (!FileUtil.isSdcardExist()) {
                            ToastUtils.showShortToast(mContext.getString(R.string.sdcard_is_unused));
                            return;
                        }
                        String filePath = FileUtil.getPath(this, data.getData());
                        if (filePath == null) {
                            ToastUtils.showShortToast("无法读取所选文件");
                            return;
                        }
                        File file = new File(filePath);
                        presenter.upLoadFile(file, "Interview", true, 2);
                        dialog.show();
                        dialog.setCancelOut(false);
                        dialog.setShowMessage(true);
                        dialog.setMessage(mContext.getString(R.string.file_uploading));
                    }
                    break;
            }
        }
    }

    /**
     * 稽核文件
     * @param fileCode
     */
    public void selectFile(int fileCode) {
        Intent intent = null;
        // Code 4 opens any openable document of any MIME type, and code 3 picks from the external
        // MediaStore images. The code doubles as the request code, so results land in case 3 or 4
        // of onActivityResult.
        if (fileCode == 4) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");//任意类型，任意后缀
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        //图片
        else if (fileCode == 3) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        // The intent is wrapped in a chooser. If no app can handle it, the
        // ActivityNotFoundException is caught and a toast asks the user to install a file manager.
        try {
            //请求码会在 onActivityResult 中返回
            startActivityForResult(Intent.createChooser(intent, mContext.getString(R.string.chose_file_to_upload)), fileCode);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, mContext.getString(R.string.please_install_file_manager), Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each checkbox adds its reminder id, parsed from a string resource, when it is checked
        // and not yet present, and removes the id when unchecked. remove receives an Integer
        // object, so List.remove(Object) deletes by value rather than by index.
        if (buttonView.getId() == R.id.cb_now_checkbox) {
            if (buttonView.isChecked()) {
                if (!remindIdList.contains(2)) {
                    remindIdList.add(Integer.valueOf(mContext.getString(R.string.number_2)));
                }
            } else {
                remindIdList.remove(Integer.valueOf(mContext.getString(R.string.number_2)));
            }
        } else if (buttonView.getId() == R.id.cb_30min_checkbox) {
            if (buttonView.isChecked()) {
                if (!remindIdList.contains(3)) {
                    remindIdList.add(Integer.valueOf(mContext.getString(R.string.number_3)));
                }
            } else {
                remindIdList.remove(Integer.valueOf(mContext.getString(R.string.number_3)));
            }
        } else if (buttonView.getId() == R.id.cb_15min_checkbox) {
            if (buttonView.isChecked()) {
                if (!remindIdList.contains(4)) {
                    remindIdList.add(Integer.valueOf(mContext.getString(R.string.number_4)));
                }
            } else {
                remindIdList.remove(Integer.valueOf(mContext.getString(R.string.number_4)));
            }
        } else if (buttonView.getId() == R.id.cb_1hour_checkbox) {
            if (buttonView.isChecked()) {
                if (!remindIdList.contains(5)) {
                    remindIdList.add(Integer.valueOf(mContext.getString(R.string.number_5)));
                }
            } else {
                remindIdList.remove(Integer.valueOf(mContext.getString(R.string.number_5)));
            }
        }
    }

    @Override
    public void onSelectClick() {
        // The grid adapter's select callback opens the image picker directly, without the
        // seven-image check done in the grid click handler.
        selectFile(3);
    }

    @Override
    public void onLoadError(int errorCode) {
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        // Only 401 opens a dialog. Other codes just close the progress dialog.
        if (errorCode == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the 401 dialog if it is still showing, and unregisters from EventBus only when
        // registered, because unregistering an unregistered subscriber is not attempted.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
