/*
 * Lets the user create or edit a supplementary plan attached to a parent plan. The parent plan is
 * shown read-only. loadDatas reads two serialized intent extras and fills the parent plan's fields
 * and attachment rows through getAttachLat. When a supplementary plan is passed, loadDatas also
 * prefills the editable fields and enclosureList. Picking a file runs selectFile, then
 * onActivityResult, then upFile, which uploads it and appends an Enclosure on the main thread. The
 * draft and submit buttons go through SupplyPlanCreateSubmit for validation and then
 * addSupplyHivePlain for the request. Whether supplyPlain is null decides create versus edit
 * everywhere.
 */
package example.com.module_hiveplain.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.Enclosure;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.callback.ProgressCallback;
import com.example.module.common.pickerview.TimePickerView;
import com.example.module.common.utils.FileUtil;
import com.example.module.common.utils.PickerUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.NoScrollGridView;
import com.example.module_plan.view.NoScrollLiistView;

import example.com.module_hiveplain.R;
import example.com.module_hiveplain.adapter.HiveEnclosureAdapter;
import example.com.module_hiveplain.bean.HiveAttach;
import example.com.module_hiveplain.bean.HivePlainBean;
import example.com.module_hiveplain.bean.HiveUserName;
import example.com.module_hiveplain.bean.SupplyPlain;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateHiveActivity extends BaseActivity {
    ImageView updateHivePlainBackIv;
    /**
     * The first four of these fields show the parent plan. The last five are the editable
     * supplementary plan inputs that SupplyPlanCreateSubmit reads.
     */
    EditText hivePlainTitleUpdateEt, startTimeHiveUpdateEt, endTimeHiveUpdateEt, hivePlainContentEt,updateTitleEt,startTimeUpdateEt,endTimeUpdateEt,supplyContentEt,addressUpdateEt;
    ImageView selectFileUpdateHiveIv;
    NoScrollGridView selectHiveUpdateContractGv;
    NoScrollLiistView enclHiveUpdateListView;
    RelativeLayout draftUpdateHiveRat,submitUpdateHiveRat;
    TextView isSmsTv,adminNameTv;
    LinearLayout attachUpdateHiveLat;
    HivePlainBean hivePlainBean;//计划详情
    SupplyPlain supplyPlain;//补充计划
    /**
     * One list serves three roles: it backs hiveEnclosureAdapter, loadDatas seeds it from an
     * existing supplementary plan, and the upload callback appends to it on the UI thread.
     * SupplyPlanCreateSubmit then serializes it as the attachment array.
     */
    List<Enclosure> enclosureList = new ArrayList<>();
    HiveEnclosureAdapter hiveEnclosureAdapter;
    /**
     * initViews sets this and type before any date picker can open; both are passed unchanged to
     * every PickerUtil.alertTimerPicker call.
     */
    String format="";
    TimePickerView.Type type=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatehive_plain);
        // initViews must run first, because loadDatas writes into the views it looks up and calls
        // notifyDataSetChanged on the adapter it creates.
        initViews();
        loadDatas();
    }

    public void initViews() {
        type= TimePickerView.Type.ALL;
        format="yyyy-MM-dd";
        draftUpdateHiveRat = findViewById(R.id.draftUpdateHiveRat);
        submitUpdateHiveRat = findViewById(R.id.submitUpdateHiveRat);
        addressUpdateEt = findViewById(R.id.addressUpdateEt);
        supplyContentEt = findViewById(R.id.supplyContentEt);
        adminNameTv = findViewById(R.id.adminNameTv);
        updateTitleEt = findViewById(R.id.updateTitleEt);
        startTimeUpdateEt = findViewById(R.id.startTimeUpdateEt);
        endTimeUpdateEt = findViewById(R.id.endTimeUpdateEt);
        enclHiveUpdateListView = findViewById(R.id.enclHiveUpdateListView);
        selectFileUpdateHiveIv = findViewById(R.id.selectFileUpdateHiveIv);
        isSmsTv = findViewById(R.id.isSmsTv);
        selectHiveUpdateContractGv = findViewById(R.id.selectHiveUpdateContractGv);
        attachUpdateHiveLat = findViewById(R.id.attachUpdateHiveLat);
        startTimeHiveUpdateEt = findViewById(R.id.startTimeHiveUpdateEt);
        endTimeHiveUpdateEt = findViewById(R.id.endTimeHiveUpdateEt);
        hivePlainTitleUpdateEt = findViewById(R.id.hivePlainTitleUpdateEt);
        hivePlainContentEt = findViewById(R.id.hivePlainContentEt);
        updateHivePlainBackIv = findViewById(R.id.updateHivePlainBackIv);
        draftUpdateHiveRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SupplyPlanCreateSubmit(2);//2草稿
                } catch (JSONException e) {
                    // Any JSONException reaching here comes from building the attachment array, so
                    // the stack trace is printed and no request is sent.
                    e.printStackTrace();
                }
            }
        });
        submitUpdateHiveRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SupplyPlanCreateSubmit(1);//1提交
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        updateHivePlainBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        selectFileUpdateHiveIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFile();
            }
        });

        startTimeUpdateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens with the field's current text as its initial value, and the
                // chosen date string replaces the field text.
                PickerUtil.alertTimerPicker(UpdateHiveActivity.this, type, format, startTimeUpdateEt.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        startTimeUpdateEt.setText(date);
                    }
                });
            }
        });

        endTimeUpdateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerUtil.alertTimerPicker(UpdateHiveActivity.this, type, format, endTimeUpdateEt.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        endTimeUpdateEt.setText(date);
                    }
                });
            }
        });

        // The adapter holds the same list instance, so later additions to enclosureList appear
        // once notifyDataSetChanged is called.
        hiveEnclosureAdapter = new HiveEnclosureAdapter(UpdateHiveActivity.this, enclosureList);
        enclHiveUpdateListView.setAdapter(hiveEnclosureAdapter);

    }

    public void loadDatas() {
        // The extra keys must match the sender. The parent plan is dereferenced without a null
        // check, so it is required. A null supplementary plan puts the screen in create mode.
        hivePlainBean = (HivePlainBean) getIntent().getSerializableExtra("HIVE_PLAIN");
        supplyPlain = (SupplyPlain) getIntent().getSerializableExtra("SUPPY_PLAIN");
        hivePlainTitleUpdateEt.setText(hivePlainBean.getName());
        hivePlainTitleUpdateEt.setTextColor(getResources().getColor(R.color.visit_gray_text));
        startTimeHiveUpdateEt.setText(hivePlainBean.getStartDate());
        endTimeHiveUpdateEt.setText(hivePlainBean.getEndDate());
        hivePlainContentEt.setText(hivePlainBean.getContent());
        // User names are copied into a plain array so that an ArrayAdapter with the text_item
        // layout can show them in the grid. The cast relies on each list element being a
        // HiveUserName.
        String[] hiveUser = new String[hivePlainBean.getUserNamedList().size()];
        for (int i = 0; i < hivePlainBean.getUserNamedList().size(); i++) {
            hiveUser[i] = ((HiveUserName) hivePlainBean.getUserNamedList().get(i)).getUserName();
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.text_item, hiveUser);
        selectHiveUpdateContractGv.setAdapter(adapter);
        // Only the value 1 shows the notified label; any other value shows the not-notified label.
        if (hivePlainBean.getI_SMS() == 1) {
            isSmsTv.setText("已通知");
        } else {
            isSmsTv.setText("未通知");
        }
        // The administrator shown is the current signed-in user, not a field of the plan.
        adminNameTv.setText(User.getInstance().getUsername());
        // Clearing first keeps the container limited to this plan's attachment rows if loadDatas
        // runs again.
        attachUpdateHiveLat.removeAllViews();
        for (HiveAttach hiveAttach : hivePlainBean.getAttachList()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so each row gets a 10-pixel gap above it.
            params.setMargins(0, 10, 0, 0);
            attachUpdateHiveLat.addView(getAttachLat(hiveAttach), params);
        }
        if(supplyPlain!=null){
            updateTitleEt.setText(supplyPlain.getName());
            supplyContentEt.setText(supplyPlain.getContent());
            // Only the first ten characters are kept, which is the length of the yyyy-MM-dd format
            // the pickers use. The server value must be at least that long.
            startTimeUpdateEt.setText(supplyPlain.getStartDate().substring(0, 10));
            endTimeUpdateEt.setText(supplyPlain.getEndDate().substring(0, 10));
            addressUpdateEt.setText(supplyPlain.getAddress());
            // Existing attachments are turned into Enclosure items, so they show in the editable
            // list and are sent again on submit.
            for (HiveAttach hiveAttach : supplyPlain.getAttachList()) {
                Enclosure enclosure = new Enclosure();
                enclosure.setFileSize(hiveAttach.getSize());
                // This comparison is case-sensitive. For example, "report.docx" gives "docx" and
                // becomes WORD. A name with no dot gives null, and an unlisted extension such as
                // "pdf" leaves fileType null.
                String  pp = ext(hiveAttach.getName());
                String fileType = null;
                if ("png".equals(pp) || "jpg".equals(pp) || "jpeg".equals(pp)) {
                    fileType = "IMAGE";
                    Log.e("  image","https://hive-service.example/" +hiveAttach.getUrl());
                    // Loaded images preview from the service address plus the stored relative URL,
                    // while the raw relative URL is kept as the file URL.
                    enclosure.setFileImage("https://hive-service.example/" + hiveAttach.getUrl());
                } else if ("doc".equals(pp) || "docx".equals(pp)) {
                    fileType = "WORD";
                } else if ("xls".equals(pp)) {
                    fileType = "EXCEL";
                } else if ("ppt".equals(pp)) {
                    fileType = "PPT";
                }
                enclosure.setFileUrl(hiveAttach.getUrl());
                enclosure.setFileType(fileType);
                enclosure.setFileName(hiveAttach.getName());
                enclosureList.add(enclosure);
            }
            // The adapter is notified once, after all attachments have been added.
            hiveEnclosureAdapter.notifyDataSetChanged();
        }
    }

    public View getAttachLat
            (HiveAttach
                     hiveAttach) {
        // The row is inflated with no parent; loadDatas supplies the layout params when it adds
        // the row.
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_enclosure_hive_item, null);
        ImageView enclImageIv = inflate.findViewById(R.id.enclImageHiveIv);
        TextView enclNameTv = inflate.findViewById(R.id.enclNameHiveTv);
        TextView enclSizeTv = inflate.findViewById(R.id.enclSizeHiveTv);
        // Images are detected by substring anywhere in the name and with case-sensitive matching,
        // unlike the extension comparison in loadDatas. Non-image rows leave the image view at its
        // layout default.
        if (hiveAttach.getName().contains(".jpg") || hiveAttach.getName().contains(".png") || hiveAttach.getName().contains(".jpeg")) {
            Glide.with(this)
                    .load("https://hive-service.example/" + hiveAttach.getUrl())
                    .into(enclImageIv);
        }
        enclNameTv.setText(hiveAttach.getName());
        // The size is shown exactly as the string the server returned, without formatting.
        enclSizeTv.setText(hiveAttach.getSize());
        return inflate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理从文件管理器选择文件反馈
        if (requestCode == 345 && data != null && resultCode == RESULT_OK) {
            if (data.getData() == null) {
                return;
            }
            //首先需要判断SD卡是否可用
            boolean isSDCardExist = FileUtil.isSdcardExist();
            if (!isSDCardExist) {
                ToastUtils.showShortToast("SD卡不可用,请检查");
                return;
            }
            // If no path can be resolved for the chosen URI, the user is told and nothing is
            // uploaded.
            String path = FileUtil.getPath(this, data.getData());
            if (path == null) {
                ToastUtils.showShortToast("无法读取所选文件");
                return;
            }
            File file = new File(path);
            // The dialog stays up until onResponseSync dismisses it, and each branch of that
            // callback does so.
            dialog.show();
            dialog.setShowMessage(true);
            dialog.setCancelOut(false);
            dialog.setMessage("附件正在上传，请稍后");
            upFile(file);
        }
    }

    /**
     * 选择文件
     */
    public void selectFile() {
        // CATEGORY_OPENABLE limits the results to content that can be opened as a stream, and any
        // MIME type is accepted.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//任意类型，任意后缀
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // The chooser lets the user pick among installed file managers. With none installed,
            // the ActivityNotFoundException is caught and a toast is shown instead.
            startActivityForResult(Intent.createChooser(intent, "选择文件上传"), 345);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "请安装一个文件管理器.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取文件扩展名
     */
    public static String ext(String name) {
        // Only the text after the last dot counts: "a.b.pdf" gives "pdf", "name." gives an empty
        // string, and no dot gives null.
        int index = name.lastIndexOf(".");
        if (index == -1) {
            return null;
        }
        String ext = name.substring(index + 1);
        return ext;
    }

    /**
     * 上传附件
     */
    private void upFile(File file) {
        final String fileName = file.getName();
        // The extension is taken from the whole absolute path, so the last dot anywhere in the
        // path decides it.
        final String fileExtension = ext(file.getAbsolutePath());
        // These form fields go with the multipart upload. Both FileCode and FileName carry the
        // bare file name.
        Map<String, String> map = new HashMap<>();
        map.put("FileType", "HivePlan");
        map.put("FileCode", fileName);
        map.put("FileName", fileName);
        map.put("FileExtension", fileExtension);
        HttpInfo info = HttpInfo.Builder()
                .addParams(map)
                .setUrl("https://hive-service.example/api/AppFile/UploadAttachment")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addUploadFile("", file.getAbsolutePath(), new ProgressCallback() {
                    @Override
                    public void onProgressMain(int percent, long bytes, long total, boolean done) {
                        // Progress is only logged; no progress is shown in the UI.
                        Log.e("上传进度", percent + "");
                    }

                    @Override
                    public void onResponseSync(String filePath, HttpInfo info) {
                        // This callback runs off the main thread. The list is changed and the
                        // adapter told only inside runOnUiThread, and the dialog is closed there
                        // too.
                        if (info.getNetCode() == 200) {
                            // These stay null if the response body fails to parse as JSON, and the
                            // Enclosure is then still added with a null URL and size.
                            String ImagePath = null;
                            String size = null;
                            try {
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                int Type = jsonObject.getInt("Type");
                                // Type 1 marks success and carries Data with the stored Url and
                                // Size; any other Type ends the upload with the server's Message.
                                if (Type == 1) {
                                    JSONObject data = jsonObject.getJSONObject("Data");
                                    ImagePath = data.getString("Url");
                                    size = data.getString("Size");
                                } else {
                                    final String Message = jsonObject.getString("Message");
                                    // A Toast needs a Looper on the calling thread. This worker
                                    // thread has none, so the dialog is closed and the server
                                    // message is shown on the main thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            ToastUtils.showShortToast(Message);
                                        }
                                    });
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Here the default is an empty string, unlike the null that loadDatas
                            // leaves for unlisted extensions.
                            String fileType = "";
                            final Enclosure enclosure = new Enclosure();
                            enclosure.setFileName(fileName);
                            enclosure.setFileUrl(ImagePath);
                            enclosure.setFileSize(size);
                            // The image check ignores case, so "PNG" or "JPG" are also
                            // recognised as images.
                            if ("png".equalsIgnoreCase(fileExtension) || "jpg".equalsIgnoreCase(fileExtension) || "jpeg".equalsIgnoreCase(fileExtension)) {
                                fileType = "IMAGE";
                                // A freshly uploaded image previews from the local file path,
                                // while attachments loaded from the server use the remote URL.
                                enclosure.setFileImage(file.getAbsolutePath());
                            } else if ("doc".equals(fileExtension) || "docx".equals(fileExtension)) {
                                fileType = "WORD";
                            } else if ("xls".equals(fileExtension)) {
                                fileType = "EXCEL";
                            } else if ("ppt".equals(fileExtension)) {
                                fileType = "PPT";
                            }
                            enclosure.setFileType(fileType);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    enclosureList.add(enclosure);
                                    dialog.dismiss();
                                    hiveEnclosureAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    ToastUtils.showLongToast("附件上传失败");
                                }
                            });
                        }
                    }
                })
                .build();
        // 必须指定是上传文件
        OkHttpUtil.getDefault(this).doUploadFileAsync(info);
    }

    /**
     * 提交补充计划
     *
     * @param Status 1提交；2草稿
     */
    public void SupplyPlanCreateSubmit(int Status) throws JSONException {
        // Fields are checked in a fixed order: title, content, start, end and address. The first
        // empty one shows its toast and stops the submit.
        String planName = updateTitleEt.getText().toString();
        String content = supplyContentEt.getText().toString();
        String startTime = startTimeUpdateEt.getText().toString();
        String endTime = endTimeUpdateEt.getText().toString();
        String address = addressUpdateEt.getText().toString();
        if (TextUtils.isEmpty(planName)) {
            ToastUtils.showShortToast("请输入补充计划标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast("请输入补充计划内容");
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.showShortToast("请输入补充计划开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.showShortToast("请输入补充计划结束时间");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShortToast("请输入补充计划地点");
            return;
        }
        // This stays null when there are no attachments, and addSupplyHivePlain then leaves
        // AttachList out of the request.
        JSONArray jsonArray = null;
        if (enclosureList.size() > 0) {
            jsonArray = new JSONArray();
            for (int i = 0; i < enclosureList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Url", enclosureList.get(i).getFileUrl());
                jsonObject.put("Name", enclosureList.get(i).getFileName());
                jsonObject.put("Size", enclosureList.get(i).getFileSize());
                // Entries keep list order, and each carries the Url, Name and Size of one
                // Enclosure.
                jsonArray.put(i, jsonObject);
            }
        }
        try {
            addSupplyHivePlain(planName, content, startTime, endTime, address, Status, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加或更新 补充计划
     */
    public void addSupplyHivePlain(String planName, String content, String startTime, String
            endTime, String address, int Status, JSONArray jsonArray) throws JSONException {
        // The signed-in user's sign is sent as the ASPXAUTH header.
        String ASPXAUTH = User.getInstance().getSign();
        String path;
        // An existing supplementary plan selects the edit endpoint, and its Id is added below;
        // otherwise the create endpoint is used.
        if(supplyPlain!=null){
            path="https://hive-service.example/api/AppHive/HiveSupplyPlanEdit";//更新
        }else{
            path="https://hive-service.example/api/AppHive/HiveSupplyPlanCreate";//创建
        }
        JSONObject jsonObject = new JSONObject();
        if(supplyPlain!=null){
            jsonObject.put("Id", supplyPlain.getId() + "");
        }
        jsonObject.put("Name", planName);
        jsonObject.put("Content", content);
        jsonObject.put("StartDate", startTime);
        jsonObject.put("EndDate", endTime);
        // Numeric values such as Status ("1" or "2"), Id and HiveId are sent as strings.
        jsonObject.put("Status", Status + "");
        jsonObject.put("HiveId", hivePlainBean.getId() + "");
        jsonObject.put("Address", address + "");
        // The AttachList key appears only when at least one attachment exists.
        if (jsonArray != null && jsonArray.length() > 0) {
            jsonObject.put("AttachList", jsonArray);
        }
        Log.e("enclosureList", jsonObject.toString());
        // The dialog is dismissed in both onSuccess and onFailure.
        dialog.show();
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(path).addHead("ASPXAUTH", ASPXAUTH)
                        .addParamJson(jsonObject.toString()).build(), new Callback() {

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        dialog.dismiss();
                        // Only Type 1 shows a toast and closes the screen. Any other Type just
                        // dismisses the dialog and leaves the user on the form with no message.
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        int Type = jsonObject.getInt("Type");
                        if (Type == 1) {
                            if(supplyPlain!=null){
                                ToastUtils.showShortToast("更新成功");
                            }else{
                                ToastUtils.showShortToast("创建成功");
                            }
                            UpdateHiveActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        dialog.dismiss();
                        // The failure message depends on supplyPlain, in the same way the URL
                        // choice does.
                        if(supplyPlain!=null){
                            ToastUtils.showShortToast("更新失败");
                        }else{
                            ToastUtils.showShortToast("创建失败");
                        }
                    }
                });
    }

}
