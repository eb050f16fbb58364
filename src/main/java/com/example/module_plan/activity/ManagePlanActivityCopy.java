/*
 * Shows a paged list of plans beside a sliding drawer holding a group tree; choosing a tree node
 * narrows the list to that node's group. ManageListPersenter fetches plan pages through initData
 * and answers via getManageListSuccess, OnFailure or OnError, while GroupTreeListPresenter loads
 * the tree once in onCreate and builds the drawer's TreeViewAdapter when it arrives. The shared
 * fields page, seachStr and GroupId form the query; search, pull-to-refresh, loading more at the
 * end of the list, resume and tree clicks change them and call initData. The route annotation lets
 * the activity be opened by its path.
 */
package com.example.module_plan.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.example.module.common.utils.ToastUtils;
import com.example.module_plan.R;
import com.example.module_plan.adapter.PlanListAdapter;
import com.example.module_plan.bean.PlanDataListInfo;
import com.example.module_plan.contract.ManageListContract;
import com.example.module_plan.persenter.ManageListPersenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/plan/ManagePlanActivity")
public class ManagePlanActivityCopy extends BaseActivity implements View.OnClickListener, ManageListContract.View{

    private Context mContext;
    private RelativeLayout img_back;
    private ImageView img_menu, img_del;
    private EditText edt_search;
    private RecyclerView recyclerView;
    private ImageView noDataIv;

    private PlanListAdapter adapterPlan;
    private List<PlanDataListInfo> list;

    private SwipeRefreshLayout bookSrlt;
    private int ROWS = 10;//数量
    private int page = 1;
    private String Status = "1";
    private String seachStr = "";
    /**
     * GroupId changes only when a tree node is clicked; Status keeps its initial value for every
     * request.
     */
    private String GroupId = "";

    private ManageListContract.Presenter presenter;

    /**
     * Drawer whose menu layout is set in initViews; course_leftErv shows the group tree inside it.
     */
    private SlidingMenu plan_slidingmenulayout;
    private RecyclerView course_leftErv;

    private TreeView treeView;
    /**
     * Holds the tree adapter for the drawer; the plan list uses adapterPlan.
     */
    private TreeViewAdapter adapter;
    private GroupTreeListCourse.Presenter groupPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before dataBack and OnClickLister, since both use
        // plan_slidingmenulayout and course_leftErv. The tree is requested here, the first plan
        // page in onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planmanagecopy);
        mContext = this;
        initViews();
        dataBack();
        OnClickLister();
        //添加刷新框架
        initPullRefresh();
        //添加加载更多框架
        initLoadMore();
    }
    @Override
    protected void onResume() {
        super.onResume();
        bookSrlt.setRefreshing(true);
        page = 1;
        initData();
    }

    public void initViews() {
        // Created before adapterPlan, which is given this same list instance.
        list = new ArrayList<>();
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        img_menu = (ImageView) findViewById(R.id.img_menu);
        img_del = (ImageView) findViewById(R.id.img_del);
        edt_search = (EditText) findViewById(R.id.edt_search);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noDataIv = (ImageView) findViewById(R.id.booklist_nodataiv);
        bookSrlt = (SwipeRefreshLayout) findViewById(R.id.bookSrlt);
        bookSrlt.setColorSchemeColors(Color.RED);

        plan_slidingmenulayout = (SlidingMenu) findViewById(R.id.plan_slidingmenulayout);
        plan_slidingmenulayout.setMode(0);
        plan_slidingmenulayout.setShadowWidthRes(R.dimen.size_15dp);
        plan_slidingmenulayout.setShadowDrawable(R.drawable.shadow);
        plan_slidingmenulayout.setMenu(R.layout.layout_course_fragment_left_menu);
        course_leftErv = (RecyclerView) findViewById(R.id.course_leftErv);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        adapterPlan = new PlanListAdapter(mContext, list);
        recyclerView.setAdapter(adapterPlan);
        presenter = new ManageListPersenter(this);
    }

    private void initData() {
        // Every caller gets the spinner from here; page is not touched, so callers set page to 1
        // first when the list should be replaced, while load-more keeps the already advanced page.
        bookSrlt.setRefreshing(true);
        presenter.getManageList("" + page, "" + ROWS, Status, seachStr, GroupId);
    }

    /**
     * 设置下拉刷新
     */
    public void initPullRefresh() {
        bookSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 500 ms after the swipe, with page reset inside the delayed
                // task.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        initData();
                    }
                }, 500);
            }
        });
    }

    /**
     * 设置上拉加载
     */
    public void initLoadMore() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // initData sets the spinner, so the isRefreshing check blocks further load-more
                // requests until a reply stops it. The last adapter position must be visible and
                // scrolling stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapterPlan.getItemCount() && !bookSrlt.isRefreshing()) {
                    //设置上拉加载更多状态为正在加载
                    adapterPlan.changeMoreStatus(0);
                    initData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh stays enabled only while the first attached child's top is at or
                // below the list's top edge, so a downward swipe mid-list scrolls instead of
                // refreshing.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                bookSrlt.setEnabled(topRowVerticalPosition >= 0);
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }


    /**
     * 按钮点击事件
     */
    private void OnClickLister() {
        img_back.setOnClickListener(this);
        img_menu.setOnClickListener(this);
        img_del.setOnClickListener(this);
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the search action reloads, with trimmed text and from page 1.
                    seachStr = edt_search.getText().toString().trim();
                    bookSrlt.setRefreshing(true);
                    page = 1;
                    initData();
                    //隐藏软键盘
                    hideSoftInput();
                }
                return false;
            }
        });
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // seachStr follows every keystroke untrimmed and is used by the next refresh or
                // load-more even without pressing search.
                seachStr = s.toString();
                if(seachStr.length() > 0){
                    img_del.setVisibility(View.VISIBLE);
                } else {
                    img_del.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // These listeners keep the menu icon matched to the drawer state whatever opened or closed
        // it.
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

    private void dataBack() {

        // The error and failure callbacks do nothing, so the drawer stays without a tree if the
        // request does not succeed.
        groupPresenter = new GroupTreeListPresenter(new GroupTreeListCourse.View() {
            @Override
            public void OnError(String msg) {
            }

            @Override
            public void OnFailure() {
            }

            @Override
            public void getGroupTreeListSuccess(TreeNode treeNode) {
                // A null tree leaves the drawer list without an adapter.
                if (treeNode!=null){
                    MyNodeViewFactory factory = new MyNodeViewFactory();
                    treeView = new TreeView(treeNode, mContext, factory);
                    // Disabling motion-event splitting stops a second finger from sending touches
                    // to another row at the same time.
                    course_leftErv.setMotionEventSplittingEnabled(false);
                    course_leftErv.setLayoutManager(new LinearLayoutManager(mContext));
                    adapter = new TreeViewAdapter(mContext, treeNode, factory, new TreeViewCallBack() {
                        @Override
                        public void onChannelClick(TreeNode node) {
                            if (node != null) {
                                // The node's channel id becomes GroupId for every later request,
                                // including refresh and load-more, until another node is clicked;
                                // page is reset so the list is replaced.
                                GroupId = "" + node.getChannelId();
                                page = 1;
                                initData();
                                // Only a node without children closes the drawer; a node with
                                // children leaves it open.
                                if (!node.hasChild()){ //无下级，关闭抽屉
                                    plan_slidingmenulayout.toggle();
                                }
                            }
                        }
                    });
                    adapter.setTreeView(treeView);
                    course_leftErv.setAdapter(adapter);
                }
            }

            @Override
            public void setPresenter(GroupTreeListCourse.Presenter presenter) {
                // groupPresenter can be replaced through this callback, and getGroupTreeList below
                // is called on whatever the field holds by then.
                groupPresenter = presenter;
            }
        });
        groupPresenter.getGroupTreeList("");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_menu) {
            // The keyboard is hidden before the drawer toggles; the open and close listeners
            // update the icon.
            hideSoftInput();
            plan_slidingmenulayout.toggle();
        } else if (id == R.id.img_del) {
            // Clears the text and seachStr without requesting data; the list keeps its rows until
            // the next search, refresh or load.
            edt_search.setText("");
            seachStr = "";
        }
    }

    /**
     * 获取管理计划
     */
    @Override
    public void getManageListSuccess(List<PlanDataListInfo> listInfo) {
        // Example: page 1 returns 10 rows, so list holds 10 and page becomes 2; a later page
        // returning nothing leaves page at its value, so the next load-more repeats that request.
        if(page == 1){
            list.clear();
        }
        if(listInfo != null && listInfo.size() > 0){
            list.addAll(listInfo);
            page ++;
        }
        adapterPlan.setData(list);
        adapterPlan.changeMoreStatus(2);
        bookSrlt.setRefreshing(false);
        // Only success updates the empty-data view; the error paths leave it as it was.
        setEmptyNoData();
    }


    /**
     * 设置空白页显示状态
     */
    public void setEmptyNoData() {
        // Based on the accumulated list, so an empty later page keeps earlier rows shown.
        if (list.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
        }
    }


    @Override
    public void OnFailure() {
        // Only the spinner is stopped; list, page and the adapter's more-status keep their current
        // values.
        bookSrlt.setRefreshing(false);
    }

    @Override
    public void OnError(String info) {
        // Shows the presenter's message, then stops the spinner.
        ToastUtils.showLongToast(info);
        bookSrlt.setRefreshing(false);
    }

    @Override
    public void setPresenter(ManageListContract.Presenter presenter) {

    }
}
