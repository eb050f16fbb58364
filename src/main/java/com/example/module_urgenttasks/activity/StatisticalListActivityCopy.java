/*
 * Shows a paged, searchable list of task plan records from the server, filtered by a search term
 * and by a group picked from a tree in a sliding side menu. loadData posts the shared page, ROWS,
 * seachStr and GroupId values; resume, search, pull refresh and a tree node click all reset page
 * to 1 before calling it, while scrolling to the end calls it with the page left by the previous
 * reply. Every request is numbered through loadSeq, and callbacks of any request that is no longer
 * the latest return without touching the list. The swipe refresh indicator serves as the loading
 * state that the scroll listener checks before loading more.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.contact.GroupTreeListCourse;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.presenter.GroupTreeListPresenter;
import com.example.module.common.slidingmenu.SlidingMenu;
import com.example.module.common.treeview.MyNodeViewFactory;
import com.example.module.common.treeview.TreeNode;
import com.example.module.common.treeview.TreeView;
import com.example.module.common.treeview.TreeViewAdapter;
import com.example.module.common.treeview.TreeViewCallBack;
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
 * ARouter registers this activity under this path, so other modules can open it by path rather
 * than by class.
 */
@Route(path = "/urgenttasks/StatisticalListActivity")
public class StatisticalListActivityCopy extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout img_back;
    private ImageView img_del,img_menu;
    private EditText edt_search;
    private SwipeRefreshLayout bookSrlt;
    private ImageView noDataIv;
    private RecyclerView recyclerView;
    private int ROWS = 15;   //每页显示条数
    private int page = 1;     //页码
    /**
     * Raised by every loadData call; each request captures its value, and its callbacks act only
     * if no newer request has started. Example: loads 1 and 2 start and load 1 answers last, so
     * seq 1 != loadSeq 2 and that reply is dropped.
     */
    private int loadSeq = 0;
    private StatisticalListAdapter adapter;
    private List<UrgentDataListInfo> list;
    private String seachStr = "";

    /**
     * Side menu holding the group tree; its open and close listeners keep img_menu's icon in step
     * with it.
     */
    private SlidingMenu plan_slidingmenulayout;
    private RecyclerView course_leftErv;
    private GroupTreeListCourse.Presenter groupPresenter;
    private TreeView treeView;
    private TreeViewAdapter adapterTree;
    /**
     * Sent as GroupId on every load; empty until a tree node is picked, then that node's channel
     * id as text.
     */
    private String GroupId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statisticallistcopy);
        mContext =this;
        // initViews must come first: dataBack uses course_leftErv and the sliding menu, and the
        // refresh and scroll setup use the list views it finds.
        initViews();
        dataBack();
        initPullRefresh();
        initLoadMore();

    }



    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 makes the reply replace the list, so returning to the screen reloads from the
        // top.
        this.page = 1;
        loadData();
    }

    public void initViews() {
        list = new ArrayList<>();
        img_back = findViewById(R.id.img_back);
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

        plan_slidingmenulayout = (SlidingMenu) findViewById(R.id.plan_slidingmenulayout);
        plan_slidingmenulayout.setMode(0);
        plan_slidingmenulayout.setShadowWidthRes(R.dimen.size_15dp);
        plan_slidingmenulayout.setShadowDrawable(R.drawable.shadow);
        plan_slidingmenulayout.setMenu(R.layout.layout_course_fragment_left_menu);
        course_leftErv = (RecyclerView) findViewById(R.id.course_leftErv);
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Trimmed here, while the text watcher stores the raw text on each keystroke.
                    seachStr = edt_search.getText().toString().trim();
                    bookSrlt.setRefreshing(true);
                    page = 1;
                    // The indicator turned on above also keeps the scroll listener from starting a
                    // load-more before this reply arrives.
                    loadData();
                    //隐藏软键盘
                    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Returning false lets the editor also run its default handling.
                return false;
            }
        });

        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keystrokes update seachStr without loading, so the next pull or load-more sends
                // the typed text even without pressing search.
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

        // Both listeners fire on menu state changes, whether from the img_menu toggle or from a
        // tree leaf closing the menu.
        plan_slidingmenulayout.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                img_menu.setBackgroundResource(R.mipmap.hq_drop_down_normal);
            }
        });

        plan_slidingmenulayout.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                img_menu.setBackgroundResource(R.mipmap.hq_drop_down_actived);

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
                    // Reached when scrolling stops with the last adapter position visible and no
                    // load is running; with 30 items that means lastVisibleItem 29.
                    adapter.changeMoreStatus(0);
                    loadData();
                }
            }

            //在滚动过程中重复调用来报告正在垂直滚动的当前状态。
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // lastVisibleItem is refreshed on each scroll step; pull refresh is enabled only
                // while the first child's top is not above the list top, so a top of -40 turns it
                // off.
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
        // Uses the whole accumulated list, so only an empty first page shows the no-data image.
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
        // Shows the pull refresh indicator instead of a dialog; onScrollStateChanged reads it as a
        // busy flag. A 401 reply turns it off too, so scroll loading is not blocked.
        bookSrlt.setRefreshing(true);
        // seq is final so the callbacks below can compare it with loadSeq once the reply arrives.
        final int seq = ++loadSeq;
        Map<String, String> head_map = new HashMap<>();
        head_map.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> map = new HashMap<>();
        map.put("Page", "" + page);
        map.put("Rows", "" + ROWS);
        map.put("Name", "" + seachStr);
        // An empty GroupId is sent until a tree node has been picked.
        map.put("GroupId", "" + GroupId);

        HttpInfo info = HttpInfo.Builder().setUrl("https://www.tasksite.example/api/AppTask/TaskPlanPageList")
                .addHeads(head_map)
                .addParams(map)
                .build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                // A newer loadData has started, so this older reply is ignored and the newer
                // request owns the list and the indicator.
                if (seq != loadSeq) {
                    return;
                }
                String result = info.getRetDetail();
                Log.e("getBookList", result);
                JSONObject jsonObject = new JSONObject(result);
                String Type = jsonObject.optString("Type");
                // optString gives "" for a missing Type, so only an explicit "401" takes this
                // exit.
                if ("401".equals(Type)) {
                    bookSrlt.setRefreshing(false);
                    return;
                }
                // getJSONObject and getJSONArray throw JSONException if Data or List is absent.
                JSONObject object = jsonObject.getJSONObject("Data");
                List<UrgentDataListInfo> lists = JsonUitl.stringToList(object.getJSONArray("List").toString(),UrgentDataListInfo.class);
                // page is still the number just requested. Example: page 1 with 15 rows gives list
                // 15 and page 2; page 2 with 15 rows gives list 30 and page 3; an empty page 3
                // keeps list 30 and page 3.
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
                // A stale failure is ignored too, so it cannot turn off the indicator of the
                // request still running.
                if (seq != loadSeq) {
                    return;
                }
                // Clearing the indicator unblocks the scroll listener; page is unchanged, so the
                // next attempt retries the same page.
                bookSrlt.setRefreshing(false);
                adapter.changeMoreStatus(2);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_menu) {
            hideSoftInput();
            // Opens or closes the side menu; its listeners set the matching icon.
            plan_slidingmenulayout.toggle();
        } else if (id == R.id.img_del) {
            // Clearing the text fires onTextChanged, which hides the delete icon; no reload
            // starts.
            edt_search.setText("");
            seachStr = "";
        }
    }

    /**
     * groupTree课程树
     */
    private void dataBack() {
        // Builds the group tree presenter with an inline view whose success callback fills the
        // side menu's RecyclerView.
        groupPresenter = new GroupTreeListPresenter(new GroupTreeListCourse.View() {
            @Override
            public void getGroupTreeListSuccess(TreeNode node) {
                // A null node leaves the side menu empty.
                if (node!=null){
                    //区域结构
                    MyNodeViewFactory factory = new MyNodeViewFactory();
                    treeView = new TreeView(node,mContext,factory);
                    course_leftErv.setMotionEventSplittingEnabled(false);
                    course_leftErv.setLayoutManager(new LinearLayoutManager(mContext));
                    adapterTree = new TreeViewAdapter(mContext,node,factory, new TreeViewCallBack() {
                        @Override
                        public void onChannelClick(TreeNode node) {
                            if (node!=null){
                                // The node's channel id becomes the group filter and page 1 makes
                                // the reply replace the list; the menu closes only for a node
                                // without children, so picking a parent keeps it open.
                                GroupId = node.getChannelId()+"";
                                page = 1;
                                loadData();
                                if (!node.hasChild()){
                                    plan_slidingmenulayout.toggle();
                                }
                            }
                        }
                    });
                    adapterTree.setTreeView(treeView);
                    course_leftErv.setAdapter(adapterTree);
                }
            }

            @Override
            public void setPresenter(GroupTreeListCourse.Presenter presenter) {
                // Replaces groupPresenter with the presenter passed in.
                groupPresenter = presenter;
            }

            @Override
            public void OnError(String message) {

            }

            @Override
            public void OnFailure() {

            }
        });
        //获取区域树
        groupPresenter.getGroupTreeList("");
    }


}
