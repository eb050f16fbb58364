/*
 * Lets the user edit an existing supplement attached to an urgent task. onCreate reads the parent
 * task and the supplement from the launching intent and copies their values into fields. It then
 * shows the parent task read-only and puts the supplement's title and content into editable
 * fields. Files picked through the system chooser are uploaded by one presenter and added to the
 * top of the supplement's attachment list. Submit or save-as-draft sends that list, the edited
 * text and the current time through a second presenter, whose success callback closes the screen.
 * A progress dialog is shown before each upload or submit and is dismissed in every result
 * callback.
 */
package com.example.module_urgenttasks.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.utils.FileUtil;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module_urgenttasks.R;
import com.example.module_urgenttasks.adapter.InterviewEnclosureAdapter;
import com.example.module_urgenttasks.bean.AttachList;
import com.example.module.common.bean.Enclosure;
import com.example.module_urgenttasks.bean.SupplementListInfo;
import com.example.module_urgenttasks.bean.UrgentDataListInfo;
import com.example.module_urgenttasks.bean.UserNamedList;
import com.example.module_urgenttasks.contract.ModifySupplementTasksCourse;
import com.example.module_urgenttasks.contract.TaskAddAttachmentContract;
import com.example.module_urgenttasks.presenter.ModifySupplementTasksPresenter;
import com.example.module_urgenttasks.presenter.TaskAddAttachmentPresenter;
import com.example.module_plan.view.NoScrollLiistView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Other modules open this screen through this route path; they must pass both the "TASK_DETAILS"
 * and "TASK_SUPPLE_DETAILS" serializable extras, or initDate throws a NullPointerException.
 */
@Route(path = "/urgenttasks/ModifySupplementTasksActivity")
public class ModifySupplementTasksActivity extends BaseActivity implements View.OnClickListener, ModifySupplementTasksCourse.View {

    private Context mContext;
    /**
     * Content text of the parent task, shown read-only in tv_tasks_content.
     */
    private String taks;
    private String startTime;
    private String endTime;
    private TextView tv_title;// 任务标题
    private TextView tv_starttime;//开始时间
    private TextView tv_endtime;// 结束时间
    private TextView tv_noticeper;// 通知对象
    private TextView tv_tasks;// 任务要求
    private TextView tv_manual;//人工拍摄
    private TextView tv_orange;// 黄色
    private TextView tv_red;//红色
    private TextView tv_title_content;//展示任务标题
    private EditText tv_starttime_content;//展示开始日期
    private EditText tv_endtime_content;//展示结束日期
    private TextView tv_tasks_content;//展示任务内容
    private TextView tv_person;//展示通知人
    private TextView tv_select_person;// 选择发布人
    private ImageView img_tasks_yes;// 是否提醒通过
    private ImageView img_tasks_no;// 否提醒通过
    private ImageView img_automatic;// 自动拍摄
    private ImageView img_manual;// 人工拍摄
    private ImageView img_orange;// 黄色
    private ImageView img_red;//红色
    private ImageView img_sms_yes;// 是否短信提醒
    private ImageView img_sms_no;// 否短信提醒
    private ImageView img_file;// 附件
    private LinearLayout ll_way;// 显示提醒方式
    private LinearLayout ll_automatic;// 显示拍摄方式
    private LinearLayout ll_submit;// 提交
    private LinearLayout ll_draft;// 暂存
    private RelativeLayout img_back;// 返回
    private List<UserNamedList> nameList;
    private List<Enclosure> enclosureList;
    private List<AttachList> attachLists;
    private List<AttachList> attachLists1;
    private List<Enclosure> enclosureList1;
    private String isSms;
    private String isWay;
    private String isAutomatic;
    /**
     * The yellow and red day and count values are only used to build the two label texts in
     * isOrange.
     */
    private int orange_day;
    private int orange_num;
    private int orange_sum;
    private int red_day;
    private int red_num;
    private int red_sum;
    private String taskId;
    /**
     * Id of the supplement being edited; it is passed as the first argument of
     * submitSupplementTask, ahead of the parent taskId.
     */
    private String id_2;
    private String supplement_title;
    private String supplement_time;
    private String supplement_content;
    private String supplement_person;
    private EditText edt_title_supplement;// 补充任务标题
    private EditText edt_content_supplement;// 补充任务内容
    private NoScrollLiistView listview; // 显示附件列表
    private InterviewEnclosureAdapter enclosureAdapter;// 附件适配器
    private ModifySupplementTasksCourse.Presenter tasksPresenter;// 修改补充任务
    private String title;
    private UrgentDataListInfo urgentDataListInfo;
    private TaskAddAttachmentContract.Presenter presenter1;
    private SupplementListInfo supplementListInfo;
    /**
     * The supplement's own attachments appear here; the parent task's attachments go to listview,
     * which is built once and never changed.
     */
    private NoScrollLiistView listview1; // 显示补充任务附件列表
    private InterviewEnclosureAdapter adapter;// 附件适配器
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initDate fills the fields that showView reads, and initView must find
        // the views before showView writes to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifysupplementtasks);
        mContext = this;
        initDate();
        initView();
        showView();
        loadDatas();
    }

    private void initView() {

        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        tv_starttime = findViewById(R.id.tv_starttime);
        tv_endtime = findViewById(R.id.tv_endtime);
        tv_noticeper = findViewById(R.id.tv_noticeper);
        tv_tasks = findViewById(R.id.tv_tasks);
        // Each label ends in "*"; initRichText colours only that last character red to mark a
        // required field.
        initRichText(tv_title, "任务标题*");
        initRichText(tv_starttime, "开始时间*");
        initRichText(tv_endtime, "结束时间*");
        initRichText(tv_noticeper, "通知对象*");
        initRichText(tv_tasks, "任务要求*");

        tv_title_content = findViewById(R.id.tv_title_content);
        tv_starttime_content = findViewById(R.id.tv_starttime_content);
        tv_endtime_content = findViewById(R.id.tv_endtime_content);
        tv_tasks_content = findViewById(R.id.tv_tasks_content);

        img_tasks_yes = findViewById(R.id.img_tasks_yes);
        img_tasks_no = findViewById(R.id.img_tasks_no);
        img_automatic = findViewById(R.id.img_automatic);
        img_manual = findViewById(R.id.img_manual);
        img_orange = findViewById(R.id.img_orange);
        img_red = findViewById(R.id.img_red);
        img_sms_yes = findViewById(R.id.img_sms_yes);
        img_sms_no = findViewById(R.id.img_sms_no);
        ll_way = findViewById(R.id.ll_way);
        ll_automatic = findViewById(R.id.ll_automatic);
        tv_manual = findViewById(R.id.tv_manual);
        tv_orange = findViewById(R.id.tv_orange);
        tv_red = findViewById(R.id.tv_red);
        edt_title_supplement = findViewById(R.id.edt_title_supplement);
        edt_content_supplement = findViewById(R.id.edt_content_supplement);
        tv_select_person = findViewById(R.id.tv_select_person);
        // 提交
        ll_submit = findViewById(R.id.ll_submit);
        // 暂存
        ll_draft = findViewById(R.id.ll_draft);
        // 附件
        listview = findViewById(R.id.listview);
        img_file = findViewById(R.id.img_file);

        listview1 = findViewById(R.id.listview1);
        tv_person = findViewById(R.id.tv_person);

        edt_title_supplement = findViewById(R.id.edt_title_supplement);
        edt_content_supplement = findViewById(R.id.edt_content_supplement);

        img_back.setOnClickListener(this);
        ll_submit.setOnClickListener(this);
        ll_draft.setOnClickListener(this);
        img_file.setOnClickListener(this);
    }

    /**
     * Each value is converted with +"" so it can be compared as a String; a null object becomes
     * the text "null", and an int flag such as 1 becomes "1".
     */
    private void initDate() {
        nameList = new ArrayList<>();
        enclosureList = new ArrayList<>();
        attachLists = new ArrayList<>();
        attachLists1 = new ArrayList<>();
        enclosureList1 = new ArrayList<>();


        Intent intent = getIntent();
        urgentDataListInfo = (UrgentDataListInfo) intent.getSerializableExtra("TASK_DETAILS");
        taskId = urgentDataListInfo.getId()+"";
        title = urgentDataListInfo.getName()+"";
        startTime = urgentDataListInfo.getStartDate()+"";
        endTime = urgentDataListInfo.getEndDate()+"";
        taks = urgentDataListInfo.getContent()+"";
        isSms = urgentDataListInfo.getI_SMS()+"";
        isWay = urgentDataListInfo.getI_Light()+"";
        isAutomatic = urgentDataListInfo.getLightType()+"";
        orange_day = urgentDataListInfo.getYellowDay();
        orange_num = urgentDataListInfo.getYellowNum();
        orange_sum = urgentDataListInfo.getYellowSum();
        red_day = urgentDataListInfo.getRedDay();
        red_num = urgentDataListInfo.getRedNum();
        red_sum = urgentDataListInfo.getRedSum();
        // These replace the empty lists created above with the bean's own lists; if either getter
        // returns null, the loops in showView throw.
        nameList = urgentDataListInfo.getUserNamedList();
        attachLists = urgentDataListInfo.getAttachList();

        supplementListInfo = (SupplementListInfo) intent.getSerializableExtra("TASK_SUPPLE_DETAILS");
        supplement_title = supplementListInfo.getName()+"";
        supplement_time = supplementListInfo.getCreatedDate()+"";
        supplement_content = supplementListInfo.getContent()+"";
        supplement_person = supplementListInfo.getUserName()+"";
        id_2 = supplementListInfo.getId()+"";
        // This list is only read to seed enclosureList1; later uploads change enclosureList1, not
        // this list.
        attachLists1 = supplementListInfo.getAttachList();

    }


    private void showView() {
        //是否显示提醒方式
        isShowLarm();
        //是否自动拍摄
        isAutomatic();
        //初始化红灯黄灯
        isOrange();
        //短信提醒
        isSms();

        tv_title_content.setText(title);
        // The last three characters of each time are dropped, so a value ending "10:30:00" is
        // shown as "10:30". A string shorter than three characters throws, and a null date, which
        // became "null", is shown as "n".
        startTime = startTime.substring(0, startTime.length() - 3);
        endTime = endTime.substring(0, endTime.length() - 3);
        tv_starttime_content.setText(startTime);
        tv_endtime_content.setText(endTime);
        tv_tasks_content.setText(taks);
        String names = "";
        // Names are joined with three spaces and a trailing separator is kept, so users A and B
        // give "A   B   ".
        for (int i = 0; i < nameList.size(); i++) {
            names = names + nameList.get(i).getUserName() + "   ";
        }
        tv_person.setText(names);
        tv_select_person.setText(User.getInstance().getUsername());

        for (int i = 0; i < attachLists.size(); i++) {
            AttachList attachList = attachLists.get(i);


            String typename = "";
            //根据文件信息对文件进行分类
            if (attachList.getName().toUpperCase().contains(".JPG") || attachList.getName().toUpperCase().contains(".PNG")
                    || attachList.getName().toUpperCase().contains(".JPEG")) {
                typename = "IMAGE";
            } else if (attachList.getName().toUpperCase().contains("DOC") || attachList.getName().toUpperCase().contains("DOCX")) {
                typename = "WORD";
            } else if (attachList.getName().toUpperCase().contains("PPT")) {
                typename = "PPT";
            } else if (attachList.getName().toUpperCase().contains("XLS")) {
                typename = "XLS";
            } else if (attachList.getName().toUpperCase().contains("PDF")) {
                typename = "PDF";
            }
            Enclosure enclosure = new Enclosure(attachList.getName(), attachList.getSize(), typename);
            // The stored url is relative and is turned into a full link by prefixing the file
            // host.
            enclosure.setFileImage("https://www.files.example/" + attachList.getUrl());
            enclosureList.add(enclosure);
        }
        // The parent list's adapter is created with mode 1 and the supplement list's adapter with
        // mode 0.
        enclosureAdapter = new InterviewEnclosureAdapter(this, enclosureList, 1);
        listview.setAdapter(enclosureAdapter);
        edt_title_supplement.setText(supplement_title);
        edt_content_supplement.setText(supplement_content);

        for (int i = 0; i < attachLists1.size(); i++) {
            AttachList attachList = attachLists1.get(i);


            String typename = "";
            //根据文件信息对文件进行分类
            if (attachList.getName().toUpperCase().contains(".JPG") || attachList.getName().toUpperCase().contains(".PNG")
                    || attachList.getName().toUpperCase().contains(".JPEG")) {
                typename = "IMAGE";
            } else if (attachList.getName().toUpperCase().contains("DOC") || attachList.getName().toUpperCase().contains("DOCX")) {
                typename = "WORD";
            } else if (attachList.getName().toUpperCase().contains("PPT")) {
                typename = "PPT";
            } else if (attachList.getName().toUpperCase().contains("XLS")) {
                typename = "XLS";
            } else if (attachList.getName().toUpperCase().contains("PDF")) {
                typename = "PDF";
            }
            Enclosure enclosure = new Enclosure(attachList.getName(), attachList.getSize(), typename);
            enclosure.setFileImage("https://www.files.example/" + attachList.getUrl());
            // Only supplement attachments get their raw relative url set, which lets submit send
            // them back with the edited supplement.
            enclosure.setFileUrl(attachList.getUrl());
            enclosureList1.add(enclosure);
        }
        adapter = new InterviewEnclosureAdapter(this, enclosureList1, 0);
        listview1.setAdapter(adapter);
    }

    /**
     * 判断是否显示告警方式
     */
    private void isShowLarm() {
        // showWayRed gives its first image the normal radio background and its second the disabled
        // one. With flag "1", the "no" image gets the normal background, the "yes" image the
        // disabled one, and the reminder section is shown.
        if ("1".equals(isWay)) {
            showWayRed(img_tasks_no, img_tasks_yes);
            ll_way.setVisibility(View.VISIBLE);
        } else {
            showWayRed(img_tasks_yes, img_tasks_no);
            ll_way.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是自动拍摄还是人工拍摄
     */
    private void isAutomatic() {
        // With type "1", the automatic-capture section is visible and the manual text is hidden;
        // any other value reverses this.
        if ("1".equals(isAutomatic)) {
            showWayRed(img_manual, img_automatic);
            ll_automatic.setVisibility(View.VISIBLE);
            tv_manual.setVisibility(View.GONE);
        } else {
            showWayRed(img_automatic, img_manual);
            ll_automatic.setVisibility(View.GONE);
            tv_manual.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化红灯黄灯
     */
    private void isOrange() {
        // With orange_day 3 and orange_num 2, the label reads "黄灯:3天2次"; only its first character
        // is styled.
        initRichText1("黄灯:" + orange_day + "天" + orange_num + "次");
        initRichText2("红灯:" + red_day + "天" + red_num + "次");
    }

    /**
     * 短信提醒
     */
    private void isSms() {
        // Any value other than "1", including "null", gives the "yes" image the normal background.
        if ("1".equals(isSms)) {
            showWayRed(img_sms_no, img_sms_yes);
        } else {
            showWayRed(img_sms_yes, img_sms_no);
        }
    }

    // 文本
    private void initRichText(TextView tv, String richText) {
        SpannableString sp = new SpannableString(richText);
        // 第一个参数：颜色
        sp.setSpan(new ForegroundColorSpan(Color.RED), richText.length() - 1, richText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sp);
    }

    // 字体
    private void initRichText1(String richText) {
        // Characters 0 to 1 are coloured orange and set to 20 dp, since the true flag makes the
        // size device-independent.
        SpannableString sp = new SpannableString(richText);
        // 第一个参数：颜色
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.list_orange)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 第二个参数：字号大小
        sp.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Writes to the fixed tv_orange view, so this helper only serves the yellow label.
        tv_orange.setText(sp);

    }

    // 字体
    private void initRichText2(String richText) {
        // 包装成SpannableString对象
        SpannableString sp = new SpannableString(richText);
        // 第一个参数：颜色
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.all_number_red)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 第二个参数：字号大小
        sp.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same styling as initRichText1 but with the red colour resource, writing to tv_red.
        tv_red.setText(sp);
    }

    private void showWayRed(ImageView img_1, ImageView img_2) {
        // The first image always gets the normal radio background and the second the disabled one.
        img_1.setBackgroundResource(R.mipmap.hq_radio_normal);
        img_2.setBackgroundResource(R.mipmap.hq_task_disabled);
    }

    private void showWayChack(ImageView img_1, ImageView img_2) {
        img_1.setBackgroundResource(R.mipmap.hq_radio_normal);
        img_2.setBackgroundResource(R.mipmap.hq_tast_disabled);

    }
    public void loadDatas() {
        // The presenter gets this activity as its view; if it calls setPresenter, tasksPresenter
        // is replaced by that instance.
        tasksPresenter = new ModifySupplementTasksPresenter(this);

        // The anonymous view receives the upload callbacks; presenter1 must exist before upFile
        // runs, which holds because loadDatas runs during onCreate.
        presenter1 = new TaskAddAttachmentPresenter(new TaskAddAttachmentContract.View() {
            @Override
            public void showUploadFileSuccess(Enclosure enclosure) {
                // The dialog is closed at once, while adding to the list and refreshing the
                // adapter is posted to the UI thread.
                dialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 最新上传的附件放在最前面
                        enclosureList1.add(0, enclosure);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void showUploadFileProgress(int progress) {

            }

            @Override
            public void onFileFailure() {
                // On failure nothing is added to the list, so earlier attachments stay as they
                // were.
                dialog.dismiss();
                ToastUtils.showLongToast("附件上传失败");
            }

            @Override
            public void setPresenter(TaskAddAttachmentContract.Presenter presenter) {
                // Lets the presenter swap in its own instance; it is the same field that the
                // constructor assignment above sets.
                presenter1 = presenter;
            }
        });

    }
    /**
     * 修改补充任务成功回调
     */
    @Override
    public void addSupplementTasksSuccess() {
        // Closing the screen after success means the activity does not refresh any list itself.
        dialog.dismiss();
        ToastUtils.showShortToast("修改补充任务成功");
        finish();
    }

    /**
     * 修改补充任务失败回调
     */
    @Override
    public void addSupplementTasksError() {
        // The screen stays open, so the user's edits and attachments remain and can be submitted
        // again.
        dialog.dismiss();
        ToastUtils.showShortToast("修改补充任务失败");
    }

    @Override
    public void setPresenter(ModifySupplementTasksCourse.Presenter presenter) {
        tasksPresenter = presenter;
    }
    /**
     * 选择附件文件
     */
    public void selectFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // Request code 345 must match the case in onActivityResult; if no app can handle the
            // intent, a toast asks the user to install a file manager.
            startActivityForResult(Intent.createChooser(intent, "选择文件上传"), 345);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "请安装一个文件管理器.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 345:
                // A cancelled pick, a null Intent or an Intent without a Uri ends silently with no
                // upload.
                if (data == null || resultCode != RESULT_OK) {
                    return;
                }
                if (data.getData() == null) {
                    return;
                }
                // An upload only starts if external storage is reported available and FileUtil can
                // turn the Uri into a file path.
                if (!FileUtil.isSdcardExist()) {
                    ToastUtils.showShortToast("SD卡不可用,请检查");
                    return;
                }
                String path = FileUtil.getPath(this, data.getData());
                if (path == null) {
                    ToastUtils.showShortToast("无法读取所选文件");
                    return;
                }
                File file = new File(path);
                // The upload runs asynchronously, and its result comes back through the anonymous
                // view made in loadDatas.
                upFile(file);
                break;
        }
    }
    /**
     * 上传文件
     */
    private void upFile(File file) {
        // Unlike the submit dialog, this one shows the progress message text.
        dialog.show();
        dialog.setShowMessage(true);
        dialog.setCancelOut(false);
        dialog.setMessage("附件正在上传，请稍后");
        // The second argument "TaskPlan" is passed with every upload from this screen.
        presenter1.uploadFile(file, "TaskPlan");
    }
    /**
     * @param status 1 提交，2 暂存
     */
    private void submit(String status) {
        // This local title shadows the field of the same name, so the parent task's title is not
        // what is sent.
        String title = edt_title_supplement.getText().toString();
        String content = edt_content_supplement.getText().toString();
        // The submit time is taken at the moment of the click, in the format "yyyy-MM-dd
        // HH:mm:ss", not from the supplement's original creation time.
        String nowTime = TimeUtil.getNowTime("yyyy-MM-dd HH:mm:ss");
        // An empty title or content only shows a toast; no dialog is opened and nothing is sent.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showLongToast("补充任务标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLongToast("补充任务内容不能为空");
            return;
        }
        dialog.show();
        dialog.setShowMessage(false);
        dialog.setCancelOut(true);
        // All entries of enclosureList1 are sent, both the original attachments and any uploaded
        // on this screen. The status is "1" for submit and "2" for draft.
        tasksPresenter.submitSupplementTask( id_2 ,taskId,title, content,nowTime, enclosureList1, status);
    }


    @Override
    public void onClick(View v) {
        // The click is dispatched by comparing view ids with an if-else chain; only the four views
        // given this listener in initView reach it.
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.ll_submit) {
            // 提交
            submit("1");
        } else if (id == R.id.ll_draft) {
            // 暂存
            submit("2");
        } else if (id == R.id.img_file) {
            // 选择附件
            selectFile();
        }

    }
}
