/*
 * Shows the same paged Status 1 task list, but filters by a group picked from a tree in a sliding
 * side menu; ARouter resolves the route path "/urgenttasks/ManagementListActivity" to this class.
 * Search text, pull-to-refresh, scrolling to the end, onResume and tree clicks each set page,
 * seachStr or GroupId and then call loadData. Each call takes a new sequence number, and only the
 * response of the most recent call is applied. dataBack asks GroupTreeListPresenter for the tree
 * once at creation and wires node clicks back into loadData.
 */
package com.example.module_urgenttasks.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.example.module.common.bean.User;
import com.example.module.common.contact.GroupTreeListCourse;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.presenter.GroupTreeListPresenter;
import com.example.module.common.slidingmenu.SlidingMenu;
import com.example.module.common.treeview.MyNodeViewFactory;
import com.example.module.common.treeview.TreeNode;
import com.example.module.common.treeview.TreeView;
import com.example.module.common.treeview.TreeViewAdapter;
import com.example.module.common.treeview.TreeViewCallBack;
import com.example.module_urgenttasks.R;
import com.example.module_urgenttasks.adapter.UrgentListAdapter;
import com.example.module_urgenttasks.bean.UrgentDataListInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/urgenttasks/ManagementListActivity")
public class ManagementListActivityCopy extends BaseActivity  implements View.OnClickListener{

    private Context mContext;
    private RecyclerView recyclerView;
    private int ROWS=15;
    private int page=1;
    /**
     * Counts loadData calls. Each callback compares its captured number with this value and drops
     * itself if a newer call has started.
     */
    private int loadSeq=0;
    private String seachStr="";
    private List<UrgentDataListInfo> list;
    private UrgentListAdapter adapter;
    private SwipeRefreshLayout bookSrlt;
    private ImageView noDataIv;
    private RelativeLayout img_back;
    private ImageView img_menu,img_del;
    private EditText edt_search;
    private SlidingMenu plan_slidingmenulayout;
    private RecyclerView course_leftErv;
    private GroupTreeListCourse.Presenter groupPresenter;
    private TreeView treeView;
    private TreeViewAdapter adapterTree;
    /**
     * Sent as GroupId. It stays empty until a tree node is clicked, then holds the node's channel
     * id as text.
     */
    private String GroupId="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managelistcopy);
        mContext=this;
        initViews();
        // initViews has to run first because dataBack's callbacks use course_leftErv and
        // plan_slidingmenulayout, which initViews sets.
        dataBack();
        initPullRefresh();
        // No load here; onResume sends the first request.
        initLoadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        page=1;
        // Every return to the screen reloads page 1 with the current name and group filters.
        loadData();
    }

    public void initViews(){
        list=new ArrayList<>();

        img_back = (RelativeLayout) findViewById(R.id.img_back);
        img_menu = (ImageView) findViewById(R.id.img_menu);
        img_del = (ImageView) findViewById(R.id.img_del);
        edt_search = (EditText) findViewById(R.id.edt_search);
        img_back.setOnClickListener(this);
        img_menu.setOnClickListener(this);
        img_del.setOnClickListener(this);

        bookSrlt=findViewById(R.id.bookSrlt);
        bookSrlt.setColorSchemeColors(Color.RED);
        noDataIv=findViewById(R.id.booklist_nodataiv);

        recyclerView=findViewById(R.id.recyclerView);
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter=new UrgentListAdapter(mContext,list,1);
        recyclerView.setAdapter(adapter);

        plan_slidingmenulayout=findViewById(R.id.plan_slidingmenulayout);
        plan_slidingmenulayout.setMode(0);
        plan_slidingmenulayout.setShadowWidthRes(R.dimen.size_15dp);
        plan_slidingmenulayout.setShadowDrawable(R.drawable.shadow);
        plan_slidingmenulayout.setMenu(R.layout.layout_course_fragment_left_menu);

        // Looked up only after setMenu has been given the menu layout.
        course_leftErv=findViewById(R.id.course_leftErv);

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是“搜索”键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text replaces the untrimmed value the watcher stored.
                    seachStr=edt_search.getText().toString().trim();
                    bookSrlt.setRefreshing(true);
                    page=1;
                    loadData();
                    //隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                seachStr=charSequence.toString();
                if(seachStr.length()>0){
                    img_del.setVisibility(View.VISIBLE);
                }else{
                    img_del.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The arrow icon follows the menu's open and closed state through these listeners rather
        // than in onClick.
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

    public void initPullRefresh() {
        bookSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 500 ms delay, page 1 is reloaded; loadData keeps the spinner on until
                // its callback ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page=1;
                        loadData();
                    }
                }, 500);
            }
        });

    }

    public void initLoadMore() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Triggers when scrolling stops on the last adapter item, e.g. count 15 and last
                // visible position 14. loadData turns the spinner on, so the isRefreshing check
                // also blocks a second page load until the first returns.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()){
                    if(!bookSrlt.isRefreshing()) {

                        adapter.changeMoreStatus(0);
                        loadData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //列表滚动到顶部时才允许下拉刷新
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                bookSrlt.setEnabled(topRowVerticalPosition >= 0);
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    public void setEmptyNoData() {
        // Shows the no-data image when a successful load leaves list empty.
        if(list.size()<=0){
            recyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
        }
    }

    public void loadData() {
        // Turned on for every load, so paging waits for it. The latest call's success or failure
        // turns it off.
        bookSrlt.setRefreshing(true);
        // Example: a refresh takes seq 3, then a search takes seq 4; when seq 3's response
        // arrives, loadSeq is 4 and that response is ignored.
        final int seq=++loadSeq;
        Map<String,String> heads=new HashMap<>();
        heads.put("ASPXAUTH",User.getInstance().getSign()+"");

        Map<String, String> params = new HashMap<>();
        params.put("Page", page + "");
        params.put("Rows", ROWS + "");
        params.put("Status", "1");
        params.put("Name", seachStr + "");
        // Stays an empty string until a group is chosen.
        params.put("GroupId", GroupId + "");

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://tasks.example/api/AppTask/TaskPlanPageList").addHeads(heads).addParams(params).build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        // Stale responses are dropped before parsing, leaving list, page and the
                        // spinner to the newer call.
                        if(seq!=loadSeq) return;
                        String json = info.getRetDetail();
                        Log.e("getBookList", json);
                        JSONObject js = new JSONObject(json);
                        String code = js.optString("Type");
                        if("401".equals(code)){
                            // On "401" the spinner is turned off so that paging, which checks
                            // isRefreshing, is not blocked.
                            bookSrlt.setRefreshing(false);
                            return;
                        }else{

                            JSONObject js2 = js.getJSONObject("Data");
                            JSONArray array =js2.getJSONArray("List");
                            List<UrgentDataListInfo> urgentMsgInfoList = JsonUitl.stringToList(array.toString(), UrgentDataListInfo.class);
                            // Uses the live page rather than a captured one. The sequence check
                            // keeps it equal to the page this request sent, because every other
                            // change to page is followed right away by a new loadData, which would
                            // make this response stale.
                            if(page==1) list.clear();
                            // An empty page leaves page as it is, so the next scroll asks for that
                            // page again; 15 rows on page 1 move page to 2.
                            if(null!=urgentMsgInfoList&&urgentMsgInfoList.size()>0){
                                list.addAll(urgentMsgInfoList);
                                page++;
                            }
                            adapter.setData(list);
                            adapter.changeMoreStatus(2);

                        }

                        bookSrlt.setRefreshing(false);
                        setEmptyNoData();
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A stale failure is ignored for the same reason as a stale success.
                        if(seq!=loadSeq) return;
                        bookSrlt.setRefreshing(false);
                        adapter.changeMoreStatus(2);
                    }
                }
        );
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_menu) {
            // hideSoftInput comes from BaseActivity; the keyboard is closed before the menu
            // slides.
            hideSoftInput();
            plan_slidingmenulayout.toggle();
        } else if (id == R.id.img_del) {
            edt_search.setText("");
            seachStr="";
        }
    }

    /**
     * Builds a presenter whose view callbacks turn the returned TreeNode into a tree list in
     * course_leftErv. The error callbacks do nothing, so the menu stays without a tree.
     */
    private void dataBack(){
        groupPresenter = new GroupTreeListPresenter(new GroupTreeListCourse.View() {
                    @Override
                    public void setPresenter(GroupTreeListCourse.Presenter presenter) {
                        // If the presenter calls this, its reference replaces the one assigned
                        // from the constructor call.
                        groupPresenter=presenter;
                    }

                    @Override
                    public void getGroupTreeListSuccess(TreeNode node) {
                        // A null root leaves the menu without a tree.
                        if(node!=null){
                            MyNodeViewFactory factory = new MyNodeViewFactory();
                            treeView = new TreeView(node,mContext,factory);
                            // Stops touches from being split across rows, so two fingers cannot
                            // trigger two nodes at once.
                            course_leftErv.setMotionEventSplittingEnabled(false);
                            course_leftErv.setLayoutManager(new LinearLayoutManager(mContext));
                            adapterTree = new TreeViewAdapter(mContext,node,factory, new TreeViewCallBack(){
                                @Override
                                public void onChannelClick(TreeNode node) {
                                    if(node!=null){
                                        // The channel id becomes the group filter and the list
                                        // restarts at page 1, whether or not the node has
                                        // children.
                                        GroupId ="" + node.getChannelId();
                                        page=1;
                                        loadData();
                                        // Only a leaf toggles the menu; a node with children
                                        // leaves the menu as it is.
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
                    public void OnError(String erro) {

                    }

                    @Override
                    public void OnFailure() {

                    }
                });
        groupPresenter.getGroupTreeList("0");
    }

}
