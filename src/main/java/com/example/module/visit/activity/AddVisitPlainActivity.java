/*
 * Creates or edits a visit plan record by collecting a title, start and end times, a head count,
 * content, a remark, an SMS yes/no choice, the contacts to notify and uploaded attachments. If the
 * launching intent carries an InterviewBean, its id drives an async detail request that fills
 * every field, the contact list and the attachment list. Chosen contacts come back from the picker
 * screen as a ContractEvent over EventBus, so the activity registers in onCreate and unregisters
 * in onDestroy. Picked files are uploaded by the presenter, and each returned Enclosure goes into
 * the shared enclosureList that both the list adapter and saveByType read.
 */
package com.example.module.visit.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.pickerview.TimePickerView;
import com.example.module.common.utils.FileUtil;
import com.example.module.common.utils.PickerUtil;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.visit.R;
import com.example.module.visit.adapter.InterviewEnclosureAdapter;
import com.example.module.visit.bean.Attach;
import com.example.module.visit.bean.InterviewBean;
import com.example.module.visit.contract.InterViewAddPlainContract;
import com.example.module.visit.presenter.InterviewAddPlainPresenter;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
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

public class AddVisitPlainActivity extends BaseActivity implements View.OnClickListener, InterViewAddPlainContract.View {
    LinearLayout NoteLat;
    LinearLayout noticeLat;
    TextView contractTv;
    TextView submitTv;
    ImageView addPlainBackIv;
    EditText startTimeEt;
    EditText endTimeEt;
    LinearLayout selectTrueLat;
    LinearLayout selectFalseLat;
    ImageView selectTrueIv;
    ImageView selectFalseIv;
    ImageView selectFileIv;
    TextView addPlainTv;
    RelativeLayout draftRat;
    RelativeLayout submitRat;
    TextView interviewTitleEt;
    EditText numOfPeopleEt;
    EditText interviewContentEt;
    EditText interviewRemarkEt;
    LinearLayout selectNoteLat;
    ListView enclListView;
    GridView noScrollGridView;

    /**
     * Created in loadDatas and replaceable through setPresenter; it handles both new-plan
     * submission and file upload.
     */
    InterViewAddPlainContract.Presenter mAddPlainPresenter;
    /**
     * Date pattern set in initViews and passed both to the time pickers and to
     * TimeUtil.compareTwoTime, so picked text and the comparison use the same layout.
     */
    String format = "";
    TimePickerView.Type type = null;
    /**
     * SMS choice, changed by the two radio rows or by loaded detail; it is sent as the string
     * "true" or "false".
     */
    boolean isSmsFlag = false;
    InterviewEnclosureAdapter interviewEnclosureAdapter;
    /**
     * Attachments shown in enclListView; the adapter is built over this same list, so every change
     * must be followed by notifyDataSetChanged.
     */
    List<Enclosure> enclosureList = new ArrayList<>();
    /**
     * Contacts to notify: replaced wholesale by a ContractEvent, appended to by detail loading,
     * handed to the picker screen, and required to be non-empty before saving.
     */
    List<Contact> contactList = new ArrayList<>();
    ArrayAdapter arrayAdapter;
    /**
     * Non-null only when editing; it decides between the direct edit request and the presenter's
     * add call, and supplies Id and CreateDate for the edit body.
     */
    InterviewBean interviewBean;
    /**
     * Intent extra "type", 0 when absent; a value of 1 hides the draft button and relabels the
     * title and submit text.
     */
    int jumpType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before loadDatas, which uses enclListView and addPlainTv, and listeners
        // are attached only after the views exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addvisit_plain);
        // The check avoids a second registration, which EventBus rejects by throwing.
        if(!EventBus.getDefault().isRegistered(this)){//加上判断
            EventBus.getDefault().register(this);
        }
        initViews();
        loadDatas();
        initListener();
    }
    /**
     * Builds each item view from the adapter with the grid as parent, measures it without
     * constraints, and adds up the heights as if each item sat on its own row; an empty adapter
     * gives 0.
     */
    private int getTotalHeightofListView(ArrayAdapter listAdapter) {
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View mView = listAdapter.getView(i,null, noScrollGridView);
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
        }
        return totalHeight;
    }
    public void initViews() {
        NoteLat=findViewById(R.id.NoteLat);
        noticeLat=findViewById(R.id.noticeLat);
        contractTv=findViewById(R.id.contractTv);
        submitTv=findViewById(R.id.submitTv);
        addPlainBackIv=findViewById(R.id.addPlainBackIv);
        startTimeEt=findViewById(R.id.startTimeEt);
        endTimeEt=findViewById(R.id.endTimeEt);
        selectTrueLat=findViewById(R.id.selectTrueLat);
        selectFalseLat=findViewById(R.id.selectFalseLat);
        selectTrueIv=findViewById(R.id.selectTrueIv);
        selectFalseIv=findViewById(R.id.selectFalseIv);
        selectFileIv=findViewById(R.id.selectFileIv);
        addPlainTv=findViewById(R.id.addPlainTv);

        draftRat=findViewById(R.id.draftRat);
        submitRat=findViewById(R.id.submitRat);
        interviewTitleEt=findViewById(R.id.interviewTitleEt);
        numOfPeopleEt=findViewById(R.id.numOfPeopleEt);
        interviewContentEt=findViewById(R.id.interviewContentEt);
       interviewContentEt=findViewById(R.id.interviewContentEt);
        interviewRemarkEt=findViewById(R.id.interviewRemarkEt);
        selectNoteLat=findViewById(R.id.selectNoteLat);
        enclListView=findViewById(R.id.enclListView);

        noScrollGridView=findViewById(R.id.selectContractGv);



        // ALL makes the picker offer both date and time, matching the minute-precision pattern
        // below.
        type = TimePickerView.Type.ALL;
        format = "yyyy-MM-dd HH:mm";
    }
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void Event(ContractEvent event){
        contractTv.setVisibility(View.GONE);
        noScrollGridView.setVisibility(View.VISIBLE);
        contactList=event.getContacts();
        String []stringArr=new String[event.getContacts().size()];
        for(int i=0; i<event.getContacts().size(); i++){
            stringArr[i]=event.getContacts().get(i).getUserName();
        }
        arrayAdapter = new ArrayAdapter<String>(this,R.layout.text_item,stringArr);
        noScrollGridView.setAdapter(arrayAdapter);
    }

    public void loadDatas() {
        mAddPlainPresenter = new InterviewAddPlainPresenter(this);
        // The adapter is attached before any detail request, so attachments appended later appear
        // once notifyDataSetChanged runs.
        interviewEnclosureAdapter = new InterviewEnclosureAdapter(this, enclosureList);
        enclListView.setAdapter(interviewEnclosureAdapter);


       interviewBean = (InterviewBean) getIntent().getSerializableExtra("INTERVIEW");
       jumpType=getIntent().getIntExtra("type",0);
       // The edit title set here is overwritten when jumpType is also 1, because that branch runs
       // afterwards.
       if(interviewBean!=null){
           addPlainTv.setText("编辑走访记录");
           getDetailRequest(interviewBean.getId());
       }
       if(jumpType==1){
           draftRat.setVisibility(View.GONE);
           addPlainTv.setText("编辑");
           submitTv.setText("保存");
       }else{
           draftRat.setVisibility(View.VISIBLE);
       }


    }

    /**
     * 获取走访详情的方法
     */
    public void getDetailRequest(int id){
        Map<String,String>map=new HashMap<>();
        map.put("Id",id+"");
        OkHttpUtil.Builder()
                .build("DetailRequest")
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.interview-service.example/api/AppInterview/InterviewDetail")
                                .addParams(map)
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .build(), new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                InterviewBean bean= JsonUitl.stringToObject(info.getRetDetail(), InterviewBean.class);
                                interviewTitleEt.setText(bean.getTitle());

                                //设置时间
                                Date date1= new Date();
                                Date date2= new Date();
                                // Only the digits of the server date string are kept and read as
                                // epoch milliseconds. If either string has no digits, the times
                                // are left unset.
                                String startDigits=getDateFromString(bean.getInterviewDateStart());
                                String endDigits=getDateFromString(bean.getInterviewDateEnd());
                                if(!startDigits.isEmpty()&&!endDigits.isEmpty()){
                                date1.setTime(Long.parseLong(startDigits));
                                date2.setTime(Long.parseLong(endDigits));
                                // Uses the same pattern as the pickers, so saveByType can compare
                                // loaded times just as it compares picked ones; formatting follows
                                // the device's default time zone.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                String startTime=sdf.format(date1);
                                String endTime=sdf.format(date2);
                                startTimeEt.setText(startTime);
                                endTimeEt.setText(endTime);
                                }

                                // The count is turned into a String first, because setText with an
                                // int would be read as a resource id.
                                numOfPeopleEt.setText(bean.getInterviewCount()+"");
                                interviewContentEt.setText(bean.getInterviewContent());
                                interviewRemarkEt.setText(bean.getRemark());
                                //设置通知人列表
                                String[] stringArr=new String[bean.getUserNamedList().size()];
                                if(bean.getUserNamedList().size()>0){
                                    contractTv.setVisibility(View.GONE);
                                    noScrollGridView.setVisibility(View.VISIBLE);
                                }

                                // Loaded contacts are appended, not replacing the list, so
                                // contacts already present are kept.
                                for(int i=0; i < bean.getUserNamedList().size(); i++){
                                    stringArr[i] =bean.getUserNamedList().get(i).getUserName();
                                    Contact contact= new Contact();
                                    contact.setUserName(bean.getUserNamedList().get(i).getUserName());
                                    contact.setUserId(bean.getUserNamedList().get(i).getUserId());
                                    contactList.add(contact);
                                }

                                ArrayAdapter adapter = new ArrayAdapter<String>(AddVisitPlainActivity.this,R.layout.text_item, stringArr);
                                noScrollGridView.setAdapter(adapter);

                                // Restores the radio pair so that exactly one image is active and
                                // isSmsFlag matches it.
                                if(bean.isSMSSend()){
                                    isSmsFlag=true;
                                    selectTrueIv.setImageResource(R.drawable.radio_actived);
                                    selectFalseIv.setImageResource(R.drawable.radio_normal);
                                }else{
                                    isSmsFlag=false;
                                    selectFalseIv.setImageResource(R.drawable.radio_actived);
                                    selectTrueIv.setImageResource(R.drawable.radio_normal);
                                }
                                // The extension picks the type: png, jpg or jpeg give IMAGE plus a
                                // preview URL made from the service base and the relative url; doc
                                // or docx give WORD; xls gives EXCEL; ppt gives PPT. Any other
                                // extension, or none, leaves the type null. Matching is
                                // case-sensitive, so "a.PNG" also gets null; "plan.docx" gives
                                // "docx" and WORD.
                                for(Attach attach:bean.getAttachList()){
                                    Enclosure enclosure=new Enclosure();
                                    enclosure.setFileSize(attach.getSize());
                                    String fileType=null;
                                    if("png".equals(ext(attach.getName()))||"jpg".equals(ext(attach.getName()))||"jpeg".equals(ext(attach.getName()))) {
                                        fileType="IMAGE";
                                        enclosure.setFileImage("https://www.interview-service.example/"+attach.getUrl());
                                    }else if("doc".equals(ext(attach.getName()))||"docx".equals(ext(attach.getName()))){
                                        fileType="WORD";
                                    }else if("xls".equals(ext(attach.getName()))){
                                        fileType="EXCEL";
                                    }else if("ppt".equals(ext(attach.getName()))){
                                        fileType="PPT";
                                    }
                                    enclosure.setFileType(fileType);
                                    enclosure.setFileName(attach.getName());
                                    enclosure.setFileUrl(attach.getUrl());
                                    enclosureList.add(enclosure);
                                }
                                interviewEnclosureAdapter.notifyDataSetChanged();
                            }
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                            }
                        });
    }

    /**
     * Returns the text after the last dot, null when there is no dot, and an empty string when the
     * name ends in a dot; "a.b.pdf" gives "pdf".
     */
    public static String ext(String filename) {
        //获取文件后缀名操作
        int dot_index = filename.lastIndexOf(".");
        if (dot_index == -1) {
            return null;
        }
        return filename.substring(dot_index + 1);
    }

    /**
     * Every click is routed to onClick, which tells the views apart by id.
     */
    public void initListener() {
        selectTrueLat.setOnClickListener(this);
        selectFalseLat.setOnClickListener(this);
        startTimeEt.setOnClickListener(this);
        endTimeEt.setOnClickListener(this);
        selectFileIv.setOnClickListener(this);
        draftRat.setOnClickListener(this);
        submitRat.setOnClickListener(this);
        selectNoteLat.setOnClickListener(this);
        addPlainBackIv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.selectTrueLat) {
            isSmsFlag = true;
            selectTrueIv.setImageResource(R.drawable.radio_actived);
            selectFalseIv.setImageResource(R.drawable.radio_normal);
        } else if (v.getId() == R.id.selectFalseLat) {
            isSmsFlag = false;
            selectTrueIv.setImageResource(R.drawable.radio_normal);
            selectFalseIv.setImageResource(R.drawable.radio_actived);
        } else if (v.getId() == R.id.startTimeEt) {
            // The picker opens at the field's current text and uses the type and format set in
            // initViews.
            PickerUtil.alertTimerPicker(this, type, format, startTimeEt.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String date) {
                    startTimeEt.setText(date);
                }
            });
        } else if (v.getId() == R.id.endTimeEt) {
            PickerUtil.alertTimerPicker(this, type, format, endTimeEt.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String date) {
                    endTimeEt.setText(date);
                }
            });
        } else if (v.getId() == R.id.selectFileIv) {
            selectFile();
        } else if (v.getId() == R.id.submitRat) {
            try {
                saveByType(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //选择通知人点击事件
        else if(v.getId()==R.id.selectNoteLat){
            // The current contacts go to the picker screen; the new picks come back through the
            // ContractEvent subscriber, not as an activity result.
            Intent intent=new Intent(this, NoticePeopleActivity.class);
            intent.putExtra("CONTACT",(Serializable) contactList);
            startActivity(intent);
        }else if(v.getId()==R.id.addPlainBackIv){
           finish();
        }

        else if (v.getId() == R.id.draftRat) {
            try {
                saveByType(2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 根据type进行数据的保存,type==1是保存type==2是存入草稿
     */
    public void saveByType(int type) throws JSONException {
        String interviewTitle = interviewTitleEt.getText().toString();
        String startTime = startTimeEt.getText().toString();
        String endTime = endTimeEt.getText().toString();
        String numOfPeople = numOfPeopleEt.getText().toString();
        String interviewContent = interviewContentEt.getText().toString();
        String interviewRemark = interviewRemarkEt.getText().toString();
        if (TextUtils.isEmpty(interviewTitle)) {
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

        // Stops the save whenever TimeUtil.compareTwoTime returns false for the start and end
        // text, read with the shared pattern.
        if(!TimeUtil.compareTwoTime(startTime,endTime,format)){
            ToastUtils.showShortToast("结束时间不能晚于开始时间");
            return;
        }
        if (TextUtils.isEmpty(numOfPeople)) {
            ToastUtils.showShortToast("人数不能为空");
            return;
        }
        if (TextUtils.isEmpty(interviewContent)) {
            ToastUtils.showShortToast("内容不能为空");
            return;
        }
        if(contactList.size()==0){
            ToastUtils.showShortToast("请选择通知对象");
            return;
        }
        // Stays null when there are no attachments, and the edit request then leaves out
        // AttachList.
        JSONArray attachList=null;
        if(enclosureList.size()>0){
            attachList= new JSONArray();
            // Each enclosure becomes an object with Url, Name and Size in list order, so uploads
            // added in this session, which are put at the front, come first.
            for(int i=0;i<enclosureList.size();i++) {
                JSONObject file = new JSONObject();
                file.put("Url", enclosureList.get(i).getFileUrl());
                file.put("Name", enclosureList.get(i).getFileName());
                file.put("Size", enclosureList.get(i).getFileSize());
                attachList.put(i, file);
            }
        }
        JSONArray userNamedList=null;
        // The contact check above has already returned on an empty list, so this branch always
        // runs here.
        if(contactList.size()>0){
            userNamedList = new JSONArray();
            for (int i = 0; i < contactList.size(); i++) {
                JSONObject style2 = new JSONObject();
                style2.put("UserId", contactList.get(i).getUserId());
                style2.put("UserName", contactList.get(i).getUserName());
                userNamedList.put(i, style2);
            }
        }
        // The dialog is shown before either request and is dismissed in their callbacks.
        dialog.show();
        if(interviewBean!=null){
            // The existing record goes straight to the edit endpoint; a new one goes through the
            // presenter. Both get the SMS flag as text and the count parsed as an int.
            UpdateInterViewRequrst(interviewTitle,startTime,endTime,interviewContent,Integer.parseInt(numOfPeople),interviewRemark,attachList, "" + isSmsFlag,type,userNamedList);
        }else{
            mAddPlainPresenter.addInterViewPlain(interviewTitle,startTime,endTime,interviewContent,Integer.parseInt(numOfPeople),interviewRemark,attachList, "" + isSmsFlag,type,userNamedList);
        }

    }

    public void selectFile() {
        // Accepts any MIME type but only openable content, and shows a chooser; its request code
        // must match the one checked in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "选择文件上传"),
                    345);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "请安装一个文件管理器.",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 得到字符串中的有效数字
     */
    public String getDateFromString(String str){
        String s="";
        if(str!=null&&!"".equals(str)){
            for(int i=0;i<str.length();i++) {
                if (str.charAt(i)>=48&&str.charAt(i)<=57) {
                    s+=str.charAt(i);
                }
            }
        }
        return s;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 345 || data == null)
            return;
        if (resultCode == RESULT_OK) {
            if (data.getData() == null){
                return;
            }
            if(!FileUtil.isSdcardExist()){
                ToastUtils.showShortToast("SD卡不可用,请检查");
                return;
            }
            String filePath =FileUtil.getPath(this,data.getData());
            if (filePath == null) {
                ToastUtils.showShortToast("无法读取所选文件");
                return;
            }
            File uploadFile = new File(filePath);
            upFile(uploadFile);
        }
    }
    //上传文件
    private void upFile(File file) {
        dialog.show();
        dialog.setShowMessage(false);
        dialog.setCancelOut(true);
        mAddPlainPresenter.uploadFile(file, "Interview", true,1);
    }

    @Override
    public void showUploadFileProgress(final int progress) {

    }

    @Override
    public void showUploadFileSuccess(final Enclosure enclosure) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                enclosureList.add(0,enclosure);
                interviewEnclosureAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void showUploadFileFail() {
        dialog.dismiss();
        ToastUtils.showShortToast("附件上传失败");

    }

    @Override
    public void addInterViewPlainSuccess() {
        dialog.dismiss();
        ToastUtils.showShortToast("添加走访计划成功");
        finish();
    }

    @Override
    public void addInterViewPlainError() {
        dialog.dismiss();
        ToastUtils.showShortToast("添加走访计划失败");
    }

    @Override
    public void setPresenter(InterViewAddPlainContract.Presenter presenter) {
        mAddPlainPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){//加上判断
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 直接更新走访模块
     */
    public void UpdateInterViewRequrst(String interviewTitle, String startTime, String endTime,String interviewContent,
                                       int numOfPeople,String interviewRemark, JSONArray attachList,String isSmsFlag,int submitType, JSONArray userNamedList){
        JSONObject style = new JSONObject();
        try {
            style.put("Id", interviewBean.getId());
            style.put("Title", interviewTitle);
            style.put("InterviewDateStart", startTime);
            style.put("InterviewDateEnd", endTime);
            style.put("InterviewContent", interviewContent);
            style.put("InterviewCount", numOfPeople);
            style.put("CreateDate", interviewBean.getCreateDate());
            style.put("SMSFlag", isSmsFlag);
            style.put("Status", submitType);
            style.put("Remark", interviewRemark);
            if (attachList != null && attachList.length() > 0) {
                style.put("AttachList",attachList);
            }
            if(userNamedList!=null&& userNamedList.length()>0){
                style.put("UserNamedList", userNamedList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.interview-service.example/api/AppInterview/InterviewEdit")
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .addParamJson(style.toString())
                                .build(), new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                               // Only a reply whose Type is 1 shows the toast and closes the
                               // screen; any other value just dismisses the dialog. A missing Type
                               // makes getInt throw out of onSuccess.
                               Log.e("更新成功",info.getRetDetail()+"   "+attachList);
                               dialog.dismiss();
                               JSONObject jsonObject=new JSONObject(info.getRetDetail());
                               int type=jsonObject.getInt("Type");
                               if(type==1){
                                   ToastUtils.showShortToast("更新成功");
                                   finish();
                               }
                            }
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // On failure the reply is logged and the dialog dismissed, leaving
                                // the form open with its content.
                                Log.e("更新失败",info.getRetDetail());
                                dialog.dismiss();
                            }
                        });

    }

}
