/*
 * Shows the course screen: a sliding left menu holding a channel tree, and three tabbed course
 * lists sorted by creation date, click count and comment score. Channels are fetched through a
 * ChannelListPresenter, which answers through refresh. refresh keeps the list, and parseData
 * builds a tree of up to three levels into the menu's RecyclerView. A channel click posts a
 * MessageEvent with the channel id over EventBus, and the layout switch posts a
 * MessageEventLayout. onActivityCreated sets up the views, requests channels and registers with
 * EventBus; onDestroy unregisters.
 */
package com.example.module.courses;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.common.adapter.FindAdapter;
import com.example.module.common.base.BaseFragment;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.common.slidingmenu.SlidingMenu;
import com.example.module.common.treeview.MyNodeViewFactory;
import com.example.module.common.treeview.TreeNode;
import com.example.module.common.treeview.TreeView;
import com.example.module.common.treeview.TreeViewAdapter;
import com.example.module.common.treeview.TreeViewCallBack;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.NoScrollViewPager;
import com.example.module.common.widget.TabLayoutMethod;
import com.example.module.courses.contract.ChannelListContract;
import com.example.module.courses.data.bean.CourseChannelBean;
import com.example.module.courses.data.bean.MessageEvent;
import com.example.module.courses.data.bean.MessageEventLayout;
import com.example.module.courses.fragment.CourseListFragment;
import com.example.module.courses.presenter.ChannelListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseFragment extends BaseFragment implements TreeViewCallBack,ChannelListContract.View {

    /**
     * Scratch nodes that parseData reuses for the current level-0, level-1 and level-2 channel
     * while it builds the tree; they carry nothing from one call to the next.
     */
    private TreeNode treeNode, treeNode1, treeNode2;
    private View mView;
    private String mCurrentChannelID = "0";
    private TreeView treeView;
    private RecyclerView course_leftErv;
    /**
     * Set once onCreateView has inflated the layout. requestData ignores visibility changes until
     * then, because a pager can call setUserVisibleHint before this fragment has a view.
     */
    private boolean isViewInitFinished;
    private RecyclerView.Adapter adapter;
    private ChannelListContract.Presenter mPresenter;
    private SlidingMenu course_slide_menu;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    List<String> titleList;
    private List<Fragment> fragmentList;
    FindAdapter findAdapter;

    public static CourseFragment newInstance() {
        return new CourseFragment();
    }

    public CourseFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_course, container, false);
        isViewInitFinished = true;
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before loadDatas: a channel response reaches parseData, which needs
        // course_leftErv to be found already.
        initViews();
        loadDatas();
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        // getView() is non-null here because onActivityCreated runs after onCreateView has
        // returned mView.
        openMenu_Iv = (ImageView) getView().findViewById(R.id.openMenu_Iv);
        courseSearch_Iv = (ImageView) getView().findViewById(R.id.courseSearch_Iv);
        courseTitleTv = (TextView) getView().findViewById(R.id.courseFragmnetTitleTv);
        course_slide_menu = (SlidingMenu) getView().findViewById(R.id.course_slide_menu);
        course_slide_menu.setMode(0);
        course_slide_menu.setShadowWidthRes(R.dimen.size_15dp);
        course_slide_menu.setShadowDrawable(R.drawable.shadow);
        course_slide_menu.setMenu(R.layout.layout_course_fragment_left_menu);
        course_leftErv  = getView().findViewById(R.id.course_leftErv);
        switch_layoutIv = (ImageView) getView().findViewById(R.id.switch_layoutIv);
        tabLayout = (TabLayout)getView().findViewById(R.id.tab_find_fragment_title);
        viewPager = (NoScrollViewPager)getView().findViewById(R.id.tab_find_fragment);
        viewPager.setPagerEnabled(false);
        viewPager.setScrollEnabled(false);

        // Tab titles are newest, hottest and best rated, in the same order as the fragments added
        // below and the sort keys given to them.
        titleList = new ArrayList<>();
        titleList.add("最新");
        titleList.add("最热");
        titleList.add("好评");
        fragmentList = new ArrayList<>();
        CourseListFragment mNewCourseListFragement = new CourseListFragment();
        mNewCourseListFragement.setSort(Constants.COURSE_NEWEST);
        // Only the first tab, which is the one selected on start, is flagged for first load.
        mNewCourseListFragement.setFirstLoad(true);
        CourseListFragment mHotestCourseListFragement = new CourseListFragment();
        mHotestCourseListFragement.setSort(Constants.COURSE_HOTTEST);
        CourseListFragment mBestCourseListFragement = new CourseListFragment();
        mBestCourseListFragement.setSort(Constants.COURSE_BEST);
        fragmentList.add(mNewCourseListFragement);
        fragmentList.add(mHotestCourseListFragement);
        fragmentList.add(mBestCourseListFragement);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        findAdapter = new FindAdapter(getChildFragmentManager(),titleList,fragmentList);
        viewPager.setAdapter(findAdapter);
        // A limit of 2 keeps two pages on each side of the current one, so with three tabs all
        // three fragments stay alive once they are created.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // Posting defers the indicator change to a later pass of the main thread, after
        // setupWithViewPager has created the tabs.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutMethod.setIndicator(tabLayout, 20, 20);
            }
        });

        initClickListeners();
    }

    /**
     * 在碎片的中重写setUserVisibleHint方法,加载数据
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // With the isViewInitFinished guard, this refetches the channel list each time the
        // fragment becomes visible after its view exists.
        requestData(isVisibleToUser);
    }

    /**
     * 请求数据
     */
    public void requestData(boolean isVisibleToUser) {
        if (isViewInitFinished && isVisibleToUser) {
            // Creates the presenter lazily in case loadDatas has not run yet.
            if (mPresenter == null) {
                mPresenter = new ChannelListPresenter(this);
            }
            mPresenter.getChannelListRequest();
        }
    }

    @Override
    public void loadDatas() {
        // Always builds a fresh presenter, replacing any set earlier by requestData or
        // setPresenter.
        mPresenter = new ChannelListPresenter(this);
        mPresenter.getChannelListRequest();
    }

    public void initClickListeners(){

        courseSearch_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("SRARCH_TYPE", "CourseFragment");
                startActivity(intent);
            }
        });

        openMenu_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                course_slide_menu.toggle();
            }
        });

        switch_layoutIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // courseLayoutType only ever holds 0 or 1. Each click posts the other value and
                // shows the matching icon. Starting from 0, the first click posts
                // MessageEventLayout(1) and stores 1; the next click posts 0 and stores 0.
                if (courseLayoutType == 0){
                    switch_layoutIv.setImageResource(R.mipmap.hq_view_switch_line);
                    EventBus.getDefault().post(new MessageEventLayout(1));
                    courseLayoutType = 1;
                }else if (courseLayoutType == 1){
                    switch_layoutIv.setImageResource(R.mipmap.hq_view_switch);
                    EventBus.getDefault().post(new MessageEventLayout(0));
                    courseLayoutType = 0;
                }

            }
        });
    }

    /**
     * Builds the tree in three nested passes over the same flat list. Channels with parentId 0
     * become roots; under each root go channels whose parentId equals its id, and under those
     * their own children. Anything deeper is dropped: with channels 1(parent 0), 2(parent 1),
     * 3(parent 2) and 4(parent 3), the tree is 1 > 2 > 3 and 4 is not shown. Each call replaces
     * the whole adapter.
     */
    private void parseData(List<CourseChannelBean> nodes) {
        TreeNode root = TreeNode.root();
        for (int i = 0; i < nodes.size(); i++) {
            CourseChannelBean courseTreeBean = nodes.get(i);
            if (courseTreeBean.getParentId() == 0){
                treeNode = new TreeNode(new String(courseTreeBean.getChannelName()));
                treeNode.setChannelId(courseTreeBean.getChannelId());
                treeNode.setLevel(0);
                for (int j = 0;j<nodes.size();j++){
                    int pid = courseTreeBean.getChannelId();
                    CourseChannelBean courseTreeBean1 = nodes.get(j);
                    if (courseTreeBean1.getParentId() == pid){
                        treeNode1 = new TreeNode(new String(new String(courseTreeBean1.getChannelName())));
                        treeNode1.setChannelId(courseTreeBean1.getChannelId());
                        treeNode1.setLevel(1);
                        for (int k = 0;k<nodes.size();k++){
                            int channalId1 = courseTreeBean1.getChannelId();
                            CourseChannelBean courseTreeBean2 = nodes.get(k);
                            if (courseTreeBean2.getParentId() == channalId1){
                                treeNode2 = new TreeNode(new String(new String(courseTreeBean2.getChannelName())));
                                treeNode2.setLevel(2);
                                treeNode2.setChannelId(courseTreeBean2.getChannelId());
                                treeNode1.addChild(treeNode2);
                            }
                        }
                        // A level-1 node is attached only after its own children have been filled
                        // in.
                        treeNode.addChild(treeNode1);
                    }
                }
                root.addChild(treeNode);
                // Logs the name of each top-level channel at error level.
                Log.e("root",treeNode.getValue().toString());
            }
        }

        MyNodeViewFactory mNodeViewFactory = new MyNodeViewFactory();
        // TreeView and the adapter share the same root and view factory and are linked through
        // setTreeView.
        treeView = new TreeView(root, getActivity(), mNodeViewFactory);
        // Turning off motion event splitting keeps a multi-touch from being dispatched to two tree
        // rows at once.
        course_leftErv.setMotionEventSplittingEnabled(false);
        course_leftErv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TreeViewAdapter(getActivity(), root,mNodeViewFactory,this);
        ((TreeViewAdapter)adapter).setTreeView(treeView);
        course_leftErv.setAdapter(adapter);
    }

    @Override
    public void onChannelClick(TreeNode node) {
        if (node != null) {
            // Subscribers receive the channel id as a decimal string, for example "12" for channel
            // 12.
            EventBus.getDefault().post(new MessageEvent(""+node.getChannelId()));
            // The channel named "全部" (all) resets the title to the general course resources
            // heading; any other channel shows its own name.
            if (node.getValue().toString().equals("全部")){
                courseTitleTv.setText("课程资源");
            }else {
                courseTitleTv.setText(node.getValue().toString());
            }

            // Only a leaf closes the menu, so a node with children leaves the menu open.
            if (!node.hasChild()){
                course_slide_menu.toggle();
            }
        }
    }

    private List<CourseChannelBean> courseChannelBeanList;
    @Override
    public void refresh(List<CourseChannelBean> nodes) {
        // The list is stored even when it is null, and onChangeFragment reuses it to rebuild the
        // tree; parseData only runs on a non-null list.
        this.courseChannelBeanList = nodes;
        if (nodes != null){
            parseData(nodes);
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void showChannelListFail(int errorCode, String errorMsg) {
        ToastUtils.showShortToast(errorMsg);
    }

    @Override
    public void showChannelListError(String msg) {
        // Shows a fixed network-failure text; msg is not displayed.
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void showChannelListNormal() {

    }

    @Override
    public void setPresenter(ChannelListContract.Presenter presenter) {
        // A presenter set here before onActivityCreated is replaced by the new one that loadDatas
        // creates.
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onActivityCreated. Unregistering only in onDestroy means
        // events can still arrive between onDestroyView and onDestroy.
        EventBus.getDefault().unregister(this);
    }


    private TextView courseTitleTv;
    ImageView courseSearch_Iv;
    private ImageView openMenu_Iv,switch_layoutIv;
    /**
     * Current list layout, 0 or 1, kept in step with the last MessageEventLayout posted.
     */
    private int courseLayoutType = 0;
    private String type;


    /**
     * Priority 2 puts this handler ahead of lower-priority subscribers of the same event delivered
     * on the main thread.
     */
    @Subscribe(priority = 2,threadMode = ThreadMode.MAIN)
    public void onChangeFragment(EventChangeFragmnet mEventChangeFragmnet){
        // Only the id "-2" is handled. It selects the first tab if another one is selected,
        // restores the default title, rebuilds the tree from the stored list and then forwards
        // "-2" as a MessageEvent.
        if (mEventChangeFragmnet.mCurrentChannelID.equals("-2")){
            if (tabLayout.getSelectedTabPosition() > 0){
                tabLayout.getTabAt(0).select();
            }
            courseTitleTv.setText("课程资源");
            if (courseChannelBeanList != null) {
                parseData(courseChannelBeanList);//再次刷新一下
            }
            EventBus.getDefault().post(new MessageEvent("-2"));
        }
    }
}
