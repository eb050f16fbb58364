/*
 * Shows one payment item's details and its payment records, and lets the user choose a payment
 * channel in a bottom popup. onStart calls loadDatas, which reads PAY_ID and PAY_FOR_FLAG from the
 * intent and starts two independent async POSTs. One request fills payBean, the detail views and
 * the attachment thumbnails; the other fills the numbered record rows. The submit button does
 * nothing until payBean is set. Contacts chosen in NoticePeopleActivity come back as a
 * ContractEvent over EventBus, registered in onCreate and unregistered in onDestroy.
 */
package com.example.module_pay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.activity.NoticePeopleActivity;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.cn.Contact;
import com.example.module.common.event.ContractEvent;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.transferee.transfer.TransferConfig;
import com.example.module.common.transferee.transfer.Transferee;
import com.example.module.common.utils.DensityUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module_pay.Constants;
import com.example.module_pay.R;
import com.example.module_pay.bean.PayAttach;
import com.example.module_pay.bean.PayBean;
import com.example.module_pay.bean.PayUserName;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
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
import org.json.JSONObject;

public class AddAndDetailActivity extends BaseActivity {

    EditText detailMoneyEt;
    /**
     * PayFlagTv and subPayBtn swap visibility with the online/offline radio rows, so only one of
     * them is visible at a time.
     */
    TextView PayFlagTv,detailTitleTv,detailMonetTv,detailMoneyTypeTv,detailSubstTv,detailGroupTv,detailTimeTv,descriptionTv;
    ImageView selectOnlineTrueIv,selectOnlineFalseIv,payDetailBackIv;
    LinearLayout detailLat,selectOnlineTrueLat,selectOnlineFalseLat,attachImgLat,groupInfoLat,selectPeopleLat;
    List<Contact> contactList=new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * True while the popup is on screen; dismiss uses it to decide whether to undo the window
     * dimming.
     */
    private boolean mIsShowing;
    protected TransferConfig config;
    protected Transferee transferee;
    private Button subPayBtn;
    /**
     * Window attributes captured once in initViews; popup sets alpha to 0.3 to dim the activity,
     * and dismiss sets it back to 1.
     */
    private WindowManager.LayoutParams params;
    TextView moneyPopTv;
    LinearLayout payItemListLat;
    boolean payForFlag;//是否为代缴查询进入(否为默认值)
    /**
     * Null until the detail request succeeds; the submit button and initPopup dereference it, so
     * taps before then are ignored.
     */
    PayBean payBean;
    /**
     * Loaded once from assets in initViews and applied to every record row's number.
     */
    Typeface tf;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_and_detail);
        // Views are bound before EventBus registration, so an event delivered right away finds
        // detailSubstTv set.
        initViews();
        initTransferee();
        // EventBus refuses a second registration of the same subscriber, hence the isRegistered
        // check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }
    /**
     * Runs on the main thread because it writes to detailSubstTv. It replaces contactList, so the
     * next tap on that view passes the latest selection. Names are joined with two trailing spaces
     * each, so two contacts A and B show as "A  B  ".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ContractEvent event){
        contactList=event.getContacts();
        StringBuilder sb=new StringBuilder();
        String[] userNames=new String[event.getContacts().size()];
        for (int i=0;i<event.getContacts().size();i++){
            userNames[i]=((Contact) event.getContacts().get(i)).getUserName();
            sb.append(userNames[i]+"  ");
        }
        detailSubstTv.setTextColor(getResources().getColor(R.color.visit_gray_text));
        detailSubstTv.setText(sb.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events reaching a destroyed activity and releases EventBus's
        // reference to it.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }


    public void initViews(){
        params= getWindow().getAttributes();


        tf=Typeface.createFromAsset(this.getAssets(),
                "Haettenschweiler.TTF");


        descriptionTv=findViewById(R.id.descriptionTv);
        detailLat=findViewById(R.id.detailLat);
        selectOnlineTrueIv=findViewById(R.id.selectOnlineTrueIv);
        selectOnlineFalseIv=findViewById(R.id.selectOnlineFalseIv);
        PayFlagTv=findViewById(R.id.PayFlagTv);

        subPayBtn=findViewById(R.id.subPayBtn);
        selectOnlineTrueLat=findViewById(R.id.selectOnlineTrueLat);
        selectOnlineFalseLat=findViewById(R.id.selectOnlineFalseLat);
        attachImgLat=findViewById(R.id.attachImgLat);
        groupInfoLat=findViewById(R.id.detailGroupLat);
        selectPeopleLat=findViewById(R.id.selectPeopleLat);

        detailMoneyEt=findViewById(R.id.detailMoneyEt);
        detailTitleTv=findViewById(R.id.detailTitTv);
        detailMonetTv=findViewById(R.id.detailMonetTv);
        payDetailBackIv=findViewById(R.id.payDetailBackIv);
        detailSubstTv=findViewById(R.id.detailSubstTv);
        detailGroupTv=findViewById(R.id.detailGroupTv);
        detailMoneyTypeTv=findViewById(R.id.detailMoneyTypeTv);
        detailTimeTv=findViewById(R.id.detailTimeTv);
        payItemListLat=findViewById(R.id.payItemListLat);

        // Passes the current selection under "CONTACT". The result does not come back as an
        // activity result but through the Event subscriber.
        detailSubstTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(AddAndDetailActivity.this,NoticePeopleActivity.class);
                intent.putExtra("CONTACT",(Serializable) contactList);
                startActivity(intent);
            }
        });

        payDetailBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        subPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The detail request may still be in flight or may have failed; both cases leave
                // payBean null.
                if(payBean==null){
                    return;
                }
                // A typed amount is only required when MoneyType is not 1. With MoneyType 2 and an
                // empty field, a toast is shown. With MoneyType 1, the popup opens whatever the
                // field holds, because the fixed amount is used.
                if(TextUtils.isEmpty(detailMoneyEt.getText().toString())&&payBean.getMoneyType()!=1) {
                    ToastUtils.showShortToast("请输入缴费金额");
                }else{
                    popup(subPayBtn);
                }

            }
        });

        // Online and offline act as a radio pair: choosing offline hides subPayBtn, so the payment
        // popup can only be reached while online is selected.
        selectOnlineTrueLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayFlagTv.setVisibility(View.GONE);
                subPayBtn.setVisibility(View.VISIBLE);
                selectOnlineTrueIv.setImageResource(R.drawable.radio_actived);
                selectOnlineFalseIv.setImageResource(R.drawable.radio_normal);

            }
        });
        selectOnlineFalseLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subPayBtn.setVisibility(View.GONE);
                PayFlagTv.setVisibility(View.VISIBLE);
                selectOnlineFalseIv.setImageResource(R.drawable.radio_actived);
                selectOnlineTrueIv.setImageResource(R.drawable.radio_normal);

            }
        });

    }

    public void initTransferee() {
    }


    /**
     * Any open popup is dismissed first so the dim is undone before a fresh one is built.
     * initPopup resets mIsShowing to false, so the check below passes after every rebuild.
     */
    public void popup(View view) {
        dismiss(view);
        initPopup();
        if (!mIsShowing) {
            params.alpha = 0.3f;
            getWindow().setAttributes(params);
            popupWindow.showAtLocation((View) findViewById(R.id.subPayBtn), Gravity.BOTTOM, 0, DensityUtil.dip2px(this,0));
            mIsShowing = true;
        }
    }


    /**
     * A new PopupWindow and view are created on every call, so the channel choice and amount text
     * start fresh each time. closePopIv goes through dismiss, so the window alpha is restored when
     * it closes.
     */
    private void initPopup() {
        View v = View.inflate(this, R.layout.popu, null);
        popupWindow = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);//设置动画要在代码里面设置 style 的方式
        mIsShowing = false;
        moneyPopTv = (TextView) v.findViewById(R.id.moneyPopTv);
        ImageView wxIv = (ImageView) v.findViewById(R.id.wxIv);
        ImageView zfbIv = (ImageView) v.findViewById(R.id.zfbIv);
        ImageView cardIv = (ImageView) v.findViewById(R.id.cardIv);
        RelativeLayout wxLat = (RelativeLayout) v.findViewById(R.id.wxRat);
        RelativeLayout zfbLat = (RelativeLayout) v.findViewById(R.id.zfbRat);
        RelativeLayout cardLat = (RelativeLayout) v.findViewById(R.id.cardRat);

        // For a non-fixed amount, the trimmed text of detailMoneyEt is shown as typed, so " 30 "
        // becomes "￥ 30".
        if(payBean.getMoneyType()==1){
            // Trailing zeros are dropped, so 12.5 is shown as "￥ 12.5" and 12.0 as "￥ 12".
            String money= moneyText(payBean.getMoney());
            moneyPopTv.setText("￥ "+money);
        }else {
            moneyPopTv.setText("￥ "+detailMoneyEt.getText().toString().trim());
        }

        // The three channel rows act as a radio group: tapping one row shows only that row's check
        // icon and hides the other two.
        wxLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxIv.setVisibility(View.VISIBLE);
                zfbIv.setVisibility(View.GONE);
                cardIv.setVisibility(View.GONE);
            }
        });

        zfbLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxIv.setVisibility(View.GONE);
                zfbIv.setVisibility(View.VISIBLE);
                cardIv.setVisibility(View.GONE);
            }
        });

        cardLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxIv.setVisibility(View.GONE);
                zfbIv.setVisibility(View.GONE);
                cardIv.setVisibility(View.VISIBLE);
            }
        });



        ImageView closePopIv = (ImageView) v.findViewById(R.id.closePopIv);
        closePopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(closePopIv);
            }
        });
    }

    /**
     * Does nothing if no popup has been built or it is already hidden, so popup can call it
     * unconditionally.
     */
    public void dismiss(View v) {
        if (popupWindow != null && mIsShowing) {
            popupWindow.dismiss();
            mIsShowing = false;
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadDatas();
    }

    public void loadDatas() {
        Intent intent=getIntent();
        // Without PAY_ID, the id defaults to 0 and is still sent in both requests.
        int id=intent.getIntExtra("PAY_ID",0);
        payForFlag=intent.getBooleanExtra("PAY_FOR_FLAG",false);
        // Nothing here makes these rows visible again, so in pay-for mode they keep the visibility
        // set in the layout.
        if(!payForFlag){
            groupInfoLat.setVisibility(View.GONE);
            selectPeopleLat.setVisibility(View.GONE);
        }
       // The two requests run independently, and either may finish first; neither depends on the
       // other's result.
       getPayDetailRequest(id);
       getPayDetailRecordRequest(id);
    }


    /**
     * Posts Id with the user's sign as the ASPXAUTH header and expects a JSON body whose Data
     * object maps onto PayBean. payBean is assigned before any view is filled, so submit becomes
     * usable even if a later step throws.
     */
    public void getPayDetailRequest(int id){
        Map<String,String> map=new HashMap<>();
        map.put("Id",""+id);
        OkHttpUtil.Builder()
                .build("getPayDetailRequest")
                .doPostAsync(
                        HttpInfo.Builder().setUrl(Constants.PAY_ITEM_DETAIL)
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .addParams(map)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                Log.e("info",info.getRetDetail());
                                JSONObject jsonObject=new JSONObject(info.getRetDetail()).getJSONObject("Data");
                                payBean=(PayBean) JsonUitl.stringToObject(jsonObject.toString(),PayBean.class);

                                descriptionTv.setText(payBean.getIllustration());
                                detailTitleTv.setText(payBean.getTitle());
                                // Both timestamps must match "yyyy-MM-dd HH:mm:ss" and are shown
                                // as "yyyy年MM月dd日"; a mismatch throws ParseException out of
                                // onSuccess, leaving the amount and attachments unfilled.
                                detailTimeTv.setText(dateToStr(getDateWithDateString(payBean.getStartTime()))+" - "+dateToStr(getDateWithDateString(payBean.getEndTime())));
                                // Type 1 is shown as ordinary fee; every other value gets the
                                // special fee label.
                                if(payBean.getType()==1){
                                    detailMoneyTypeTv.setText("党费");
                                }else {
                                    detailMoneyTypeTv.setText("特殊党费");
                                }
                                // The fixed branch hides the entry row and shows the amount text.
                                // The other branch hides the amount text, shows the field and
                                // leaves detailLat as the layout set it.
                                if(payBean.getMoneyType()==1){//固定金额
                                    String money= moneyText(payBean.getMoney());
                                    detailMonetTv.setText("￥ "+money);
                                    detailLat.setVisibility(View.GONE);
                                    detailMoneyEt.setVisibility(View.GONE);
                                    detailMonetTv.setVisibility(View.VISIBLE);
                                }else {
                                    detailMonetTv.setVisibility(View.GONE);
                                    detailMoneyEt.setVisibility(View.VISIBLE);
                                }
                                // Data must contain an AttachList array; a missing key throws
                                // JSONException here.
                                String payListStr=jsonObject.getJSONArray("AttachList").toString();

                                List<PayAttach> payAttachList= JsonUitl.stringToList(payListStr,PayAttach.class);
                                Log.e("payAttachList",""+payAttachList.size());
                                // Cleared first because onStart reloads, which would otherwise
                                // duplicate thumbnails.
                                attachImgLat.removeAllViews();
                                for (PayAttach payAttach:payAttachList){
                                    // Each thumbnail is 80dp square. setMargins takes pixels, so
                                    // the right gap is 10px, not 10dp.
                                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(DensityUtil.dip2px(AddAndDetailActivity.this,80),DensityUtil.dip2px(AddAndDetailActivity.this,80));
                                    layoutParams.gravity= Gravity.CENTER;
                                    layoutParams.setMargins(0,0,10,0);
                                    ImageView iv=new ImageView(AddAndDetailActivity.this);
                                    iv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent();
                                            intent.setAction("android.intent.action.VIEW");
                                            // The attachment's relative Url is appended to the
                                            // site root and opened with ACTION_VIEW, so any app
                                            // that handles the link shows it.
                                            Uri content_url = Uri.parse("https://www.pay-portal.example/"+payAttach.getUrl());
                                            intent.setData(content_url);
                                            startActivity(intent);
                                        }
                                    });
                                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                                    Glide.with(AddAndDetailActivity.this).load("https://www.pay-portal.example/"+payAttach.getUrl()).into(iv);
                                    iv.setLayoutParams(layoutParams);
                                    iv.setTag(payAttach.getUrl());
                                    // Inserting at index 0 reverses the list on screen: with
                                    // attachments A, B, C the row reads C, B, A.
                                    attachImgLat.addView(iv,0);
                                    attachImgLat.invalidate();
                                }

                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                Log.e("info",info.getRetDetail());

                            }
                        });


    }

    /**
     * Posts PaymentItemId and reads Data.List as PayUserName rows, which are numbered by their
     * position in the response.
     */
    public void getPayDetailRecordRequest(int id){
        Map<String,String> map=new HashMap<>();
        map.put("PaymentItemId",""+id);
        OkHttpUtil.Builder()
                .build("getPayDetailRecordRequest")
                .doPostAsync(
                        HttpInfo.Builder().setUrl(Constants.PAY_ITEM_DETAIL_RECORD)
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .addParams(map)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                JSONObject jsonObject=new JSONObject(info.getRetDetail()).getJSONObject("Data");
                                String jsonArray=jsonObject.getJSONArray("List").toString();
                                List<PayUserName> records=JsonUitl.stringToList(jsonArray,PayUserName.class);
                                // The container is cleared before rows are added, so a reload from
                                // onStart replaces the list instead of appending to it.
                                if(payItemListLat!=null) {
                                    payItemListLat.removeAllViews();

                                    for (int i = 0; i < records.size(); i++) {
                                        payItemListLat.addView(getPayItemListLat(records.get(i), i));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {

                            }
                        });


    }

    /**
     * Builds one record row from a freshly inflated layout; the caller adds it to payItemListLat
     * in response order.
     */
    public View getPayItemListLat(PayUserName payUserName,int pos){
        View v= LayoutInflater.from(this).inflate(R.layout.layout_pay_item,null);


        TextView payItemNumTv = (TextView) v.findViewById(R.id.payItemNumTv);
        TextView payItemUserNameTv = (TextView) v.findViewById(R.id.payItemUserNameTv);
        TextView payItemTypeTv = (TextView) v.findViewById(R.id.payItemTypeTv);
        TextView payItemMoneyTv = (TextView) v.findViewById(R.id.payItemMoneyTv);
        TextView payItemTimeTv = (TextView) v.findViewById(R.id.payItemTimeTv);

        payItemNumTv.setTypeface(tf);

        // Zero-pads to two digits: pos 0 gives "01", pos 8 gives "09", pos 9 gives "10", and pos
        // 99 gives "100".
        if(pos<9){
            payItemNumTv.setText("0"+(pos+1));
        }else {
            payItemNumTv.setText(""+(pos+1));
        }

        payItemUserNameTv.setText("姓    名:"+payUserName.getUserName());
        payItemTypeTv.setText("缴费类型:"+payUserName.getShowPaymentItemType());
        payItemMoneyTv.setText("缴费金额:"+payUserName.getMoney());

        // A bad CreateDate only leaves the time line as the layout set it; the row is still
        // returned.
        try {
            payItemTimeTv.setText("付款时间:"+dateToStr(getDateWithDateString(payUserName.getCreateDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return v;
    }

    //时间转换
    Date getDateWithDateString(String dateString) throws ParseException {
        // A new formatter is built per call and uses the default locale and time zone; text that
        // does not match throws ParseException to the caller.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = format.parse(dateString);
        return d;
    }

    public String dateToStr(Date date){
        // Keeps only the date part, so the hours, minutes and seconds parsed above are not shown.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        String dateString = formatter.format(date);
        return dateString;
    }

    /**
     * The amount with trailing zeros dropped: 12.5 gives "12.5" and 12.0 gives "12".
     */
    public static String moneyText(double money) {
        // String.valueOf gives BigDecimal the short decimal form of the double rather than its
        // binary expansion, so 0.1 stays "0.1". toPlainString avoids exponent form: 100.0 strips
        // to 1E+2, which prints as "100".
        return new BigDecimal(String.valueOf(money)).stripTrailingZeros().toPlainString();
    }
}
