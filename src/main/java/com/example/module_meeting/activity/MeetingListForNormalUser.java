/*
 * Shows the current user's meetings twenty at a time and pages further after an upward swipe.
 * initData and onRefresh request page 1 with Status "1"; an upward swipe installs a load-more
 * listener that raises page and requests the next one. getMyMeetPageList posts the filters with an
 * ASPXAUTH header; its callback either shows the 401 dialog or parses Data.List with Gson and
 * hands the rows to the handler, which starts a new list on page 1 and appends otherwise. The page
 * field is shared: the swipe listener raises it, refresh resets it, the handler reads it to choose
 * reset or append, and a failed request lowers it. Tapping a row opens MeetingDetailActivity for
 * that meeting.
 */
package com.example.module_meeting.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module_meeting.R;
import com.example.module_meeting.adapter.MeetingFragmentAdapter;
import com.example.module_meeting.bean.MeetingInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/meeting/MeetingListForNormalUser")
public class MeetingListForNormalUser extends MeetingBaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener, RecyclerArrayAdapter.OnMoreListener {
    /**
     * Raw list of every MeetingInfo loaded since the last page-1 response; row clicks cast its
     * elements back to MeetingInfo.
     */
    private List infoList;
    private MeetingFragmentAdapter mAdapter;
    private EasyRecyclerView userRecycleView;
    private ImageView emptyView, myMeetIv;
    /**
     * Number of the page last requested, starting at 1; it is read when a response arrives, not
     * captured with the request.
     */
    private int page = 1;

    AlertDialog alertDialog;

    @Override
    public void onMoreShow() {

    }

    @Override
    public void onMoreClick() {

    }

    private Button interviewNumBtn;

    /**
     * Runs on the thread that built the activity; message 1 carries the parsed rows of one page.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // A fresh list is made for the first page only, so infoList holds every loaded
                // row and row positions index it.
                if (page == 1 || infoList == null) {
                    infoList = new ArrayList<MeetingInfo>();
                    mAdapter.clear();
                }
                ArrayList<MeetingInfo> list = (ArrayList<MeetingInfo>) msg.obj;

                // An empty first page clears the adapter rows and shows the empty views; an empty
                // later page keeps them and shows the no-more footer.
                if (list != null && list.size() > 0) {
                    infoList.addAll(list);
                    mAdapter.addAll(list, true);

                } else if (page > 1) {
                    mAdapter.addAll(list, false);
                } else {
                    userRecycleView.showEmpty();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meeting_list_for_normal);

        initView();

        initData();

    }

    private void initView() {
        myMeetIv = (ImageView) findViewById(R.id.myMeetIv);

        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.meeting_for_manager_title_layout);
        titleLayout.setBackgroundColor(Color.TRANSPARENT);
        initTitleView(titleLayout);

        titleName.setText("三会一课");

        userRecycleView = (EasyRecyclerView) findViewById(R.id.normal_user_recyclerview);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        userRecycleView.setLayoutManager(layoutManager1);
        mAdapter = new MeetingFragmentAdapter(this, "1");
        userRecycleView.setAdapterWithProgress(mAdapter);
        emptyView = (ImageView) findViewById(R.id.list_empty_view);

        userRecycleView.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, android.R.color.holo_blue_light),
                ContextCompat.getColor(this, android.R.color.holo_green_light));

        mAdapter.setMore(R.layout.layout_load_more, this);
        mAdapter.setNoMore(R.layout.layout_load_no_more);
        mAdapter.setError(R.layout.layout_load_error);

        userRecycleView.setRefreshListener(this);
        userRecycleView.setOnTouchListener(this);

        interviewNumBtn = (Button) findViewById(R.id.interviewNorNumBtn);

        mAdapter.setOnClickMeetingListener(new MeetingFragmentAdapter.OnClickMeetingListener() {
            @Override
            public void onMeetingClick(int position) {
                Intent intent = new Intent(MeetingListForNormalUser.this, MeetingDetailActivity.class);
                // position indexes infoList in the order rows were added, e.g. the third row of
                // page 2 at 20 rows a page is index 22.
                intent.putExtra("meetingId", String.valueOf(((MeetingInfo) infoList.get(position)).getId()));
                intent.putExtra("status", "1");
                startActivity(intent);

            }

            @Override
            public void onMeetingDeleteClick(int position, MeetingInfo entity) {
            }
        });

        myMeetIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon in myMeetIv opens the user's own meeting list.
                Intent intent = new Intent(MeetingListForNormalUser.this, MyMeetingListActivity.class);
                startActivity(intent);
            }
        });


    }

    // 获取会议列表
    private void initData() {

        // Arguments in order are name, group, type, Status "1", sort, order, page "1" and 20 rows.
        getMyMeetPageList("", "", "", "1", "", "", "1", "20");
    }

    @Override
    public void onRefresh() {
        // page goes back to 1 here, so a later load more continues from page 2.
        page = 1;
        getMyMeetPageList("", "", "", "1", "", "", "1", "20");
    }

    /**
     * Y of the pointer at the start and at the latest move of the current gesture; 0 means not yet
     * recorded.
     */
    float firstY1 = 0, firstY2 = 0;

    // An upward swipe enables loading the next page
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // If no ACTION_DOWN reached this listener, the first move stands in as the start.
                if (firstY1 == 0) {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                // Y grows downward, so an upward swipe gives a negative difference: down at 400
                // and last move at 320 gives -80, below -50, and installs the listener; a tap with
                // no move leaves firstY2 at 0 and does nothing.
                if (firstY2 != 0 && firstY2 - firstY1 < -50) {
                    mAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // page is raised before the request so the handler treats the reply as
                            // a page to append.
                            page++;
                            getMyMeetPageList("", "", "", "1", "", "", page + "", "20");
                        }
                    });
                }

                // Both values are reset after every lift so the next gesture starts unrecorded.
                firstY2 = 0;
                firstY1 = 0;
                break;
        }
        // Returning false lets the recycler view go on handling the touch and scrolling.
        return false;
    }

    // 获取会议列表
    public void getMyMeetPageList(String name, String groupId, String typeId, String times, String sort, String order, String page, String rows) {
        // The page parameter hides the page field in this method and its callback, which is why
        // onFailure reaches the field through MeetingListForNormalUser.this.
        Map<String, String> params = new HashMap<>();
        params.put("GroupId", String.valueOf(groupId));
        params.put("MeetName", name);
        params.put("TypeId", String.valueOf(typeId));
        params.put("Status", String.valueOf(times));
        params.put("Sort", String.valueOf(sort));
        params.put("Order", String.valueOf(order));
        params.put("Page", String.valueOf(page));
        params.put("Rows", String.valueOf(rows));

        Map headParams = new HashMap();
        headParams.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                                .setUrl("https://www.meeting-api.example/api/AppMeet/MyMeetPageList")
                                .addParams(params)
                                .addHeads(headParams)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                String string = info.getRetDetail();
                                ArrayList<MeetingInfo> list = new ArrayList<>();

                                JSONObject retObj = new JSONObject(string);
                                // optString gives "" when Type is absent and turns a numeric 401
                                // into "401", so 401 sent as a number or a string both take the
                                // dialog branch.
                                String status = retObj.optString("Type");
                                if ("401".equals(status)) {
                                    AlertDialogUtils.show401Dialog(alertDialog, MeetingListForNormalUser.this, true);
                                } else {

                                    Gson gson = new Gson();
                                    // getJSONObject and getJSONArray throw JSONException when Data
                                    // or List is missing; onSuccess declares it instead of
                                    // catching it, so no rows are sent then.
                                    JSONObject dataObj = retObj.getJSONObject("Data");

                                    JSONArray dataObj1 = dataObj.getJSONArray("List");

                                    for (int i = 0; i < dataObj1.length(); i++) {
                                        list.add(gson.fromJson(dataObj1.get(i).toString(), MeetingInfo.class));
                                    }

                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = list;
                                    // Rows go through the handler so infoList and the adapter are
                                    // changed on its thread.
                                    handler.sendMessage(msg);

                                    int size = list.size();
                                    // The count is the size of this response only, e.g. 20 after a
                                    // full page, not the total of all loaded pages.
                                    interviewNumBtn.setText("共有" + size + "条");

                                }

                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                // A failed later page is rolled back so the next load-more asks
                                // for it again.
                                if (MeetingListForNormalUser.this.page > 1) {
                                    MeetingListForNormalUser.this.page--;
                                }
                                // Page 1 keeps its number and shows the error view as well.
                                userRecycleView.showError();
                            }
                        }
                );


    }
}
