/*
 * Hosts the user's own hive plain lists as three tabbed fragments, next to a sliding group-tree
 * menu, a search box and a filter popup. The group tree is loaded once through
 * GroupTreeListPresenter. Tapping a node stores its channel id in GroupId and asks the fragment of
 * the current tab to reload with the last search text and that group. Switching tabs hands GroupId
 * to the fragment that becomes visible, while a search posts its text on EventBus. GroupId and
 * seachStr are the shared state that carry the group choice and the search text between these
 * paths.
 */
package example.com.module_hiveplain.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.module.common.adapter.FindAdapter;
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
import com.example.module.common.widget.IconCenterEditText;
import com.example.module.common.widget.ScreenPopWindow;

import example.com.module_hiveplain.R;
import example.com.module_hiveplain.fragment.AboutMeHiveFragment;
import example.com.module_hiveplain.fragment.MySubmitHiveFragment;
import example.com.module_hiveplain.fragment.NoSubmitHiveFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//我的微党建
public class MyHivePlainActivity extends BaseActivity {
    ImageView myHivePlainIv;
    IconCenterEditText myHiveSearchEt;
    ImageView menuIv;
    private RecyclerView leftErv;
    private TreeView treeView;
    AboutMeHiveFragment aboutMeHiveFragment;
    MySubmitHiveFragment mySubmitHiveFragment;
    NoSubmitHiveFragment noSubmitHiveFragment;
    LinearLayout meunLl;
    private SlidingMenu plan_slidingmenulayout;
    private TreeViewAdapter adapterTree;
    private GroupTreeListCourse.Presenter groupPresenter;
    /**
     * Last search text, empty until the first search; it goes out with GroupId each time a tree
     * node is tapped.
     */
    private String seachStr = "";
    private TabLayout tabLayout;
    private ScreenPopWindow popWindow;//菜单的PopWindow
    private List<ScreeningInfo> screenList;//筛选
    /**
     * Channel id of the last tapped tree node as a string, empty until a node is tapped; it is
     * sent to whichever fragment becomes visible.
     */
    private String GroupId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myhive);
        // initViews must run before dataBack, because the tree callback uses leftErv, tabLayout
        // and the three fragments that initViews sets up.
        initViews();
        dataBack();
    }

    public void initViews() {
        plan_slidingmenulayout = (SlidingMenu) findViewById(R.id.hivePlainMenulayout);
        plan_slidingmenulayout.setMode(0);
        plan_slidingmenulayout.setShadowWidthRes(R.dimen.size_15dp);
        plan_slidingmenulayout.setShadowDrawable(R.drawable.shadow);
        plan_slidingmenulayout.setMenu(R.layout.layout_course_fragment_left_menu);

        leftErv = (RecyclerView) findViewById(R.id.course_leftErv);
        myHiveSearchEt = (IconCenterEditText) findViewById(R.id.myHiveSearchEt);
        myHivePlainIv = (ImageView) findViewById(R.id.myHivePlainIv);
        RelativeLayout plainRat = (RelativeLayout) findViewById(R.id.menuRat);
        tabLayout = (TabLayout) findViewById(R.id.tab_hive_fragment_title);
        ViewPager viewPager = (ViewPager) findViewById(R.id.hive_vp);
        // Titles and fragments are matched by index, so positions 0, 1 and 2 here must line up
        // with the branches in onPageSelected and onChannelClick.
        List<String> list_title = new ArrayList<>();
        list_title.add("未提交");
        list_title.add("我发布的");
        list_title.add("与我相关");
        noSubmitHiveFragment=new NoSubmitHiveFragment();
        mySubmitHiveFragment=new MySubmitHiveFragment();
        aboutMeHiveFragment=new AboutMeHiveFragment();
        List<Fragment> list_fragment = new ArrayList<>();
        list_fragment.add(noSubmitHiveFragment);
        list_fragment.add(mySubmitHiveFragment);
        list_fragment.add(aboutMeHiveFragment);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setAdapter(new FindAdapter(getSupportFragmentManager(), list_title, list_fragment));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 and 1 choose the first two fragments; any other position goes to the
                // related-to-me fragment, which fits the three pages added above.
                if (position == 0) {
                    noSubmitHiveFragment.selectFragmentShowData(GroupId);
                }else if(position==1){
                    mySubmitHiveFragment.selectFragmentShowData(GroupId);
                }else {
                    aboutMeHiveFragment.selectFragmentShowData(GroupId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        myHiveSearchEt.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Sends the raw search text as a String event on the default EventBus; the
                // fragments receive it through their subscribers, and seachStr keeps it for the
                // tree taps that follow.
                seachStr = myHiveSearchEt.getText().toString();
                EventBus.getDefault().post(myHiveSearchEt.getText().toString());
            }
            public void clearSearchData(){
            }
            });
        // Deferred with post, so the tab views that setupWithViewPager added are there when
        // setIndicator changes their layout.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 20, 20);
            }
        });
        myHivePlainIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyHivePlainActivity.this.finish();
            }
        });
        menuIv=(ImageView)findViewById(R.id.menuIv);
        meunLl=(LinearLayout)findViewById(R.id.menuLl);
    menuIv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            plan_slidingmenulayout.toggle();
        }
    });

        loadPop();
    }

    /**
     * Builds the filter entries with only the first entry, which stands for all, selected.
     * Dismissing the popup resets the menu icon's background to its normal drawable.
     */
    private void loadPop(){
        screenList = new ArrayList<>();
        screenList.add(new ScreeningInfo("全部", true));
        screenList.add(new ScreeningInfo("支部党员大会", false));
        screenList.add(new ScreeningInfo("党支部委员会", false));
        screenList.add(new ScreeningInfo("党小组", false));
        screenList.add(new ScreeningInfo("党课", false));
        screenList.add(new ScreeningInfo("其他", false));
        popWindow = new ScreenPopWindow(this, screenList, itemClickListener);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuIv.setBackgroundResource(R.drawable.hive_drop_down_normal);
            }
        });
    }
    /**
     * Leaves exactly one entry selected by setting the tapped position and clearing every other
     * flag, then passes the list back to the popup and closes it.
     */
    public AdapterView.OnItemClickListener itemClickListener= new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            for (int i = 0; i < screenList.size(); i++) {
                if (i == position) {
                    screenList.get(i).setSelect(true);
                } else {
                    screenList.get(i).setSelect(false);
                }
            }
            popWindow.refreash(screenList);
            popWindow.dismiss();
        }
    };

    /**
     * Reads the TabLayout's private mTabStrip field by reflection and gives each tab view zero
     * padding, equal weight and the given side margins. The margins are converted from dp to
     * pixels with the system display metrics; for example, 20 dp at density 2.0 gives 40 px on
     * each side.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 shares the strip's width equally among the tabs, and the
            // margins then come off each share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates the presenter with an anonymous view and at once asks for the group tree with an
     * empty argument. The reply arrives in getGroupTreeListSuccess, and a null tree leaves the
     * menu list without an adapter.
     */
    private void dataBack() {
        groupPresenter = new GroupTreeListPresenter(new GroupTreeListCourse.View() {
            @Override
            public void getGroupTreeListSuccess(TreeNode mTree) {
                if (mTree != null) {
                    MyNodeViewFactory factory = new MyNodeViewFactory();
                    // The TreeView and the adapter share the same root node and node view factory;
                    // setTreeView links them before the adapter is attached to leftErv.
                    treeView = new TreeView(mTree, MyHivePlainActivity.this, factory);
                    leftErv.setMotionEventSplittingEnabled(false);
                    leftErv.setLayoutManager(new LinearLayoutManager(MyHivePlainActivity.this));
                    adapterTree = new TreeViewAdapter(MyHivePlainActivity.this, mTree, factory, new TreeViewCallBack() {
                        @Override
                        public void onChannelClick(TreeNode node) {
                            if (node != null) {
                                GroupId="" + node.getChannelId();
                                // Only the visible tab reloads here; the other tabs get the new
                                // GroupId when onPageSelected runs for them.
                                int selectIndex=tabLayout.getSelectedTabPosition();
                                if(selectIndex==0){
                                    noSubmitHiveFragment.getSeachData(seachStr, GroupId);
                                }else if(selectIndex==1){
                                    mySubmitHiveFragment.getSeachData(seachStr, GroupId);
                                }else {
                                    aboutMeHiveFragment.getSeachData(seachStr, GroupId);
                                }
                                // A leaf node closes the menu after the reload request; a node
                                // with children leaves the menu open.
                                if (!node.hasChild()) {
                                    plan_slidingmenulayout.toggle();
                                }
                            }
                        }
                    });
                    adapterTree.setTreeView(treeView);
                    leftErv.setAdapter(adapterTree);
                }
            }

            @Override
            public void setPresenter(GroupTreeListCourse.Presenter presenter) {
                groupPresenter = presenter;
            }

            @Override
            public void OnError(String errorMsg) {
            }

            @Override
            public void OnFailure() {
            }
        });
        groupPresenter.getGroupTreeList("");
    }

}
