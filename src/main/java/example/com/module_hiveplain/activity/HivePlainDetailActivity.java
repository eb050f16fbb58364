/*
 * Shows the detail of one plan: its title, content, responsible users, notification state,
 * publisher, dates, attachments and ledger rows. initViews runs once from onCreate; it reads the
 * "type", "startTime" and "HIVE_PLAIN" extras and decides which of the continue and ledger buttons
 * is visible. onResume then sends the detail request for the "HIVE_PLAIN_ID" extra. The detail
 * response fills the views, rewrites the bean's dates as readable text and builds the attachment
 * rows; only then does it send the ledger request, whose rows are built by getLedgeListLat. Both
 * requests send the user's sign in an ASPXAUTH header.
 */
package example.com.module_hiveplain.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.widget.NoScrollGridView;

import example.com.module_hiveplain.R;
import example.com.module_hiveplain.bean.HiveAttach;
import example.com.module_hiveplain.bean.HivePlainBean;
import example.com.module_hiveplain.bean.HiveUserName;
import example.com.module_hiveplain.bean.SupplyPlain;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HivePlainDetailActivity extends BaseActivity {
    /*红数字对应的文字*/
    Typeface tf;
    /*支部名*/
    TextView hiveDetailTv;
    /*跳转页面标识*/
    int type;
    /**
     * Used only by the type 4 check in initViews, where TimeUtil.compareNowTime decides whether
     * the continue button shows.
     */
    String startTime;
    /*PlainBean 对象*/
    HivePlainBean data;
    /*继续上次安排*/
    ImageView hiveContinueIv;
    /*支部内容*/
    TextView hivePlainContentTv;
    /*获得HivePlainId的数值*/
    int hivePlainId;
    /*副标题的内容*/
    TextView hiveDetailTimeTv;
    /*负责人*/
    NoScrollGridView userNameHiveGridView;
    /*短信片提示、状态图片*/
    ImageView hiveLedgerIv, hiveDetailBackIv, hiveSmSIv;
    /*短信弹提示、状态文字*/
    TextView hiveSmSTv, hivepublisherTv, hiveCreateTimeTv;
    /*总台账*/
    LinearLayout ledgerdHiveLat, attachHiveLat;
    /**
     * Differs from data: data is the bean from the intent and is handed on to
     * AddHivePlainActivity. hivePlainBean is parsed from the detail response, stays null until
     * that response arrives, and is shared with the ledger rows and the screens they open.
     */
    HivePlainBean hivePlainBean;
    int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hive_detail);
        // Views and listeners are set up once here, but the data is fetched in onResume. It is
        // therefore fetched again whenever the activity returns to the front, for example after an
        // edit screen closes.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDatas();
    }

    public void initViews() {
        // The font is loaded once from assets and applied to each ledger row's number.
        tf = Typeface.createFromAsset(getAssets(), "Haettenschweiler.TTF");
        hiveSmSIv = (ImageView) findViewById(R.id.hiveSmSIv);
        ledgerdHiveLat = (LinearLayout) findViewById(R.id.ledgerdHiveLat);
        attachHiveLat = (LinearLayout) findViewById(R.id.attachHiveLat);
        hiveCreateTimeTv = (TextView) findViewById(R.id.hiveCreateTimeTv);
        hivepublisherTv = (TextView) findViewById(R.id.hivepublisherTv);
        hiveSmSTv = (TextView) findViewById(R.id.hiveSmSTv);
        hiveDetailBackIv = (ImageView) findViewById(R.id.hiveDetailBackIv);
        hiveLedgerIv = (ImageView) findViewById(R.id.hiveLedgerIv);
        hiveContinueIv = (ImageView) findViewById(R.id.hiveContinueIv);
        hiveDetailTv = (TextView) findViewById(R.id.hiveDetailTv);
        hiveDetailTimeTv = (TextView) findViewById(R.id.hiveDetailTimeTv);
        hivePlainContentTv = (TextView) findViewById(R.id.hivePlainContentTv);
        userNameHiveGridView = (NoScrollGridView) findViewById(R.id.userNameHiveGridView);
        type = getIntent().getIntExtra("type", 0);
        startTime = getIntent().getStringExtra("startTime");
        data = (HivePlainBean) getIntent().getSerializableExtra("HIVE_PLAIN");
        // With type 4, the ledger button is hidden and the continue button shows only when
        // compareNowTime(startTime) returns true. With any other type, including the default 0,
        // the ledger button shows and the continue button is hidden.
        if (type == 4) {
            hiveLedgerIv.setVisibility(View.GONE);
            if (TimeUtil.compareNowTime(startTime)) {
                hiveContinueIv.setVisibility(View.VISIBLE);
            } else {
                hiveContinueIv.setVisibility(View.GONE);
            }
        } else {
            hiveLedgerIv.setVisibility(View.VISIBLE);
            hiveContinueIv.setVisibility(View.GONE);
        }
        hiveContinueIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continuing passes on the bean and type that came in with the intent, not the
                // freshly loaded hivePlainBean.
                Intent intent = new Intent(HivePlainDetailActivity.this, AddHivePlainActivity.class);
                intent.putExtra("HIVE_PLAIN", data);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        hiveLedgerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes hivePlainBean, which is still null if the button is tapped before the
                // detail response arrives.
                Intent intent = new Intent(HivePlainDetailActivity.this, UpdateHiveActivity.class);
                intent.putExtra("HIVE_PLAIN", hivePlainBean);
                startActivity(intent);
            }
        });
        hiveDetailBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    public void loadDatas() {
        // Defaults to 0 when the extra is missing, and both requests are then sent with Id 0.
        // The ledger is asked for once the detail has come, as its rows show the plan's date.
        hivePlainId = getIntent().getIntExtra("HIVE_PLAIN_ID", 0);
        status = getIntent().getIntExtra("STATUS", 0);
        getHiveDetailRequest(hivePlainId);
    }

    /*查询台账列表*/
    public void getHiveSupplyPlainList(int Id) {
        // Only page 1 is asked for, with Rows set to 100, and no further pages are requested.
        Map<String, String> map = new HashMap<>();
        map.put("HiveId", Id + "");
        map.put("Page", "1");
        map.put("Rows", "100");
        map.put("Status", "");
        OkHttpUtil.Builder()
                .build("getHiveSupplyPlainList")
                .doPostAsync(HttpInfo.Builder()
                                .setUrl("https://www.hive-plan.example/api/AppHive/HiveSupplyPlanPageList")
                                .addParams(map)
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .build(), new Callback() {
                            // A failed ledger request changes nothing, so rows from an earlier
                            // load stay on screen.
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {

                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {

                                Log.e("getHiveSupplyPlainList", info.getRetDetail());
                                // The rows sit under Data.List in the response. getJSONObject and
                                // getJSONArray throw JSONException when either key is missing, and
                                // that exception leaves onSuccess before the old rows are removed.
                                JSONObject object = new JSONObject(info.getRetDetail());
                                JSONObject data = object.getJSONObject("Data");
                                JSONArray array = data.getJSONArray("List");
                                List<SupplyPlain> list = JsonUitl.stringToList(array.toString(), SupplyPlain.class);
                                // Clearing first keeps rows from being duplicated when onResume
                                // reloads. Each row is stacked below the previous one with a 10 px
                                // top margin.
                                ledgerdHiveLat.removeAllViews();
                                for (int i = 0; i < list.size(); i++) {
                                    LinearLayout.LayoutParams lat = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    lat.setMargins(0, 10, 0, 0);
                                    ledgerdHiveLat.addView(getLedgeListLat(list.get(i), i), lat);
                                }
                            }
                        }
                );
    }


    public void getHiveDetailRequest(int Id) {
        // The progress dialog is closed in both callbacks. In onSuccess it is closed before
        // parsing, so a parse error still leaves it closed.
        dialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("Id", Id + "");
        OkHttpUtil.Builder()
                .build("getHiveDetailRequest")
                .doPostAsync(HttpInfo.Builder()
                                .setUrl("https://www.hive-plan.example/api/AppHive/HivePlanDetail")
                                .addParams(map)
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .build(), new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                dialog.dismiss();
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                Log.e("getHiveDetailRequest", info.getRetDetail());
                                dialog.dismiss();
                                // Unlike the ledger response, the whole body is mapped straight
                                // onto HivePlainBean.
                                hivePlainBean = (HivePlainBean) JsonUitl.stringToObject(info.getRetDetail(), HivePlainBean.class);
                                hiveDetailTv.setText(hivePlainBean.getName());  //标题
                                hivePlainContentTv.setText(hivePlainBean.getContent()); //内容
                                // One name per responsible user fills the grid; for example, two
                                // entries in UserNamedList give a two-item array shown with the
                                // hive_text_item layout.
                                String[] users = new String[hivePlainBean.getUserNamedList().size()];
                                for (int i = 0; i < hivePlainBean.getUserNamedList().size(); i++) {
                                    users[i] = ((HiveUserName) hivePlainBean.getUserNamedList().get(i)).getUserName();
                                }
                                ArrayAdapter userNameArrayAdapter = new ArrayAdapter<>(HivePlainDetailActivity.this, R.layout.hive_text_item, users);
                                userNameHiveGridView.setAdapter(userNameArrayAdapter);
                                // Only an I_SMS of 1 counts as notified and gets the orange mark;
                                // any other value shows the unnotified mark and text.
                                if (hivePlainBean.getI_SMS() == 1) {
                                    hiveSmSIv.setImageResource(R.drawable.hive_selected_orange);
                                    hiveSmSTv.setText("已通知");
                                } else {
                                    hiveSmSIv.setImageResource(R.drawable.hive_radio_normal);
                                    hiveSmSTv.setText("未通知");
                                }

                                hivepublisherTv.setText(hivePlainBean.getUserName());     //创建人
                                // The raw creation text is shown first and is replaced below only
                                // if it holds digits.
                                hiveCreateTimeTv.setText(hivePlainBean.getCreatedDate());   //创建时间
                                // Each Date starts at the current time and is used only after
                                // setTime has given it the server value.
                                Date d = new Date();
                                Date end = new Date();
                                Date created = new Date();
                                // The server dates are reduced to their digits and read as epoch
                                // milliseconds; a value such as "/Date(1500000000000)/" becomes
                                // 1500000000000. An empty or missing date yields "", and its
                                // formatting is skipped, so the raw text stays.
                                String createdDigits = getDateFromString(hivePlainBean.getCreatedDate());
                                String startDigits = getDateFromString(hivePlainBean.getStartDate());
                                String endDigits = getDateFromString(hivePlainBean.getEndDate());
                                // The subtitle needs both start and end. The formatted text, in
                                // the device's default time zone, is written back into
                                // hivePlainBean so that the ledger rows and the screens it is
                                // passed to get the readable form.
                                if (!startDigits.isEmpty() && !endDigits.isEmpty()) {
                                d.setTime(Long.parseLong(startDigits));
                                end.setTime(Long.parseLong(endDigits));
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                String startTime = format.format(d);
                                String endTime = format.format(end);
                                hivePlainBean.setStartDate(startTime);
                                hivePlainBean.setEndDate(endTime);
                                hiveDetailTimeTv.setText(startTime + "  -  " + endTime);    //支部时间 副标题  START TIME ——-—END TIME
                                }
                                // The creation date is handled on its own, so it is formatted even
                                // when the start or end date is missing.
                                if (!createdDigits.isEmpty()) {
                                created.setTime(Long.parseLong(createdDigits));
                                hiveCreateTimeTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(created));
                                hivePlainBean.setCreatedDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(created));
                                }
                                // Attachment rows are cleared and rebuilt on each detail response,
                                // one per entry of getAttachList, each with a 10 px top margin.
                                attachHiveLat.removeAllViews();
                                for (HiveAttach attach : hivePlainBean.getAttachList()) {
                                    LinearLayout.LayoutParams lat = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    lat.setMargins(0, 10, 0, 0);
                                    attachHiveLat.addView(getAttachLat(attach), lat);
                                }
                                // Requested last so that hivePlainBean, with its formatted
                                // creation date, is set before getLedgeListLat reads it.
                                getHiveSupplyPlainList(hivePlainId);
                            }
                        }
                );
    }

    public View getAttachLat(final HiveAttach attach) {
        // Inflated without a parent; the caller supplies the layout params in addView.
        View attachView = LayoutInflater.from(this).inflate(R.layout.layout_enclosure_hive_item, null);
        ImageView enclImageIv = (ImageView) attachView.findViewById(R.id.enclImageHiveIv);
        TextView enclNameTv = (TextView) attachView.findViewById(R.id.enclNameHiveTv);
        TextView enclSizeTv = (TextView) attachView.findViewById(R.id.enclSizeHiveTv);
        // The check is case-sensitive and matches anywhere in the name, so "photo.JPG" gets no
        // preview while "a.png.txt" does. The preview is loaded with Glide from the server base
        // address joined to the attachment's url.
        if (attach.getName().contains(".jpg") || attach.getName().contains(".png") || attach.getName().contains(".jpeg")) {
            Glide.with(HivePlainDetailActivity.this).load("https://www.hive-plan.example/" + attach.getUrl()).into(enclImageIv);
        }

        enclNameTv.setText(attach.getName());
        enclSizeTv.setText(attach.getSize());
        attachView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap opens that same address with ACTION_VIEW. When no installed app can handle
                // it, ActivityNotFoundException is caught and only its stack trace is printed.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("https://www.hive-plan.example/" + attach.getUrl());
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        return attachView;
    }

    /*只保留字符串中的数字*/
    public String getDateFromString(String strDate) {
        // Keeps only the digits '0' to '9', in their order: "a1-b2" gives "12", and null or an
        // empty string gives "".
        String string = "";
        if (strDate != null && !"".equals(strDate)) {
            for (int i = 0; i < strDate.length(); i++) {
                if (strDate.charAt(i) >= '0' && strDate.charAt(i) <= '9') {
                    string += strDate.charAt(i);
                }
            }
        }
        return string;
    }

    public View getLedgeListLat(final SupplyPlain supplyPlain, int position) {
        View ledgeListView = LayoutInflater.from(this).inflate(R.layout.layout__hiveledger_item, null);
        TextView ledgeItemNumSuppyTv = (TextView) ledgeListView.findViewById(R.id.ledgeItemNumSuppyTv);
        TextView ledgeItemNameTv = (TextView) ledgeListView.findViewById(R.id.ledgeItemNameTv);
        TextView ledgeHiveItemAdminTv = (TextView) ledgeListView.findViewById(R.id.ledgeHiveItemAdminTv);
        /*创建台账时间*/
        TextView ledgeHivePlainItemTimeTv = (TextView) ledgeListView.findViewById(R.id.ledgeHiveItemTimeTv);
        /*台账办 可以补充计划  到台账办补充计划 新建的台账*/
        final TextView interItemEditTv = (TextView) ledgeListView.findViewById(R.id.interItemEditTv);


        // Numbers rows from 1 and pads them to two digits: position 0 shows "01", 8 shows "09", 9
        // shows "10" and 99 shows "100".
        if (position < 9) {
            ledgeItemNumSuppyTv.setText("0" + (position + 1));
        } else {
            ledgeItemNumSuppyTv.setText("" + (position + 1));
        }
        ledgeItemNumSuppyTv.setTypeface(tf);

        /*支部名称 */
        ledgeItemNameTv.setText(supplyPlain.getName());
        ledgeHiveItemAdminTv.setText("支部管理员:" + supplyPlain.getUserName());
        // Every row shows the plan's creation date, not a date of its own, formatted by the detail
        // response that comes before the ledger.
        ledgeHivePlainItemTimeTv.setText("时间:" + hivePlainBean.getCreatedDate());
        // Only a status of "2" shows the edit label; other rows keep the layout's own visibility.
        // Because the literal is compared against the status, a null status falls into the other
        // branch.
        if ("2".equals(supplyPlain.getStatus())) {
            interItemEditTv.setVisibility(View.VISIBLE);
        }
        ledgeListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A row with status "2" opens UpdateHiveActivity with both the plan and the row.
                // Any other row opens SuppyPlainDetailActivity with the plan and only the row's
                // id.
                if ("2".equals(supplyPlain.getStatus())) {
                    Intent intent = new Intent(HivePlainDetailActivity.this, UpdateHiveActivity.class);
                    intent.putExtra("HIVE_PLAIN", hivePlainBean);
                    intent.putExtra("SUPPY_PLAIN", supplyPlain);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(HivePlainDetailActivity.this, SuppyPlainDetailActivity.class);
                    intent.putExtra("HIVE_PLAIN", hivePlainBean);
                    intent.putExtra("SUPPY_PLAIN_ID", supplyPlain.getId());
                    startActivity(intent);
                }
            }
        });
        return ledgeListView;
    }
}
