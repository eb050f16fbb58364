/*
 * Shows a paged, filterable list of volunteer activities. Loading starts by asking the presenter
 * for activity types, whose reply builds one tab per type and then requests page 1. Tabs, the
 * status popup, pull-to-refresh and load-more all reset or advance the shared currentPage,
 * channelId and status fields and go through the same presenter list request. The presenter
 * answers through the ActiveRequestCallBack methods: a refresh replaces the list, a load appends
 * to it, and a failure steps the page back.
 */
package com.example.module_volunteer.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.DensityUtil;
import com.example.module.common.widget.SpacesItemDecoration;
import com.example.module.common.widget.TopMiddlePopup;
import com.example.module.common.xtablayoutview.XTabLayout;
import com.example.module_volunteer.R;
import com.example.module_volunteer.adapter.ActiveAdapter;
import com.example.module_volunteer.bean.ActiveBean;
import com.example.module_volunteer.bean.ActiviteType;
import com.example.module_volunteer.contract.ActiveRequestCallBack;
import com.example.module_volunteer.presenter.ActivePresenter;
import com.example.module_volunteer.widget.ActiveItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The route path lets this screen be opened through ARouter by name; the extras it reads are TYPE,
 * tabLayout and TypeId.
 */
@Route(path = "/volunteer/ActiveActivity")
public class ActiveActivity extends BaseActivity implements ActiveRequestCallBack,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {
    /*是否能提交活动的判断*/
    public   LinearLayout submitActiveLat;
    private LinearLayout activeScreenLat;
    private ImageView activeNoDataIv;
    private RelativeLayout headRat;
    /*返回键*/
    private RelativeLayout activeBackRat;
    private TopMiddlePopup middlePopup;

    private ActivePresenter activePresenter;
    private EasyRecyclerView mActiveRecyclerView;
    public int screenW, screenH;
    private ActiveAdapter activeAdapter;
    /**
     * Status filter sent with every list request; "-1" is the value the popup's first row (all)
     * maps back to, so the list starts unfiltered.
     */
    private String status = "-1";
    /**
     * One-based page number shared by refresh, load-more and the failure rollback.
     */
    private int currentPage;
    XTabLayout tabLayout;
    /**
     * Channel filter sent with list requests; it stays null unless the intent supplies TypeId or a
     * tab is selected.
     */
    private String channelId;
    /**
     * Filled in type order by GetActiveTypes, so tab position i matches element i of the type list
     * that initTabLayout receives.
     */
    private List<String> tabTitles = new ArrayList<>();
    String type;
    /**
     * Index of the tab to preselect; it defaults to 0 when the intent gives none.
     */
    int mtabLayout;

    /**
     * Sets up the presenter and reads the entry extras before the views exist, then builds the
     * views and the popup; the screen size must be read before the popup is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        activePresenter = new ActivePresenter(this, this);
        currentPage = 1;
        // GetActiveTypes touches tabLayout and the adapter, which initViews creates further down,
        // so this request relies on its reply arriving after onCreate has returned.
        activePresenter.getActiveTypeRequest();
        if(getIntent()!=null){
            type=   getIntent().getStringExtra("TYPE");
            if(type!=null){
                // All three recognised TYPE values read the same two extras; any other value, or a
                // missing TYPE, leaves channelId null and mtabLayout 0.
                if(type.equals("Communityactivities")){
                    mtabLayout= getIntent().getIntExtra("tabLayout",0);
                    channelId=getIntent().getStringExtra("TypeId");
                    Log.e("sx","TypeId为"+channelId+"mtabLayout 为"+mtabLayout);
                }else  if(type.equals("partyday")){
                    mtabLayout= getIntent().getIntExtra("tabLayout",0);
                    channelId=getIntent().getStringExtra("TypeId");
                    Log.e("sx","TypeId为"+channelId+"mtabLayout 为"+mtabLayout);
                }else if(type.equals("ActivityRegistration")){
                    mtabLayout= getIntent().getIntExtra("tabLayout",0);
                    channelId=getIntent().getStringExtra("TypeId");
                    Log.e("sx","TypeId为"+channelId+"mtabLayout 为"+mtabLayout);
                }
            }
        }
        initViews();
        getScreenPixels();
        setPopup(2);
    }

    /**
     * The screen size must be read before this call, so the popup is built with the real screenW
     * and screenH.
     */
    private void setPopup(int type) {
        // The popup gets its rows from getItemsName, and its clicks go to onItemClickListener,
        // which looks up the row text by the same position.
        middlePopup = new TopMiddlePopup(this, screenW, screenH,
                onItemClickListener, getItemsName(), type);
    }

    /**
     * 获取屏幕分辨率
     */
    public void getScreenPixels() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenW = metrics.widthPixels;
        screenH = metrics.heightPixels;
    }

    /**
     * 筛选状态名称列表
     */
    private ArrayList<String> getItemsName() {
        // The order is significant: onItemClickListener rebuilds this list and maps a clicked
        // position back to its label to choose the status code.
        ArrayList<String> list = new ArrayList<>(); ;
        list.add("全部");
        list.add("未开始");
        list.add("进行中");
        list.add("已结束");
        return list;
    }

    /**
     * Binds the views and wires the list adapter's load-more, no-more and error footers, the
     * refresh and touch listeners, and the click handlers.
     */
    public void initViews() {
        headRat = (RelativeLayout) findViewById(R.id.headRat);
        submitActiveLat = (LinearLayout) findViewById(R.id.submitActiveLat);
        activeScreenLat = (LinearLayout) findViewById(R.id.activeScreenLat);
        activeNoDataIv = (ImageView) findViewById(R.id.activeNoDataIv);
        tabLayout = (XTabLayout)findViewById(R.id.active_flg_tabs) ;
        activeBackRat = (RelativeLayout) findViewById(R.id.activeBackRat);
        mActiveRecyclerView = (EasyRecyclerView) findViewById(R.id.active_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mActiveRecyclerView.setLayoutManager(layoutManager);
        mActiveRecyclerView.addItemDecoration(new ActiveItemDecoration(DensityUtil.dip2px(this,10)));
        activeAdapter = new ActiveAdapter(this);
        mActiveRecyclerView.setAdapterWithProgress(activeAdapter);
        mActiveRecyclerView.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMore, which advances currentPage.
        activeAdapter.setMore(R.layout.layout_load_more, this);
        activeAdapter.setNoMore(R.layout.layout_load_no_more);
        activeAdapter.setError(R.layout.layout_load_error);
        mActiveRecyclerView.setRefreshListener(this);
        // onTouch always returns false, so the recycler still scrolls normally; the listener only
        // watches for an upward swipe.
        mActiveRecyclerView.setOnTouchListener(this);
        // The submit entry is shown only when the current user's roles string is non-empty.
        if (User.getInstance().getRoles().equals("")) {
            submitActiveLat.setVisibility(View.GONE);
        } else {
            submitActiveLat.setVisibility(View.VISIBLE);
        }


        activeScreenLat.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {

                // The popup is anchored under the header bar; middlePopup is already set by the
                // time a click arrives, because onCreate calls setPopup right after initViews.
                middlePopup.show(headRat);
            }
        });
        submitActiveLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent  = new Intent(ActiveActivity.this, AddVolActiveActivity.class);
                startActivity(intent);
            }
        });

        mActiveRecyclerView.addItemDecoration(new SpacesItemDecoration(20));
        activeBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActiveActivity.this.finish();
            }
        });
    }

    /**
     * Builds the tabs from tabTitles and maps a selected tab back to the type at the same index to
     * get the channel id.
     */
    private void initTabLayout(final List< ActiviteType> activiteTypeList) {
        for (String tabTitle : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
        }
        // The selection listener is registered only after this select, so this first selection
        // issues no request; GetActiveTypes makes the initial list request itself.
        tabLayout.getTabAt(mtabLayout).select();
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                //延迟再次选中指定标签
                tabLayout.getTabAt(mtabLayout).select();
            }
        }, 100);

        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                currentPage = 1;
                // The type's href is used as the channel id for every later request, replacing any
                // TypeId from the intent.
                channelId = activiteTypeList.get(tab.getPosition()).getHref();
                // setRefreshing is posted so that it runs after the current layout pass on the
                // recycler's message queue.
                mActiveRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mActiveRecyclerView.setRefreshing(true);
                    }
                });
                activePresenter.getActiveListRequest(channelId, currentPage, status);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });


    }




    /**
     * 筛选点击事件
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Maps the clicked label to a status code: for example, position 1 (not started) gives
            // "3", position 2 (in progress) gives "1", position 3 (ended) gives "2", and position
            // 0 (all) falls through to "-1".
            String grade = getItemsName().get(position);
            if (grade.equals("进行中")) {
                status = "1";
            } else if (grade.equals("未开始")) {
                status = "3";
            } else if (grade.equals("已结束")) {
                status = "2";
            } else {
                status = "-1";
            }
            // Marks the chosen row in the popup and closes it, then reloads from page 1 with the
            // current channel and the new status.
            middlePopup.selectIndexAndDisimess(position);
            currentPage = 1;
            activePresenter.getActiveListRequest(channelId,currentPage,status);

        }
    };

    /**
     * Called with page-1 results: the adapter is cleared first, then either the no-data image
     * replaces the list or the list is shown with the new items.
     */
    @Override
    public void GetActiveListRefresh(List<ActiveBean> activeList) {
        activeAdapter.clear();
        if (activeList.size() == 0) {
            mActiveRecyclerView.setVisibility(View.GONE);
            activeNoDataIv.setVisibility(View.VISIBLE);
        } else {
            activeNoDataIv.setVisibility(View.GONE);
            mActiveRecyclerView.setVisibility(View.VISIBLE);
            activeAdapter.addAll(activeList, true);
        }
    }

    /**
     * Appends a following page to what is already shown, with no clearing and no empty-state
     * handling.
     */
    @Override
    public void GetActiveListLoad(List<ActiveBean> activeList) {
        activeAdapter.addAll(activeList, false);
    }

    /**
     * Stops the spinner and pauses the load-more footer, then rolls the page back so the next
     * load-more asks for the same page again.
     */
    @Override
    public void GetActiveListFail(String message) {
        mActiveRecyclerView.setRefreshing(false);
        activeAdapter.pauseMore();
        // For example, a failed page 3 leaves currentPage at 2, and the next onLoadMore raises it
        // back to 3; page 1 is never lowered to 0.
        if (currentPage > 1) {
            currentPage--;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Collects the titles in type order, builds the tabs, then makes the first list request with
     * the intent's channel (or null) and the current status.
     */
    @Override
    public void GetActiveTypes(List<ActiviteType> activiteTypes) {
        for (ActiviteType activiteType : activiteTypes) {
        tabTitles.add(activiteType.getText());
        }
        initTabLayout(activiteTypes);
        activePresenter.getActiveListRequest(channelId, currentPage, status);

    }

    /**
     * When the types cannot be loaded, no tabs are built, but the list is still requested with
     * whatever channel the intent gave.
     */
    @Override
    public void GetActiveFail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        activePresenter.getActiveListRequest(channelId, currentPage, status);
    }



    /**
     * Pull-to-refresh goes back to page 1 and keeps the current channel and status.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        activePresenter.getActiveListRequest(channelId, currentPage, status);
    }

    /**
     * Touch positions for the swipe check; 0 acts as an "unset" marker, so a touch at exactly y =
     * 0 counts as unset.
     */
    float firstY1 = 0, firstY2 = 0;

    /**
     * Watches for an upward drag over the list: on ACTION_UP, if the finger ended more than 50 px
     * above where it started, a fresh load-more listener is installed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If ACTION_DOWN never reached this listener, the first move stands in as the
                // start point.
                if (firstY1 == 0f) {
                    firstY1 = motionEvent.getY();
                }
                firstY2 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // For example, a drag from y 800 to y 700 gives 700 − 800 = −100, which is below
                // −50 and so counts; a drag to 760 (−40) does not.
                if (firstY2 != 0f && firstY2 - firstY1 < -50) {
                    // Layout id 0 with a new listener; like onLoadMore, it advances currentPage
                    // before requesting, so GetActiveListFail's rollback covers it too.
                    activeAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            currentPage++;
                            activePresenter.getActiveListRequest(channelId,currentPage,status);
                        }
                    });
                }
                // Both positions are cleared so the next gesture starts from the unset marker.
                firstY1 = 0f;
                firstY2 = 0f;

                break;
        }
        return false;
    }

    /**
     * The page is advanced before the request; if that request fails, GetActiveListFail lowers it
     * again.
     */
    @Override
    public void onLoadMore() {
        currentPage++;
        activePresenter.getActiveListRequest(channelId, currentPage, status);

    }
}
