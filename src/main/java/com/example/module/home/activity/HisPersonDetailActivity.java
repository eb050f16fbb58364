/*
 * Shows one historical figure's detail page, opened through its router path with the figure's id
 * in the intent extra HIS_DETAIL_ID. Each onStart posts that id to the figure-detail endpoint,
 * with the user's sign as the ASPXAUTH header. The success callback reads the JSON Data object and
 * renders its HTML Content. It then maps the same object to HisPersonInfo and fills in the
 * description, the portrait, the name with birth and death years, and the anniversary count. The
 * failure callback does nothing, so the views keep their layout defaults.
 */
package com.example.module.home.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.home.R;
import com.example.module.home.URLImageParser;
import com.example.module.home.data.bean.HisPersonInfo;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Other modules can open this screen by this ARouter path without referring to the class.
 */
@Route(path = "/home/HisPersonDetailActivity")
public class HisPersonDetailActivity extends BaseActivity {

    TextView contentTv; //内容
    ImageView hisDetailHeadIv; //头像
    TextView hisDetailYearTv; //诞辰年数
    TextView hisDetailNameTv; //人名+生死时间
    TextView hisDetailInfoTv; //介绍
    ImageView hisDetailBackIv;//返回键

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hispersondetail);
        initViews();

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        contentTv = (TextView) findViewById(R.id.contentTv);
        hisDetailHeadIv = (ImageView) findViewById(R.id.hisDetailHeadIv);
        hisDetailYearTv = (TextView) findViewById(R.id.hisDetailYearTv);
        hisDetailNameTv = (TextView) findViewById(R.id.hisDetailNameTv);
        hisDetailInfoTv = (TextView) findViewById(R.id.hisDetailInfoTv);
        hisDetailBackIv = (ImageView) findViewById(R.id.hisDetailBackIv);
        hisDetailBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate repeats the request and rewrites the views each
        // time the activity becomes visible again.
        loadDatas();
    }

    /**
     * 加载数据
     */
    private void loadDatas() {
        String id = getIntent().getStringExtra("HIS_DETAIL_ID");
        Log.e("ID","" +id);
        // Without the extra, no request is made and the views stay as laid out.
        if (id != null) {
            //数据请求
            Log.e("ID","" +id);
            getFigureDetail(id);
        }
    }

    /**
     * Date for DateString
     * @param string
     * @return
     */
    Date getDateWithDateString(String string) throws ParseException {
        // Parses text such as "2000-01-31 08:00:00" in the device's default locale and time zone.
        // A ParseException is thrown when the start of the text does not fit this pattern.
        final String inputFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat date = new SimpleDateFormat(inputFormat);
        Date birthdayDate = date.parse(string);
        return birthdayDate;
    }

    /**
     * 得到人物详情
     *
     */
    public void getFigureDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("Id", id);
        Map<String, String> headMap = new HashMap<String, String>();
        // String concatenation turns a null sign into the text "null" rather than dropping the
        // header.
        headMap.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil okHttpUtil = OkHttpUtil.Builder().build(this);
        okHttpUtil.doPostAsync(
                HttpInfo.Builder().setUrl("https://www.example-host.example/api/AppEnum/GetFigureDetail?")
                        .addHeads(headMap).addParams(params).build(), new com.example.module.common.http.callback.Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("detail", info.getRetDetail());
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        // getJSONObject and getString throw JSONException when a key is missing,
                        // which ends onSuccess before any view is filled.
                        JSONObject jDetailybj = jsonObject.getJSONObject("Data");
                        //content内容
                        String content =jDetailybj.getString("Content");
                        // URLImageParser acts as the ImageGetter for img tags in the HTML; no
                        // custom tag handler is given.
                        contentTv.setText(Html.fromHtml(content,new URLImageParser(contentTv),null));
                        //解析历史人物具体信息的json
                        HisPersonInfo hisPersonInfo = (HisPersonInfo) JsonUitl.stringToObject(jDetailybj.toString(), HisPersonInfo.class);
                        hisDetailInfoTv.setText(hisPersonInfo.getDescription()); //介绍
                        // The image path from the response is appended to a fixed host to form the
                        // full URL for Glide.
                        Glide.with(HisPersonDetailActivity.this).load("https://www.example-host.example/" + hisPersonInfo.getImg()).into(hisDetailHeadIv); //加载图片
                        String birthdayString = null;
                        String deathString = null;
                        // This pattern keeps only the year, so "2000-01-31 08:00:00" becomes
                        // "2000".
                        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy");
                        //转单独得到的生日和忌日为Date在转为String
                        try {
                            // Both dates are parsed before either is formatted. If either fails,
                            // both year strings stay null and the name line reads, for example,
                            // "Name(null ～  null)".
                            Date birthdayDate = getDateWithDateString(hisPersonInfo.getBirthday());
                            Date memorialDate = getDateWithDateString(hisPersonInfo.getMemorialDay());
                            birthdayString = dateFormatter.format(birthdayDate);
                            deathString = dateFormatter.format(memorialDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        hisDetailNameTv.setText(hisPersonInfo.getName() + "(" + birthdayString + " ～  " + deathString + ")"); //人名+生死年份
                        // getYear is shown as-is between the two fixed words; it is not computed
                        // from the birthday.
                        hisDetailYearTv.setText("诞辰" + hisPersonInfo.getYear() + "周年");//诞辰年数

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });

    }

}
