/*
 * Shows a paged list of articles for one channel, plus a sliding left menu that holds a channel
 * tree. onCreate reads the channel code and title from the intent, builds the views, creates the
 * presenter, sets up the menu and the listeners, then queues the first request for page 1.
 * getArticleInfoList serves the first load, pull-to-refresh (which resets currentPage to 1) and
 * scroll-to-end (which increments it). The response routes page 1 and later pages to different
 * adapter methods and toggles the empty-state image. The channel tree is requested only when the
 * left panel is pulled to refresh; the presenter's result comes back through
 * responseInformationChannelList into parseData.
 */
package com.example.module_article;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.slidingmenu.SlidingMenu;
import com.example.module.common.treeview.MyNodeViewFactory;
import com.example.module.common.treeview.TreeNode;
import com.example.module.common.treeview.TreeView;
import com.example.module.common.treeview.TreeViewAdapter;
import com.example.module.common.treeview.TreeViewCallBack;
import com.example.module_article.adapter.ArticleItemAdapter;
import com.example.module_article.bean.ArticleInfo;
import com.example.module_article.bean.InformaticaChannelBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 资讯
 */

@Route(path = "/article/InformationActivity")
public class InformationActivity extends BaseActivity implements InformationCallBack, TreeViewCallBack {

    SwipeRefreshLayout infoSrlt,info_leftSrlt;
    RecyclerView infoRv;
    RelativeLayout backRat,searchRat;
    ImageView noDataIv;//暂无数据图片
    LinearLayoutManager mLinearLayoutManager;
    ArticleItemAdapter infoItemAdapter;
    /**
     * Page number sent as "page". Pull-to-refresh sets it back to 1 and each load-more adds 1
     * before the request is sent.
     */
    private int currentPage = 1;

    /**
     * Sent as CategoryId. onCreate replaces it with the "mCurrentChannelCode" extra, which is null
     * when the intent lacks that extra.
     */
    private String mCurrentChannelCode ="";

    private TreeViewAdapter adapter;//treeView适配器
    private InformationPresenter informationPresenter;
    private RecyclerView left_rlv;
    private TreeView treeView;

    private TextView info_title;
    private String intent_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ARouter.getInstance().inject(this);
        Intent intent = getIntent();
        if (intent != null) {
            mCurrentChannelCode = intent.getStringExtra("mCurrentChannelCode");
            intent_title = intent.getStringExtra("info_title");
        }
        initViews();
        // The title is replaced only when the extra is non-empty; otherwise the layout's own text
        // stays.
        if(!TextUtils.isEmpty(intent_title)){
            info_title.setText(intent_title);
        }
        // The activity is both the callback that receives the channel list and the context.
        informationPresenter = new InformationPresenter(this,this);
        // Must run before initListener, because initPullRefresh attaches a listener to
        // info_leftSrlt, which is looked up only here; in the reverse order that call would hit a
        // null field.
        initSlidingMeau();
        initListener();
        loadDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private SlidingMenu mLeftMenu;

    private void initSlidingMeau() {
        // The mode and touch-mode values are passed to SlidingMenu as they stand.
        mLeftMenu = (SlidingMenu) findViewById(R.id.info_slidingmenulayout);
        mLeftMenu.setMode(0);
        mLeftMenu.setTouchModeBehind(1);
        mLeftMenu.setTouchModeAbove(2);

        mLeftMenu.setMenu(R.layout.info_leftmenu);//slidingmenu的左边布局

        // These views are looked up only after setMenu has attached the left menu layout.
        left_rlv = (RecyclerView)findViewById(R.id.info_leftrcyView);
        info_leftSrlt =  (SwipeRefreshLayout) findViewById(R.id.info_leftSrlt);

        info_leftSrlt.setColorSchemeColors(Color.RED);
    }


    public void initViews() {
        backRat = (RelativeLayout) findViewById(R.id.backRat);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        info_title = (TextView) findViewById(R.id.info_title);
        searchRat = (RelativeLayout)findViewById(R.id.searchRat);

        infoSrlt = (SwipeRefreshLayout) findViewById(R.id.infoSrlt);
        infoRv = (RecyclerView) findViewById(R.id.infoRv);


        infoSrlt.setColorSchemeColors(Color.RED);
        //首次刷新
        infoSrlt.post(new Runnable() {
            @Override
            public void run() {
                infoSrlt.setRefreshing(true);
            }
        });

        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置线性布局
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        infoRv.setItemAnimator(new DefaultItemAnimator());
        infoRv.setLayoutManager(mLinearLayoutManager);
        infoItemAdapter = new ArticleItemAdapter(getApplicationContext());
        infoRv.setAdapter(infoItemAdapter);
        // Status 2 is the footer state set after every successful response. Status 0 is set while
        // a further page is being fetched.
        infoItemAdapter.changeMoreStatus(2);
    }


    public void initListener() {
        initPullRefresh();              // 下拉刷新
        initLoadMoreListener();
        searchRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/courses/SearchActivity").withCharSequence("SRARCH_TYPE","information").navigation();
            }
        });
    }

    public void initPullRefresh(){
        // 设置下拉刷新监听（页面数据）
        infoSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created on the UI thread, so after 500 ms the reset and the
                // request run there.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        currentPage = 1;
                        getArticleInfoList(currentPage,mCurrentChannelCode);
                    }
                }, 500);

            }
        });

        // 设置下拉刷新监听(左边栏目树)
        info_leftSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This is the only place the channel list is requested. The left spinner is
                // cleared in responseInformationChannelList.
                informationPresenter.getInformationChannelList();
            }
        });
    }

    /*----------------------------------------------------加载更多--------------------------------------------------*/

    private void initLoadMoreListener() {
        infoRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops on the last adapter position. For example, with 10
                // articles plus one extra item the count is 11, so a last visible index of 10
                // gives 10 + 1 == 11 and the next page is loaded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == infoItemAdapter.getItemCount()) {

                    // Skips load-more while a refresh or the first load is in progress, so two
                    // requests do not race to fill the adapter.
                    if (infoSrlt.isRefreshing()) {
                        return;
                    }

                    infoItemAdapter.changeMoreStatus(0);

                    // Incremented before the request. After the first page, this asks for page 2.
                    currentPage++;
                    getArticleInfoList(currentPage,mCurrentChannelCode);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept up to date on every scroll, because onScrollStateChanged gets no position
                // of its own.
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    public void loadDatas() {
        // Uses currentPage, which is still 1 here, after the same 500 ms delay as pull-to-refresh.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getArticleInfoList(currentPage,mCurrentChannelCode);//栏目文章列表
            }
        }, 500);
    }


    /**
     * 文章列表
     * @param pager
     */
    public void getArticleInfoList(final int pager,String code) {

        Map<String, String> heads = new HashMap<>();
        // String concatenation turns a null sign into the text "null" rather than leaving the
        // header out.
        heads.put("ASPXAUTH",User.getInstance().getSign()+"");

        Map<String,String> params = new HashMap<>();
        params.put("CategoryId",code);
        params.put("Keyword","");
        params.put("page",pager+"");
        params.put("Rows","10");

        HttpInfo info = HttpInfo.Builder()
                .setUrl(Contacts.GET_ARTICLE_LIST)
                .addHeads(heads)
                .addParams(params)
                .build();
        OkHttpUtil.Builder()
                .setCacheType(1)
                .build(this)
                .doPostAsync(info, new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        // Cleared before parsing, so the spinner also stops on a "401" early
                        // return.
                        if (infoSrlt.isRefreshing()) {
                            infoSrlt.setRefreshing(false);
                        }

                        String retDetail = info.getRetDetail();
                        JSONObject object = new JSONObject(retDetail);

                        String message = object.optString("Type");
                        // A Type of "401" leaves the list, the footer status and the empty-state
                        // image exactly as they were.
                        if ("401".equals(message)) {
                            return;
                        }
                        JSONObject jsonObject = object.getJSONObject("Data");
                        String list = jsonObject.getJSONArray("List").toString();

                        List<ArticleInfo> infoList = JsonUitl.stringToList(list, ArticleInfo.class);

                        if (pager == 1) {
                            infoSrlt.setRefreshing(false);
                            // 下拉刷新
                            infoItemAdapter.AddHeaderItem(infoList);
                        } else {
                            infoItemAdapter.AddFooterItem(infoList);
                            // An empty later page only shows the "all loaded" toast. currentPage
                            // keeps its incremented value, so if page 3 came back empty, the next
                            // scroll-to-end asks for page 4.
                            if (infoList.size() == 0) {
                                infoItemAdapter.changeMoreStatus(2);

                                showToast("数据已加载完毕");
                            }
                        }
                        // Runs for both branches, so the footer leaves the loading state (0) after
                        // any parsed response.
                        infoItemAdapter.changeMoreStatus(2);

                        // One adapter item is not counted as an article, so a count of 1 means
                        // zero articles and shows the no-data image.
                        setEmptyNoData(infoRv, noDataIv, infoItemAdapter.getItemCount() - 1);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                        if (infoSrlt.isRefreshing()) {
                            infoSrlt.setRefreshing(false);
                        }
                        // The server or error detail is shown as a toast, and the empty state is
                        // recomputed from whatever the adapter already holds.
                        showToast(info.getRetDetail());
                        setEmptyNoData(infoRv, noDataIv, infoItemAdapter.getItemCount() - 1);
                    }
                });
    }

    /**
     * 展示暂无数据图片
     *
     * @param recyclerView
     * @param noDataView
     * @param size
     */
    public void setEmptyNoData(RecyclerView recyclerView, ImageView noDataView, int size) {
        // Only exactly 0 hides the list; any other value, including a negative one, shows it.
        if (size == 0) {
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }


    /*-------------------------------------------------反馈咨询栏目信息列表--------------------------------------------------*/
    /**
     * 反馈面板栏目信息列表
     * @param informaticaChannelBeanList
     */
    @Override
    public void responseInformationChannelList(List<InformaticaChannelBean> informaticaChannelBeanList) {
        // The spinner is cleared even when the list is null.
        if (info_leftSrlt.isRefreshing()) {
            info_leftSrlt.setRefreshing(false);
        }
        // A null list leaves the existing tree and adapter in place.
        if (informaticaChannelBeanList != null) {
            parseData(informaticaChannelBeanList);
        }
    }

    /**
     * Scratch fields, overwritten on every pass of parseData.
     */
    private TreeNode parentNode, childNode,grandChildNode;

    /**
     *  左侧栏目层级菜单
     * 解析并设置接口返回数据
     *
     * @param list
     */
    private void parseData(List<InformaticaChannelBean> list) {
        // Builds at most three levels: entries with ParentId 0 become roots, entries whose
        // ParentId matches a root's id become children, and entries whose ParentId matches a
        // child's id become grandchildren. Deeper entries, and entries whose parent id matches no
        // entry, are not shown. For example, with ids 1 to 4 whose ParentIds are 0, 1, 2 and 3,
        // the tree is 1 → 2 → 3, and 4 is dropped. Each level keeps the order of the list and
        // rescans the whole list.
        final TreeNode root = TreeNode.root();
        for (int i = 0; i < list.size(); i++) {
            InformaticaChannelBean informaticaChannelBean = list.get(i);
            int x = informaticaChannelBean.getParentId();
            if (x == 0) {
                parentNode = new TreeNode(new String(informaticaChannelBean.getName()));
                parentNode.setChannelId(informaticaChannelBean.getId());
                parentNode.setLevel(0);
                for (int j = 0; j < list.size(); j++) {
                    int y = informaticaChannelBean.getId();
                    InformaticaChannelBean item = list.get(j);
                    if (item.getParentId() == y) {
                        childNode = new TreeNode(new String(item.getName()));
                        childNode.setChannelId(item.getId());
                        childNode.setLevel(1);
                        for (int k = 0; k < list.size(); k++) {
                            int m = item.getId();
                            InformaticaChannelBean itemExample = list.get(k);
                            if(itemExample.getParentId() == m){
                                grandChildNode = new TreeNode(new String(itemExample.getName()));
                                grandChildNode.setLevel(2);
                                grandChildNode.setChannelId(itemExample.getId());
                                // Grandchildren are attached before the child is added to its
                                // parent, so each subtree is complete when it is linked.
                                childNode.addChild(grandChildNode);
                            }
                        }
                        parentNode.addChild(childNode);
                    }
                }
                root.addChild(parentNode);
            }
        }

        final MyNodeViewFactory factory = new MyNodeViewFactory();
        // Each call builds a new TreeView and adapter over the same root and factory, replacing
        // the previous tree.
        treeView = new TreeView(root, this, factory);

        // Stops the list from splitting touches between two rows at once.
        left_rlv.setMotionEventSplittingEnabled(false);
        left_rlv.setLayoutManager(new LinearLayoutManager(this));

        /**
         * 创建treeview适配器
         */
        adapter = new TreeViewAdapter(this, root, factory,this);
        // The adapter needs the TreeView, and it gets the activity as its TreeViewCallBack for
        // onChannelClick.
        adapter.setTreeView(treeView);
        left_rlv.setAdapter(adapter);
    }


    /**
     *左边菜单栏目切换
     */
    @Override
    public void onChannelClick(TreeNode node) {

    }



    /*-------------------------------------------------反馈文章信息列表--------------------------------------------------*/
    /**
     * 反馈文章列表
     * @param articleList
     */
        @Override
    public void responseInformationList(List<ArticleInfo> articleList) {

    }
}
