/*
 * Shows an admin list of plans, with a search box, a sliding left menu that holds an organization
 * tree, and a prebuilt screening popup. The activity drives the list view through setStatus,
 * passing status 1 and the shared GroupId and searchContent fields. It does this from three
 * places: a search click, a tree node click and every onStart. Because each path reads both
 * fields, a new search keeps the chosen group, and a new group keeps the last search text. The
 * tree is requested once from onCreate, and its success callback builds the adapter whose click
 * handler updates GroupId.
 */
package example.com.module_hiveplain.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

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
import example.com.module_hiveplain.contract.HivePlainListContract;
import example.com.module_hiveplain.presenter.HivePlainPresenter;
import example.com.module_hiveplain.wiget.HivePlainAdminListView;

import java.util.ArrayList;
import java.util.List;

public class HivePlainAdminActivity extends BaseActivity {
    HivePlainAdminListView hivePlainListView;
    IconCenterEditText myHiveSearchEt;
    private ScreenPopWindow popWindow;
    HivePlainListContract.Presenter mPresenter;
    private List<ScreeningInfo> screenList;
    LinearLayout meunLl;
    ImageView menuIv;
    /*组织机构的树*/
    private SlidingMenu slidingmenulayout;
    private RecyclerView leftErv;
    private TreeViewAdapter adapterTree;
    private TreeView treeView;
    private GroupTreeListCourse.Presenter groupPresenter;
    private String GroupId = "", searchContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hive_admin);
        // setMenu runs before leftErv is looked up, so any view added by the menu layout already
        // exists when findViewById searches for the tree list.
        slidingmenulayout = (SlidingMenu) findViewById(R.id.hiveAdminMenulayout);
        slidingmenulayout.setMode(0);
        slidingmenulayout.setShadowWidthRes(R.dimen.size_15dp);
        slidingmenulayout.setShadowDrawable(R.drawable.shadow);
        slidingmenulayout.setMenu(R.layout.layout_course_fragment_left_menu);
        leftErv = (RecyclerView) findViewById(R.id.course_leftErv);

        //党小组后台管理Activity
        HivePlainBackIv = (ImageView) findViewById(R.id.HivePlainBackIv);
        hivePlainListView = (HivePlainAdminListView) findViewById(R.id.hivePlainAdminLv);
        myHiveSearchEt = (IconCenterEditText) findViewById(R.id.myHiveSearchEt);
        myHiveSearchEt.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Searches with the typed text but keeps the current GroupId; the list view keeps
                // both, with status 1, for its refresh and load-more.
                searchContent = myHiveSearchEt.getText().toString();
                hivePlainListView.setStatus(GroupId, 1, searchContent);
            }

            @Override
            public void clearSearchData() {

            }
        });
        HivePlainBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        menuIv = (ImageView) findViewById(R.id.menuIv);
        meunLl = (LinearLayout) findViewById(R.id.menuLl);
        menuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slidingmenulayout.toggle();
            }
        });
        // Only the popup and the tree request start here; the list is first loaded from onStart,
        // which runs after onCreate.
        loadPop();
        dataBack();
    }

    private void loadPop() {
        // Of the six entries, only the first one, 全部, starts selected. The popup is built from
        // this list and itemClickListener, and after each pick it is refreshed with the same list.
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
                // However the popup closes, dismissing it resets menuIv to its normal drop-down
                // background.
                menuIv.setBackgroundResource(R.drawable.hive_drop_down_normal);
            }
        });
    }


    ImageView HivePlainBackIv;


    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when the user comes back from another screen, so the list is reloaded
        // each time with the current GroupId and searchContent.
        loadDatas();
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Keeps a single selection. For position 2, entry 2 is selected and entries 0, 1, 3, 4
            // and 5 are cleared; the popup is then redrawn with the list and closed.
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

    public void loadDatas() {
        // A new presenter is built around the list view on every onStart and replaces the previous
        // one in mPresenter.
        mPresenter = new HivePlainPresenter(hivePlainListView);
        // GroupId is empty (all groups) until a tree node is picked, searchContent null (no Name)
        // until a search; the list view keeps them for its refresh and load-more.
        hivePlainListView.setStatus(GroupId, 1, searchContent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /*组织机构的树*/
    private void dataBack() {
        // The anonymous view receives the tree result, and setPresenter lets the presenter put
        // itself into groupPresenter. The request is sent right after construction, at the end of
        // this method.
        groupPresenter = new GroupTreeListPresenter(new GroupTreeListCourse.View() {
            @Override
            public void getGroupTreeListSuccess(TreeNode treeNode) {

                // A null tree leaves leftErv without an adapter, so the menu stays empty. The same
                // nodeViewFactory is given to both TreeView and the adapter.
                if (treeNode != null) {
                    MyNodeViewFactory nodeViewFactory = new MyNodeViewFactory();
                    treeView = new TreeView(treeNode, HivePlainAdminActivity.this, nodeViewFactory);
                    // Turning off motion event splitting stops leftErv from sending simultaneous
                    // touches to two different rows.
                    leftErv.setMotionEventSplittingEnabled(false);
                    leftErv.setLayoutManager(new LinearLayoutManager(HivePlainAdminActivity.this));
                    adapterTree = new TreeViewAdapter(HivePlainAdminActivity.this, treeNode, nodeViewFactory, new TreeViewCallBack() {

                        @Override
                        public void onChannelClick(TreeNode node) {
                            if (node != null) {
                                // The channel id is turned into text, so 12 becomes "12", and the
                                // list is refreshed for that group with the current search text. A
                                // node with children leaves the menu open so the tree can be
                                // browsed further; a leaf closes it.
                                GroupId = node.getChannelId() + "";
                                hivePlainListView.setStatus(GroupId, 1, searchContent);
                                if (!node.hasChild()) {
                                    slidingmenulayout.toggle();

                                }

                            }


                        }

                    });
                    // The adapter is given treeView before it is set on leftErv.
                    adapterTree.setTreeView(treeView);
                    leftErv.setAdapter(adapterTree);
                }

            }

            // Errors and failures are ignored here, which leaves the menu without a tree.
            @Override
            public void OnError(String code) {

            }

            @Override
            public void OnFailure() {

            }

            @Override
            public void setPresenter(GroupTreeListCourse.Presenter presenter) {
                groupPresenter = presenter;
            }
        });
        groupPresenter.getGroupTreeList("");
    }


}
