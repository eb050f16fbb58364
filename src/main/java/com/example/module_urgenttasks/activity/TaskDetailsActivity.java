/*
 * Shows one urgent task's details, passed in as a serialized extra, and lets the user manually
 * light yellow or red lamps, add or open supplementary tasks, or edit the task. onCreate copies
 * the extra into fields (initDate), binds views and adapters (initViews), fills the static parts
 * of the screen (showView) and builds both presenters (loadDatas). onResume then asks
 * SupplementListPresenter for the supplementary-task list, and getListSuccess refills dataList and
 * resizes the list. Lamp totals are shared between showView, onActivityResult and the lamp
 * presenter callback, which all redraw the same total labels.
 */
package com.example.module_urgenttasks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module_urgenttasks.R;
import com.example.module_urgenttasks.adapter.InterviewEnclosureAdapter;
import com.example.module_urgenttasks.adapter.SupplementAdapter;
import com.example.module_urgenttasks.bean.AttachList;
import com.example.module.common.bean.Enclosure;
import com.example.module_urgenttasks.bean.SupplementListInfo;
import com.example.module_urgenttasks.bean.UrgentDataListInfo;
import com.example.module_urgenttasks.bean.UserNamedList;
import com.example.module_urgenttasks.contract.LampContract;
import com.example.module_urgenttasks.contract.SupplementListContract;
import com.example.module_urgenttasks.dialog.LampDialog;
import com.example.module_urgenttasks.presenter.LampPresenter;
import com.example.module_urgenttasks.presenter.SupplementListPresenter;
import com.example.module_urgenttasks.utils.CallBack;
import com.example.module_plan.view.NoScrollLiistView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through its ARouter path; callers must supply the "TASK_DETAILS" extra, and may add
 * "type", where 0 enables editing and manual lighting and any other value enables adding
 * supplements.
 */
@Route(path = "/urgenttasks/TaskDetailsActivity")
public class TaskDetailsActivity extends BaseActivity implements View.OnClickListener, SupplementListContract.View {
    private RelativeLayout img_back;//返回
    private TextView tv_click;//手动点亮
    private TextView tv_title;//任务标题
    private TextView tv_time;//任务日期
    private TextView tv_person;//任务人员
    private TextView tv_tasks;//任务内容
    private ImageView img_sms;
    private TextView tv_sms;
    private LinearLayout ll_automatic_orange;//自动提示黄灯的时间
    private LinearLayout ll_automatic_red;//自动提示红灯的时间
    private LinearLayout ll_orange_way; //启用提醒-黄灯
    private LinearLayout ll_red_way;//启用提醒-红灯
    private ImageView img_orange;//黄色小灯，仅限自动提示
    private ImageView img_red;//红色小灯，仅限自动提示
    private TextView tv_larm_way;//告警形式
    private TextView tv_orange_day;//自动提示-距离结束天数
    private TextView tv_red_day;//自动提示-距离结束天数
    private TextView tv_orange_select;//启用提示是否点亮
    private TextView tv_orange_number;//启用提示点亮总数
    private TextView tv_red_select;//启用提示是否点亮
    private TextView tv_red_number;//启用提示点亮总数
    private TextView tv_automatic_orange_number;//启用提示点亮总数-自动
    private TextView tv_automatic_red_number;//启用提示点亮总数-自动
    private ImageView img_tasks_supplement;//添加补充任务
    private ImageView img_tasks_continue;
    private NoScrollLiistView listview;//附件列表
    private ListView recyclerView;//补充任务列表
    private LampDialog dialogLamp;
    private String taskId;
    private String title;
    private String startTime;
    private String endTime;
    private String taks;
    /**
     * isSms, isWay and isAutomatic hold the server flags as strings, compared only against "1" in
     * showView.
     */
    private String isSms;
    private String isWay;
    private String isAutomatic;
    private List<SupplementListInfo> dataList;
    private SupplementAdapter adapter;
    private InterviewEnclosureAdapter enclosureAdapter;
    private Context mContext;
    private List<UserNamedList> nameList;
    private List<Enclosure> enclosureList;
    private List<AttachList> attachLists;
    /**
     * Counts shown in the automatic "X天Y次" text; orange_sum and red_sum are the running totals
     * that later callbacks overwrite.
     */
    private int orange_day;//距离结束天数
    private int orange_num;//间隔次数
    private int orange_sum;//黄灯总数
    private int red_day;//距离结束天数
    private int red_num;//间隔次数
    private int red_sum;//红灯总数
    /**
     * Page size and page for the supplement request; page is never changed here, so every load is
     * treated as the first page.
     */
    private int ROWS = 100;
    private int page = 1;
    private SupplementListContract.Presenter presenter;
    private LampContract.Presenter lampPresenter;
    private UrgentDataListInfo urgentDataListInfo;

    /**
     * 0 enables editing and manual lighting; any other value, including the default of 1 when the
     * extra is absent, shows the add-supplement button instead.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        mContext = this;
        // Order matters: initViews builds adapters over the lists and task created by initDate,
        // showView writes into the bound views, and loadDatas must create presenter before
        // onResume uses it.
        initDate();
        initViews();
        showView();
        loadDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog stays up until a presenter callback (getListSuccess or getListError)
        // dismisses it; the list is reloaded on every resume, so changes made in screens opened
        // from here show up on return.
        dialog.show();
        presenter.getList(page, ROWS, taskId);
    }

    private void initDate() {
        dataList = new ArrayList<>();
        nameList = new ArrayList<>();
        enclosureList = new ArrayList<>();
        attachLists = new ArrayList<>();
        Intent intent = getIntent();
        // Everything below dereferences this object, so a launch without the "TASK_DETAILS" extra
        // fails with a NullPointerException at the next line.
        urgentDataListInfo = (UrgentDataListInfo) intent.getSerializableExtra("TASK_DETAILS");
        type = intent.getIntExtra("type",1);
        // Concatenating with "" turns a null getter result into the text "null" rather than a null
        // field.
        taskId = "" + urgentDataListInfo.getId();
        title = "" + urgentDataListInfo.getName();
        startTime = "" + urgentDataListInfo.getStartDate();
        endTime = "" + urgentDataListInfo.getEndDate();
        taks = "" + urgentDataListInfo.getContent();
        isSms = "" + urgentDataListInfo.getI_SMS();
        isWay = "" + urgentDataListInfo.getI_Light();
        isAutomatic = "" + urgentDataListInfo.getLightType();
        orange_day = urgentDataListInfo.getYellowDay();
        orange_num = urgentDataListInfo.getYellowNum();
        orange_sum = urgentDataListInfo.getYellowSum();
        red_day = urgentDataListInfo.getRedDay();
        red_num = urgentDataListInfo.getRedNum();
        red_sum = urgentDataListInfo.getRedSum();
        // These replace the empty lists created above; showView loops over both, so the task must
        // carry non-null user and attachment lists.
        nameList = (List<UserNamedList>) urgentDataListInfo.getUserNamedList();
        attachLists = (List<AttachList>) urgentDataListInfo.getAttachList();
    }

    public void initViews() {
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        tv_click = (TextView) findViewById(R.id.tv_click);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_person = (TextView) findViewById(R.id.tv_person);
        tv_tasks = (TextView) findViewById(R.id.tv_tasks);
        tv_sms = (TextView) findViewById(R.id.tv_sms);
        ll_automatic_orange = (LinearLayout) findViewById(R.id.ll_automatic_orange);
        ll_automatic_red = (LinearLayout) findViewById(R.id.ll_automatic_red);
        ll_orange_way = (LinearLayout) findViewById(R.id.ll_orange_way);
        ll_red_way = (LinearLayout) findViewById(R.id.ll_red_way);
        img_orange = (ImageView) findViewById(R.id.img_orange);
        img_red = (ImageView) findViewById(R.id.img_red);
        img_sms = (ImageView) findViewById(R.id.img_sms);
        tv_larm_way = (TextView) findViewById(R.id.tv_larm_way);
        tv_orange_day = (TextView) findViewById(R.id.tv_orange_day);
        tv_red_day = (TextView) findViewById(R.id.tv_red_day);
        tv_orange_select = (TextView) findViewById(R.id.tv_orange_select);
        tv_orange_number = (TextView) findViewById(R.id.tv_orange_number);
        tv_red_select = (TextView) findViewById(R.id.tv_red_select);
        tv_red_number = (TextView) findViewById(R.id.tv_red_number);
        tv_automatic_orange_number = (TextView) findViewById(R.id.tv_automatic_orange_number);
        tv_automatic_red_number = (TextView) findViewById(R.id.tv_automatic_red_number);
        img_tasks_supplement = (ImageView) findViewById(R.id.img_tasks_supplement);
        img_tasks_continue = (ImageView) findViewById(R.id.img_tasks_continue);
        listview = (NoScrollLiistView) findViewById(R.id.listview);
        // The adapter is handed enclosureList while it is still empty; showView appends the
        // attachments to that list afterwards.
        enclosureAdapter = new InterviewEnclosureAdapter(this, enclosureList, 1);
        listview.setAdapter(enclosureAdapter);
        recyclerView = (ListView) findViewById(R.id.recyclerView);
        adapter = new SupplementAdapter(mContext, dataList, urgentDataListInfo);
        recyclerView.setAdapter(adapter);

        tv_click.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_tasks_supplement.setOnClickListener(this);
        img_tasks_continue.setOnClickListener(this);
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Status 1 opens the read-only detail screen for a result, so lamp totals changed
                // there come back through onActivityResult; any other status opens the modify
                // screen with no result.
                if (dataList.get(position).getStatus() == 1) {
                    Intent intent1 = new Intent(mContext, SupplementTasksDetailsActivity.class);
                    intent1.putExtra("TASK_SUPPLE_DETAILS", dataList.get(position));
                    intent1.putExtra("TASK_DETAILS",urgentDataListInfo);
                    startActivityForResult(intent1, 100);
                } else {
                    ARouter.getInstance().build("/urgenttasks/ModifySupplementTasksActivity")
                            .withSerializable("TASK_SUPPLE_DETAILS", dataList.get(position))
                            .withSerializable("TASK_DETAILS", urgentDataListInfo)
                            .navigation();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and the result code must be 100; the totals default to 0 when the
        // extras are missing.
        if (requestCode == 100 && resultCode == 100 && data != null) {
            orange_sum = data.getIntExtra("or_num", 0);
            red_sum = data.getIntExtra("re_num", 0);
            // Writing the totals back into the task keeps later navigation, which passes
            // urgentDataListInfo, consistent with the labels.
            urgentDataListInfo.setYellowSum(orange_sum);
            urgentDataListInfo.setRedSum(red_sum);
            initRichText3("总计：" + orange_sum + "次");
            initRichText4("总计：" + red_sum + "次");
        }

    }

    private void showView() {
        // With type 0 the edit button appears only when TimeUtil.compareNowTime(startTime) is
        // true.
        if (type == 0){
            img_tasks_supplement.setVisibility(View.GONE);
            if (TimeUtil.compareNowTime(startTime)){
                img_tasks_continue.setVisibility(View.VISIBLE);
            }else {
                img_tasks_continue.setVisibility(View.GONE);
            }
        }else {
            img_tasks_supplement.setVisibility(View.VISIBLE);
            img_tasks_continue.setVisibility(View.GONE);
        }
        // Three display modes: lights off, automatic (day and count rules plus totals), or manual
        // (lit messages, totals and the lamp dialog).
        if ("1".equals(isWay)) {
            if ("1".equals(isAutomatic)) {
                tv_larm_way.setText("自动");
                ll_automatic_orange.setVisibility(View.VISIBLE);
                ll_automatic_red.setVisibility(View.VISIBLE);
                tv_click.setVisibility(View.GONE);
                ll_orange_way.setVisibility(View.GONE);
                ll_red_way.setVisibility(View.GONE);
                initRichAutomatic("1", "黄灯：" + orange_day + "天" + orange_num + "次");
                initRichAutomatic("2", "红灯：" + red_day + "天" + red_num + "次");
                initRichText5("总计：" + orange_sum + "次");
                initRichText6("总计：" + red_sum + "次");
            } else {
                tv_larm_way.setText("手动");
                ll_automatic_orange.setVisibility(View.GONE);
                ll_automatic_red.setVisibility(View.GONE);
                if (type == 0){
                    tv_click.setVisibility(View.VISIBLE);
                }else {
                    tv_click.setVisibility(View.GONE);
                }
                ll_orange_way.setVisibility(View.VISIBLE);
                ll_red_way.setVisibility(View.VISIBLE);
                initRichText1("已经手动点亮黄灯！");
                initRichText3("总计：" + orange_sum + "次");
                initRichText2("已经手动点亮红灯！");
                initRichText4("总计：" + red_sum + "次");
                // The lamp dialog exists only in manual mode, and tv_click is visible only in
                // manual mode with type 0, so onClick never reaches dialogLamp while it is null.
                dialogLamp = new LampDialog(mContext, orange_sum, red_sum);
                dialogLamp.setCallBack(callBack);
            }
        } else {
            tv_larm_way.setText("不亮灯");
            tv_click.setVisibility(View.GONE);
            ll_automatic_orange.setVisibility(View.GONE);
            ll_automatic_red.setVisibility(View.GONE);
            ll_orange_way.setVisibility(View.GONE);
            ll_red_way.setVisibility(View.GONE);
        }
        if ("1".equals(isSms)) {
            img_sms.setBackgroundResource(R.mipmap.hq_task_selected_orange);
            tv_sms.setText("已通知");
        } else {
            img_sms.setBackgroundResource(R.mipmap.hq_radio_normal);
            tv_sms.setText("未通知");
        }
        tv_title.setText(title);
        // Only the text before the first space of each timestamp is shown; a value with no space
        // is shown whole.
        String[] times = startTime.split(" ");
        String[] timesEnd = endTime.split(" ");
        tv_time.setText(times[0] + " ~ " + timesEnd[0]);
        tv_tasks.setText(taks);
        String name = "";
        // User names are joined with three trailing spaces each, so the label ends in padding; an
        // empty list gives an empty label.
        for (int i = 0; i < nameList.size(); i++) {
            name = name + nameList.get(i).getUserName()+"   ";
        }
        tv_person.setText(name);
        for (int i = 0; i < attachLists.size(); i++) {
            String str = "";
            // Attachments are classified by substring tests on the upper-cased name, in this
            // order, so the first match wins; for example "report.docx" becomes "REPORT.DOCX",
            // contains "DOC" and is typed WORD. A name matching none of these keeps an empty type.
            if (attachLists.get(i).getName().toUpperCase().contains(".JPG") || attachLists.get(i).getName().toUpperCase().contains(".PNG") || attachLists.get(i).getName().toUpperCase().contains(".JPEG")) {
                str = "IMAGE";
            } else if (attachLists.get(i).getName().toUpperCase().contains("DOC") || attachLists.get(i).getName().toUpperCase().contains("DOCX")) {
                str = "WORD";
            } else if (attachLists.get(i).getName().toUpperCase().contains("PPT")) {
                str = "PPT";
            } else if (attachLists.get(i).getName().toUpperCase().contains("XLS")) {
                str = "XLS";
            } else if (attachLists.get(i).getName().toUpperCase().contains("PDF")) {
                str = "PDF";
            }
            Enclosure enclosure = new Enclosure(attachLists.get(i).getName(), attachLists.get(i).getSize(), str);
            // The preview address is a fixed base URL followed by the attachment's relative url.
            enclosure.setFileImage("https://files.example/" + attachLists.get(i).getUrl());
            enclosureList.add(enclosure);
        }

    }

    /**
     * type "1" styles the yellow row and "2" the red one; any other value does nothing. Only the
     * first character (span 0 to 1, the colour word) is recoloured and enlarged to 20dp.
     */
    private void initRichAutomatic(String type, String types) {
        SpannableString spannableString = new SpannableString(types);
        if ("1".equals(type)) {
            img_orange.setBackgroundResource(R.mipmap.hq_task_yellow_lamp);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.list_orange)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_orange_day.setText(spannableString);
        } else if ("2".equals(type)) {
            img_red.setBackgroundResource(R.mipmap.hq_task_red_lamp);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.all_number_red)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_red_day.setText(spannableString);
        }
    }

    /**
     * Spans cover index 7 to 8, the eighth character of the text; they assume the text has at
     * least eight characters, as the fixed messages passed here do.
     */
    private void initRichText1(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.list_orange)), 7, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 7, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_orange_select.setText(spannableString);
    }

    private void initRichText2(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.all_number_red)), 7, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 7, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_red_select.setText(spannableString);
    }

    /**
     * The span runs from index 3 to length - 1, so it covers the number between the
     * three-character prefix "总计：" and the final "次"; for "总计：12次" (length 6) it covers indices 3
     * to 5, the digits "12". initRichText4 to 6 use the same range on other labels.
     */
    private void initRichText3(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.list_orange)), 3, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 3, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_orange_number.setText(spannableString);
    }

    private void initRichText4(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.all_number_red)), 3, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 3, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_red_number.setText(spannableString);
    }

    private void initRichText5(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.list_orange)), 3, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 3, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_automatic_orange_number.setText(spannableString);
    }

    private void initRichText6(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.all_number_red)), 3, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 3, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_automatic_red_number.setText(spannableString);
    }

    public void loadDatas() {
        //数据请求
        presenter = new SupplementListPresenter(this);
        // The lamp view is an anonymous callback, so lamp results update this activity's totals
        // directly.
        lampPresenter = new LampPresenter(new LampContract.View() {
            @Override
            public void lampSuccess(int type, int num) {
                dialog.dismiss();
                switch (type) {
                    case 1:
                        orange_sum = num;
                        initRichText1("已经手动点亮黄灯！");
                        initRichText3("总计：" + orange_sum + "次");
                        break;
                    case 2:
                        red_sum = num;
                        initRichText2("已经手动点亮红灯！");
                        initRichText4("总计：" + red_sum + "次");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void lampError() {
                dialog.dismiss();
            }

            @Override
            public void setPresenter(LampContract.Presenter presenter) {
                // Lets the presenter replace the reference assigned from the constructor call
                // above.
                lampPresenter = presenter;
            }
        });
    }

    @Override
    public void getListSuccess(List<SupplementListInfo> beans) {
        dialog.dismiss();
        // A null or empty response leaves the current list and height as they were; since page
        // stays 1, a non-empty response replaces the list instead of appending to it.
        if (beans != null && beans.size() > 0) {
            if (page == 1) {
                dataList.clear();
            }
            dataList.addAll(beans);
            adapter.setData(dataList);
            // Resizing runs only after data arrives, so the list is never empty here and the
            // divider term stays non-negative.
            setListViewHeightBasedOnChildren(recyclerView);
        }
    }

    @Override
    public void getListError() {
        dialog.dismiss();
        ToastUtils.showLongToast("获取补充任务列表失败");
    }

    @Override
    public void setPresenter(SupplementListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * LampDialog calls this with the lamp type the user picked; position is ignored. The dialog
     * stays up until lampSuccess or lampError dismisses it.
     */
    public CallBack callBack = new CallBack() {
        @Override
        public void getMesType(int type, int position) {
            dialog.show();
            lampPresenter.getLamp(""+taskId, ""+type);
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_click) {
            dialogLamp.show();
            // The dialog is refreshed with the current totals each time it opens, because they may
            // have changed since it was built in showView.
            dialogLamp.setNumber(orange_sum,red_sum);
        } else if (id == R.id.img_back) {
            //回退
            finish();
        } else if (id == R.id.img_tasks_supplement) {
            ARouter.getInstance().build("/urgenttasks/SupplementTasksActivity")
                    .withSerializable("TASK_DETAILS", urgentDataListInfo)
                    .navigation();
        } else if (id == R.id.img_tasks_continue) {
            ARouter.getInstance().build("/urgenttasks/ModifyTaskActivity")
                    .withSerializable("TASK_DETAILS", urgentDataListInfo)
                    .withInt("type",type)
                    .navigation();
        }
    }

    /**
     * Sets the ListView's height to the sum of its rows so it shows every row without scrolling
     * itself.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        try {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }
            int totalHeight = 0;
            // Each row is inflated fresh (convertView null) and measured with unspecified
            // constraints (0, 0), so the height used is each row's natural height.
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); //计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows, hence count - 1; for example 3 rows of 100px with
            // 2px dividers give 300 + 2 × 2 = 304px.
            params.height =
                    totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            //listView.getDividerHeight()获取子项间分隔符占用的高度
            //params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        } catch (Exception e) {

        }
    }
}
