/*
 * Runs a form screen that creates or edits a plan with a title, start and end times, content,
 * publisher, contacts to notify, an SMS choice and attachments, then posts it as JSON to the
 * service. A serialized plan bean passed in the intent prefills the form and switches the request
 * to the edit endpoint. An int extra of 4 also hides the draft button and relabels the screen.
 * Chosen contacts come back as an EventBus event after the contact screen is opened. Each picked
 * file is uploaded first, and the server's reply is appended to the enclosure list behind the
 * attachment adapter. EventBus registration happens in onCreate and is undone in onDestroy.
 */
package example.com.module_hiveplain.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.module.common.activity.NoticePeopleActivity;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.Enclosure;
import com.example.module.common.bean.User;
import com.example.module.common.cn.Contact;
import com.example.module.common.event.ContractEvent;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.callback.ProgressCallback;
import com.example.module.common.pickerview.TimePickerView;
import com.example.module.common.utils.FileUtil;
import com.example.module.common.utils.PickerUtil;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.NoScrollGridView;
import com.example.module_plan.view.NoScrollLiistView;

import example.com.module_hiveplain.R;
import example.com.module_hiveplain.adapter.HiveEnclosureAdapter;
import example.com.module_hiveplain.bean.HiveAttach;
import example.com.module_hiveplain.bean.HivePlainBean;
import example.com.module_hiveplain.bean.HiveUserName;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * @Description: 新增蜂唯-蜂计划
 */

public class AddHivePlainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Date pattern used by both time pickers and by the start/end comparison in saveByType;
     * initViews sets it before any of these can run.
     */
    String format = "";
    /**
     * Picker mode passed to PickerUtil; initViews sets it to ALL before any picker can open.
     */
    TimePickerView.Type type = null;
    ImageView addHivePlainBackIv;
    TextView addHivePlainTitleTv;
    EditText startTimeHiveEt, endTimeHiveEt, hivePlainTitleEt, hivePlainContentEt, publisherEt;
    LinearLayout selectNoteHiveLat;
    LinearLayout selectTrueLat;
    LinearLayout selectFalseLat;
    ImageView selectTrueIv;
    ImageView selectFalseIv;
    ImageView selectFileHiveIv;
    TextView submitTimeTv, submitTv, hiveContractTv;
    NoScrollLiistView enclHiveListView;
    HiveEnclosureAdapter hiveEnclosureAdapter;

    /**
     * Attachments shown by hiveEnclosureAdapter. Entries are appended here and
     * notifyDataSetChanged is called afterward, and each entry becomes one AttachList item on
     * submit.
     */
    List<Enclosure> enclosureList = new ArrayList<>();
    /**
     * Contacts to notify. A prefilled plan adds to this list, and a ContractEvent replaces it.
     * Submit is refused while it is empty, and each entry becomes one UserNamedList item.
     */
    List<Contact> contactList = new ArrayList<>();

    RelativeLayout draftHiveRat;
    RelativeLayout submitHiveRat;
    NoScrollGridView noScrollGridView;
    /**
     * Plan being edited, or null for a new one. When it is present, the edit endpoint is used and
     * its Id is added to the request body.
     */
    HivePlainBean hivePlainBean;
    /**
     * Read from the int extra "type"; it is 0 when the extra is absent, and only 4 changes the UI.
     */
    int jumpType;//4 编辑

    /**
     * Sent as I_SMS. The two radio images are kept in step with this value by onClick and by the
     * prefill.
     */
    int isSmsFlag = 1;//1 发送短信  2 不发送短信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addhive_plain);
        // Registering before the views are built means the activity is already subscribed when the
        // contact screen posts its event. The isRegistered check keeps the same subscriber from
        // being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        initListener();
    }

    /**
     * Receives the contacts chosen on the notice-people screen on the main thread. It replaces
     * contactList with them, rebuilds the grid from their names, shows the grid and hides the
     * placeholder text. For example, three contacts give a three-element name array and three grid
     * cells.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ContractEvent event) {
        noScrollGridView.setVisibility(View.VISIBLE);
        hiveContractTv.setVisibility(View.GONE);
        contactList = event.getContacts();
        String[] strNames = new String[event.getContacts().size()];
        for (int i = 0; i < event.getContacts().size(); i++) {
            strNames[i] = event.getContacts().get(i).getUserName();
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.text_item, strNames);
        noScrollGridView.setAdapter(adapter);
    }

    public void initViews() {
        // Formatter for the default submit time; it uses the same minute-precision pattern that
        // the pickers use.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        hiveContractTv = findViewById(R.id.hiveContractTv);
        addHivePlainTitleTv = findViewById(R.id.addHivePlainTitleTv);
        draftHiveRat = findViewById(R.id.draftHiveRat);
        submitHiveRat = findViewById(R.id.submitHiveRat);
        submitTimeTv = findViewById(R.id.submitTimeTv);
        submitTv = findViewById(R.id.submitTv);
        hivePlainContentEt = findViewById(R.id.hivePlainContentEt);
        publisherEt = findViewById(R.id.publisherEt);
        enclHiveListView = findViewById(R.id.enclHiveListView);
        selectTrueLat = findViewById(R.id.selectTrueHiveLat);
        selectFalseLat = findViewById(R.id.selectFalseHiveLat);
        selectTrueIv = findViewById(R.id.selectTrueHiveIv);
        selectFalseIv = findViewById(R.id.selectFalseHiveIv);
        selectFileHiveIv = findViewById(R.id.selectFileHiveIv);
        addHivePlainBackIv = findViewById(R.id.addHivePlainBackIv);
        startTimeHiveEt = findViewById(R.id.startTimeHiveEt);
        startTimeHiveEt = findViewById(R.id.startTimeHiveEt);
        endTimeHiveEt = findViewById(R.id.endTimeHiveEt);
        hivePlainTitleEt = findViewById(R.id.hivePlainTitleEt);
        selectNoteHiveLat = findViewById(R.id.selectNoteHiveLat);
        noScrollGridView = findViewById(R.id.selectHiveContractGv);
        //默认当前时间
        submitTimeTv.setText(simpleDateFormat.format(new Date()));

        // Both values must be set before a picker opens or saveByType compares the times, since
        // both read these fields.
        type = TimePickerView.Type.ALL;
        format = "yyyy-MM-dd HH:mm";
        //默认当前登陆人
        publisherEt.setText(User.getInstance().getUsername());
        hiveEnclosureAdapter = new HiveEnclosureAdapter(this, enclosureList);
        enclHiveListView.setAdapter(hiveEnclosureAdapter);
        //如果存在，则展示，编辑数据
        hivePlainBean = (HivePlainBean) getIntent().getSerializableExtra("HIVE_PLAIN");
        jumpType = getIntent().getIntExtra("type", 0);
        if (hivePlainBean != null) {
            // This label is overwritten further down when jumpType is 4.
            addHivePlainTitleTv.setText("立即发布");
            submitTimeTv.setText(hivePlainBean.getCreatedDate());
            publisherEt.setText(hivePlainBean.getUserName());
            hivePlainContentEt.setText(hivePlainBean.getContent());
            hivePlainTitleEt.setText(hivePlainBean.getName());

            // Server dates carry seconds and are shown without them, so a time of 08:30:45 is
            // displayed as 08:30.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // If the start date fails to parse, the end date is skipped too. In that case both
            // fields keep their previous text and only a stack trace is printed.
            try {
                startTimeHiveEt.setText(sdf.format(getDateWithDateString(hivePlainBean.getStartDate())));
                endTimeHiveEt.setText(sdf.format(getDateWithDateString(hivePlainBean.getEndDate())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //添加的人员列表
            String[] strNames = new String[hivePlainBean.getUserNamedList().size()];
            // With an empty list, the grid keeps its layout visibility and the placeholder text
            // stays shown.
            if (hivePlainBean.getUserNamedList().size() > 0) {
                noScrollGridView.setVisibility(View.VISIBLE);
                hiveContractTv.setVisibility(View.GONE);
            }
            for (int i = 0; i < hivePlainBean.getUserNamedList().size(); i++) {
                strNames[i] = hivePlainBean.getUserNamedList().get(i).getUserName();
                Contact contact = new Contact();
                contact.setUserName(hivePlainBean.getUserNamedList().get(i).getUserName());
                contact.setUserId(hivePlainBean.getUserNamedList().get(i).getUserId());
                contactList.add(contact);
            }
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.text_item, strNames);
            noScrollGridView.setAdapter(adapter);


            //是否发送短信
            if (hivePlainBean.getI_SMS() == 1) {
                isSmsFlag = 1;
                selectTrueIv.setImageResource(R.drawable.radio_actived);
                selectFalseIv.setImageResource(R.drawable.radio_normal);
            } else {
                isSmsFlag = 2;
                selectTrueIv.setImageResource(R.drawable.radio_normal);
                selectFalseIv.setImageResource(R.drawable.radio_actived);
            }

            //遍历附件
            String fileType;
            // Each server attachment is classified by the text after the last dot of its name.
            // Matching is case-sensitive, so PNG falls to the last branch. Only image types get a
            // preview address, built from the service base plus the relative Url. Unmatched or
            // dotless names get a null type.
            for (HiveAttach attach : hivePlainBean.getAttachList()) {
                Enclosure enclosure = new Enclosure();
                enclosure.setFileSize(attach.getSize());
                String fileExType = ext(attach.getName());
                if ("png".equals(fileExType)
                        || "jpg".equals(fileExType)
                        || "jpeg".equals(fileExType)) {
                    fileType = "IMAGE";
                    enclosure.setFileImage("https://www.service.example/" + attach.getUrl());
                } else if ("doc".equals(fileExType) || "docx".equals(fileExType)) {
                    fileType = "WORD";
                } else if ("xls".equals(fileExType)) {
                    fileType = "EXCEL";
                } else if ("ppt".equals(fileExType)) {
                    fileType = "PPT";
                } else {
                    fileType = null;
                }
                enclosure.setFileUrl(attach.getUrl());
                enclosure.setFileType(fileType);
                enclosure.setFileName(attach.getName());
                enclosureList.add(enclosure);
            }
            // The list was filled in place, so the adapter is told to redraw once after the loop.
            hiveEnclosureAdapter.notifyDataSetChanged();
        }

        // This runs after the prefill so that the edit labels replace the publish label set above.
        if (jumpType == 4) {//编辑
            draftHiveRat.setVisibility(View.GONE);
            addHivePlainTitleTv.setText("编辑");
            submitTv.setText("保存");
        } else {
            draftHiveRat.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Parses a server timestamp in yyyy-MM-dd HH:mm:ss form, using the device's default locale and
     * time zone. Any other shape throws ParseException, which initViews catches.
     */
    Date getDateWithDateString(String dateString) throws ParseException {
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date date = dateFormat.parse(dateString);
        return date;
    }

    /**
     * Routes every click to onClick. The draft and submit containers lead to saveByType with
     * status 2 and 1 respectively.
     */
    public void initListener() {
        addHivePlainBackIv.setOnClickListener(this);
        startTimeHiveEt.setOnClickListener(this);
        endTimeHiveEt.setOnClickListener(this);
        selectNoteHiveLat.setOnClickListener(this);
        selectTrueLat.setOnClickListener(this);
        selectFalseLat.setOnClickListener(this);
        selectFileHiveIv.setOnClickListener(this);
        submitTimeTv.setOnClickListener(this);
        draftHiveRat.setOnClickListener(this);
        submitHiveRat.setOnClickListener(this);
        addHivePlainTitleTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addHivePlainBackIv) {
            finish();
        } else if (v.getId() == R.id.startTimeHiveEt) {
            PickerUtil.alertTimerPicker(this, type, format, startTimeHiveEt.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String times) {
                    startTimeHiveEt.setText(times);
                }
            });
        } else if (v.getId() == R.id.endTimeHiveEt) {
            PickerUtil.alertTimerPicker(this, type, format, endTimeHiveEt.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String times) {
                    endTimeHiveEt.setText(times);
                }
            });
        } else if (v.getId() == R.id.selectNoteHiveLat) {
            // The current contacts are sent as a Serializable extra. The selection returns through
            // Event, not through onActivityResult.
            Intent intent = new Intent(this, NoticePeopleActivity.class);
            intent.putExtra("CONTACT", (Serializable) contactList);
            startActivity(intent);
        } else if (v.getId() == R.id.selectTrueHiveLat) {
            isSmsFlag = 1;
            selectTrueIv.setImageResource(R.drawable.radio_actived);
            selectFalseIv.setImageResource(R.drawable.radio_normal);
        } else if (v.getId() == R.id.selectFalseHiveLat) {
            isSmsFlag = 2;
            selectTrueIv.setImageResource(R.drawable.radio_normal);
            selectFalseIv.setImageResource(R.drawable.radio_actived);
        } else if (v.getId() == R.id.selectFileHiveIv) {
            selectFile();
        } else if (v.getId() == R.id.submitTimeTv) {

        } else if (v.getId() == R.id.draftHiveRat) {
            // Status 2 marks a draft. If building the JSON throws, the exception is only printed
            // and nothing is sent.
            try {
                saveByType(2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.submitHiveRat) {
            try {
                saveByType(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Validates in a fixed order: title, start, end, time order, content, publisher, then
     * contacts. It stops at the first failure with a toast, then builds the attachment and contact
     * arrays and passes them with isDraft as Status to addHivePlain.
     */
    public void saveByType(int isDraft) throws JSONException {
        String title = hivePlainTitleEt.getText().toString();
        String startTime = startTimeHiveEt.getText().toString();
        String endTime = endTimeHiveEt.getText().toString();
        String content = hivePlainContentEt.getText().toString();
        String createTime = submitTimeTv.getText().toString();
        String publisher = publisherEt.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShortToast("标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.showShortToast("开始时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.showShortToast("结束时间不能为空");
            return;
        }
        // The comparison uses the same pattern the pickers write, and a false result stops the
        // save.
        if (!TimeUtil.compareTwoTime(startTime, endTime, format)) {
            ToastUtils.showShortToast("结束时间不能晚于开始时间");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast("规划要求不能为空");
            return;
        }
        if (TextUtils.isEmpty(publisher)) {
            ToastUtils.showShortToast("发布人不能为空");
            return;
        }
        if (contactList.size() == 0) {
            ToastUtils.showShortToast("请选择通知对象");
            return;
        }

        // This stays null when there are no attachments, so addHivePlain leaves AttachList out.
        // Otherwise each item holds Url, Name and Size in list order; for example, two uploads
        // fill indices 0 and 1.
        JSONArray attachArray = null;
        if (enclosureList.size() > 0) {
            attachArray = new JSONArray();
            for (int i = 0; i < enclosureList.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("Url", enclosureList.get(i).getFileUrl());
                object.put("Name", enclosureList.get(i).getFileName());
                object.put("Size", enclosureList.get(i).getFileSize());
                attachArray.put(i, object);
            }
        }
        // contactList is non-empty here because the earlier check returned otherwise, so this
        // array is always built.
        JSONArray contactArray = null;
        if (contactList.size() > 0) {
            contactArray = new JSONArray();
            for (int i = 0; i < contactList.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("UserId", contactList.get(i).getUserId());
                object.put("UserName", contactList.get(i).getUserName());

                contactArray.put(i, object);
            }
        }
        addHivePlain(title, startTime, endTime, content, createTime, isDraft, attachArray, contactArray, isSmsFlag, publisher);
    }


    /**
     * Picks the edit endpoint when a plan bean was passed and the create endpoint otherwise. It
     * then builds the JSON body and posts it asynchronously with the user's sign in the ASPXAUTH
     * header. The type parameter is sent as Status.
     */
    public void addHivePlain(String title, String startTime, String endTime, String content, String createTime,
                             int type, JSONArray attachArray, JSONArray contactArray, int isSmsFlag, String publisher) {
        String httpUrl;
        if (hivePlainBean != null) {
            httpUrl = "https://www.service.example/api/AppHive/HivePlanEdit";
        } else {
            httpUrl = "https://www.service.example/api/AppHive/HivePlanCreate";
        }
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("Name", title);
            jsonobject.put("StartDate", startTime);
            jsonobject.put("EndDate", endTime);
            jsonobject.put("UserName", publisher);
            jsonobject.put("Content", content);
            jsonobject.put("CreatedDate", createTime);
            jsonobject.put("Status", type);
            jsonobject.put("I_SMS", isSmsFlag);
            if (hivePlainBean != null) {
                // Id is sent only for edits, so the request names the plan it changes.
                jsonobject.put("Id", hivePlainBean.getId());
            }
            if (attachArray != null && attachArray.length() > 0) {
                jsonobject.put("AttachList", attachArray);
            }
            if (contactArray != null && contactArray.length() > 0) {
                jsonobject.put("UserNamedList", contactArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(httpUrl)
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .addParamJson(jsonobject.toString()).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        // The reply is read as JSON with Type and Message. Only Type 1 shows the
                        // message and closes the screen; any other Type leaves the form open, and
                        // a missing key throws out of onSuccess.
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        int code = jsonObject.getInt("Type");
                        String toase = jsonObject.getString("Message");
                        if (code == 1) {
                            ToastUtils.showShortToast(toase);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // On failure, the raw response detail is shown as a toast.
                        ToastUtils.showShortToast(info.getRetDetail());
                    }
                });
    }

    /**
     * Opens a system chooser for any openable file. The result returns to onActivityResult under
     * request code 345, which must match the check there.
     */
    public void selectFile() {
        Intent target = new Intent(Intent.ACTION_GET_CONTENT);
        target.setType("*/*");
        target.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(target, "选择文件上传"), 345);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "请安装一个文件管理器.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择文件回调
        if (requestCode == 345 && data != null && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            // 获取文件的真实路径
            if (FileUtil.isSdcardExist()) {
                String path = FileUtil.getPath(this, data.getData());
                if (path == null) {
                    ToastUtils.showShortToast("无法读取所选文件");
                    return;
                }
                File file = new File(path);
                upFile(file);
            } else {
                ToastUtils.showShortToast("SD卡不可用,请检查");
                return;
            }
        }
    }

    /**
     * Returns the text after the last dot, or null when there is no dot. For example,
     * report.v2.docx gives docx and README gives null. A trailing dot gives an empty string, and a
     * dot in a directory of a full path also counts, so /a.b/file gives b/file.
     */
    public static String ext(String fileName) {
        final int beginIndex = fileName.lastIndexOf(".");
        if (beginIndex == -1) {
            return null;
        }
        return fileName.substring(beginIndex + 1);
    }

    /**
     * Uploads the file together with metadata params and logs progress. On a Type 1 reply it
     * builds an Enclosure from the returned Url and Size, classified by extension, and appends it
     * on the UI thread. A local image uses its own path as the preview.
     */
    private void upFile(final File file) {
        final String fileName = file.getName();
        // The extension is taken from the absolute path, while FileCode and FileName get the bare
        // file name.
        final String fileExType = ext(file.getAbsolutePath());
        Map<String, String> params = new HashMap<>();
        params.put("FileType", "HivePlan");
        params.put("FileCode", fileName);
        params.put("FileName", fileName);
        params.put("FileExtension", fileExType);

        HttpInfo info = HttpInfo.Builder().addParams(params).setUrl("https://www.service.example/api/AppFile/UploadAttachment").addHead("ASPXAUTH", User.getInstance().getSign())
                .addUploadFile("", file.getAbsolutePath(), new ProgressCallback() {
                    @Override
                    public void onProgressMain(int percent, long total, long currentBytes, boolean done) {
                        Log.e("上传进度", "" + percent);
                    }

                    @Override
                    public void onResponseSync(String filePath, HttpInfo info) {
                        Log.e("fileExtension", info.getRetDetail());
                        String fileUrl = null;
                        String fileSize = null;
                        try {
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            int code = jsonObject.getInt("Type");
                            // Any Type other than 1 shows the server message and adds no
                            // attachment.
                            if (code != 1) {
                                final String toase = jsonObject.getString("Message");
                                // The toast is posted to the main thread so this worker thread is
                                // not blocked.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShortToast(toase);
                                    }
                                });
                                return;
                            }
                            JSONObject object = jsonObject.getJSONObject("Data");
                            fileUrl = object.getString("Url");
                            fileSize = object.getString("Size");


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String fileType;
                        final Enclosure enclosure = new Enclosure();
                        enclosure.setFileName(fileName);
                        enclosure.setFileUrl(fileUrl);
                        enclosure.setFileSize(fileSize);
                        if ("png".equals(fileExType)
                                || "jpg".equals(fileExType)
                                || "jpeg".equals(fileExType)) {
                            fileType = "IMAGE";
                            enclosure.setFileImage(file.getAbsolutePath());
                        } else if ("doc".equals(fileExType) || "docx".equals(fileExType)) {
                            fileType = "WORD";
                        } else if ("xls".equals(fileExType)) {
                            fileType = "EXCEL";
                        } else if ("ppt".equals(fileExType)) {
                            fileType = "PPT";
                        } else {
                            // Unrecognized extensions get an empty type here, whereas prefilled
                            // attachments get null.
                            fileType = "";
                        }
                        enclosure.setFileType(fileType);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list is changed and the adapter is notified in the same
                                // UI-thread runnable.
                                enclosureList.add(enclosure);
                                hiveEnclosureAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).build();
        // The upload is sent with the default client for this activity; progress and the response
        // arrive through the callback attached above.
        OkHttpUtil.getDefault(this).doUploadFileAsync(info);
    }
}
