/*
 * Shows the same three task tabs over a non-swipeable pager with a search box, but takes the group
 * filter from a tree in a left sliding menu. initTab wires the views, tabs and listeners, and
 * dataBack then asks a presenter for the group tree and builds the tree list inside the menu once
 * it arrives. Tab taps, the keyboard search action and taps on tree nodes each call getSeachData
 * with the shared seachStr and GroupId on the fragment whose index is current. Each keystroke
 * calls getSeach with the text alone.
 */
package com.example.module_urgenttasks.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.contact.GroupTreeListCourse;
import com.example.module.common.presenter.GroupTreeListPresenter;
import com.example.module.common.slidingmenu.SlidingMenu;
import com.example.module.common.treeview.MyNodeViewFactory;
import com.example.module.common.treeview.TreeNode;
import com.example.module.common.treeview.TreeView;
import com.example.module.common.treeview.TreeViewAdapter;
import com.example.module.common.treeview.TreeViewCallBack;
import com.example.module_urgenttasks.R;
import com.example.module_urgenttasks.fragment.TasksAboutMeFragment;
import com.example.module_urgenttasks.fragment.TasksMyReleaseFragment;
import com.example.module_urgenttasks.fragment.TasksNoSubmitFragment;
import com.example.module_plan.view.tabindicator.EasyIndicator;
import com.example.module_plan.view.tabindicator.LiwyPageAdapter;
import com.example.module_plan.view.tabindicator.MyViewPager;
import com.example.module_plan.view.tabindicator.TabBean;
import com.example.module_plan.view.tabindicator.TabConfig;
import com.example.module_plan.view.tabindicator.TabView;

import java.util.ArrayList;

/**
 * ARouter path under which other modules can open this screen by route instead of by class.
 */
@Route(path = "/urgenttasks/MyTasksActivity")
public class MyTasksActivityCopy extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ArrayList<TabBean> tabs;
    private EasyIndicator indicator;
    private MyViewPager viewPager;
    /**
     * Shared query text, written by the text watcher, the search action and the delete button, and
     * read by every reload.
     */
    private String seachStr = "";
    private EditText edt_search;
    private ImageView img_del;
    private RelativeLayout img_back;
    private ArrayList<Fragment> fragmentList;
    private LiwyPageAdapter adapter;
    private TasksNoSubmitFragment fragment1;
    private TasksMyReleaseFragment fragment2;
    private TasksAboutMeFragment fragment3;
    private ImageView img_menu;
    private SlidingMenu plan_slidingmenulayout;
    private RecyclerView course_leftErv;
    private TreeView treeView;
    private TreeViewAdapter adapterTree;
    /**
     * Stays empty until a tree node is tapped, then holds that node's channel id as text.
     */
    private String GroupId = "";
    /**
     * Set from the constructor result in dataBack, and replaced if the presenter calls
     * setPresenter.
     */
    private GroupTreeListCourse.Presenter groupPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytaskscopy);
        mContext = this;
        // initTab must run first, because the tree callback in dataBack uses course_leftErv,
        // indicator, the fragments and the sliding menu that initTab sets up.
        initTab();
        dataBack();
    }

    /**
     * 页面初始化
     */
    public void initTab() {
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        img_menu = (ImageView) findViewById(R.id.img_menu);
        img_del = (ImageView) findViewById(R.id.img_del);
        edt_search = (EditText) findViewById(R.id.edt_search);

        img_back.setOnClickListener(this);
        img_menu.setOnClickListener(this);
        img_del.setOnClickListener(this);

        indicator = (EasyIndicator) findViewById(R.id.indicator);
        tabs = new ArrayList();
        // Tab order must match fragmentList order: in every listener, index 0, 1 or 2 maps to
        // fragment1, fragment2 or fragment3.
        tabs.add(new TabBean("未提交"));
        tabs.add(new TabBean("我发布的"));
        tabs.add(new TabBean("与我相关"));

        fragmentList = new ArrayList();
        fragment1 = new TasksNoSubmitFragment();
        fragment2 = new TasksMyReleaseFragment();
        fragment3 = new TasksAboutMeFragment();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);

        TabConfig myConfig = new TabConfig.Builder().setTextColorNor(R.color.title_black)
                .setTextColorSel(R.color.all_number_red).setBgColorNor(R.color.transparent_color)
                .setBgColorSel(R.color.transparent_color).setTextSize(15).setLineHight(10).setShowLine(true).builder();
        indicator.setConfig(myConfig);

        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        adapter = new LiwyPageAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // Swiping is off so only the tab listeners change the page, and each of them also reloads
        // the list.
        viewPager.setScrollble(false);
        indicator.setTabAndViewPager(tabs, viewPager);


        // Each tab listener jumps to its page without animation and reloads that fragment with the
        // current text and group; indices other than 0 or 1 fall through to fragment3.
        for (int i = 0; i < indicator.getChildViews().size(); i++) {
            indicator.getChildViews().get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabView tabView = (TabView) v;
                    int id = tabView.getIndex();
                    viewPager.setCurrentItem(id, false);
                    if (id == 0) {
                        fragment1.getSeachData(seachStr, GroupId);
                    } else if (id == 1) {
                        fragment2.getSeachData(seachStr, GroupId);
                    } else {
                        fragment3.getSeachData(seachStr, GroupId);
                    }
                }
            });
        }


        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the search key triggers a full query, and the text is trimmed here, so
                    // " ab " is sent as "ab", while the watcher below keeps spaces.
                    seachStr = edt_search.getText().toString().trim();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the query, using the token of the editor that
                    // raised the action.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    int currentIndex = indicator.getCurrentIndex();
                    if (currentIndex == 0) {
                        fragment1.getSeachData(seachStr, GroupId);
                    } else if (currentIndex == 1) {
                        fragment2.getSeachData(seachStr, GroupId);
                    } else {
                        fragment3.getSeachData(seachStr, GroupId);
                    }
                }

                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Fires on every edit, including setText("") from the delete button; typing "ab"
                // sends getSeach("a") and then getSeach("ab") to the visible fragment, and the
                // delete icon shows only while text is present.
                seachStr = charSequence.toString();
                if (seachStr.length() > 0) {
                    img_del.setVisibility(View.VISIBLE);
                } else {
                    img_del.setVisibility(View.GONE);
                }
                int currentIndex = indicator.getCurrentIndex();
                if (currentIndex == 0) {
                    fragment1.getSeach(seachStr);
                } else if (currentIndex == 1) {
                    fragment2.getSeach(seachStr);
                } else {
                    fragment3.getSeach(seachStr);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //左侧分组
        plan_slidingmenulayout = (SlidingMenu) findViewById(R.id.plan_slidingmenulayout);
        // 菜单从左侧滑出
        plan_slidingmenulayout.setMode(0);
        plan_slidingmenulayout.setShadowWidthRes(R.dimen.size_15dp);
        plan_slidingmenulayout.setShadowDrawable(R.drawable.shadow);
        plan_slidingmenulayout.setMenu(R.layout.layout_course_fragment_left_menu);
        // The lookup of course_leftErv follows setMenu, which is given the layout meant to hold
        // the tree list.
        course_leftErv = (RecyclerView) findViewById(R.id.course_leftErv);

        // The close and open listeners keep the menu icon in step with the menu's state, whether
        // the menu moved through the button or otherwise.
        plan_slidingmenulayout.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                img_menu.setBackgroundResource(R.mipmap.hq_drop_down_normal);
            }
        });

        plan_slidingmenulayout.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                img_menu.setBackgroundResource(R.mipmap.hq_drop_down_actived);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_menu) {
            // Dismisses the keyboard before the menu slides in or out.
            hideSoftInput();
            plan_slidingmenulayout.toggle();
        } else if (id == R.id.img_del) {
            // Clearing the box fires onTextChanged, which already empties seachStr and calls
            // getSeach on the visible fragment; the next assignment sets the same empty value
            // again.
            edt_search.setText("");
            seachStr = "";
        }
    }

    /**
     * 设置左侧分组列表数据
     */
    private void dataBack() {

        // The anonymous view receives the presenter's results; only the success path builds
        // anything, so after an error or a failure the menu list stays empty.
        groupPresenter = new GroupTreeListPresenter(new GroupTreeListCourse.View() {
            @Override
            public void getGroupTreeListSuccess(TreeNode root) {
                // A null root leaves the list without an adapter.
                if (root != null) {
                    MyNodeViewFactory myNodeViewFactory = new MyNodeViewFactory();
                    treeView = new TreeView(root, mContext, myNodeViewFactory);
                    // With motion event splitting off, the list does not dispatch one multi-touch
                    // gesture to two rows at once.
                    course_leftErv.setMotionEventSplittingEnabled(false);
                    course_leftErv.setLayoutManager(new LinearLayoutManager(mContext));
                    // One MyNodeViewFactory instance serves both the TreeView and the adapter, so
                    // both build their rows from the same factory.
                    adapterTree = new TreeViewAdapter(mContext, root, myNodeViewFactory, new TreeViewCallBack() {
                        @Override
                        public void onChannelClick(TreeNode node) {
                            if (node != null) {
                                // The channel id becomes text, so 12 gives "12", and it is passed
                                // with the current seachStr to the fragment on screen.
                                GroupId = node.getChannelId() + "";
                                int currentIndex = indicator.getCurrentIndex();
                                if (currentIndex == 0) {
                                    fragment1.getSeachData(seachStr, GroupId);
                                } else if (currentIndex == 1) {
                                    fragment2.getSeachData(seachStr, GroupId);
                                } else {
                                    fragment3.getSeachData(seachStr, GroupId);
                                }
                                // Tapping a leaf closes the menu after the query, while tapping a
                                // node with children leaves the menu open.
                                if (!node.hasChild()) {
                                    plan_slidingmenulayout.toggle();
                                }
                            }
                        }
                    });
                    // The adapter receives the tree view before it is attached to the list.
                    adapterTree.setTreeView(treeView);
                    course_leftErv.setAdapter(adapterTree);
                }
            }

            @Override
            public void setPresenter(GroupTreeListCourse.Presenter presenter) {
                // Lets the presenter put itself into groupPresenter, replacing the instance
                // created above.
                groupPresenter = presenter;
            }

            @Override
            public void OnError(String error) {

            }

            @Override
            public void OnFailure() {

            }
        });
        // Starts loading the group tree, which is built when getGroupTreeListSuccess is called.
        groupPresenter.getGroupTreeList("");

    }

}
