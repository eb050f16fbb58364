/*
 * Shows a form for a plan and sends it through one of two presenters. If opened with a
 * PLAN_DETAILS extra, it prefills title, dates, task text, SMS choice, recipients and attachments,
 * then submits through presenter.getMyPlanSuppleReleser; if not, the form starts empty and goes
 * through releserPresenter.getMyPlanReleser. onCreate must run initDate, initViews and showView in
 * that order, because showView writes the values that initDate loaded into the views that
 * initViews found. Recipients end up in contactList and attachments in enclosureList; submit turns
 * both into the JSON payload, and the presenter callbacks close the progress dialog and either
 * toast a message or finish the screen.
 */
package com.example.module_plan.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.example.module_plan.R;
import com.example.module_urgenttasks.adapter.InterviewEnclosureAdapter;
import com.example.module_plan.bean.AttachList;
import com.example.module.common.bean.Enclosure;
import com.example.module_plan.bean.PlanDataListInfo;
import com.example.module_plan.bean.UserNamedList;
import com.example.module_plan.contract.ModifyPlanContract;
import com.example.module_plan.contract.MyPlanReleserContract;
import com.example.module_plan.persenter.ModifyPlanPresenter;
import com.example.module_plan.persenter.MyPlanReleserPresenter;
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

@Route(path = "/plan/ModifyPlanActivity")
public class ModifyPlanActivity extends BaseActivity implements View.OnClickListener, ModifyPlanContract.View, MyPlanReleserContract.View {
    private RelativeLayout img_back;
    private TextView tv_title, tv_starttime, tv_endtime, tv_noticeper, tv_tasks;
    private EditText edt_title, edt_task, tv_starttime_right, tv_endtime_right;
    private ImageView img_sms_yes, img_sms_no;
    private LinearLayout ll_sms_yes, ll_sms_no, ll_submit, ll_draft;
    private TextView tv_select_person;
    private ImageView img_select_person;
    private NoScrollLiistView listview;
    private ImageView img_file;
    private InterviewEnclosureAdapter enclosureAdapter;
    /**
     * Recipients to send; each ContractEvent replaces the whole list, and submit fills it from
     * nameList while it is still empty.
     */
    List<Contact> contactList = new ArrayList<>();
    /**
     * Set only when a plan was passed in; after initDate exactly one of presenter and
     * releserPresenter is non-null, and upFile and submit choose by testing releserPresenter.
     */
    private ModifyPlanContract.Presenter presenter;
    // Set only for a new plan (opened without PLAN_DETAILS): the form starts empty and is sent
    // to ActionPlanCreate.
    private MyPlanReleserContract.Presenter releserPresenter;
    private Context mContext;
    private PlanDataListInfo urgentDataListInfo;
    /**
     * Copied from the loaded plan and left null for a new one; isSms holds "1" for SMS on and "2"
     * for off and is sent as I_SMS.
     */
    private String taskId, title, startTime, endTime, taks, isSms;
    private List<UserNamedList> nameList;
    /**
     * Backing list of the attachment adapter: showView fills it from attachLists and uploads
     * insert into it, so it must stay the same instance the adapter was given.
     */
    private List<Enclosure> enclosureList;
    private List<AttachList> attachLists;
    /**
     * Date pattern used by both time pickers, by the start/end comparison and by the CreatedDate
     * stamp; it has no seconds, which is why showView trims the loaded dates.
     */
    String format = "";
    TimePickerView.Type type = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyplan);
        mContext = this;
        // Registers so Event can receive ContractEvent; onDestroy unregisters it.
        EventBus.getDefault().register(mContext);
        initDate();
        initViews();
        showView();
        initLoads();
    }

    private void initDate() {
        nameList = new ArrayList<>();
        enclosureList = new ArrayList<>();
        attachLists = new ArrayList<>();
        // A missing extra means a new plan, which gets SMS off and the releaser presenter, and
        // returns before any loaded field is set.
        urgentDataListInfo = (PlanDataListInfo) getIntent().getSerializableExtra("PLAN_DETAILS");
        if (urgentDataListInfo == null) {
            isSms = "2";
            releserPresenter = new MyPlanReleserPresenter(this);
            return;
        }
        // Each field is prefixed with "" so a null from the bean becomes the text "null" rather
        // than a null reference.
        taskId = "" + urgentDataListInfo.getId();
        title = "" + urgentDataListInfo.getName();
        startTime = "" + urgentDataListInfo.getStartDate();
        endTime = "" + urgentDataListInfo.getEndDate();
        taks = "" + urgentDataListInfo.getContent();
        isSms = "" + urgentDataListInfo.getI_SMS();
        // These replace the empty lists created above, so they can be null if the bean has none;
        // showView and submit check each for null before iterating.
        nameList = urgentDataListInfo.getUserNamedList();
        attachLists = urgentDataListInfo.getAttachList();
        presenter = new ModifyPlanPresenter(this);
    }

    private void initLoads() {
    }

    public void initViews() {
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        tv_noticeper = (TextView) findViewById(R.id.tv_noticeper);
        tv_tasks = (TextView) findViewById(R.id.tv_tasks);
        // Each label ends with "*", which initRichText colours red to mark the field as required.
        initRichText(tv_title, "规划标题*");
        initRichText(tv_starttime, "开始时间*");
        initRichText(tv_endtime, "结束时间*");
        initRichText(tv_noticeper, "通知对象*");
        initRichText(tv_tasks, "党支部建设规划要求*");

        edt_title = (EditText) findViewById(R.id.edt_title);
        edt_task = (EditText) findViewById(R.id.edt_task);
        tv_starttime_right = (EditText) findViewById(R.id.tv_starttime_right);
        tv_endtime_right = (EditText) findViewById(R.id.tv_endtime_right);
        tv_starttime_right.setOnClickListener(this);
        tv_endtime_right.setOnClickListener(this);
        img_sms_yes = (ImageView) findViewById(R.id.img_sms_yes);
        img_sms_no = (ImageView) findViewById(R.id.img_sms_no);

        ll_sms_yes = (LinearLayout) findViewById(R.id.ll_sms_yes);
        ll_sms_no = (LinearLayout) findViewById(R.id.ll_sms_no);
        tv_select_person = (TextView) findViewById(R.id.tv_select_person);
        img_select_person = (ImageView) findViewById(R.id.img_select_person);
        ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
        ll_draft = (LinearLayout) findViewById(R.id.ll_draft);
        img_file = (ImageView) findViewById(R.id.img_file);
        listview = (NoScrollLiistView) findViewById(R.id.listview);
        ll_sms_yes.setOnClickListener(this);
        ll_sms_no.setOnClickListener(this);
        tv_select_person.setOnClickListener(this);
        img_select_person.setOnClickListener(this);
        ll_submit.setOnClickListener(this);
        ll_draft.setOnClickListener(this);
        img_file.setOnClickListener(this);
        // ALL together with the format below lets the pickers choose both date and time, to the
        // minute.
        type = TimePickerView.Type.ALL;
        format = "yyyy-MM-dd HH:mm";
    }

    private void showView() {
        // Any value other than "1", including "null" from a bean with no flag, shows the SMS-off
        // radio.
        if ("1".equals(isSms)) {
            isSms(true);
        } else {
            isSms(false);
        }
        edt_title.setText(title);
        if (startTime != null) { // a new plan has no dates yet
            // drop the trailing seconds part (":ss")
            startTime = startTime.substring(0, startTime.length() - 3);
            // endTime is trimmed the same way; a 19-character yyyy-MM-dd HH:mm:ss value keeps its
            // first 16 characters, which match format and the picker.
            endTime = endTime.substring(0, endTime.length() - 3);
        }
        tv_starttime_right.setText(startTime);
        tv_endtime_right.setText(endTime);
        if (nameList != null && nameList.size() > 0) {
            // Names are joined with three trailing spaces each, so A and B show as "A   B   ".
            String usernames = "";
            for (int i = 0; i < nameList.size(); i++) {
                usernames = usernames + nameList.get(i).getUserName() + "   ";
            }
            tv_select_person.setText(usernames);
        } else {
            tv_select_person.setText("");
        }
        edt_task.setText(taks);
        for (int i = 0; attachLists != null && i < attachLists.size(); i++) {
            AttachList attachList = attachLists.get(i);
            String fileType = "";
            // The type is picked by a case-insensitive substring test in this order, so the first
            // match wins: "scan.png" is IMAGE, "DOC_slides.ppt" is WORD, and a name matching none
            // keeps the type "".
            if (attachList.getName().toUpperCase().contains(".JPG") || attachList.getName().toUpperCase().contains(".PNG") ||
                    attachList.getName().toUpperCase().contains(".JPEG")) {
                fileType = "IMAGE";
            } else if (attachList.getName().toUpperCase().contains("DOC") || attachList.getName().toUpperCase().contains("DOCX")) {
                fileType = "WORD";
            } else if (attachList.getName().toUpperCase().contains("PPT")) {
                fileType = "PPT";
            } else if (attachList.getName().toUpperCase().contains("XLS")) {
                fileType = "XLS";
            } else if (attachList.getName().toUpperCase().contains("PDF")) {
                fileType = "PDF";
            }
            Enclosure enclosure = new Enclosure(attachList.getName(), attachList.getSize(), fileType);
            // The display image gets the server prefix, while the file URL keeps the raw relative
            // path, which is what submit sends back as Url.
            enclosure.setFileImage("https://www.plan-server.example/" + attachList.getUrl());
            enclosure.setFileUrl(attachList.getUrl());
            enclosureList.add(enclosure);
        }
        // The adapter is built even with no attachments, so getUpLoadFileSuccess can always notify
        // it.
        enclosureAdapter = new InterviewEnclosureAdapter(this, enclosureList, 0);
        listview.setAdapter(enclosureAdapter);
    }

    private void initRichText(TextView textview, String text) {
        SpannableString spString = new SpannableString(text);
        // Colours only the last character; for "规划标题*", which has length 5, the span covers
        // indexes 4 to 5, the asterisk.
        spString.setSpan(new ForegroundColorSpan(0xFFFF0000), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(spString);
    }

    /**
     * The second image gets the active radio background and the first the normal one.
     */
    private void showWayRed(ImageView small, ImageView big) {
        small.setBackgroundResource(R.mipmap.hq_radio_normal);
        big.setBackgroundResource(R.mipmap.hq_radio_actived);
    }

    private void isSms(boolean is) {
        if (is) {
            showWayRed(img_sms_no, img_sms_yes);
        } else {
            showWayRed(img_sms_yes, img_sms_no);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ContractEvent event) {
        contactList = event.getContacts();
        if (contactList != null && contactList.size() > 0) {
            String contactNames = "";
            for (int i = 0; i < contactList.size(); i++) {
                contactNames = contactNames + contactList.get(i).getUserName() + "   ";
            }
            tv_select_person.setText(contactNames);
        } else {
            tv_select_person.setText("");
        }

    }

    public void selectFile() {
        // Any MIME type and only openable content; request code 345 is what onActivityResult
        // matches on.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("*/*");//无类型限制
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "选择文件上传"), 345);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "请安装一个文件管理器.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; a cancelled chooser or another request code is ignored.
        if (requestCode == 345 && data != null && resultCode == -1) {
            if (data.getData() == null) {
                return;
            }
            if (!FileUtil.isSdcardExist()) {
                ToastUtils.showShortToast("SD卡不可用,请检查");
                return;
            }
            // Resolves the content URI to a file path; a null path stops here with a toast, before
            // any dialog is shown.
            String file = FileUtil.getPath(ModifyPlanActivity.this, data.getData());
            if (file == null) {
                ToastUtils.showShortToast("无法读取所选文件");
                return;
            }
            File UpFile = new File(file);
            upFile(UpFile);
        }
    }

    private void upFile(File file) {
        // The dialog stays up with its message until getUpLoadFileSuccess, getUploadFileFailure,
        // OnFailure or OnError dismisses it.
        dialog.show();
        dialog.setShowMessage(true);
        dialog.setCancelOut(false);
        dialog.setMessage("附件正在上传，请稍后");
        // Both branches upload under the "ActionPlan" tag; only the receiving presenter differs.
        if (releserPresenter != null) {
            releserPresenter.UpLoadFile(file, "ActionPlan");
            return;
        }
        presenter.UpLoadFile(file, "ActionPlan");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.ll_sms_yes) {
            // Only the field and radio change here; the value is read at submit time.
            isSms = "1";
            isSms(true);
        } else if (id == R.id.ll_sms_no) {
            isSms = "2";
            isSms(false);
        } else if (id == R.id.tv_starttime_right) {
            // Opens the picker at the current text, so a loaded or earlier time is the starting
            // point, and writes the choice back into the same field.
            PickerUtil.alertTimerPicker(mContext, type, format,
                    tv_starttime_right.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                        @Override
                        public void onTimeSelect(String time) {
                            tv_starttime_right.setText(time);
                        }
                    });
        } else if (id == R.id.tv_endtime_right) {
            PickerUtil.alertTimerPicker(mContext, type, format,
                    tv_endtime_right.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                        @Override
                        public void onTimeSelect(String time) {
                            tv_endtime_right.setText(time);
                        }
                    });
        } else if (id == R.id.tv_select_person) {
            // The text and the icon both open the contact picker.
            startActivity(new Intent(this, NoticePeopleActivity.class));
        } else if (id == R.id.img_select_person) {
            startActivity(new Intent(this, NoticePeopleActivity.class));
        } else if (id == R.id.ll_submit) {
            // The argument becomes the Status field: "1" for submit, "2" for draft.
            submit("1");
        } else if (id == R.id.ll_draft) {
            submit("2");
        } else if (id == R.id.img_file) {
            selectFile();
        }
    }

    private void submit(String isSubmit) {
        // Reads the current view text, not the loaded fields, so edits and picker choices are what
        // get sent.
        String title = edt_title.getText().toString();
        String time_start = tv_starttime_right.getText().toString();
        String time_end = tv_endtime_right.getText().toString();
        String task = edt_task.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShortToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(time_start)) {
            ToastUtils.showShortToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(time_end)) {
            ToastUtils.showShortToast("请选择结束时间");
            return;
        }
        // Checks run in form order and stop at the first failure, so only one toast shows; here
        // the start and end are compared in the picker format.
        if (!TimeUtil.compareTwoTime(time_start, time_end, format)) {
            ToastUtils.showShortToast("结束时间不能晚于开始时间");
            return;
        }
        if (TextUtils.isEmpty(task)) {
            ToastUtils.showShortToast("请填写规划要求");
            return;
        }

        // The recipients loaded with the plan stand until a pick from the contact picker replaces
        // them; once merged they are not added again, so a retried submit sends each person once.
        if (nameList != null && nameList.size() > 0 && contactList.isEmpty()) {
            for (int i = 0; i < nameList.size(); i++) {
                Contact contact = new Contact();
                contact.setUserId(nameList.get(i).getUserId());
                contact.setUserName(nameList.get(i).getUserName());
                contactList.add(contact);
            }
        }
        if (contactList == null || contactList.size() < 1) {
            ToastUtils.showShortToast("请选择通知对象");
            return;
        }


        // Attachment entries carry Url, Name and Size; an entry whose put throws is logged and
        // left out.
        JSONArray JsonAttach = null;
        if (enclosureList.size() > 0) {
            JsonAttach = new JSONArray();
            for (int i = 0; i < enclosureList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Url", enclosureList.get(i).getFileUrl());
                    jsonObject.put("Name", enclosureList.get(i).getFileName());
                    jsonObject.put("Size", enclosureList.get(i).getFileSize());
                    JsonAttach.put(i, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONArray JsonNamed = null;
        if (contactList.size() > 0) {
            JsonNamed = new JSONArray();
            for (int i = 0; i < contactList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The "" prefix sends UserId as a string whatever type the contact holds.
                    jsonObject.put("UserId", "" + contactList.get(i).getUserId());
                    jsonObject.put("UserName", contactList.get(i).getUserName());
                    JsonNamed.put(i, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // For a new plan taskId is null, and org.json's put removes the key for a null value,
            // so no Id is sent.
            jsonObject.put("Id", taskId);
            jsonObject.put("Name", title);
            jsonObject.put("Content", task);
            jsonObject.put("StartDate", time_start);
            jsonObject.put("EndDate", time_end);
            jsonObject.put("I_SMS", isSms);
            jsonObject.put("Status", isSubmit);
            // CreatedDate is the device time at submit, in the same minute-precision format.
            jsonObject.put("CreatedDate", TimeUtil.getNowTime(format));
            if (enclosureList != null && enclosureList.size() > 0) {
                jsonObject.put("AttachList", JsonAttach);
            }
            if (contactList != null && contactList.size() > 0) {
                jsonObject.put("UserNamedList", JsonNamed);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the upload dialog, this one shows no message.
        dialog.show();
        dialog.setShowMessage(false);
        dialog.setCancelOut(true);
        if (releserPresenter != null) {
            releserPresenter.getMyPlanReleser(jsonObject);
            return;
        }
        // Reached only for a loaded plan, where presenter is set.
        presenter.getMyPlanSuppleReleser(jsonObject);
    }

    @Override
    public void getModifyPlanSuccess() {
        dialog.dismiss();
        ToastUtils.showShortToast("规划发布成功");
        finish();
    }


    @Override
    public void getMyPlanReleserSuccess() {
        // Both presenters' success paths share one handler: dismiss, toast, finish.
        getModifyPlanSuccess();
    }

    @Override
    public void setPresenter(ModifyPlanContract.Presenter presenter) {

    }

    @Override
    public void setPresenter(MyPlanReleserContract.Presenter presenter) {

    }

    @Override
    public void getUpLoadFileSuccess(final Enclosure enclosure) {
        dialog.dismiss();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Inserted at index 0, so the newest upload is listed first; the adapter is
                // refreshed from the UI thread because it is bound to the list view.
                enclosureList.add(0, enclosure);
                enclosureAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void getUploadFileFailure() {
        // The screen stays open after a failed upload so another file can be picked.
        dialog.dismiss();
        ToastUtils.showLongToast("附件上传失败");
    }

    @Override
    public void getUpLoadFileProgress(int progress) {

    }

    @Override
    public void OnFailure() {
        // Only closes the dialog; no message is shown for this failure.
        dialog.dismiss();
    }

    @Override
    public void OnError(String str) {
        dialog.dismiss();
        ToastUtils.showShortToast(str);
    }
}
