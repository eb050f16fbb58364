/*
 * Shows the user's points: the stored total from the User singleton, plus today's total and entry
 * list fetched from the server. GetUserScoreByDay posts today's year, month and day with the
 * user's sign as an auth header. On success it fills totalScoreTv and replaces the adapter's
 * contents. It is called from initViews and again from every onStart, so the data reloads whenever
 * the screen comes back into view. The rule and detail links open web pages in H5blendActivity
 * with the sign as token, and the mall link navigates through ARouter.
 */
package com.example.module.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.activity.H5blendActivity;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.me.R;
import com.example.module.me.adapter.MyPotnisListAdapter;
import com.example.module.me.bean.GetUserScoreByDayBean;
import com.example.module.me.widget.RoundedRectangleView;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的积分页面
 */
@Route(path = "/me/MyPointsActivity")
public class MyPointsActivity extends BaseActivity {

    private EditText againNewPw_Et;
    private ImageView backImg;
    //积分详情
    TextView integralDetailTv;
    //积分规则
    TextView scoreRudeTv;
    //直接使用进行兑换
    TextView goMailTv;
    // 今日已累计
    TextView totalScoreTv;
    //我的积分
    TextView my_points;

    RoundedRectangleView mRoundedRectangleView;
    /**
     * Adapter for today's score entries; it is refilled in full on each successful response.
     */
    MyPotnisListAdapter mMyPotnisListAdapter;

    RecyclerView mypoints_recycler_view;
    private EditText newPw_Et;
    private EditText oldPw_Et;
    private Button submitPwBtn;
    private List<String> titleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points);

        //初始化控件
        initViews();

        //初始化监听器
        initOnClickListeners();
    }

    /***
     * 初始化控件
     */
    public void initViews() {
        //返回键
        backImg = (ImageView) findViewById(R.id.backImg);
        //积分详情
        integralDetailTv = (TextView) findViewById(R.id.integralDetailTv);
        //今日已累计
        totalScoreTv = (TextView) findViewById(R.id.totalScoreTv);
        goMailTv = (TextView) findViewById(R.id.goMailTv);
        //我的积分
        my_points = (TextView) findViewById(R.id.my_points);
        scoreRudeTv = (TextView) findViewById(R.id.scoreRudeTv);
        //我的积分
        if (!"".equals("" + User.getInstance().getIntegral()) && !"0".equals("" + User.getInstance().getIntegral())) {
            my_points.setText("" + User.getInstance().getIntegral());
        } else {
            my_points.setText("0.0");
        }

        goMailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the points mall by its ARouter path; this activity is not finished, so it
                // stays on the back stack.
                ARouter.getInstance().build("/shopmail/ScoreMailActivity").navigation();
            }
        });
        scoreRudeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPointsActivity.this, H5blendActivity.class);
                // The user's sign goes into the page address as the token query value, along with
                // source=android.
                intent.putExtra("H5PageUrl", "https://www.portal.example//wechat#/scoreRule?token=" + User.getInstance().getSign() + "&source=android");
                startActivity(intent);
            }
        });
        integralDetailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPointsActivity.this, H5blendActivity.class);
                // Same scheme as the rule page, but it opens the score detail page.
                intent.putExtra("H5PageUrl", "https://www.portal.example//wechat/#/scoreDetail?token=" + User.getInstance().getSign() + "&source=android");
                startActivity(intent);
            }
        });
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //积分列表展示
        mypoints_recycler_view = (RecyclerView) findViewById(R.id.mypoints_recycler_view);
        mMyPotnisListAdapter = new MyPotnisListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        mypoints_recycler_view.setLayoutManager(linearLayoutManager);

        //设置适配器
        mypoints_recycler_view.setAdapter(mMyPotnisListAdapter);

        // First fetch; onStart runs right after onCreate and fetches again, and each response
        // clears the adapter first, so the list holds only one copy.
        GetUserScoreByDay();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads every time the activity becomes visible again, for example after returning from
        // the mall or a web page.
        GetUserScoreByDay();
    }

    //请求今日积分数据
    public void GetUserScoreByDay() {
        Map<String, String> params = new HashMap<>();
        Calendar mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);//获取年份
        // Calendar.MONTH is zero-based, which is why month + 1 is sent: in March this reads 2 and
        // sends "3".
        int month = mCalendar.get(Calendar.MONTH);//获取月份
        int day = mCalendar.get(Calendar.DATE);//获取日
        params.put("Year", year + "");
        params.put("Month", (month + 1) + "");
        params.put("Day", day + "");
        Map<String, String> headers = new HashMap<>();
        // The sign goes in the ASPXAUTH header; if getSign returns null, the "" + prefix sends the
        // text "null" instead of throwing.
        headers.put("ASPXAUTH", "" + User.getInstance().getSign());
        final HttpInfo info = HttpInfo.Builder()
                .setUrl("https://www.portal.example/api/AppEnum/GetUserScoreByDay")
                .addHeads(headers)
                .addParams(params)
                .build();

        OkHttpUtil.Builder()
                .build(this).doPostAsync(info,
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("getCollectionList", info.getRetDetail());
                        String retDetail = info.getRetDetail();
                        JSONObject ResultData = new JSONObject(retDetail);
                        // optString returns an empty string when Type is missing, so only an
                        // explicit "401" skips the update.
                        if (!"401".equals(ResultData.optString("Type"))) {
                            // 表示能获取到数据
                            JSONObject ResultData2 = ResultData.getJSONObject("Data");
                            JSONArray ScoreList = ResultData2.getJSONArray("List");
                            int TotalScore = ResultData2.getInt("TotalScore");
                            totalScoreTv.setText("今日已累计 " + TotalScore + "  积分");
                            // Converts the raw array text into beans; the adapter is cleared
                            // before adding, so a second response replaces the first instead of
                            // doubling the list.
                            List<GetUserScoreByDayBean> mGetUserScoreByDayBeanList = JsonUitl.stringToList(ScoreList.toString(), GetUserScoreByDayBean.class);
                            mMyPotnisListAdapter.clear();
                            mMyPotnisListAdapter.addAll(mGetUserScoreByDayBeanList, true);

                        }

                    }

                    @Override
                    public void onFailure(HttpInfo info)
                            throws IOException {
                        // A failure is only logged; the labels and list keep whatever they showed
                        // before.
                        Log.e("getMyLoveAidPageList", info.getRetDetail());

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /***
     * 初始化监听器
     */
    public void initOnClickListeners() {

    }
}
