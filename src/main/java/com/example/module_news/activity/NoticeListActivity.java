/*
 * Shows a paged list of notices loaded through NewsListPresenter, 10 items per request. The first
 * load and pull-to-refresh use page 1, and the result replaces the list. An upward swipe of more
 * than 50 pixels registers a load-more callback that raises page and requests the next page, which
 * is appended. onGetNoticelList uses the current page to choose between replacing the list,
 * appending to it, a "no more" toast or an empty-state image.
 */
package com.example.module_news.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.ToastUtils;
import com.example.module_news.R;
import com.example.module_news.adapter.NoticeListAdapter;
import com.example.module_news.bean.GetArticleChannelInfo;
import com.example.module_news.bean.GetNoticeInfo;
import com.example.module_news.contract.NewsListContract;
import com.example.module_news.presenter.NewsListPresenter;

import java.util.ArrayList;

/**
 * 公告列表页面
 */
@Route(path = "/news/NoticeListActivity")
public class NoticeListActivity extends NewsBaseActivity implements NewsListContract.View, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener {
    private String currentChannelId;//当前选中的频道id
    /**
     * 1-based page index; 1 means the next result replaces the list, and any higher value means it
     * is appended.
     */
    private int page = 1;

    RelativeLayout rvTitleLayout;
    NewsListPresenter presenter;
    private EasyRecyclerView notice_Rv;
    private ImageView notice_noDataIv;
    private NoticeListAdapter noticeListAdapter;

    private String Name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new NewsListPresenter(this, mContext);
        // The extras are read before initTitleView runs, because it writes Name into the title.
        currentChannelId = getIntent().getStringExtra("mCurrentChannelCode");
        Name=getIntent().getStringExtra("info_title");
        setContentView(R.layout.activity_notice_list);
        initTitleView();
        initData();

    }

    private void initTitleView() {
        rvTitleLayout = (RelativeLayout) findViewById(R.id.news_list_title);
        // The inherited title bar setup runs first, and titleName is set right after it.
        initTitleView(rvTitleLayout);
        titleName.setText(Name);
        notice_noDataIv = (ImageView) findViewById(R.id.notice_noDataIv);
        notice_Rv = (EasyRecyclerView) findViewById(R.id.notice_Rv);
        LinearLayoutManager layoutManger = new LinearLayoutManager(this);
        notice_Rv.setLayoutManager(layoutManger);
        noticeListAdapter = new NoticeListAdapter(this);
        notice_Rv.setAdapterWithProgress(noticeListAdapter);
        notice_Rv.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, android.R.color.holo_blue_light), ContextCompat.getColor(this, android.R.color.holo_green_light));
        // Pull-to-refresh goes to onRefresh, and raw touches go to onTouch, which detects the
        // swipe that arms loading more.
        notice_Rv.setRefreshListener(this);
        notice_Rv.setOnTouchListener(this);
    }

    private void initData() {
        presenter.getNoticeList("", page + "", "10");
    }


    @Override
    public void onGetNewsList(ArrayList newsList) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onGetNewsChannelList(ArrayList<GetArticleChannelInfo> getArticleChannelInfos) {

    }

    @Override
    public void onGetNoticelList(ArrayList<GetNoticeInfo> list) {
        // With data, page 1 clears the adapter and refills it, and later pages append. With a null
        // or empty result, page 1 hides the list and shows the no-data image, and later pages only
        // show a toast.
        if (list != null && list.size() > 0) {
            notice_noDataIv.setVisibility(View.GONE);
            notice_Rv.setVisibility(View.VISIBLE);
            if (page == 1) {
                noticeListAdapter.clear();
                noticeListAdapter.addAll(list, true);
                Log.i("abcd", "加载数据1");
            } else {
                noticeListAdapter.addAll(list, true);
                Log.i("abcd", "加载数据2");
            }
        } else if (list == null || list != null && list.size() == 0) {
            if (page > 1) {
                ToastUtils.showShortToast("没有更多了");
            } else {
                noticeListAdapter.addAll(list, false);
                notice_Rv.setVisibility(View.GONE);
                notice_noDataIv.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the response replace the list instead of appending to it.
        page = 1;
        presenter.getNoticeList("", page + "", "10");
    }

    /**
     * Y positions of the current gesture's start and its latest move; 0 means not yet recorded.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If this listener missed ACTION_DOWN, the first move is taken as the start of the
                // gesture.
                if (firstY1 == 0) {
                    firstY1 = motionEvent.getY();
                }
                firstY2 = motionEvent.getY();

                break;
            case MotionEvent.ACTION_UP:
                Log.i("abcd", "上拉刷新");
                // Only a gesture that actually moved counts. Example: down at 800 and last move at
                // 700 give 700 - 800 = -100, which is below -50, so it is an upward swipe and arms
                // load-more.
                if (firstY2 != 0) {
                    if (firstY2 - firstY1 < -50) {
                        noticeListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {

                                // page is raised before the request, so onGetNoticelList appends
                                // the result instead of replacing the list.
                                page++;
                                presenter.getNoticeList("", page + "", "10");
                            }
                        });
                    }

                }
                // Clears both positions so the next gesture starts from the unset state.
                firstY1 = 0;
                firstY2 = 0;
                break;
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls and refreshes
        // normally.
        return false;
    }
}
