/*
 * A FrameLayout that shows inquiries in a recycler list with pull-to-refresh and load-more, acting
 * as the view for OnlineListContract. A presenter must be set through setPresenter, which
 * OnlineListPresenter's constructor does, before setStatus, onRefresh or onLoadMore run, because
 * these call it without a check. The filters and paging state live in fields. Refreshing resets
 * page to 1 and asks with isRefresh true, while load-more increments page and asks with false. The
 * presenter answers through refresh, load, showFail or showError, and mData mirrors what the
 * adapter holds.
 */
package com.example.module_onlinereply.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_onlinereply.R;
import com.example.module_onlinereply.adapter.OnlineListAdapter;
import com.example.module_onlinereply.bean.OnlineListBean;
import com.example.module_onlinereply.contract.OnlineListContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays a list of {@link OnlineListBean}s with pull-to-refresh and load-more.
 */
public class OnlineActiveListView extends FrameLayout implements OnlineListContract.View,
        SwipeRefreshLayout.OnRefreshListener,RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {


    private OnlineListAdapter mOnlineListAdapter;
    private OnlineListContract.Presenter mOnlinePresenter;
    private EasyRecyclerView mOnlineRecyclerView;
    /**
     * True from construction and on attach, false after detach; exposed through isActive.
     */
    private boolean mActive;
    /**
     * One-based page index sent with each request: reset to 1 on refresh, incremented before each
     * load-more.
     */
    private int page = 1;
    private int size = 10;
    private String status = "";
    private ImageView noDataIv;
    /**
     * Passed to the 401 dialog helper and dismissed on detach when not null.
     */
    AlertDialog alertDialog;
    private String groupId;
    private String searchContent;
    private ArrayList<OnlineListBean> mData;

     public OnlineActiveListView(Context context) {
        super(context);
        initView(context);
    }


    public OnlineActiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Replaces all three filters and restarts at page 1; the current rows are replaced only once
     * the result arrives through refresh.
     */
    public void setStatus(String groupId, String status,String searchContent) {
         this.groupId = groupId;
         this.status = status;
         this.searchContent = searchContent;
         this.page = 1 ;
        mOnlinePresenter.getOnlineListRequest(groupId, searchContent, page, size,status,true);
    }

    /**
     * The adapter must exist before setMore, setNoMore and setError configure its footers; mActive
     * starts true so the view reports itself active even before it is attached.
     */
    private void initView(Context context) {
        inflate(getContext(), R.layout.view_onlinelist_content, this);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        mOnlineRecyclerView = (EasyRecyclerView) findViewById(R.id.online_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mOnlineRecyclerView.setLayoutManager(layoutManager);
        mOnlineListAdapter = new OnlineListAdapter(getContext());
        mOnlineRecyclerView.setAdapterWithProgress(mOnlineListAdapter);
        mOnlineRecyclerView.setRefreshingColor(
                ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), android.R.color.holo_blue_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light)
        );
        mOnlineListAdapter.setMore(R.layout.layout_load_more, this);
        mOnlineListAdapter.setNoMore(R.layout.layout_load_no_more);
        mOnlineListAdapter.setError(R.layout.layout_load_error);
        mOnlineRecyclerView.setRefreshListener(this);
        mOnlineRecyclerView.setOnTouchListener(this);
        mData = new ArrayList<>();
        mActive = true;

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
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void refresh(List<OnlineListBean> data) {
        // Both mData and the adapter are cleared first, so an empty result leaves no old rows; the
        // list must not be null, since size() is called on it.
        mData.clear();
        mOnlineListAdapter.clear();
        // An empty page swaps the recycler view for the no-data image; a non-empty one swaps them
        // back.
        if (data.size() == 0){
            noDataIv.setVisibility(VISIBLE);
            mOnlineRecyclerView.setVisibility(GONE);
        }else {
            noDataIv.setVisibility(GONE);
            mOnlineRecyclerView.setVisibility(VISIBLE);
            mData.addAll(data);
            mOnlineListAdapter.addAll(data,true);
        }
    }

    @Override
    public void load(List<OnlineListBean> data) {
        mData.addAll(data);
        // Appends the page to both mData and the adapter, keeping them in step.
        mOnlineListAdapter.addAll(data,false);
    }

    @Override
    public void showFail(int code, String errorMessage) {
        // Code 401 opens a dialog through AlertDialogUtils instead of a toast; every other code
        // shows the message as a short toast.
        if (code == 401){
            AlertDialogUtils.show401Dialog(alertDialog,getContext(),true);
        }else {
        ToastUtils.showShortToast(errorMessage);
        }
    }

    @Override
    public void showError(String errorMessage) {
        ToastUtils.showShortToast(errorMessage);
        // Puts the recycler into its error state between a toast of the given message and a
        // second, fixed toast.
        mOnlineRecyclerView.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void showNormal() {

    }

    @Override
    public String getStatus() {
        return status;
    }

    /**
     * Only stores the status; no request is made, but the next refresh or load-more sends it.
     */
    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void setPresenter(OnlineListContract.Presenter presenter) {
        mOnlinePresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes the request fetch the first page, which then replaces the list
        // through refresh.
        page = 1;
        mOnlinePresenter.getOnlineListRequest(groupId,searchContent,page,size,status,true);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so from page 1 the call asks for page 2 of 10 items,
        // which load appends.
        page++;
        mOnlinePresenter.getOnlineListRequest(groupId,searchContent,page,size,status,false);
    }

    /**
     * Start and latest Y of the current gesture; 0 serves as "not set", so a touch exactly at y=0
     * counts as unset.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // An upward swipe of more than 50px re-arms the load-more listener
                if (firstY2 != 0) {
                    if ((firstY2 - firstY1) < -50) {
                        mOnlineListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                page++;
                                mOnlinePresenter.getOnlineListRequest(groupId, searchContent, page, size, status, false);
                            }
                        });
                    }
                    }
                // Both are cleared so the next gesture starts without values left from this one.
                firstY1 = 0;
                firstY2 = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // If no down event was seen, the first move seeds the start position instead.
                if (firstY1 == 0){
                    firstY1 = event.getY();

                }
                firstY2 = event.getY();
                break;
        }
        // Returning false leaves the event to the recycler view, so scrolling and pull-to-refresh
        // still work.
        return false;
    }



}
