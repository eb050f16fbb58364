/*
 * Shows a paged list of LedgeBean rows in an EasyRecyclerView and acts as the view side of a
 * presenter contract. setPresenter must be called before setInterView, onRefresh or onLoadMore,
 * because all three send their request through that presenter. setInterView and a pull-to-refresh
 * ask for page 1, and a load-more asks for page + 1. Replies come back through refresh, which
 * replaces the rows or shows the no-data layout, and through load, which appends a page only once.
 * The page and pending counters tie each reply to its request.
 */
package com.example.module.visit.wiget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.visit.R;
import com.example.module.visit.adapter.LedgeAdminAdapter;
import com.example.module.visit.bean.LedgeBean;
import com.example.module.visit.contract.LedgeAdminListContract;

import java.util.ArrayList;
import java.util.List;

public class LedgAdminListView extends FrameLayout implements LedgeAdminListContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener,View.OnTouchListener{
    private EasyRecyclerView mInterviewRecyclerView;
    /**
     * True from construction and while attached to a window, false after detach; isActive reports
     * it.
     */
    private boolean mActive;

    private ViewStub mNetworkErrorLayout;
    private View networkErrorView;
    private ViewStub mNetworkDataLayout;

    private LedgeAdminListContract.Presenter mLedgeAdminPresenter;
    /**
     * Copy of the displayed rows, replaced on refresh and extended on load in step with the
     * adapter.
     */
    private ArrayList<LedgeBean> mData;
    /**
     * Last page whose rows were appended; reset to 1 whenever the first page is requested.
     */
    private int page=1;
    /**
     * The page last asked for; a second reply for it, after two quick swipes, adds nothing.
     */
    private int pending=1;
    private int size=10;
    private String groupId;
    private String searchStr;
    private int status;
    LedgeAdminAdapter ledgeAdminAdapter;

    public LedgAdminListView(Context context) {
        super(context);
        initView(context);
    }

    public LedgAdminListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    private void initView(Context context){
        // The two ViewStubs found next stay uninflated until an error or an empty reply needs
        // them.
        inflate(getContext(), R.layout.view_interviewlist_content, this);
        mNetworkErrorLayout = (ViewStub) findViewById(R.id.network_error_layout);
        mInterviewRecyclerView = (EasyRecyclerView) findViewById(R.id.interview_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mNetworkDataLayout = (ViewStub)findViewById(R.id.nodata_layout);
        mInterviewRecyclerView.setLayoutManager(linearLayoutManager);
        ledgeAdminAdapter = new LedgeAdminAdapter(getContext());
        mInterviewRecyclerView.setAdapterWithProgress(ledgeAdminAdapter);
        mInterviewRecyclerView.setRefreshingColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
        // Passing this makes onLoadMore below the adapter's load-more callback.
        ledgeAdminAdapter.setMore(R.layout.layout_load_more, this); //loading更多布局
        ledgeAdminAdapter.setNoMore(R.layout.layout_load_no_more); //没有更多布局
        ledgeAdminAdapter.setError(R.layout.layout_load_error); //错误布局
        mInterviewRecyclerView.setRefreshListener(this);
        mInterviewRecyclerView.setOnTouchListener(this);//触摸事件
        mData = new ArrayList<>();
        mActive = true;
    }
    /**
     * 视图被添加到窗口时调用.
     */
    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mActive = true;
    }

    /**
     * 视图从窗口移除时调用.
     */
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mActive = false;
    }

    /**
     * 当前视图是否可用
     */
    @Override public boolean isActive() {
        return mActive;
    }

    @Override
    public void refresh(List<LedgeBean> list) {
        // A null list throws here. An empty reply hides the recycler and shows the no-data stub
        // (setting a ViewStub visible inflates it), then returns before mData or the adapter
        // change, so their earlier rows remain.
        if(list.size()==0){
            mInterviewRecyclerView.setVisibility(GONE);
            mNetworkDataLayout.setVisibility(VISIBLE);
            return;
        }
        mInterviewRecyclerView.setVisibility(VISIBLE);
        mNetworkDataLayout.setVisibility(GONE);
        mData.clear();
        mData.addAll(list);
        ledgeAdminAdapter.clear();
        ledgeAdminAdapter.addAll(list, true);

    }

    @Override
    public void load(List<LedgeBean> list) {
        // Example: with page 2, onLoadMore sets pending to 3; the first reply sets page to 3 and
        // appends, and a duplicate finds pending == page and is dropped. A late reply after a
        // refresh has reset both to 1 is dropped the same way.
        if (pending == page) {
            return;
        }
        page = pending;
        mData.addAll(list);
        ledgeAdminAdapter.addAll(list, false);
    }
    @Override
    public void showError() {
        mInterviewRecyclerView.showError();
        // A ViewStub can be inflated only once, so the inflated view is kept and later errors just
        // show it again.
        if(networkErrorView!=null){
            networkErrorView.setVisibility(VISIBLE);
        }else{
            networkErrorView = mNetworkErrorLayout.inflate();
        }
    }

    @Override
    public void showNormal() {
        if(networkErrorView!=null){
            networkErrorView.setVisibility(GONE);
        }
    }
    @Override
    public void setPresenter(LedgeAdminListContract.Presenter presenter) {
        mLedgeAdminPresenter = presenter;
    }

    public void setInterView(String groupId,int status,String searchStr){
        this.status = status;
        this.groupId = groupId;
        this.searchStr = searchStr;
        // New filters restart paging, so the next load-more asks for page 2.
        page = 1;
        pending = 1;
        mLedgeAdminPresenter.getLedgeListRequest(groupId,searchStr,page,size,true);
    }

    /**
     * Y at the start of the gesture and at its latest move; 0 means not yet recorded.
     */
    float firstY1 = 0;
    float firstY2 = 0;
    @Override
    public void onRefresh() {
        page = 1;
        pending = 1;
        mLedgeAdminPresenter.getLedgeListRequest(groupId,searchStr,page,size,true);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced only when load receives the next page, so a failed request is
        // asked for again on the next attempt.
        pending = page+1;
        mLedgeAdminPresenter.getLedgeListRequest(groupId,searchStr,pending,size,false);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // An upward drag of more than 50 pixels: down at y=400 and last move at y=320
                // gives -80 < -50, so a load-more callback with layout id 0 is registered that
                // asks for page + 1; ending at y=370 gives -30 and registers nothing.
                if (firstY2 != 0 && firstY2 - firstY1 < -50) {
                    ledgeAdminAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            pending = page+1;
                            mLedgeAdminPresenter.getLedgeListRequest(groupId,searchStr,pending,size,false);
                        }
                    });
                }
                firstY1 = 0;
                firstY2 = 0;
                break;
            case MotionEvent.ACTION_MOVE:

                // Takes the first move as the start when no DOWN was recorded.
                if (firstY1 == 0) {
                    firstY1 = motionEvent.getY();
                }
                firstY2 = motionEvent.getY();
                break;
        }
        // Returning false leaves the event unconsumed, so the recycler still scrolls and
        // refreshes.
        return false;
    }
}
