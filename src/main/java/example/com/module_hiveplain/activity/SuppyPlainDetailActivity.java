/*
 * Shows a hive plan passed in through the launching intent, together with the detail of one supply
 * plan fetched from the server. On every resume, loadDatas reads the intent extras and fills the
 * plan's title, period, content, named-user grid, SMS status, publisher and attachment rows. It
 * then calls getHiveSupplyPlanDetail, whose asynchronous callback fills the supply section and its
 * own attachment rows. Both attachment lists are built by getAttachLat, and the supply dates are
 * reduced to digits by getDateFromString before being read as millisecond timestamps. initViews
 * must run before loadDatas, which writes into the views it looks up.
 */
package example.com.module_hiveplain.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.module.common.widget.NoScrollGridView;

import example.com.module_hiveplain.R;
import example.com.module_hiveplain.bean.HiveAttach;
import example.com.module_hiveplain.bean.HivePlainBean;
import example.com.module_hiveplain.bean.SupplyPlain;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SuppyPlainDetailActivity extends BaseActivity {
    TextView suppyTitleTv, suppyPlainTimeTv, suppyPlainContentTv, supplyNameAndTimeTv,
            supplyAddressTv, supplyContentTv, suppypublisheTitleTv, suppypublisheTv, suppySmsTv;
    NoScrollGridView supplyPlainGridView;
    LinearLayout supplyFileAttachLat, suppyPlainFileLat;

    ImageView suppyPlainDetailIv, suppySmSIv;

    /**
     * Plan read from the HIVE_PLAIN extra; it is read again on each resume.
     */
    HivePlainBean hivePlainBean;
    /**
     * Id sent to the detail request; 0 when the SUPPY_PLAIN_ID extra is missing.
     */
    int supplyPlainId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suppydetail);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refills the screen and resends the detail request
        // every time the activity returns to the foreground.
        loadDatas();
    }

    /**
     * Binds the view fields from activity_suppydetail; the back image only closes the activity.
     */
    public void initViews(){
        suppySmSIv = findViewById(R.id.suppySmSIv);
        supplyNameAndTimeTv = findViewById(R.id.supplyNameAndTimeTv);
        supplyAddressTv = findViewById(R.id.supplyAddressTv);
        supplyContentTv = findViewById(R.id.supplyContentTv);
        supplyFileAttachLat = findViewById(R.id.supplyFileAttachLat);
        suppyPlainFileLat = findViewById(R.id.suppyPlainFileLat);
        suppypublisheTitleTv = findViewById(R.id.suppypublisheTitleTv);
        suppypublisheTv = findViewById(R.id.suppypublisheTv);
        suppySmsTv = findViewById(R.id.suppySmsTv);
        supplyPlainGridView = findViewById(R.id.supplyPlainGridView);
        suppyPlainContentTv = findViewById(R.id.suppyPlainContentTv);
        suppyPlainTimeTv = findViewById(R.id.suppyPlainTimeTv);
        suppyTitleTv = findViewById(R.id.suppyTitleTv);
        suppyPlainDetailIv = findViewById(R.id.suppyPlainDetailIv);
        suppyPlainDetailIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadDatas(){
        hivePlainBean = (HivePlainBean) getIntent().getSerializableExtra("HIVE_PLAIN");
        supplyPlainId = getIntent().getIntExtra("SUPPY_PLAIN_ID",0);

        suppyTitleTv.setText(hivePlainBean.getName());
        suppyPlainTimeTv.setText(hivePlainBean.getStartDate()+" — "+hivePlainBean.getEndDate());
        suppyPlainContentTv.setText(hivePlainBean.getContent());
        // Copies the user names into an array in list order, so the grid shows one cell per named
        // user; an empty list gives an empty grid.
        String[] userNames = new String[hivePlainBean.getUserNamedList().size()];
        for (int i = 0; i < hivePlainBean.getUserNamedList().size() ; i++) {
            userNames[i] = hivePlainBean.getUserNamedList().get(i).getUserName();
        }
        // This ArrayAdapter constructor renders each string into hive_text_item, which it expects
        // to be a TextView.
        ArrayAdapter adapter = new ArrayAdapter(SuppyPlainDetailActivity.this, R.layout.hive_text_item, userNames);
        supplyPlainGridView.setAdapter(adapter);
        // Only the value 1 counts as notified; any other value shows the unselected radio image
        // and the other label.
        if (hivePlainBean.getI_SMS() == 1){
            suppySmSIv.setImageResource(R.drawable.hive_selected_orange);
            suppySmsTv.setText("已通知");
        }else {
            suppySmSIv.setImageResource(R.drawable.hive_radio_normal);
            suppySmsTv.setText("未通知");
        }
        suppypublisheTv.setText(hivePlainBean.getUserName());
        suppypublisheTitleTv.setText(hivePlainBean.getCreatedDate());

        // Clearing first keeps rows from piling up, since loadDatas runs on every resume and would
        // otherwise append the same attachments again.
        suppyPlainFileLat.removeAllViews();
        for (final HiveAttach hiveAttach : hivePlainBean.getAttachList()) {
            LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 10-pixel top margin is set here because getAttachLat inflates without a parent,
            // so the row has no layout params of its own.
            layoutParams.setMargins(0,10,0,0);
            View attachLat = getAttachLat(hiveAttach);
            suppyPlainFileLat.addView(attachLat, layoutParams);
        }

        getHiveSupplyPlanDetail(supplyPlainId);
    }

    /**
     * Builds one attachment row: name and size text, a thumbnail only for image names, and a click
     * that opens the file's address with ACTION_VIEW, letting the system pick the handler.
     */
    public View getAttachLat(final HiveAttach hiveAttach){
        View view =  LayoutInflater.from(this).inflate(R.layout.layout_enclosure_hive_item, null);
        ImageView enclImageHiveIv = view.findViewById(R.id.enclImageHiveIv);
        TextView enclNameHiveTv = view.findViewById(R.id.enclNameHiveTv);
        TextView enclSizeHiveTv = view.findViewById(R.id.enclSizeHiveTv);
        // Case-sensitive substring match: 'photo.png' and 'a.jpg.zip' both load a thumbnail, while
        // 'PHOTO.PNG' does not and keeps the layout's default image.
        if (hiveAttach.getName().contains(".jpg") || hiveAttach.getName().contains(".png") || hiveAttach.getName().contains(".jpeg")){
            Glide.with(SuppyPlainDetailActivity.this).load("https://www.hiveplan.example/" + hiveAttach.getUrl()).into(enclImageHiveIv);
        }
        enclNameHiveTv.setText(hiveAttach.getName());
        enclSizeHiveTv.setText(hiveAttach.getSize());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://www.hiveplan.example/" + hiveAttach.getUrl());
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Keeps only the characters 0 to 9 in their original order and drops everything else,
     * including a minus sign; for example 'ab12-3' gives '123'. Null or empty input returns an
     * empty string.
     */
    public String getDateFromString(String date) {
        String value = "";
        if (date != null && !"".equals(date)) {
            for (int j = 0; j < date.length(); j++) {
                if (date.charAt(j) >= '0' && date.charAt(j) <= '9') {
                    value += date.charAt(j);
                }
            }
        }

        return value;
    }

    /**
     * Posts the id as the Id parameter with the current user's sign in the ASPXAUTH header; the
     * inherited progress dialog stays up until either callback dismisses it.
     */
    public void getHiveSupplyPlanDetail(int id){
        dialog.show();
        Map<String,String> map = new HashMap<>();
        map.put("Id",""+id);

        HttpInfo httpInfo = HttpInfo.Builder().setUrl("https://www.hiveplan.example/api/AppHive/HiveSupplyPlanDetail")
                .addParams(map)
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .build();
        OkHttpUtil.Builder().build(this).doPostAsync(httpInfo, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                dialog.dismiss();
                // JsonUitl maps the response body onto SupplyPlain; its start and end date fields
                // carry a millisecond timestamp mixed with other characters.
                SupplyPlain supplyPlain = (SupplyPlain) JsonUitl.stringToObject(info.getRetDetail(),SupplyPlain.class);
                Date date = new Date();
                Date dateEnd = new Date();
                // The digit string is read as milliseconds since the epoch, so each date must
                // contain at least one digit for Long.parseLong to succeed.
                date.setTime(Long.parseLong(getDateFromString(supplyPlain.getStartDate())));
                dateEnd.setTime(Long.parseLong(getDateFromString(supplyPlain.getEndDate())));
                // Dates are formatted as year-month-day in the device's default time zone and
                // shown after the user name, with a tilde between start and end.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dates = simpleDateFormat.format(date);
                String datesEnd = simpleDateFormat.format(dateEnd);
                supplyNameAndTimeTv.setText(supplyPlain.getUserName()+"  "+dates+" ~ "+datesEnd);
                supplyAddressTv.setText(supplyPlain.getAddress());
                supplyContentTv.setText(supplyPlain.getContent());
                // Rebuilt on each response for the same reason as the plan attachments, since
                // every resume sends a new request.
                supplyFileAttachLat.removeAllViews();
                for (final HiveAttach hiveAttach : supplyPlain.getAttachList()) {
                    LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0,10,0,0);
                    View attachLat = getAttachLat(hiveAttach);
                    supplyFileAttachLat.addView(attachLat, layoutParams);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // On failure only the dialog is closed, and the supply section keeps whatever it
                // showed before.
                dialog.dismiss();
            }
        });
    }
}
