/*
 * Holds a page counter, the rows loaded so far and the server's totalCount. Every load goes
 * through loadData, which shows the spinner and asks the presenter for the current page with the
 * stored filter. The success callback clears the rows when the answer is for page 1, appends what
 * came and advances page; the scroll listener asks for the next page only while fewer rows than
 * totalCount are held. Subclasses supply only the Status.
 */
package com.example.module_plan.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.utils.ToastUtils;
import com.example.module_plan.R;
import com.example.module_plan.adapter.PlanListAdapter;
import com.example.module_plan.bean.PlanDataListInfo;
import com.example.module_plan.contract.MyPlanListContract;
import com.example.module_plan.persenter.MyPlanListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of 我的规划: the user's plans of one Status, paged 15 at a time, filtered by the search
 * text and the group picked in the tree. Reloads page 1 on resume, pull, search and group change.
 */
public abstract class PlanListFragment extends BaseFragment implements MyPlanListContract.View {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout bookSrlt;
    private ImageView noDataIv;
    /**
     * Set in onAttach; used for the layout manager, the adapter and, in subclasses, dialogs.
     */
    protected Context mContext;
    /**
     * Protected so a subclass can set its click listener after super.onViewCreated.
     */
    protected PlanListAdapter adapter;
    /**
     * The one list shown, handed to the adapter at creation and again by setData after each
     * answer.
     */
    private List<PlanDataListInfo> list;
    private MyPlanListContract.Presenter presenter;
    private int ROWS = 15;
    /**
     * The next page to request: reset to 1 for a fresh load, raised only after a non-empty answer.
     */
    private int page = 1;
    /**
     * Row count the server reports for the whole filter, compared with list.size() to decide on
     * load-more.
     */
    private int totalCount;
    private String seachStr = "";
    /**
     * Empty by default and sent as is when no group is picked.
     */
    private String GroupId = "";

    /**
     * Status sent to MyActionPlanPageList: 2 未提交, 4 我发布的, 3 与我相关.
     */
    protected abstract int getStatus();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.plan_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = new ArrayList<>();
        bookSrlt = (SwipeRefreshLayout) view.findViewById(R.id.bookSrlt);
        bookSrlt.setColorSchemeColors(Color.RED);
        noDataIv = (ImageView) view.findViewById(R.id.booklist_nodataiv);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PlanListAdapter(mContext, list);
        recyclerView.setAdapter(adapter);
        // A non-null presenter is what lets loadData run at all.
        presenter = new MyPlanListPresenter(this);
        bookSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 滑到底部且还有未加载的行时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && manager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()
                        && list.size() < totalCount && !bookSrlt.isRefreshing()) {
                    // Shows the adapter's loading footer until the answer resets it.
                    adapter.changeMoreStatus(PlanListAdapter.LOADING_MORE);
                    loadData();
                }
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadDatas() {
        // Always restarts at page 1, so the whole list is replaced.
        page = 1;
        loadData();
    }

    /**
     * A new search or group filter restarts at page 1.
     */
    public void getSeachData(String seachStr, String GroupId) {
        this.seachStr = seachStr;
        this.GroupId = GroupId;
        page = 1;
        loadData();
    }

    /**
     * Keeps the search text for the next load.
     */
    public void getSeach(String seachStr) {
        // Does not load; pull, resume or the next page picks the text up.
        this.seachStr = seachStr;
    }

    private void loadData() {
        // Before the tab's view exists the filter is only kept; onResume loads it.
        if (presenter == null) {
            return;
        }
        // The spinner also blocks load-more, whose condition checks isRefreshing.
        bookSrlt.setRefreshing(true);
        // All values go as strings, e.g. "1", "15", "3".
        presenter.getMyPlanList("" + page, "" + ROWS, "" + getStatus(), seachStr, GroupId);
    }

    @Override
    public void getMyPlanListSuccess(int totalCount, List<PlanDataListInfo> infoList) {
        this.totalCount = totalCount;
        // page still equals the page just requested here, so only a page-1 answer clears the rows;
        // later pages append.
        if (page == 1) {
            list.clear();
        }
        // An empty answer leaves page unchanged, so the same page would be asked for again.
        if (infoList != null && infoList.size() > 0) {
            list.addAll(infoList);
            page++;
        }
        adapter.setData(list);
        // The footer is reset whether or not rows came.
        adapter.changeMoreStatus(PlanListAdapter.NO_LOAD_MORE);
        bookSrlt.setRefreshing(false);
        // Swaps between the list and the no-data image by whether any row is held.
        if (list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnFailure() {
        // page is not advanced, so a retry requests the same page.
        bookSrlt.setRefreshing(false);
        adapter.changeMoreStatus(PlanListAdapter.NO_LOAD_MORE);
    }

    @Override
    public void OnError(String message) {
        // Resets the spinner and footer the same way as a failure before showing the message.
        OnFailure();
        ToastUtils.showShortToast(message);
    }

    @Override
    public void setPresenter(MyPlanListContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
