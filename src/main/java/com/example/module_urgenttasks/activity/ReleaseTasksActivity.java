/*
 * Runs a form for creating a task. The user fills in a title, requirements and start and end
 * times, picks people to notify on NoticePeopleActivity, sets the warning and SMS options, and can
 * attach files. Attachments go through the contract presenter, and each finished upload is added
 * to enclosureList, which the list adapter displays. The chosen people arrive as an EventBus
 * ContractEvent and are kept in contactList. Three boolean flags hold the radio choices; each
 * click updates a flag and then redraws its images. submit checks the fields, encodes the flags as
 * code strings, and posts a JSON body with an auth header asynchronously, using status "1" for
 * submit and "2" for draft. onCreate must find the views before loadDatas attaches the adapter.
 */
package com.example.module_urgenttasks.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import com.example.module.common.bean.User;
import com.example.module.common.cn.Contact;
import com.example.module.common.event.ContractEvent;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.pickerview.TimePickerView;
import com.example.module.common.utils.FileUtil;
import com.example.module.common.utils.PickerUtil;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module_urgenttasks.R;
import com.example.module_urgenttasks.adapter.InterviewEnclosureAdapter;
import com.example.module.common.bean.Enclosure;
import com.example.module_urgenttasks.contract.TaskAddAttachmentContract;
import com.example.module_urgenttasks.presenter.TaskAddAttachmentPresenter;
import com.example.module_plan.view.NoScrollLiistView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ARouter path lets other modules open this screen. The class handles every click itself and
 * receives upload results as the contract's View.
 */
@Route(path = "/urgenttasks/ReleaseTasksActivity")
public class ReleaseTasksActivity extends BaseActivity implements View.OnClickListener, TaskAddAttachmentContract.View {
    /**
     * Holds this activity. It is used as the EventBus subscriber and as the context for the time
     * pickers.
     */
    private Context mContext;
    // ==================== 控件 ========================
    private RelativeLayout img_back;
    private TextView tv_title;
    private TextView tv_starttime;
    private TextView tv_endtime;
    private TextView tv_noticeper;
    private TextView tv_tasks;
    private EditText edt_title;
    private EditText edt_task;
    /**
     * Despite the tv_ prefix these are EditTexts. A click opens a date-time picker whose result is
     * written back into them, and submit reads their text as StartDate and EndDate.
     */
    private EditText tv_starttime_right;
    private EditText tv_endtime_right;
    private ImageView img_tasks_yes;
    private ImageView img_tasks_no;
    private ImageView img_automatic;
    private ImageView img_manual;
    private ImageView img_orange;
    private ImageView img_red;
    private ImageView img_sms_yes;
    private ImageView img_sms_no;
    private LinearLayout ll_tasks_yes;
    private LinearLayout ll_tasks_no;
    private LinearLayout ll_way_yes;
    private LinearLayout ll_way_no;
    private LinearLayout ll_orange;
    private LinearLayout ll_red;
    private LinearLayout ll_sms_yes;
    private LinearLayout ll_sms_no;
    private TextView tv_select_person;
    private ImageView img_select_person;
    private LinearLayout ll_draft;
    private LinearLayout ll_submit;
    private ImageView img_file;
    private LinearLayout ll_way;
    private LinearLayout ll_automatic;
    private TextView tv_manual;
    private TextView tv_orange;
    private TextView tv_red;
    /**
     * Warning-light thresholds that submit reads as raw text. In automatic mode an empty field
     * becomes "1"; in any other mode all four are forced to "0".
     */
    private EditText edt_orange_day;
    private EditText edt_orange_number;
    private EditText edt_red_day;
    private EditText edt_red_number;


    // ==================== 数据 ========================
    // ====类型
    String format ="";
    /**
     * Both fields are set at the end of initViews. format is shared by the pickers and by the time
     * comparison in submit, so picked text and checked text use the same pattern.
     */
    TimePickerView.Type type = null;
    // ====对象
    List<Contact> contactList = new ArrayList<>();
    /**
     * These flags drive the encoding in submit. The radio images only mirror them through
     * isShowLarm, isAutomatic and isSms.
     */
    private boolean isShowLarm = false;
    private boolean isAutomatic = false;
    private boolean isSms = false;


    // ====P
    private TaskAddAttachmentContract.Presenter presenter;
    // =====附件
    private List<Enclosure> enclosureList;
    private InterviewEnclosureAdapter adapter;
    private NoScrollLiistView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_releasetasks);
        mContext = this;
        // Registered here and unregistered in onDestroy. ContractEvent posts made while
        // NoticePeopleActivity sits on top are therefore still delivered to this instance.
        EventBus.getDefault().register(mContext);
        // initViews must run first, because loadDatas sets the adapter on the listview found
        // there.
        initViews();
        loadDatas();

    }


    /***
     * 初始化控件
     */
    public void initViews() {
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_starttime = findViewById(R.id.tv_starttime);
        tv_endtime = findViewById(R.id.tv_endtime);
        tv_noticeper = findViewById(R.id.tv_noticeper);
        tv_tasks = findViewById(R.id.tv_tasks);
        // Each required label gets its trailing asterisk coloured red.
        initRichText(tv_title, "任务标题*");
        initRichText(tv_starttime, "开始时间*");
        initRichText(tv_endtime, "结束时间*");
        initRichText(tv_noticeper, "通知对象*");
        initRichText(tv_tasks, "任务要求*");
        edt_title = findViewById(R.id.edt_title);
        edt_task = findViewById(R.id.edt_task);

        edt_orange_day = findViewById(R.id.edt_orange_day);
        edt_orange_number = findViewById(R.id.edt_orange_number);
        edt_red_day = findViewById(R.id.edt_red_day);
        edt_red_number = findViewById(R.id.edt_red_number);


        tv_starttime_right = findViewById(R.id.tv_starttime_right);
        tv_endtime_right = findViewById(R.id.tv_endtime_right);
        tv_starttime_right.setOnClickListener(this);
        tv_endtime_right.setOnClickListener(this);
        img_tasks_yes = findViewById(R.id.img_tasks_yes);
        img_tasks_no = findViewById(R.id.img_tasks_no);
        img_automatic = findViewById(R.id.img_automatic);
        img_manual = findViewById(R.id.img_manual);
        img_orange = findViewById(R.id.img_orange);
        img_red = findViewById(R.id.img_red);
        img_sms_yes = findViewById(R.id.img_sms_yes);
        img_sms_no = findViewById(R.id.img_sms_no);
        ll_tasks_yes = findViewById(R.id.ll_tasks_yes);
        ll_tasks_no = findViewById(R.id.ll_tasks_no);
        ll_way_yes = findViewById(R.id.ll_way_yes);
        ll_way_no = findViewById(R.id.ll_way_no);
        ll_orange = findViewById(R.id.ll_orange);
        ll_red = findViewById(R.id.ll_red);
        ll_sms_yes = findViewById(R.id.ll_sms_yes);
        ll_sms_no = findViewById(R.id.ll_sms_no);
        tv_select_person = findViewById(R.id.tv_select_person);
        img_select_person = findViewById(R.id.img_select_person);
        ll_draft = findViewById(R.id.ll_draft);
        ll_submit = findViewById(R.id.ll_submit);
        img_file = findViewById(R.id.img_file);
        listview = findViewById(R.id.listview);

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
        ll_draft.setOnClickListener(this);
        ll_submit.setOnClickListener(this);
        img_file.setOnClickListener(this);

        ll_way = findViewById(R.id.ll_way);
        ll_automatic = findViewById(R.id.ll_automatic);
        tv_manual = findViewById(R.id.tv_manual);

        // Draws the starting state from the false flags: the warning panel is hidden, manual mode
        // is shown and SMS is off.
        isShowLarm(isShowLarm);
        isAutomatic(isAutomatic);
        isSms(isSms);

        tv_orange = findViewById(R.id.tv_orange);
        tv_red = findViewById(R.id.tv_red);
        initRichText1("黄灯:");
        initRichText2("红灯:");



        // =====日期数据
        type = TimePickerView.Type.ALL;
        // The pickers get this pattern together with type ALL, so a picked value looks like
        // "2024-01-05 09:30" in text form.
        format = "yyyy-MM-dd HH:mm";
    }

    /***
     * 初始化加载数据
     */
    public void loadDatas() {
        // ======P

        presenter = new TaskAddAttachmentPresenter(this);
        //=======附件
        enclosureList = new ArrayList<>();
        // showUploadFileSuccess inserts into enclosureList and then calls notifyDataSetChanged on
        // this adapter to show the new entry.
        adapter = new InterviewEnclosureAdapter(this, enclosureList, 0);
        listview.setAdapter(adapter);


    }

    /***
     * 是否显示预警
     * @param isShowLarm
     */
    private void isShowLarm(boolean isShowLarm) {
        // Turning warnings on marks the "yes" image and shows the ll_way panel. Turning them off
        // hides the panel, and submit then ignores the automatic flag and the thresholds.
        if (isShowLarm) {
            showWayRed(img_tasks_no, img_tasks_yes);
            ll_way.setVisibility(View.VISIBLE);

        } else {
            showWayRed(img_tasks_yes, img_tasks_no);
            ll_way.setVisibility(View.GONE);
        }
    }

    /***
     * 是否自动预警
     */
    private void isAutomatic(boolean isAutomatic) {
        // Automatic mode shows the threshold inputs, while manual mode hides them and shows the
        // tv_manual text instead.
        if (isAutomatic) {
            showWayRed(img_manual, img_automatic);
            ll_automatic.setVisibility(View.VISIBLE);
            tv_manual.setVisibility(View.GONE);

        } else {
            showWayRed(img_automatic, img_manual);
            ll_automatic.setVisibility(View.GONE);
            tv_manual.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 是不是选中的黄灯
     *
     * @param isOrange
     */
    private void isOrange(boolean isOrange) {
        if (isOrange) {
            // Uses the check-style selected image instead of the radio image that showWayRed uses.
            showWayChack(img_red, img_orange);
        } else {
            showWayChack(img_orange, img_red);
        }

    }

    /***
     * 是不是选中的群发预警短信
     *
     * @param isSms
     */
    private void isSms(boolean isSms) {
        if (isSms) {
            showWayRed(img_sms_no, img_sms_yes);
        } else {
            showWayRed(img_sms_yes, img_sms_no);
        }

    }


    /***
     *添加红色的必填项
     */
    private void initRichText(TextView textView, String des) {
        SpannableString ss = new SpannableString(des);
        //设置颜色
        ss.setSpan(new ForegroundColorSpan(0xffff0000), des.length() - 1, des.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    /***
     *黄灯标签：首字显示为黄色并放大
     */
    private void initRichText1(String des) {
        SpannableString ss = new SpannableString(des);
        //设置颜色
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.list_orange)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体大小
        ss.setSpan(new AbsoluteSizeSpan(20,true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_orange.setText(ss);
    }

    /***
     *红灯标签：首字显示为红色并放大
     */
    private void initRichText2(String des) {
        SpannableString ss = new SpannableString(des);
        //设置颜色
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.all_number_red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体大小
        ss.setSpan(new AbsoluteSizeSpan(20,true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_red.setText(ss);
    }


    /***
     * 显示选中的预警
     * @param img_no
     * @param img_yes
     */
    private void showWayRed(ImageView img_no, ImageView img_yes) {
        // The first argument is always drawn unselected and the second selected, so callers pass
        // the option being turned off first.
        img_no.setBackgroundResource(R.mipmap.hq_radio_normal);
        img_yes.setBackgroundResource(R.mipmap.hq_radio_actived);
    }

    /***
     * 显示选中的预警
     * @param img_no
     * @param img_yes
     */
    private void showWayChack(ImageView img_no, ImageView img_yes) {
        img_no.setBackgroundResource(R.mipmap.hq_radio_normal);
        img_yes.setBackgroundResource(R.mipmap.hq_task_selected);
    }

    /***
     * 选择文件
     */
    public void selectFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(Intent.createChooser(intent, "选择文件上传"), 345);
        } catch (android.content.ActivityNotFoundException ex) {
            // Thrown when no installed app can handle the chooser intent; the user only sees a
            // toast.
            Toast.makeText(this, "请安装一个文件管理器.", Toast.LENGTH_SHORT).show();
        }

    }

    /***
     * 返回文件
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 345 that were not cancelled and that carry data go on to the
        // upload.
        if (requestCode == 345 && data != null && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            if (null == uri) return;
            // The storage check runs before path resolution; if it fails, the method returns with
            // a toast and no upload happens.
            if (!FileUtil.isSdcardExist()) {
                ToastUtils.showShortToast("SD卡不可用,请检查");
                return;
            }
            String filePath = null;
            // FileUtil.getPath turns the content Uri into a file path, and a null result means the
            // file cannot be read as a File.
            filePath = FileUtil.getPath(this, data.getData());
            if (filePath == null) {
                ToastUtils.showShortToast("无法读取所选文件");
                return;
            }
            //===文件上传
            File file = new File(filePath);
            upFile(file);
        }
    }

    /***
     * 文件上传
     *
     * @param file
     */
    private void upFile(File file) {
        // The progress dialog is shown and cannot be dismissed by an outside touch. It stays up
        // until the presenter calls showUploadFileSuccess or onFileFailure, both of which dismiss
        // it. "TaskPlan" is passed to uploadFile together with the file.
        dialog.show();
        dialog.setShowMessage(true);
        dialog.setCancelOut(false);
        dialog.setMessage("附件正在上传，请稍后");
        presenter.uploadFile(file, "TaskPlan");

    }

    /*===========================消息的传递=================*/

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Clicks on the yellow and red light rows are received but change
        // nothing.
        int id = view.getId();
        // =======在显示阶段========================
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.ll_tasks_yes) {
            isShowLarm = true;
            isShowLarm(isShowLarm);
        } else if (id == R.id.ll_tasks_no) {
            isShowLarm = false;
            isShowLarm(isShowLarm);
        } else if (id == R.id.ll_way_yes) {
            isAutomatic = true;
            isAutomatic(isAutomatic);
        } else if (id == R.id.ll_way_no) {
            isAutomatic = false;
            isAutomatic(isAutomatic);
        } else if (id == R.id.ll_orange || id == R.id.ll_red) {
            // 黄灯/红灯点击不做处理
        } else if (id == R.id.ll_sms_yes) {
            isSms = true;
            isSms(isSms);
        } else if (id == R.id.ll_sms_no) {
            isSms = false;
            isSms(isSms);
        } else if (id == R.id.tv_starttime_right) {
            // The picker opens at the field's current text, so reopening it starts from the
            // previous choice. The callback writes the new time back into the same field.
            PickerUtil.alertTimerPicker(mContext, type, format, tv_starttime_right.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String time) {
                    tv_starttime_right.setText(time);
                }
            });
        } else if (id == R.id.tv_endtime_right) {
            PickerUtil.alertTimerPicker(mContext, type, format, tv_endtime_right.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String time) {
                    tv_endtime_right.setText(time);
                }
            });
        } else if (id == R.id.tv_select_person || id == R.id.img_select_person) {
            // Recipients chosen on that screen come back through the ContractEvent subscriber
            // below, not through onActivityResult.
            startActivity(new Intent(this, NoticePeopleActivity.class));
        } else if (id == R.id.ll_draft) {// 保存草稿
            // Draft ("2") and submit ("1") go through the same validation and request; only the
            // Status field differs.
            submit("2");
        } else if (id == R.id.ll_submit) {// 提交
            submit("1");
        } else if (id == R.id.img_file) {  // 添加附件
            selectFile();
        }
    }

    /***
     * 和选择的沟通人获取数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ContractEvent contractEvent) {
        // Names are joined with three spaces after each one. For contacts A and B the label reads
        // "A   B   ". A null or empty list clears the label.
        contactList = contractEvent.getContacts();
        if (null != contactList && contactList.size() > 0) {
            String select = "";
            for (int i = 0; i < contactList.size(); i++) {
                select +=contactList.get(i).getUserName()+"   ";
            }
            tv_select_person.setText(select);
        } else {
            tv_select_person.setText("");
        }
    }


    /***
     * 提交的参数
     */
    private void submit(String status) {
        // All inputs are read first; the threshold strings are mutated below depending on the
        // mode.
        String title = edt_title.getText().toString();
        String startTime = tv_starttime_right.getText().toString();
        String endTime = tv_endtime_right.getText().toString();
        String task = edt_task.getText().toString();
        String orangeDay = ""+edt_orange_day.getText().toString();
        String orangeNumber = ""+edt_orange_number.getText().toString();
        String redDay = ""+edt_red_day.getText().toString();
        String redNumber = ""+edt_red_number.getText().toString();
        // The checks run in order, and the first failing one shows a toast and returns without
        // sending anything.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShortToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.showShortToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.showShortToast("请选择结束时间");
            return;

        }
        // The request goes ahead only when TimeUtil.compareTwoTime returns true for the start and
        // end strings in the shared format.
        if (!TimeUtil.compareTwoTime(startTime, endTime, format)){
            ToastUtils.showShortToast("结束时间不能晚于开始时间");
            return;

        }
        if (TextUtils.isEmpty(task)) {
            ToastUtils.showShortToast("请填写任务要求");
            return;
        }
        if (null == contactList || contactList.size() < 1) {
            ToastUtils.showShortToast("请选择通知对象");
            return;
        } else {
            String I_Light = "";
            String LightType = "";
            // I_Light is "1" when warnings are on and "2" when off. LightType is "1" for
            // automatic, "2" for manual and "0" when warnings are off. Example: warnings on and
            // automatic, with only the yellow day filled as "3", sends YellowDay "3", YellowNum
            // "1", RedDay "1" and RedNum "1".
            if (isShowLarm) {
                I_Light = "1";
                if (isAutomatic) {
                    LightType = "1";
                    if ("".equals(orangeDay)) {
                        orangeDay = "1";
                    }
                    if ("".equals(orangeNumber)) {
                        orangeNumber = "1";
                    }
                    if ("".equals(redDay)) {
                        redDay = "1";
                    }
                    if ("".equals(redNumber)) {
                        redNumber = "1";
                    }

                } else {
                    LightType = "2";
                    orangeDay = "0";
                    orangeNumber = "0";
                    redDay = "0";
                    redNumber = "0";
                }
            } else {
                I_Light = "2";
                LightType ="0";
                orangeDay = "0";
                orangeNumber = "0";
                redDay = "0";
                redNumber = "0";
            }
            String I_SMS ="";
            // I_SMS is "1" when the SMS option is chosen and "2" otherwise.
            if (isSms) {
                I_SMS = "1";
            } else {
                I_SMS = "2";
            }
            JSONArray jsonArray = null;
            // Builds AttachList only when there are attachments, with Url, Name and Size for each.
            // A JSONException on one entry is only printed.
            if (enclosureList.size() > 0) {
                jsonArray = new JSONArray();
                for (int i = 0; i < enclosureList.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("Url", enclosureList.get(i).getFileUrl());
                        jsonObject.put("Name", enclosureList.get(i).getFileName());
                        jsonObject.put("Size", enclosureList.get(i).getFileSize());
                        jsonArray.put(i, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            JSONArray jsonArray1 = null;
            // Each recipient becomes UserId as a string plus UserName. contactList is non-empty
            // here, because of the check above.
            if (contactList.size() > 0) {
                jsonArray1 = new JSONArray();
                for (int i = 0; i < contactList.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("UserId",contactList.get(i).getUserId()+"");
                        jsonObject.put("UserName", contactList.get(i).getUserName());
                        jsonArray1.put(i, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The submit dialog shows no message and can be dismissed with an outside touch,
            // unlike the upload dialog.
            dialog.show();
            dialog.setShowMessage(false);
            dialog.setCancelOut(true);
            Map<String, String> headMaps = new HashMap<>();
            // The session sign from the User singleton is sent as the ASPXAUTH header.
            headMaps.put("ASPXAUTH", User.getInstance().getSign() + "");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Name", title);
                jsonObject.put("Content", task);
                jsonObject.put("StartDate", startTime);
                jsonObject.put("EndDate", endTime);
                jsonObject.put("I_Light", I_Light);
                jsonObject.put("LightType", LightType);
                jsonObject.put("YellowDay", orangeDay);
                jsonObject.put("YellowNum", orangeNumber);
                jsonObject.put("RedDay", redDay);
                jsonObject.put("RedNum", redNumber);
                jsonObject.put("I_SMS", I_SMS);
                jsonObject.put("Status", status);
                // These guards repeat the ones used when building the arrays, so the AttachList
                // and UserNamedList keys are left out entirely when their lists are empty.
                if (enclosureList != null&&enclosureList.size()>0) jsonObject.put("AttachList", jsonArray);
                if (contactList != null&&contactList.size()>0) jsonObject.put("UserNamedList", jsonArray1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Posts the JSON body asynchronously. The result arrives in onSuccess or onFailure,
            // and both dismiss the dialog.
            OkHttpUtil.Builder().build(this).doPostAsync(
                    HttpInfo.Builder().setUrl("https://www.tasks.example/api/AppTask/TaskPlanCreate")
                            .addHeads(headMaps)
                            .addParamJson(jsonObject.toString())
                            .build(), new Callback() {
                        @Override
                        public void onSuccess(final HttpInfo info) throws Exception {
                            dialog.dismiss();
                            String ret = info.getRetDetail();
                            Log.e("getBookList", ret);
                            // The reply text is parsed as a JSON object. A missing or non-numeric
                            // Type makes getInt throw a JSONException, which leaves onSuccess
                            // through its throws clause.
                            JSONObject jsonObject = new JSONObject(ret);

                            // Only Type 1 counts as created and closes the screen; every other
                            // value keeps the form open with a failure toast.
                            if (jsonObject.getInt("Type") == 1) {
                                ToastUtils.showShortToast("添加任务成功");
                                finish();
                            } else {
                                ToastUtils.showShortToast("添加任务失败");
                            }
                        }

                        @Override
                        public void onFailure(HttpInfo failinfo) throws IOException {
                            dialog.dismiss();
                            // Every failure callback is reported with the same timeout message.
                            ToastUtils.showShortToast("添加任务超时");
                        }

                    });
        }

    }


    /*==========================================附件ui的传输===============================*/

    @Override
    public void showUploadFileProgress(int process) {


    }

    @Override
    public void showUploadFileSuccess(final Enclosure enclosure) {
        // runOnUiThread does the list insert and the notify on the main thread, whichever thread
        // calls this method. Index 0 puts the newest upload at the top.
        dialog.dismiss();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                enclosureList.add(0, enclosure);
                adapter.notifyDataSetChanged();


            }
        });
    }

    @Override
    public void onFileFailure() {
        // A failed upload leaves enclosureList unchanged, so the user can pick the file again.
        dialog.dismiss();
        ToastUtils.showLongToast( "附件上传失败");

    }


    @Override
    public void setPresenter(TaskAddAttachmentContract.Presenter presenter) {
        // Replaces the presenter that loadDatas created, and later uploads go through the new one.
        this.presenter = presenter;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from being called for a subscriber that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
