/*
 * A swipe-to-refresh course list that serves as the view side of the course-list contract. A
 * pull-to-refresh asks the presenter for page 1 of the current channel and sort. An upward swipe
 * of more than 50 pixels installs a load-more listener that asks for the next page. The presenter
 * answers through refresh, which replaces the rows or shows an empty placeholder, and through
 * load, which appends rows and advances the page counter. setPresenter must be called before any
 * refresh or swipe; channel, sort and layout type can be changed between requests.
 */
package com.example.module.courses.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.ToastUtils;
import com.example.module.courses.R;
import com.example.module.courses.adapter.CourseListAdapter;
import com.example.module.courses.contract.CourseListContract;
import com.example.module.courses.data.bean.CourseInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CourseListView extends FrameLayout implements CourseListContract.View,SwipeRefreshLayout.OnRefreshListener,RecyclerArrayAdapter.OnLoadMoreListener,View.OnTouchListener {
    /**
     * Holds the rows given to the adapter; refresh replaces it and load appends to it.
     */
    private ArrayList<CourseInfoBean> mData;
    /**
     * Set true on creation and on attach, false on detach, and reported by isActive.
     */
    private boolean mActive;
    /**
     * Number of the last page that arrived; a refresh resets it to 1, and every load advances it
     * by one, even when the page is empty.
     */
    private int page=1;
    private String mCurrentChannel="0";
    private String Sort="CreateDate";
    private int courseLayoutType=0;

    public void setCourseLayoutType(int courseLayoutType) {
        this.courseLayoutType = courseLayoutType;
        // Only 0 and 1 switch the layout; any other value is stored but leaves the current layout
        // in place.
        if (this.courseLayoutType==0){
            changeListViewLayout(0);
        }else if (this.courseLayoutType==1){
            changeListViewLayout(1);
        }
    }

    /**
     * Reattaches the same adapter through setAdapterWithProgress; no data request is sent from
     * here.
     */
    public void onRefreshOutside(){
        mCourseRecyclerView.setAdapterWithProgress(mCourseListAdapter);

    }
    public String getSort() {
        return Sort;
    }

    public void setSort(String sort) {
        Sort = sort;
    }

    public String getmCurrentChannel() {
        return mCurrentChannel;
    }

    public void setmCurrentChannel(String mCurrentChannel) {
        this.mCurrentChannel = mCurrentChannel;
    }

    private CourseListContract.Presenter mCourseFragmentPresenter;

    private EasyRecyclerView mCourseRecyclerView;
    private CourseListAdapter mCourseListAdapter;

    private ImageView noDataIv;


    public CourseListView(Context context) {
        super(context);
        initView();
    }

    public CourseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflates the layout into this frame, then wires the list: a linear layout by default,
        // and this view as refresh listener, touch listener and first load-more listener.
        inflate(getContext(), R.layout.view_courselist_content, this);
        noDataIv= (ImageView) findViewById(R.id.noDataIv);
        mCourseRecyclerView = (EasyRecyclerView) findViewById(R.id.course_recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mCourseRecyclerView.setLayoutManager(mLayoutManager);
        mCourseListAdapter = new CourseListAdapter(getContext());
        mCourseRecyclerView.setAdapterWithProgress(mCourseListAdapter);
        mCourseRecyclerView.setRefreshingColor(ContextCompat.getColor(getContext(), R.color.colorPrimary), ContextCompat.getColor(getContext(), android.R.color.holo_blue_light), ContextCompat.getColor(getContext(), android.R.color.holo_green_light));
        mCourseListAdapter.setMore(R.layout.layout_load_more, this);
        mCourseRecyclerView.setRefreshListener(this);
        mCourseRecyclerView.setOnTouchListener(this);
        mData = new ArrayList<>();
        mActive = true;
    }
    /**
     * Any layout type other than 0 selects a two-column grid; notifyDataSetChanged makes the
     * adapter rebind its rows for the new type.
     */
    private void changeListViewLayout(int layoutType){
        if (layoutType==0){
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            mCourseRecyclerView.setLayoutManager(mLayoutManager);
            mCourseListAdapter.setCourseLayoutType(0);
            mCourseListAdapter.notifyDataSetChanged();
        }else {
            GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(),2);
            mCourseRecyclerView.setLayoutManager(mLayoutManager);
            mCourseListAdapter.setCourseLayoutType(1);
            mCourseListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mActive = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mActive = false;
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void refresh(List<CourseInfoBean> mData) {
        // The parameter shadows the field: this.mData is the view's copy and mData is the incoming
        // page. Both the copy and the adapter are emptied first, so a refresh never mixes with old
        // rows.
        this.mData.clear();
        mCourseListAdapter.clear();
        // An empty page hides the list and shows the no-data image; a later non-empty refresh
        // reverses this.
        if (mData.size()==0){
            mCourseRecyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
            ToastUtils.showShortToast("没有更多数据了");
        }else {
            this.mData.addAll(0,mData);
            mCourseRecyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            mCourseListAdapter.addAll(mData,true);

        }

    }

    @Override
    public void load(List<CourseInfoBean> mData) {
        // The requested page arrived, so paging advances to it.
        page++;
        // An empty page only shows a toast; the rows and their copy stay as they were.
        if (mData.size()==0){
            ToastUtils.showShortToast("没有更多数据了");
        }else {
            this.mData.addAll(mData);
            mCourseListAdapter.addAll(mData,true);
        }
    }

    @Override
    public void showCourseListNormal() {


    }

    @Override
    public void showCourseListError() {
        mCourseRecyclerView.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void setPresenter(CourseListContract.Presenter mCourseFragmentPresenter) {
        this.mCourseFragmentPresenter = mCourseFragmentPresenter;
    }


    @Override
    public void onRefresh() {
        mCourseRecyclerView.setRefreshListener(this);
        // page returns to 1 before the request, so the next load-more asks for page 2.
        this.page=1;
        mCourseFragmentPresenter.getCourseListRequest(mCurrentChannel,Sort,page,true);

    }

    /**
     * Does nothing; the listener that actually asks for more rows is installed by onTouch.
     */
    @Override
    public void onLoadMore() {
    }



    /**
     * Start and latest Y positions of the current gesture; 0 means not yet recorded.
     */
    float firstY1=0;
    float firstY2=0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                firstY1 = event.getY();

                break;

            case MotionEvent.ACTION_UP:

                // A gesture with no move leaves firstY2 at 0 and is ignored. Example: down at 800
                // and last move at 700 give 700 - 800 = -100, which is below -50, so the finger
                // moved up far enough and a load-more listener is set.
                if (firstY2!=0){
                    if (firstY2-firstY1 < -50) {
                        mCourseListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                Log.e("onLoadMore","onLoadMore"+page);
                                // Each load-more asks for the following page; page only advances
                                // once that page arrives in load().
                                mCourseFragmentPresenter.getCourseListRequest(mCurrentChannel,Sort,page+1,false);
                            }
                        });

                    }

                }
                // Both positions are reset so that the next gesture starts fresh.
                firstY1=0;
                firstY2=0;

                break;

            case MotionEvent.ACTION_MOVE:
                // If the down event left no start position, the first move supplies it.
                if (firstY1==0){
                    firstY1 = event.getY();

                }
                firstY2 = event.getY();
                break;


        }
        // Returning false leaves the event unconsumed, so the list still scrolls and refreshes
        // normally.
        return false;
    }
}
