/*
 * Shows a server-backed list of meetings that can be searched by name, filtered by meeting type,
 * refreshed, paged and tapped to open a detail screen. onCreate builds the views, then initData
 * requests the first page and the type list. The HTTP callbacks parse the JSON and post Messages
 * to handler, which fills the adapter, dataList, typeList and the popup rows in screenList. The
 * fields page, meetName and typeId hold the last query, and load-more repeats it with the next
 * page number. Load-more is only wired to a request after an upward swipe in onTouch.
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
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.bean.ScreeningInfo;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.ScreenPopWindow;
import com.example.module_meeting.R;
import com.example.module_meeting.adapter.MeetingFragmentAdapter;
import com.example.module_meeting.bean.MeetingInfo;
import com.example.module_meeting.bean.MeetingTypeInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingListManagerActivity extends MeetingBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener, RecyclerArrayAdapter.OnMoreListener {

    /**
     * Handed to AlertDialogUtils.show401Dialog when a meeting list response carries Type 401.
     */
    AlertDialog alertDialog;
    InputMethodManager manager;

    private EasyRecyclerView meetingRecycleView;
    private ImageView emptyView;
    /**
     * Holds the same items in the same order as mAdapter, so an adapter position can index it
     * directly in the click handler.
     */
    private ArrayList<MeetingInfo> dataList;
    private MeetingFragmentAdapter mAdapter;
    /**
     * One-based number of the page last requested. Page 1 replaces the list and any higher page
     * appends to it. Load-more raises it and a failed request lowers it again.
     */
    private int page = 1;
    // The search text and type of the last request, so load-more keeps asking for the same list.
    private String meetName = "", typeId = "";


    /**
     * After the type response this holds "全部" with an empty href at index 0, followed by the
     * server types. Index i here then matches row i of screenList.
     */
    ArrayList<MeetingTypeInfo> typeList;
    /**
     * Rows shown in the filter popup, each with a select flag. They are filled by the type
     * request's callbacks.
     */
    private List<ScreeningInfo> screenList;
    private ScreenPopWindow popWindow;

    ImageView ivMeetingPlanMenu;

    LinearLayout llSerchLayout;

    /**
     * Receives messages posted from the HTTP callbacks. what 1 carries a page of MeetingInfo, what
     * 0 carries the type list, and what 2 means the server answered 401.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                ArrayList<MeetingInfo> infos = (ArrayList<MeetingInfo>) msg.obj;
                // An empty result on page 1 shows the empty state. On a later page it stops
                // load-more and shows a "no more" toast, and the page already shown stays as it
                // is.
                if (infos == null || (infos != null && infos.size() == 0)) {
                    if (page == 1) {
                        meetingRecycleView.showEmpty();
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        mAdapter.stopMore();
                        ToastUtils.showShortToastSafe("没有更多了");
                    }
                } else {
                    // Page 1 replaces what is shown and a later page is appended. dataList gets
                    // the same items in the same order, because the click handler looks rows up
                    // in dataList by adapter position.
                    if (page == 1) {
                        mAdapter.clear();
                        dataList.clear();
                    }
                    mAdapter.addAll(infos, true);
                    emptyView.setVisibility(View.GONE);
                    dataList.addAll(infos);
                }
            } else if (msg.what == 0) {
                // Builds the popup rows, with "全部" first and selected, then one unselected row per
                // server type in server order.
                typeList = (ArrayList<MeetingTypeInfo>) msg.obj;
                screenList.add(new ScreeningInfo("全部", true));

                for (MeetingTypeInfo info : typeList) {
                    screenList.add(new ScreeningInfo(info.getText(), false));
                }
                MeetingTypeInfo info = new MeetingTypeInfo("全部", "");

                // The placeholder goes in after the rows are built, so it lines up with the "全部"
                // row. Its empty href makes that row search without a type.
                typeList.add(0, info);
            } else if (msg.what == 2) {
                AlertDialogUtils.show401Dialog(alertDialog, MeetingListManagerActivity.this, true);
            }
        }
    };
    private EditText etMeetingSerch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_list_manager);

        manager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

        initView();
        initData();
    }


    /**
     * Requests page 1 with 20 rows and no filters, then the type list. After that it wires the
     * menu button, and loadPop creates the popup.
     */
    private void initData() {
        getMeetPageList("", "", "", "", "", "", "1", "20");
        getMeetingTypeList();
        ivMeetingPlanMenu = (ImageView) findViewById(R.id.iv_meeting_plan_menu);
        llSerchLayout = (LinearLayout) this.findViewById(R.id.ll_serch_layout);

        ivMeetingPlanMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // The button toggles the popup. It does nothing while popWindow is still null.
                if (popWindow != null) {
                    if (popWindow.isShowing()) {
                        popWindow.dismiss();
                    } else {
                        // The icon is switched to its active look while the popup is shown. The
                        // dismiss listener set in loadPop switches it back.
                        ivMeetingPlanMenu.setBackgroundResource(R.mipmap.hq_drop_down_actived);
                        popWindow.showAsDropDown(llSerchLayout, 0, 0);
                    }
                }
            }
        });

        loadPop();
    }

    private void initView() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.meeting_list_manager);
        initTitleView(layout);
        layout.setBackgroundColor(Color.TRANSPARENT);
        titleName.setText("会议管理");
        etMeetingSerch = (EditText) findViewById(R.id.et_my_serch);

        etMeetingSerch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // A search resets page to 1 and empties both lists before sending the request, so
                // the handler's page-1 path starts from nothing. Returning false leaves the action
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    page = 1;
                    dataList.clear();
                    mAdapter.clear();
                    // Only the name is sent. TypeId is "", so getMeetPageList also resets typeId
                    // and any earlier type filter is dropped.
                    getMeetPageList("", etMeetingSerch.getText().toString().trim(), "", "", "", "", String.valueOf(page), "20");
                }
                return false;
            }
        });

        meetingRecycleView = (EasyRecyclerView) findViewById(R.id.meeting_fragment_recyclerview);
        emptyView = (ImageView) findViewById(R.id.list_empty_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        meetingRecycleView.setLayoutManager(layoutManager);
        mAdapter = new MeetingFragmentAdapter(this, "1");
        meetingRecycleView.setAdapterWithProgress(mAdapter);
        meetingRecycleView.setRefreshingColor(
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, android.R.color.holo_blue_light),
                ContextCompat.getColor(this, android.R.color.holo_green_light));
        // Registers this activity as OnMoreListener. Its callbacks below are empty, so reaching
        // the end loads nothing until onTouch installs a loading listener.
        mAdapter.setMore(R.layout.layout_load_more, this);
        mAdapter.setNoMore(R.layout.layout_load_no_more);
        mAdapter.setError(R.layout.layout_load_error);
        meetingRecycleView.setRefreshListener(this);
        meetingRecycleView.setOnTouchListener(this);

        mAdapter.setOnClickMeetingListener(new MeetingFragmentAdapter.OnClickMeetingListener() {
            @Override
            public void onMeetingClick(int position) {
                Intent intent = new Intent(MeetingListManagerActivity.this, MeetingDetailActivity.class);
                intent.putExtra("meetingId", String.valueOf(dataList.get(position).getId()));
                intent.putExtra("status", "3");
                startActivity(intent);
            }

            @Override
            public void onMeetingDeleteClick(int position, MeetingInfo info) {
            }
        });

        // Created at the end of initView, before initData starts any request whose result is added
        // to it.
        dataList = new ArrayList<>();

        meetingRecycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    private void loadPop() {

        // A fresh empty list shared with the popup. Both type request callbacks append their rows
        // to this same instance.
        screenList = new ArrayList<>();

        popWindow = new ScreenPopWindow(MeetingListManagerActivity.this, screenList, itemClickListener);

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivMeetingPlanMenu.setBackgroundResource(R.mipmap.hq_drop_down_normal);
            }
        });
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // Marks only the tapped row as selected. For that row it also requests page 1 with the
            // matching type, and the handler's page-1 path replaces the list.
            for (int i = 0; i < screenList.size(); i++) {
                if (i == position) {
                    screenList.get(i).setSelect(true);


                    // Rows without a matching type (the type list failed) search with no type.
                    String type = typeList != null && position < typeList.size() ? typeList.get(position).getHref() + "" : "";
                    page = 1;
                    // The search text is not sent, so selecting a type drops any name filter, and
                    // meetName becomes "".
                    getMeetPageList("", "", type, "", "", "", "1", "20");

                } else {
                    screenList.get(i).setSelect(false);
                }
            }
            // The popup is redrawn with the new select flags and then closed.
            popWindow.refreash(screenList);
            popWindow.dismiss();
        }
    };

    @Override
    public void onRefresh() {
        dataList.clear();
        mAdapter.clear();
        page = 1;
        getMeetPageList("", "", "", "", "", "", String.valueOf(page), "20");
    }


    /**
     * firstY1 is the y of the gesture start, taken from ACTION_DOWN or the first ACTION_MOVE.
     * firstY2 is the y of the latest move. A value of 0 means not yet set.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // This runs only if a move was seen. A finger that travelled more than 50 px
                // upward gives a negative difference. For example, down at 600 and last move at
                // 520 gives -80, which is below -50, so the listener is installed.
                if (firstY2 != 0) {
                    float currentY = firstY2 - firstY1;
                    if (currentY < -50) {
                        // Replaces the load-more listener with one that advances page and repeats
                        // the last query, using the meetName and typeId stored by getMeetPageList.
                        // Every qualifying swipe installs a new listener.
                        mAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                page++;
                                getMeetPageList("", meetName, typeId, "", "", "", String.valueOf(page), "20");
                            }
                        });
                    }
                }
                // Both values are cleared so the next gesture starts without old positions.
                firstY1 = firstY2 = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (firstY1 == 0) {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();

                break;
        }
        // Returning false lets the list still receive the touch and scroll as usual.
        return false;
    }


    @Override
    public void onMoreShow() {

    }

    @Override
    public void onMoreClick() {

    }

    /**
     * Stores MeetName and TypeId for later load-more calls. It then posts all values as string
     * form parameters, with the user's sign in the ASPXAUTH header.
     */
    public void getMeetPageList(String GroupId, String MeetName, String TypeId, String Status, String Sort, String Order, String Page, String Rows) {
        meetName = MeetName;
        typeId = TypeId;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("GroupId", String.valueOf(GroupId));
        paramsMap.put("MeetName", MeetName);
        paramsMap.put("TypeId", String.valueOf(TypeId));
        paramsMap.put("Status", String.valueOf(Status));
        paramsMap.put("Sort", String.valueOf(Sort));
        paramsMap.put("Order", String.valueOf(Order));
        paramsMap.put("Page", String.valueOf(Page));
        paramsMap.put("Rows", String.valueOf(Rows));

        Map<String, String> headerMap = new HashMap<>();
        // The string concatenation puts "null" in the header if getSign returns null.
        headerMap.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(
                "https://www.meeting-portal.example/api/AppMeet/MeetPageList").addParams(paramsMap).addHeads(headerMap).build(), new com.example.module.common.http.callback.Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String retDetail = info.getRetDetail();
                ArrayList<MeetingInfo> list = new ArrayList<>();
                JSONObject object = new JSONObject(retDetail);
                // optInt gives 0 when Type is missing, so such a response takes the normal parsing
                // path. A 401 only posts message 2 and sends no list.
                if (401 == (object.optInt("Type"))) {
                    handler.sendEmptyMessage(2);
                } else {
                    Gson gson = new Gson();
                    // getJSONObject and getJSONArray throw JSONException when Data or List is
                    // missing. onSuccess passes that exception out to its caller and posts no
                    // message.
                    JSONObject dataObject = object.getJSONObject("Data");
                    JSONArray completeDataArray = dataObject.getJSONArray("List");
                    for (int i = 0; i < completeDataArray.length(); i++) {
                        // Each element of Data.List is turned back into JSON text and decoded by
                        // Gson into a MeetingInfo, keeping the server's order.
                        MeetingInfo meetingInfo = gson.fromJson(completeDataArray.get(i).toString(), MeetingInfo.class);
                        list.add(meetingInfo);
                    }
                    Message msg = new Message();
                    msg.what = 1;//成功获取数据
                    msg.obj = list;
                    MeetingListManagerActivity.this.handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                // A failed later page is rolled back so the next load-more asks for it again.
                if (page > 1) {
                    page--;
                }
                // The error view is shown whatever page was asked for. After a later page is
                // rolled back, the next load-more asks for the same page again.
                meetingRecycleView.showError();
            }
        });
    }

    /**
     * Sends no body parameters, only the auth header. The response is expected to be a top-level
     * JSON array of types. Decoded items that are null are skipped, and the rest go to handler as
     * message 0.
     */
    public void getMeetingTypeList() {
        HashMap<String, String> parmasMap = new HashMap<>();

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.meeting-portal.example/api/admin/appcommon/enumtype?type=MeetType").addParams(parmasMap).addHeads(headerMap).build(), new com.example.module.common.http.callback.Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                // When the request fails, fixed type names are added straight to screenList.
                // typeList is not filled on this path, so these rows search with no type.
                screenList.add(new ScreeningInfo("全部", true));
                screenList.add(new ScreeningInfo("支部党员大会", false));
                screenList.add(new ScreeningInfo("党支部委员会", false));
                screenList.add(new ScreeningInfo("党小组", false));
                screenList.add(new ScreeningInfo("党课", false));
                screenList.add(new ScreeningInfo("其他", false));
            }

            @Override
            public void onSuccess(HttpInfo info) {
                String retDetail = info.getRetDetail();
                try {
                    JSONArray completeDataArray = new JSONArray(retDetail);
                    Gson gson = new Gson();
                    ArrayList<MeetingTypeInfo> typeInfo = new ArrayList<>();
                    for (int i = 0; i < completeDataArray.length(); i++) {
                        MeetingTypeInfo info1 = gson.fromJson(completeDataArray.get(i).toString(), MeetingTypeInfo.class);
                        if (info1 != null) {
                            typeInfo.add(info1);
                        }
                    }
                    Message msg = new Message();
                    msg.what = 0;//成功获取数据
                    msg.obj = typeInfo;
                    MeetingListManagerActivity.this.handler.sendMessage(msg);

                } catch (Exception e) {
                    // On a parse error no message is posted, so no rows are added to screenList
                    // and typeList stays null.
                    e.printStackTrace();
                }
            }
        });
    }

}
