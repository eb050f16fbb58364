/*
 * Shows the urgent-task home screen and loads the task list page by page from the
 * MyTaskPlanPageList endpoint, with Status fixed at 3. onCreate reads the user's role into
 * isAdamin before initViews, and showView then picks one of two layouts. Admins get a compact
 * inline list of at most two rows, built by loadListView. Other users get a RecyclerView backed by
 * UrgentListAdapter, with pull-to-refresh and scroll-to-bottom paging. onResume, the refresh
 * listener and the scroll listener all call loadDatas, whose callback clears or extends the shared
 * list and advances the shared page field.
 */
package com.example.module_urgenttasks.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_urgenttasks.R;
import com.example.module_urgenttasks.adapter.UrgentListAdapter;
import com.example.module_urgenttasks.bean.UrgentDataListInfo;
import com.example.module_urgenttasks.view.FlexibleScrollView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Route(path = "/urgenttasks/UrgentMainActivity")
public class UrgentMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Dispatches by view id; ll_mytasks and img_task both open the same my-tasks route, and ids
     * not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) { //--左上角返回键
            finish();
        } else if (id == R.id.ll_release) {//--点击发布任务，跳转到发布任务页面
            ARouter.getInstance().build("/urgenttasks/ReleaseTasksActivity").navigation();
        } else if (id == R.id.ll_mytasks) { //--点击我的任务跳转到我的任务页面
            ARouter.getInstance().build("/urgenttasks/MyTasksActivity").navigation();
        } else if (id == R.id.ll_manage) { //--点击任务管理跳转到任务管理页面
            ARouter.getInstance().build("/urgenttasks/ManagementListActivity").navigation();
        } else if (id == R.id.ll_statistical) { //--点击任务统计跳转到任务统计页面
            ARouter.getInstance().build("/urgenttasks/StatisticalListActivity").navigation();
        } else if (id == R.id.img_task) {//跳转到我的任务列表
            ARouter.getInstance().build("/urgenttasks/MyTasksActivity").navigation();
        }
    }

    private Context mContext;
    private TextView tv_list_number;
    private TextView tv_all_number;
    private RelativeLayout img_back;
    private LinearLayout ll_middle_list; //中间的任务列表
    private ImageView img_task;//右下角的任务列表
    private LinearLayout ll_release;
    private LinearLayout ll_mytasks;
    private LinearLayout ll_manage;  //任务管理
    private LinearLayout ll_statistical; //任务统计
    private LinearLayout ll_all; //共有(n)条----布局
    private View view_line_top1;//空白分界线
    private SwipeRefreshLayout bookSrlt; //下拉刷新
    private ImageView noDataIv;
    private RecyclerView recyclerView;
    /**
     * Next page to request; reset to 1 on resume and on refresh, and advanced only by the
     * non-admin success path when a page returns rows.
     */
    public int page = 1; //加载更多初始页为第一页
    /**
     * Page size sent as Rows; showView lowers it to 2 for admins, matching the two rows
     * loadListView displays.
     */
    private int rows = 10;//加载更多时每页显示的数据条数
    /**
     * The single list shared with the adapter and with loadListView; loadDatas clears it when page
     * 1 arrives and appends later pages.
     */
    private List<UrgentDataListInfo> list; //定义任务列表
    private UrgentListAdapter adapter;
    private FlexibleScrollView scrollView;

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_urgentmain);
        mContext = this;
        // The role must be decided before initViews, because showView reads isAdamin both to
        // choose the layout and to decide whether an adapter is created.
        if ("admin".equals(User.getInstance().getRoles())) { //admin权限
            isAdamin = true;
        }else {
            isAdamin = false; //普通用户权限
        }

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen replaces the list with page 1 rather than keeping pages loaded
        // earlier.
        page = 1; //加载更多初始页为第一页
        loadDatas(page,rows);
    }

    // 初始化视图
    public void initViews() {
        //定义任务列表
        list = new ArrayList<>();
        ll_middle_list = (LinearLayout) findViewById(R.id.ll_middle_list);
        view_line_top1 = (View) findViewById(R.id.view_line_top1);
        //任务列表
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        img_back = (RelativeLayout) findViewById(R.id.img_back); //--返回键
        ll_release = (LinearLayout) findViewById(R.id.ll_release); //--发布任务
        ll_mytasks = (LinearLayout) findViewById(R.id.ll_mytasks);  //--我的任务
        ll_statistical = (LinearLayout) findViewById(R.id.ll_statistical);//--任务统计
        ll_manage = (LinearLayout) findViewById(R.id.ll_manage); //--任务管理
        ll_all = (LinearLayout) findViewById(R.id.ll_all); //共有(n)条----布局
        tv_all_number = (TextView) findViewById(R.id.tv_all_number); //共有(n)条
        bookSrlt = findViewById(R.id.bookSrlt); //下拉刷新组件
        bookSrlt.setColorSchemeColors(Color.RED); //设置刷新动画颜色
        scrollView = (FlexibleScrollView) findViewById(R.id.scrollView); //绑定listView解决冲突
        tv_list_number = (TextView) findViewById(R.id.tv_list_number);
        img_task = (ImageView) findViewById(R.id.img_task); //--右下角跳转到任务列表
        noDataIv=this.findViewById(R.id.booklist_nodataiv);


        //返回键点击事件
        img_back.setOnClickListener(this);
        //发布任务点击事件
        ll_release.setOnClickListener(this);
        //我的任务点击事件
        ll_mytasks.setOnClickListener(this);
        //任务统计点击事件
        ll_statistical.setOnClickListener(this);
        //任务管理点击事件
        ll_manage.setOnClickListener(this);
        img_task.setOnClickListener(this);

        //布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // showView must run before initLoadMore, since it creates the adapter that the load-more
        // scroll listener reads.
        showView(isAdamin);
        initPullRefresh(); //--初始化 下拉刷新功能
        initLoadMore(); //--初始化上拉加载更多功能

    }

    /**
     * 下拉更新，获取新数据
     */
    public void initPullRefresh() {
        //添加下拉刷新监听器
        bookSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新回调
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延迟0.5s更新数据
                        page = 1;
                        loadDatas(page, rows);
                    }
                }, 500);

            }
        });
    }

    // 获取任务列表
    public void loadDatas(final int page, int rows) {
        // dialog comes from BaseActivity; it is shown for every request and dismissed in both
        // callbacks.
        dialog.show();

        Map<String, String> header = new HashMap();
        // The user's sign goes in an ASPXAUTH header; concatenating with an empty string turns a
        // null sign into the text "null" instead of throwing.
        header.put("ASPXAUTH", User.getInstance().getSign() + "");

        Map<String, String> params = new HashMap();
        params.put("Page", page+"");
        params.put("Rows", rows+"");
        params.put("Status", "3");

        OkHttpUtil.Builder().build(this).
                doPostAsync(HttpInfo.Builder().setUrl("https://tasks.example/api/AppTask/MyTaskPlanPageList")
                        .addHeads(header)
                        .addParams(params)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        dialog.dismiss();
                        String detailStr = info.getRetDetail();
                        Log.e("getBookList", detailStr);
                        final JSONObject jsonObject = new JSONObject(detailStr);
                        String Type = jsonObject.optString("Type");
                        // A Type of "401" ends handling early, leaving the list, the counters and
                        // the refresh spinner as they were.
                        if("401".equals(Type)){
                            return;
                        }
                        // getJSONObject, getInt and getJSONArray throw if Data, TotalCount or List
                        // is missing, which leaves onSuccess before the list is touched.
                        final JSONObject jsonObjectData = jsonObject.getJSONObject("Data");
                        int TotalCount = jsonObjectData.getInt("TotalCount");
                        String ListData = jsonObjectData.getJSONArray("List").toString();
                        List<UrgentDataListInfo> listData = JsonUitl.stringToList(ListData, UrgentDataListInfo.class);

                        // Admins never advance page, so every admin load asks for the same first
                        // page and the header shows the server's total count.
                        if (isAdamin){
                            if (page == 1) list.clear(); //下拉刷新清空前数据

                            if (listData != null && listData.size() > 0) {
                                list.addAll(listData);
                            }
                            tv_all_number.setText("共有" + TotalCount + "条");
                            //Adamin下的任务列表显示
                            loadListView();
                        }else {
                            if (page == 1) list.clear(); //下拉刷新清空前数据
                            if (listData != null && listData.size() > 0) {
                                list.addAll(listData);//加载更多扩充数据
                                // The parameter page shadows the field, so the field is advanced
                                // through the outer instance. An empty page leaves it unchanged;
                                // for example, after page 1 returns ten rows, the next load-more
                                // asks for page 2.
                                UrgentMainActivity.this.page++;
                            }
                            //加载数据成功---设置接口返回的totalCont，扩充后的list
                            tv_list_number.setText(TotalCount+"");
                            adapter.setData(list);
                            // Status 2 hides the footer once a page has been merged.
                            adapter.changeMoreStatus(2);
                            setEmptyNoData();
                        }
                        // Stops the pull-to-refresh spinner for both roles.
                        bookSrlt.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        dialog.dismiss();
                        bookSrlt.setRefreshing(false);
                        // Only non-admins have an adapter, so the footer is reset just in that
                        // case.
                        if (!isAdamin){
                            //加载数据失败
                            adapter.changeMoreStatus(2);
                        }
                    }
                });

    }

    private boolean isAdamin = false;

    /**
     * Rebuilds the admin inline list from scratch. It removes old rows and inflates one item per
     * task, then stops after index 1, so at most two rows appear however many tasks the list
     * holds.
     */
    private void loadListView() {
        ll_middle_list.removeAllViews();
        if (list == null) return;
        view_line_top1.setVisibility(View.GONE);
        if (list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final int finalI = i;
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_urgent_list, null, false);
            v.findViewById(R.id.view);

            TextView tv_number = (TextView) v.findViewById(R.id.tv_number);
            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
            TextView tv_organization = (TextView) v.findViewById(R.id.tv_organization);

            UrgentDataListInfo info = list.get(i);
            // Pads one-digit positions: index 0 shows "01", while index 9 shows "10".
            if (i < 9) {
                tv_number.setText("0" + (i + 1));
            } else {
                tv_number.setText("" + (i + 1));
            }

            tv_title.setText("" + info.getName());

            // Keeps only the text before the first space of each date, so a date-and-time value
            // shows just its date part.
            String[] start = info.getStartDate().split(" ");
            String[] end = info.getEndDate().split(" ");
            tv_time.setText(start[0] + " ~ " + end[0]);
            tv_organization.setText("" + info.getGroupName());


            // finalI fixes the index for the click, which passes that list element to the detail
            // screen as TASK_DETAILS; the cast requires UrgentDataListInfo to be Serializable at
            // runtime.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/urgenttasks/TaskDetailsActivity")
                            .withSerializable("TASK_DETAILS", (Serializable) list.get(finalI))
                            .navigation();
                }
            });

            ll_middle_list.addView(v);
            if (i == 1) {
                break;
            }
        }
    }

    /**
     * 根据当前用户权限不同，处理中间列表与下方任务列表的布局
     */
    private void showView(boolean isAdamin) {
        if (isAdamin) {
            // Lowering the field here affects every later loadDatas call, since all callers pass
            // this field.
            rows = 2;//显示不超过2条
            bookSrlt.setVisibility(View.GONE);
            tv_list_number.setVisibility(View.GONE);//列表统计数量隐藏
            img_task.setVisibility(View.GONE); //右下角的统计图标隐藏
            tv_all_number.setVisibility(View.VISIBLE);//统计数量显示
            ll_all.setVisibility(View.VISIBLE);
            ll_middle_list.setVisibility(View.VISIBLE);
            scrollView.setFillViewport(false);
            //列表显示
            loadListView();

        } else {
            tv_list_number.setVisibility(View.GONE);
            img_task.setVisibility(View.GONE);
            tv_all_number.setVisibility(View.GONE);//统计数量隐藏
            ll_all.setVisibility(View.GONE);
            bookSrlt.setVisibility(View.VISIBLE);
            ll_middle_list.setVisibility(View.GONE);
            view_line_top1.setVisibility(View.GONE);
            // With fillViewport true, the scroll view stretches its content to full height when
            // the list is short.
            scrollView.setFillViewport(true);

            //防止listview自带滚动条作用，导致看不到所有item
            recyclerView.setNestedScrollingEnabled(false);

            // The adapter receives the same list instance that loadDatas mutates, so later updates
            // only need a redraw.
            adapter = new UrgentListAdapter(mContext, list, 1);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 上拉加载，加载更多数据
     */
    public void initLoadMore() {
        //设置加载更多监听器
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            //创建一个lastVisibleItem来存储最后一条数据的位置
            int lastVisibleItem;

            // Loads the next page only when scrolling has stopped, the last visible position is
            // the adapter's final position, and no refresh is running; the footer is set to status
            // 0 before the request.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 1、首先判断下拉刷新是否加载完成,防止下拉刷新出现重复调用
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == adapter.getItemCount() &&
                        !bookSrlt.isRefreshing()) {
                    //2、如果下拉刷新没有加载完成则可以出现加载更多
                    //修改footView的加载状态
                    adapter.changeMoreStatus(0);
                    //加载更多完成，到了最底片，调用我们加载数据的方法
                    loadDatas(page,rows);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Enables swipe-to-refresh only while the first child's top is at or below the
                // list's top edge (treated as 0 when empty), and records the last visible position
                // for the idle check above.
                super.onScrolled(recyclerView, dx, dy);
                //获取第一项的索引
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                //设置是否可以刷新
                bookSrlt.setEnabled(topRowVerticalPosition >= 0);

                //获取最后一条数据的位置
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

            }
        });
    }

    //没有数据设置
    public void setEmptyNoData() {
        // Swaps the RecyclerView for the no-data image when the merged list is empty, so it must
        // run after list has been updated.
        if (list.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
        }
    }
}
