/*
 * Shows one news category, chosen by the "type" argument, as a paged list of ten items in an
 * EasyRecyclerView. Data loads once the view is created and again each time the fragment becomes
 * visible. NewsListPresenter answers through onGetNewsList, where the page field decides whether
 * results replace or extend the list. Pull-to-refresh restarts at page 1, and an upward drag
 * caught in onTouch installs a load-more listener for the next page. The notice, channel and
 * logout callbacks are left empty.
 */
package com.example.module_news.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.ToastUtils;
import com.example.module_news.R;
import com.example.module_news.adapter.ArticleListAdapter;
import com.example.module_news.bean.GetNoticeInfo;
import com.example.module_news.contract.NewsListContract;
import com.example.module_news.presenter.NewsListPresenter;

import java.util.ArrayList;

public class NewsListFragment extends Fragment implements NewsListContract.View, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener{
    NewsListPresenter presenter;
    private EasyRecyclerView mRankRecyclerView;
    private ArticleListAdapter articleListAdapter;
    private ImageView noDataIv;
    String newsType;

    /**
     * Set once onViewCreated has built the presenter, so setUserVisibleHint calls that arrive
     * before the view exists skip loading.
     */
    private boolean isViewInitFinished;
    /**
     * The 1-based page of the latest request. onGetNewsList reads it to decide whether to clear
     * the list first.
     */
    private int page = 1;

    float firstY1 = 0,firstY2=0; //上拉刷新
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_rank,container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The presenter, newsType and views are all set up before loadDatas, which needs each of
        // them. super.onViewCreated runs last.
        presenter = new NewsListPresenter(this,getContext());
        isViewInitFinished = true;
        Bundle arguments = getArguments();
        if (arguments != null){
            newsType = arguments.getString("type");
        }
        initViews();
        loadDatas();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before onViewCreated, so loading goes through requestData,
        // which checks the init flag.
        requestData(isVisibleToUser);
    }

    public void requestData(boolean isVisibleToUser) {
        if (isViewInitFinished && isVisibleToUser){//变为可见状态时去请求数据。
            loadDatas();
        }
    }

    public void initViews() {
        noDataIv = (ImageView) getView().findViewById(R.id.rank_noDataIv);
        mRankRecyclerView = (EasyRecyclerView)getView().findViewById(R.id.rank_recycler_view);
        LinearLayoutManager mRankLayoutManager = new LinearLayoutManager(getContext());
        mRankRecyclerView.setLayoutManager(mRankLayoutManager);
        articleListAdapter = new ArticleListAdapter(getContext(),newsType);
        mRankRecyclerView.setAdapterWithProgress(articleListAdapter);
        mRankRecyclerView.setRefreshingColor(ContextCompat.getColor(getContext(),R.color.colorPrimary),ContextCompat.getColor(getContext(),android.R.color.holo_blue_light), ContextCompat.getColor(getContext(),android.R.color.holo_green_light));
        mRankRecyclerView.setRefreshListener(this);
        mRankRecyclerView.setOnTouchListener(this);
    }

    public void loadDatas() {
        // This always restarts at page 1, so each visibility change reloads the first page, not
        // the page last reached.
        page = 1;
        presenter.getNewsList(newsType,"",""+page,"10");
    }

    @Override
    public void onGetNewsList(final ArrayList list) {
        if(list != null && list.size() > 0) {
            noDataIv.setVisibility(View.GONE);
            mRankRecyclerView.setVisibility(View.VISIBLE);
            // Page 1 clears the old items first. Later pages add to what is already there, and
            // both branches pass true to addAll.
            if(page == 1){
                articleListAdapter.clear();
                articleListAdapter.addAll(list,true);
                Log.i("abcd","加载数据1");
            }else{
                articleListAdapter.addAll(list,true);
                Log.i("abcd","加载数据2");
            }

        }else if(list==null || (list != null && list.size() == 0)){
            // An empty later page only shows a toast saying there is no more data and leaves the
            // list as it is.
            if(page > 1){
                ToastUtils.showShortToast("没有更多了");
            }else{
                // With page 1 and no data the list is hidden and the no-data image shown; it is
                // made visible again when a later load returns data.
                articleListAdapter.addAll(list,false);
                // The list stays hidden until a later call with data makes it visible again.
                mRankRecyclerView.setVisibility(View.GONE);
                noDataIv.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public void onGetNewsChannelList(ArrayList infos) {

    }

    @Override
    public void onGetNoticelList(ArrayList<GetNoticeInfo> infos) {

    }

    @Override
    public void onLogout() {

    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //首次获取y轴坐标
                firstY1 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A drag counts as upward when the last move is more than 50 pixels above the
                // start. For example, y=700 down to y=600 gives -100. firstY2 == 0 means no move
                // was seen.
                if(firstY2 != 0 && firstY2 - firstY1 < -50){
                    // The listener increments page before requesting, so onGetNewsList appends
                    // because page is then above 1.
                    articleListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            page++;
                            presenter.getNewsList(newsType,"",""+page,"10");
                        }
                    });
                }
                // Both values are cleared so the next gesture starts fresh. ACTION_MOVE refills
                // firstY1 if the down event was missed.
                firstY1 = 0;
                firstY2 = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                //首次获取y轴坐标
                if (firstY1 == 0) {
                    firstY1 = motionEvent.getY();
                }
                firstY2 = motionEvent.getY();
                break;
        }

        // Returning false leaves scrolling and the refresh gesture to the RecyclerView.
        return false;
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes onGetNewsList clear the adapter before adding the fresh
        // results.
        page = 1;
        presenter.getNewsList(newsType,"",""+page,"10");
    }
}
