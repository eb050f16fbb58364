/*
 * Drives a form for creating a new meeting plan or editing an existing one, and hands the plan's
 * group, type, date, start and end times, room, contact, phone, topic and attachments to
 * MeetingPlanCreatePresenter. initData requests meeting types and rooms, and the contract
 * callbacks append the results to the lists that the wheel pickers index into. When a
 * MeetingPlanInfo extra is present, the fields are prefilled and a detail request loads the plan's
 * existing attachments. Attachments are chosen with the system content chooser and uploaded one at
 * a time, and each uploaded Enclosure is collected in sendCreateEncList, which is sent with the
 * plan on draft save or submit. Most presenter callbacks are posted to the UI thread, and a
 * finished save closes the screen.
 */
package com.example.module_meeting.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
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
import com.example.module.common.bean.GroupTreeInfo;
import com.example.module_meeting.bean.MeetingPlanDetailInfo;
import com.example.module_meeting.bean.MeetingPlanInfo;
import com.example.module_meeting.bean.MeetingRoomInfo;
import com.example.module_meeting.bean.MeetingTypeInfo;
import com.example.module_meeting.bean.TreeInfo;
import com.example.module_meeting.listener.MeetingPlanCreateContract;
import com.example.module_meeting.presenter.MeetingPlanCreatePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:会议计划创建
 */

public class MeetingPlanCreateActivity extends    MeetingBaseActivity implements View.OnClickListener,
        MeetingPlanCreateContract.View, MeetingCreateImgAdapter.OnSelectClickListener {

    /**
     * Group name shown to the user; it must be non-empty to save, and it is filled from the plan
     * detail, from a GroupInfo event or from a request-code-1 result.
     */
    private TextView tvGroupName;
    private TextView tvMeetingType;
    private EditText tvMeetingTheme;
    /**
     * Holds the yyyy-MM-dd date; on save it is joined with a space to both the start and the end
     * time, so both ends of a plan always share this one date.
     */
    private TextView tvMeetingDate;
    /**
     * Holds the HH:mm start time; in edit mode it is the second space-separated part of the stored
     * start value.
     */
    private TextView tvMeetingStartTime;
    private TextView tvMeetingEndTime;
    private TextView tvMeetingAddress;
    private EditText meetingContact;
    private EditText meetingPhone;
    private EditText issueEdit;
    private EditText meetingRemark;
    private ImageView meetingFile;
    private RelativeLayout btnSaveToDraft;
    private RelativeLayout btnCommit;

    private MeetingPlanCreatePresenter presenter;
    /**
     * Display texts of the meeting types, appended in the same order as typeList, so a picker
     * position selects the matching MeetingTypeInfo.
     */
    private ArrayList<String> typeStringList;
    private ArrayList<MeetingTypeInfo> typeList;
    /**
     * Room beans; the place picker takes the room id from the bean at the position chosen in
     * addressStringList.
     */
    private ArrayList<MeetingRoomInfo> addressList;
    private ArrayList<String> addressStringList;
    private ArrayList<MeetingTypeInfo> meetingTypeList;
    private ArrayList<GroupTreeInfo> groupTreeList;
    /**
     * Enclosures sent with the plan: new uploads of both kinds plus attachments loaded from the
     * plan detail. Removing an image from the grid also removes an entry here.
     */
    private ArrayList<Enclosure> sendCreateEncList;//上传附件成功的文件列表
    private GridView gvMeetingPlanImg;
    private LinearLayout llMeetingPlanEnclosure;
    /**
     * Backing list of the image grid; index 0 always holds the Enclosure(1) add cell, so real
     * images start at position 1.
     */
    private ArrayList<Enclosure> enclosuresList;//网络加载图片列表
    private MeetingCreateImgAdapter adapter;
    AlertDialog alertDialog;
    /**
     * Room id sent on save; in edit mode it starts as the stored room id, otherwise it is null
     * until a room is picked.
     */
    String meetingAddressId;
    /**
     * Type id sent on save: the href of the chosen MeetingTypeInfo, or the stored type id in edit
     * mode.
     */
    String typeId;
    private String groupId;
    /**
     * Plan passed in the "meetingInfo" extra; when it is non-null the screen is in edit mode, and
     * saves call commitMeetingPlanEdit with its id and user id.
     */
    private MeetingPlanInfo MeetingEditInfo;
    /**
     * Read from the "isCreateByMe" extra with a default of 0; a value of 1 hides the draft button
     * and relabels the title and the submit button.
     */
    private int isCreateByMe;

    /**
     * The order matters: initView must run first because initListener and initData use the views
     * it looks up. initData must run before the edit prefill because the detail callback adds to
     * the lists it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_plan_create);
        presenter = new MeetingPlanCreatePresenter(this,this);
        // Registration lets the GroupInfo subscriber at the end receive events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        MeetingEditInfo = (MeetingPlanInfo) getIntent().getSerializableExtra("meetingInfo");
        isCreateByMe = getIntent().getIntExtra("isCreateByMe",0);
        initView();
        initListener();
        initData();
        if (MeetingEditInfo != null) {
            // Stored times are split on spaces, so a value in the form "yyyy-MM-dd HH:mm" gives
            // the date field its first part and the start field its second part. A value with
            // fewer than two parts leaves both fields blank.
            if (MeetingEditInfo.getStartTime().split(" ").length >= 2){
                tvMeetingDate.setText(MeetingEditInfo.getStartTime().split(" ")[0]);
                tvMeetingStartTime.setText(MeetingEditInfo.getStartTime().split(" ")[1]);
            }
            // Only the time part of the end value is used; its date part is dropped because saves
            // reuse the date field for both ends.
            if (MeetingEditInfo.getEndTime().split(" ").length >= 2){
                tvMeetingEndTime.setText(MeetingEditInfo.getEndTime().split(" ")[1]);
            }
            if (isCreateByMe==1){
                btnSaveToDraft.setVisibility(View.GONE);
            }

            meetingPhone.setText(MeetingEditInfo.getPhoneNum());
            tvMeetingAddress.setText(MeetingEditInfo.getRoomName());
            meetingContact.setText(MeetingEditInfo.getContacts());
            tvMeetingTheme.setText(MeetingEditInfo.getTheme());
            issueEdit.setText(MeetingEditInfo.getContent());
            meetingRemark.setText(MeetingEditInfo.getRemark());
            // Fetches attachments and type and group names asynchronously; onLoadMeetingPlanDetail
            // fills them in and dismisses the dialog shown just below.
            presenter.getMeetingPlanDetail(String.valueOf(MeetingEditInfo.getId()));
            groupId = String.valueOf(MeetingEditInfo.getGroupId());
            meetingAddressId = String.valueOf(MeetingEditInfo.getRoomId());
            typeId = String.valueOf(MeetingEditInfo.getTypeId());
            if (dialog != null) {
                dialog.show();
            }
            // Edit mode gets the draft title by default; when isCreateByMe is 1 that title is
            // replaced by the edit title and the submit button reads save.
            titleName.setText("草稿箱");
            if (isCreateByMe==1){
                titleName.setText(mContext.getString(R.string.edit));
                ((TextView)findViewById(R.id.tv_meeting_plan_commit)).setText(mContext.getString(R.string.save));
            }
        }

    }

    /**
     * Creates the working lists and then requests rooms and meeting types. The results arrive in
     * onLoadMeetingAddressList and onLoadMeetingTypeList and are appended to these lists, so the
     * lists must exist before the requests go out.
     */
    private void initData() {
        typeStringList = new ArrayList<>();
        typeList = new ArrayList<>();
        addressList = new ArrayList<>();
        addressStringList = new ArrayList<>();
        meetingTypeList = new ArrayList<>();
        groupTreeList = new ArrayList<>();
        sendCreateEncList = new ArrayList<>();
        presenter.getMeetingAddressList();//获取地点列表
        enclosuresList = new ArrayList<>();
        // The Enclosure(1) entry is the grid's add cell at position 0; the click handler below
        // treats position 0 as a request to pick an image.
        enclosuresList.add(new Enclosure(1));
        adapter = new MeetingCreateImgAdapter(this,enclosuresList);
        adapter.setOnSelectClickListener(this);
        gvMeetingPlanImg.setAdapter(adapter);
        gvMeetingPlanImg.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gvMeetingPlanImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The limit counts the add cell. With 7 entries (the add cell plus 6 images)
                // picking is still allowed, and the upload brings the list to 8, which is 7
                // images. At 8 entries the toast is shown instead.
                if (position == 0 && enclosuresList.size() <= 7) {
                    selectFile(3);
                } else if (position == 0 && enclosuresList.size() > 7) {
                    ToastUtils.showShortToastSafe("最大选择7个图片");
                } else {

                    // Tapping any other cell removes that image. At most one entry is dropped from
                    // sendCreateEncList, matched by file URL, so the removed image is no longer
                    // sent with the plan.
                    for (int i = 0; i < sendCreateEncList.size(); i++) {
                        if (sendCreateEncList.get(i).getFileUrl() == null) {
                            sendCreateEncList.remove(i);
                            break;
                        }
                        if (sendCreateEncList.get(i).getFileUrl().equals(enclosuresList.get(position).getFileUrl())) {
                            sendCreateEncList.remove(i);
                            break;
                        }
                    }

                    // remove(Object) drops the first entry equal to the tapped one, and the grid
                    // is then redrawn.
                    enclosuresList.remove(enclosuresList.get(position));
                    adapter.notifyDataSetChanged();
                }
            }
        });
        presenter.getMeetingTypeList();
    }

    private void initListener() {
        tvGroupName.setOnClickListener(this);
        tvMeetingType.setOnClickListener(this);
        tvMeetingDate.setOnClickListener(this);
        tvMeetingStartTime.setOnClickListener(this);
        tvMeetingEndTime.setOnClickListener(this);
        tvMeetingAddress.setOnClickListener(this);
        meetingFile.setOnClickListener(this);
        btnSaveToDraft.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    private void initView() {
        RelativeLayout title = (RelativeLayout) findViewById(R.id.meeting_plan_create_title);
        tvGroupName = (TextView) findViewById(R.id.meet_NameofPartyOrganization_tv);
        tvMeetingType = (TextView) findViewById(R.id.meet_Typeofmeeting_tv);
        tvMeetingDate = (TextView) findViewById(R.id.meet_Dateofmeeting_tv);
        llMeetingPlanEnclosure = (LinearLayout) findViewById(R.id.ll_enclosure);
        gvMeetingPlanImg = (GridView) findViewById(R.id.gv_meeting_plan_img);
        tvMeetingStartTime = (TextView) findViewById(R.id.meet_starttime_tv);
        meetingPhone = (EditText) findViewById(R.id.et_meeting_phone);
        tvMeetingEndTime = (TextView) findViewById(R.id.meet_stoptime_tv);
        tvMeetingAddress = (TextView) findViewById(R.id.meet_Meetingplace_tv);
        meetingContact = (EditText) findViewById(R.id.et_meeting_contact);
        tvMeetingTheme = (EditText) findViewById(R.id.meet_theme_tv);
        issueEdit = (EditText) findViewById(R.id.et_issues);
        meetingFile = (ImageView) findViewById(R.id.iv_meeting_plan_file);
        btnSaveToDraft = (RelativeLayout) findViewById(R.id.meet_Depositasadraft);
        btnCommit = (RelativeLayout) findViewById(R.id.meet_send_out);
        meetingRemark = (EditText) findViewById(R.id.et_meeting_remark);
        initTitleView(title);
        title.setBackgroundColor(Color.TRANSPARENT);
        // Default title for a new plan; onCreate overwrites it in edit mode.
        titleName.setText("新增计划");
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view, and the branch is chosen by view id.
        int viewId = v.getId();
        if (viewId == R.id.meet_NameofPartyOrganization_tv) {
            // The group choice is not read back from this launch's result; a selected group
            // reaches this screen through the GroupInfo EventBus subscriber. The group screen
            // starts from the current user's group id and name.
            Intent intent_group = new Intent(this,GroupActivity.class);
            intent_group.putExtra("ParentId", User.getInstance().getGroupId());
            intent_group.putExtra("STR_TITLE", User.getInstance().getGroupName());
            startActivity(intent_group);
        } else if (viewId == R.id.meet_Typeofmeeting_tv) {
            // Types load asynchronously, so the picker is offered only after onLoadMeetingTypeList
            // has added entries. Before that, or if the load returned nothing, a toast asks the
            // user to log in again.
            if(typeStringList != null && typeStringList.size()>0){
                PickerUtil.alertBottomWheelOption(this, typeStringList, new PickerUtil.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        // The wheel position indexes typeList directly, which stays aligned with
                        // typeStringList because both are filled from the same list in the same
                        // order.
                        typeId = typeList.get(postion).getHref();
                        tvMeetingType.setText(typeList.get(postion).getText());
                    }
                });
            }else {
                ToastUtils.showShortToastSafe("未获取到会议类型，请尝试重新登录");
            }
        } else if (viewId == R.id.meet_Dateofmeeting_tv) {
            // Picks a yyyy-MM-dd date; the result only fills the date field, which is later
            // prefixed to both times on save.
            PickerUtil.alertTimerPicker(this,
                    TimePickerView.Type.YEAR_MONTH_DAY,
                    "yyyy-MM-dd", tvMeetingStartTime.getText().toString(),
                    new PickerUtil.TimerPickerCallBack() {
                        @Override
                        public void onTimeSelect(String timer) {
                            tvMeetingDate.setText(timer);
                        }
                    });
        } else if (viewId == R.id.meet_starttime_tv) {
            PickerUtil.alertTimerPicker(this,
                    TimePickerView.Type.HOURS_MINS,
                    "HH:mm", tvMeetingEndTime.getText().toString(),
                    new PickerUtil.TimerPickerCallBack() {
                        @Override
                        public void onTimeSelect(String timer) {
                            tvMeetingStartTime.setText(timer);
                        }
                    });
        } else if (viewId == R.id.meet_stoptime_tv) {
            // The end-time picker opens with 23:59 as its initial value.
            PickerUtil.alertTimerPicker(this,
                    TimePickerView.Type.HOURS_MINS,
                    "HH:mm", "23:59",
                    new PickerUtil.TimerPickerCallBack() {
                        @Override
                        public void onTimeSelect(String timer) {
                            tvMeetingEndTime.setText(timer);
                        }
                    });
        } else if (viewId == R.id.meet_Meetingplace_tv) {
            // There is no emptiness check here: if rooms have not loaded, the wheel is given an
            // empty list.
            PickerUtil.alertBottomWheelOption(this, addressStringList, new PickerUtil.OnWheelViewClick() {
                @Override
                public void onClick(View view, int postion) {
                    tvMeetingAddress.setText(addressStringList.get(postion));
                    meetingAddressId = String.valueOf(addressList.get(postion).getId());
                }
            });
        } else if (viewId == R.id.iv_meeting_plan_file) {
            // Attachment button; request code 4 sends the chosen file down the non-image upload
            // path in onActivityResult.
            selectFile(4);
        } else if (viewId == R.id.meet_Depositasadraft) {//草稿箱
            // Draft saves send the start and end times prefixed with the date, like the commit
            // branch below. Status "2" marks the plan as a draft.
            if (checkMeetingPlanCreate()) {
                // Edit mode updates the existing plan by its id and keeps the original user id; a
                // new draft sends an empty id and the user id "0". Both send an empty string in
                // the slot after the phone number.
                if(MeetingEditInfo != null){
                    presenter.commitMeetingPlanEdit(String.valueOf(MeetingEditInfo.getId()),tvGroupName.getText().toString(),
                            groupId,typeId,tvMeetingType.getText().toString(),tvMeetingTheme.getText().toString(),issueEdit.getText().toString(),
                            tvMeetingDate.getText().toString() + " " + tvMeetingStartTime.getText().toString(),
                            tvMeetingDate.getText().toString() + " " + tvMeetingEndTime.getText().toString(),
                            meetingAddressId,tvMeetingAddress.getText().toString(),meetingContact.getText().toString(),
                            meetingPhone.getText().toString(),"",
                            String.valueOf(MeetingEditInfo.getUserId()),"2",//状态改为草稿箱
                            sendCreateEncList);//上传会议
                }else {
                    //草稿箱
                    presenter.commitMeetingPlan("",tvGroupName.getText().toString(),groupId,typeId,
                            tvMeetingType.getText().toString(),tvMeetingTheme.getText().toString(),issueEdit.getText().toString(),
                            tvMeetingDate.getText().toString() + " " + tvMeetingStartTime.getText().toString(),
                            tvMeetingDate.getText().toString() + " " + tvMeetingEndTime.getText().toString(),
                            meetingAddressId,tvMeetingAddress.getText().toString(),meetingContact.getText().toString(),
                            meetingPhone.getText().toString(),"","0","2",sendCreateEncList);
                }
                // The inherited progress dialog is made cancelable and shows no message while the
                // save runs; the success and failure callbacks dismiss it.
                dialog.show();
                dialog.setCancelOut(true);
                dialog.setShowMessage(false);
            }
        } else if (viewId == R.id.meet_send_out) {//提交计划
            if (checkMeetingPlanCreate()) {
                // The submitted status depends on the role: a roles value equal to "admin" sends
                // "1", and any other value, for example "user", sends "4".
                String typyStatus = "admin".equals(User.getInstance().getRoles()) ? "1" : "4";
                if(MeetingEditInfo != null){
                    //编辑上传计划
                    presenter.commitMeetingPlanEdit(String.valueOf(MeetingEditInfo.getId()),tvGroupName.getText().toString(),
                            groupId,typeId,tvMeetingType.getText().toString(),tvMeetingTheme.getText().toString(),issueEdit.getText().toString(),
                            tvMeetingDate.getText().toString() + " " + tvMeetingStartTime.getText().toString(),
                            tvMeetingDate.getText().toString() + " " + tvMeetingEndTime.getText().toString(),
                            meetingAddressId,tvMeetingAddress.getText().toString(),meetingContact.getText().toString(),
                            meetingPhone.getText().toString(),"",
                            String.valueOf(MeetingEditInfo.getUserId()),typyStatus,
                            sendCreateEncList);
                }else {
                    ///提交上传会议
                    presenter.commitMeetingPlan("",tvGroupName.getText().toString(),groupId,typeId,
                            tvMeetingType.getText().toString(),tvMeetingTheme.getText().toString(),issueEdit.getText().toString(),
                            tvMeetingDate.getText().toString() + " " + tvMeetingStartTime.getText().toString(),
                            tvMeetingDate.getText().toString() + " " + tvMeetingEndTime.getText().toString(),
                            meetingAddressId,tvMeetingAddress.getText().toString(),meetingContact.getText().toString(),
                            meetingPhone.getText().toString(),"","0",typyStatus,
                            sendCreateEncList);

                }
                dialog.show();
                dialog.setCancelOut(true);
                dialog.setShowMessage(false);
            }
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a single toast, so
     * the user sees one problem at a time. The theme and remark fields are never checked.
     */
    private boolean checkMeetingPlanCreate() {
        if (TextUtils.isEmpty(tvGroupName.getText().toString())) {
            ToastUtils.showShortToastSafe("请选择党组织名称");
            return false;
        }
        if (TextUtils.isEmpty(tvMeetingType.getText().toString())) {
            ToastUtils.showShortToastSafe("请选择会议类型");
            return false;
        }
        if (TextUtils.isEmpty(tvMeetingDate.getText().toString())) {
            ToastUtils.showShortToastSafe("请选择会议日期");
            return false;
        }
        if (TextUtils.isEmpty(tvMeetingStartTime.getText().toString())) {
            ToastUtils.showShortToastSafe("请选择开始时间");
            return false;
        }
        // The start/end comparison runs before the end-time emptiness check, so an empty end time
        // is first passed to TimeUtil.compareTwoTime and reaches its own check only if that
        // comparison passes.
        if (!TimeUtil.compareTwoTime(tvMeetingStartTime.getText().toString(),tvMeetingEndTime.getText().toString() , "HH:mm")) {
            ToastUtils.showShortToast("结束时间不能晚于开始时间");
            return false;
        }
        if (TextUtils.isEmpty(tvMeetingEndTime.getText().toString())) {
            ToastUtils.showShortToastSafe("请选择结束时间");
            return false;
        }
        if (TextUtils.isEmpty(tvMeetingAddress.getText().toString())) {
            ToastUtils.showShortToastSafe("请选择会议地点");
            return false;
        }
        if (TextUtils.isEmpty(meetingContact.getText().toString())) {
            ToastUtils.showShortToastSafe("请输入会议联系人");
            return false;
        }
        if (TextUtils.isEmpty(meetingPhone.getText().toString())) {
            ToastUtils.showShortToastSafe("请输入联系电话");
            return false;
        }
        if (TextUtils.isEmpty(issueEdit.getText().toString())) {
            ToastUtils.showShortToastSafe("请输入会议议题");
            return false;
        }
        return true;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void setPresenter(Object basePresenter) {

    }

    @Override
    public void onLoadGroupList(ArrayList<TreeInfo> groupInfo) {

    }

    /**
     * Appends rather than replaces, so each delivery adds its types to both lists; a null or empty
     * list leaves the type picker showing the log-in toast.
     */
    @Override
    public void onLoadMeetingTypeList(ArrayList<MeetingTypeInfo> meetingTypeList) {
        if(meetingTypeList != null && meetingTypeList.size() > 0){
            for (MeetingTypeInfo meetingTypeInfo : meetingTypeList) {
                typeStringList.add(meetingTypeInfo.getText());
            }
            this.typeList.addAll(meetingTypeList) ;
        }
    }

    /**
     * Room names go into addressStringList, with null entries skipped; room beans go into
     * addressList, which the place picker reads by the chosen position.
     */
    @Override
    public void onLoadMeetingAddressList(ArrayList<MeetingRoomInfo> addressList) {
        if (this.addressStringList != null && addressList != null) {
            for (MeetingRoomInfo address : addressList) {
                if (address != null) {
                    this.addressStringList.add(address.getName());
                }
                this.addressList.addAll(addressList);
            }
        }
    }

    @Override
    public void onMeetingPlanCreate() {
        // Posted to the UI thread because the toast, the dialog and finish must run there; after a
        // successful create the screen closes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToastSafe("新增计划成功");
                if (dialog !=null)
                dialog.dismiss();
                finish();
            }
        });

    }

    @Override
    public void onMeetingPlanCreateFailed(final String msg) {
        // The message is shown only when it is non-empty, and the screen then closes as it does on
        // success, so the entered form is not kept.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShortToastSafe(msg +"");
                }
                if (dialog !=null)
                dialog.dismiss();
                finish();
            }
        });
    }

    //获取上传文件成功
    @Override
    public void onUpLoadFileSuccess(final Enclosure bean, final int strarypos) {
        // strarypos is compared with 1, the value the image path passes to upLoadFile; any other
        // value takes the file-row path. The dialog is dismissed before the UI work is posted.
        if (dialog !=null)
        dialog.dismiss();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (strarypos == 1) {
                    // Images are appended after the add cell and also queued for sending;
                    // notifyList redraws the grid.
                    enclosuresList.add(bean);
                    sendCreateEncList.add(bean);
                    adapter.notifyList(enclosuresList);
                } else {
                    // A non-image file gets an inflated row in the enclosure layout showing an
                    // icon, its name and its raw size number, and is queued for sending.
                    RelativeLayout item = (RelativeLayout) LayoutInflater.from(MeetingPlanCreateActivity.this).inflate(R.layout.meeting_file_layout, null);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    TextView meetingFileName = (TextView) item.findViewById(R.id.meeting_file_name);
                    TextView meetingFileSize = (TextView) item.findViewById(R.id.file_size);
                    String fileType = FileUtil.getFileExtByUrl(bean.getFileUrl());
                    ImageView iv = (ImageView) item.findViewById(R.id.img_meeting_file_item);
                    setImgByType(iv,fileType,bean.getFileUrl());
                    meetingFileName.setText(bean.getFileName());
                    sendCreateEncList.add(bean);
                    meetingFileSize.setText(String.valueOf(bean.getFileSize()));
                    llMeetingPlanEnclosure.addView(item, params);
                }
            }
        });
    }

    //获取会议计划详情数据
    @Override
    public void onLoadMeetingPlanDetail(final MeetingPlanDetailInfo meetingPlanDetailInfo) {
        // Each existing attachment is added to sendCreateEncList, so saving an edit sends it
        // again, and it keeps its server id through setId. jpg and png files, matched
        // case-insensitively, go to the image grid; anything else becomes a file row.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvMeetingType.setText(String.valueOf(meetingPlanDetailInfo.getTypeName()));
                tvGroupName.setText(String.valueOf(meetingPlanDetailInfo.getPartyName()));
                List<MeetingPlanDetailInfo.AttachListBean> files = meetingPlanDetailInfo.getAttachList();
                if (files != null && files.size() > 0) {
                    for (MeetingPlanDetailInfo.AttachListBean file : files) {
                            Enclosure mEnclosure = new Enclosure();
                            mEnclosure.setFileName(file.getName());
                            mEnclosure.setFileUrl(file.getUrl());
                            mEnclosure.setFileSize(file.getSize());
                            mEnclosure.setId(String.valueOf(file.getId()));
                            sendCreateEncList.add(mEnclosure);
                            if ("jpg".equalsIgnoreCase(FileUtil.getFileExtByUrl(file.getUrl())) ||
                                    "png".equalsIgnoreCase(FileUtil.getFileExtByUrl(file.getUrl()))) {

                                enclosuresList.add(mEnclosure);
                            } else {
                                RelativeLayout item = (RelativeLayout) LayoutInflater.from(MeetingPlanCreateActivity.this).inflate(R.layout.meeting_file_layout, null);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                String fileType = FileUtil.getFileExtByUrl(file.getUrl());
                                ImageView iv = (ImageView) item.findViewById(R.id.img_meeting_file_item);
                                TextView meetingFileName = (TextView) item.findViewById(R.id.meeting_file_name);
                                TextView meetingFileSize = (TextView) item.findViewById(R.id.file_size);
                                meetingFileName.setText(file.getName());
                                setImgByType(iv,fileType,file.getUrl());
                                meetingFileSize.setText(String.valueOf(file.getSize()));
                                llMeetingPlanEnclosure.addView(item,params);
                        }
                    }
                    // The grid is refreshed only when attachments exist, while the dialog shown in
                    // onCreate is dismissed in either case.
                    adapter.notifyList(enclosuresList);
                }
                if (dialog !=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
            }});
    }
    /**
     * Chooses the icon by extension, case-insensitively. pdf, ppt, doc/docx and xls/xlsx use fixed
     * drawables. png and jpg are loaded with Glide from the files host joined with the stored
     * relative URL, and show the png icon until the image arrives. Any other extension, pptx
     * included, gets a fixed flag image.
     */
    private void setImgByType(ImageView iv, String type, String FileUrl) {

        if ("pdf".equalsIgnoreCase(type)){
            iv.setBackgroundResource(R.mipmap.file_type_pdf);
        }else if ("ppt".equalsIgnoreCase(type)){
            iv.setBackgroundResource(R.mipmap.file_type_ppt);
        }else if ("doc".equalsIgnoreCase(type) || "docx".equalsIgnoreCase(type)){
            iv.setBackgroundResource(R.mipmap.file_type_word);
        }else if ("xls".equalsIgnoreCase(type) || "xlsx".equalsIgnoreCase(type)){
            iv.setBackgroundResource(R.mipmap.file_type_ecel);
        }else if ("png".equalsIgnoreCase(type) || "jpg".equalsIgnoreCase(type)){
            Glide.with(this).
                    load("http://files.example/" + FileUrl).
                    placeholder(R.mipmap.file_type_png).
                    into(iv);
        }else {
            Glide.with(this).
                    load(R.mipmap.hq_three_sessions_flag).
                    placeholder(R.mipmap.file_type_png).
                    into(iv);
        }
    }

    //编辑会议计划回调
    @Override
    public void onEditMeetingPlan() {
        // Closes the screen after a success toast, dismissing the dialog only if it is still
        // showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToastSafe("提交成功");
                if (dialog !=null&&dialog.isShowing())
                dialog.dismiss();
                finish();
            }
        });

    }

    @Override
    public void onUploadFileFailed(final String msg) {
        // Unlike most callbacks here, this one is not posted to the UI thread. A message of
        // exactly "401" opens the AlertDialogUtils 401 dialog with false; any other message is
        // shown in a toast as the file that failed.
        if (dialog !=null&&dialog.isShowing())
        dialog.dismiss();
        if ("401".equals(msg)) {
           AlertDialogUtils.show401Dialog(alertDialog,this,false);
        } else {
            ToastUtils.showShortToastSafe("文件 " + msg + " 上传失败");
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file;
        // Only RESULT_OK results are handled, so a cancelled picker does nothing. Code 1 reads a
        // group name and id from the returned extras. Codes 3 and 4 come from selectFile and
        // differ only in the upload tag (1 or 2) and the progress message.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    String groupName = data.getStringExtra("name");
                    StringUtils.isEmpty(groupName);
                    tvGroupName.setText(groupName);
                    groupId = data.getStringExtra("groupId");
                }
            } else if (requestCode == 3) {
                if (data != null && resultCode == RESULT_OK) {
                    // A result without a content URI is ignored. FileUtil.getPath then turns the
                    // URI into a filesystem path, and if none can be resolved, a toast stops the
                    // flow before anything is uploaded.
                    if (data.getData()==null) return;
                    if (FileUtil.isSdcardExist()) {
                        String path = FileUtil.getPath(this, data.getData());
                        if (path == null) {
                            ToastUtils.showShortToast("无法读取所选文件");
                            return;
                        }
                        file = new File(path);
                        // The dialog is made non-cancelable while uploading; onUpLoadFileSuccess
                        // or onUploadFileFailed dismisses it.
                        presenter.upLoadFile(file, "Interview", true, 1);
                        dialog.show();
                        dialog.setCancelOut(false);
                        dialog.setShowMessage(true);
                        dialog.setMessage("图片正在上传，请稍候。。。");
                    } else {
                        ToastUtils.showShortToast("SD卡不可用,请检查");
                    }
                }
            } else if (requestCode == 4) {
                if(data != null && resultCode==RESULT_OK) {
                    if (data.getData()==null) return;
                    if(FileUtil.isSdcardExist()) {
                        String path = FileUtil.getPath(this, data.getData());
                        if (path == null) {
                            ToastUtils.showShortToast("无法读取所选文件");
                            return;
                        }
                        file = new File(path);
                        presenter.upLoadFile(file,"Interview",true,2);
                        dialog.show();
                        dialog.setCancelOut(false);
                        dialog.setShowMessage(true);
                        dialog.setMessage("文件正在上传，请稍候。。。");
                    } else {
                        ToastUtils.showShortToast("SD卡不可用,请检查");
                    }
                }
            }
        }
    }

    /**
     * Opens the system chooser for any openable content type. The request code c comes back in
     * onActivityResult and selects the image path (3) or the file path (4). A device with no
     * handler for ACTION_GET_CONTENT gets a toast instead.
     */
    public void selectFile(int c) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "选择文件上传"), c);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "请安装一个文件管理器.", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Select requests from the grid adapter go through the general file path (request code 4), not
     * the image path used by the add cell.
     */
    @Override
    public void onSelectClick() {
        selectFile(4);
    }

    @Override
    public void onLoadError(int code) {
        // A 401 code opens the AlertDialogUtils 401 dialog with true; any other code is shown in a
        // toast with its number.
        if (dialog !=null&&dialog.isShowing())
        dialog.dismiss();
        if (code == 401) {
            AlertDialogUtils.show401Dialog(alertDialog,this,true);
        } else {
            showToast("加载失败，错误码：" + code);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any 401 dialog and unregisters from EventBus, so the destroyed activity no
        // longer receives GroupInfo events.
        super.onDestroy();
        if (alertDialog != null){
            alertDialog.dismiss();
        }if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread for each GroupInfo posted while the activity is registered, setting
     * the shown group name and the group id that is sent on save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(GroupInfo groupInfo){
        tvGroupName.setText(groupInfo.getUserGroupName());
        groupId = String.valueOf(groupInfo.getUserGroupId());
    }
}
