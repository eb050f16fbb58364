/*
 * Shows a paged, pull-to-refresh list of tasks with status 2 fetched by POST, with a placeholder
 * image when the list is empty. The page number goes back to 1 on resume, on a new search and on
 * pull-to-refresh, and scrolling to the last item fetches the following page. Each loadData sends
 * the current page, row count, status, search text and group. A successful reply replaces the list
 * when page is 1 and appends to it otherwise, and page advances only when the reply held items.
 * The list field is the same instance the adapter was built with, so both views read one shared
 * list.
 */
package com.example.module_urgenttasks.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_urgenttasks.R;
import com.example.module_urgenttasks.adapter.UrgentNoListAdapter;
import com.example.module_urgenttasks.bean.UrgentDataListInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 未提交
 */
public class TasksNoSubmitFragment extends BaseFragment {


    /**
     * Set up in initViews and used by the scroll listener and by setEmptyNoData.
     */
    private RecyclerView  recyclerView;
    private SwipeRefreshLayout bookSrlt;
    /**
     * Captured in onAttach, which Android runs before onCreateView, so it is set by the time
     * initViews builds the adapter.
     */
    private Context mContext;
    private UrgentNoListAdapter adapter;
    private List<UrgentDataListInfo> list ;
    /**
     * Number of rows asked for per request, sent as Rows.
     */
    private int ROWS = 15;
    /**
     * Page to request next; while it is 1, the next successful reply clears the list before adding
     * to it.
     */
    private int page = 1;
    //状态：2 未提交
    private int status = 2;
    /**
     * Sent as Name on every request; it starts empty, so no name filter is applied until a search
     * sets it.
     */
    private String seachStr = "";
    /**
     * Sent as GroupId on every request, empty until getSeachData sets it.
     */
    private String GroupId = "";
    private ImageView noDataIv;

    public TasksNoSubmitFragment() {
        // Required empty public constructor
    }

    /**
     * Overrides Fragment.onAttach without the annotation, only to keep the context for the
     * adapter.
     */
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.mContext = mContext;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tasks_nosubmit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because the refresh and load-more setup both use the views it
        // looks up.
        initViews(view);
        initPullRefresh();
        initLoadMore();
    }

    /**
     * Left empty; the views are set up by the overload that takes the inflated View.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void loadDatas() {

    }

    /**
     * Creates the list and gives that same instance to the adapter, so changes to list are what
     * the adapter shows.
     */
    public void initViews(View view){
        list = new ArrayList<>();
        bookSrlt = (SwipeRefreshLayout) view.findViewById(R.id.bookSrlt);
        bookSrlt.setColorSchemeColors(Color.RED);
        noDataIv = (ImageView) view.findViewById(R.id.booklist_nodataiv);
        // RecyclerView
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new UrgentNoListAdapter(mContext,list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads from the first page, so the list is replaced, not
        // appended to.
        page =1;
        loadData();
    }

    /**
     * Stores both filters and reloads from page 1, so the new results replace the old list.
     */
    public void getSeachData(String seachStr,String GroupId){
        this.seachStr = seachStr;
        this.GroupId = GroupId;
        page =1;
        loadData();
    }

    /**
     * Only stores the text; it takes effect at the next loadData, such as on resume or refresh.
     */
    public void getSeach(String seachStr){
        this.seachStr = seachStr;

    }

    /**
     * 初始化下拉刷新
     */
    public void initPullRefresh() {
        bookSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 500 ms, then reloads page 1; the Handler posts to the looper of the thread
                // that built it, here the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page =1;
                        loadData();

                    }
                },500);
            }
        });
    }

    public void initLoadMore(){
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Written in onScrolled and read in onScrollStateChanged when scrolling stops.
            int lastVisibleItem;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped on the adapter's final position and
                // no request is showing the refresh spinner; for example position 14 with
                // getItemCount 15 matches.
                if (newState == recyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()
                        && !bookSrlt.isRefreshing()) {
                    // Sets the adapter's more-status to 0 before the request; both success and
                    // failure set it back to 2.
                    adapter.changeMoreStatus(0);
                    // 加载下一页
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Top of the first visible child, negative once it is scrolled partly off screen;
                // 0 when there are no children.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0)
                                ? 0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh is enabled only while the first visible row is not cut off at
                // the top, so an upward drag mid-list scrolls rather than refreshes.
                bookSrlt.setEnabled(topRowVerticalPosition >= 0);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }


        });
    }

    /**
     * Shows the list when it holds items, otherwise hides it and shows the no-data image.
     */
    public void setEmptyNoData(){
        if (list.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        }
    }

    public void loadData() {
        // The spinner also marks a request in progress, which blocks load-more; success and
        // failure clear it.
        bookSrlt.setRefreshing(true);
        Map<String ,String> reqSystemHeads = new HashMap<String ,String>();
        // The session sign from the User singleton is sent as the ASPXAUTH header; appending ""
        // makes a null sign the text "null".
        reqSystemHeads.put("ASPXAUTH", User.getInstance().getSign()+"");

        Map<String ,String> reqBodys = new HashMap<String ,String>();
        reqBodys.put("Page", page+"");
        reqBodys.put("Rows",ROWS+"");
        reqBodys.put("Status", status+"");
        reqBodys.put("Name",seachStr+"");
        reqBodys.put("GroupId", GroupId+"");

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://tasks.example/api/AppTask/MyTaskPlanPageList")
                        .addHeads(reqSystemHeads)
                        .addParams(reqBodys)
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String jsonInfo = info.getRetDetail();
                        Log.e("getBookList", jsonInfo);
                        JSONObject object = new JSONObject(jsonInfo);
                        // A Type of "401" ends here, so the list, page and spinner are left as
                        // they were.
                        if ("401".equals(object.optString("Type"))) {
                            //token异常
                            return;
                        }
                        // getJSONObject and getJSONArray throw if Data or List is missing;
                        // onSuccess declares Exception, so the error leaves this callback.
                        JSONObject Data=object.getJSONObject("Data");
                        List<UrgentDataListInfo> UrgentinfoList = JsonUitl.stringToList(Data.getJSONArray("List").toString(), UrgentDataListInfo.class);
                        // For example, page 1 returning 15 items leaves 15 in the list and page 2;
                        // a later load returning none adds nothing and page stays 2.
                        if (page ==1){
                            list.clear();
                        }
                        if (UrgentinfoList!=null&&UrgentinfoList.size()>0){
                            list.addAll(UrgentinfoList);
                            page++;
                        }

                        // Hands the adapter the same list it already holds.
                        adapter.setData(list);
                        adapter.changeMoreStatus(2);
                        bookSrlt.setRefreshing(false);
                        // Runs after the list is updated, so an empty first page shows the no-data
                        // image.
                        setEmptyNoData();
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // On failure the list and page are untouched, so the next load retries the
                        // same page.
                        bookSrlt.setRefreshing(false);
                        adapter.changeMoreStatus(2);
                    }
                });
    }

}
