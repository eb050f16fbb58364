/*
 * Shows a paged list of historical figures in a pull-to-refresh, load-more EasyRecyclerView, while
 * a presenter makes the requests and calls back into this activity through the view contract.
 * Views and listeners are set up in onCreate. The presenter is created on the first onResume and
 * asks for page 1. A pull-down resets page to 1 and asks again, and the load-more footer asks for
 * page + 1. Results come back through refresh, which replaces the items, and load, which appends
 * them and advances page. A touch listener watches for an upward swipe of more than 50 pixels and
 * registers a load-more handler again.
 */
package com.example.module.home.activity;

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
import com.example.module.common.utils.ToastUtils;
import com.example.module.home.R;
import com.example.module.home.adapter.HisPersonAdapter;
import com.example.module.home.data.bean.HisPersonInfo;
import com.example.module.home.pioneer_index.HisPersonListContract;
import com.example.module.home.pioneer_index.HisPersonListPresenter;

import java.util.List;

public class HisPersonActivity extends BaseActivity implements HisPersonListContract.View, SwipeRefreshLayout.OnRefreshListener,RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {

    /**
     * 历史人物列表Presenter实例对象
     */
    private HisPersonListContract.Presenter mPresenter;
    /**
     * 加载历史人物正常加载列
     */
    private EasyRecyclerView hisPerson_Rv;
    ImageView hisPsrsonBack;
    ImageView noDataIv;
    /**
     * 当前页数
     */
    int page = 1;
    /**
     * 历史人物列表适配器
     */
    private HisPersonAdapter hisPersonListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hisperson);
        initViews();
        initClickListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume builds the presenter and loads the list; coming back to this
        // screen keeps the pages already loaded.
        if (mPresenter == null) {
            initData();
        }
    }

    public void initViews() {
        hisPsrsonBack = (ImageView) findViewById(R.id.his_psrson_back);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        hisPerson_Rv = (EasyRecyclerView) findViewById(R.id.his_psrson_Rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        hisPerson_Rv.setLayoutManager(layoutManager);
        hisPersonListAdapter = new HisPersonAdapter(this);
        hisPerson_Rv.setAdapterWithProgress(hisPersonListAdapter); //easyRecycleView配置与原生recycleView不同
        hisPerson_Rv.setRefreshingColor(ContextCompat.getColor(this,
                R.color.colorPrimary), ContextCompat.getColor(this,
                android.R.color.holo_blue_light), ContextCompat.getColor(this,
                android.R.color.holo_green_light));
        // Reaching this footer layout at the end of the list calls onLoadMore on this activity.
        hisPersonListAdapter.setMore(R.layout.layout_load_more, this);
        hisPerson_Rv.setRefreshListener(this);
        // onTouch returns false, so the list still receives every touch and scrolls as usual.
        hisPerson_Rv.setOnTouchListener(this);
    }

    public void initData() {
        mPresenter = new HisPersonListPresenter(this);
        // page is still 1 here, and true is the same flag a pull-down passes, while load-more
        // passes false.
        mPresenter.getHisPersonListRequest(page, true);
    }

    public void initClickListener() {
        hisPsrsonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resetting before the request means the next load-more asks for page 2.
        page = 1;
        mPresenter.getHisPersonListRequest(page, true);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The next page is requested here; page only advances once that page arrives in load.
        mPresenter.getHisPersonListRequest(page + 1, false);
    }

    /**
     * 刷新历史人物列表
     */
    @Override
    public void refresh(List<HisPersonInfo> list) {
        hisPersonListAdapter.clear(); //easyReclevieView自带的清空item方法
        if (list.size() == 0) {  //判断是否有数据，有就展示没有就不展示
            hisPerson_Rv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            hisPerson_Rv.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            hisPersonListAdapter.addAll(list, true);
        }
    }

    /**
     * 加载更多来
     *
     * @param list
     */
    @Override
    public void load(List<HisPersonInfo> list) {
        // The requested page arrived, so paging advances to it. A null or empty page only shows a
        // toast and leaves the existing items unchanged.
        page++;
        if (list == null || list.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            hisPersonListAdapter.addAll(list, true);
        }
    }

    @Override
    public void showHisPersonListError() {
        // Switches the EasyRecyclerView to its error view; the items already loaded are not
        // cleared here.
        hisPerson_Rv.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void setPresenter(HisPersonListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Y positions of the current gesture: firstY1 is where it started, firstY2 is the latest move.
     * 0 means not recorded, and both are reset on ACTION_UP.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //触摸下，开始记录一个位置 first1
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                //触摸  up first2 比较  2-1 大向上  1-2 大-》 向下
                if (firstY2 != 0) {
                    // Below -50 means the finger ended more than 50 pixels above its start. For
                    // example, a down at 400 and a last move at 320 give -80, which is an upward
                    // swipe.
                    if (firstY2 - firstY1 < -50) {
                        //上滑时设置加载更多
                        hisPersonListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                mPresenter.getHisPersonListRequest(page+1,false);
                            }
                        });
                    }
                }

                firstY1 = 0;
                firstY2 = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                //移动时记录当前位置 first2
                if (firstY1 == 0) {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
        }
        return false;
    }
}
