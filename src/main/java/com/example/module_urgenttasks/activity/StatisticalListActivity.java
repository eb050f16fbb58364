/*
 * Shows a paged, searchable list of task plan records from the server, with pull-to-refresh,
 * load-more on scroll and a drop-down list of filter entries. Every list fetch goes through
 * loadData, which posts the shared page, ROWS and seachStr values and merges the reply into the
 * list the adapter shows. page goes back to 1 on resume, on the search key and on pull refresh,
 * and it advances only when a non-empty page comes back. The filter entries come from a separate
 * request started once in onCreate and are handed to the pop-up window; picking one sets seachStr
 * and marks that entry selected.
 */
package com.example.module_urgenttasks.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.ScreeningInfo;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.widget.ScreenPopWindow;
import com.example.module_urgenttasks.R;
import com.example.module_urgenttasks.adapter.StatisticalListAdapter;
import com.example.module_urgenttasks.bean.UrgentDataListInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 任务统计列表
 */
public class StatisticalListActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout img_back,rl_search;
    private ImageView img_del,img_menu;
    private EditText edt_search;
    private SwipeRefreshLayout bookSrlt;
    private ImageView noDataIv;
    private RecyclerView recyclerView;
    private int ROWS = 15;   //每页显示条数
    /**
     * Next page to request; the success handler increments it only after a non-empty page, so an
     * empty reply leaves it on the same page for the next load-more.
     */
    private int page = 1;     //页码
    private StatisticalListAdapter adapter;
    /**
     * The same list object is given to the adapter at construction and again through setData; it
     * is cleared only when a page-1 reply arrives, so old rows stay on screen until then.
     */
    private List<UrgentDataListInfo> list;
    /**
     * Sent as the Name parameter on every load; it is overwritten on each keystroke, trimmed on
     * the search key, replaced by a filter pick and emptied by the delete icon.
     */
    private String seachStr = "";

    //下拉菜单
    private ScreenPopWindow popWindow;
    /**
     * Filter entries shown by the pop-up; LoadScreen appends to it and item clicks change the
     * selection flags in place.
     */
    private List<ScreeningInfo> screenList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statisticallist);
        mContext =this;
        // initViews must run first because the refresh, load-more and filter setup that follow use
        // the views, adapter and pop-up window it creates.
        initViews();
        initPullRefresh();
        initLoadMore();
        // Only the filter entries load here; the first list page comes from onResume, which runs
        // after onCreate.
        LoadScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 makes the reply replace the list, so coming back to the screen
        // reloads from the top instead of appending.
        this.page = 1;
        loadData();
    }

    public void initViews() {
        // Both lists must exist before the adapter and the pop-up window are built from them
        // below.
        list = new ArrayList<>();
        screenList = new ArrayList();
        img_back = findViewById(R.id.img_back);
        rl_search = findViewById(R.id.rl_search);
        img_menu = findViewById(R.id.img_menu);
        img_del = findViewById(R.id.img_del);
        edt_search = findViewById(R.id.edt_search);
        img_back.setOnClickListener(this);
        img_menu.setOnClickListener(this);
        img_del.setOnClickListener(this);

        bookSrlt = findViewById(R.id.bookSrlt);
        bookSrlt.setColorSchemeColors(Color.RED);
        noDataIv = findViewById(R.id.booklist_nodataiv);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);//默认滑动顺畅
        adapter = new StatisticalListAdapter(mContext,list);
        recyclerView.setAdapter(adapter);

        // itemClickListener is a field initializer, so it is already assigned when this
        // constructor call receives it.
        popWindow = new ScreenPopWindow(mContext, screenList, itemClickListener);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the pop-up closes, restoring the normal drop-down icon that onClick
                // switched to the active one.
                img_menu.setBackgroundResource(R.mipmap.hq_drop_down_normal);
            }
        });

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    seachStr = edt_search.getText().toString().trim();
                    // The refresh indicator also blocks the load-more check in the scroll listener
                    // until the reply turns it off.
                    bookSrlt.setRefreshing(true);
                    page = 1;
                    loadData();
                    //隐藏软键盘
                    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Returning false lets the editor also run its default handling for the action.
                return false;
            }
        });

        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke stores the untrimmed text without loading, so a later pull
                // refresh or load-more sends whatever is typed even if search was never pressed.
                seachStr = s.toString();
                if (seachStr.length() > 0) {
                    img_del.setVisibility(View.VISIBLE);
                } else {
                    img_del.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    /**
     * 下拉刷新
     */
    public void initPullRefresh() {
        bookSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 500 ms after the gesture, through a Handler on the thread that
                // delivered onRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        loadData();
                    }
                }, 500);
            }
        });
    }

    /**
     * 加载更多
     * 继承OnScrollListener
     */
    public void initLoadMore() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            //最后一个可见的项目
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //判断当前是否停止滚动或者剩余可见项目中是否包含最后一个项目的位置
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount() && !bookSrlt.isRefreshing()) {
                    // Reached when scrolling stops with the last adapter position on screen and no
                    // refresh running; with 30 items that is lastVisibleItem 29, since 29 + 1 ==
                    // 30.
                    adapter.changeMoreStatus(0);
                    loadData();
                }
            }

            //在滚动过程中重复调用来报告正在垂直滚动的当前状态。
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step, so lastVisibleItem is current when scrolling goes
                // idle; pull refresh is allowed only while the first child's top is at or below
                // the list top, so a top of -40 disables it.
                super.onScrolled(recyclerView, dx, dy);
                //控制刷新控件enabled
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                //第一个item的顶部 >=0 （在父控件顶部） 的时候才允许刷新
                bookSrlt.setEnabled(topRowVerticalPosition >= 0);

                //获取可见的最后一个Item的position
                lastVisibleItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 设置空数据No data视图
     */
    public void setEmptyNoData(){
        // Checks the whole accumulated list, so an empty later page keeps existing rows visible
        // and only an empty result on page 1 shows the no-data image.
        if (list.size()<=0){
            recyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
        }
    }

    /**
     * 获取数据接口
     */
    public void loadData() {
        // Shows the dialog inherited from BaseActivity; each callback dismisses it as its first
        // step.
        dialog.show();
        Map<String, String> head_map = new HashMap<>();
        head_map.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> map = new HashMap<>();
        map.put("Page", "" + page);
        map.put("Rows", "" + ROWS);
        map.put("Name", "" + seachStr);

        HttpInfo info = HttpInfo.Builder().setUrl("https://www.tasksite.example/api/AppTask/TaskPlanPageList")
                .addHeads(head_map)
                .addParams(map)
                .build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                dialog.dismiss();
                String result = info.getRetDetail();
                Log.e("getBookList", result);
                JSONObject jsonObject = new JSONObject(result);
                // optString gives an empty string when Type is missing, so only an explicit "401"
                // stops processing here.
                String Type = jsonObject.optString("Type");
                if ("401".equals(Type)) {
                    return;
                }
                // Data and its List array must be present; getJSONObject and getJSONArray throw
                // JSONException otherwise.
                JSONObject object = jsonObject.getJSONObject("Data");
                List<UrgentDataListInfo> lists = JsonUitl.stringToList(object.getJSONArray("List").toString(),UrgentDataListInfo.class);
                // page still holds the number just requested. Example: first reply 15 rows gives
                // list 15 and page 2; second reply 15 rows gives list 30 and page 3; an empty
                // third reply leaves list 30 and page 3.
                if (page == 1) {
                    list.clear();
                }
                if (lists != null && lists.size() > 0) {
                    list.addAll(lists);
                    page++;
                }
                adapter.setData(list);
                adapter.changeMoreStatus(2);
                bookSrlt.setRefreshing(false);
                setEmptyNoData();
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // page and list stay unchanged, so the next pull or scroll asks for the same page
                // again.
                dialog.dismiss();
                bookSrlt.setRefreshing(false);
                adapter.changeMoreStatus(2);
            }
        });
    }


    /**
     * Requests the group list used as filter entries and appends any non-empty result to
     * screenList before refreshing the pop-up; a 401 Type or a failure leaves the pop-up with the
     * entries it already had.
     */
    private void LoadScreen(){
        Map<String, String> head_map = new HashMap<>();
        head_map.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> map = new HashMap<>();
        map.put("", "");

        HttpInfo info = HttpInfo.Builder().setUrl("https://www.tasksite.example/api/mobile/GetGroupList")
                .build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String result = info.getRetDetail();
                Log.e("getBookList", result);
                JSONObject jsonObject = new JSONObject(result);
                String Type = jsonObject.optString("Type");
                if ("401".equals(Type)) {
                    return;
                }
                // Unlike loadData, this reply's List is read from the top-level object, not from a
                // Data object.
                List<ScreeningInfo> lists = JsonUitl.stringToList(jsonObject.getJSONArray("List").toString(),ScreeningInfo.class);
                if (lists != null && lists.size() > 0) {
                    screenList.addAll(lists);
                    popWindow.refreash(screenList);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_menu) {
            // Toggles the pop-up: dismissing it fires the dismiss listener that restores the
            // normal icon, showing it switches to the active icon and anchors it under rl_search.
            if (popWindow != null) {
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                } else {
                    img_menu.setBackgroundResource(R.mipmap.hq_drop_down_actived);
                    popWindow.showAsDropDown(rl_search);
                }
            }
        } else if (id == R.id.img_del) {
            // Clearing the text also fires onTextChanged, which hides this delete icon; no reload
            // starts here.
            edt_search.setText("");
            seachStr = "";
        }
    }

    //点击item 选择筛选条件
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The picked entry's name becomes the search term for the next load, and the loop
            // leaves only that entry selected: picking position 2 of 4 sets index 2 true and 0, 1
            // and 3 false.
            seachStr = screenList.get(position).getName();
            for (int i = 0; i < screenList.size(); i++) {
                if (i == position) {
                    screenList.get(i).setSelect(true);
                } else {
                    screenList.get(i).setSelect(false);
                }
            }
            popWindow.refreash(screenList);
            popWindow.dismiss();
        }
    };

}
