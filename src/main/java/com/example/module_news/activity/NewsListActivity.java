/*
 * Shows a news list screen made of a horizontal channel tab strip above a pager of
 * NewsListFragment pages. The intent's TYPE extra decides which extras supply the starting channel
 * code and the title, and whether the thebeginningclass image is shown. Page 0 and tab 0 are an
 * "all" entry for that starting code. NewsListPresenter then fetches the sub-channels of that
 * code, and onGetNewsChannelList appends one fragment and one tab per channel in the same order,
 * so a tab's index always equals its pager page. Tab clicks move the pager, and page changes
 * scroll and highlight the strip. Separately, an idle handler paints the system status bar
 * background with a gradient drawable.
 */
package com.example.module_news.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.utils.Utils;
import com.example.module_plan.view.tabindicator.LiwyPageAdapter;
import com.example.module_plan.view.tabindicator.MyViewPager;
import com.example.module_news.R;
import com.example.module_news.adapter.ArticleChannelAdapter;
import com.example.module_news.bean.GetArticleChannelInfo;
import com.example.module_news.bean.GetNoticeInfo;
import com.example.module_news.contract.NewsListContract;
import com.example.module_news.fragment.NewsListFragment;
import com.example.module_news.presenter.NewsListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表页面
 */
@Route(path = "/news/NewsListActivity")
public class NewsListActivity extends NewsBaseActivity implements NewsListContract.View, ArticleChannelAdapter.ArticleChannelInterface {
    /**
     * Page number for news requests, sent as a string; ArticleChannelSelected resets it to 1
     * before each request.
     */
    private int page = 1;
    /**
     * Filled from the intent in initTitleView, then used for the first fragment's argument, the
     * "all" tab id and the channel-list request. ArticleChannelSelected overwrites it with the
     * chosen tab's id.
     */
    private String currentChannelId;//当前选中的频道id
    private ArticleChannelAdapter articleChannelAdapter;
    /**
     * Handed to ArticleChannelAdapter's constructor; tabs are then added through the adapter's add
     * and addAll calls.
     */
    private List<GetArticleChannelInfo> getArticleChannelInfos = new ArrayList<>();//频道列表
    /**
     * Backing list of the pager: index 0 is the "all" fragment and later entries follow the
     * fetched channel order, matching the tab positions.
     */
    private ArrayList<Fragment> fragmentList;

    private MyViewPager viewPager;
    private LiwyPageAdapter adapter;


    RelativeLayout rvTitleLayout;
    NewsListPresenter presenter;
    String type;
    ImageView search;
    RecyclerView news_recy_horizontal;
    RelativeLayout newBackRat;
    private TextView newTitleTv;

    private String Name;
    private ImageView thebeginningclass;

    private View statusBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The idle handler runs once the main message queue has no pending work, so the status bar
        // lookup happens after setContentView and the rest of onCreate have finished.
        super.onCreate(savedInstanceState);
        // 设置一个空闲状态的回调。
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // 如果当前设置的布局格式是沉浸式状态栏，那么我们应该拿到状态栏的view，然后设置一些东西在上面。
                if (isStatusBar()) {
                    initStatusBar();

                    // Reapplies the drawable on every layout pass of the decor view; initStatusBar
                    // reuses the cached view, so repeat calls only reset the background.
                    getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            initStatusBar();
                        }
                    });
                }
                // Returning false removes this idle handler after its first run, so the layout
                // listener is registered only once.
                return false;
            }
        });
        presenter = new NewsListPresenter(this, mContext);
        // Order matters here: setContentView must come before initTitleView's findViewById calls,
        // and initTitleView sets currentChannelId, which initData then reads.
        setContentView(R.layout.activity_news_list);
        initTitleView();
        initData();

    }

    /**
     * Looks up the platform's status bar background view by resource name in the "android" package
     * and caches it in statusBarView. If the name does not resolve, the field stays null, the
     * background is skipped, and the lookup is tried again on the next call.
     */
    private void initStatusBar() {
        if (statusBarView == null) {
            // 通过资源名字来获取一个id。
            int statusBarResId = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(statusBarResId);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(R.drawable.shape_gradients);
        }
    }

    /**
     * Always true here. It is protected so a subclass can return false and skip the status bar
     * handling in onCreate.
     */
    protected boolean isStatusBar() {
        return true;
    }


    /**
     * Binds the title bar views and reads the intent's TYPE to set currentChannelId and the title.
     * It then builds the pager with a first fragment for that channel and the "all" tab, and links
     * tab clicks and page changes to each other.
     */
    private void initTitleView() {
        thebeginningclass = (ImageView) findViewById(R.id.thebeginningclass);

        newBackRat = (RelativeLayout) findViewById(R.id.newBackRat);
        search = (ImageView) findViewById(R.id.search);
        news_recy_horizontal = (RecyclerView) findViewById(R.id.news_recy_horizontal);
        // The channel strip scrolls horizontally, one tab per channel, in the same order as the
        // pager pages.
        news_recy_horizontal.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        news_recy_horizontal.setLayoutManager(linearLayoutManager);

        rvTitleLayout = (RelativeLayout) findViewById(R.id.news_list_title);
        newTitleTv = (TextView) findViewById(R.id.newTitleTv);

        newBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search route through ARouter, passing "information" under the key
                // "SRARCH_TYPE" exactly as spelled.
                ARouter.getInstance().build("/courses/SearchActivity").
                        withCharSequence("SRARCH_TYPE", "information").
                        navigation();
            }
        });

        // Every listed TYPE hides thebeginningclass except "thebeginningclass", which shows it.
        // The channel code is read from either "CategoryCode" or "mCurrentChannelCode", and the
        // title from "title", or from "info_title" for "newsList". An unlisted TYPE leaves both
        // the title and currentChannelId unset.
        if (getIntent() != null) {
            type = getIntent().getStringExtra("TYPE");
            if (type != null) {
                if (type.equals("homemore")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("CategoryCode");
                    Log.e("sx", "currentChannelId为" + currentChannelId);
                    // The title is chosen only by comparing the code with the literal "2169"; any
                    // other code gets the second fixed title.
                    if (currentChannelId.equals("2169")) {
                        newTitleTv.setText("党建零距离初心课堂");
                    } else {
                        newTitleTv.setText("污染防治");
                    }
                } else if (type.equals("beautifulChuanhui")) {
                    thebeginningclass.setVisibility(View.GONE);
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                    currentChannelId = getIntent().getStringExtra("CategoryCode");
                } else if (type.equals("newsList")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("mCurrentChannelCode");
                    Name = getIntent().getStringExtra("info_title");
                    newTitleTv.setText(Name);
                } else if (type.equals("Vanguard")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("CategoryCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("Partybuilding")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("CategoryCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("Povertyalleviation")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("CategoryCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("beautifulcommunity")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("CategoryCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("Chuanhuipeople")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("CategoryCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("Gem")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("CategoryCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("appeal")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("CategoryCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("thebeginningclass")) {
                    thebeginningclass.setVisibility(View.VISIBLE);
                    currentChannelId = getIntent().getStringExtra("mCurrentChannelCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("community")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("mCurrentChannelCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("zhengze")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("mCurrentChannelCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("huimin")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("mCurrentChannelCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("shengyin")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("mCurrentChannelCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("shubao")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("mCurrentChannelCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("lianggongkai")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("mCurrentChannelCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("siyi")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("mCurrentChannelCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("jiufen")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("mCurrentChannelCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("jietou")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("mCurrentChannelCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("dianping")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("mCurrentChannelCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("xianshen")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("mCurrentChannelCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("wuran")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("mCurrentChannelCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("fengxian")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("mCurrentChannelCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                } else if (type.equals("dianzan")) {
                    thebeginningclass.setVisibility(View.GONE);
                    currentChannelId = getIntent().getStringExtra("mCurrentChannelCode");
                    Name = getIntent().getStringExtra("title");
                    newTitleTv.setText(Name);
                }
            } else {
                // When there is no TYPE extra, Name has not been assigned on this path, so the
                // title shows empty text.
                newTitleTv.setText(Name);
            }

        }

        // Calls the one-argument overload, which is not defined in this class, with the title bar
        // layout.
        initTitleView(rvTitleLayout);
        fragmentList = new ArrayList<>();

        //Fragment 显示
        NewsListFragment newsListFragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", currentChannelId);
        newsListFragment.setArguments(bundle);
        fragmentList.add(newsListFragment);

        viewPager = (MyViewPager) findViewById(R.id.Rank_viewPager);
        // The adapter works over fragmentList, which grows later in onGetNewsChannelList; each
        // append is followed by notifyDataSetChanged.
        adapter = new LiwyPageAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setScrollble(true);

        final LinearLayoutManager layoutManger = new LinearLayoutManager(Utils.getContext());
        layoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The "all" tab carries the starting channel as its id. currentChannelId must be a decimal
        // integer string, for example "2169" becomes 2169. When it is null, setId is skipped.
        GetArticleChannelInfo allChannel = new GetArticleChannelInfo();
        allChannel.setName("全部");
        if (currentChannelId != null) {
            allChannel.setId(Integer.valueOf(currentChannelId));
        }
        articleChannelAdapter = new ArticleChannelAdapter(this, this, getArticleChannelInfos);
        news_recy_horizontal.setAdapter(articleChannelAdapter);
        // Added before any fetched channel, so it takes tab index 0 to match pager page 0.
        articleChannelAdapter.add(allChannel, true);
        // When page i is selected, the strip scrolls to tab i and setBg(i) highlights it, which
        // relies on tab index equaling page index.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                news_recy_horizontal.smoothScrollToPosition(i);
                articleChannelAdapter.setBg(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A tab click moves the pager to the same index; the page listener above then updates the
        // strip.
        articleChannelAdapter.setOnItemClickListener(position -> viewPager.setCurrentItem(position));


    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Requests the sub-channels of the starting channel; the result arrives in
        // onGetNewsChannelList.
        presenter.getNewsChannelList(currentChannelId);
    }


    @Override
    public void onGetNewsList(ArrayList newsList) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onGetNewsChannelList(ArrayList<GetArticleChannelInfo> getArticleChannelInfos) {
        // For each returned channel, a fragment is created with that channel's id as its "type"
        // argument and appended. The matching tabs are appended in one batch after the loop.
        // Example: ids 5, 7, 9 give pages [start, 5, 7, 9] and tabs [all, 5, 7, 9], so channel k
        // sits at position k+1.
        if (getArticleChannelInfos != null && getArticleChannelInfos.size() > 0) {
            List<GetArticleChannelInfo> getArticleChannelInfoList = new ArrayList<>();
            for (int i = 0; i < getArticleChannelInfos.size(); i++) {
                getArticleChannelInfoList.add(getArticleChannelInfos.get(i));
                NewsListFragment newsListFragment = new NewsListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", String.valueOf(getArticleChannelInfos.get(i).getId()));
                newsListFragment.setArguments(bundle);
                fragmentList.add(newsListFragment);
                adapter.notifyDataSetChanged();
            }
            articleChannelAdapter.addAll(getArticleChannelInfoList, true);
            adapter.notifyDataSetChanged();
        } else if (getArticleChannelInfos != null && getArticleChannelInfos != null) {
            int size = getArticleChannelInfos.size();
        }
    }

    @Override
    public void onGetNoticelList(ArrayList<GetNoticeInfo> list) {

    }

    @Override
    public void ArticleChannelSelected(int id, int Index) {
        page = 1;
        currentChannelId = String.valueOf(id);
        presenter.getNewsList(currentChannelId, "", page + "", "10");
        viewPager.setCurrentItem(Index);
    }
}
