/*
 * Shows an existing urgent task in an editable form, then sends the edited task as JSON to a
 * presenter, which saves it as published or as a draft. onCreate reads the task bean from the
 * launching intent into fields, binds the views, fills them from those fields, and only then
 * creates the presenter. Radio-style rows set string flags ("1" on, "2" off); these flags both
 * decide which sections show and are copied into the request. The notice list comes either from
 * the bean or from a ContractEvent posted on the EventBus. Files picked through the system chooser
 * are uploaded through the presenter, whose callbacks add them to the list or close the page after
 * a successful save.
 */
package com.example.module_urgenttasks.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.activity.NoticePeopleActivity;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.cn.Contact;
import com.example.module.common.event.ContractEvent;
import com.example.module.common.pickerview.TimePickerView;
import com.example.module.common.utils.FileUtil;
import com.example.module.common.utils.PickerUtil;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module_urgenttasks.R;
import com.example.module_urgenttasks.adapter.InterviewEnclosureAdapter;
import com.example.module_urgenttasks.bean.AttachList;
import com.example.module.common.bean.Enclosure;
import com.example.module_urgenttasks.bean.UrgentDataListInfo;
import com.example.module_urgenttasks.bean.UserNamedList;
import com.example.module_urgenttasks.contract.ModifyTaskContract;
import com.example.module_urgenttasks.presenter.ModifyTaskPresenter;
import com.example.module_plan.view.NoScrollLiistView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through the ARouter path. It implements the contract's View, so the presenter reports
 * save and upload outcomes through the callbacks at the end of the class.
 */
@Route(path = "/urgenttasks/ModifyTaskActivity")
public class ModifyTaskActivity extends BaseActivity implements View.OnClickListener,ModifyTaskContract.View{
    private RelativeLayout img_back;
    private EditText edt_title, edt_task, edt_orange_day, edt_orange_number,
            edt_red_day, edt_red_number;
    TextView tv_tab_title,tv_submit_title;
    /**
     * The start and end time fields are EditTexts that open a picker on click; their text in the
     * format pattern is what submit checks and sends.
     */
    private EditText tv_starttime_right,tv_endtime_right;
    private ImageView img_tasks_yes,img_tasks_no,img_automatic,img_manual,img_orange,img_red,img_sms_yes,img_sms_no;
    private LinearLayout ll_tasks_yes,ll_tasks_no;
    private LinearLayout ll_way_yes,ll_way_no,ll_orange,ll_red;
    private LinearLayout ll_sms_yes,ll_sms_no;
    private TextView tv_select_person;
    private ImageView img_select_person;
    private NoScrollLiistView listview;


    //下一步按钮
    private LinearLayout ll_submit,ll_draft;

    //附件上传
    private ImageView img_file;
    /**
     * Picker mode and pattern, both set in initViews. format also parses the two times in submit's
     * order check, so the picker and the check agree on "yyyy-MM-dd HH:mm".
     */
    TimePickerView.Type type=null;
    String format="";
    private Context mContext;
    //开始时间结束时间等标签
    private TextView tv_title,tv_starttime,tv_endtime,tv_noticeper,tv_tasks,tv_orange,tv_red,tv_manual;
    private LinearLayout ll_way,ll_automatic;

    /**
     * Starts empty rather than null, so submit can call isEmpty to tell whether a pick has
     * replaced the task's own notice list.
     */
    List<Contact> contactList=new ArrayList<>();
    private List<UserNamedList> nameList;
    /**
     * Built in showView from the task's attachments and grown by uploads; each entry becomes one
     * AttachList item in the request.
     */
    private List<Enclosure> enclosureList;
    private List<AttachList> attachLists;
    private InterviewEnclosureAdapter enclosureAdapter;

    private ModifyTaskContract.Presenter presenter;
    private UrgentDataListInfo urgentDataListInfo;

    /**
     * After a click, these flags hold "1" for on and "2" for off. Values read from the bean count
     * as on only when they are exactly "1".
     */
    private String taskId,title,startTime,endTime,taks,isSms,isWay,isAutomatic;
    private int  orange_day,orange_num,orange_sum,red_day,red_num,red_sum;

    private int  jumpType;//1为新建跳转，0 为编辑跳回


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifytask);
        mContext=this;
        // Registered here so that a ContractEvent from the contact picker reaches Event; onDestroy
        // removes the registration.
        EventBus.getDefault().register(mContext);
        // The order matters. showView needs both the fields from initDate and the views from
        // initViews, and presenter stays null until initLoads runs, so uploads and saves work only
        // after onCreate has finished.
        initDate();
        initViews();
        showView();
        initLoads();

    }

    private void initDate(){
        nameList=new ArrayList<>();
        enclosureList=new ArrayList<>();
        attachLists=new ArrayList<>();
        Intent it=getIntent();
          // The launcher must supply TASK_DETAILS; without it, the getId call below fails on a
          // null bean.
          urgentDataListInfo= (UrgentDataListInfo) it.getSerializableExtra("TASK_DETAILS");
        // A missing type extra counts as 1, the new-task case, so the draft button stays visible.
        jumpType=it.getIntExtra("type",1);

        // Appending "" turns each value into a string; a null object becomes the text "null".
        taskId=urgentDataListInfo.getId()+"";
        title=urgentDataListInfo.getName()+"";
        startTime=urgentDataListInfo.getStartDate()+"";

        endTime=urgentDataListInfo.getEndDate()+"";
        taks=urgentDataListInfo.getContent()+"";
        isSms=urgentDataListInfo.getI_SMS()+"";
        isWay=urgentDataListInfo.getI_Light()+"";

        isAutomatic=urgentDataListInfo.getLightType()+"";
        orange_day=urgentDataListInfo.getYellowDay();
        orange_num=urgentDataListInfo.getYellowNum();
        orange_sum=urgentDataListInfo.getYellowSum();
        red_day=urgentDataListInfo.getRedDay();


        red_num=urgentDataListInfo.getRedNum();
        red_sum=urgentDataListInfo.getRedSum();

        // These casts keep whatever list objects the bean holds, so they can be null if the bean
        // has none; showView and submit check each for null before iterating.
        nameList= (List<UserNamedList>) urgentDataListInfo.getUserNamedList();
        attachLists= (List<AttachList>) urgentDataListInfo.getAttachList();


    }
    public void initViews() {
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_starttime= (TextView) findViewById(R.id.tv_starttime);
        tv_endtime= (TextView) findViewById(R.id.tv_endtime);
        tv_noticeper= (TextView) findViewById(R.id.tv_noticeper);
        tv_tasks= (TextView) findViewById(R.id.tv_tasks);

        // initRichText colours the last character of each label, the asterisk, red to mark a
        // required field.
        initRichText(tv_title,"任务标题*");
        initRichText(tv_starttime,"开始时间*");
        initRichText(tv_endtime,"结束时间*");
        initRichText(tv_noticeper,"通知对象*");
        initRichText(tv_tasks,"任务要求*");

        edt_title = (EditText) findViewById(R.id.edt_title);
        edt_task = (EditText) findViewById(R.id.edt_task);
        edt_orange_day = (EditText) findViewById(R.id.edt_orange_day);
        edt_orange_number = (EditText) findViewById(R.id.edt_orange_number);
        edt_red_day = (EditText) findViewById(R.id.edt_red_day);
        edt_red_number = (EditText) findViewById(R.id.edt_red_number);
        tv_tab_title = (TextView) findViewById(R.id.tv_tab_title);
        tv_submit_title= (TextView) findViewById(R.id.tv_submit_title);
        tv_starttime_right = (EditText) findViewById(R.id.tv_starttime_right);
        tv_endtime_right = (EditText) findViewById(R.id.tv_endtime_right);
        tv_starttime_right.setOnClickListener(this);
        tv_endtime_right.setOnClickListener(this);
        img_tasks_yes= (ImageView) findViewById(R.id.img_tasks_yes);
        img_tasks_no= (ImageView) findViewById(R.id.img_tasks_no);
        img_automatic= (ImageView) findViewById(R.id.img_automatic);
        img_manual= (ImageView) findViewById(R.id.img_manual);
        img_orange= (ImageView) findViewById(R.id.img_orange);
        img_red= (ImageView) findViewById(R.id.img_red);
        img_sms_yes= (ImageView) findViewById(R.id.img_sms_yes);
        img_sms_no= (ImageView) findViewById(R.id.img_sms_no);
        ll_tasks_yes= (LinearLayout) findViewById(R.id.ll_tasks_yes);
        ll_tasks_no= (LinearLayout) findViewById(R.id.ll_tasks_no);
        ll_way_yes= (LinearLayout) findViewById(R.id.ll_way_yes);
        ll_way_no= (LinearLayout) findViewById(R.id.ll_way_no);
        ll_orange= (LinearLayout) findViewById(R.id.ll_orange);
        ll_red= (LinearLayout) findViewById(R.id.ll_red);
        ll_sms_yes= (LinearLayout) findViewById(R.id.ll_sms_yes);
        ll_sms_no= (LinearLayout) findViewById(R.id.ll_sms_no);
        tv_select_person=(TextView)findViewById(R.id.tv_select_person);
        img_select_person=(ImageView)findViewById(R.id.img_select_person);
        ll_submit= (LinearLayout) findViewById(R.id.ll_submit);
        ll_draft= (LinearLayout) findViewById(R.id.ll_draft);
        img_file= (ImageView) findViewById(R.id.img_file);
        listview= (NoScrollLiistView) findViewById(R.id.listview);

        ll_tasks_yes.setOnClickListener(this);
        ll_tasks_no.setOnClickListener(this);
        ll_way_yes.setOnClickListener(this);
        ll_way_no.setOnClickListener(this);
        ll_orange.setOnClickListener(this);
        ll_red.setOnClickListener(this);
        ll_sms_yes.setOnClickListener(this);
        ll_sms_no.setOnClickListener(this);
        tv_select_person.setOnClickListener(this);
        img_select_person.setOnClickListener(this);
        ll_submit.setOnClickListener(this);
        ll_draft.setOnClickListener(this);
        img_file.setOnClickListener(this);

        ll_way= (LinearLayout) findViewById(R.id.ll_way);
        ll_automatic= (LinearLayout) findViewById(R.id.ll_automatic);
        tv_manual= (TextView) findViewById(R.id.tv_manual);

        tv_orange= (TextView) findViewById(R.id.tv_orange);
        tv_red= (TextView) findViewById(R.id.tv_red);
        // Lamp labels get their first character coloured and enlarged by their own helpers.
        initRichText1("黄灯:");
        initRichText2("红灯:");

        type = TimePickerView.Type.ALL;
        format = "yyyy-MM-dd HH:mm";



    }

    private void showView(){
       // Edit mode (jumpType 0) hides the draft button and relabels the page title and the submit
       // button; any other value keeps the draft button.
       if (jumpType==0){
           ll_draft.setVisibility(View.GONE);
           tv_tab_title.setText("编辑");
           tv_submit_title.setText("保存");
       }else {
           ll_draft.setVisibility(View.VISIBLE);
       }

      // Automatic versus manual is applied only when lights are on. Otherwise the whole ll_way
      // section is hidden and its radio images keep the layout defaults.
      if ("1".equals(isWay)){
          isShowLarm(true);
          if ("1".equals(isAutomatic)){
              isAutomatic(true);
          }else {
              isAutomatic(false);
          }
      }else {
          isShowLarm(false);
      }

        if ("1".equals(isSms)){
            isSms(true);
        }else {
            isSms(false);
        }

        edt_title.setText(title);

        // Drops the last three characters. A 19-character value such as "yyyy-MM-dd HH:mm:ss"
        // becomes the 16-character "yyyy-MM-dd HH:mm" that the picker and submit expect. A string
        // shorter than three characters would throw here.
        startTime = startTime.substring(0, startTime.length()-3);
        endTime = endTime.substring(0, endTime.length()-3);

        tv_starttime_right.setText(startTime);
        tv_endtime_right.setText(endTime);

        // Each name is followed by three spaces, so two users A and B show as "A   B   ".
        if (nameList!=null&&nameList.size()>0){
            String userName="";
            for (int i=0;i<nameList.size();i++){
                userName=userName+nameList.get(i).getUserName()+"   ";
            }
            tv_select_person.setText(userName);
        }else {
            tv_select_person.setText("");
        }

        edt_task.setText(taks);
        // Thresholds from the bean are shown as they are, even when lights are off; submit decides
        // later whether they are sent.
        edt_orange_day.setText(orange_day+"");
        edt_orange_number.setText(orange_num+"");
        edt_red_day.setText(red_day+"");
        edt_red_number.setText(red_num+"");

        // The null check sits in the loop condition, so a bean without attachments still leaves an
        // empty list for the adapter.
        for (int i=0;attachLists!=null&&i<attachLists.size();i++){
            AttachList mList=attachLists.get(i);
            String fileType="";
            // The type is chosen by a substring anywhere in the upper-cased name, checked in this
            // order. For example, "report.docx" becomes "REPORT.DOCX", matches "DOC" and is WORD.
            // A name that matches none keeps an empty type.
            if (mList.getName().toUpperCase().contains(".JPG")||mList.getName().toUpperCase().contains(".PNG")||mList.getName().toUpperCase().contains(".JPEG")){
                fileType="IMAGE";
            }else if (mList.getName().toUpperCase().contains("DOC")||mList.getName().toUpperCase().contains("DOCX")){
                fileType="WORD";
            }else if (mList.getName().toUpperCase().contains("PPT")){
                fileType="PPT";
            }else if (mList.getName().toUpperCase().contains("XLS")){
                fileType="XLS";
            }else if (mList.getName().toUpperCase().contains("PDF")){
                fileType="PDF";
            }

            Enclosure enclosure=new Enclosure(mList.getName(),mList.getSize(),fileType);
            // The display image gets the host prefix, while fileUrl keeps the bare relative url;
            // submit sends that bare url back as Url.
            enclosure.setFileImage("https://files.example/"+mList.getUrl());
            enclosure.setFileUrl(mList.getUrl());
            enclosureList.add(enclosure);
        }

        // The adapter reads enclosureList directly, so later inserts into that list show after
        // notifyDataSetChanged.
        enclosureAdapter=new InterviewEnclosureAdapter(this,enclosureList,0);
        listview.setAdapter(enclosureAdapter);
    }

    private void initLoads(){
        presenter=new ModifyTaskPresenter(this);
    }

    /**
     * Only the last character is recoloured, so the text must be non-empty; "任务标题*" gets a red
     * asterisk.
     */
    private void initRichText(TextView textView, String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
    private void initRichText1(String text) {
        SpannableString spannableString = new SpannableString(text);

        // The first character is coloured and set to 20 density-independent pixels (the true
        // flag); the rest keeps the view's own style.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.list_orange)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_orange.setText(spannableString);
    }

    private void initRichText2(String text) {
        SpannableString spannableString = new SpannableString(text);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.all_number_red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_red.setText(spannableString);
    }

    /**
     * Sets a two-option radio pair: the first image shows unselected, the second selected.
     */
    private void showWayRed(ImageView no,ImageView yes){
        no.setBackgroundResource(R.mipmap.hq_radio_normal);
        yes.setBackgroundResource(R.mipmap.hq_radio_actived);
    }

    private void isSms(boolean isSms){
        if (isSms){
            showWayRed(img_sms_no,img_sms_yes);
        }else {
            showWayRed(img_sms_yes,img_sms_no);
        }
    }

    /**
     * Turning lights on also reveals ll_way, the automatic/manual section.
     */
    private void isShowLarm(boolean isLarm){
        if (isLarm){
            showWayRed(img_tasks_no,img_tasks_yes);
            ll_way.setVisibility(View.VISIBLE);
        }else {
            showWayRed(img_tasks_yes,img_tasks_no);
            ll_way.setVisibility(View.GONE);
        }
    }

    /**
     * Automatic mode shows the threshold inputs in ll_automatic; manual mode hides them and shows
     * tv_manual instead.
     */
    private void isAutomatic(boolean isAuto){
        if (isAuto){
            showWayRed(img_manual,img_automatic);
            ll_automatic.setVisibility(View.VISIBLE);
            tv_manual.setVisibility(View.GONE);
        }else {
            showWayRed(img_automatic,img_manual);
            ll_automatic.setVisibility(View.GONE);
            tv_manual.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread because it sets view text. It replaces contactList with the posted
     * contacts, which then take precedence over the bean's list in submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ContractEvent contractEvent){
        contactList=contractEvent.getContacts();
        if (contactList!=null&&contactList.size()>0){
            String userName="";
            for (int i=0;i<contactList.size();i++){
                userName=userName+contactList.get(i).getUserName()+"   ";
            }
            tv_select_person.setText(userName);
        }else {
            tv_select_person.setText("");
        }

    }

    /**
     * Request code 345 ties the chooser result to onActivityResult. Any openable file type may be
     * picked, and a device with no handler shows a toast instead of crashing.
     */
    public void selectFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "选择文件上传"), 345);  //跳转到选择文件
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "请安装一个文件管理器.", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for 345 that carries an intent is handled; a cancelled pick or
        // a missing Uri returns without uploading.
        if (requestCode == 345 && data != null && resultCode == RESULT_OK) {
            if (data.getData() == null) {
                return;
            }
            if (!FileUtil.isSdcardExist()){
                ToastUtils.showShortToast("SD卡不可用,请检查");
            }else {
                // getPath may fail to resolve some content URIs to a file path; then the user is
                // told and nothing is uploaded.
                String file=FileUtil.getPath(this,data.getData());
                if (file==null){
                    ToastUtils.showShortToast("无法读取所选文件");
                    return;
                }
                upFile(new File(file));
            }
        }
    }
    /**
     * @param uploadFile :将文件进行上传
     */
    private void upFile(File uploadFile) {
        dialog.show();
        dialog.setShowMessage(true);
        dialog.setCancelOut(false);
        dialog.setMessage("附件正在上传，请稍后");
        presenter.uploadFile(uploadFile,"TaskPlan");
    }
    /**
     * Validates the form, fills default thresholds, builds the JSON body and hands it to the
     * presenter. status is "1" from the submit button and "2" from the draft button.
     */
    private void submit(String status){
        // These locals shadow the startTime and endTime fields, so the request carries the text
        // now on screen rather than the bean values.
        String editTitle=edt_title.getText().toString();
        String startTime=tv_starttime_right.getText().toString();
        String endTime=tv_endtime_right.getText().toString();
        String tasks=edt_task.getText().toString();
        String edtOrangeDay=""+edt_orange_day.getText().toString();
        String edtOrangeNum=""+edt_orange_number.getText().toString();
        String edtRedDay=""+edt_red_day.getText().toString();
        String edtRedNum=""+edt_red_number.getText().toString();

        // Checks run in order and stop at the first failure with a toast, so only one message
        // shows per tap.
        if (TextUtils.isEmpty(editTitle)){
            ToastUtils.showShortToast("请输入标题");
        }else if (TextUtils.isEmpty(startTime)){
            ToastUtils.showShortToast("请选择开始时间");
        }else if (TextUtils.isEmpty(endTime)){
            ToastUtils.showShortToast("请选择结束时间");
        }else if(!TimeUtil.compareTwoTime(startTime,endTime,format)){
            ToastUtils.showShortToast("结束时间不能晚于开始时间");
        }else if (TextUtils.isEmpty(tasks)){
            ToastUtils.showShortToast("请填写任务要求");
        }else {
            // The contacts loaded with the task stand until a pick from NoticePeopleActivity
            // replaces them.
            if (nameList!=null&&nameList.size()>0&&contactList.isEmpty()){
                for (int i=0;i<nameList.size();i++){
                    Contact contact=new Contact();
                    contact.setUserId(nameList.get(i).getUserId());
                    contact.setUserName(nameList.get(i).getUserName());
                    contactList.add(contact);
                }
            }
            // The notice list must hold at least one contact before anything is sent.
            if (contactList==null||contactList.size()<1){
                ToastUtils.showShortToast("请选择通知对象");
            }else {

                // Thresholds are kept only when lights are on and the mode is automatic; there, a
                // blank field becomes "1". For example, a blank yellow day with red number "3"
                // sends YellowDay "1" and RedNum "3". In every other case all four are sent as
                // "0".
                if ("1".equals(isWay)){
                    if ("1".equals(isAutomatic)){
                        if ("".equals(edtOrangeDay)){
                            edtOrangeDay="1";
                        }
                        if ("".equals(edtOrangeNum)){
                            edtOrangeNum="1";
                        }
                        if ("".equals(edtRedDay)){
                            edtRedDay="1";
                        }
                        if ("".equals(edtRedNum)){
                            edtRedNum="1";
                        }

                    }else {
                        edtOrangeDay="0";
                        edtOrangeNum="0";
                        edtRedDay="0";
                        edtRedNum="0";

                    }
                }else {
                    edtOrangeDay="0";
                    edtOrangeNum="0";
                    edtRedDay="0";
                    edtRedNum="0";

                }

                // array stays null when there are no attachments, and the AttachList key is then
                // left out of the body.
                JSONArray array = null;
                if (enclosureList.size()>0){
                    array = new JSONArray();
                    for (int i=0;i< enclosureList.size();i++){
                        JSONObject jsonObject=new JSONObject();
                        try {
                            jsonObject.put("Url", enclosureList.get(i).getFileUrl());
                            jsonObject.put("Name",enclosureList.get(i).getFileName());
                            jsonObject.put("Size",enclosureList.get(i).getFileSize());

                            // put(i, ...) writes by index; since i counts up from 0, each object
                            // lands in list order.
                            array.put(i, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                JSONArray arrays = null;
                if (contactList.size()>0){
                    arrays = new JSONArray();
                    for (int i=0;i<contactList.size();i++){
                        JSONObject jsonObject=new JSONObject();
                        try {
                            // Prefixing "" sends UserId as a string.
                            jsonObject.put("UserId", ""+contactList.get(i).getUserId());
                            jsonObject.put("UserName",contactList.get(i).getUserName());
                            arrays.put(i, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }


                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("Id",taskId);
                    jsonObject.put("Name",editTitle);
                    jsonObject.put("Content",tasks);
                    jsonObject.put("StartDate",startTime);
                    jsonObject.put("EndDate",endTime);
                    jsonObject.put("I_Light",isWay);
                    jsonObject.put("LightType",isAutomatic);
                    jsonObject.put("YellowDay",edtOrangeDay);
                    jsonObject.put("YellowNum",edtOrangeNum);
                    jsonObject.put("RedDay",edtRedDay);
                    jsonObject.put("RedNum",edtRedNum);
                    jsonObject.put("I_SMS",isSms);
                    jsonObject.put("Status",status);           //1发布 2草稿
                    // CreatedDate is the device's current time when the form is sent.
                    jsonObject.put("CreatedDate", TimeUtil.getNowTime("yyyy-MM-dd HH:mm:ss"));
                    if (enclosureList!=null&&enclosureList.size()>0){
                        jsonObject.put("AttachList", array);
                    }

                    if (contactList!=null&&contactList.size()>0){
                        jsonObject.put("UserNamedList", arrays);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unlike the upload dialog, this one can be cancelled; getModifySuccess or
                // getModifyError closes it.
                dialog.show();
                dialog.setShowMessage(false);
                dialog.setCancelOut(true);
                presenter.getModify(jsonObject);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check means unregister is called only while this activity is registered.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);//解除注册
        }

    }

    /**
     * Dispatches by view id. The flag strings changed here are read later by submit, so each
     * toggle updates both the screen and the next request.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.ll_tasks_yes) {     //启动提醒开
            isWay="1";
            isShowLarm(true);
        } else if (id == R.id.ll_tasks_no) {
            isWay="2";
            isShowLarm(false);
        } else if (id == R.id.ll_way_yes) {   //自动提醒（ false 为手动提醒）
            isAutomatic="1";
            isAutomatic(true);
        } else if (id == R.id.ll_way_no) {
            isAutomatic="2";
            isAutomatic(false);
        } else if (id == R.id.ll_sms_yes) {
            isSms="1";
            isSms(true);
        } else if (id == R.id.ll_sms_no) {
            isSms="2";
            isSms(false);
        } else if (id == R.id.tv_starttime_right) {
            // The picker opens at the field's current text and writes the chosen date back into
            // that field.
            PickerUtil.alertTimerPicker(mContext, type, format, tv_starttime_right.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String date) {
                    tv_starttime_right.setText(date);
                }
            });
        } else if (id == R.id.tv_endtime_right) {
            PickerUtil.alertTimerPicker(mContext, type, format, tv_endtime_right.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String date) {
                    tv_endtime_right.setText(date);
                }
            });
        } else if (id == R.id.tv_select_person) {
            // Both the text and the icon open the contact picker. Its choice comes back through
            // Event, not through an activity result.
            startActivity(new Intent(this,NoticePeopleActivity.class));
        } else if (id == R.id.img_select_person) {
            startActivity(new Intent(this,NoticePeopleActivity.class));
        } else if (id == R.id.ll_submit) {//提交
            submit("1");
        } else if (id == R.id.ll_draft) {//草稿
            submit("2");
        } else if (id == R.id.img_file) {//上传附件
            selectFile();
        }
    }

    @Override
    public void getModifySuccess() {
        dialog.dismiss();
        ToastUtils.showShortToast("任务发布成功");
        finish();
    }

    @Override
    public void getModifyError() {
        dialog.dismiss();
        ToastUtils.showShortToast("任务发布失败");
    }

    @Override
    public void getModifyFileProgress(int value) {

    }

    @Override
    public void getModifyFileSuccess(final Enclosure enclosure) {
        dialog.dismiss();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                enclosureList.add(0,enclosure);
                enclosureAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onFileFailure() {
        dialog.dismiss();
        ToastUtils.showLongToast("附件上传失败");
    }

    @Override
    public void setPresenter(ModifyTaskContract.Presenter presenter) {
        this.presenter=presenter;
    }
}
