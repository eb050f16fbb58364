/*
 * Shows a paged list of InterviewBean rows with dividers between them and acts as the view side of
 * a presenter contract. setInterView only stores the group, search text and status and hands
 * status to the adapter. No request goes out until onRefresh asks for page 1 or onLoadMore asks
 * for page + 1, each carrying those stored filters. Replies return through refresh, which replaces
 * the rows or shows the no-data layout, and through load, which appends a page once, guarded by
 * the shared page and pending counters. showError and showNormal toggle an error layout that is
 * inflated on first use.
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
import com.example.module.common.widget.CommItemDecoration;
import com.example.module.visit.R;
import com.example.module.visit.adapter.InterviewListAdapter;
import com.example.module.visit.bean.InterviewBean;
import com.example.module.visit.contract.InterViewListContract;

import java.util.ArrayList;
import java.util.List;

public class VisitActiveListView extends FrameLayout implements InterViewListContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener,View.OnTouchListener{
    private EasyRecyclerView mInterviewRecyclerView;
    private boolean mActive;

    private ViewStub mNetworkErrorLayout;
    /**
     * Null until the first showError inflates the error stub; afterwards only its visibility
     * changes.
     */
    private View networkErrorView;
    private ViewStub mNetworkDataLayout;

    private InterViewListContract.Presenter mInterviewPresenter;
    private ArrayList<InterviewBean> mData;
    /**
     * Last page appended; pending runs one ahead while a next-page request is out.
     */
    private int page = 1;
    /**
     * The page last asked for; a second reply for it, after two quick swipes, adds nothing.
     */
    private int pending = 1;
    private int size = 10;
    private String groupId;
    private String searchStr;
    private int status;
    InterviewListAdapter mInterviewListAdapter;

    public VisitActiveListView(Context context) {
        super(context);
        initView(context);
    }

    public VisitActiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    private void initView(Context context){
        inflate(getContext(), R.layout.view_interviewlist_content, this);
        mNetworkErrorLayout = (ViewStub) findViewById(R.id.network_error_layout);
        mNetworkDataLayout = (ViewStub)findViewById(R.id.nodata_layout);
        mInterviewRecyclerView = (EasyRecyclerView) findViewById(R.id.interview_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mInterviewRecyclerView.setLayoutManager(linearLayoutManager);
        mInterviewListAdapter = new InterviewListAdapter(getContext());
        mInterviewRecyclerView.setAdapterWithProgress(mInterviewListAdapter);
        mInterviewRecyclerView.setRefreshingColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
        // Passing this makes onLoadMore below the adapter's load-more callback.
        mInterviewListAdapter.setMore(R.layout.layout_load_more, this); //loading更多布局
        mInterviewListAdapter.setNoMore(R.layout.layout_load_no_more); //没有更多布局
        mInterviewListAdapter.setError(R.layout.layout_load_error); //错误布局
        mInterviewRecyclerView.setRefreshListener(this);
        mInterviewRecyclerView.setOnTouchListener(this);//触摸事件
        // Adds a divider between rows, drawn in the visit_gray_background color.
        mInterviewRecyclerView.addItemDecoration(CommItemDecoration.createVertical(context,getResources().getColor(R.color.visit_gray_background),1));
        mData = new ArrayList<>();
        mActive = true;
    }

    public void setInterView(String groupId, int status, String searchStr){
        this.status = status;
        this.groupId = groupId;
        this.searchStr = searchStr;
        // The new filters take effect on the next refresh or load-more; page and pending keep
        // their values here.
        mInterviewListAdapter.setStatusType(status);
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
    public void refresh(List<InterviewBean> list) {
        // A null list throws here. An empty reply swaps the recycler for the no-data stub and
        // returns early, leaving mData and the adapter with their earlier rows.
        if(list.size()==0){
            mInterviewRecyclerView.setVisibility(GONE);
            mNetworkDataLayout.setVisibility(VISIBLE);
            return;
        }
        mInterviewRecyclerView.setVisibility(VISIBLE);
        mNetworkDataLayout.setVisibility(GONE);
        // Clearing both copies first makes a refresh replace the rows rather than append to them.
        mData.clear();
        mData.addAll(list);
        mInterviewListAdapter.clear();
        mInterviewListAdapter.addAll(list, true);
    }

    @Override
    public void load(List<InterviewBean> list) {
        // Adds the next page onto both copies and moves the page counter on; an empty page
        // changes neither copy.
        if (pending == page) {
            return;
        }
        // Example: with page 3, onLoadMore sets pending to 4, and this reply moves page to 4;
        // until a reply arrives, each retry still asks for page 4.
        page = pending;
        mData.addAll(list);
        mInterviewListAdapter.addAll(list, false);
    }
    @Override
    public void showError() {
        mInterviewRecyclerView.showError();
        // A ViewStub can be inflated only once, so the returned view is kept and reused.
        if(networkErrorView!=null){
            networkErrorView.setVisibility(VISIBLE);
        }else{
            networkErrorView = mNetworkErrorLayout.inflate();
        }
    }

    @Override
    public void showNormal() {
        // Before the first error nothing was inflated, so there is nothing to hide.
        if(networkErrorView!=null){
            networkErrorView.setVisibility(GONE);
        }
    }



    @Override
    public void setPresenter(InterViewListContract.Presenter presenter) {
        mInterviewPresenter = presenter;
    }

    float firstY1 = 0;
    float firstY2 = 0;

    @Override
    public void onRefresh() {
        page=1;
        pending=1;
        // Both counters are reset before the presenter check, so even without a presenter the next
        // load-more starts again from page 2.
        if(mInterviewPresenter==null){
            return;
        }
        mInterviewPresenter.getVisitListRequest(groupId,searchStr,status,page,size,true);
    }

    @Override
    public void onLoadMore() {
        // Without a presenter no request is sent and pending does not move.
        if(mInterviewPresenter==null){
            return;
        }
        pending = page+1;
        mInterviewPresenter.getVisitListRequest(groupId,searchStr,status,pending,size,false);
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // An upward drag of more than 50 pixels: down at y=500 and last move at y=420
                // gives -80 < -50, so a load-more callback with layout id 0 is registered that
                // asks for page + 1 with the stored filters; ending at y=480 gives -20 and
                // registers nothing.
                if (firstY2 != 0 && firstY2 - firstY1 < -50) {
                    mInterviewListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            pending = page+1;
                            mInterviewPresenter.getVisitListRequest(groupId,searchStr,status,pending,size,false);
                        }
                    });
                }
                // Zeroing both marks the next gesture as not yet started.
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
        // Returning false leaves the event unconsumed, so the recycler's own scrolling and
        // pull-to-refresh still run.
        return false;
    }

    @Override
    public void showInterViewCount(int totalCount) {

    }

    @Override
    public void showNoLoginError() {

    }
}
