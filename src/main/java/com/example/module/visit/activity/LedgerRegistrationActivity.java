/*
 * Collects a visit-ledger entry from a form and sends it to a web service, either creating a new
 * record or editing an existing one. initViews binds the views, and when the intent's ledger id is
 * not -1 it fetches the stored record; that record reaches the form through loadData. Category
 * choices arrive as TypeBeanEvent posts over EventBus and replace selectpersonType or
 * selectinterViewType. submitRecord checks the fields in a fixed order, builds the JSON arrays and
 * calls recordRequest or editRequest depending on LEDGE_ID. Files picked in the system chooser are
 * uploaded by upFile, and each upload that succeeds is added to enclosureList, which the list
 * adapter shows and submitRecord sends as AttachList.
 */
package com.example.module.visit.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.Enclosure;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.callback.ProgressCallback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.pickerview.TimePickerView;
import com.example.module.common.utils.FileUtil;
import com.example.module.common.utils.PickerUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module_plan.view.NoScrollLiistView;
import com.example.module.visit.R;
import com.example.module.visit.adapter.InterviewEnclosureAdapter;
import com.example.module.visit.adapter.LedgeAdapter;
import com.example.module.visit.bean.Attach;
import com.example.module.visit.bean.LedgeBean;
import com.example.module.visit.bean.TypeBean;
import com.example.module.visit.event.TypeBeanEvent;

import java.io.File;
import java.io.IOException;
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
 * 台账登记页面
 */
public class LedgerRegistrationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Form inputs read as plain text by submitRecord. noteTakerEt is prefilled with the current
     * user's name in initViews but can still be edited before submitting.
     */
    EditText interViewRecordEt;
    EditText situationEt;
    EditText ledgeRegNameEt;
    EditText ledgeRegAgeEt;
    EditText ledgeRegOccupationeEt;
    EditText ledgeRegPhoneEt;
    EditText interviewRemarkEt;
    EditText noteTakerEt;

    /**
     * The two layouts act as a two-option radio group: onClick and loadData set sex and swap
     * radio_actived and radio_normal between selectManIv and selectWomanIv, so the images always
     * show the current value of sex.
     */
    LinearLayout selectManLat;
    LinearLayout selectWomanLat;
    ImageView selectManIv;
    ImageView selectWomanIv;
    ImageView ledgeRegBackIv;
    RelativeLayout submitLedgeRat;
    ImageView ledgeUploadFileIv;

    /**
     * The text shown in these two views is sent unchanged as RecordDateStart and RecordDateEnd, so
     * it always has the picker pattern held in format.
     */
    LinearLayout contactStartDateLat;//联系开始时间
    TextView contactStartDateTv;//联系开始时间
    LinearLayout contactEndDateLat;//联系结束时间
    TextView contactEndDateTv;//联系结束时间


    /**
     * ledgerLv lists the two category groups kept in stringListMap, and ledgeFileLv lists the
     * attachments in enclosureList.
     */
    NoScrollLiistView ledgerLv;
    ListView ledgeFileLv;

    /**
     * Starts as 男, so a form submitted without touching either option sends that value. Only the
     * two option clicks and loadData change it.
     */
    String sex = "男";
    /**
     * Both are set in initViews, to TimePickerView.Type.ALL and a minute-precision pattern, and
     * are passed to every time picker.
     */
    String format = "";
    TimePickerView.Type type = null;
    LedgeAdapter ledgeAdapter;
    InterviewEnclosureAdapter interviewEnclosureAdapter;
    /**
     * interViewId comes from the INTERVIEW_ID extra (default 0) and status from STATUS (default
     * 0); both go into every request body. LEDGE_ID defaults to -1, which means a new record. Any
     * other value loads that record and makes submitRecord call editRequest.
     */
    int interViewId;
    int status;
    int LEDGE_ID;
    /**
     * Shared by reference with InterviewEnclosureAdapter, so every change here must be followed by
     * notifyDataSetChanged. loadData appends server attachments, upFile inserts new uploads at the
     * front, and submitRecord turns the entries into AttachList.
     */
    List<Enclosure> enclosureList = new ArrayList<>();
    /**
     * The current selections that submitRecord checks and encodes. Each TypeBeanEvent replaces one
     * of them completely, and loadData fills them when an existing record is opened.
     */
    List<TypeBean> selectpersonType = new ArrayList<>();
    List<TypeBean> selectinterViewType = new ArrayList<>();

    JSONArray jsonArrayAttach;

    /**
     * Key 0 holds the person categories and key 1 the interview types. The position of an
     * interview type plus one is its numeric code (上门走访 at index 2 is code 3); loadData depends on
     * this mapping.
     */
    Map<Integer, List<TypeBean>> stringListMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ledgerregister);
        // Registration is guarded so the activity is not registered twice. onDestroy removes it
        // under the same kind of check, and only then are TypeBeanEvent posts delivered to Event.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initViews();

    }

    /**
     * The adapters are created before getLedgeDetailRequest is called because loadData notifies
     * both of them when the detail arrives.
     */
    public void initViews() {

        type = TimePickerView.Type.ALL;
        format = "yyyy-MM-dd HH:mm";
        interViewRecordEt = (EditText) findViewById(R.id.interViewRecordEt);
        situationEt = (EditText) findViewById(R.id.situationEt);
        ledgeRegNameEt = (EditText) findViewById(R.id.ledgeRegNameEt);
        ledgeRegAgeEt = (EditText) findViewById(R.id.ledgeRegAgeEt);
        ledgeRegOccupationeEt = (EditText) findViewById(R.id.ledgeRegOccupationeEt);
        ledgeRegPhoneEt = (EditText) findViewById(R.id.ledgeRegPhoneEt);
        interviewRemarkEt = (EditText) findViewById(R.id.interviewRemarkEt);
        noteTakerEt = (EditText) findViewById(R.id.noteTakerEt);
        noteTakerEt.setText(User.getInstance().getUsername());

        selectManLat = (LinearLayout) findViewById(R.id.selectManLat);
        submitLedgeRat = (RelativeLayout) findViewById(R.id.submitLedgeRat);
        selectWomanLat = (LinearLayout) findViewById(R.id.selectWomanLat);
        contactStartDateLat = (LinearLayout) findViewById(R.id.contactStartDateLat);
        contactStartDateTv = (TextView) findViewById(R.id.contactStartDateTv);
        ledgeUploadFileIv = (ImageView) findViewById(R.id.ledgeUploadFileIv);
        contactEndDateLat = (LinearLayout) findViewById(R.id.contactEndDateLat);
        contactEndDateTv = (TextView) findViewById(R.id.contactEndDateTv);
        selectManIv = (ImageView) findViewById(R.id.selectManIv);
        selectWomanIv = (ImageView) findViewById(R.id.selectWomanIv);
        ledgeRegBackIv = (ImageView) findViewById(R.id.ledgeRegBackIv);
        ledgerLv = (NoScrollLiistView) findViewById(R.id.ledgerLv);
        ledgeFileLv = (ListView) findViewById(R.id.ledgeFileLv);

        selectManLat.setOnClickListener(this);
        selectWomanLat.setOnClickListener(this);
        contactStartDateLat.setOnClickListener(this);
        contactEndDateLat.setOnClickListener(this);
        ledgeRegBackIv.setOnClickListener(this);
        submitLedgeRat.setOnClickListener(this);
        ledgeUploadFileIv.setOnClickListener(this);

        // The label text is what submitRecord sends in PersonnelType, and loadData compares the
        // server's comma-separated names against these same labels. Renaming a label breaks the
        // matching of records that were already stored.
        List<TypeBean> personTypes = new ArrayList<>();
        personTypes.add(new TypeBean("保户、低保户", false));
        personTypes.add(new TypeBean("鳏寡孤独老人", false));
        personTypes.add(new TypeBean("涉访涉诉当事人", false));
        personTypes.add(new TypeBean("老党员", false));
        personTypes.add(new TypeBean("创业致富带头人", false));
        personTypes.add(new TypeBean("其他", false));


        // The order defines the numeric codes 1 to 4 used in InterviewTypeList. Inserting or
        // reordering entries would shift the codes in loadData, which indexes by position, but not
        // those in submitRecord, which matches by label.
        List<TypeBean> interviewTypes = new ArrayList<>();
        interviewTypes.add(new TypeBean("定点接访", false));
        interviewTypes.add(new TypeBean("重点约访", false));
        interviewTypes.add(new TypeBean("上门走访", false));
        interviewTypes.add(new TypeBean("带案下访", false));


        stringListMap = new HashMap<>();
        stringListMap.put(0, personTypes);
        stringListMap.put(1, interviewTypes);
        ledgeAdapter = new LedgeAdapter(this, stringListMap);
        ledgerLv.setAdapter(ledgeAdapter);

        // Missing extras fall back to 0, 0 and -1. Only the -1 default switches the screen into
        // create mode.
        interViewId = getIntent().getIntExtra("INTERVIEW_ID", 0);
        status = getIntent().getIntExtra("STATUS",0);
        LEDGE_ID = getIntent().getIntExtra("LEDGE_ID", -1);


        interviewEnclosureAdapter = new InterviewEnclosureAdapter(this, enclosureList);
        ledgeFileLv.setAdapter(interviewEnclosureAdapter);
        // In edit mode the form stays empty until the asynchronous detail request answers and
        // calls loadData.
        if (LEDGE_ID != -1) {
            getLedgeDetailRequest(LEDGE_ID);
        }

    }

    /**
     * 编辑台账 加载数据；取出字符串中的数字，用于转date
     */
    public  String getDateFromString(String str) {
        // Keeps only the ASCII digits, in order. For example "2017-07-14" gives "20170714", and
        // null or empty input gives an empty string.
        String  intDate="";
        if(str==null||"".equals(str)){
            return intDate;
        }
        for (int i = 0; i < str.length(); i++) {
            if(str.charAt(i)>= '0' && str.charAt(i) <= '9'){
                intDate +=str.charAt(i);
            }
        }
        return intDate;
    }
    /**
     * 加载编辑台账数据
     */
    public void loadData(LedgeBean ledgeBean, List<Attach> attachList) {


        // When ledgeBean is null the form fields keep their current values, but the attachments
        // below are still added.
        if (ledgeBean != null) {
            ledgeRegNameEt.setText(ledgeBean.getPersonnelName());
            // Any value other than 男 marks the woman option as selected, and sex keeps the
            // server's value so it is sent back unchanged on submit.
            sex = ledgeBean.getSex();

            if (sex.equals("男")) {
                selectManIv.setImageResource(R.drawable.radio_actived);
                selectWomanIv.setImageResource(R.drawable.radio_normal);
            } else {
                selectWomanIv.setImageResource(R.drawable.radio_actived);
                selectManIv.setImageResource(R.drawable.radio_normal);
            }
            // Prefixing "" turns the numeric age into text for the EditText. submitRecord parses
            // it back with Integer.valueOf.
            ledgeRegAgeEt.setText("" + ledgeBean.getAge());
            ledgeRegOccupationeEt.setText(ledgeBean.getOccupation());
            ledgeRegPhoneEt.setText(ledgeBean.getMobile());


            // Each comma-separated name is checked against the list 0 labels, and the first match
            // is marked selected. Names with no matching label are skipped. For example "老党员,其他"
            // selects indexes 3 and 5.
            String ledgePersonType = ledgeBean.getPersonnelType();
            String[] personType = ledgePersonType.split(",");
            List<String> selectPersonType = new ArrayList<>();

            // personTender is the list stored in the map, so the beans added to selectpersonType
            // are the same objects the adapter shows with their selected flag set.
            List<TypeBean> personTender = stringListMap.get(0);
            for (int i = 0; i < personType.length; i++) {
                for (int j = 0; j < personTender.size(); j++) {
                    if (personType[i].equals(personTender.get(j).getType())) {
                        stringListMap.get(0).get(j).setSelect(true);
                        selectpersonType.add(personTender.get(j));
                        break;

                    }
                }

            }

            // InterviewType is expected to be codes separated by commas, such as "1,3".
            // Integer.valueOf throws NumberFormatException on any part that is not a number,
            // including an empty one.
            String ledgeInterType = ledgeBean.getInterviewType();
            String[] interType = ledgeInterType.split(",");
            List<Integer> selectInterType = new ArrayList<>();
            for (String s : interType) {
                selectInterType.add(Integer.valueOf(s));
            }


            // Code c marks the interview type at index c-1, so "3" selects 上门走访; a code outside 1
            // to 4 throws IndexOutOfBoundsException. selectinterViewType receives new beans whose
            // type is the code as text, which submitRecord accepts as well as the label.
            for (int i = 0; i < selectInterType.size(); i++) {
                stringListMap.get(1).get(selectInterType.get(i) - 1).setSelect(true);
                selectinterViewType.add(new TypeBean(selectInterType.get(i)+"",true));
            }

            ledgeAdapter.notifyDataSetChanged();
            interviewRemarkEt.setText(ledgeBean.getReflectionSituation());
            Date date = new Date();
            // The stored date is reduced to its digits and read as epoch milliseconds, e.g.
            // "/Date(1500000000000)/" gives 1500000000000; any other digits in the string, such as
            // a timezone offset, are appended too and change the value. If either string has no
            // digits, both dates are left empty.
            String startDigits = getDateFromString(ledgeBean.getRecordDateStart());
            String endDigits = getDateFromString(ledgeBean.getRecordDateEnd());
            if (!startDigits.isEmpty() && !endDigits.isEmpty()) {
            date.setTime(Long.parseLong(startDigits));
            // Uses the same pattern as the pickers, so a loaded date looks exactly like one chosen
            // by hand. The conversion from milliseconds uses the device's default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String start =  simpleDateFormat.format(date);
            Date date2 = new Date();
            date2.setTime(Long.parseLong(endDigits));
            String end =  simpleDateFormat.format(date2);

            contactStartDateTv.setText(start);
            contactEndDateTv.setText(end);
            }
            situationEt.setText(ledgeBean.getImplementSituation());
            interViewRecordEt.setText(ledgeBean.getInterviewContent());
        }

        if (attachList != null && attachList.size() > 0) {

            for (int i = 0; i < attachList.size(); i++) {
                Attach attach = attachList.get(i);
                // The file kind is guessed from substrings anywhere in the upper-cased name,
                // checked in this order with the first match winning. For example "scan.jpg.pdf"
                // gives IMAGE, and a name matching none gives an empty type.
                String fileType = "";
                if (attach.getName().toUpperCase().contains(".JPG")
                        || attach.getName().toUpperCase().contains(".PNG")
                        || attach.getName().toUpperCase().contains(".JPEG")) {
                    fileType = "IMAGE";

                } else if (attach.getName().toUpperCase().contains("DOC")
                        || attach.getName().toUpperCase().contains("DOCX")) {
                    fileType = "WORD";

                } else if (attach.getName().toUpperCase().contains("PPT")) {
                    fileType = "PPT";

                } else if (attach.getName().toUpperCase().contains("XLS")) {
                    fileType = "XLS";
                } else if (attach.getName().toUpperCase().contains("PDF")) {
                    fileType = "PDF";
                }

                // The preview address is the service base plus the stored relative url, while
                // FileUrl keeps the relative url so that submitting sends it back unchanged.
                Enclosure enclosure = new Enclosure();
                enclosure.setFileName(attach.getName());
                enclosure.setFileImage("https://www.visit-service.example/" + attach.getUrl());
                enclosure.setFileUrl(attach.getUrl());
                enclosure.setFileSize(attach.getSize());
                enclosure.setFileType(fileType);
                enclosureList.add(enclosure);
            }
            interviewEnclosureAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Delivered on the main thread. An event of type 1 replaces the interview-type selection and
     * any other type replaces the person-category selection. Because the list is replaced, each
     * event has to carry the complete current selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TypeBeanEvent typeBeanEvent) {
        Log.e("TypeBeanEvent", typeBeanEvent.getTypeBeanList().size() + "");

        if (typeBeanEvent.getType() == 1) {
            selectinterViewType.clear();
            selectinterViewType.addAll(typeBeanEvent.getTypeBeanList());
        } else {
            selectpersonType.clear();
            selectpersonType.addAll(typeBeanEvent.getTypeBeanList());
        }
    }

    @Override
    public void onClick(View v) {

        // Handles clicks for every view registered in initViews, told apart by view id.
        if (v.getId() == R.id.selectManLat) {

            sex = "男";
            selectManIv.setImageResource(R.drawable.radio_actived);
            selectWomanIv.setImageResource(R.drawable.radio_normal);

        } else if (v.getId() == R.id.selectWomanLat) {
            sex = "女";
            selectWomanIv.setImageResource(R.drawable.radio_actived);
            selectManIv.setImageResource(R.drawable.radio_normal);

        } else if (v.getId() == R.id.ledgeRegBackIv) {

            finish();
        } else if (v.getId() == R.id.submitLedgeRat) {

            // A JSONException here comes from building the attachment objects. Since it is thrown
            // before dialog.show, nothing is sent and no progress dialog is left open.
            try {
                submitRecord();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.contactStartDateLat) {
            // The picker opens at the currently shown time and writes the chosen time back into
            // the text view in the format pattern.
            PickerUtil.alertTimerPicker(LedgerRegistrationActivity.this, type, format, contactStartDateTv.getText().toString(),
                    new PickerUtil.TimerPickerCallBack() {

                        @Override
                        public void onTimeSelect(String time) {
                            contactStartDateTv.setText(time);
                        }
                    });
        } else if (v.getId() == R.id.contactEndDateLat) {

            PickerUtil.alertTimerPicker(LedgerRegistrationActivity.this, type, format, contactEndDateTv.getText().toString(),
                    new PickerUtil.TimerPickerCallBack() {

                        @Override
                        public void onTimeSelect(String time) {
                            contactEndDateTv.setText(time);
                        }
                    });

        } else if (v.getId() == R.id.ledgeUploadFileIv) {

            selectFile();
        }
    }

    /**
     * 提交 登记台帐
     */
    public void submitRecord() throws JSONException {
        // All values are read as raw text and none are trimmed, so input made only of spaces
        // counts as filled in.
        String ledgeRegNameSt = ledgeRegNameEt.getText().toString();
        String ledgeRegAgeSt = ledgeRegAgeEt.getText().toString();
        String ledgeRegOccupationSt = ledgeRegOccupationeEt.getText().toString();
        String interviewRemarkSt = interviewRemarkEt.getText().toString();
        String situationSt = situationEt.getText().toString();
        String ledgeRegPhoneSt = ledgeRegPhoneEt.getText().toString();
        String noteTaker = noteTakerEt.getText().toString();
        String contactStartDateTvSt = contactStartDateTv.getText().toString();
        String contactEndDateTvSt = contactEndDateTv.getText().toString();
        String interViewRecordEtSt = interViewRecordEt.getText().toString();

        StringBuilder personType = new StringBuilder();

        JSONArray jsonArray = new JSONArray();
        List<TypeBean> persoTypes = stringListMap.get(0);
        List<TypeBean> personInterview = stringListMap.get(1);
        // Checks run in a fixed order: name, age, occupation, phone, person categories, interview
        // types, reflected problems, note taker, start, end, then follow-up. The first empty one
        // shows a prompt and stops. The visit-record text is never checked and may be empty.
        if (TextUtils.isEmpty(ledgeRegNameSt)) {
            ToastUtils.showShortToast("请输入姓名");
            return;
        }else if(TextUtils.isEmpty(ledgeRegAgeSt)){
            ToastUtils.showShortToast("请输入年龄");
            return;
        }else if(TextUtils.isEmpty(ledgeRegOccupationSt)){
            ToastUtils.showShortToast("请输入职业");
            return;
        }else if(TextUtils.isEmpty(ledgeRegPhoneSt)){
            ToastUtils.showShortToast("请输入联系电话");
            return;
        }else if(selectpersonType.size()==0){
            ToastUtils.showShortToast("请选择人员类别");
            return;

        }else {

            // Joins the category labels with commas and no trailing comma, so [老党员, 其他] gives
            // "老党员,其他", the same format loadData splits.
            for (int i = 0; i < selectpersonType.size(); i++) {
                TypeBean typeBean = selectpersonType.get(i);
                if(i == selectpersonType.size()-1){
                    personType.append(typeBean.getType());
                }else {
                    personType.append(typeBean.getType()+",");
                }

            }
        }
        if(selectinterViewType.size()==0){
            ToastUtils.showShortToast("请选择走访方式");
            return;

        }else{

            // A bean counts if it is selected and carries either the label (from events) or the
            // code as text (from loadData); it then adds code 1 to 4. Unselected or unrecognised
            // beans add nothing, so jsonArray can be empty even though the list was not.
            for(int i = 0;i<selectinterViewType.size();i++){
                TypeBean typeBean = selectinterViewType.get(i);
                if (("定点接访".equals(typeBean.getType())||"1".equals(typeBean.getType()))
                        &&typeBean.isSelect()) {
                    jsonArray.put(1);
                } else if (("重点约访".equals(typeBean.getType())||"2".equals(typeBean.getType()))
                        &&typeBean.isSelect()) {
                    jsonArray.put(2);
                } else if ( ("上门走访".equals(typeBean.getType())||"3".equals(typeBean.getType()))
                        &&typeBean.isSelect()) {
                    jsonArray.put(3);
                } else if (("带案下访".equals(typeBean.getType())||"4".equals(typeBean.getType()))
                        &&typeBean.isSelect()) {
                    jsonArray.put(4);

                }
            }


            if(TextUtils.isEmpty(interviewRemarkSt)){
                ToastUtils.showShortToast("请输入反应问题情况");
                return;
            }else if(TextUtils.isEmpty(noteTaker)){
                ToastUtils.showShortToast("请输入记录人");
                return;
            }else if(TextUtils.isEmpty(contactStartDateTvSt)){
                ToastUtils.showShortToast("请选择走访开始时间");
                return;
            }else if(TextUtils.isEmpty(contactEndDateTvSt)){
                ToastUtils.showShortToast("请选择走访结束时间");
                return;
            }else if(TextUtils.isEmpty(situationSt)) {
                ToastUtils.showShortToast("请输入跟进落实情况");
                return;
            }

        }
        // attachArray stays null when there are no attachments. org.json's put drops a key whose
        // value is null, so AttachList is then left out of the request body.
        JSONArray attachArray = null;
        if(enclosureList.size()>0) {
            attachArray = new JSONArray();
            for (int i = 0;i<enclosureList.size();i++) {
                JSONObject file = new JSONObject();
                file.put("Url",enclosureList.get(i).getFileUrl());
                file.put("Name",enclosureList.get(i).getFileName());
                file.put("Size",enclosureList.get(i).getFileSize());
                // Entries keep the order of enclosureList, so recent uploads come first, followed
                // by attachments loaded from the server.
                attachArray.put(i, file);
            }
        }

        // The age text was already known to be non-empty; this parse also rejects letters and
        // values outside the int range.
        int age;
        try {
            age = Integer.valueOf(ledgeRegAgeSt);
        } catch (NumberFormatException e) {
            ToastUtils.showShortToast("请输入年龄");
            return;
        }
        // The dialog is shown only after every check has passed. Each request callback dismisses
        // it on both success and failure.
        dialog.show();
        // In edit mode editRequest also sends Id and the current time as the create and update
        // dates.
        if (LEDGE_ID == -1) {
            // The age was parsed before the dialog was shown; non-numeric or out-of-range age
            // text stops the submission with a prompt.
            recordRequest(ledgeRegNameSt, sex, age, ledgeRegPhoneSt,
                    ledgeRegOccupationSt, contactStartDateTvSt, contactEndDateTvSt,
                    personType.toString(), jsonArray, interviewRemarkSt, situationSt,
                    interViewRecordEtSt, noteTaker,attachArray);
        } else {
            editRequest(ledgeRegNameSt, sex, age, ledgeRegPhoneSt,
                    ledgeRegOccupationSt, contactStartDateTvSt, contactEndDateTvSt,
                    personType.toString(), jsonArray, interviewRemarkSt, situationSt,
                    interViewRecordEtSt, noteTaker,attachArray);
        }


    }

    /**
     * 登记台帐提交
     *
     * @param noteTaker          记录人
     * @param personnelType      人员类别名称，多个用,拼接
     * @param contactStartDateTv 开始时间
     * @param contactEndDateTv   结束时间
     * @param ledgeRegNameSt     姓名
     * @param age                年龄
     * @param sex                性别
     * @param ledgeRegPhoneSt    联系电话
     * @param ledgeRegOccupationSt 职业
     * @param interviewRemarkSt    反应问题
     */
    public void recordRequest(String ledgeRegNameSt, String sex, int age, String ledgeRegPhoneSt, String
            ledgeRegOccupationSt, String contactStartDateTv, String contactEndDateTv,
                              String personnelType, JSONArray jsonArray,
                              String interviewRemarkSt,String situationSt,
                              String interViewRecordEtSt,String noteTaker,JSONArray attachList) {


        // The body uses the service's field names. UserId is the logged-in account, and Status is
        // passed through from the intent. A JSONException is only logged, and the request is still
        // sent with the fields added so far.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("InterviewId", interViewId);
            jsonObject.put("PersonnelName", ledgeRegNameSt);
            jsonObject.put("Sex", sex);
            jsonObject.put("Age", age);
            jsonObject.put("Mobile", ledgeRegPhoneSt);
            jsonObject.put("UserId", User.getInstance().getUserAccount());
            jsonObject.put("Occupation", ledgeRegOccupationSt);
            jsonObject.put("RecordDateStart", contactStartDateTv);
            jsonObject.put("RecordDateEnd", contactEndDateTv);
            jsonObject.put("PersonnelType", personnelType);
            jsonObject.put("ReflectionSituation", interviewRemarkSt);
            jsonObject.put("ImplementSituation", situationSt);
            jsonObject.put("InterviewContent", interViewRecordEtSt);
            jsonObject.put("RecordPerson", noteTaker);
            jsonObject.put("InterviewTypeList", jsonArray);
            jsonObject.put("Status",status);
            jsonObject.put("AttachList",attachList);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Authentication travels in the ASPXAUTH header as the user's sign, and the whole record
        // is posted as one JSON body.
        HttpInfo httpInfo = HttpInfo.Builder()
                .setUrl("https://www.visit-service.example/api/AppInterview/RecordCreate")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addParamJson(jsonObject.toString())
                .build();

        OkHttpUtil.Builder()
                .build(this).
                doPostAsync(
                        httpInfo,
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {

                                dialog.dismiss();
                                Log.e("创建成功", info.getRetDetail());

                                // The response must be a JSON object with an integer Type. A Type
                                // of 1 closes the form; any other value shows Message, which is
                                // empty if the server gives none.
                                JSONObject jo = new JSONObject(info.getRetDetail());

                                String message = jo.optString("Message", "");
                                int type = jo.getInt("Type");

                                if (type == 1) {
                                    ToastUtils.showShortToast("创建成功");

                                    finish();

                                } else {
                                    ToastUtils.showShortToast(message);
                                }

                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {

                                // Network or server failures keep the form open with its input
                                // intact so the user can resend.
                                dialog.dismiss();
                                Log.e("创建失败", info.getRetDetail());
                                ToastUtils.showShortToast("创建失败");

                            }
                        });

    }

    /**
     * 选择文件，上传
     */
    public void selectFile() {
        // The chooser accepts any MIME type and only items that can be opened as a stream. Request
        // code 345 must match the check in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*"); // 设置类型，这里设置的所有的类型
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

        // Only results for request 345 that carry data are handled; a cancelled pick returns
        // without RESULT_OK and is ignored.
        if (requestCode == 345 && data != null) {
            //获取文件Uri
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                // Uploading needs external storage and a real file path. FileUtil.getPath turns
                // the content uri into a path, and a null path means the file cannot be read this
                // way.
                if (FileUtil.isSdcardExist()) {
                    //获得文件路径
                    String absoluteFilePath = FileUtil.getPath(this, data.getData());
                    if (absoluteFilePath == null) {
                        ToastUtils.showShortToast("无法读取所选文件");
                        return;
                    }
                    File file = new File(absoluteFilePath);
                    // "Interview" goes to upFile's fileName parameter, which is sent as the
                    // FileType form field.
                    upFile(file, "Interview");

                } else {
                    ToastUtils.showShortToast("SD卡不可用,请检查");

                }
            }
        }


    }

    /**
     * Returns the text after the last dot of the whole path. For example "/sdcard/report.PDF"
     * gives "PDF", a path with no dot gives null, and "/sdcard/a.b/report" gives "b/report".
     */
    public static String ext(String filePath) {
        int dotPos = filePath.lastIndexOf(".");
        if (dotPos == -1) {
            return null;
        }
        String ext = filePath.substring(dotPos + 1);
        return ext;
    }

    /**
     * FileCode and FileName both get the file's own name, and FileExtension may be null when the
     * path has no dot.
     */
    private void upFile(File file, String fileName) {
        final String fileCode = file.getName();
        final String fileExtension =  ext(file.getAbsolutePath());
        final String path = file.getAbsolutePath();
        Map<String, String> params = new HashMap<>();
        params.put("FileType", fileName);
        params.put("FileCode", fileCode);
        params.put("FileName", fileCode);
        params.put("FileExtension", fileExtension);
        HttpInfo httpInfo = HttpInfo.Builder()
                .addParams(params)
                .setUrl("https://www.visit-service.example/api/AppFile/UploadAttachment")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addUploadFile("", file.getAbsolutePath(), new ProgressCallback() {

                    @Override
                    public void onProgressMain(int percent, long total, long currentBytes, boolean done) {

                        Log.e("上传进度", percent + "");

                    }

                    @Override
                    public void onResponseSync(String key, HttpInfo info) {
                        Log.e("fileExtension",fileExtension+ "    "+info.getRetDetail());

                        String filesSizeStr = null;
                        String fileUrlStr = null;
                        try {
                            // On a parse failure the user is told the upload failed and no
                            // attachment is added.
                            JSONObject jsonObject =  new JSONObject(info.getRetDetail()).getJSONObject("Data");
                            fileUrlStr = jsonObject.getString("Url");
                            filesSizeStr = jsonObject.getString("Size");

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast("附件上传失败");
                            return;
                        }

                        // The image check ignores case but the document checks do not. Images get
                        // the local path as their preview. PDF and unknown extensions get an empty
                        // type, and here spreadsheets are labelled EXCEL.
                        String fileType = "";
                        final Enclosure enclosure = new Enclosure();
                        enclosure.setFileName(fileCode);
                        enclosure.setFileUrl(fileUrlStr);
                        enclosure.setFileSize(filesSizeStr);
                        // The image check ignores case, so "JPG" is also recognised as an image;
                        // the other extension checks are case-sensitive.
                        if ("png".equalsIgnoreCase(fileExtension)||"jpg".equalsIgnoreCase(fileExtension)||"jpeg".equalsIgnoreCase(fileExtension)){
                            fileType = "IMAGE";
                            enclosure.setFileImage(path);

                        }else if("doc".equals(fileExtension)||"docx".equals(fileExtension)){
                            fileType = "WORD";

                        }else if("xls".equals(fileExtension)){
                            fileType = "EXCEL";

                        }else if("ppt".equals(fileExtension)){
                            fileType = "PPT";
                        }
                        enclosure.setFileType(fileType);

                        // The list and adapter are changed on the main thread. Inserting at index
                        // 0 shows the newest upload first and puts it first in AttachList.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                enclosureList.add(0, enclosure);
                                interviewEnclosureAdapter.notifyDataSetChanged();
                            }
                        });

                    }
                })
                .build();
        // Starts the upload asynchronously; the activity does not wait for the result.
        OkHttpUtil.getDefault(this).doUploadFileAsync(httpInfo);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))//加上判断
        {
            EventBus.getDefault().unregister(this);
        }
    }


    public void getLedgeDetailRequest(int ledgeId) {
        // Asks for one record by Id. The response is a single JSON object read twice: mapped whole
        // into LedgeBean, and searched for its AttachList array.
        Map<String, String> params = new HashMap<>();
        params.put("Id", ledgeId + "");
        HttpInfo httpInfo = HttpInfo.Builder()
                .setUrl("https://www.visit-service.example/api/AppInterview/RecordDetail")
                .addParams(params)
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .build();

        OkHttpUtil.Builder()
                .build("LedgeDetailRequest").
                doPostAsync(
                        httpInfo,
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {

                                LedgeBean ledgeBean = (LedgeBean) JsonUitl.stringToObject(info.getRetDetail(), LedgeBean.class);

                                String string = info.getRetDetail().toString();

                                JSONObject jsonObject = new JSONObject(string);
                                // getJSONArray throws if AttachList is absent or not an array, and
                                // in that case loadData is not called and the form stays empty.
                                JSONArray attachList = jsonObject.getJSONArray("AttachList");
                                String bb1 = attachList.toString();
                                List<Attach> attaches = JsonUitl.stringToList(bb1, Attach.class);


                                loadData(ledgeBean, attaches);

                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {


                            }
                        });

    }

    /**
     * 编辑 台账
     *
     * @param noteTaker          记录人
     * @param personnelType      人员类别名称，多个用,拼接
     * @param contactStartDateTv 开始时间
     * @param contactEndDateTv   结束时间
     * @param ledgeRegNameSt     姓名
     * @param age                年龄
     * @param sex                性别
     * @param ledgeRegPhoneSt    联系电话
     * @param ledgeRegOccupationSt 职业
     * @param interviewRemarkSt    反应问题
     */
    public void editRequest(String ledgeRegNameSt, String sex, int age, String ledgeRegPhoneSt, String
            ledgeRegOccupationSt, String contactStartDateTv, String contactEndDateTv,
                             String personnelType, JSONArray jsonArray,
                             String interviewRemarkSt,String situationSt,
                             String interViewRecordEtSt,String noteTaker,JSONArray attachList) {


        // The same fields as recordRequest plus Id, which picks the record to change.
        // JSONException is only logged and the partly built body is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("InterviewId", interViewId);
            jsonObject.put("Id", LEDGE_ID);
            jsonObject.put("PersonnelName", ledgeRegNameSt);
            jsonObject.put("Sex", sex);
            jsonObject.put("Age", age);
            jsonObject.put("Mobile", ledgeRegPhoneSt);
            jsonObject.put("UserId", User.getInstance().getUserAccount());
            jsonObject.put("Occupation", ledgeRegOccupationSt);
            jsonObject.put("RecordDateStart", contactStartDateTv);
            jsonObject.put("RecordDateEnd", contactEndDateTv);
            jsonObject.put("PersonnelType", personnelType);
            jsonObject.put("ReflectionSituation", interviewRemarkSt);
            jsonObject.put("ImplementSituation", situationSt);
            jsonObject.put("InterviewContent", interViewRecordEtSt);
            jsonObject.put("RecordPerson", noteTaker);
            jsonObject.put("InterviewTypeList", jsonArray);
            jsonObject.put("Status",status);
            jsonObject.put("AttachList",attachList);
            Date date = new Date();

            // CreateDate and UpdateDate both get the device's current time in the picker pattern,
            // so the stored create date is overwritten on every edit.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String date2 =  simpleDateFormat.format(date);
            jsonObject.put("CreateDate",date2);
            jsonObject.put("UpdateDate",date2);


        } catch (JSONException e) {
            e.printStackTrace();
        }


        HttpInfo httpInfo = HttpInfo.Builder()

                .setUrl("https://www.visit-service.example/api/AppInterview/RecordEdit")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addParamJson(jsonObject.toString())
                .build();

        OkHttpUtil.Builder()
                .build(this).
                doPostAsync(
                        httpInfo,
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {

                                dialog.dismiss();

                                // Handled like the create response: Type 1 closes the form and any
                                // other value shows the server's Message.
                                JSONObject jo = new JSONObject(info.getRetDetail());

                                String message = jo.optString("Message", "");
                                int type = jo.getInt("Type");

                                if (type == 1) {
                                    ToastUtils.showShortToast("修改成功");

                                    finish();

                                } else {
                                    ToastUtils.showShortToast(message);
                                }

                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {

                                // The form stays open after a failed edit so the changes can be
                                // resubmitted.
                                dialog.dismiss();
                                ToastUtils.showShortToast("修改失败");



                            }
                        });

    }
}
