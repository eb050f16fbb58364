/*
 * Shows a read-only summary of an urgent task passed in the launching Intent and lets the user
 * write a supplementary task with its own title, content and uploaded attachments, then send it as
 * submitted or as a draft. onCreate runs initDate, initView, showView and loadDatas in that order,
 * because each step reads fields the one before it set. Files picked through the system chooser go
 * to the attachment presenter, and each upload that succeeds is prepended to enclosureList1.
 * submit passes that list to the task presenter. The shared dialog is shown before each upload or
 * submit and dismissed in each result callback.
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
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.utils.FileUtil;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module_urgenttasks.R;
import com.example.module_urgenttasks.adapter.InterviewEnclosureAdapter;
import com.example.module_urgenttasks.bean.AttachList;
import com.example.module.common.bean.Enclosure;
import com.example.module_urgenttasks.bean.UrgentDataListInfo;
import com.example.module_urgenttasks.bean.UserNamedList;
import com.example.module_urgenttasks.contract.SupplementTasksContract;
import com.example.module_urgenttasks.contract.TaskAddAttachmentContract;
import com.example.module_urgenttasks.presenter.SupplementTasksPresenter;
import com.example.module_urgenttasks.presenter.TaskAddAttachmentPresenter;
import com.example.module_plan.view.NoScrollLiistView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 补充任务新增界面
 */
@Route(path = "/urgenttasks/SupplementTasksActivity")
public class SupplementTasksActivity extends BaseActivity implements View.OnClickListener, SupplementTasksContract.View{

    private Context mContext;
    private RelativeLayout img_back;//返回
    private TextView tv_title;
    private TextView tv_starttime;
    private TextView tv_endtime;
    private TextView tv_tasks;
    private TextView tv_noticeper;
    private TextView tv_person;

    private TextView tv_title_content;//标题
    private EditText tv_starttime_content;//开始时间
    private EditText tv_endtime_content;//结束时间
    private TextView tv_tasks_content;//任务要求

    private ImageView img_tasks_yes;//第一项是否提醒，是
    private ImageView img_tasks_no;//第一项是否提醒,否
    private ImageView img_automatic;//是否自动发送
    private ImageView img_manual;//否人工

    private ImageView img_orange;//黄灯
    private ImageView img_red;//红灯
    private ImageView img_sms_yes;//通知短信
    private ImageView img_sms_no;//不通知短信
    private LinearLayout ll_way;//父布局
    private LinearLayout ll_automatic;
    private TextView tv_manual;//手动布局
    private TextView tv_orange;
    private TextView tv_red;

    private LinearLayout ll_draft;//草稿
    private LinearLayout ll_submit;//提交

    private NoScrollLiistView listview;
    private NoScrollLiistView listview1;
    private InterviewEnclosureAdapter enclosureAdapter;

    /**
     * Two lists are kept apart. enclosureList with enclosureAdapter shows the original task's
     * attachments in listview. enclosureList1 with adapter holds the files uploaded on this
     * screen, and only that second list is sent on submit.
     */
    private InterviewEnclosureAdapter adapter;
    private List<Enclosure> enclosureList;//附件集合
    private List<Enclosure> enclosureList1;
    private List<UserNamedList> nameList;//任务下达人员名称集合
    private List<AttachList> attachLists;
    private String taks;
    private UrgentDataListInfo urgentDataListInfo;//紧急任务列表实体类
    private SupplementTasksContract.Presenter tasksPresenter;
    private String taskId;
    private String title;//标题
    private String startTime;//开始时间
    private String endTime;//结束时间

    /**
     * These three flags are compared with the string "1". Any other value, including the text
     * "null" produced when the getter returns null, is handled as the non-"1" case.
     */
    private String isSms;//是否提醒
    private String isWay;//是否开灯
    private String isAutomatic;//灯阀值配置类型
    //黄灯阀值
    private int orange_day;//黄灯时间
    private int orange_num;//黄灯手动点亮次数
    private int orange_sum;//灯光累计点亮次数
    //红灯阀值
    private int red_day;//红时间
    private int red_num;//红手动点亮次数
    private int red_sum;//灯光累计点亮次数

    private TextView tv_select_person;//选择操作人员
    private TaskAddAttachmentContract.Presenter presenter1;
    private ImageView img_file;//添加附件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initDate must run before showView, because showView formats the times and fills the
        // views from the fields initDate sets. loadDatas must run after initView, because it needs
        // listview1.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplementtasks);
        mContext = this;
        initDate();
        initView();
        showView();
        loadDatas();
    }

    private void initView() {
        img_back = (RelativeLayout) this.findViewById(R.id.img_back);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_starttime = (TextView) this.findViewById(R.id.tv_starttime);
        tv_endtime = (TextView) this.findViewById(R.id.tv_endtime);
        tv_noticeper = (TextView) this.findViewById(R.id.tv_noticeper);
        tv_tasks = (TextView) this.findViewById(R.id.tv_tasks);
        tv_person = (TextView) this.findViewById(R.id.tv_person);

        // Each label ends in an asterisk, and initRichText colours only that last character red.
        initRichText(tv_title, "任务标题*");
        initRichText(tv_starttime, "开始时间*");
        initRichText(tv_endtime, "结束时间*");
        initRichText(tv_noticeper, "通知对象*");
        initRichText(tv_tasks, "任务要求*");

        tv_title_content = (TextView) this.findViewById(R.id.tv_title_content);
        tv_starttime_content = (EditText) this.findViewById(R.id.tv_starttime_content);
        tv_endtime_content = (EditText) this.findViewById(R.id.tv_endtime_content);
        tv_tasks_content = (TextView) this.findViewById(R.id.tv_tasks_content);

        img_tasks_yes = (ImageView) this.findViewById(R.id.img_tasks_yes);
        img_tasks_no = (ImageView) this.findViewById(R.id.img_tasks_no);
        img_automatic = (ImageView) this.findViewById(R.id.img_automatic);
        img_manual = (ImageView) this.findViewById(R.id.img_manual);
        img_orange = (ImageView) this.findViewById(R.id.img_orange);
        img_red = (ImageView) this.findViewById(R.id.img_red);
        img_sms_yes = (ImageView) this.findViewById(R.id.img_sms_yes);
        img_sms_no = (ImageView) this.findViewById(R.id.img_sms_no);

        ll_way = (LinearLayout) this.findViewById(R.id.ll_way);
        ll_automatic = (LinearLayout) this.findViewById(R.id.ll_automatic);
        tv_manual = (TextView) this.findViewById(R.id.tv_manual);
        tv_orange = this.findViewById(R.id.tv_orange);
        tv_red = this.findViewById(R.id.tv_red);

        // These two inputs hold the supplement's own title and content. submit reads them, not the
        // original task's fields shown above.
        edt_title_supplement = (EditText) this.findViewById(R.id.edt_title_supplement);
        edt_content_supplement = (EditText) this.findViewById(R.id.edt_content_supplement);

        tv_select_person = (TextView) this.findViewById(R.id.tv_select_person);

        ll_draft = (LinearLayout) this.findViewById(R.id.ll_draft);
        ll_submit = (LinearLayout) this.findViewById(R.id.ll_submit);

        listview = (NoScrollLiistView) this.findViewById(R.id.listview);

        img_file = this.findViewById(R.id.img_file);
        listview1 = this.findViewById(R.id.listview1);

        img_back.setOnClickListener(this);
        ll_draft.setOnClickListener(this);
        ll_submit.setOnClickListener(this);
        img_file.setOnClickListener(this);
    }

    private EditText edt_title_supplement;
    private EditText edt_content_supplement;

    private void initDate() {
        nameList = new ArrayList<UserNamedList>();
        enclosureList = new ArrayList<Enclosure>();
        attachLists = new ArrayList<AttachList>();
        // The caller must supply a UrgentDataListInfo under "TASK_DETAILS", because every
        // following line dereferences it. Appending "" turns a null getter result into the text
        // "null".
        urgentDataListInfo = (UrgentDataListInfo) getIntent().getSerializableExtra("TASK_DETAILS");
        taskId = urgentDataListInfo.getId() + "";
        title = urgentDataListInfo.getName() + "";
        startTime = urgentDataListInfo.getStartDate() + "";
        endTime = urgentDataListInfo.getEndDate() + "";
        taks = urgentDataListInfo.getContent() + "";
        isSms = urgentDataListInfo.getI_SMS() + "";
        isWay = urgentDataListInfo.getI_Light() + "";
        isAutomatic = urgentDataListInfo.getLightType() + "";
        //黄灯阀值
        this.orange_day = urgentDataListInfo.getYellowDay();
        this.orange_num = urgentDataListInfo.getYellowNum();
        this.orange_sum = urgentDataListInfo.getYellowSum();
        //红灯阀值
        this.red_day = urgentDataListInfo.getRedDay();
        this.red_num = urgentDataListInfo.getRedNum();
        this.red_sum = urgentDataListInfo.getRedSum();
        nameList = urgentDataListInfo.getUserNamedList();
        attachLists = urgentDataListInfo.getAttachList();
        // Converts each server attachment into an Enclosure row so the original task's files can
        // be listed with the same adapter as the uploads.
        for (int i = 0; i < attachLists.size(); i++) {
            AttachList attachList = attachLists.get(i);
            String typefront= "";
            // Checks run in order on the upper-cased name, and the first match wins. "report.docx"
            // becomes "REPORT.DOCX", which contains "DOC", so its type is WORD. A name that
            // matches none of the checks keeps the empty type.
            if (attachList.getName().toUpperCase().contains(".JPG") || attachList.getName().toUpperCase().contains(".PNG") || attachList.getName().toUpperCase().contains(".JPEG")) {
                typefront = "IMAGE";
            } else if (attachList.getName().toUpperCase().contains("DOC") || attachList.getName().toUpperCase().contains("DOCX")) {
                typefront = "WORD";
            } else if (attachList.getName().toUpperCase().contains("PPT")) {
                typefront = "PPT";
            } else if (attachList.getName().toUpperCase().contains("XLS")) {
                typefront = "XLS";
            }
            else if (attachList.getName().toUpperCase().contains("PDF")) {
                typefront="PDF";
            }
            Enclosure enclosure=new Enclosure(attachList.getName(),attachList.getSize(),typefront);
            // The stored url is relative, so the fixed file host is prepended before the adapter
            // uses it.
            String url="https://files.example/"+attachList.getUrl();
            enclosure.setFileImage(url);
            enclosureList.add(enclosure);
        }
    }

    /**
     * Sets the radio images and visibility from the flags first, then fills the text views and the
     * original attachment list.
     */
    private void showView() {
        isShowLarm();
        isAutomatic();
        isOrange();
        isSms();

        tv_title_content.setText(title);
        // Drops the last three characters of each time, so a value ending in "08:30:00" is shown
        // as "08:30". The value must be at least three characters long, or substring throws.
        this.startTime = startTime.substring(0, startTime.length() - 3);
        this.endTime = endTime.substring(0, endTime.length() - 3);

        tv_starttime_content.setText(startTime);
        tv_endtime_content.setText(endTime);
        tv_tasks_content.setText(taks);
        tv_select_person.setText(User.getInstance().getUsername());

        // Each name is followed by three spaces, trailing ones included, so the names show on one
        // line separated by gaps.
        String str = "";
        for (int i = 0; i < nameList.size(); i++) {
            str += nameList.get(i).getUserName() + "   ";
        }
        tv_person.setText(str);

        enclosureAdapter = new InterviewEnclosureAdapter(this, enclosureList, 1);
        listview.setAdapter(enclosureAdapter);
    }

    /**
     * When isWay is "1", img_tasks_no gets the normal radio image and img_tasks_yes gets the
     * disabled one, and the light threshold block ll_way is shown. Otherwise the images swap and
     * ll_way is hidden.
     */
    private void isShowLarm() {
        if ("1".equals(isWay)){
            showWayRed(img_tasks_no,img_tasks_yes);
            ll_way.setVisibility(View.VISIBLE);
        }
        else {
            showWayRed(img_tasks_yes,img_tasks_no);
            ll_way.setVisibility(View.GONE);
        }
    }

    /**
     * Light type "1" shows the ll_automatic thresholds and hides the manual text. Any other value
     * does the reverse, and the two radio images swap the same way as in isShowLarm.
     */
    private void isAutomatic() {
        if ("1".equals(isAutomatic)){
            showWayRed(img_manual,img_automatic);
            ll_automatic.setVisibility(View.VISIBLE);
            tv_manual.setVisibility(View.GONE);
        }
        else {
            showWayRed(img_automatic,img_manual);
            ll_automatic.setVisibility(View.GONE);
            tv_manual.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a line such as "黄灯:3天2次" from orange_day=3 and orange_num=2. The red line is built
     * the same way from red_day and red_num.
     */
    private void isOrange() {
        String orange="黄灯:"+orange_day+"天"+orange_num+"次";
        initRichText1(orange);
        String red="红灯:"+red_day+"天"+red_num+"次";
        initRichText2(red);

    }

    private void isSms() {
        if ("1".equals(isSms)){
            showWayRed(img_sms_no,img_sms_yes);
        }
        else {
            showWayRed(img_sms_yes,img_sms_no);
        }
    }

    private void initRichText(TextView textview, String content) {
        SpannableString ss = new SpannableString(content);
        ss.setSpan(new ForegroundColorSpan(Color.RED), content.length() - 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(ss);
    }

    /**
     * Only the first character, the colour word, is coloured and enlarged to 20dp. The numbers
     * after it keep the TextView's default style.
     */
    private void initRichText1(String content) {
        SpannableString ss = new SpannableString(content);
        ss.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.list_orange)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//关键字高亮
        ss.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//关键字加大
        tv_orange.setText(ss);
    }

    private void initRichText2(String content) {
        SpannableString ss = new SpannableString(content);
        ss.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.all_number_red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//关键字高亮
        ss.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//关键字加大
        tv_red.setText(ss);
    }

    /**
     * The first argument always gets the normal radio image and the second always gets the
     * disabled one. Callers pick which view is which by argument order.
     */
    private void showWayRed(ImageView yes, ImageView no) {
        yes.setBackgroundResource(R.mipmap.hq_radio_normal);
        no.setBackgroundResource(R.mipmap.hq_task_disabled);
    }

    private void showWayChack(ImageView yes, ImageView no) {
        yes.setBackgroundResource(R.mipmap.hq_radio_normal);
        no.setBackgroundResource(R.mipmap.hq_tast_disabled);
    }

    /**
     * Creates the task presenter with this view, then binds the empty upload list. The anonymous
     * view passed to the attachment presenter receives upload results and closes the dialog that
     * upFile opened.
     */
    public void loadDatas() {
        tasksPresenter = new SupplementTasksPresenter(this);
        enclosureList1 = new ArrayList<Enclosure>();
        adapter = new InterviewEnclosureAdapter(this, enclosureList1, 0);
        listview1.setAdapter(adapter);

        presenter1 = new TaskAddAttachmentPresenter(new TaskAddAttachmentContract.View() {
            @Override
            public void showUploadFileProgress(int progress) {

            }

            @Override
            public void showUploadFileSuccess(final Enclosure enclosure) {
                dialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Index 0 puts the newest upload first. The list change and the notify run
                        // on the UI thread together, because the callback may arrive on another
                        // thread.
                        enclosureList1.add(0, enclosure);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFileFailure() {
                // On failure nothing is added to enclosureList1, so the failed file is not sent on
                // submit.
                dialog.dismiss();
                ToastUtils.showLongToast("附件上传失败");
            }

            @Override
            public void setPresenter(TaskAddAttachmentContract.Presenter presenter) {
                presenter1 = presenter;
            }
        });
    }

    /**
     * Closes the screen only after a successful submit. On error the dialog is closed but the
     * screen and the user's input stay, so the user can try again.
     */
    @Override
    public void addSupplementTasksSuccess() {
        dialog.dismiss();
        ToastUtils.showShortToast("添加补充任务成功");
        finish();
    }

    @Override
    public void addSupplementTasksError() {
        dialog.dismiss();
        ToastUtils.showShortToast("添加补充任务失败");
    }

    @Override
    public void setPresenter(SupplementTasksContract.Presenter presenter) {
        tasksPresenter = presenter;
    }

    /**
     * Lets the user pick a file of any MIME type through a chooser. Request code 345 must match
     * the check in onActivityResult.
     */
    public void selectFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "选择文件上传"), 345);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "请安装一个文件管理器.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick, and a result with no Uri. A file is
        // uploaded only when external storage is present and the Uri resolves to a file path.
        if (requestCode==345){
            if (data!=null&&resultCode==RESULT_OK){
                if (data.getData()==null){
                    return;
                }
                if (FileUtil.isSdcardExist()){
                    String path=FileUtil.getPath(this,data.getData());
                    if (path==null){
                        ToastUtils.showShortToast("无法读取所选文件");
                        return;
                    }
                    upFile(new File(path));
                }
                else {
                    ToastUtils.showShortToast("SD卡不可用,请检查");
                }
            }
        }
    }

    /**
     * The dialog shows a message and cannot be cancelled while the upload runs. It stays open
     * until one of the attachment callbacks dismisses it.
     */
    private void upFile(File file) {
        dialog.show();
        dialog.setShowMessage(true);
        dialog.setCancelOut(false);
        dialog.setMessage("附件正在上传，请稍后");
        // "TaskPlan" is passed to the upload with each file.
        presenter1.uploadFile(file, "TaskPlan");
    }

    /**
     * 提交补充任务数据
     * @param status 1 提交, 2 草稿
     */
    private void submit(String status) {
        String title = edt_title_supplement.getText().toString();
        String content = edt_content_supplement.getText().toString();
        // The start time of the supplement is the moment of submission, not the original task's
        // start time.
        String startTime = TimeUtil.getNowTime("yyyy-MM-dd HH:mm:ss");

        // Title is checked before content, so when both are empty only the title warning is shown
        // and nothing is sent.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showLongToast("补充任务标题不能为空");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLongToast("补充任务内容不能为空");
            return;
        }

        // Unlike an upload, this dialog can be cancelled and shows no message. The task
        // presenter's success or error callback dismisses it.
        dialog.show();
        dialog.setShowMessage(false);
        dialog.setCancelOut(true);
        tasksPresenter.submitSupplementTask(taskId, title, content, startTime, enclosureList1, status);
    }

    /**
     * Draft and submit share one path and differ only in the status string passed to submit.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.ll_draft) {
            submit("2");   // 草稿
        } else if (id == R.id.ll_submit) {
            submit("1");   // 提交
        } else if (id == R.id.img_file) {
            selectFile();
        }
    }
}
