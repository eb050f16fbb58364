/*
 * Shows a course channel screen with two parts: a sliding left menu holding a channel tree, and
 * three tab pages of CourseListFragment for one channel, sorted by creation date, click count and
 * comment score. onCreate reads TYPE, ChannelId and title from the launching Intent and sets the
 * menu button and slide touch mode. initViews then builds the pages and requests the channel list
 * from a ChannelListPresenter. The presenter answers through refresh, which turns the flat list
 * into a tree under ChannelId. Channel clicks and the layout switch post EventBus messages, and
 * ChannelId and courseLayoutType keep the latest choice.
 */
package com.example.module.courses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.adapter.FindAdapter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.slidingmenu.SlidingMenu;
import com.example.module.common.treeview.MyNodeViewFactory;
import com.example.module.common.treeview.TreeNode;
import com.example.module.common.treeview.TreeView;
import com.example.module.common.treeview.TreeViewAdapter;
import com.example.module.common.treeview.TreeViewCallBack;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.NoScrollViewPager;
import com.example.module.common.widget.TabLayoutMethod;
import com.example.module.courses.R;
import com.example.module.courses.SearchActivity;
import com.example.module.courses.contract.ChannelListContract;
import com.example.module.courses.data.bean.CourseChannelBean;
import com.example.module.courses.data.bean.MessageEvent;
import com.example.module.courses.data.bean.MessageEventLayout;
import com.example.module.courses.fragment.CourseListFragment;
import com.example.module.courses.presenter.ChannelListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/courses/CoursesActivity")
public class CoursesActivity extends BaseActivity implements TreeViewCallBack, ChannelListContract.View {


    private  boolean isViewInitFinished;

    /**
     * ChannelId and Name are filled from the Intent and stay null when TYPE is missing or
     * unrecognised; channel clicks later overwrite ChannelId.
     */
    private String ChannelId,Name,type;
    private String mCurrentChannelID = "0";

    private ChannelListContract.Presenter mPresenter;

    private View mView;

    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;

    private SlidingMenu course_slide_menu;
    private ImageView openMenu_Iv,switch_layoutIv;
    ImageView courseSearch_Iv;
    private RecyclerView course_leftErv;
    private TextView courseTitleTv;

    private RelativeLayout articleBackRl;

    /**
     * Current list layout mode, only ever 0 or 1 as toggled by the switch button; each new value
     * is posted to subscribers as a MessageEventLayout.
     */
    private int courseLayoutType = 0;

    private List<CourseChannelBean> courseChannelBeanList;
    /**
     * Scratch holders reused by parseData for the node being built at levels 0, 1 and 2; after
     * parsing they point at the last nodes created.
     */
    private TreeNode treeNode, treeNode1, treeNode2;

    //tabLayout
    List<String> titleList;
    private List<Fragment> fragmentList;
    FindAdapter findAdapter;

    private TreeViewAdapter adapter;
    private TreeView treeView;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_course);

        isViewInitFinished = true;



        articleBackRl=(RelativeLayout)findViewById(R.id.articleBackRl);
        articleBackRl.setVisibility(View.VISIBLE);

        openMenu_Iv = (ImageView) findViewById(R.id.openMenu_Iv);

        // Hidden by default; only the TYPE branches below that set VISIBLE show the button, so an
        // unknown or absent TYPE leaves it hidden and the touch mode unchanged.
        openMenu_Iv.setVisibility(View.INVISIBLE);

        course_slide_menu = (SlidingMenu) findViewById(R.id.course_slide_menu);

        if(getIntent()!=null){
            type=getIntent().getStringExtra("TYPE");
           if(type!=null){
               if(type.equals("Readingclassics")){
                   articleBackRl.setVisibility(View.VISIBLE);
                   openMenu_Iv.setVisibility(View.INVISIBLE);
                   ChannelId=getIntent().getStringExtra("ChannelId");
                   Name=getIntent().getStringExtra("title");
                   Log.e("sx","ChannelId为"+ChannelId+"title为"+Name);
                   course_slide_menu.setTouchModeAbove(2);

               }else if(type.equals("distancelearning")){
                   articleBackRl.setVisibility(View.VISIBLE);

                   openMenu_Iv.setVisibility(View.INVISIBLE);
                   Name=getIntent().getStringExtra("title");
                   ChannelId=getIntent().getStringExtra("ChannelId");

                   course_slide_menu.setTouchModeAbove(2);
               }else if(type.equals("partymember") || type.equals("zaixian") || type.equals("dianbo") || type.equals("daode")){
                   articleBackRl.setVisibility(View.VISIBLE);

                   // These channels and hotcourse show the menu button and use touch mode 1.
                   // Readingclassics and distancelearning hide the button and use touch mode 2.
                   openMenu_Iv.setVisibility(View.VISIBLE);
                   ChannelId=getIntent().getStringExtra("ChannelId");
                   Name=getIntent().getStringExtra("title");

                   course_slide_menu.setTouchModeAbove(1);

               }else if(type.equals("hotcourse")){
                   articleBackRl.setVisibility(View.VISIBLE);

                   openMenu_Iv.setVisibility(View.VISIBLE);
                   ChannelId=getIntent().getStringExtra("ChannelId");
                   Name=getIntent().getStringExtra("title");
                   Log.e("sx","ChannelId为"+ChannelId+"title为"+Name);

                   course_slide_menu.setTouchModeAbove(1);

               }
           }
        }
        // initViews must follow the Intent parsing because it copies Name into the title and
        // ChannelId into each tab fragment; loadDatas then issues its own channel list request.
        initViews();
        loadDatas();
    }

    public void initViews() {
        courseSearch_Iv = (ImageView) findViewById(R.id.courseSearch_Iv);

        courseTitleTv = (TextView) findViewById(R.id.courseFragmnetTitleTv);
        // A null or empty title keeps whatever text the layout defines.
        if(Name!=null && !"".equals(Name)){
            courseTitleTv.setText(Name);
        }

        course_slide_menu.setMode(0);
        course_slide_menu.setShadowWidthRes(R.dimen.size_15dp);
        course_slide_menu.setShadowDrawable(R.drawable.shadow);
        course_slide_menu.setMenu(R.layout.layout_course_fragment_left_menu);

        course_leftErv = (RecyclerView) findViewById(R.id.course_leftErv);

        switch_layoutIv = (ImageView) findViewById(R.id.switch_layoutIv);

        tabLayout = (TabLayout) findViewById(R.id.tab_find_fragment_title);
        viewPager = (NoScrollViewPager) findViewById(R.id.tab_find_fragment);
        viewPager.setPagerEnabled(false);

        viewPager.setScrollEnabled(false);

        //添加标题
        titleList = new ArrayList<>();
        titleList.add("最新");
        titleList.add("最热");
        titleList.add("好评");

        //添加界面
        fragmentList = new ArrayList<>();

        CourseListFragment fragment2 = new CourseListFragment();
        fragment2.setSort("CreateDate");


        fragment2.setCurrentChannel(ChannelId);
        // Only the first page, the one shown at start, is flagged for first load; the other two
        // are otherwise configured the same way.
        fragment2.setFirstLoad(true);
        CourseListFragment fragment1 = new CourseListFragment();
        fragment1.setCurrentChannel(ChannelId);
        fragment1.setSort("ClickCount");

        CourseListFragment  fragment = new CourseListFragment();
        fragment.setCurrentChannel(ChannelId);
        fragment.setSort("CommentScore");

        fragmentList.add(fragment2);
        fragmentList.add(fragment1);
        fragmentList.add(fragment);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        findAdapter = new FindAdapter(getSupportFragmentManager(), titleList, fragmentList);

        viewPager.setAdapter(findAdapter);
        // With three pages a limit of 2 keeps every page alive from any position, so switching
        // tabs does not destroy and rebuild the lists.
        viewPager.setOffscreenPageLimit(2);


        tabLayout.setupWithViewPager(viewPager);

        // Deferred with post so the indicator change runs after the TabLayout has created and laid
        // out the tab views from setupWithViewPager.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutMethod.setIndicator(tabLayout, 20, 20);
            }
        });

        initClickListeners();
        requestData();
    }
    /**
     * Creates the presenter only if none is set yet, then asks it for the channel list; the answer
     * arrives through refresh or one of the showChannelList callbacks.
     */
    public void requestData() {
        if (mPresenter == null) {
            mPresenter = new ChannelListPresenter(this);
        }
        mPresenter.getChannelListRequest();
    }

    /**
     * Unlike requestData, always replaces mPresenter with a new ChannelListPresenter before
     * requesting.
     */
    public void loadDatas(){


            mPresenter = new ChannelListPresenter(this);
            mPresenter.getChannelListRequest();
    }

    public void initClickListeners() {

        articleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //搜索
        courseSearch_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(CoursesActivity.this, SearchActivity.class);
                intent.putExtra("SRARCH_TYPE","CourseFragment");
                startActivity(intent);

            }
        });

        // Only reachable when the button is visible, since invisible views receive no clicks, so
        // this applies just to the TYPE values that show it.
        openMenu_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                course_slide_menu.toggle();
            }
        });

        switch_layoutIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between the two layout modes so subscribers always receive the new mode:
                // from 0 the icon changes to the line variant and 1 is posted, and from 1 the
                // plain icon returns and 0 is posted.
                if (courseLayoutType == 0) {
                    switch_layoutIv.setImageResource(R.mipmap.hq_view_switch_line);
                    EventBus.getDefault().post(new MessageEventLayout(1));

                    courseLayoutType = 1;
                } else if (courseLayoutType == 1) {
                    switch_layoutIv.setImageResource(R.mipmap.hq_view_switch);
                    EventBus.getDefault().post(new MessageEventLayout(0));

                    courseLayoutType = 0;
                }

            }
        });
    }


    /**
     * Builds the menu tree by scanning the whole flat list once per level: channels whose parent
     * is ChannelId become level 0, their children level 1, and those children's children level 2,
     * while deeper descendants are not shown. For example, with ChannelId 5 and entries A(id 7,
     * parent 5), B(id 9, parent 7), C(id 11, parent 9) and D(id 13, parent 11), the tree is A > B
     * > C and D is left out.
     */
    private void parseData(List<CourseChannelBean>  courseChannelBeanList){
        TreeNode root = TreeNode.root();

        for (int i = 0; i < courseChannelBeanList.size(); i++) {
            CourseChannelBean courseChannelBean=courseChannelBeanList.get(i);
            // ChannelId must parse as an integer here; a null or non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            if (Integer.valueOf(ChannelId) == courseChannelBean.getParentId()) {
                treeNode = new TreeNode(new String(courseChannelBean.getChannelName()));
                treeNode.setChannelId(courseChannelBean.getChannelId());
                treeNode.setLevel(0);


                for (int j = 0; j < courseChannelBeanList.size(); j++) {
                    // 一级
                    int courseChannelId=courseChannelBean.getChannelId();
                    CourseChannelBean courseChannelBean1=courseChannelBeanList.get(j);
                    if (courseChannelBean1.getParentId() == courseChannelId) {
                        treeNode1 = new TreeNode(new String(new String(courseChannelBean1.getChannelName())));
                        treeNode1.setChannelId(courseChannelBean1.getChannelId());
                        treeNode1.setLevel(1);

                        for (int k = 0; k < courseChannelBeanList.size(); k++) {
                            int courseChannelBeanId=courseChannelBean1.getChannelId();
                            CourseChannelBean courseChannelBean2=courseChannelBeanList.get(k);
                            // 2级
                            if (courseChannelBean2.getParentId() == courseChannelBeanId) {
                                treeNode2 = new TreeNode(new String(new String(courseChannelBean2.getChannelName())));
                                treeNode2.setLevel(2);
                                treeNode2.setChannelId(courseChannelBean2.getChannelId());
                                // Level-2 nodes are attached before treeNode1 joins its parent, so
                                // each level-1 node is complete when added.
                                treeNode1.addChild(treeNode2);

                            }
                        }
                        treeNode.addChild(treeNode1);
                    }
                }

                // A matching level-0 channel with no children is still added, as a leaf.
                root.addChild(treeNode);
                Log.e("root", treeNode.getValue().toString());
            }
        }
        final MyNodeViewFactory f = new MyNodeViewFactory();
        // The TreeView and the adapter share the same root and node-view factory; passing this as
        // the adapter's callback routes menu taps to onChannelClick.
        treeView = new TreeView(root, this, f);
        // Disables split touch dispatch so two menu rows cannot receive simultaneous touches.
        course_leftErv.setMotionEventSplittingEnabled(false);
        course_leftErv.setLayoutManager(new LinearLayoutManager(this));

        adapter = new TreeViewAdapter(this, root, f,this);
        adapter.setTreeView(treeView);
        course_leftErv.setAdapter(adapter);
    }

    /**
     * 左侧列表 点击
     * @param treeNode
     */
    @Override
    public void onChannelClick(TreeNode treeNode) {
        // Posts the chosen channel id as a string MessageEvent on the default EventBus and sets
        // the title, where the node labelled 全部 shows 课程资源 instead. It then stores the id in
        // ChannelId, so the log line still prints the previous id.
        if (treeNode != null) {
                Log.e("sx", "onChannelClick  " + ChannelId);
                EventBus.getDefault().post(new MessageEvent(""+treeNode.getChannelId()));
                if(treeNode.getValue().toString().equals("全部")){
                    courseTitleTv.setText("课程资源");
                }else {
                    courseTitleTv.setText(treeNode.getValue().toString());
                }
                ChannelId =""+ treeNode.getChannelId();

                // Only leaf channels close the menu; tapping a node with children leaves the menu
                // open.
                if (!treeNode.hasChild())
                course_slide_menu.toggle();

        }
    }

    @Override
    public void refresh(List<CourseChannelBean> courseChannelBeanList) {
        Log.e("getChannelList",(courseChannelBeanList != null ? courseChannelBeanList.size() : 0)+" ");
        // The field is replaced even when the list is null, but the tree is only rebuilt for a
        // non-null list, so a null answer keeps the previous menu.
        this.courseChannelBeanList=courseChannelBeanList;
        if(courseChannelBeanList!=null){
            parseData(courseChannelBeanList);
        }
    }

    @Override
    public void showChannelListNormal() {

    }

    @Override
    public void showChannelListFail(int errorCode, String errorMsg) {
        // Shows the message supplied with the failure; errorCode is not used.
        ToastUtils.showShortToast(errorMsg);
    }

    @Override
    public void showChannelListError(String exception) {
        // Shows a fixed network-failure text whatever the exception says.
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void setPresenter(ChannelListContract.Presenter presenter) {
        // Replaces the presenter that requestData would otherwise reuse.
        this.mPresenter=presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
