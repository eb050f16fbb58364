/*
 * Paged, pull-to-refresh list of thought reports split by two tabs, backed by a presenter that is
 * asked for a type, page and size, each passed as a string. Results return through
 * getListDataSuccess, which replaces the list when page is 1 and appends otherwise, advancing page
 * only when rows arrive. Row actions either open an edit or detail activity, or ask the presenter
 * to delete; on delSuccess the matching row is removed from mData and the adapter is refilled from
 * it. Tab changes, pull-to-refresh and refresh() restart at page 1, while load-more reuses the
 * current page.
 */
package com.example.module.me.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.ToastUtils;
import com.example.module.me.R;
import com.example.module.me.activity.AddThoughtReportActivity;
import com.example.module.me.activity.ThoughtReportDetailActivity;
import com.example.module.me.adapter.ThoughtReportListAdapter;
import com.example.module.me.bean.ThoughtReport;
import com.example.module.me.contract.ThoughtReportListContract;
import com.example.module.me.presenter.ThoughtReportListPresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ThoughtReportListView extends FrameLayout implements ThoughtReportListContract.View,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {
    private ThoughtReportListContract.Presenter presenter ;
    private EasyRecyclerView mRankRecyclerView;
    private ThoughtReportListAdapter adapter;
    private TabLayout tabLayout;

    private ArrayList<ThoughtReport> mData ;
    private ImageView noDataIv;
    private Context context ;
    /**
     * Next page to request: starts at 1, is reset to 1 by tab changes and refreshes, and moves
     * forward only after a request returns rows.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Report type sent to the presenter: 1 for the first tab and 4 for the second.
     */
    private int type = 1;
    /**
     * Id of the row last deleted or opened; delSuccess looks for this value in mData.
     */
    private String Id;
    private int position;

    public ThoughtReportListView(@NonNull Context context) {
        super(context);
    }

    public ThoughtReportListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Views, adapter, tabs, listeners and the presenter are all created here.
        initView(context);
    }

    private void initView(Context context) {
        inflate(getContext(), R.layout.view_thought_content, this);

        noDataIv = findViewById(R.id.noDataIv);
        mRankRecyclerView = findViewById(R.id.rank_recycler_view);
        adapter = new ThoughtReportListAdapter(context);
        LinearLayoutManager managerRank = new LinearLayoutManager(getContext());
        mRankRecyclerView.setLayoutManager(managerRank);
        mRankRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        mRankRecyclerView.setAdapterWithProgress(adapter);
        mRankRecyclerView.setRefreshingColor(ContextCompat.getColor(context, R.color.colorPrimary), ContextCompat.getColor(context, android.R.color.holo_blue_light),
                ContextCompat.getColor(context, android.R.color.holo_green_light));
        // Registers this view as the load-more listener, so reaching the footer calls onLoadMore
        // with the current page.
        adapter.setMore(R.layout.layout_load_more, this);
        adapter.setNoMore(R.layout.layout_load_no_more);
        adapter.setError(R.layout.layout_load_error);

        mRankRecyclerView.setRefreshListener(this);
        mRankRecyclerView.setOnTouchListener(this);

        mData = new ArrayList<>();

        tabLayout = findViewById(R.id.tab_find_fragment_title);
        tabLayout.addTab(tabLayout.newTab().setText("未审核"));
        tabLayout.addTab(tabLayout.newTab().setText("已审核"));
        // Posting defers the margin change until the tab strip has been given the two tabs and the
        // layout is queued.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 60, 60);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Shows progress and resets page so the coming result replaces the list; for
                // example, picking the second tab sends type "4", page "1", size "10".
                mRankRecyclerView.showProgress();
                page = 1;
                if (tab.getPosition() == 0){
                    type = 1;
                }else{
                    type = 4;
                }
                presenter.getData("" + type, "" + page, "" + size);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        adapter.setListener(new ThoughtReportListAdapter.ItemListener() {
            @Override
            public void editData(int position, ThoughtReport data) {
                Intent intent = new Intent(context, AddThoughtReportActivity.class);
                // Passes the row's id, title and content so the add screen can edit the existing
                // report.
                intent.putExtra("Id", data.getId());
                intent.putExtra("Title", data.getTitle());
                intent.putExtra("Content", data.getContent());
                context.startActivity(intent);
            }

            @Override
            public void del(int position, String id) {
                // Stored before the request so delSuccess knows which row to drop.
                Id = id;
                presenter.delData(id);
            }

            @Override
            public void details(int position, String id, ThoughtReport data) {
                Id = id;
                Intent intent = new Intent(context, ThoughtReportDetailActivity.class);
                intent.putExtra("DATA", data);
                context.startActivity(intent);
            }
        });

        // Created last; the listeners above only touch presenter when an event fires, after this
        // assignment.
        presenter = new ThoughtReportListPresenter(this);
    }

    /**
     * Y of the gesture's first and last touch; 0 means not yet recorded.
     */
    float firstY1 = 0,firstY2 = 0;

    // Re-arms the load-more footer after an upward swipe.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If no ACTION_DOWN reached this listener, the first move seeds the start point.
                if (firstY1 == 0)
                    firstY1 = event.getY();
                firstY2 = event.getY();
                break;
            case MotionEvent.ACTION_UP:

                // Needs at least one move and a net upward travel of over 50 pixels, e.g. down at
                // 400 and last move at 320 gives -80, so load-more is registered again with the
                // current type and page.
                if ((firstY2 != 0) && (firstY2 - firstY1 < -50)) {
                    adapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            presenter.getData("" + type, "" + page, "" + size);

                        }
                    });
                }

                // Cleared so the next gesture is measured from scratch.
                firstY1 = 0;
                firstY2 = 0;

                break;
            default:
                break;
        }

        // Returning false lets the recycler view still handle the touch and scroll.
        return false;
    }

    public void refresh(){
        // Resetting page makes getListDataSuccess treat the result as a fresh first page.
        page = 1;
        presenter.getData("" + type, "" + page, "" + size);
    }

    // Sets the tab margins through the TabLayout's internal tab strip.
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Reads the TabLayout's private mTabStrip field, the layout that holds the tab views.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display density, e.g. 60 dip at density 3 becomes
        // 180 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes the tabs share the strip equally, each narrowed by its
            // left and right margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void getListDataSuccess(List<ThoughtReport> dataList) {
        if (dataList != null) {
            // First page: clears old rows, then either shows the empty image and hides the list,
            // or fills both mData and the adapter.
            if (page == 1) {
                mData.clear();
                adapter.clear();
                if (dataList.size() == 0) {
                    noDataIv.setVisibility(VISIBLE);
                    mRankRecyclerView.setVisibility(GONE);
                } else {
                    noDataIv.setVisibility(GONE);
                    mRankRecyclerView.setVisibility(VISIBLE);
                    mData.addAll(dataList);
                    adapter.addAll(dataList, true);
                    // Advances only when rows came back, so after a 10-row first page the next
                    // load-more asks for page 2.
                    page ++;
                }
            } else {
                // An empty later page leaves page unchanged, so the next load-more asks for the
                // same page again.
                if (dataList.size() > 0){
                    page ++;
                }
                mData.addAll(dataList);
                adapter.addAll(dataList, false);
            }

        }
    }

    @Override
    public void getListDataError(String msg) {
        ToastUtils.showShortToast("获取列表失败原因：" + msg);
        // Switches the recycler view to its error layout after the toast.
        mRankRecyclerView.showError();
    }

    @Override
    public void getListDataFail() {
        ToastUtils.showShortToast("获取列表失败，请检查网络重试");
        mRankRecyclerView.showError();
    }

    @Override
    public void delSuccess() {
        ToastUtils.showShortToast("删除成功");

        // Removes only the first row whose id matches, then rebuilds the adapter from mData so the
        // list matches it.
        for (int i = 0; i < mData.size(); i ++){
            if (Id.equals(mData.get(i).getId())){
                mData.remove(i);
                break;
            }
        }
        adapter.clear();
        adapter.addAll(mData, true);
    }

    @Override
    public void delError(String msg) {
        ToastUtils.showShortToast("删除失败原因：" + msg);
    }

    @Override
    public void delFail() {
        ToastUtils.showShortToast("删除失败，请检查网络重试");
    }

    @Override
    public void setPresenter(ThoughtReportListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Same as refresh(): restarts at page 1 for the current tab.
        page = 1;
        presenter.getData("" + type, "" + page, "" + size);
    }

    @Override
    public void onLoadMore() {
        // Asks for the current page, which getListDataSuccess has already moved past the last page
        // received.
        presenter.getData("" + type, "" + page, "" + size);
    }
}
