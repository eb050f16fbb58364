/*
 * Shows the details of one urgent task together with one supplement to it, and lets the user
 * manually light a yellow or red lamp on the task. onCreate reads both records from the launching
 * Intent into fields, finds the views, fills them from those fields, then creates the presenter.
 * In manual lamp mode, a LampDialog reports the chosen lamp type through callBack, which calls
 * presenter.getLamp. The presenter answers through lampSuccess, which updates the running totals.
 * Both back paths return those totals to the caller with result code 100.
 */
package com.example.module_urgenttasks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module_urgenttasks.R;
import com.example.module_urgenttasks.adapter.InterviewEnclosureAdapter;
import com.example.module_urgenttasks.bean.AttachList;
import com.example.module.common.bean.Enclosure;
import com.example.module_urgenttasks.bean.SupplementListInfo;
import com.example.module_urgenttasks.bean.UrgentDataListInfo;
import com.example.module_urgenttasks.bean.UserNamedList;
import com.example.module_urgenttasks.contract.LampContract;
import com.example.module_urgenttasks.dialog.LampDialog;
import com.example.module_urgenttasks.presenter.LampPresenter;
import com.example.module_urgenttasks.utils.CallBack;
import com.example.module_plan.view.NoScrollLiistView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen reached by route path; it acts as both click handler for its own views and the View side
 * of LampContract, so the presenter calls back into lampSuccess and lampError here.
 */
@Route(path = "/urgenttasks/SupplementTasksDetailsActivity")
public class SupplementTasksDetailsActivity extends BaseActivity implements View.OnClickListener, LampContract.View {

    private Context mContext;
    private RelativeLayout img_back;//返回
    private TextView tv_click;//灯说明亮灯弹窗
    private ImageView img_orange;//状态是黄色的还是灰色图
    private ImageView img_red;
    private ImageView img_sms;
    private LampContract.Presenter presenter;
    private UrgentDataListInfo urgentDataListInfo;
    private TextView tv_title;//标题
    private TextView tv_time;//时间
    private TextView tv_tasks;//任务目标
    private TextView tv_sms;//通知
    private TextView tv_person;//人员
    private LinearLayout ll_automatic_orange;//自动
    private LinearLayout ll_automatic_red;//自动亮灯页面
    private LinearLayout ll_orange_way;
    private LinearLayout ll_red_way;

    private TextView tv_larm_way;//亮灯方式
    private TextView tv_orange_day;//黄色灯
    private TextView tv_red_day;
    private TextView tv_orange_select;//手动
    private TextView tv_orange_number;
    private TextView tv_red_select;
    private TextView tv_red_number;
    private TextView tv_automatic_orange_number;
    private TextView tv_automatic_red_number;
    private TextView tv_supplement_title;
    private TextView tv_supplement_time;
    private TextView tv_supplement_content;


    private NoScrollLiistView listview;//附件
    private NoScrollLiistView listview1;
    /**
     * Running count of yellow lamp lightings, first taken from the task and then replaced by each
     * successful yellow lampSuccess; it is returned to the caller on exit.
     */
    private int orange_sum = 0;
    /**
     * Red counterpart of orange_sum, updated by type 2 results in lampSuccess and returned as
     * "re_num".
     */
    private int red_sum = 0;

    /**
     * Only created in the manual lamp branch of showView; it stays null otherwise, and tv_click,
     * its only trigger, is then hidden.
     */
    private LampDialog dialog;

    private String title;//标题
    private String startTime;
    private String endTime;
    private String taks;
    private String isSms;
    /**
     * The three strings below hold "1" or other values as text; showView compares them with
     * "1".equals, so a null from the bean becomes "null" and simply counts as not "1".
     */
    private String isWay;
    private String isAutomatic;
    private String isOrange;
    private int orange_day;
    private int orange_num;
    private int red_day;
    private int red_num;

    private String supplement_title;
    private String supplement_time;
    private String supplement_content;
    private String supplement_person;

    private List<UserNamedList> nameList;
    /**
     * Display rows built in showView from attachLists, one Enclosure per attachment, in the same
     * order.
     */
    private List<Enclosure> enclosureList;
    private List<AttachList> attachLists;
    private InterviewEnclosureAdapter adapter;

    private List<AttachList> attachLists1;

    /**
     * Same as enclosureList, but built from the supplement's attachments in attachLists1 for the
     * second list view.
     */
    private List<Enclosure> enclosureList1;
    private InterviewEnclosureAdapter enclosureAdapter;

    /**
     * Task id as text, sent with each lamp request from callBack.
     */
    private String taskId;
    private SupplementListInfo supplementListInfo;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, or every findViewById would return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplementdetails);
        mContext = this;



        // The order matters: initDate fills the fields and initViews finds the views, and showView
        // needs both. loadDatas comes last because the presenter is only used later, when the
        // dialog callback fires.
        initDate();
        initViews();
        showView();
        loadDatas();

    }




    /**
     * The lists are allocated first, but the getter results below replace most of them, so they
     * end up as whatever the beans hold.
     */
    private void initDate(){
        nameList=new ArrayList<>();
        enclosureList=new ArrayList<>();
        attachLists=new ArrayList<>();
        attachLists1=new ArrayList<>();
        enclosureList1=new ArrayList<>();
        Intent intent = getIntent();
        // Both extras are required: a missing "TASK_DETAILS" or "TASK_SUPPLE_DETAILS" makes the
        // getter calls below throw a NullPointerException.
        urgentDataListInfo = (UrgentDataListInfo) intent.getSerializableExtra("TASK_DETAILS");
        // Prefixing with "" turns each value, including numbers, into text; a null getter result
        // becomes the literal text "null".
        taskId=""+urgentDataListInfo.getId();
        title=""+urgentDataListInfo.getName();
        startTime=""+urgentDataListInfo.getStartDate();
        endTime=""+urgentDataListInfo.getEndDate();
        taks=""+urgentDataListInfo.getContent();
        isSms=""+urgentDataListInfo.getI_SMS();
        isWay=""+urgentDataListInfo.getI_Light();
        // isAutomatic is set from getLightType, not from a separate flag, so the light type alone
        // decides automatic versus manual in showView.
        isAutomatic=""+urgentDataListInfo.getLightType();
        isOrange=""+urgentDataListInfo.getLightType();
        orange_day=urgentDataListInfo.getYellowDay();
        orange_num=urgentDataListInfo.getYellowNum();
        orange_sum=urgentDataListInfo.getYellowSum();
        red_day=urgentDataListInfo.getRedDay();
        red_num=urgentDataListInfo.getRedNum();
        red_sum=urgentDataListInfo.getRedSum();
        nameList=urgentDataListInfo.getUserNamedList();
        attachLists= (List<AttachList>) urgentDataListInfo.getAttachList();

        // Second record, the supplement, whose title, author, time, content and attachments fill
        // the lower part of the screen.
        supplementListInfo= (SupplementListInfo) intent.getSerializableExtra("TASK_SUPPLE_DETAILS");
        supplement_title=""+supplementListInfo.getName();
        supplement_time=""+supplementListInfo.getCreatedDate();
        supplement_content=""+supplementListInfo.getContent();
        supplement_person=""+supplementListInfo.getUserName();
        attachLists1= (List<AttachList>) supplementListInfo.getAttachList();








    }

    /**
     * Only tv_click and img_back get click listeners; every other view is display-only.
     */
    public void initViews() {
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        tv_click = (TextView) findViewById(R.id.tv_click);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_tasks = (TextView) findViewById(R.id.tv_tasks);
        tv_sms = (TextView) findViewById(R.id.tv_sms);
        tv_person = (TextView) findViewById(R.id.tv_person);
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

        tv_supplement_title = (TextView) findViewById(R.id.tv_supplement_title);
        tv_supplement_time = (TextView) findViewById(R.id.tv_supplement_time);
        tv_supplement_content = (TextView) findViewById(R.id.tv_supplement_content);

        listview=findViewById(R.id.listview);
        listview1=findViewById(R.id.listview1);




        tv_click.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }


    /**
     * Picks one of three lamp layouts. If isWay is not "1", no lamp is shown. If isWay is "1" and
     * isAutomatic is "1", the automatic rules and totals are shown. Otherwise the manual section
     * and the lamp dialog are shown. After that it fills the SMS state, the texts, the date range,
     * the participants and both attachment lists.
     */
    private void showView(){
        if("1".equals(isWay)){
            if("1".equals(isAutomatic)){
                tv_larm_way.setText("自动");
                ll_automatic_orange.setVisibility(View.VISIBLE);
                ll_automatic_red.setVisibility(View.VISIBLE);
                tv_click.setVisibility(View.GONE);
                ll_orange_way.setVisibility(View.GONE);
                ll_red_way.setVisibility(View.GONE);
                // Builds a text such as "黄灯：3天2次"; initRichAutomatic colours and enlarges only its
                // first character and sets the matching lamp icon.
                initRichAutomatic("1","黄灯："+orange_day+"天"+orange_num+"次");
                initRichAutomatic("2","红灯："+red_day+"天"+red_num+"次");
                initRichText5("总计："+orange_sum+"次");
                initRichText6("总计："+red_sum+"次");
            }else{
                tv_larm_way.setText("手动");
                ll_automatic_orange.setVisibility(View.GONE);
                ll_automatic_red.setVisibility(View.GONE);
                tv_click.setVisibility(View.VISIBLE);
                ll_orange_way.setVisibility(View.VISIBLE);
                ll_red_way.setVisibility(View.VISIBLE);
                initRichText1("您已经手动点亮黄灯！");
                initRichText3("总计："+orange_sum+"次");
                initRichText2("您已经手动点亮红灯！");
                initRichText4("总计："+red_sum+"次");
                // The dialog is created with the current totals, and onClick refreshes them
                // through setNumber each time it opens.
                dialog=new LampDialog(mContext,orange_sum,red_sum);
                // The callback is attached here, before loadDatas creates the presenter; this
                // works because callBack reads presenter only when the dialog fires it.
                dialog.setCallBack(callBack);
            }
        }else{
            tv_larm_way.setText("不亮灯");
            tv_click.setVisibility(View.GONE);
            ll_automatic_orange.setVisibility(View.GONE);
            ll_automatic_red.setVisibility(View.GONE);
            ll_orange_way.setVisibility(View.GONE);
            ll_red_way.setVisibility(View.GONE);
        }
        if("1".equals(isSms)){
            img_sms.setBackgroundResource(R.mipmap.hq_task_selected_orange);
            tv_sms.setText("已通知");
        }else{
            img_sms.setBackgroundResource(R.mipmap.hq_radio_normal);
            tv_sms.setText("未通知");
        }
        tv_title.setText(title);
        tv_supplement_title.setText(supplement_title);
        tv_supplement_time.setText(supplement_person+"  "+supplement_time);
        tv_supplement_content.setText(supplement_content);

        // Only the part before the first space of each timestamp is kept, so a date followed by a
        // time shows as just the date; a value with no space is shown whole.
        String result [] = startTime.split(" ");
        String result1 [] = endTime.split(" ");
        tv_time.setText(result[0] + " ~ "+result1[0]);
        tv_tasks.setText(taks);
        String person="";
        // Names are joined, each followed by three spaces, so the text keeps a trailing gap; an
        // empty list leaves the view blank. A null nameList would throw here.
        for(int i=0;i<nameList.size();i++){
            person=person+nameList.get(i).getUserName()+"   ";
        }
        tv_person.setText(person);


        for(int i=0;i<attachLists.size();i++){
            AttachList attachList=attachLists.get(i);
            String type="";
            // Type is decided by a substring match on the upper-cased name, and the first branch
            // that matches wins: "A.JPG.PDF" becomes IMAGE, not PDF. A name that matches none
            // keeps the empty type.
            if(attachList.getName().toUpperCase().contains(".JPG")||attachList.getName().toUpperCase().contains(".PNG")||attachList.getName().toUpperCase().contains(".JPEG")){
                type="IMAGE";
            }else if(attachList.getName().toUpperCase().contains("DOC")||attachList.getName().toUpperCase().contains("DOCX")){
                type="WORD";
            }else if(attachList.getName().toUpperCase().contains("PPT")){
                type="PPT";
            }else if(attachList.getName().toUpperCase().contains("XLS")){
                type="XLS";
            }else if(attachList.getName().toUpperCase().contains("PDF")){
                type="PDF";
            }
            Enclosure enclosure=new Enclosure(attachList.getName(),attachList.getSize(),type);
            // Attachment URLs are relative paths that get the fixed server prefix; the same prefix
            // is used for the supplement list below.
            enclosure.setFileImage("https://www.app-server.example/"+attachList.getUrl());
            enclosureList.add(enclosure);
        }
        // The third argument, 1, is passed the same way for both lists.
        enclosureAdapter=new InterviewEnclosureAdapter(this,enclosureList,1);
        listview.setAdapter(enclosureAdapter);


        // Same mapping as the task's attachments, applied to the supplement's list; a change to
        // one loop's type rules should be mirrored in the other.
        for(int i=0;i<attachLists1.size();i++){
            AttachList attachList=attachLists1.get(i);
            String type="";
            if(attachList.getName().toUpperCase().contains(".JPG")||attachList.getName().toUpperCase().contains(".PNG")||attachList.getName().toUpperCase().contains(".JPEG")){
                type="IMAGE";
            }else if(attachList.getName().toUpperCase().contains("DOC")||attachList.getName().toUpperCase().contains("DOCX")){
                type="WORD";
            }else if(attachList.getName().toUpperCase().contains("PPT")){
                type="PPT";
            }else if(attachList.getName().toUpperCase().contains("XLS")){
                type="XLS";
            }else if(attachList.getName().toUpperCase().contains("PDF")){
                type="PDF";
            }
            Enclosure enclosure=new Enclosure(attachList.getName(),attachList.getSize(),type);
            enclosure.setFileImage("https://www.app-server.example/"+attachList.getUrl());
            enclosureList1.add(enclosure);
        }
        adapter=new InterviewEnclosureAdapter(this,enclosureList1,1);
        listview1.setAdapter(adapter);






    }


    /**
     * Only creates the presenter with this view; no request is sent until the user picks a lamp in
     * the dialog.
     */
    public void loadDatas(){
        presenter=new LampPresenter(this);

    }


    /**
     * Here typeStr "1" is the yellow lamp and "2" is the red lamp; any other value changes
     * nothing. The span 0..1 covers only the first character, the lamp colour word, making it
     * coloured and 20dp.
     */
    private void initRichAutomatic(String typeStr,String str){
        SpannableString richText = new SpannableString(str);

        if("1".equals(typeStr)){
            img_orange.setBackgroundResource(R.mipmap.hq_task_yellow_lamp);

            ForegroundColorSpan richColorOrange= new ForegroundColorSpan(mContext.getResources().getColor(R.color.list_orange));
            richText.setSpan(richColorOrange,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan absoluteSpan = new AbsoluteSizeSpan(20,true);
            richText.setSpan(absoluteSpan,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_orange_day.setText(richText);
        }else if("2".equals(typeStr)) {
            img_red.setBackgroundResource(R.mipmap.hq_task_red_lamp);

            ForegroundColorSpan richColorRed = new ForegroundColorSpan(mContext.getResources().getColor(R.color.all_number_red));
            richText.setSpan(richColorRed, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan absoluteSpan1 = new AbsoluteSizeSpan(20, true);
            richText.setSpan(absoluteSpan1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_red_day.setText(richText);
        }
    }


    /**
     * Span 7..8 covers the eighth character of the fixed sentence, the lamp colour character;
     * changing the sentence text would need new offsets.
     */
    private void initRichText1(String str){
        SpannableString richText = new SpannableString(str);
        ForegroundColorSpan richColorOrange= new ForegroundColorSpan(mContext.getResources().getColor(R.color.list_orange));
        richText.setSpan(richColorOrange,7,8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSpan = new AbsoluteSizeSpan(20,true);
        richText.setSpan(absoluteSpan,7,8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_orange_select.setText(richText);
    }

    /**
     * Red version of initRichText1, using the same 7..8 offsets on the red sentence.
     */
    private void initRichText2(String str){
        SpannableString richText = new SpannableString(str);
        ForegroundColorSpan richColorOrange= new ForegroundColorSpan(mContext.getResources().getColor(R.color.all_number_red));
        richText.setSpan(richColorOrange,7,8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSpan = new AbsoluteSizeSpan(20,true);
        richText.setSpan(absoluteSpan,7,8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_red_select.setText(richText);
    }

    /**
     * Span 3..length-1 skips the three-character "总计：" prefix and the trailing "次". For "总计：12次",
     * the length is 6, so indices 3..5 cover "12". A string shorter than four characters would
     * give an invalid range and throw.
     */
    private void initRichText3(String str){
        SpannableString richText = new SpannableString(str);
        ForegroundColorSpan richColorOrange= new ForegroundColorSpan(mContext.getResources().getColor(R.color.list_orange));
        richText.setSpan(richColorOrange,3,str.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSpan = new AbsoluteSizeSpan(20,true);
        richText.setSpan(absoluteSpan,3,str.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_orange_number.setText(richText);
    }

    /**
     * Writes the manual red total, with the same 3..length-1 span logic as initRichText3.
     */
    private void initRichText4(String str){
        SpannableString richText = new SpannableString(str);
        ForegroundColorSpan richColorOrange= new ForegroundColorSpan(mContext.getResources().getColor(R.color.list_orange));
        richText.setSpan(richColorOrange,3,str.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSpan = new AbsoluteSizeSpan(20,true);
        richText.setSpan(absoluteSpan,3,str.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_red_number.setText(richText);
    }

    /**
     * Automatic-mode yellow total, with the same span rule as initRichText3 but written to
     * tv_automatic_orange_number.
     */
    private void initRichText5(String str){
        SpannableString richText = new SpannableString(str);
        ForegroundColorSpan richColorOrange= new ForegroundColorSpan(mContext.getResources().getColor(R.color.all_number_red));
        richText.setSpan(richColorOrange,3,str.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSpan = new AbsoluteSizeSpan(20,true);
        richText.setSpan(absoluteSpan,3,str.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_automatic_orange_number.setText(richText);
    }

    /**
     * Automatic-mode red total, written to tv_automatic_red_number with the same span rule.
     */
    private void initRichText6(String str){
        SpannableString richText = new SpannableString(str);
        ForegroundColorSpan richColorOrange= new ForegroundColorSpan(mContext.getResources().getColor(R.color.all_number_red));
        richText.setSpan(richColorOrange,3,str.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSpan = new AbsoluteSizeSpan(20,true);
        richText.setSpan(absoluteSpan,3,str.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_automatic_red_number.setText(richText);
    }





    @Override
    public void onClick(View v) {
        int id = v.getId();
        // tv_click is only visible in manual mode, the only mode where dialog is built, so this
        // branch is reached only with a dialog present.
        if (id == R.id.tv_click) {
            dialog.show();
            dialog.setNumber(orange_sum,red_sum);
        } else if (id == R.id.img_back) {
            // Returns the possibly updated totals under "or_num" and "re_num" with result code
            // 100, so the caller can refresh its counts.
            Intent intent1 = new Intent();
            intent1.putExtra("or_num",orange_sum);
            intent1.putExtra("re_num",red_sum);
            setResult(100,intent1);
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns the same result as img_back, so the caller gets the totals
        // either way. Returning true stops the default back handling, which would finish without
        // them.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent1 = new Intent();
            intent1.putExtra("or_num",orange_sum);
            intent1.putExtra("re_num",red_sum);
            setResult(100,intent1);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void lampSuccess(int type, int yellowSum) {
        switch (type){
            case 1:
                orange_sum=yellowSum;
                initRichText1("您已经手动点亮黄灯！");
                initRichText3("总计："+orange_sum+"次");
                break;
            case 2:
                red_sum=yellowSum;
                initRichText2("您已经手动点亮红灯！");
                initRichText4("总计："+red_sum+"次");
                break;
        }
    }

    @Override
    public void lampError() {

    }

    /**
     * Lets the presenter register itself; it replaces the instance set in loadDatas if a different
     * one is passed.
     */
    @Override
    public void setPresenter(LampContract.Presenter presenter) {
        this.presenter=presenter;
    }


    /**
     * Passed to the dialog in showView. When the user picks a lamp, only the type goes to the
     * presenter together with taskId, and the count argument is not forwarded.
     */
    public CallBack callBack=new CallBack() {
        @Override
        public void getMesType(int type , int num) {
            presenter.getLamp(""+taskId,""+type);


        }
    };

}
