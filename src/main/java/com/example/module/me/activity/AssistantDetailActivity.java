/*
 * Loads one aid-help record by the id passed in the intent and shows its title, description, date,
 * owner name and attachments. The id is posted with the user's sign as a header, and the JSON
 * reply is parsed on success only when its Type is 1. Attachments are sorted by file extension
 * into a picture list, shown in a horizontal row, and a document list, shown in a vertical list.
 * Both lists are fields that are cleared at the start of each successful reply.
 */
package com.example.module.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.Enclosure;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DensityUtil;
import com.example.module.common.widget.SpacesItemDecoration;
import com.example.module.home.data.bean.ActvityBean;
import com.example.module.me.R;
import com.example.module.me.adapter.AssistantenClosureAdapter;
import com.example.module.me.adapter.AssistantenPicAdapter;
import com.example.module.me.bean.AsstantBean;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*爱心帮扶详情*/
public class AssistantDetailActivity extends BaseActivity {
    //爱心帮扶详情标题，时间，说明
    TextView assistantDetailTitleTv, assistantDetailDescTv, assistantDetailTimeTv,assistentDetailNameTv
            ,assiatantDetailTelTv;

    //附件
    RecyclerView assistantDetailEnclosureRv, assistantDetailPicRv;

    /**
     * Takes the non-image attachments; the false passed at construction is kept as given.
     */
    AssistantenClosureAdapter assistantenClosureAdapter;
    AssistantenPicAdapter assistantenPicAdapter;
    SwipeRefreshLayout assistantDetailSwLayout;
    RelativeLayout tv_assBack;


    /**
     * Filled only from the last reply; each reply clears it first and refills it by extension in
     * ext.
     */
    List<Enclosure> enclosurePicList = new ArrayList<>();
    List<Enclosure> enclosureWordList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant_detail);
        initViews();
        loadDatas();
    }

    public void initViews() {
        assistantDetailPicRv = (RecyclerView) findViewById(R.id.assistantDetailPicRv);
        assistantDetailSwLayout = (SwipeRefreshLayout) findViewById(R.id.assistant_detail_swipeRefreshLayout);
        tv_assBack = (RelativeLayout) findViewById(R.id.tv_assBack);

        assistantDetailTitleTv = (TextView) findViewById(R.id.assistant_detail_Title);
        assistantDetailDescTv = (TextView) findViewById(R.id.assistant_detail_Describe);
        assistantDetailEnclosureRv = (RecyclerView) findViewById(R.id.assistantDetailEnclosureRv);
        assistantDetailTimeTv = (TextView) findViewById(R.id.assistant_detail_time);
        assistentDetailNameTv = (TextView) findViewById(R.id.assistent_detail_name);
        assiatantDetailTelTv = (TextView) findViewById(R.id.assiatant_detail_tel);

        tv_assBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssistantDetailActivity.this.finish();
            }
        });

        assistantenClosureAdapter = new AssistantenClosureAdapter(this, false);
        LinearLayoutManager linearLayoutManagerw = new LinearLayoutManager(this);
        assistantDetailEnclosureRv.setLayoutManager(linearLayoutManagerw);
        assistantDetailEnclosureRv.setAdapter(assistantenClosureAdapter);

        assistantenPicAdapter = new AssistantenPicAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        assistantDetailPicRv.setLayoutManager(linearLayoutManager);
        assistantDetailPicRv.setAdapter(assistantenPicAdapter);
        // Gives the picture row a 10dp gap, converted to pixels for the current screen density.
        assistantDetailPicRv.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 10)));

        //设置刷新
        assistantDetailSwLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh only stops the spinner at once and does not request the detail
            // again.
            @Override
            public void onRefresh() {
                assistantDetailSwLayout.setRefreshing(false);
            }
        });
    }


    public void loadDatas() {
        Intent intent = getIntent();
        // If the extra is missing this is null, and the request below then sends the text "null"
        // as the Id.
        String assListId = intent.getStringExtra("ASSISTANT_DETAIL_ID");
        getAssistDetail(assListId);
    }


    /*获取详情*/
    public void getAssistDetail(final String assListId) {
        Map<String, String> params = new HashMap<>();
        // Appending an empty string turns a null id into the string "null" rather than leaving out
        // the key.
        params.put("Id", assListId + "");

        //设置请求头Token
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.backend.example/api/AppLoveAid/MyLoveAidDetail")
                                .addHeads(headers)
                                .addParams(params)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                Log.e("getAssistDetail", info.getRetDetail());
                                // Clearing first keeps attachments from an earlier reply out of
                                // this one's lists.
                                enclosurePicList.clear();
                                enclosureWordList.clear();
                                JSONObject obj = new JSONObject(info.getRetDetail());
                                // Only Type 1 fills the screen; other types leave the views
                                // unchanged. getJSONObject throws JSONException when Data is
                                // missing, and that exception leaves onSuccess.
                                int type = obj.getInt("Type");
                                JSONObject data = obj.getJSONObject("Data");

                                if (type==1){
                                    AsstantBean assist = (AsstantBean) JsonUitl.stringToObject(data.toString(), AsstantBean.class);

                                    assistantDetailTitleTv.setText(assist.getTitle());
                                    assistantDetailDescTv.setText("说明: " + assist.getDescription());
                                    // The server time, in the pattern yyyy-MM-dd HH:mm:ss, is
                                    // shown as yyyy.MM.dd; if it fails to parse, the time view
                                    // keeps its previous text.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                                    try {
                                        Date date1 = getDateWithDateString(assist.getCreateDate());
                                        assistantDetailTimeTv.setText(simpleDateFormat.format(date1));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    assistentDetailNameTv.setText(assist.getUserName());
                                    // The phone number comes from the logged-in user, not from the
                                    // record.
                                    assiatantDetailTelTv.setText(User.getInstance().getTel());
                                    List<ActvityBean.AttachListBean> attachList = assist.getAttachList(); //附件
                                    for (int i = 0; i < attachList.size(); i++) {
                                        // The extension match is case-sensitive, so "photo.jpg"
                                        // goes to the picture list while "photo.JPG",
                                        // "report.docx" and a name with no dot (ext returns null)
                                        // all go to the document list.
                                        String ext = ext(attachList.get(i).getUrl());
                                        Enclosure enclosure = new Enclosure();
                                        enclosure.setFileUrl(attachList.get(i).getUrl());
                                        enclosure.setFileName(attachList.get(i).getName());
                                        enclosure.setFileSize(attachList.get(i).getSize());
                                        if ("png".equals(ext) || "jpg".equals(ext) || "jpeg".equals(ext)) { //图片
                                            enclosurePicList.add(enclosure);
                                        } else {
                                            enclosureWordList.add(enclosure);
                                        }
                                    }

                                    assistantenClosureAdapter.AddHeaderItem(enclosureWordList);
                                    if (!enclosurePicList.isEmpty()) {
                                        // The non-empty check protects get(0) on the picture list.
                                        // The name logged is that of the first attachment overall,
                                        // which may not be a picture.
                                        Log.e("enclosurePicList",enclosurePicList.get(0).getFileUrl()+"   "+attachList.get(0).getName());
                                    }
                                    assistantenPicAdapter.AddHeaderItem(enclosurePicList);
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // A failed request is only logged, so the screen stays blank and
                                // shows no message.
                                Log.e("getAssistDetail", info.getRetDetail());
                            }
                        });

    }



    //获取文件后缀
    public static String ext(String name) {
        // The last dot is used, so "a.tar.gz" gives "gz" and "file." gives an empty string. A null
        // name throws NullPointerException here.
        int index = name.lastIndexOf(".");
        if (index == -1) {
            return null;
        }
        return name.substring(index + 1);
    }

    //字符串转时间
    Date getDateWithDateString(String s) throws ParseException {
        // Throws ParseException when the text does not start with this pattern; getAssistDetail
        // catches it.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.parse(s);
    }

}
