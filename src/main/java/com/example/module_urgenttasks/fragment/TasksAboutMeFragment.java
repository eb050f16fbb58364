/*
 * Shows a paged, searchable list of tasks fetched from the server with Status 3, with
 * pull-to-refresh and load-more on scroll. onViewCreated binds the views and then wires the
 * refresh and scroll listeners. onResume, getSeachData, the refresh listener and the scroll
 * listener all end in loadData. loadData posts the current page, page size, status, search text
 * and group id; its success callback replaces the rows on page 1 or appends them otherwise, then
 * advances page. The list field is the same object given to the adapter.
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
import com.example.module_urgenttasks.adapter.UrgentListAdapter;
import com.example.module_urgenttasks.bean.UrgentDataListInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 紧急任务中的（与我相关）
 */

public class TasksAboutMeFragment extends BaseFragment {

    private Context mContext;
    private SwipeRefreshLayout bookSrlt;
    private ImageView noDataIv;
    private RecyclerView recyclerView;
    private List<UrgentDataListInfo> list;
    private UrgentListAdapter adapter;

    /**
     * Sent as Rows; page counts from 1 and advances only after a non-empty response.
     */
    private int ROWS = 15;//一页的量
    private int page = 1;//页码
    /**
     * Fixed Status value sent with every request from this list.
     */
    private int status=3;
    /**
     * Search text and group filter; both start empty and are sent as they are in every request.
     */
    private String seachStr="";
    private String GroupId="";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tasks_nosubmit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must exist before the two listener set-ups below, which use bookSrlt and
        // recyclerView.
        initViews(view);


        initPullRefresh();
        initLoadMore();
    }

    /**
     * BaseFragment's hooks stay empty here; set-up happens in initViews(View) and loading in
     * loadData.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void loadDatas() {

    }

    public void initViews(View view) {
        // A new list is created each time the view is built and passed to the adapter, so both
        // share the same rows.
        list = new ArrayList<>();
        bookSrlt = view.findViewById(R.id.bookSrlt);
        bookSrlt.setColorSchemeColors(Color.RED);
        noDataIv = view.findViewById(R.id.booklist_nodataiv);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new UrgentListAdapter(mContext, list,1);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads from page 1, and the rows are cleared when that
        // response arrives.
        page = 1;
        loadData();
    }

    /**
     * Sets both filters and reloads from page 1; getSeach below only stores the text, which takes
     * effect on the next loadData.
     */
    public void getSeachData(String str,String str1)
    {
        this.seachStr=str;
        this.GroupId=str1;
        page=1;
        loadData();
    }

    public void getSeach(String str)
    {
        this.seachStr=str;
    }

    /**
     * 初始化下拉刷新
     */
    public void initPullRefresh() {
        bookSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // page is reset inside the delayed runnable, 500 ms after the gesture, not when
                // the gesture starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        loadData();
                    }
                }, 500);
            }
        });
    }

    /**
     * 初始化加载更多
     */
    public void initLoadMore() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the first attached child's top is at or
                // below the list's top edge; with no children the value is 0, so refresh stays
                // enabled.
                View firstItem = recyclerView == null || recyclerView.getChildCount() == 0 ? null :
                        recyclerView.getChildAt(0);
                int visibility = firstItem == null ? 0 : firstItem.getTop();
                bookSrlt.setEnabled(visibility >= 0);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Recorded here and read when scrolling stops, because onScrollStateChanged gets
                // no position of its own.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires only when scrolling stops with the last adapter position visible
                // and no refresh running; for example, 15 items with last visible position 14
                // gives 14 + 1 == 15. The isRefreshing check keeps a second request from starting
                // while loadData's indicator is on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()
                        && !bookSrlt.isRefreshing()) {
                    adapter.changeMoreStatus(0);
                    loadData();
                }
            }
        });
    }

    public void setEmptyNoData() {
        // An empty list hides the RecyclerView and shows the no-data image; any row reverses this.
        if (list.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
        }
    }


    public void loadData() {
        // Turning the indicator on also makes the scroll listener skip load-more until a callback
        // turns it off.
        bookSrlt.setRefreshing(true);


        Map<String, String> heads = new HashMap<>();
        // String concatenation turns a null sign into the text "null" rather than leaving the
        // header out.
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map<String, String> params = new HashMap<>();
        params.put("Page", "" + page);
        params.put("Rows", "" + ROWS);
        params.put("Status", ""+status);
        params.put("Name", ""+seachStr);
        params.put("GroupId", ""+GroupId);

        OkHttpUtil.Builder().build(this).
                doPostAsync(HttpInfo.Builder().setUrl("https://www.tasks.example/api/AppTask/MyTaskPlanPageList").
                        addHeads(heads).addParams(params).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        final String s = info.getRetDetail();
                        Log.e("getBookList", s);

                        JSONObject jsonObject = new JSONObject(s);
                        String ss = jsonObject.optString("Type");
                        // A Type of "401" ends the callback before the list, adapter or indicator
                        // are touched.
                        if ("401".equals(ss)) {
                            return;
                        }

                        // getJSONObject and getJSONArray throw JSONException when Data or List is
                        // missing; onSuccess declares throws Exception, so the exception leaves
                        // this callback.
                        JSONObject json = jsonObject.getJSONObject("Data");
                        JSONArray array = json.getJSONArray("List");
                        List<UrgentDataListInfo> listCart = JsonUitl.stringToList(array.toString(), UrgentDataListInfo.class);

                        // The old rows are dropped only once the page 1 response has arrived, so
                        // the previous list stays visible during the request.
                        if (page == 1) {
                            list.clear();
                        }

                        // page moves on only after a non-empty page: page 1 returning 15 rows
                        // moves it to 2, and if page 2 then returns none, page stays 2 and the
                        // next load-more asks for page 2 again.
                        if (listCart != null && listCart.size() > 0) {
                            list.addAll(listCart);
                            page++;
                        }

                        // setData receives the same list object the adapter was built with.
                        adapter.setData(list);
                        adapter.changeMoreStatus(2);
                        bookSrlt.setRefreshing(false);
                        setEmptyNoData();
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        bookSrlt.setRefreshing(false);
                        adapter.changeMoreStatus(2);
                    }
                });
    }
}
