/*
 * Shows a paged list of plans fetched through ManageListPersenter, with keyword search, a category
 * filter popup, pull-to-refresh and loading more at the end of the list. Every trigger (resume,
 * the search key, the clear button, a filter pick, a swipe, reaching the end) updates the shared
 * query fields page and seachStr and then calls loadData, which shows the inherited dialog and
 * asks the presenter for one page. The presenter answers through getManageListSuccess, OnFailure
 * or OnError, and each of these stops the refresh spinner and dismisses the dialog. Page 1
 * replaces the list, and page advances only when a non-empty batch arrives.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.ScreeningInfo;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.ScreenPopWindow;
import com.example.module_plan.R;
import com.example.module_plan.adapter.PlanListAdapter;
import com.example.module_plan.bean.PlanDataListInfo;
import com.example.module_plan.contract.ManageListContract;
import com.example.module_plan.persenter.ManageListPersenter;

import java.util.ArrayList;
import java.util.List;

public class ManagePlanActivity extends BaseActivity implements View.OnClickListener, ManageListContract.View{
    private Context mContext;
    private RelativeLayout img_back, rl_search;
    private ImageView img_menu, img_del;
    private EditText edt_search;
    private RecyclerView recyclerView;
    private ImageView noDataIv;

    private PlanListAdapter adapter;
    private List<PlanDataListInfo> list;

    private ScreenPopWindow popWindow;
    private List<ScreeningInfo> screenList;

    private SwipeRefreshLayout bookSrlt;
    /**
     * Rows per request, sent as text together with page; page is 1-based and is advanced only by
     * getManageListSuccess.
     */
    private int ROWS = 10;//数量
    private int page = 1;
    /**
     * Status and GroupId are never reassigned in this class, so every request sends their initial
     * values; only page and seachStr vary between calls.
     */
    private String Status = "1";
    private String seachStr = "";
    private String GroupId = "";

    private ManageListContract.Presenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews must find the views before initData builds the adapter and
        // popup, and the popup must exist before OnClickLister attaches its dismiss listener. No
        // data is requested here; onResume loads the first page.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planmanage);
        mContext = this;
        initViews();
        initData();
        OnClickLister();
        //添加刷新框架
        initPullRefresh();
        //添加加载更多框架
        initLoadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to the screen, so the list is reloaded from
        // page 1 each time rather than kept.
        bookSrlt.setRefreshing(true);
        page = 1;
        loadData();
    }

    public void initViews() {
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        img_menu = (ImageView) findViewById(R.id.img_menu);
        img_del = (ImageView)findViewById(R.id.img_del);
        edt_search = (EditText)findViewById(R.id.edt_search);
        bookSrlt = (SwipeRefreshLayout) findViewById(R.id.bookSrlt);
        bookSrlt.setColorSchemeColors(Color.RED);
        noDataIv = (ImageView) findViewById(R.id.booklist_nodataiv);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
    }

    private void initData() {
        // This list instance is shared with the adapter and is later cleared or appended by
        // getManageListSuccess.
        list = new ArrayList<>();
        screenList = new ArrayList<>();
        // The first entry starts selected; itemClickListener treats index 0 as clearing the search
        // text and uses any other entry's name as the search text.
        screenList.add(new ScreeningInfo("全部", true));
        screenList.add(new ScreeningInfo("支部党员大会", false));
        screenList.add(new ScreeningInfo("党支部委员会", false));
        screenList.add(new ScreeningInfo("党小组", false));
        screenList.add(new ScreeningInfo("党课", false));
        screenList.add(new ScreeningInfo("其他", false));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new PlanListAdapter(mContext, list);
        recyclerView.setAdapter(adapter);

        // itemClickListener is a field initialiser, so it is already assigned when this runs.
        popWindow = new ScreenPopWindow(mContext, screenList, itemClickListener);

        presenter = new ManageListPersenter(this);
    }

    /**
     * 按钮点击事件
     */
    private void OnClickLister() {
        img_back.setOnClickListener(this);
        img_menu.setOnClickListener(this);
        img_del.setOnClickListener(this);
        // Resets the menu icon whenever the popup closes, whether through a second tap on the menu
        // or through an item pick.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_menu.setBackgroundResource(R.mipmap.hq_drop_down_normal);
            }
        });
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads; the text is trimmed here, unlike in
                // onTextChanged.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    seachStr = edt_search.getText().toString().trim();
                    bookSrlt.setRefreshing(true);
                    page = 1;
                    loadData();
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Returning false lets the system continue its default handling of the action.
                return false;
            }
        });
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps seachStr in step with every keystroke without reloading, so untrimmed
                // typed text is also used by the next refresh or load-more even if search was
                // never pressed.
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
    }



    /**
     * 设置下拉刷新
     */
    public void initPullRefresh() {
        bookSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 500 ms after the swipe; page is reset inside the delayed task,
                // not when the swipe begins.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        loadData();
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
                // Loads the next page only when scrolling has stopped, the last adapter position
                // is visible and no refresh is running, so a pull-to-refresh and a load-more are
                // not requested together. page already points at the next page because the
                // previous success incremented it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && !bookSrlt.isRefreshing()) {
                    //设置上拉加载更多状态为正在加载
                    adapter.changeMoreStatus(0);
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the first attached child's top is at or
                // below the list's top edge: 0 at the top enables it, -40 after scrolling a little
                // disables it, so a downward swipe scrolls the list instead of refreshing.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                bookSrlt.setEnabled(topRowVerticalPosition >= 0);
                // Recorded on every scroll for the idle check in onScrollStateChanged.
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }


    /**
     * 设置空白页显示状态
     */
    public void setEmptyNoData() {
        // Checks the accumulated list, so an empty later page keeps earlier rows visible; the
        // image shows only when page 1 came back empty.
        if (list.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
        }
    }


    public void loadData(){
        dialog.show();
        // The current seachStr is sent whether it came from typing, the search key or the filter
        // popup.
        presenter.getManageList(""+page, ""+ROWS, Status, seachStr, GroupId);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_menu) {
            if (popWindow != null) {
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                } else {
                    // The active icon is set before showing; the dismiss listener sets it back.
                    img_menu.setBackgroundResource(R.mipmap.hq_drop_down_actived);
                    popWindow.showAsDropDown(rl_search);
                }
            }
        } else if (id == R.id.img_del) {
            // Clearing the field also fires onTextChanged, which hides img_del; the list is then
            // reloaded from page 1 without a text filter.
            edt_search.setText("");
            seachStr = "";
            page = 1;
            loadData();
        }
    }

    /**
     * 点击事件
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
            // Index 0 clears the text filter; any other pick uses that entry's name as seachStr,
            // replacing typed search text.
            seachStr = index == 0 ? "" : screenList.get(index).getName();
            // Exactly one entry ends up selected, then the popup is refreshed with the same list
            // before closing.
            for(int i = 0; i < screenList.size(); i++){
                if(i == index){
                    screenList.get(i).setSelect(true);
                } else {
                    screenList.get(i).setSelect(false);
                }
            }
            popWindow.refreash(screenList);
            popWindow.dismiss();
            bookSrlt.setRefreshing(true);
            page = 1;
            loadData();
        }
    };

    @Override
    public void getManageListSuccess(List<PlanDataListInfo> listInfo) {
        // Example: page 1 returns 10 rows, so list holds 10 and page becomes 2; a load-more for
        // page 2 returning 4 rows gives 14 and page 3; an empty reply leaves page unchanged, so
        // the next load-more asks for the same page again.
        if(page == 1){
            list.clear();
        }
        if(listInfo != null && listInfo.size() > 0){
            list.addAll(listInfo);
            page ++;
        }
        adapter.setData(list);
        // The same more-status code is set here and on both error paths.
        adapter.changeMoreStatus(2);
        bookSrlt.setRefreshing(false);
        setEmptyNoData();
        dialog.dismiss();
    }

    @Override
    public void OnFailure() {
        // Failures leave list and page untouched, so earlier rows stay and a retry requests the
        // same page.
        adapter.changeMoreStatus(2);
        bookSrlt.setRefreshing(false);
        dialog.dismiss();
        ToastUtils.showLongToast("请求超时");
    }

    @Override
    public void OnError(String info) {
        adapter.changeMoreStatus(2);
        bookSrlt.setRefreshing(false);
        dialog.dismiss();
        ToastUtils.showLongToast(info);
    }

    /**
     * Left empty; the presenter is created directly in initData and kept in the field.
     */
    @Override
    public void setPresenter(ManageListContract.Presenter presenter) {

    }


}
