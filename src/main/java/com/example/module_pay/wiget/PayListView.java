/*
 * Shows a paged, pull-to-refresh list of payment records inside a FrameLayout and acts as the View
 * side of a presenter contract. Refresh, load-more and setStatus all call the presenter's
 * getPayListRequest with the shared page, size, status and searchContent fields, and the results
 * come back through refresh, load, showFail or showError. A presenter has to be set through
 * setPresenter before any of those requests, because each one calls it directly. isActive reports
 * whether the view is attached, using mActive, which follows attach and detach.
 */
package com.example.module_pay.wiget;

import android.app.AlertDialog;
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
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.CommItemDecoration;
import com.example.module_pay.R;
import com.example.module_pay.adapter.PayListAdapter;
import com.example.module_pay.bean.PayBean;
import com.example.module_pay.contract.PayListContract;

import java.util.ArrayList;
import java.util.List;

public class PayListView extends FrameLayout implements PayListContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {

    //页面是否活动
    private boolean mActive;
    private PayListAdapter mPayListAdapter;
    private PayListContract.Presenter mPayPresenter;
    private EasyRecyclerView mPayRecyclerView;
    private ArrayList<PayBean> mData;
    private ViewStub mNetworkDataLayout;
    private ViewStub mNetworkErrorLayout;
    //网络错误界面
    private View networkErrorView;
    /**
     * Current 1-based page. refresh and setStatus reset it to 1, load-more increments it, and
     * showError steps it back.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int size = 10;
    /**
     * Status filter sent with each request. refresh and load parse it with Integer.parseInt to set
     * the adapter's status type, so it must hold an integer string by the time results arrive.
     */
    private String status = "";
    private String searchContent;

    AlertDialog alertDialog;

    public PayListView(Context context) {
        super(context);
        initView(context);
    }

    public PayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Changes the filter and the search text together, then always fetches from page 1 as a
     * refresh (last argument true).
     */
    public void setStatus(String status, String reSearchContent) {
        this.status = status;
        this.searchContent = reSearchContent;
        this.page = 1;
        mPayPresenter.getPayListRequest(searchContent, page, size, status, true);
    }

    /**
     * Inflates the content layout into this frame and sets up the recycler: an adapter with a
     * progress view, load-more, no-more and error footers, a refresh listener and a touch
     * listener.
     */
    private void initView(Context context) {
        inflate(getContext(), R.layout.view_paylist_content, this);
        //网络错误界面
        mNetworkErrorLayout = (ViewStub) findViewById(R.id.network_error_layout);
        //没有数据界面
        mNetworkDataLayout = (ViewStub) findViewById(R.id.nodata_layout);
        mPayRecyclerView = (EasyRecyclerView) findViewById(R.id.pay_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mPayRecyclerView.setLayoutManager(linearLayoutManager);
        mPayListAdapter = new PayListAdapter(getContext());
        mPayRecyclerView.setAdapterWithProgress(mPayListAdapter);
        mPayRecyclerView.setRefreshingColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // Registers this view's onLoadMore as the footer callback, so reaching the end bumps page
        // and requests the next one.
        mPayListAdapter.setMore(R.layout.layout_load_more, this);
        mPayListAdapter.setNoMore(R.layout.layout_load_no_more);
        mPayListAdapter.setError(R.layout.layout_load_error);
        mPayRecyclerView.setRefreshListener(this);
        mPayRecyclerView.setOnTouchListener(this);
        mPayRecyclerView.addItemDecoration(CommItemDecoration.createVertical(context, getResources().getColor(R.color.visit_gray_background), 1));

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
        // Dismisses any dialog held here so it does not stay on screen after the view leaves the
        // window.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void refresh(List<PayBean> payLists) {
        // Both the local copy and the adapter are cleared first, so a refresh replaces the rows
        // instead of appending to them.
        mData.clear();
        mPayListAdapter.clear();
        if (payLists.size() == 0) {
            mPayRecyclerView.setVisibility(GONE);
            // Making a ViewStub visible inflates its layout the first time, which is how the
            // no-data screen appears for an empty result.
            mNetworkDataLayout.setVisibility(VISIBLE);
        } else {
            mNetworkDataLayout.setVisibility(GONE);
            mPayRecyclerView.setVisibility(VISIBLE);
            mData.addAll(payLists);
            mPayListAdapter.addAll(payLists, true);
        }
        mPayListAdapter.setStatusType(Integer.parseInt(status));
    }

    @Override
    public void load(List<PayBean> payLists) {
        // Appends the next page to both mData and the adapter without clearing either one.
        mData.addAll(payLists);
        mPayListAdapter.addAll(payLists, false);
        mPayListAdapter.setStatusType(Integer.parseInt(status));
    }

    @Override
    public void showFail(int status, String message) {
        // Status 401 opens the shared 401 dialog, and any other status only shows the message as a
        // toast.
        if (status == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, getContext(),true);
        } else {
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    public void showError(String error) {
        // A failed later page is rolled back so the next load-more asks for it again.
        if (page > 1) {
            page--;
        }
        ToastUtils.showShortToast(error);
        mPayRecyclerView.showError();
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void setPresenter(PayListContract.Presenter presenter) {
        this.mPayPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always starts over from page 1.
        page = 1;
        mPayPresenter.getPayListRequest(searchContent, page, size, status, true);
    }


    @Override
    public void onLoadMore() {
        // The next page is requested as a non-refresh (last argument false).
        page++;
        mPayPresenter.getPayListRequest(searchContent, page, size, status, false);
    }

    /**
     * Y of the gesture start and of the latest move. 0 means not yet recorded, which is why
     * ACTION_MOVE fills firstY1 when no DOWN was seen.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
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
                // 上滑超过50像素时重新挂载加载更多
                if (firstY2 != 0) {
                    // Example: a press at y=400 with the last move at y=320 gives -80, which is
                    // below -50, so a load-more listener doing the same page++ and request as
                    // onLoadMore is registered again with layout 0.
                    if ((firstY2 - firstY1) < -50) {
                        mPayListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                page++;
                                mPayPresenter.getPayListRequest(searchContent, page, size, status, false);
                            }
                        });
                    }
                }
                // Both values reset so the next gesture starts fresh.
                firstY1 = 0;
                firstY2 = 0;
                break;
        }
        // Returning false lets the recycler still handle the touch itself for scrolling and
        // refresh.
        return false;
    }


    @Override
    public void showNormal() {

    }
}
