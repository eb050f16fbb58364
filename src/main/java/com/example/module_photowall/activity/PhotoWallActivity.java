/*
 * Shows photo wall entries in a two-column grid, requested from a PhotoListPresenter one page at a
 * time. Pull-to-refresh and the first load ask for page 1 with the flag true, and load-more asks
 * for the next page with false. The presenter answers through refresh, load or showPhotoListError.
 * The shared page counter must therefore always hold the page of the latest request, so that an
 * error can step it back. A touch listener watches for an upward swipe and registers load-more
 * again with a listener that makes the same request as onLoadMore.
 */
package com.example.module_photowall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.ToastUtils;
import com.example.module_photowall.R;
import com.example.module_photowall.adapter.PhotoListAdapter;
import com.example.module_photowall.bean.PhotoListBean;
import com.example.module_photowall.constract.PhotoListContract;
import com.example.module_photowall.presenter.PhotoListPresenter;

import java.util.List;

@Route(path = "/photowall/PhotoWallActivity")
public class PhotoWallActivity extends BaseActivity implements PhotoListContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {

    /**
     * Created in initData, and replaceable through setPresenter; every request goes through it.
     */
    private PhotoListContract.Presenter mPresenter;

    private ImageView photoWall_back;
    private ImageView photoWallCreate_Iv;
    private EasyRecyclerView photoWall_Rv;
    private PhotoListAdapter photoListAdapter;
    private ImageView noDataIv;
    /**
     * Page number of the most recent request: reset to 1 by onRefresh, raised by both load-more
     * listeners, lowered again when a later page fails.
     */
    int page = 1;

    //定义 第一个落点Y坐标 和 第二个落点Y坐标
    float firstY1 = 0, firstY2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before listeners are attached to them, and data is requested last
        // because its callbacks use the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_wall);
        initViews();
        initClickListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initViews() {
        photoWall_back = (ImageView) findViewById(R.id.photoWall_back);
        photoWallCreate_Iv = (ImageView) findViewById(R.id.photoWallCreate_Iv);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        photoWall_Rv = (EasyRecyclerView) findViewById(R.id.photoWall_Rv);
        // Two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        photoWall_Rv.setLayoutManager(gridLayoutManager);
        photoListAdapter = new PhotoListAdapter(this);
        photoWall_Rv.setAdapterWithProgress(photoListAdapter);
        photoWall_Rv.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, android.R.color.holo_blue_light),
                ContextCompat.getColor(this, android.R.color.holo_green_light));
        // Registers the footer layout and this activity as the listener, so onLoadMore runs when
        // the footer comes into view.
        photoListAdapter.setMore(R.layout.layout_load_more, this);
        photoWall_Rv.setRefreshListener(this);
        // Only observes gestures; onTouch returns false, so scrolling and pull-to-refresh still
        // work.
        photoWall_Rv.setOnTouchListener(this);
    }

    public void initData() {
        mPresenter = new PhotoListPresenter(this);
        // First request asks for page 1. The -1 and true are the same values that refresh passes.
        mPresenter.getPhotoListRequest(page, -1, true);
    }

    public void initClickListener() {
        photoWall_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photoWallCreate_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhotoWallActivity.this, PhotoCreateActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reset before the request, so that a failure is handled as a first-page failure in
        // showPhotoListError.
        page = 1;
        mPresenter.getPhotoListRequest(page, -1, true);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; a failed page is stepped back in showPhotoListError.
        page++;
        mPresenter.getPhotoListRequest(page, -1, false);
    }

    @Override
    public void refresh(List<PhotoListBean> dataList) {
        // Cleared before the size check, so an empty result also removes the old rows.
        photoListAdapter.clear();
        // An empty first page hides the list and shows the no-data image instead.
        if (dataList.size() == 0) {
            photoWall_Rv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            photoWall_Rv.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            photoListAdapter.addAll(dataList, true);
        }
    }

    @Override
    public void load(List<PhotoListBean> dataList) {
        // A null or empty page only shows a no-more-data toast; the list is left as it was.
        if (dataList == null || dataList.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            photoListAdapter.addAll(dataList, true);
        }
    }


    @Override
    public void showPhotoListError() {
        // A failed later page steps the page back and pauses load-more; a failed first page
        // switches the list to its error view. A toast reports the network failure.
        if (page > 1) {
            // For example, if page 3 fails, page returns to 2, so the next load-more asks for 3
            // again.
            page--;
            photoListAdapter.pauseMore();
        } else {
            // A failed first page has nothing to keep, so the whole list switches to its error
            // view.
            photoWall_Rv.showError();
        }
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void setPresenter(PhotoListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    /**
     * Records the Y of the first and last points of a gesture. On release, if the finger moved up
     * by more than 50 pixels, load-more is registered again. For example, down at 800 and last
     * move at 700 gives 700 - 800 = -100, which is below -50.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //ACTION_MOVE时，可能会有好几个点，所以只取第一个点和最后一个点的Y坐标
                if (firstY1 == 0) firstY1 = event.getY();
                firstY2 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                //做判断方式一：直接用第一个落点和松开手屏幕点的Y坐标进行计算
                if (firstY2 != 0 && firstY2 - firstY1 < -50) {
                    // Layout 0 is passed with a listener that repeats onLoadMore's request,
                    // raising page before it asks.
                    photoListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            page++;
                            mPresenter.getPhotoListRequest(page, -1, false);
                        }
                    });
                }
                // Both points are cleared so the next gesture starts fresh.
                firstY1 = 0;
                firstY2 = 0;
                break;
        }
        return false;
    }
}
