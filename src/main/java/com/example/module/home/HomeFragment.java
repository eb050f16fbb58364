/*
 * Runs the home screen: a banner carousel, a scrolling notice marquee, a horizontal channel strip,
 * tabbed article lists, newest-course and activity lists, and a shortcut grid the user can
 * configure. initViews binds the widgets and listeners, loadDatas creates the presenter and asks
 * it for data, and the presenter answers through the View contract callbacks, which refill the
 * adapters and stop the pull-to-refresh spinner. CategoryCode is the shared state that keeps the
 * article tab, the refresh gesture and the article "more" link on the same category. Call order
 * matters: addTabChannel must create titleList before initTabLayout fills it, and refreshing
 * relies on loadDatas having already created the presenter. Several entries check
 * User.getInstance().isLogin() first and send the user to the login route instead.
 */
package com.example.module.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.base.BaseFragment;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.SaveDataUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.RoundImageView;
import com.example.module.common.xtablayoutview.XTabLayout;
import com.example.module.home.activity.MessageActivity;
import com.example.module.home.adapter.ArticleListAdapter;
import com.example.module.home.adapter.CourseTabChannelAdapter;
import com.example.module.home.adapter.DqsdArticleListAdapter;
import com.example.module.home.adapter.DyhdArticleListAdapter;
import com.example.module.home.adapter.HomeEntranceAdapter;
import com.example.module.home.adapter.HomePartymemberListAdapter;
import com.example.module.home.adapter.NewestCourseListAdapter;
import com.example.module.home.data.bean.ActvityBean;
import com.example.module.home.data.bean.ArticleInfoBean;
import com.example.module.home.data.bean.CourseChannelBean;
import com.example.module.home.data.bean.CourseInfoBean;
import com.example.module.home.data.bean.GetNoticeInfo;
import com.example.module.home.data.bean.HomeEntrance;
import com.example.module.home.data.bean.LinkBean;
import com.example.module.home.data.bean.LinkListBean;
import com.example.module.home.data.bean.LittleWishListBean;
import com.example.module.home.data.bean.SearchBean;
import com.example.module.home.home_fragment_main.HomeFragmentContract;
import com.example.module.home.home_fragment_main.HomeFragmentPresenter;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of HomeFragmentContract and as the banner click listener; the presenter
 * field is the only link to data loading.
 */
public class HomeFragment extends BaseFragment implements HomeFragmentContract.View, OnBannerListener {

    private Banner mBanner;
    private MarqueeView marqueeView;
    private RecyclerView channelTabRv;
    private CourseTabChannelAdapter courseTabChannelAdapter;
    TextView homeSearchTv;
    private TextView newestCourseMoreTv, djyw_numTV, djyw_moreTv;
    TextView home_pointsTv;
    LinearLayout home_points;
    ImageView homeMesgIv;
    private ImageView searchSweepcodeIv;
    private ArrayList<CourseInfoBean> mCourseInfoBeanList;
    private NewestCourseListAdapter mNewestCourseListAdapter;
    private ArrayList<ArticleInfoBean> mdqsdArticleInfoBeanList;
    private DqsdArticleListAdapter mdqsdArticleListAdapter;
    private HomeFragmentContract.Presenter homeFragmentPresenter;
    /**
     * The newest-course, party-activity and article lists are EasyRecyclerViews so each can show a
     * progress state while its adapter is attached with setAdapterWithProgress.
     */
    private EasyRecyclerView mNewestCourseErv, mPartyActivityErv, mPartyDeliveryErv, homeArticleErv;
    private TextView homeArticleMore;
    private SwipeRefreshLayout home_Srl;
    private List<HomeEntrance> homeEntranceList;
    private GridView homeGv;
    private HomeEntranceAdapter homeEntranceAdapter;
    /**
     * Kept from the last showRollList call so OnBannerClick can map a banner index back to its
     * link; index i here matches page i of the banner.
     */
    List<LinkBean> linkBeanList;
    AlertDialog alertDialog;
    /**
     * Recomputed in each onResume from the user's roles and appended to the username to form the
     * storage key for the saved shortcut layout, so admins and ordinary users keep separate
     * layouts.
     */
    private boolean isAdamin = false;
    /**
     * Holds the notices shown in the marquee, in the same order, so a marquee click position can
     * index straight into this list.
     */
    private ArrayList<GetNoticeInfo> mGetNoticeInfo;
    /**
     * Article category for the home article list; the tab listener switches it, and both the
     * refresh gesture and the "more" link read its current value.
     */
    private String CategoryCode = "2169";//文章类别
    private ArrayList<ActvityBean> mActiveBean;
    private XTabLayout tabLayout;
    private SaveDataUtil saveDataUtil;
    private ArticleListAdapter achievementsAdapter;
    private ArrayList<ArticleInfoBean> mArticleInfoBeanList;
    private HomePartymemberListAdapter mHomePartymemberListAdapter;
    /**
     * True from onActivityCreated until onDestroyView; isActive reports it through the contract.
     */
    private boolean mActive;
    private ArticleListAdapter mArticleListAdapter;
    private DyhdArticleListAdapter mDyhdArticleListAdapter;

    /**
     * Factory used instead of the constructor; it passes no arguments, so the fragment needs no
     * Bundle setup.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, leaving the parent to add the view.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the view as live only once the hosting activity exists, so isActive stays false
        // before this point.
        mActive = true;
    }

    /**
     * Binds every widget and listener; it must run after the layout is inflated because each
     * lookup goes through getView().
     */
    @Override
    public void initViews() {

        mBanner = (Banner) getView().findViewById(R.id.banner_home);
        //设置样式
        mBanner.setBannerStyle(5);
        //设置图片加载器
        mBanner.setImageLoader(new RollImageLoader());
        //设置动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置Banner轮播时间
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(6);
        // Banner clicks come back to OnBannerClick on this fragment, which resolves them through
        // linkBeanList.
        mBanner.setOnBannerListener(this);

        searchSweepcodeIv = (ImageView) getView().findViewById(R.id.searchSweepcodeIv);

        tabLayout = (XTabLayout) getView().findViewById(R.id.homeTitleTl);

        homeArticleErv = (EasyRecyclerView) getView().findViewById(R.id.homeArticleErv);
        // The article list uses the custom vertical layout manager, like the course and activity
        // lists below.
        VerticalScrollLinearLayoutManager simpleLayoutManager = new VerticalScrollLinearLayoutManager(getContext());
        homeArticleErv.setLayoutManager(simpleLayoutManager);

        mArticleListAdapter = new ArticleListAdapter(getContext());
        homeArticleErv.setAdapterWithProgress(mArticleListAdapter);

        homeArticleMore = getView().findViewById(R.id.homeArticleMore);

        marqueeView = (MarqueeView) getView().findViewById(R.id.marqueeView);

        channelTabRv = (RecyclerView) getView().findViewById(R.id.channelTabRv);
        courseTabChannelAdapter = new CourseTabChannelAdapter(getActivity());
        // The channel strip scrolls horizontally and is not reversed.
        LinearLayoutManager channelTabRvLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        channelTabRv.setLayoutManager(channelTabRvLayoutManager);
        channelTabRv.setAdapter(courseTabChannelAdapter);
        // Fills the channel strip and also creates titleList, which initTabLayout further down
        // depends on.
        addTabChannel();

        mNewestCourseErv = (EasyRecyclerView) getView().findViewById(R.id.newestCourseErv);
        home_points = (LinearLayout) getView().findViewById(R.id.home_points);
        home_pointsTv = (TextView) getView().findViewById(R.id.home_pointsTv);
        homeSearchTv = (TextView) getView().findViewById(R.id.homeSearchTv);
        newestCourseMoreTv = (TextView) getView().findViewById(R.id.newestCourseMoreTv);
        homeMesgIv = (ImageView) getView().findViewById(R.id.homeMesgIv);
        homeMesgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageActivity.class));
            }
        });
        home_Srl = (SwipeRefreshLayout) getView().findViewById(R.id.home_Srl);


        // 最新课程
        VerticalScrollLinearLayoutManager linearLayoutManager = new VerticalScrollLinearLayoutManager(getContext());
        //设置管理器
        mNewestCourseErv.setLayoutManager(linearLayoutManager);
        //创建Adapter
        mNewestCourseListAdapter = new NewestCourseListAdapter(getContext());
        //设置适配器
        mNewestCourseErv.setAdapterWithProgress(mNewestCourseListAdapter);
        // Course taps open the video player only for a logged-in user; otherwise login starts for
        // a result with REQUEST_LOGIN_CODE (0x65, that is 101) so the holding activity is told
        // when login ends.
        mNewestCourseListAdapter.setClickCourse(new NewestCourseListAdapter.ClickCourseListener() {
            @Override
            public void clickCoursePosition(CourseInfoBean courseInfoBean) {
                if (User.getInstance().isLogin()) {
                    ARouter.getInstance().build("/video/PlayVideoActivity")
                            .withCharSequence("COURSE_ID", courseInfoBean.getCourseId())
                            .navigation();
                } else
                    ARouter.getInstance().build("/main/LoginActivity").navigation(getHoldingActivity(), REQUEST_LOGIN_CODE);
            }
        });

        // Starts empty; showNewestCourseList replaces its contents on each response.
        mCourseInfoBeanList = new ArrayList<>();

        //档期所对你 初始化
        mdqsdArticleInfoBeanList = new ArrayList<>();
        mdqsdArticleListAdapter = new DqsdArticleListAdapter(getContext());

        // 公告
        mGetNoticeInfo = new ArrayList<>();

        //党建要闻
        djyw_numTV = (TextView) getView().findViewById(R.id.djyw_numTV);
        djyw_moreTv = (TextView) getView().findViewById(R.id.djyw_moreTv);

        //党员活动
        mPartyActivityErv = (EasyRecyclerView) getView().findViewById(R.id.partyActivityErv);
        VerticalScrollLinearLayoutManager partyLinear = new VerticalScrollLinearLayoutManager(getContext());
        //设置管理器
        mPartyActivityErv.setLayoutManager(partyLinear);
        //创建Adapter
        mDyhdArticleListAdapter = new DyhdArticleListAdapter(getContext());
        //设置适配器
        mPartyActivityErv.setAdapterWithProgress(mDyhdArticleListAdapter);

        mArticleInfoBeanList = new ArrayList<>();
        mActiveBean = new ArrayList<>();

        homeGv = (GridView) getView().findViewById(R.id.homeGv);//首页九宫格

        saveDataUtil = new SaveDataUtil(getActivity());

        // Opens the activity screen with a fixed type, TypeId "2" and the tab index 1 preselected.
        activePartyRat = (RelativeLayout) getView().findViewById(R.id.activePartyRat);
        activePartyRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/volunteer/ActiveActivity")
                        .withCharSequence("TYPE", "Communityactivities")
                        .withCharSequence("TypeId", "2")
                        .withInt("tabLayout", 1).navigation();
            }
        });
        // Looks the message icon up again, this time in the activity's view tree rather than the
        // fragment's.
        homeMesgIv = (ImageView) getActivity().findViewById(R.id.homeMesgIv);//通知hq

        // Must come after addTabChannel, since initTabLayout adds to titleList and would fail on a
        // null list.
        initTabLayout();
        initOnListener();
        // Every channel tap needs a logged-in user; position 0 is the current page and does
        // nothing, positions 1 to 4 each open the news list with its own type, code and title
        // extras, and any other position is ignored.
        courseTabChannelAdapter.setOnCourseChannelClickListener(new CourseTabChannelAdapter.OnCourseChannelListener() {
            @Override
            public void onClickCourseChannel(int position) {
                if (!User.getInstance().isLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                    return;
                }
                switch (position) {
                    case 0:
                        //推荐
                        break;

                    // Positions 1 and 2 pass their code under the key mCurrentChannelCode, while
                    // positions 3 and 4 pass it under CategoryCode, and the title key differs as
                    // well, so the receiving screen reads whichever key matches TYPE.
                    case 1:
                        //党建要闻
                        ARouter.getInstance().build("/news/NewsListActivity")
                                .withCharSequence("TYPE", "newsList")
                                .withCharSequence("mCurrentChannelCode", "1136")
                                .withCharSequence("info_title", "党建要闻")
                                .navigation();
                        break;
                    case 2:
                        //社区治理
                        ARouter.getInstance().build("/news/NewsListActivity")
                                .withCharSequence("TYPE", "community")
                                .withCharSequence("mCurrentChannelCode", "2151")
                                .withCharSequence("title", "社区治理")
                                .navigation();
                        break;
                    case 3:
                        //大美川汇
                        ARouter.getInstance().build("/news/NewsListActivity")
                                .withCharSequence("TYPE", "beautifulChuanhui")
                                .withCharSequence("CategoryCode", "2164")
                                .withCharSequence("title", "大美川汇")
                                .navigation();
                        break;
                    case 4:
                        //党员先锋
                        ARouter.getInstance().build("/news/NewsListActivity")
                                .withCharSequence("TYPE", "Vanguard")
                                .withCharSequence("CategoryCode", "2156")
                                .withCharSequence("title", "党员先锋")
                                .navigation();
                        break;
                }
            }
        });

        // A tap does nothing until notices have loaded; a logged-in user gets a web page, anyone
        // else is sent to login.
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                if (mGetNoticeInfo != null && mGetNoticeInfo.size() > 0) {

                    if (User.getInstance().isLogin()) {
                        String url;
                        // Notice content holding a full address is used as it is; any other
                        // content is treated as a relative path and put after the fixed API base.
                        if (mGetNoticeInfo.get(position).getNoticeContent().contains("http") || mGetNoticeInfo.get(position).getNoticeContent().contains("https")) {
                            url = mGetNoticeInfo.get(position).getNoticeContent();
                        } else {
                            url = "https://www.app-host.example/api/" + mGetNoticeInfo.get(position).getNoticeContent();
                        }
                        startActivity(new Intent(getActivity(), WebActivity.class)
                                .putExtra("URL", url)
                                .putExtra("Title", "公告详情")
                                .putExtra("isShare", false));

                    } else {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    }
                }
            }
        });
        // Points details need login, as the shortcut grid and course taps do.
        home_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (User.getInstance().isLogin())
                    ARouter.getInstance().build("/me/MyPointsActivity").navigation();
                else ARouter.getInstance().build("/main/LoginActivity").navigation();
            }
        });

        searchSweepcodeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the scanner for a result with request code 100, delivered to the holding
                // activity.
                ARouter.getInstance().build("/scan/CaptureActivity")
                        .withCharSequence("title", "扫码签到")
                        .navigation(getHoldingActivity(), 100);
            }
        });
    }

    /**
     * Fragments shown and hidden by a host do not get onResume, so this refreshes the points text
     * and restarts the marquee when the page comes back, and stops the marquee while it is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check covers calls made before initViews has bound the views.
        if (marqueeView != null) {
            if (hidden) {
                marqueeView.stopFlipping();
            } else {
                if (!User.getInstance().isLogin()) {
                    // Logged-out users see a fixed "0.0" rather than a stale value from an earlier
                    // account.
                    home_pointsTv.setText("0.0");
                } else {
                    home_pointsTv.setText(User.getInstance().getIntegral() + "");//积分
                }
                marqueeView.startFlipping();
            }
        }
    }


    /**
     * Created in addTabChannel and filled in initTabLayout, so the tab titles exist only after
     * both have run in that order.
     */
    private List<String> titleList;

    /**
     * Adds one tab per title; tab 0 maps to category 2169 and tab 1 to 2172 in the tab listener.
     */
    public void initTabLayout() {

        titleList.add("党建零距离初心课堂");
        titleList.add("污染防治");

        for (String string : titleList) {
            tabLayout.addTab(tabLayout.newTab().setText(string));
        }
        // Selecting tab 0 here runs onTabSelected only if the listener is already set;
        // initOnListener is called after this method, so the first load comes from loadDatas
        // instead.
        tabLayout.getTabAt(0).select();//第一次打开的时候默认选择第一个
    }

    /**
     * Request code for login started from this page, shared by the course, course-center and
     * shortcut-grid taps.
     */
    private final int REQUEST_LOGIN_CODE = 0x65;

    /**
     * Recomputes the admin flag before initGridViewData so the shortcut layout is read under the
     * current role's key.
     */
    @Override
    public void onResume() {
        super.onResume();
        String roles = User.getInstance().getRoles();
        // Only the roles "admin", "portaladmin" and "unit" count as admin; any other value, null
        // included, does not.
        if ("admin".equals(roles) || "portaladmin".equals(roles) || "unit".equals(roles)) {
            isAdamin = true;
        } else {
            isAdamin = false;
        }
        if (!User.getInstance().isLogin()) {
            home_pointsTv.setText("0.0");
        } else {
            home_pointsTv.setText(User.getInstance().getIntegral() + "");//积分
        }
        initGridViewData();
    }

    /**
     * Builds the five fixed channels in the order the channel click switch expects: index 0 to 4.
     */
    private void addTabChannel() {
        titleList = new ArrayList();
        List<CourseChannelBean> list = new ArrayList<>();
        list.add(new CourseChannelBean("推荐"));
        list.add(new CourseChannelBean("党建要闻"));
        list.add(new CourseChannelBean("社区治理"));
        list.add(new CourseChannelBean("大美川汇"));
        list.add(new CourseChannelBean("党员先锋"));
        courseTabChannelAdapter.setDatas(list);
    }

    private List<String> list_path;
    private List<String> list_title;

    /**
     * Rebuilds the shortcut grid from scratch on each call, so earlier entries never pile up.
     */
    void initGridViewData() {
        homeEntranceList = new ArrayList<>();
        if (saveDataUtil == null) {
            saveDataUtil = new SaveDataUtil(getActivity());
        }
        // The storage key is the username followed by the admin flag, so one user has one layout
        // as admin and another as a regular user.
        String datas = saveDataUtil.getFunctionData(User.getInstance().getUsername() + isAdamin);
        //读取保存的快捷功能位置，用于填充九宫格
        if ("".equals(datas)) {
            String strPositions = FunctionMenuNew.getInstall().defaultPosition();
            final String[] strArr = strPositions.split(",");
            List<HomeEntrance> mData = FunctionMenuNew.getInstall().laodAllData();
            // For each saved position in order, the first menu item with that position is added;
            // unknown positions are skipped, so "3,99,7" yields the items for 3 and 7 in that
            // order.
            for (int i = 0; i < strArr.length; i++) {
                for (int j = 0; j < mData.size(); j++) {
                    // Every comma-separated entry must parse as an integer, or Integer.valueOf
                    // throws NumberFormatException.
                    if (mData.get(j).getPosition() == Integer.valueOf(strArr[i])) {
                        homeEntranceList.add(new HomeEntrance(1, mData.get(j).getTitle(), mData.get(j).getImageId(), mData.get(j).getPosition()));
                        break;
                    }
                }
            }

        } else if (!"没有快捷应用".equals(datas)) {
            String[] s = datas.toString().split(",");
            List<HomeEntrance> mData = FunctionMenuNew.getInstall().laodAllData();
            for (int i = 0; i < s.length; i++) {
                for (int j = 0; j < mData.size(); j++) {
                    if (mData.get(j).getPosition() == Integer.valueOf(s[i])) {
                        homeEntranceList.add(new HomeEntrance(1, mData.get(j).getTitle(), mData.get(j).getImageId(), mData.get(j).getPosition()));
                        break;
                    }
                }
            }
        }

        // The "more" tile always goes last, so the grid is never empty and the click handler can
        // spot it by its title.
        homeEntranceList.add(homeEntranceList.size(), new HomeEntrance(1, "更多", R.mipmap.hq_home_more));

        //将view和数据通过Adapter链接起来
        homeEntranceAdapter = new HomeEntranceAdapter(getActivity(), homeEntranceList);
        // 加载数据
        homeGv.setAdapter(homeEntranceAdapter);
    }

    /**
     * Attaches the search, refresh, "more", shortcut-grid and tab listeners; it must run after
     * initViews has bound those views.
     */
    public void initOnListener() {

        homeSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/courses/SearchActivity")
                        .withCharSequence("SRARCH_TYPE", "information").navigation();

            }
        });
        //刷新
        home_Srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-runs the presenter's full start load plus the article request for the current
                // tab; homeFragmentPresenter must already exist from loadDatas.
                homeFragmentPresenter.start();
                homeFragmentPresenter.getArticleListRequest(CategoryCode);
            }
        });

        homeArticleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full list for whichever category the selected tab set.
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "homemore")
                        .withCharSequence("CategoryCode", CategoryCode)
                        .navigation();
            }
        });

        newestCourseMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (User.getInstance().isLogin())
                    ARouter.getInstance().build("/courses/CoursesActivity")
                            .withCharSequence("TYPE", "hotcourse")
                            .withCharSequence("ChannelId", "0")
                            .withCharSequence("title", "课程中心")
                            .navigation();
                else
                    ARouter.getInstance().build("/main/LoginActivity").navigation(getHoldingActivity(), REQUEST_LOGIN_CODE);

            }
        });

        // This "more" link uses its own fixed channel code and does not follow CategoryCode.
        djyw_moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/article/InformationActivity")
                        .withCharSequence("mCurrentChannelCode", "1125")
                        .withCharSequence("info_title", "党建要闻")
                        .navigation();
            }
        });

        //九宫格事件
        homeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!User.getInstance().isLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation(getHoldingActivity(), REQUEST_LOGIN_CODE);
                    return;
                }
                // The grid position indexes homeEntranceList directly, since the adapter was built
                // on that same list.
                if (homeEntranceList.get(position).getTitle().equals("更多")) {
                    ARouter.getInstance().build("/home/FunctionActivity").navigation();
                } else {
                    int tag = homeEntranceList.get(position).getPosition();
                    if (tag == 2) {
                        ARouter.getInstance().build("/courses/CoursesActivity")
                                .withCharSequence("TYPE", "partymember")
                                .withCharSequence("ChannelId", "341")
                                .withCharSequence("title", "党员培训")
                                .navigation();
                    } else if (tag == 31) {//心愿墙
                        ARouter.getInstance().build("/photowall/ClapWillListActivity").withBoolean("myClapWill", false).navigation();
                    } else if (tag == 40) {
                        // Tags 40 and 41 show dialogs through AlertDialogUtils and open no new
                        // screen.
                        AlertDialogUtils.showQRCode(alertDialog, getContext());
                    } else if (tag == 41) {
                        AlertDialogUtils.showContactUs(alertDialog, getContext());
                    } else {
                        FunctionMenuNew.getInstall().onClick(getContext(), tag);
                    }
                }
            }
        });

        // Each tab change shows the list's refresh state, points CategoryCode at the tab's
        // category and requests that category; a tab index other than 0 or 1 keeps the previous
        // code.
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                homeArticleErv.setRefreshing(true);
                switch (tab.getPosition()) {
                    case 0:
                        CategoryCode = "2169";
                        break;
                    case 1:
                        CategoryCode = "2172";
                        break;
                }
                homeFragmentPresenter.getArticleListRequest(CategoryCode);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
    }

    /**
     * Creates a new presenter on each call, then runs its start load and the article request for
     * the current CategoryCode; refresh and tab changes reuse this presenter.
     */
    @Override
    public void loadDatas() {
        Log.e("sx", "刷新");
        homeFragmentPresenter = new HomeFragmentPresenter(this);
        homeFragmentPresenter.start();
        homeFragmentPresenter.getArticleListRequest(CategoryCode);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActive = false;
    }

    @Override
    public boolean isActive() {
        return mActive;
    }


    /**
     * Builds parallel image and title lists from the link data so that page i shows link i;
     * start() is called after both are set.
     */
    @Override
    public void showRollList(LinkListBean linkListBean) {
        list_path = new ArrayList<>();
        list_title = new ArrayList<>();
        linkBeanList = linkListBean.getData();
        for (LinkBean bean : linkBeanList) {
            list_path.add(bean.getIcon());
            list_title.add(bean.getName());
        }
        mBanner.setImages(list_path);
        mBanner.setBannerTitles(list_title);
        mBanner.start();
    }

    /**
     * Stops the pull-to-refresh spinner and replaces both the backing list and the adapter
     * contents, so each response fully replaces the old one.
     */
    @Override//最新课程
    //展示最新课程列表
    public void showNewestCourseList(List<CourseInfoBean> courseInfoBeanList) {
        home_Srl.setRefreshing(false);
        mCourseInfoBeanList.clear();
        mCourseInfoBeanList.addAll(courseInfoBeanList);
        mNewestCourseListAdapter.clear();
        mNewestCourseListAdapter.addAll(courseInfoBeanList, true);
    }

    @Override
    public void showNewestCourseListFail(int code, String msg) {
        ToastUtils.showShortToast(msg);
    }


    @Override
    public void showNewestCourseListError(String message) {
        // Errors only stop the spinner and show no message, unlike the fail callback, which shows
        // a toast.
        home_Srl.setRefreshing(false);
    }

    //档期所对你
    @Override
    public void showArticleList(String channelId, List<ArticleInfoBean> infoBeanList) {
        home_Srl.setRefreshing(false);
        if (channelId.equals("1133")) {
            mdqsdArticleInfoBeanList.clear();
            mdqsdArticleInfoBeanList.addAll(infoBeanList);
            mdqsdArticleListAdapter.clear();
            mdqsdArticleListAdapter.addAll(infoBeanList, true);
        } else if (channelId.equals("2169")) {//推荐
            mArticleListAdapter.clear();
            mArticleListAdapter.addAll(infoBeanList, true);
            // Re-attaching the adapter makes the EasyRecyclerView leave its progress state after
            // the tab listener set it refreshing.
            homeArticleErv.setAdapterWithProgress(mArticleListAdapter);
        } else if (channelId.equals("2172")) {//污染防治
            mArticleListAdapter.clear();
            mArticleListAdapter.addAll(infoBeanList, true);
            homeArticleErv.setAdapterWithProgress(mArticleListAdapter);
        }
    }

    @Override
    public void showArticleListFail(int code, String msg) {
        home_Srl.setRefreshing(false);
        ToastUtils.showShortToast(msg);
    }


    @Override
    public void showArticleListError(String message) {
        home_Srl.setRefreshing(false);
    }

    @Override
    public void showArticleCount(String totalCount) {
        // The total comes back as text and is shown without any formatting.
        djyw_numTV.setText(totalCount);
    }

    @Override
    public void showArticleCountError(String message) {

    }

    @Override
    public void showArticleCountFail(int code, String msg) {
        home_Srl.setRefreshing(false);
    }

    @Override
    public void onGetNoticelList(ArrayList<GetNoticeInfo> noticelList) {
        // Null or empty results keep the current marquee and notice list as they are.
        if (noticelList == null || noticelList.isEmpty())
            return;
        // A new list rather than clear() replaces what the marquee click listener reads, keeping
        // click positions in line with the items shown.
        mGetNoticeInfo = new ArrayList<>();
        mGetNoticeInfo.addAll(noticelList);
        marqueeView.startWithList(mGetNoticeInfo, R.anim.anim_bottom_in, R.anim.anim_top_out);
    }

    @Override
    public void onLogout() {

    }


    /**
     * Replaces the backing list and the activity adapter contents with the new result.
     */
    @Override
    public void GetActiveListSu(List<ActvityBean> actvityBeans) {
        mActiveBean.clear();
        mActiveBean.addAll(actvityBeans);
        mDyhdArticleListAdapter.clear();
        mDyhdArticleListAdapter.addAll(actvityBeans, true);
    }


    @Override
    public void GetActiveListError(String message) {

    }

    @Override
    public void GetActiveListFail(int code, String message) {

    }

    @Override
    public void getAddressListError(String message) {

    }

    @Override
    public void getAddressListFail(int code, String message) {

    }

    @Override
    public void getAddressListSuccess(List<SearchBean> searchBeans) {

    }

    @Override
    public void load(List<LittleWishListBean> wishList) {

    }

    @Override
    public void refresh(List<LittleWishListBean> wishList) {

    }

    @Override
    public void showLittleWishClaimError(String message) {

    }

    @Override
    public void showLittleWishClaimFail(int code, String msg) {

    }

    @Override
    public void showLittleWishClaimSu(String msg) {

    }

    @Override
    public void showLittleWishDetailError(String message) {

    }

    @Override
    public void showLittleWishDetailFail(int code, String msg) {

    }

    @Override
    public void showLittleWishDetailSu(LittleWishListBean wishBean) {

    }

    @Override
    public void showLittleWishListError(String message) {

    }

    @Override
    public void showLittleWishListFail(int code, String msg) {

    }

    @Override
    public void showLittleWishListSu(List<LittleWishListBean> wishList) {

    }

    /**
     * Lets a presenter register itself; loadDatas also assigns this field, so the later assignment
     * wins.
     */
    @Override
    public void setPresenter(HomeFragmentContract.Presenter presenter) {
        homeFragmentPresenter = presenter;
    }

    /**
     * The banner position picks the link saved by showRollList; its url value is sent as the
     * article id query to the detail page.
     */
    @Override
    public void OnBannerClick(int position) {
        Intent checkIntent = new Intent(getActivity(), WebActivity.class);
        checkIntent.putExtra("URL", "https://www.app-host.example/api/mobile/GetArticleDetail?id=" + linkBeanList.get(position).getUrl());
        checkIntent.putExtra("Title", "文章详情");
        // NEW_TASK lets the web page start even when the intent is handled outside a normal
        // activity task.
        checkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(checkIntent);
    }


    //轮播图
    class RollImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load((String) path).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            // Each banner page is created as a RoundImageView rather than a plain ImageView.
            RoundImageView roundImageView = new RoundImageView(context);
            return roundImageView;
        }
    }

    private int[] imgList;

    private void showToast() {
        ToastUtils.showLongToast("开发中");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialog so it is not left attached to a destroyed window.
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    RelativeLayout activePartyRat;

    /**
     * Uses the same three roles as onResume to decide admin status.
     */
    private boolean isAdmin() {

        String roles = User.getInstance().getRoles();
        if ("admin".equals(roles) || "portaladmin".equals(roles) || "unit".equals(roles))
            return true;
        return false;
    }

    /**
     * Stricter than isAdmin: only the exact role "admin" returns true.
     */
    private boolean isMeetingAdmin() {
        String roles = User.getInstance().getRoles();
        if ("admin".equals(roles))
            return true;
        return false;
    }


    String functionPosition;


}
