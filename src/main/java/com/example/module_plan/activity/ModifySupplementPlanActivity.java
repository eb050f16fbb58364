/*
 * Shows a plan passed in the intent as read-only fields and lets the user write a supplementary
 * plan with attachments. The plan is then sent as JSON, either published (Status "1") or as a
 * draft (Status "2"). onCreate runs initDate, initView and showView in that order: initDate reads
 * the intent extras and creates one of two presenters, initView binds the widgets, and showView
 * fills them. Files picked in the system chooser go through onActivityResult to upFile, and each
 * uploaded file is put at the front of enclosureList1, which submit turns into the AttachList
 * array. Whichever presenter exists handles both upload and submit, and every callback closes the
 * inherited dialog.
 */
package com.example.module_plan.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.utils.FileUtil;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module_plan.R;
import com.example.module_urgenttasks.adapter.InterviewEnclosureAdapter;
import com.example.module_plan.bean.AttachList;
import com.example.module.common.bean.Enclosure;
import com.example.module_plan.bean.PlanDataListInfo;
import com.example.module_plan.bean.SupplementListInfo;
import com.example.module_plan.bean.UserNamedList;
import com.example.module_plan.contract.ModifySupplementPlanContract;
import com.example.module_plan.contract.MyPlanSuppleReleserContract;
import com.example.module_plan.persenter.ModifySupplementPlanPresenter;
import com.example.module_plan.persenter.MyPlanSuppleReleserPresenter;
import com.example.module_plan.view.NoScrollLiistView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both contracts' View interfaces so either presenter can call back here; only one of
 * presenter and releserPresenter is ever set, and that choice decides the upload and submit path.
 */
@Route(path = "/plan/ModifySupplementPlanActivity")
public class ModifySupplementPlanActivity extends BaseActivity implements View.OnClickListener, ModifySupplementPlanContract.View, MyPlanSuppleReleserContract.View {

    /**
     * Set only when the PLAN_SUPPLE_DETAILS extra is present, i.e. an existing supplementary plan
     * is being edited; it stays null otherwise.
     */
    private ModifySupplementPlanContract.Presenter presenter;
    // Set only for a new supplementary plan (opened without PLAN_SUPPLE_DETAILS): its part of the
    // form starts empty and is sent to ActionSupplyPlanCreate.
    private MyPlanSuppleReleserContract.Presenter releserPresenter;
    /**
     * Notify recipients taken from the plan bean; it may be null after initDate, so readers check
     * for null.
     */
    private List<UserNamedList> nameList;
    /**
     * Attachments the existing supplement already has; only showView reads it, turning each entry
     * into an Enclosure in enclosureList1.
     */
    private List<AttachList> attachLists1;
    /**
     * Adapter over enclosureList1; getUpLoadFileSuccess notifies it after adding a file.
     */
    private InterviewEnclosureAdapter adapter;
    /**
     * Supplement attachments that submit sends; each entry carries a file URL, and newly uploaded
     * files are inserted at index 0.
     */
    private List<Enclosure> enclosureList1;

    private RelativeLayout img_back;
    private TextView tv_creatTime;
    private EditText edt_title_supplement;
    private EditText edt_content_supplement;
    private TextView tv_select_person;
    private TextView tv_person;
    private ImageView img_file;

    private TextView tv_title;
    private TextView tv_starttime;
    private TextView tv_endtime;
    private TextView tv_noticeper;
    private TextView tv_tasks;

    private TextView tv_title_content;
    private EditText tv_starttime_content;
    private EditText tv_endtime_content;
    private TextView tv_tasks_content;

    private ImageView img_sms_yes;
    private ImageView img_sms_no;
    private NoScrollLiistView listview;
    private NoScrollLiistView listview1;

    private InterviewEnclosureAdapter enclosureAdapter;
    /**
     * Plan attachments shown read-only through enclosureAdapter; they are never sent by submit.
     */
    private List<Enclosure> enclosureList;

    private LinearLayout ll_draft;
    private LinearLayout ll_submit;

    /**
     * Sent by submit as "ActionId" to tie the supplement to its plan.
     */
    private String planId;
    private String title;
    private String startTime;
    private String endTime;
    private String taks;
    private String isSms;
    private String supplement_person;
    private String supplement_title;
    private String supplement_content;
    private String supplement_time;
    /**
     * Existing supplement id, sent as "Id"; it stays null for a new supplement, and org.json's put
     * with a null value leaves the key out.
     */
    private String id_2;
    private List<AttachList> attachLists;
    private PlanDataListInfo urgentDataListInfo;
    private SupplementListInfo supplementListInfo;
    private Context mContext;

    /**
     * Empty on purpose here: initDate builds its own presenter, so any injected one is ignored.
     */
    @Override
    public void setPresenter(ModifySupplementPlanContract.Presenter presenter) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifysupplementplan);
        mContext = this;
        // initDate must run before showView reads the strings it sets, and initView before
        // showView writes into the views.
        initDate();
        initView();
        showView();
        loadDatas();

    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        tv_title =  findViewById(R.id.tv_title);
        tv_starttime =  findViewById(R.id.tv_starttime);
        tv_endtime =  findViewById(R.id.tv_endtime);
        tv_noticeper =  findViewById(R.id.tv_noticeper);
        tv_tasks =  findViewById(R.id.tv_tasks);

        // Each label's last character, the asterisk, is drawn red to mark a required field.
        initRichText(tv_title, "规划标题*");
        initRichText(tv_starttime, "开始时间*");
        initRichText(tv_endtime, "结束时间*");
        initRichText(tv_noticeper, "通知对象*");
        initRichText(tv_tasks, "党支部建设规划要求*");

        tv_title_content = findViewById(R.id.tv_title_content);
        tv_starttime_content =  findViewById(R.id.tv_starttime_content);
        tv_endtime_content =  findViewById(R.id.tv_endtime_content);
        tv_tasks_content =  findViewById(R.id.tv_tasks_content);
        img_sms_yes = findViewById(R.id.img_sms_yes);
        img_sms_no = findViewById(R.id.img_sms_no);
        edt_title_supplement = findViewById(R.id.edt_title_supplement);
        edt_content_supplement =  findViewById(R.id.edt_content_supplement);
        tv_select_person = findViewById(R.id.tv_select_person);
        ll_submit = findViewById(R.id.ll_submit);
        ll_draft = findViewById(R.id.ll_draft);
        tv_person = findViewById(R.id.tv_person);
        listview = findViewById(R.id.listview);
        img_file = findViewById(R.id.img_file);
        listview1 = findViewById(R.id.listview1);
        edt_title_supplement = findViewById(R.id.edt_title_supplement);
        edt_content_supplement = findViewById(R.id.edt_content_supplement);
        tv_creatTime = findViewById(R.id.tv_creatTime);


        img_back.setOnClickListener(this);
        ll_submit.setOnClickListener(this);
        ll_draft.setOnClickListener(this);
        img_file.setOnClickListener(this);
    }
    private void initDate() {
        nameList = new ArrayList<>();
        enclosureList = new ArrayList<>();
        attachLists = new ArrayList<>();
        attachLists1 = new ArrayList<>();
        enclosureList1 = new ArrayList<>();

        Intent intent = getIntent();
        urgentDataListInfo = (PlanDataListInfo) intent.getSerializableExtra("PLAN_DETAILS");

        // Appending "" turns a null getter result into the text "null" instead of null, so later
        // string calls don't throw. This step needs the "PLAN_DETAILS" extra; if it is absent,
        // onCreate throws.
        planId = urgentDataListInfo.getId() + "";
        title = urgentDataListInfo.getName() + "";
        startTime = urgentDataListInfo.getStartDate() + "";
        endTime = urgentDataListInfo.getEndDate() + "";
        taks = urgentDataListInfo.getContent() + "";
        isSms = urgentDataListInfo.getI_SMS() + "";
        // This replaces the empty lists made above with the bean's lists, so they can be null if
        // the bean has none; showView checks each for null before iterating.
        nameList = urgentDataListInfo.getUserNamedList();
        attachLists = urgentDataListInfo.getAttachList();

        supplementListInfo = (SupplementListInfo) intent.getSerializableExtra("PLAN_SUPPLE_DETAILS");
        // Without a supplement extra, the supplement strings and id_2 stay null and attachLists1
        // keeps the empty list made above, so the form starts blank.
        if (supplementListInfo == null) {
            releserPresenter = new MyPlanSuppleReleserPresenter(this);
            return;
        }
        supplement_title = supplementListInfo.getName() + "";
        supplement_time = supplementListInfo.getCreatedDate() + "";
        supplement_content = supplementListInfo.getContent() + "";
        supplement_person = supplementListInfo.getUserName() + "";
        id_2 = supplementListInfo.getId() + "";
        // The bean's list may be null; showView's loop checks for that.
        attachLists1 = (List<AttachList>) supplementListInfo.getAttachList();

        presenter = new ModifySupplementPlanPresenter(this);

    }

    private void showView() {
        isSms();
        tv_title_content.setText(title);
        // Drops the last three characters of each time string, e.g. "08:30:00" becomes "08:30"; a
        // null getter gave "null", which becomes "n", and any string shorter than three characters
        // makes substring throw.
        startTime = startTime.substring(0, startTime.length() - 3);
        endTime = endTime.substring(0, endTime.length() - 3);
        tv_starttime_content.setText(startTime);
        tv_endtime_content.setText(endTime);
        tv_tasks_content.setText(taks);

        // This current time, not the supplement's stored date, is what submit sends as
        // CreatedDate.
        tv_creatTime.setText(TimeUtil.getNowTime("yyyy-MM-dd HH:mm:ss"));
        // The logged-in user's name shown here is what submit sends as UserName.
        tv_select_person.setText(User.getInstance().getUsername());
        String[] name_array = new String[nameList == null ? 0 : nameList.size()];
        String name_and = "";
        // Each name is followed by three spaces, so names A and B give "A   B   ".
        for (int i = 0; nameList != null && i < nameList.size(); i++) {
            name_and = name_and + nameList.get(i).getUserName() + "   ";
        }

        tv_person.setText(name_and);

        // The type comes from the first match in this order, anywhere in the upper-cased name:
        // image extensions, then DOC, PPT, XLS, PDF. For example "notes.docx" gives WORD, and a
        // name matching none keeps an empty type.
        for (int j = 0; attachLists != null && j < attachLists.size(); j++) {
            AttachList attachList = attachLists.get(j);
            String type = "";
            if (attachList.getName().toUpperCase().contains(".JPG") || attachList.getName().toUpperCase().contains(".PNG")
                    || attachList.getName().toUpperCase().contains(".JPEG")) {
                type = "IMAGE";
            } else if (attachList.getName().toUpperCase().contains("DOC") || attachList.getName().toUpperCase().contains("DOCX")) {
                type = "WORD";
            } else if (attachList.getName().toUpperCase().contains("PPT")) {
                type = "PPT";
            } else if (attachList.getName().toUpperCase().contains("XLS")) {
                type = "XLS";
            } else if (attachList.getName().toUpperCase().contains("PDF")) {
                type = "PDF";
            }
            Enclosure enclosure = new Enclosure(attachList.getName(), attachList.getSize(), type);
            // The preview address is the fixed host plus the attachment's relative URL.
            enclosure.setFileImage("https://www.app-host.example/" + attachList.getUrl());
            enclosureList.add(enclosure);
        }
        // The third argument is 1 for this plan list and 0 for the supplement list below.
        enclosureAdapter = new InterviewEnclosureAdapter(this, enclosureList, 1);

        listview.setAdapter(enclosureAdapter);

        // For a new supplement these values are null, and TextView shows null as empty text.
        edt_title_supplement.setText(supplement_title);
        edt_content_supplement.setText(supplement_content);

        for (int j = 0; attachLists1 != null && j < attachLists1.size(); j++) {
            AttachList attachList = attachLists1.get(j);
            String type = "";
            if (attachList.getName().toUpperCase().contains(".JPG") || attachList.getName().toUpperCase().contains(".PNG")
                    || attachList.getName().toUpperCase().contains(".JPEG")) {
                type = "IMAGE";
            } else if (attachList.getName().toUpperCase().contains("DOC") || attachList.getName().toUpperCase().contains("DOCX")) {
                type = "WORD";
            } else if (attachList.getName().toUpperCase().contains("PPT")) {
                type = "PPT";
            } else if (attachList.getName().toUpperCase().contains("XLS")) {
                type = "XLS";
            } else if (attachList.getName().toUpperCase().contains("PDF")) {
                type = "PDF";
            }
            Enclosure enclosure = new Enclosure(attachList.getName(), attachList.getSize(), type);
            enclosure.setFileImage("https://www.app-host.example/" + attachList.getUrl());
            // Only supplement attachments get a file URL, which submit reads back as "Url".
            enclosure.setFileUrl(attachList.getUrl());
            enclosureList1.add(enclosure);
        }

        adapter = new InterviewEnclosureAdapter(this, enclosureList1, 0);

        listview1.setAdapter(adapter);
    }

    /**
     * Only the exact text "1" takes the first branch; a null getter value became "null" and takes
     * the else branch.
     */
    private void isSms() {
        // For "1", img_sms_no gets hq_radio_normal and img_sms_yes gets hq_task_disabled;
        // otherwise the two are swapped.
        if ("1".equals(isSms)) {
            showWayRed(img_sms_no, img_sms_yes);
        } else {
            showWayRed(img_sms_yes, img_sms_no);
        }
    }

    /**
     * The span covers only the final character, so an empty string would make setSpan throw.
     */
    private void initRichText(TextView textView, String str) {
        SpannableString spanString = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        spanString.setSpan(span, str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }

    private void showWayRed(ImageView img_check, ImageView img_nocheck) {//画对号的和空的
        img_check.setBackgroundResource(R.mipmap.hq_radio_normal);
        img_nocheck.setBackgroundResource(R.mipmap.hq_task_disabled);
    }

    /**
     * Opens the system chooser for any openable file; request code 345 must match the check in
     * onActivityResult.
     */
    public void selectFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型，这里是任意类型
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(
                    Intent.createChooser(intent, "选择文件上传"),
                    345);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "请安装一个文件管理器.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick can return null data or a result other than RESULT_OK, and both end
        // here with no upload.
        if (requestCode == 345 && data != null) {
            if (resultCode == RESULT_OK) {
                // Get the Uri of the selected file
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                if (!FileUtil.isSdcardExist()) {
                    ToastUtils.showShortToast("SD卡不可用,请检查");
                    return;
                }
                // The content Uri is resolved to a file path; when it can't be resolved, the user
                // sees a toast and nothing is uploaded.
                String pathByUri = FileUtil.getPath(this, uri);
                if (pathByUri == null) {
                    ToastUtils.showShortToast("无法读取所选文件");
                    return;
                }
                File initialFile = new File(pathByUri);
                upFile(initialFile);
            }
        }
    }

    /**
     * The dialog can't be cancelled while a file uploads; releserPresenter being set means a new
     * supplement, otherwise the edit presenter uploads.
     */
    private void upFile(File file) {
        dialog.show();
        dialog.setShowMessage(true);
        dialog.setCancelOut(false);
        dialog.setMessage("附件正在上传，请稍后");
        if (releserPresenter != null) {
            releserPresenter.UpLoadFile(file, "ActionPlan");
            return;
        }
        presenter.UpLoadFile(file, "ActionPlan");

    }

    /**
     * status is "1" for publish and "2" for draft, as passed by onClick.
     */
    private void submit(String status) {
        String title = edt_title_supplement.getText().toString();
        String content = edt_content_supplement.getText().toString();
        String person = tv_select_person.getText().toString();
        String createTime = tv_creatTime.getText().toString();

        // TextUtils.isEmpty checks only for zero length, so a title or content made of spaces
        // passes.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showLongToast("补充规划标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLongToast("补充规划内容不能为空");
            return;
        }
        // Each attachment becomes {"Url","Name","Size"} at its own index; jsonArray stays null
        // when there are none.
        JSONArray jsonArray = null;
        if (enclosureList1.size() > 0) {
            jsonArray = new JSONArray();
            for (int i = 0; i < enclosureList1.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Url", enclosureList1.get(i).getFileUrl());
                    jsonObject.put("Name", enclosureList1.get(i).getFileName());
                    jsonObject.put("Size", enclosureList1.get(i).getFileSize());
                    jsonArray.put(i, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("Id", id_2);
            json.put("ActionId", planId);
            json.put("Name", title);
            json.put("Content", content);
            json.put("CreatedDate", createTime);
            json.put("Status", status);
            json.put("UserName", person);
            // With no attachments, the AttachList key is left out instead of being sent as an
            // empty array.
            if (enclosureList1 != null && enclosureList1.size() > 0) {
                json.put("AttachList", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the upload, the submit dialog can be cancelled by the user.
        dialog.show();
        dialog.setShowMessage(false);
        dialog.setCancelOut(true);
        // A new supplement goes to the create call, an existing one to the modify call; both
        // success callbacks end in getModifySupplementPlanSuccess.
        if (releserPresenter != null) {
            releserPresenter.getMyPlanSuppleReleser(json);
            return;
        }
        presenter.getModifySupplementPlan(json);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.ll_submit) {
            submit("1");
        } else if (id == R.id.ll_draft) {
            //提交草稿
            submit("2");
        } else if (id == R.id.img_file) {
            //添加附件
            selectFile();
        }
    }

    public void loadDatas() {

    }

    /**
     * Closes the dialog, reports success and closes the screen; both presenters' success paths
     * come here.
     */
    @Override
    public void getModifySupplementPlanSuccess() {
        dialog.dismiss();
        ToastUtils.showShortToast("发布补充规划成功");
        finish();
    }

    @Override
    public void getMyPlanSuppleReleserSuccess() {
        getModifySupplementPlanSuccess();
    }

    @Override
    public void setPresenter(MyPlanSuppleReleserContract.Presenter presenter) {

    }

    @Override
    public void getUpLoadFileSuccess(final Enclosure enclosure) {
        dialog.dismiss();
        // The list change and adapter notify run on the UI thread, whatever thread the callback
        // arrives on; inserting at 0 shows the newest upload first.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                enclosureList1.add(0, enclosure);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void getUploadFileFailure() {
        dialog.dismiss();
        ToastUtils.showLongToast("附件上传失败");
    }


    @Override
    public void getUpLoadFileProgress(int totalSize) {

    }

    @Override
    public void OnFailure() {
        dialog.dismiss();
    }

    @Override
    public void OnError(String s) {
        dialog.dismiss();
        ToastUtils.showShortToast(s);
    }
}
