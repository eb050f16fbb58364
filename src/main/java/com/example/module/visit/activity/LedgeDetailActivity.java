/*
 * Shows the full detail of one ledger entry. onCreate binds the views and then loadDatas takes
 * LEDGE_ID from the Intent (0 if absent) and posts it as "Id" to the record-detail API, with the
 * current user's sign sent in the ASPXAUTH header. On success the reply body is read twice: once
 * into LedgeBean for the plain fields, and once as a JSONObject for InterviewTypeList, turned into
 * a label string, and AttachList, turned into attachment rows. On failure only the loading dialog
 * is closed.
 */
package com.example.module.visit.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.visit.R;
import com.example.module.visit.bean.Attach;
import com.example.module.visit.bean.LedgeBean;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 台账详情页面
 */
public class LedgeDetailActivity extends BaseActivity {
    /**
     * Bound in initViews and filled only by the request's success callback.
     */
    TextView ledgeDetailNameTv, ledgeDetailAgeTv, ledgeDetailSexTv,
            ledgeDetailPhoneTv, ledgeDetailOccupTv, ledgeDetailPersonTypeTv,
            ledgeDetailRecordPersonTv, ledgeDetailTimeTv,
            ledgeInterViewContentTv, ledgeInterViewTypeTv,
            ledgeReflectionSituationTv, ledgeImplementSituationTv;
    LinearLayout leadDetailAttachLat;
    ImageView ledgeRegDetailIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledgerdetail);
        // initViews must run before loadDatas, because the asynchronous callback writes into the
        // view fields it sets.
        initViews();
        loadDatas();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initViews() {
        ledgeReflectionSituationTv = (TextView) findViewById(R.id.ledgeReflectionSituationTv);
        ledgeImplementSituationTv = (TextView) findViewById(R.id.ledgeImplementSituationTv);
        ledgeDetailNameTv = (TextView) findViewById(R.id.ledgeDetailNameTv);
        ledgeDetailAgeTv = (TextView) findViewById(R.id.ledgeDetailAgeTv);
        ledgeDetailSexTv = (TextView) findViewById(R.id.ledgeDetailSexTv);
        ledgeDetailPhoneTv = (TextView) findViewById(R.id.ledgeDetailPhoneTv);
        ledgeDetailOccupTv = (TextView) findViewById(R.id.ledgeDetailOccupTv);
        ledgeDetailPersonTypeTv = (TextView) findViewById(R.id.ledgeDetailPersonTypeTv);
        ledgeInterViewTypeTv = (TextView) findViewById(R.id.ledgeInterViewTypeTv);
        ledgeDetailRecordPersonTv = (TextView) findViewById(R.id.ledgeDetailRecordPersonTv);
        ledgeDetailTimeTv = (TextView) findViewById(R.id.ledgeDetailTimeTv);
        ledgeInterViewContentTv = (TextView) findViewById(R.id.ledgeInterViewContentTv);
        leadDetailAttachLat = (LinearLayout) findViewById(R.id.leadDetailAttachLat);
        ledgeRegDetailIv = (ImageView) findViewById(R.id.ledgeRegDetailIv);
        ledgeRegDetailIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    public void loadDatas() {
        int ledgeId = getIntent().getIntExtra("LEDGE_ID", 0);

        getLedgeDetailRequest(ledgeId);
    }

    public void getLedgeDetailRequest(int id) {
        dialog.show();
        Map<String, String> params = new HashMap<>();
        // The id is sent as text; the default 0 is sent the same way when no extra was given.
        params.put("Id", "" + id);
        OkHttpUtil.Builder()
                .build("LedgeDetailRequest")
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.app-host.example/api/AppInterview/RecordDetail")
                                .addParams(params)
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .build(), new com.example.module.common.http.callback.Callback() {
                            @Override
                            public void onSuccess(HttpInfo info)
                                    throws IOException, Exception {
                                // Dismissed before parsing, so the dialog is closed even if a
                                // later step throws.
                                dialog.dismiss();
                                Log.e("getLedgeDetailRequest", "info");
                                LedgeBean ledgeBean = (LedgeBean) JsonUitl.stringToObject(
                                        info.getRetDetail(), LedgeBean.class);

                                ledgeDetailNameTv.setText(ledgeBean.getPersonnelName());
                                ledgeDetailAgeTv.setText(ledgeBean.getAge() + "");
                                ledgeDetailSexTv.setText(ledgeBean.getSex());
                                ledgeDetailPhoneTv.setText(ledgeBean.getMobile());
                                ledgeDetailOccupTv.setText(ledgeBean.getOccupation());
                                // Categories arrive comma-separated and are shown separated by two
                                // spaces.
                                ledgeDetailPersonTypeTv.setText(ledgeBean.getPersonnelType().replace(",", "  "));
                                // The raw body is parsed again because the type codes and
                                // attachments are read from JSON arrays here, not from LedgeBean;
                                // getJSONArray throws JSONException if a key is missing, ending
                                // the callback before the later fields are set.
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                JSONArray interviewJSONArray = jsonObject.getJSONArray("InterviewTypeList");
                                StringBuilder builder=new StringBuilder();
                                // Same code mapping as the ledger rows on the visit screen: 1 to 4
                                // give labels, any other code is skipped, e.g. ["2","4"] gives
                                // "重点约访 带案下访 ".
                                for(int i=0;i<interviewJSONArray.length();i++){
                                    String interviewType=interviewJSONArray.getString(i);
                                    if("1".equals(interviewType)){
                                        builder.append("定点接访").append(" ");
                                    }else if("2".equals(interviewType)){
                                        builder.append("重点约访").append(" ");
                                    }else if("3".equals(interviewType)){
                                        builder.append("上门走访").append(" ");
                                    }else if("4".equals(interviewType)){
                                        builder.append("带案下访").append(" ");
                                    }
                                }
                                JSONArray attachJSONArray = jsonObject
                                        .getJSONArray("AttachList");

                                // AttachList is serialized back to a string so JsonUitl can map it
                                // to Attach objects.
                                List<Attach> attaches = (List<Attach>) JsonUitl.stringToList(
                                        attachJSONArray.toString(), Attach.class);
                                // Cleared before adding so the rows match this reply only.
                                leadDetailAttachLat.removeAllViews();
                                for (Attach attach : attaches) {
                                    leadDetailAttachLat.addView(getAttachLat(attach));
                                }
                                Date d = new Date();
                                // If the record date has no digits, it is shown as it came and
                                // the remaining fields are still set.
                                String date = ledgeBean.getRecordDateStart();
                                String dateDigits = getDateFromString(date);
                                if (!dateDigits.isEmpty()) {
                                // The digits are taken as epoch milliseconds and formatted in the
                                // device's default time zone.
                                d.setTime(Long.parseLong(dateDigits));
                                SimpleDateFormat timeFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm");
                                date = timeFormat.format(d);
                                }
                                ledgeDetailRecordPersonTv.setText("记录人:" + ledgeBean.getRecordPerson());
                                // Shows the formatted date, or the raw string when it had no
                                // digits.
                                ledgeDetailTimeTv.setText("联系日期:" + date);
                                ledgeReflectionSituationTv.setText(ledgeBean
                                        .getReflectionSituation());
                                ledgeImplementSituationTv.setText(ledgeBean
                                        .getImplementSituation());
                                ledgeInterViewTypeTv.setText(builder.toString());

                                ledgeInterViewContentTv
                                        .setText(ledgeBean.getInterviewContent());

                            }

                            // No message is shown on failure; the fields keep their layout
                            // defaults.
                            @Override
                            public void onFailure(HttpInfo info)
                                    throws IOException {
                                dialog.dismiss();

                            }
                        });


    }

    /**
     * Keeps the ASCII digits of s in order, e.g. "/Date(1500000000000)/" gives "1500000000000";
     * null or empty gives "".
     */
    public String getDateFromString(String s) {

        String a = "";
        if (s != null && !"".equals(s)) {
            for (int i = 0; i < s.length(); i++) {

                if (s.charAt(i) >= '0' && s.charAt(i) <= '9') {
                    a = a + s.charAt(i);
                }
            }
        }

        return a;
    }

    /**
     * Inflates one attachment row. A Glide thumbnail is loaded only when the name contains ".jpg",
     * ".png" or ".jpeg" (case-sensitive). Unlike the visit screen, rows here are added with no
     * extra margin.
     */
    public View getAttachLat(final Attach attach) {
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_enclosure_item, null);
        ImageView enclImageIv = (ImageView) view.findViewById(R.id.enclImageIv);
        TextView enclNameTv = (TextView) view.findViewById(R.id.enclNameTv);
        TextView enclSizeTv = (TextView) view.findViewById(R.id.enclSizeTv);
        if(attach.getName().contains(".jpg")||attach.getName().contains(".png")||attach.getName().contains(".jpeg")){
            Glide.with(this).load("https://www.app-host.example/"+attach.getUrl()) // 加载网络图片
                    .into(enclImageIv);
        }
        enclSizeTv.setText(attach.getSize());
        enclNameTv.setText(attach.getName());


        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Opens the file's web address in any app that handles ACTION_VIEW; when none
                // exists the exception is printed and the tap does nothing else.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.app-host.example/"+attach.getUrl()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        return view;

    }


}
