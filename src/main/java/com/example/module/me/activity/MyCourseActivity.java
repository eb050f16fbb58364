/*
 * Shows the current user's courses as a paged list, ten items per request, filtered by the segment
 * type picked in SegmentControlView. Every request goes through mMyCoursePresenter, which answers
 * through the MyCourseListContract.View callbacks: refresh replaces the list, load appends to it,
 * and the two error callbacks undo a page increment. The fields page and isFinish are shared by
 * the segment, pull-down and load-more paths. Any path that changes the segment or refreshes sets
 * page back to 1 before it sends its request. A touch listener watches for an upward swipe and
 * then registers the load-more callback again.
 */
package com.example.module.me.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.SegmentControlView;
import com.example.module.me.R;
import com.example.module.me.adapter.MyCourseListAdapter;
import com.example.module.me.bean.CourseInfoBean;
import com.example.module.me.contract.MyCourseListContract;
import com.example.module.me.presenter.MyCourseListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程界面 ， 可下拉刷新，上拉加载, 首次进入时自动刷新
 */

public class MyCourseActivity extends BaseActivity implements MyCourseListContract.View,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {

    /**
     * List view that carries pull-to-refresh plus the progress, error and load-more footers set up
     * in initViews.
     */
    private EasyRecyclerView mCourseRecyclerView;

    /**
     * 课程列表数据适配器
     */
    private MyCourseListAdapter mCourseListAdapter;

    /**
     * 课程列表数据
     */
    private ArrayList<CourseInfoBean> mData;

    //是否处于活动状态
    private boolean mActive;

    //发送请求的类
    private MyCourseListContract.Presenter mMyCoursePresenter;

    //课程类型分段布局
    private SegmentControlView mycourse_segmentCv;
    private ImageView my_course_backIv;
    private ImageView noDataIv;

    /**
     * 1-based number of the last requested page; set to 1 by refresh and segment change, raised by
     * load-more, lowered again on failure but never below 1.
     */
    private int page = 1;//当前页

    /**
     * Segment type from SegmentControlView, sent unchanged as the first argument of every list
     * request; 0 is used for the first request in initData.
     */
    private int isFinish = 0;//课程类型

    /**
     * Passed to the 401 dialog helper and dismissed in onDestroy when not null.
     */
    AlertDialog alertDialog;
    /**
     * Touch Y positions in pixels used by onTouch; 0 means not yet recorded, and both go back to 0
     * at the end of each gesture.
     */
    float firstY1 = 0;

    float firstY2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);

        //初始化控件
        initViews();
        //初始化监听器
        initOnListener();

        //初始化数据
        initData();
    }

    /***
     * 初始化控件
     */
    public void initViews() {
        //返回键
        my_course_backIv = (ImageView) findViewById(R.id.my_course_backIv);
        //无数据显示
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        //设置课程列表各种状态时显示的布局
        mCourseRecyclerView = (EasyRecyclerView) findViewById(R.id.mycourse_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        mCourseRecyclerView.setLayoutManager(linearLayoutManager);
        //设置适配器
        mCourseListAdapter = new MyCourseListAdapter(this);
        mCourseRecyclerView.setAdapterWithProgress(mCourseListAdapter);
        mCourseRecyclerView.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, android.R.color.holo_blue_light), ContextCompat.getColor(this, android.R.color.holo_green_light));
        // Registers this activity's onLoadMore with the load-more footer layout; setNoMore and
        // setError give the footers for the end of data and for a failed load.
        mCourseListAdapter.setMore(R.layout.layout_load_more, this);
        mCourseListAdapter.setNoMore(R.layout.layout_load_no_more);
        mCourseListAdapter.setError(R.layout.layout_load_error);

        // A pull-down gesture calls onRefresh, which restarts from page 1.
        mCourseRecyclerView.setRefreshListener(this);

        //滑动监听
        mCourseRecyclerView.setOnTouchListener(this);

        //创建一个课程数据
        mData = new ArrayList<>();

        //处于活动状态
        mActive = true;

        //分段布局初始化
        mycourse_segmentCv = (SegmentControlView) findViewById(R.id.mycourse_segmentCv);
    }

    /***
     * 初始化监听器
     */
    public void initOnListener() {
        //分段监听
        mycourse_segmentCv.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int segmentType) {
                // Switching segment starts the new type from page 1, sending the same true flag as
                // the other page-1 requests in initData and onRefresh.
                isFinish = segmentType;
                page = 1;
                mMyCoursePresenter.getMyCourseListRequest(isFinish, page, 10, true);
            }
        });

        //返回
        my_course_backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /***
     * 初始化数据
     */
    public void initData() {
        mMyCoursePresenter = new MyCourseListPresenter(this);
        // First load with segment 0 and page 1; it runs last in onCreate because the callbacks it
        // leads to use the adapter and views built in initViews.
        mMyCoursePresenter.getMyCourseListRequest(isFinish, page, 10, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps it from outliving the destroyed activity
        // window.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * 展示课程列表
     *
     * @param temp
     */
    @Override
    public void refresh(List<CourseInfoBean> temp) {
        // Both the local copy and the adapter are cleared before adding, so a refresh replaces
        // rather than appends; temp must not be null, since size() is called on it.
        mData.clear();
        mCourseListAdapter.clear();
        // An empty result hides the list and shows the no-data image; a non-empty one brings the
        // list back, which an earlier empty result may have hidden.
        if(temp.size() ==0){
            noDataIv.setVisibility(View.VISIBLE);
            mCourseRecyclerView.setVisibility(View.GONE);
        }else {
            noDataIv.setVisibility(View.GONE);
            mCourseRecyclerView.setVisibility(View.VISIBLE);
            mData.addAll(temp);
            mCourseListAdapter.addAll(temp, true);
        }

    }

    /**
     * 展示加载的课程列表
     *
     * @param temp
     */
    @Override
    public void load(List<CourseInfoBean> temp) {
        // Appends a later page; unlike refresh, it does not check for an empty result or toggle
        // the no-data image.
        mData.addAll(temp);
        mCourseListAdapter.addAll(temp, false);
    }

    /**
     * 展示错误
     *
     * @param msg
     */
    @Override
    public void showCourseListError(String msg) {
        // Only rolls page back; no error view or message is shown for this case.
        if (page > 1) {
            page--;
        }
    }

    /**
     * 展示加载失败状态
     */
    @Override
    public void showCourseListFail(int code, String msg) {
        if (page > 1) {
            page--;
        }
        // Code 401 shows the shared 401 dialog; any other code switches the list to its error view
        // and shows a short network-failure toast.
        if (code == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            mCourseRecyclerView.showError();
            ToastUtils.showShortToast("网络连接失败");
        }
    }


    /**
     * 展示正常加载状态
     */
    @Override
    public void showCourseListNormal() {
    }

    /**
     * 设置presenter
     *
     * @param mMyCoursePresenter
     */
    @Override
    public void setPresenter(MyCourseListContract.Presenter mMyCoursePresenter) {
        // Replaces the presenter used by every later request, including the one created in
        // initData.
        this.mMyCoursePresenter = mMyCoursePresenter;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        page = 1;
        mMyCoursePresenter.getMyCourseListRequest(isFinish, page, 10, true);
    }

    /**
     * 上拉加载
     */

    @Override
    public void onLoadMore() {
        // The page is incremented before the request and is rolled back in showCourseListFail or
        // showCourseListError if the request fails, so the next load-more asks for the same
        // page again.
        page++;
        mMyCoursePresenter.getMyCourseListRequest(isFinish, page, 10, false);
    }

    /**
     * @return 始终返回 false
     */
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Tracks one vertical swipe: the first Y comes from ACTION_DOWN, or from the first
        // ACTION_MOVE if firstY1 is still 0, and firstY2 holds the latest move.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (firstY1 == 0) {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // firstY2 is still 0 when no move was seen, so a plain tap skips the check.
                if (firstY2 != 0) {
                    // Negative when the finger moved up. Example: down at y=800 and last move at
                    // y=700 give -100, below -50, so load-more is set again; a move from 800 to
                    // 770 gives -30 and does nothing.
                    float uplength = firstY2 - firstY1;
                    if (uplength < -50) {
                        // Re-registers load-more with layout id 0 and an anonymous listener that
                        // does the same page++ and request as onLoadMore.
                        mCourseListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {

                                page++;
                                mMyCoursePresenter.getMyCourseListRequest(isFinish, page, 10, false);
                            }
                        });
                    }
                }
                // Resetting both positions makes the next gesture start fresh.
                firstY1 = 0;
                firstY2 = 0;
                break;
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and pulls to
        // refresh normally.
        return false;
    }
}
