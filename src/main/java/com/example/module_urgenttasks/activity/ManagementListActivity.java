/*
 * Shows a paged list of tasks fetched with Status 1 from the TaskPlanPageList endpoint, filtered
 * by a name string. The search key, the screening popup, pull-to-refresh, scrolling to the end and
 * onResume all lead into loadData. loadData reads the shared page and seachStr fields and sends
 * the user's sign as an auth header. Its success callback clears list when the request was for
 * page 1, appends the new rows, advances page, hands list to the adapter and switches between the
 * list and the empty image. The screening popup works on screenList, whose first entry means no
 * filter.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.ScreeningInfo;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.widget.ScreenPopWindow;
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

public class ManagementListActivity extends BaseActivity  implements View.OnClickListener{

    private Context mContext;
    private RecyclerView recyclerView;
    /**
     * Page size sent as Rows; with 15 rows per request, page N covers items 15(N-1)+1 to 15N.
     */
    private int ROWS=15;
    /**
     * Next page to request. Every reload path sets it to 1 first, and only a non-empty successful
     * response moves it forward.
     */
    private int page=1;
    /**
     * Sent as the "Name" filter. Typing, the clear button and the screening menu all overwrite it,
     * but only a search key press, a screening pick, a refresh, paging or onResume actually re-queries.
     */
    private String seachStr="";
    /**
     * Backing list shared with the adapter. Only a page-1 success clears it; otherwise it only
     * grows.
     */
    private List<UrgentDataListInfo> list;
    private UrgentListAdapter adapter;
    private SwipeRefreshLayout bookSrlt;
    private ImageView noDataIv;
    private RelativeLayout img_back,rl_search;
    private ImageView img_menu,img_del;
    private EditText edt_search;
    private ScreenPopWindow popWindow;
    /**
     * Entries of the screening popup. Index 0 is the "全部" entry that clears the filter, and a pick
     * marks exactly one entry as selected.
     */
    private List<ScreeningInfo> screenList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managelist);
        mContext=this;
        initViews();
        initPullRefresh();
        initLoadMore();
        // The first showing also passes through onResume, which sends another page-1 request; each
        // of the two clears list on success because each captured reqPage 1.
        loadData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen reloads from the first page, replacing whatever had been paged
        // in.
        page=1;
        loadData();
    }

    public void initViews(){
        list=new ArrayList<>();

        // Starts with "全部" selected, matching the empty initial seachStr.
        screenList=new ArrayList<>();
        screenList.add(new ScreeningInfo("全部", true));
        screenList.add(new ScreeningInfo("支部党员大会", false));
        screenList.add(new ScreeningInfo("党支部委员会", false));
        screenList.add(new ScreeningInfo("党小组", false));
        screenList.add(new ScreeningInfo("党课", false));
        screenList.add(new ScreeningInfo("其他", false));

        img_back = (RelativeLayout) findViewById(R.id.img_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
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
        // The adapter is built on the same list instance that loadData fills.
        adapter=new UrgentListAdapter(mContext,list,1);
        recyclerView.setAdapter(adapter);

        // itemClickListener is a field initializer, so it already exists here: initializers run
        // when the activity object is built, before onCreate.
        popWindow=new ScreenPopWindow(mContext,screenList,itemClickListener);
        // Resets the arrow icon however the popup closes, including the dismiss in
        // itemClickListener.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_menu.setBackgroundResource(R.mipmap.hq_drop_down_normal);
            }
        });

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是“搜索”键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text replaces the untrimmed value the watcher stored.
                    seachStr=edt_search.getText().toString().trim();
                    // Shows the spinner, which also keeps the scroll listener from starting a page
                    // load while this query runs.
                    bookSrlt.setRefreshing(true);
                    page=1;
                    loadData();
                    //隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Returning false lets the editor's default action handling still run.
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
                // The clear button is only visible while the field holds text.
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

    }

    public void initPullRefresh() {
        bookSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 500 ms and then reloads page 1; the spinner started by the pull stays on
                // until loadData's callback stops it.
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
                // Fires when scrolling stops with the adapter's last item in view, e.g. 15 items
                // and last visible position 14 give 14 + 1 == 15. It loads the current page value,
                // which the previous non-empty success already advanced.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()){
                    // Skipped while the spinner runs, so a refresh or search is not mixed with a
                    // page append.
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
                // Stored for onScrollStateChanged, which gets no position of its own.
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    public void setEmptyNoData() {
        // Called after each successful load; a page 1 with zero rows shows the no-data image
        // instead of the list.
        if(list.size()<=0){
            recyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
        }
    }

    public void loadData() {
        // dialog comes from BaseActivity; both callbacks dismiss it.
        dialog.show();
        Map<String,String> heads=new HashMap<>();
        // Concatenating with "" turns a null sign into the text "null" instead of failing.
        heads.put("ASPXAUTH",User.getInstance().getSign()+"");

        Map<String, String> params = new HashMap<>();
        params.put("Page", page + "");
        params.put("Rows", ROWS + "");
        params.put("Status", "1");
        params.put("Name", seachStr + "");
        // Captured so the callback uses the page this request asked for, even if page changes
        // before the response arrives.
        final int reqPage=page;


        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://tasks.example/api/AppTask/TaskPlanPageList").addHeads(heads).addParams(params).build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        dialog.dismiss();
                        String json = info.getRetDetail();
                        Log.e("getBookList", json);
                        JSONObject js = new JSONObject(json);
                        String code = js.optString("Type");
                        // A "401" response returns here, before the list, adapter, spinner and
                        // empty view are touched.
                        if("401".equals(code)){
                            return;
                        }else{

                            JSONObject js2 = js.getJSONObject("Data");
                            JSONArray array =js2.getJSONArray("List");
                            List<UrgentDataListInfo> urgentMsgInfoList = JsonUitl.stringToList(array.toString(), UrgentDataListInfo.class);
                            // A page-1 response replaces the list; later pages append.
                            if(reqPage==1) list.clear();
                            // An empty page leaves page unchanged, so the next scroll to the end
                            // asks for the same page again. Example: reqPage 2 returning 15 rows
                            // sets page to 3.
                            if(null!=urgentMsgInfoList&&urgentMsgInfoList.size()>0){
                                list.addAll(urgentMsgInfoList);
                                page=reqPage+1;
                            }
                            adapter.setData(list);
                            adapter.changeMoreStatus(2);

                        }

                        bookSrlt.setRefreshing(false);
                        setEmptyNoData();
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A failed request keeps list and page as they were, so the same page is
                        // requested next time.
                        dialog.dismiss();
                        bookSrlt.setRefreshing(false);
                        adapter.changeMoreStatus(2);
                    }
                }
        );
    }

    /**
     * Posts to GetGroupList and appends any returned groups after the fixed entries in screenList,
     * then redraws the popup. Neither callback touches the dialog or the spinner.
     */
    private void LoadScreen(){
        Map<String,String> heads=new HashMap<>();
        heads.put("ASPXAUTH",User.getInstance().getSign()+"");

        Map<String, String> params = new HashMap<>();
        params.put("Status", "1");


        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://tasks.example/api/mobile/GetGroupList").addHeads(heads).addParams(params).build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String json = info.getRetDetail();
                        Log.e("getBookList", json);
                        JSONObject js = new JSONObject(json);
                        String code = js.optString("Type");
                        if("401".equals(code)){
                            return;
                        }else{
                            JSONArray array =js.getJSONArray("List");
                            List<ScreeningInfo> screenLists = JsonUitl.stringToList(array.toString(), ScreeningInfo.class);
                            if(screenLists!=null&&screenLists.size()>0){
                                // The fixed entries stay first, so popup positions 0 to 5 keep
                                // their meaning.
                                screenList.addAll(screenLists);
                                popWindow.refreash(screenList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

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
            // A tap on the arrow closes an open popup; otherwise it opens the popup under the
            // search bar with the active icon.
            if(popWindow!=null){
                if(popWindow.isShowing()){
                    popWindow.dismiss();
                }else{
                    img_menu.setBackgroundResource(R.mipmap.hq_drop_down_actived);
                    popWindow.showAsDropDown(rl_search);
                }
            }
        } else if (id == R.id.img_del) {
            // setText("") fires the watcher, which already empties seachStr and hides the clear
            // button. No reload is sent until the next search, pick or refresh.
            edt_search.setText("");
            seachStr="";
        }
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Picking an entry replaces the search text with the entry's name ("全部" clears it) and
            // reloads from the first page.
            seachStr=position==0?"":screenList.get(position).getName();
            // Marks only the picked entry as selected, so the popup shows one choice.
            for (int i=0;i<screenList.size();i++){
                if(i==position){
                    screenList.get(i).setSelect(true);
                }else{
                    screenList.get(i).setSelect(false);
                }
            }
            popWindow.refreash(screenList);
            popWindow.dismiss();
            page=1;
            loadData();
        }
    };
}
