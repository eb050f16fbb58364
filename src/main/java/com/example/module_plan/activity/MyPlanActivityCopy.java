/*
 * Registered with ARouter under the route "/plan/MyPlanActivity", this screen shows three tabbed
 * plan lists and a search box, with a sliding side menu that holds an organisation tree. Selecting
 * a tree node sets GroupId and reloads the current tab's fragment with the current text and that
 * group, so the search box and the tree together make up the query. onCreate must call initTab
 * before dataBack, because the tree callback uses the RecyclerView, indicator and fragments that
 * initTab looks up. A release button opens the plan edit route.
 */
package com.example.module_plan.activity;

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
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.ScreeningInfo;
import com.example.module.common.contact.GroupTreeListCourse;
import com.example.module.common.presenter.GroupTreeListPresenter;
import com.example.module.common.slidingmenu.SlidingMenu;
import com.example.module.common.treeview.MyNodeViewFactory;
import com.example.module.common.treeview.TreeNode;
import com.example.module.common.treeview.TreeView;
import com.example.module.common.treeview.TreeViewAdapter;
import com.example.module.common.treeview.TreeViewCallBack;
import com.example.module_plan.R;
import com.example.module_plan.fragment.PlanAboutMeFragment;
import com.example.module_plan.fragment.PlanMyReleaseFragment;
import com.example.module_plan.fragment.PlanNoSubmitFragment;
import com.example.module_plan.view.tabindicator.EasyIndicator;
import com.example.module_plan.view.tabindicator.LiwyPageAdapter;
import com.example.module_plan.view.tabindicator.MyViewPager;
import com.example.module_plan.view.tabindicator.TabBean;
import com.example.module_plan.view.tabindicator.TabConfig;
import com.example.module_plan.view.tabindicator.TabView;

import java.util.ArrayList;
import java.util.List;

//我的计划

@Route(path = "/plan/MyPlanActivity")
public class MyPlanActivityCopy extends BaseActivity implements View.OnClickListener {
    private RelativeLayout img_back;
    private RelativeLayout rl_search;
    private ImageView img_menu;
    private ImageView img_del;
    private List<ScreeningInfo> screenList;
    private ArrayList<TabBean> tabs;
    private EasyIndicator indicator;
    private MyViewPager viewPager;
    private ArrayList<Fragment> fragmentList;
    private PlanNoSubmitFragment fragment1;
    private PlanMyReleaseFragment fragment2;
    private PlanAboutMeFragment fragment3;
    private LiwyPageAdapter adapter;
    private EditText edt_search;
    private String seachStr="";
    /**
     * Channel id of the last clicked tree node, as text; empty until a node is clicked, so earlier
     * searches carry no group.
     */
    private String GroupId = "";
    private Context mContext;

    //侧滑菜单
    private SlidingMenu plan_slidingmenulayout;
    private RecyclerView course_leftErv;
    /**
     * Set from the constructor result in dataBack, and set again whenever the presenter calls
     * setPresenter on its view.
     */
    private GroupTreeListCourse.Presenter groupPresenter;
    /**
     * Built only after a successful tree load; stays null when the load fails or returns no tree.
     */
    private TreeView treeView;
    private TreeViewAdapter adapterTree;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myplancopy);
        mContext = this;
        initTab();

        dataBack();
    }

    /**
     * Creates the filter entries, views, tabs, fragments, search listeners and side menu; dataBack
     * and onClick rely on all of them.
     */
    public void initTab() {
        screenList = new ArrayList<>();
        screenList.add(new ScreeningInfo("全部",true));
        screenList.add(new ScreeningInfo("支部党员大会",false));
        screenList.add(new ScreeningInfo("党支部委员会",false));
        screenList.add(new ScreeningInfo("党小组",false));
        screenList.add(new ScreeningInfo("党课",false));
        screenList.add(new ScreeningInfo("其他",false));

        img_back = (RelativeLayout) findViewById(R.id.img_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        img_menu = (ImageView) findViewById(R.id.img_menu);
        img_del = (ImageView) findViewById(R.id.img_del);
        edt_search = (EditText) findViewById(R.id.edt_search);
        img_back.setOnClickListener(this);
        img_menu.setOnClickListener(this);
        img_del.setOnClickListener(this);
        // The release button shares onClick with the other views.
        findViewById(R.id.tv_release).setOnClickListener(this);

        //tabs indicator
        indicator = (EasyIndicator) findViewById(R.id.indicator);
        // Tab order must match fragmentList order below, because a tab's index selects both the
        // pager page and fragment1, fragment2 or fragment3.
        tabs = new ArrayList<>();
        tabs.add(new TabBean("未提交"));
        tabs.add(new TabBean("我发布的"));
        tabs.add(new TabBean("与我相关"));

        fragmentList = new ArrayList<>();
        fragment1 = new PlanNoSubmitFragment();
        fragment2 = new PlanMyReleaseFragment();
        fragment3 = new PlanAboutMeFragment();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        TabConfig tabConfig = new TabConfig.Builder().setTextColorNor(R.color.title_black).setTextColorSel(R.color.all_number_red)
                .setBgColorNor(R.color.transparent_color).setBgColorSel(R.color.transparent_color).setTextSize(15)
                .setLineHight(10).setShowLine(true).builder();
        indicator.setConfig(tabConfig);

        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        adapter = new LiwyPageAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // With swiping off, pages change only through the tab handlers, which also reload the
        // fragment.
        viewPager.setScrollble(false);
        indicator.setTabAndViewPager(tabs, viewPager);
        // Tab views exist only after setTabAndViewPager. Each tab switches page without animation
        // and reloads its fragment with seachStr and GroupId; index 0 maps to fragment1, 1 to
        // fragment2, any other to fragment3.
        for (int i = 0; i < indicator.getChildViews().size(); i++) {
            TabView view = (TabView) (indicator.getChildViews().get(i));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabView selectView = (TabView) v;
                    int index = selectView.getIndex();
                    viewPager.setCurrentItem(index,false);
                    if (index == 0) {
                        fragment1.getSeachData(seachStr,GroupId);
                    } else if (index == 1) {
                        fragment2.getSeachData(seachStr,GroupId);
                    } else {
                        fragment3.getSeachData(seachStr,GroupId);
                    }
                }
            });
        }

        // Only the keyboard's search action runs a full search: the trimmed text replaces
        // seachStr, the keyboard is hidden, and the current fragment reloads with text and
        // GroupId. Returning false leaves default handling in place.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    seachStr = edt_search.getText().toString().trim();
                    //搜索
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    //根据选项卡类型 分别搜索
                    int index = indicator.getCurrentIndex();
                    if (index == 0) {
                        fragment1.getSeachData(seachStr,GroupId);
                    } else if (index == 1) {
                        fragment2.getSeachData(seachStr,GroupId);
                    } else {
                        fragment3.getSeachData(seachStr,GroupId);
                    }
                }
                return false;
            }
        });
        // Each keystroke stores the untrimmed text, shows the clear icon only for non-empty text,
        // and passes the text alone to the current fragment's getSeach, without GroupId.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {                          }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //键入事件
                seachStr = s.toString();
                if (seachStr.length() > 0) {
                    img_del.setVisibility(View.VISIBLE);
                } else {
                    img_del.setVisibility(View.GONE);
                }
                //根据选项卡类型 分别搜索
                int index = indicator.getCurrentIndex();
                if (index == 0) {
                    fragment1.getSeach(seachStr);
                } else if (index == 1) {
                    fragment2.getSeach(seachStr);
                } else {
                    fragment3.getSeach(seachStr);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mode 0 and the shadow settings are passed to SlidingMenu as they are; setMenu installs
        // the left menu layout before course_leftErv is looked up.
        plan_slidingmenulayout = (SlidingMenu) findViewById(R.id.plan_slidingmenulayout);
        plan_slidingmenulayout.setMode(0);
        plan_slidingmenulayout.setShadowWidthRes(R.dimen.size_15dp);
        plan_slidingmenulayout.setShadowDrawable(R.drawable.shadow);
        plan_slidingmenulayout.setMenu(R.layout.layout_course_fragment_left_menu);

        course_leftErv = (RecyclerView) findViewById(R.id.course_leftErv);

        // The icon follows the menu's own open and close events, so it is updated however the menu
        // is moved, not only by the menu button.
        plan_slidingmenulayout.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                //隐藏，设置按钮背景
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
    public void onClick(View v) {
        // Handles the four views registered with this activity in initTab.
        int vId = v.getId();
        if (vId == R.id.img_back) {
            finish();
        } else if (vId == R.id.img_menu) { //下拉筛选
            // Hides the keyboard, then opens or closes the side menu; the open and close listeners
            // switch the icon.
            hideSoftInput();
            plan_slidingmenulayout.toggle();
        } else if (vId == R.id.img_del) {
            // Clearing the text fires onTextChanged with an empty string, which hides this icon
            // and sends an empty query; seachStr is then set empty again.
            edt_search.setText("");
            seachStr = "";
        } else if (vId == R.id.tv_release) { //发布规划: the edit screen, opened empty
            ARouter.getInstance().build("/plan/ModifyPlanActivity").navigation();
        }
    }

    //左侧组织机构
    private void dataBack() {
        final Context context = this;
        groupPresenter = new GroupTreeListPresenter(new GroupTreeListCourse.View() {
            @Override
            public void getGroupTreeListSuccess(TreeNode groupTree) {
                if (groupTree != null) {
                    MyNodeViewFactory factory=new MyNodeViewFactory();
                    treeView=new TreeView(groupTree,context,factory);
                    // Turns off splitting of touch events across rows, so a multi-finger touch is
                    // not handed to two tree rows at once.
                    course_leftErv.setMotionEventSplittingEnabled(false);
                    course_leftErv.setLayoutManager(new LinearLayoutManager(context));
                    adapterTree = new TreeViewAdapter(context, groupTree, factory, new TreeViewCallBack() {
                        @Override
                        public void onChannelClick(TreeNode node) {
                            if(node !=null){
                                GroupId = node.getChannelId()+"";
                                int index = indicator.getCurrentIndex();
                                if (index == 0) {
                                    fragment1.getSeachData(seachStr,GroupId);
                                } else if (index == 1) {
                                    fragment2.getSeachData(seachStr,GroupId);
                                } else {
                                    fragment3.getSeachData(seachStr,GroupId);
                                }
                                if(!node.hasChild()){
                                    plan_slidingmenulayout.toggle();
                                }
                            }
                        }
                    });
                    adapterTree.setTreeView(treeView);
                    course_leftErv.setAdapter(adapterTree);
                }
            }

            @Override
            public void OnError(String msg) {

            }

            @Override
            public void OnFailure() {

            }

            @Override
            public void setPresenter(GroupTreeListCourse.Presenter presenter) {
                // Lets the presenter hand back itself or another presenter, which then replaces
                // the one created in dataBack.
                groupPresenter = presenter;
            }
        });
        // Called once from onCreate; results come back only through the view callbacks above.
        groupPresenter.getGroupTreeList("");
    }
}
