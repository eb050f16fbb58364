/*
 * Shows the people taking part in one meeting whose id arrives as the "meetingId" intent extra.
 * After the views are set up, initData starts a thread that calls getMeetingUserList for page "0"
 * of 20 rows filtered by the current user's name. The request is posted asynchronously with form
 * fields and an ASPXAUTH header. Its callback parses Data.List with Gson and sends the rows, a 401
 * notice or an error to the handler, which updates the views. Within this class the list is
 * requested only from initData, because the refresh, touch and more callbacks are empty.
 */
package com.example.module_meeting.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module_meeting.R;
import com.example.module_meeting.adapter.MeetingJoinUserAdapter;
import com.example.module_meeting.bean.MeetJoinUserInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeetingJoinUserListActivity extends MeetingBaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener, RecyclerArrayAdapter.OnMoreListener {
    private MeetingJoinUserAdapter mAdapter;
    private EasyRecyclerView meetingRecycleView;
    /**
     * Holds the rows of the last parsed response; the handler replaces it with each new list.
     */
    private ArrayList<MeetJoinUserInfo> dataList;
    /**
     * Read from the intent in initView, which has to run before initData starts the request that
     * uses it.
     */
    String meetingId;

    AlertDialog alertDialog;

    @Override
    public void onMoreClick() {

    }


    /**
     * Network callbacks post here so that the adapter is changed on the thread that created this
     * handler; what 1 carries the parsed user list, what 0 asks for the 401 dialog and what 2
     * reports a failed request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dataList = (ArrayList<MeetJoinUserInfo>) msg.obj;
                mAdapter.addAll(dataList, true);
            } else if (msg.what == 0) {
                AlertDialogUtils.show401Dialog(alertDialog, MeetingJoinUserListActivity.this, false);
            } else if (msg.what == 2) {
                meetingRecycleView.showError();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meeting_join_user_list);

        initView();

        // initView must come first because it reads meetingId and creates mAdapter, both used once
        // the request and its response arrive.
        initData();

    }

    private void initView() {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.meeting_join_user_title);
        initTitleView(titleLayout);
        titleName.setText("参会人员");
        titleLayout.setBackgroundColor(Color.TRANSPARENT);

        meetingRecycleView = (EasyRecyclerView) findViewById(R.id.meeting_join_user_list);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        meetingRecycleView.setLayoutManager(layoutManager1);
        mAdapter = new MeetingJoinUserAdapter(this);
        meetingRecycleView.setAdapterWithProgress(mAdapter);

        meetingId = getIntent().getStringExtra("meetingId");

        meetingRecycleView.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, android.R.color.holo_blue_light),
                ContextCompat.getColor(this, android.R.color.holo_green_light));

        // Footer layouts for the more, no-more and error states; the more listener is this
        // activity, whose callbacks do nothing.
        mAdapter.setMore(R.layout.layout_load_more, this);
        mAdapter.setNoMore(R.layout.layout_load_no_more);
        mAdapter.setError(R.layout.layout_load_error);

        meetingRecycleView.setRefreshListener(this);
        meetingRecycleView.setOnTouchListener(this);
        dataList = new ArrayList<MeetJoinUserInfo>();

        meetingRecycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    }

    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sign status, sort and order filters are left empty; page numbering here starts
                // from "0".
                getMeetingUserList(meetingId, User.getInstance().getUsername(), "", "", "", "0", "20");
            }
        }).start();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onMoreShow() {

    }

    /**
     * Each argument is sent as a form field under the key shown; the outcome reaches the screen
     * only through handler messages, never as a return value.
     */
    public void getMeetingUserList(String meetId, String userName, String signStatus, String sort, String order, String page, String rows) {
        Map<String, String> maps = new HashMap<>();
        maps.put("MeetId", meetId);
        maps.put("UserName", userName);
        maps.put("SignStatus", signStatus);
        maps.put("Sort", sort);
        maps.put("Order", order);
        maps.put("Page", page);
        maps.put("Rows", rows);

        Map headParams = new HashMap();
        // The user's sign is sent as the ASPXAUTH header; concatenating with "" makes it a String.
        headParams.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.meeting-api.example/api/AppMeet/MeetUserPageList")
                                .addParams(maps)
                                .addHeads(headParams)
                                .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        String jsonString = info.getRetDetail();
                        ArrayList<MeetJoinUserInfo> list = new ArrayList<MeetJoinUserInfo>();

                        Gson gson = new Gson();

                        try {
                            JSONObject retObj = new JSONObject(jsonString);
                            // getInt throws when Type is missing or not a number, which leads to
                            // the catch and message 2.
                            int type = retObj.getInt("Type");
                            if (type == 401) {
                                // A 401 posts message 0 for the dialog, but parsing carries on, so
                                // a body that still has Data.List also delivers its rows.
                                handler.sendEmptyMessage(0);
                            }
                            JSONObject dataObj = retObj.getJSONObject("Data");

                            JSONArray listArray = null;
                            // getJSONObject throws rather than returning null when "Data" is
                            // missing, so the catch below handles that case and reports a
                            // failed request.
                            if (dataObj != null) {
                                listArray = dataObj.getJSONArray("List");
                            }

                            // An empty List yields an empty list that is still sent as message 1.
                            if (listArray != null && listArray.length() > 0) {
                                for (int k = 0; k < listArray.length(); k++) {
                                    // Each element is turned back into JSON text so Gson can map
                                    // it onto MeetJoinUserInfo.
                                    list.add(gson.fromJson(listArray.get(k).toString(), MeetJoinUserInfo.class));
                                }
                            }

                            Message msg = new Message();
                            msg.obj = list;
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // JSON and Gson errors alike end here and show the error view.
                            handler.sendEmptyMessage(2);
                        }

                    }

                    @Override
                    public void onFailure(HttpInfo info) {
                        // A failed request takes the same route as a failed parse.
                        handler.sendEmptyMessage(2);
                    }
                }
                );
    }

}
