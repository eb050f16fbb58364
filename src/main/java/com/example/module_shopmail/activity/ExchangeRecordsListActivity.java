/*
 * A paged list of the current user's exchange records with pull-to-refresh and load-more. initView
 * wires up the EasyRecyclerView, its adapter and its footers, and initData requests page 1 through
 * the presenter. Pages come back through refresh, which replaces the list or shows the no-data
 * image, or through load, which appends them. All these paths share the page field: onRefresh
 * resets it to 1, each load-more raises it before asking, and the failure callbacks lower it
 * again. onTouch watches for an upward swipe and re-registers a load-more listener.
 */
package com.example.module_shopmail.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_shopmail.R;
import com.example.module_shopmail.adapter.ExchangeRecordsListAdapter;
import com.example.module_shopmail.data.ExchangeRecordBean;
import com.example.module_shopmail.model.ShopmailContract;
import com.example.module_shopmail.presenter.ShopmailPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/module_shopmail/ExchangeRecordsListActivity")
public class ExchangeRecordsListActivity extends BaseActivity implements ShopmailContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener ,View.OnTouchListener{


    /**
     * Page number of the last request, starting at 1.
     */
    private int page = 1;

    /**
     * Kept in step with the adapter: cleared and filled in refresh, appended to in load.
     */
    private ArrayList<ExchangeRecordBean> mExchangeRecordBean;
    private ExchangeRecordsListAdapter mExchangeRecordsListAdapter;
    private EasyRecyclerView exchande_records_Erv;
    private ShopmailPresenter mShopmailPresenter;
    AlertDialog alertDialog;
    RelativeLayout tv_back;
    /**
     * Y at the start of the current gesture; 0 means not yet recorded.
     */
    float firstY1 = 0;
    /**
     * Y of the latest move in the gesture; 0 means no move since the last reset.
     */
    float firstY2 = 0;
    private ImageView noDataIv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_records_list);
        initView();
        initData();
    }



    private void initView() {
        mExchangeRecordBean=new ArrayList<>();

        exchande_records_Erv=(EasyRecyclerView)findViewById(R.id.exchande_records_Erv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        exchande_records_Erv.setLayoutManager(linearLayoutManager);

        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        mExchangeRecordsListAdapter = new ExchangeRecordsListAdapter(ExchangeRecordsListActivity.this);
        exchande_records_Erv.setAdapterWithProgress(mExchangeRecordsListAdapter);
        exchande_records_Erv.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, android.R.color.holo_blue_light), ContextCompat.getColor(this, android.R.color.holo_green_light));
        // Registers this activity as the listener whose onLoadMore runs from the load-more footer.
        mExchangeRecordsListAdapter.setMore(R.layout.layout_load_more, this);
        mExchangeRecordsListAdapter.setNoMore(R.layout.layout_load_no_more);
        mExchangeRecordsListAdapter.setError(R.layout.layout_load_error);
        exchande_records_Erv.setRefreshListener(this);
        // Touch events go to onTouch, which returns false so the list still scrolls.
        exchande_records_Erv.setOnTouchListener(this);






        tv_back=(RelativeLayout) findViewById(R.id.tv_back);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * The last argument is true for a request that starts the list over (here and in onRefresh)
     * and false for load-more, matching the refresh and load callbacks.
     */
    private void initData() {
        mShopmailPresenter = new ShopmailPresenter(this);

        //兑换记录列表
        mShopmailPresenter.getMyProductRecordListRequest("",page,"10","",true);




    }

    @Override
    public void showMyProductRecordList(List<ExchangeRecordBean> listBeans) {

    }

    @Override
    public void refresh(List<ExchangeRecordBean> listBeans) {
        // Both the local list and the adapter are cleared first, so a refresh never keeps rows
        // from earlier pages.
        mExchangeRecordBean.clear();
        mExchangeRecordsListAdapter.clear();

        // An empty first page hides the list and shows noDataIv; a non-empty one reverses that.
        if (listBeans.size() == 0) {//没有数据
            noDataIv.setVisibility(View.VISIBLE);
            exchande_records_Erv.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            exchande_records_Erv.setVisibility(View.VISIBLE);
            mExchangeRecordBean.addAll(listBeans);
            mExchangeRecordsListAdapter.addAll(listBeans, true);
        }


    }

    @Override
    public void load(List<ExchangeRecordBean> listBeans) {
        // Appends the next page to both the local list and the adapter.
        mExchangeRecordBean.addAll(listBeans);
        mExchangeRecordsListAdapter.addAll(listBeans, false);

    }

    @Override
    public void showSendRecord(String message) {

    }

    @Override
    public void showSendRecordFail(int code, String message) {

    }

    /**
     * 401 opens the login-expired dialog; any other code shows a network toast and either steps a
     * failed later page back or shows the list's error state.
     */
    @Override
    public void showMyProductRecordListFail(int code, String message) {
        ToastUtils.showShortToast(message);
        // A 401 shows the login dialog and leaves page unchanged.
        if (code == 401) {
            AlertDialogUtils.show401Dialog(alertDialog,this,true);
        } else {
            // A failed later page steps back, e.g. a failed request for page 3 sets page to 2 and
            // pauses the footer, so the next load-more asks for page 3 again.
            if (page > 1) {
                page--;
                mExchangeRecordsListAdapter.pauseMore();
            } else {
                // A failed first page shows the list's error view instead.
                exchande_records_Erv.showError();
            }
            ToastUtils.showShortToast("网络连接失败");
        }

    }

    @Override
    public void showMyProductRecordListError(String s) {
        // Same rollback as the fail case, but with no toast and no error view for a first page.
        if (page > 1) {
            page--;
            mExchangeRecordsListAdapter.pauseMore();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 before the request means a load-more after a refresh continues from page
        // 2.
        page=1;
        mShopmailPresenter.getMyProductRecordListRequest("",page,"10","",true);


    }

    @Override
    public void onLoadMore() {
        // Page is raised before the request and rolled back if it fails.
        page++;
        mShopmailPresenter.getMyProductRecordListRequest("",page,"10","",false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(ShopmailContract.Presenter presenter) {
    }

    @Override
    public boolean isActive() {
        return false;
    }


    @Override
    public void showSendRecordError(String message) {

    }




    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A swipe up is judged from the first Y of the gesture to the last move; e.g. down at 800
        // and last move at 700 give 700 - 800 = -100, below -50, so load-more is re-registered,
        // while a move to 780 gives -20 and does nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // firstY2 stays 0 when no move came after the touch went down, so a plain tap
                // never counts as a swipe.
                if (firstY2 != 0) {
                    if ((firstY2 - firstY1) < -50) {
                        // The new listener does what onLoadMore does: it raises page and asks for
                        // the next page with false.
                        mExchangeRecordsListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                page++;
                                mShopmailPresenter.getMyProductRecordListRequest("",page,"10","",false);
                            }
                        });
                    }
                }
                // Both values go back to 0 so the next gesture is measured from scratch.
                firstY1 = 0;
                firstY2 = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // If no down position was recorded, the first move becomes the start.
                if (firstY1 == 0)
                    firstY1 = event.getY();
                firstY2 = event.getY();
                break;
        }

        return false;
    }


}
