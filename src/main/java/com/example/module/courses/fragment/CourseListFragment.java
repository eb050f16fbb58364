/*
 * Shows the courses of one channel, sorted by one field, as a list or a two-column grid, loading
 * them page by page through a CourseListContract presenter. Loading starts in one of two ways:
 * through loadDatas when isFirstLoad was set, or through setUserVisibleHint once the view exists,
 * which creates the presenter lazily. Channel changes arrive as EventBus events. They reload at
 * once when the fragment is visible, or else set needRefresh for the next visible call. The
 * presenter answers with refresh for page 1, or with load for later pages. Pull-to-refresh resets
 * paging, and an upward swipe arms load-more for the next page.
 */
package com.example.module.courses.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.ToastUtils;
import com.example.module.courses.R;
import com.example.module.courses.adapter.CourseListAdapter;
import com.example.module.courses.contract.CourseListContract;
import com.example.module.courses.data.bean.CourseInfoBean;
import com.example.module.courses.data.bean.MessageEvent;
import com.example.module.courses.data.bean.MessageEventLayout;
import com.example.module.courses.presenter.CourseListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseListFragment extends BaseFragment implements CourseListContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {
    /**
     * setUserVisibleHint can be called before onCreateView, so requestData does nothing until this
     * is set.
     */
    private boolean isViewInitFinished;
    private CourseListAdapter mCourseListAdapter;
    private EasyRecyclerView mCourseRecyclerView;
    private CourseListContract.Presenter mCourseFragmentPresenter;
    private ArrayList<CourseInfoBean> mData;
    /**
     * Number of the last page shown. It resets to 1 on refresh or a channel change and grows only
     * in load().
     */
    private int page = 1;
    /**
     * Channel id used until setCurrentChannel or a MessageEvent replaces it.
     */
    private String mCurrentChannel = "-2";
    private String Sort = "CreateDate";
    private int courseLayoutType = 0;

    private ImageView noDataIv;
    /**
     * When true, loadDatas creates a presenter and loads page 1 once, then clears the flag.
     */
    private boolean isFirstLoad = false;
    /**
     * Set by a channel change that arrives while hidden, and consumed by requestData when the
     * fragment next becomes visible.
     */
    private boolean needRefresh = false;

    public static CourseListFragment newInstance() {
        return new CourseListFragment();
    }

    public void setCurrentChannel(String currentChannel) {
        this.mCurrentChannel = currentChannel;
    }

    public void setSort(String sort) {
        Sort = sort;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.isFirstLoad = firstLoad;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so channel and layout events reach this
        // fragment until it is destroyed.
        EventBus.getDefault().register(this);
        isViewInitFinished = true;
        return inflater.inflate(R.layout.fragment_course_list, container, false);
    }

    @Override
    public void initViews() {
        noDataIv = getView().findViewById(R.id.noDataIv);
        mCourseRecyclerView = getView().findViewById(R.id.course_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mCourseRecyclerView.setLayoutManager(manager);
        mCourseListAdapter = new CourseListAdapter(getContext());
        mCourseRecyclerView.setAdapterWithProgress(mCourseListAdapter);

        mCourseRecyclerView.setRefreshingColor(ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), android.R.color.holo_blue_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light));

        // Shows the load-more footer; onTouch later attaches the listener that actually requests
        // the next page.
        mCourseListAdapter.setMore(R.layout.layout_load_more, this);
        mCourseRecyclerView.setRefreshListener(this);
        mCourseRecyclerView.setOnTouchListener(this);

        // Mirrors the items handed to the adapter, so refresh and load keep it in step with the
        // adapter.
        mData = new ArrayList<>();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        requestData(isVisibleToUser);
    }

    public void requestData(boolean isVisibleToUser) {
        if (isViewInitFinished && isVisibleToUser) {
            // Only the first visible call creates the presenter and loads page 1. Later visible
            // calls reload only when needRefresh is set. Refresh paths pass true as the last
            // argument, and load-more passes false.
            if (mCourseFragmentPresenter == null) {
                mCourseFragmentPresenter = new CourseListPresenter(this);
                page = 1;
                noDataIv.setVisibility(View.GONE);
                mCourseFragmentPresenter.getCourseListRequest(mCurrentChannel, Sort, 1, true);
            }

            if (needRefresh) {
                page = 1;
                noDataIv.setVisibility(View.GONE);
                mCourseRecyclerView.setRefreshing(true);
                mCourseFragmentPresenter.getCourseListRequest(mCurrentChannel, Sort, 1, true);
                needRefresh = false;
            }
        }
    }

    @Override
    public void loadDatas() {
        // Creates a new presenter even if one exists, replacing any presenter injected through
        // setPresenter.
        if (isFirstLoad) {
            mCourseFragmentPresenter = new CourseListPresenter(this);
            noDataIv.setVisibility(View.GONE);
            mCourseFragmentPresenter.getCourseListRequest(mCurrentChannel, Sort, 1, true);
            isFirstLoad = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeChannel(MessageEvent messageEvent) {
        mCurrentChannel = messageEvent.mCurrentChannelID;
        page = 1;
        needRefresh = true;


        // Only the visible fragment reloads now. A hidden one keeps needRefresh so that
        // requestData reloads it later.
        if (getUserVisibleHint()) {
            noDataIv.setVisibility(View.GONE);
            mCourseRecyclerView.setRefreshing(true);
            mCourseFragmentPresenter.getCourseListRequest(messageEvent.mCurrentChannelID, Sort, 1, true);
            needRefresh = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeLayout(MessageEventLayout messageEvent) {
        courseLayoutType = messageEvent.layoutType;
        // Only layout types 0 and 1 are acted on; any other value is stored but leaves the view
        // unchanged.
        if (courseLayoutType == 0) {
            changeListViewLayout(0);
        } else if (courseLayoutType == 1) {
            changeListViewLayout(1);
        }
    }

    private void changeListViewLayout(int layoutType) {
        if (layoutType == 0) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            mCourseRecyclerView.setLayoutManager(manager);
            mCourseListAdapter.setCourseLayoutType(0);
            mCourseListAdapter.notifyDataSetChanged();
        } else {
            // Grid mode uses two columns; the adapter is told the type so it can pick its item
            // layout.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
            mCourseRecyclerView.setLayoutManager(manager);
            mCourseListAdapter.setCourseLayoutType(1);
            mCourseListAdapter.notifyDataSetChanged();
        }
        // Reattaches the adapter after the layout manager is swapped.
        mCourseRecyclerView.setAdapterWithProgress(mCourseListAdapter);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void refresh(List<CourseInfoBean> courseInfoBeans) {
        // Page 1 replaces everything. An empty result hides the list and shows the no-data image
        // instead of an empty list.
        mData.clear();
        mCourseListAdapter.clear();
        if (courseInfoBeans.size() == 0) {
            mCourseRecyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            // Inserting at index 0 into the just-cleared list gives the same order as a plain
            // addAll.
            mData.addAll(0,courseInfoBeans);
            mCourseRecyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            mCourseListAdapter.addAll(courseInfoBeans, true);
        }
    }

    @Override
    public void load(List<CourseInfoBean> courseInfoBeans) {
        // The requested page arrived, so paging advances to it. An empty later page only shows a
        // toast.
        page += 1;
        if (courseInfoBeans.size() == 0) {
            // The list is left as it is when a later page comes back empty.
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            mData.addAll(courseInfoBeans);
            mCourseListAdapter.addAll(courseInfoBeans, true);
        }
    }

    @Override
    public void showCourseListError() {
        // Replaces the list with the recycler view's error state as well as showing a toast.
        mCourseRecyclerView.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void showCourseListNormal() {

    }

    @Override
    public void setPresenter(CourseListContract.Presenter presenter) {
        // Lets a presenter be injected, which requestData then reuses instead of creating its own.
        mCourseFragmentPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isActive() {
        return false;
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from page 1 of the current channel and sort.
        page = 1;
        mCourseFragmentPresenter.getCourseListRequest(mCurrentChannel, Sort, page, true);
    }

    /**
     * Start and latest Y of the current gesture; 0 means not yet recorded.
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
                // A MOVE with no recorded start uses its own Y as the start.
                if (firstY1 == 0) {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // An upward swipe of more than 50px enables loading the next page
                if (firstY2 != 0) {
                    // For example, a start of 600 and an end of 520 gives -80, which arms
                    // load-more. An end of 570 gives -30, which does not.
                    if (firstY2 - firstY1 < -50) {
                        // Each qualifying swipe installs a new listener in place of the previous
                        // one.
                        mCourseListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                Log.e("onLoadMore", "onLoadMore" + page);
                                // Each load-more asks for the following page; page only advances
                                // once that page arrives in load().
                                mCourseFragmentPresenter.getCourseListRequest(mCurrentChannel, Sort, page + 1, false);
                            }
                        });
                    }
                }
                // Resetting both values means a tap with no MOVE leaves firstY2 at 0, so it can
                // never arm load-more.
                firstY1 = 0;
                firstY2 = 0;
                break;
        }
        // Returning false leaves the event to the recycler view, so scrolling and pull-to-refresh
        // still work.
        return false;
    }
}
