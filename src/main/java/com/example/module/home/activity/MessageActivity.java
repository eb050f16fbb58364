/*
 * Shows the message center as a list loaded 20 rows per request, with pull-to-refresh and
 * load-more at the bottom. Each load goes through GetMessageCenter, which posts the keyword, page
 * and row count with the user's sign. On success, page 1 goes to the adapter's AddHeaderItem and
 * later pages go to AddFooterItem. currentPage is shared state: a pull-down resets it to 1,
 * reaching the last item while idle increments it before the request, and a failed or "401" reply
 * for the current later page rolls it back. The first load and each refresh run after a 500 ms
 * delay on a Handler.
 */
package com.example.module.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.home.R;
import com.example.module.home.adapter.MessageAdapter;
import com.example.module.home.data.bean.MessageContentBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity {

    RelativeLayout backRat;
    private ImageView noDataIv; //没有数据
    RecyclerView recyclerView;
    private MessageAdapter messageAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page most recently requested, starting at 1; it is only sent to the server as decimal text.
     */
    private int currentPage = 1;
    private ListView listView;
    private TextView title;
    List<MessageContentBean> messageContentBean = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_message);
        initView();
        initData();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        noDataIv = (ImageView) findViewById(R.id.message_noDataIv);
        recyclerView = (RecyclerView) findViewById(R.id.message_RecyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.message_swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.RED);  //加载圈的颜色
        //在主页面数据全部加载出来最后才会停止加载动画
        swipeRefreshLayout.setRefreshing(true);

        // The adapter gets the initially empty messageContentBean list.
        messageAdapter = new MessageAdapter(MessageActivity.this,messageContentBean);
        //自带的动画
        mLinearLayoutManager = new LinearLayoutManager(MessageActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(messageAdapter);
        // The status codes used here are 0 while more is loading and 2 otherwise.
        messageAdapter.changeMoreStatus(2); //不在加载

        title = (TextView) findViewById(R.id.titie);
        title.setText("消息中心");
        backRat = (RelativeLayout) findViewById(R.id.icon_back);
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void initPullRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The reset happens inside the delayed task, so for 500 ms after a pull
                        // currentPage still holds its old value.
                        currentPage = 1;    //下拉刷新
                        GetMessageCenter("", currentPage, "20");
                    }
                }, 500);
            }
        });
    }

    private void initData() {
        initPullRefresh();   //下拉刷新
        initLoadMoreListener();
        loadDatas();  //加载数据
    }

    /**
     * 上拉加载更多
     */
    private void initLoadMoreListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated by onScrolled; it stays 0 until the list has been scrolled at least once.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped, the last adapter position is visible
                // and no pull refresh is running. For example, with an item count of 21, position
                // 20 must be the last visible item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == messageAdapter.getItemCount() && !swipeRefreshLayout.isRefreshing()) {
                    messageAdapter.changeMoreStatus(0); //正在加载更多
                    // Incremented before the request; onFailure and the "401" branch undo it if
                    // this page is still the current one.
                    currentPage++;
                    GetMessageCenter("", currentPage, "20");

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //记录最后可见项
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 请求数据
     */
    public void loadDatas() {
        // The first request waits 500 ms, and the spinner started in initView keeps running until
        // a reply stops it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                GetMessageCenter("", currentPage, "20");   //第一次
            }
        }, 500);

    }

    /**
     * 消息中心接口
     */
    private void GetMessageCenter(String Keyword, int Page, String Rows) {

        Map<String, String> headMap = new HashMap<String, String>();
        // Concatenating with "" sends a null sign as the text "null".
        headMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> params = new HashMap<>();
        params.put("Keyword", Keyword);
        params.put("Page", Page + "");
        params.put("Rows", Rows);
        OkHttpUtil okHttpUtil = OkHttpUtil.Builder().build(this);
        okHttpUtil.doPostAsync(
                HttpInfo.Builder().setUrl("https://www.example-host.example/api/mobile/GetMessageCenter?")
                        .addHeads(headMap).addParams(params).build(), new com.example.module.common.http.callback.Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        // Any reply ends the pull-refresh spinner, whether it was started by a
                        // pull or by initView.
                        if(swipeRefreshLayout.isRefreshing()){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        String retJson = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(retJson);
                        // On a "401" type the response is ignored after the spinner is stopped, so
                        // the list stays as it was; the footer goes idle and the page can be asked for again.
                        if ("401".equals(jsonObject.optString("Type"))) {   //401时直接返回
                            // Rolls back only a later page that is still current. For example,
                            // page 3 with currentPage 3 gives 2, so the next load-more asks for 3
                            // again; after a refresh has reset currentPage to 1, nothing changes.
                            if (Page > 1 && Page == currentPage) currentPage--;
                            messageAdapter.changeMoreStatus(2);
                            return;
                        }
                        //消息中心数据列表
                        JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                        List<MessageContentBean> list = JsonUitl.stringToList(jsonObject1.getJSONArray("List").toString()
                                , MessageContentBean.class);

                        if (Page == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                            messageAdapter.AddHeaderItem(list);
                        } else {

                            //更新数据到自定义适配器
                            messageAdapter.AddFooterItem(list);

                            //没有更多数据
                            if (list.size() == 0) {
                                messageAdapter.changeMoreStatus(2);
                                showToast("数据已加载完毕");
                            }

                        }
                        // The footer goes back to status 2 after every successful reply, whichever
                        // branch ran.
                        messageAdapter.changeMoreStatus(2);
                        // One is subtracted from the adapter's item count, so an adapter holding a
                        // single item counts as empty.
                        setEmptyNoData(recyclerView, noDataIv, messageAdapter.getItemCount() - 1); //判断没有数据的时候显示


                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        if(swipeRefreshLayout.isRefreshing()){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        String retJson = info.getRetDetail();
                        showToast(retJson);
                        // Same rollback as the "401" branch, so a failed load-more can be retried
                        // for the same page.
                        if (Page > 1 && Page == currentPage) currentPage--;
                        messageAdapter.changeMoreStatus(2);
                        setEmptyNoData(recyclerView, noDataIv, messageAdapter.getItemCount() - 1);//是否要显示无数据
                    }
                });
    }



    //是否显示无数据
    public void setEmptyNoData(RecyclerView rv, ImageView imgV, int count) {
        // Only a count of exactly 0 shows the image; any other value, including a negative one,
        // shows the list.
        if (count == 0) {
            rv.setVisibility(View.GONE);
            imgV.setVisibility(View.VISIBLE);
        } else {

            rv.setVisibility(View.VISIBLE);
            imgV.setVisibility(View.GONE);
        }
    }



}
