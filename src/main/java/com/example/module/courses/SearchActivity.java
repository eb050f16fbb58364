/*
 * Runs a keyword search screen for one of three content kinds, chosen by the SRARCH_TYPE intent
 * extra: articles ("information"), courses ("CourseFragment") or books ("book"). onCreate installs
 * the one matching adapter. Every later path (search icon, search button, pull-to-refresh and
 * scroll-to-end) ends in a per-kind POST whose callback parses Data.List from the JSON reply and
 * hands it to that adapter. The shared indexPage field drives paging: new searches and refreshes
 * reset it to 1, load-more increments it, and each reply reads it to choose between AddHeaderItem
 * and AddFooterItem. For books, collect and uncollect clicks go through CoursePresenter, and a
 * successful collect also posts a user-score record.
 */
package com.example.module.courses;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.IconCenterEditText;
import com.example.module.courses.adapter.BookItemAdapter;
import com.example.module.courses.adapter.CourseFragmentAdapter;
import com.example.module.courses.adapter.InfoItemAdapter;
import com.example.module.courses.data.bean.ArticleInfo;
import com.example.module.courses.data.bean.BookInfo;
import com.example.module.courses.data.bean.CourseChannelBean;
import com.example.module.courses.data.bean.CourseInfo;
import com.example.module.courses.data.bean.CourseInfoBean;
import com.example.module.courses.presenter.CoursePresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Opened through the ARouter path above. Callers must pass the SRARCH_TYPE extra, because onCreate
 * and every dispatch call equals on it.
 */
@Route(path = "/courses/SearchActivity")
public class SearchActivity extends BaseActivity implements ChnnelCallBack.CourseCallBack,View.OnClickListener {
    /**
     * One-based page number shared by all request paths. The callbacks read it when the reply
     * arrives, not when the request was sent, so its value at that moment picks header or footer
     * insertion.
     */
    private int indexPage = 1;
    String searchType;
    IconCenterEditText searchEt;
    private Button btSearch;
    SwipeRefreshLayout searchSrlt;
    RecyclerView searchRv;
    ImageView noDataIv;
    /**
     * Only the adapter matching searchType is created in onCreate and the other two stay null, so
     * any code that touches an adapter must sit inside the same searchType branch.
     */
    InfoItemAdapter infoItemAdapter;
    CourseFragmentAdapter mCourseFragmentAdapter;
    BookItemAdapter mBookItemAdapter;
    RelativeLayout searchBackRat;
    ProgressDialog pd;
   CoursePresenter mCoursepresent;
    /**
     * Holds the text last submitted through the search button. The icon, refresh and load-more
     * paths read the edit text directly instead.
     */
    private String type="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The presenter is shared with the course and book adapters and carries the book collect
        // and uncollect requests.
        mCoursepresent=new CoursePresenter(SearchActivity.this,this,null);
        initViews();
        initListener();
        // An unrecognised value matches none of the branches below, so no adapter is set and every
        // later dispatch does nothing.
        searchType=getIntent().getStringExtra("SRARCH_TYPE");
        if(searchType.equals("information")){
            infoItemAdapter = new InfoItemAdapter(this);
            // Each adapter starts with more-status 2. The callbacks set the same value after every
            // reply, while load-more sets 0 before requesting a page.
            infoItemAdapter.changeMoreStatus(2);
            searchRv.setAdapter(infoItemAdapter);
        }else if(searchType.equals("CourseFragment")){
            mCourseFragmentAdapter=new CourseFragmentAdapter(this);
            mCourseFragmentAdapter.setCoursePresenter(mCoursepresent);
            mCourseFragmentAdapter.changeMoreStatus(2);
            searchRv.setAdapter(mCourseFragmentAdapter);
        }else if(searchType.equals("book")){
            mBookItemAdapter = new BookItemAdapter(this);
            mBookItemAdapter.setCoursePresenter(mCoursepresent);
            mBookItemAdapter.changeMoreStatus(2);
            searchRv.setAdapter(mBookItemAdapter);
            mBookItemAdapter.setClickBookCollectListener(new BookItemAdapter.ClickBookCollectListener() {
                @Override
                public void clickBookCollectPosition(int position, BookInfo bookInfo) {
                    // A favorite id of 0 marks a book that is not yet collected, so the click
                    // collects it. Any other id is sent back to delete that favorite, making the
                    // control a toggle.
                    if(bookInfo.getFavoriteId() == 0){
                        // The clicked position is forwarded with the request so the matching list
                        // entry can be updated when the result comes back.
                        mCoursepresent.bookCollectionRequest(bookInfo.getBookNameId() + "", "3", bookInfo.getBookName(), position);
                    }else {
                        mCoursepresent.bookCollectionDeleteRequest("" + bookInfo.getFavoriteId(), position);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests one page of ten courses matching the keyword for the current user. The index
     * argument only sets the Page parameter, while the reply is placed according to the indexPage
     * field.
     */
    public void getCourseList(String type,int index){
        final HashMap<String,String> map=new HashMap<String,String>();
        Map<String,String> paramsMap = new HashMap<>();

        paramsMap.put("Keyword", type);
        paramsMap.put("UserID", User.getInstance().getUsername());
        paramsMap.put("Page", index+"");
        paramsMap.put("PageCount", "10");
        paramsMap.put("Portal", "1");

        // The header map is empty, so this request carries no auth header, unlike the book and
        // score requests.
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().addHeads(map).setUrl("https://www.courses-portal.example/api/mobile/GetCourseInfoList").addParams(paramsMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                searchSrlt.setRefreshing(false);
                String result= info.getRetDetail();
                Log.e("getCourseList",result);
                JSONObject object=new JSONObject(result);
                JSONObject data=object.getJSONObject("Data");
                JSONArray array=data.getJSONArray("List");
                List<CourseInfoBean> list= JsonUitl.stringToList(array.toString(),CourseInfoBean.class);

                // Page 1 goes through AddHeaderItem. Any later page goes through AddFooterItem,
                // and an empty later page also shows the "all data loaded" toast.
                if(indexPage == 1){
                    mCourseFragmentAdapter.AddHeaderItem(list);
                }else {
                    mCourseFragmentAdapter.AddFooterItem(list);
                    if(list.size() == 0){
                        mCourseFragmentAdapter.changeMoreStatus(2);
                        showToast("数据已加载完毕");
                    }
                }
                // Runs on every successful reply, whatever the page, so the adapter leaves the
                // loading state (0) that load-more set.
                mCourseFragmentAdapter.changeMoreStatus(2);
                setNoEmptyData(mCourseFragmentAdapter);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // On failure nothing is added. The empty-image check, the status reset and the
                // spinner stop still run so the screen does not stay stuck refreshing.
                Log.e("getCourseList",info.getRetDetail());
                setNoEmptyData(mCourseFragmentAdapter);
                mCourseFragmentAdapter.changeMoreStatus(2);
                searchSrlt.setRefreshing(false);
            }
        });
    }
    /**
     * Fetches ten books per page. Every caller here passes 0 as BookTypeId, and the user's sign
     * goes in the ASPXAUTH header.
     */
    public void getBookList( String searchKeyword, int pageIndex, int BookTypeId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Keyword", searchKeyword);
        paramsMap.put("Rows", "10");
        paramsMap.put("Page", pageIndex + "");
        paramsMap.put("BookTypeId", BookTypeId + "");
        Map<String, String> headsMap = new HashMap<>();
        headsMap.put("ASPXAUTH", User.getInstance().getSign() + "");

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.courses-portal.example/api/mobile/GetBookInfoList?")
                .addParams(paramsMap)
                .addHeads(headsMap)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                searchSrlt.setRefreshing(false);
                String result = info.getRetDetail();
                JSONObject object = new JSONObject(result);
                JSONObject data = object.getJSONObject("Data");
                JSONArray array = data.getJSONArray("List");
                List<BookInfo> list = JsonUitl.stringToList(array.toString(), BookInfo.class);

                // Uses the same header/footer rule as the course list. For example, a load-more
                // that raised indexPage to 3 appends the reply, and if that reply is empty the
                // toast appears.
                if(indexPage == 1){
                    mBookItemAdapter.AddHeaderItem(list);
                }else {
                    mBookItemAdapter.AddFooterItem(list);
                    if(list.size() == 0){
                        mBookItemAdapter.changeMoreStatus(2);
                        showToast("数据已加载完毕");

                    }
                }
                mBookItemAdapter.changeMoreStatus(2);
                setNoEmptyData(mBookItemAdapter);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                setNoEmptyData(mBookItemAdapter);
                mBookItemAdapter.changeMoreStatus(2);
                searchSrlt.setRefreshing(false);

            }
        });
    }
    /**
     * Fetches ten articles per page. The page key is sent in lowercase, unlike the Page key in the
     * course and book requests.
     */
    public void getInformationList(String type, int index){
        final HashMap<String,String> map=new HashMap<String,String>();
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("Keyword",type);
        paramsMap.put("page", index+"");
        paramsMap.put("PageCount", "10");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.courses-portal.example/api/mobile/getArticleInfoList")
                .addHeads(map)
                .addParams(paramsMap)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                searchSrlt.setRefreshing(false);
                String result = info.getRetDetail();
                JSONObject object = new JSONObject(result);
                JSONObject data = object.getJSONObject("Data");
                JSONArray array = data.getJSONArray("List");
                List<ArticleInfo> list = JsonUitl.stringToList(array.toString(), ArticleInfo.class);
                if(indexPage == 1){
                    infoItemAdapter.AddHeaderItem(list);
                }else {
                    infoItemAdapter.AddFooterItem(list);
                    if(list.size() == 0){
                        infoItemAdapter.changeMoreStatus(2);
                        showToast("数据已加载完毕");

                    }
                }
                infoItemAdapter.changeMoreStatus(2);
                setNoEmptyData(infoItemAdapter);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("-----------------",info.getRetDetail());
                if (pd != null) {
                    pd.dismiss();
                }
                searchSrlt.setRefreshing(false);
                infoItemAdapter.changeMoreStatus(2);
                setNoEmptyData(infoItemAdapter);
                showToast(info.getRetDetail());
            }
        });
    }
    /**
     * Treats an adapter count of exactly 1 as no results, so one counted row is not a data item. A
     * count of 1 shows the no-data image and hides the list, while a count of 11 shows the list.
     */
    public void setNoEmptyData(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter){
        if(adapter.getItemCount() - 1 == 0){
            noDataIv.setVisibility(View.VISIBLE);
            searchRv.setVisibility(View.GONE);
        }else {
            noDataIv.setVisibility(View.GONE);
            searchRv.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Binds the views and the search-icon listener. It must run before initListener, which
     * attaches listeners to searchBackRat, searchSrlt and searchRv.
     */
    public void initViews() {
        searchEt = (IconCenterEditText) findViewById(R.id.searchEt);
        btSearch =  findViewById(R.id.bt_search);
        btSearch.setOnClickListener(this);
        searchSrlt =  findViewById(R.id.searchSrlt);
        searchSrlt.setColorSchemeColors(Color.RED);
        noDataIv =  findViewById(R.id.noDataIv);
        searchRv =  findViewById(R.id.searchRv);
        searchBackRat =  findViewById(R.id.searchBackRat);
        // The list and the refresh layout stay hidden until the first search makes them visible.
        searchRv.setVisibility(View.GONE);
        searchSrlt.setVisibility(View.GONE);

        searchRv.setLayoutManager(new LinearLayoutManager(this));
        searchEt.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Visibility and the page reset happen before the empty-text check, so an empty
                // submission still shows the views and sets indexPage to 1 before the prompt toast
                // returns.
                searchRv.setVisibility(View.VISIBLE);
                searchSrlt.setVisibility(View.VISIBLE);
                String type = searchEt.getText().toString();
                indexPage = 1;
                if("".equals(type)){
                    ToastUtils.showLongToast("请输入搜索内容");
                    return;
                }
                if(searchType.equals("information")){
                    getInformationList(type,indexPage);
                }else if(searchType.equals("CourseFragment")){
                    getCourseList(type,indexPage);
                }else if (searchType.equals("book")){
                    getBookList(type,indexPage,0);
                }
            }

            @Override
            public void clearSearchData() {
            }
        });
    }

    public void initListener() {
        searchBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initPullRefresh();
        initLoadMoreListener();
    }

    /**
     * Search-button handler. It follows the same flow as the search icon but also stores the text
     * in the type field.
     */
    @Override
    public void onClick(View view) {
        indexPage = 1;
        searchRv.setVisibility(View.VISIBLE);
        searchSrlt.setVisibility(View.VISIBLE);
         type = searchEt.getText().toString();
        if("".equals(type)){
            ToastUtils.showLongToast("请输入搜索内容");
            return;
        }
        if(searchType.equals("information")) {
            getInformationList(type, indexPage);
        }else if(searchType.equals("CourseFragment")) {
            getCourseList(type,indexPage);
        }else if (searchType.equals("book")){
            getBookList(type,indexPage,0);
        }
    }
    /**
     * Pull-to-refresh waits 500 ms on a Handler, then reloads page 1 for whatever text is in the
     * box. There is no empty-text check here, unlike the two search entry points.
     */
    public void initPullRefresh() {
        searchSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        indexPage = 1;
                        getList(searchEt.getText().toString(),indexPage);
                    }
                }, 500);
            }
        });
    }
    /**
     * 加载更多
     */
    private void initLoadMoreListener() {
        // Infinite scroll: onScrolled records the last visible position, and onScrollStateChanged
        // fires a load when scrolling stops on the final row.
        searchRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(searchType.equals("information")) {
                    // The trigger needs the last visible position to be the last adapter position.
                    // With 11 items, a stop at position 10 gives 10 + 1 == 11 and loads the next
                    // page.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem ) + 1 == infoItemAdapter.getItemCount()) {
                        // Skipped while a pull-to-refresh is running, so a refresh and a load-more
                        // do not both change indexPage.
                        if (searchSrlt.isRefreshing()) {
                            return;
                        }
                        infoItemAdapter.changeMoreStatus(0);
                        loadType(lastVisibleItem,newState, infoItemAdapter);
                    }
                }else if(searchType.equals("CourseFragment")){
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem ) + 1 == mCourseFragmentAdapter.getItemCount()) {
                        if (searchSrlt.isRefreshing()) {
                            return;
                        }
                        mCourseFragmentAdapter.changeMoreStatus(0);
                        loadType(lastVisibleItem,newState, mCourseFragmentAdapter);
                    }
                }else if (searchType.equals("book")){
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem+1 == mBookItemAdapter.getItemCount()) {

                        if (searchSrlt.isRefreshing()) {
                            return;
                        }
                        mBookItemAdapter.changeMoreStatus(0);
                        loadType(lastVisibleItem,newState, mBookItemAdapter);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }
    /**
     * Advances indexPage and fetches the next page for the current box text. Of its parameters, it
     * reads none; the adapter's status was already set to 0 by the caller.
     */
    public  void loadType(int lastVisibleItem, int newState,RecyclerView.Adapter adapter){
        indexPage++;
        getList(searchEt.getText().toString(),indexPage);
    }
    /**
     * Single dispatch by searchType used by refresh and load-more. An unknown type sends nothing.
     */
    public void getList(String type,int index){
        if(searchType.equals("information")){
            getInformationList(type,index);
        }else if(searchType.equals("CourseFragment")){
            getCourseList(type,index);
        }else if (searchType.equals("book")){
            getBookList(type,index,0);
        }
    }

    @Override
    public void onCollectSuccess(int position, int FavoriteId) {
        ToastUtils.showShortToast("收藏成功");
        mBookItemAdapter.notifyDataSetChanged();
        ((BookInfo) mBookItemAdapter.getmDatas().get(position)).setFavoriteId(FavoriteId);
        mBookItemAdapter.notifyItemChanged(position);

        // Sends the book's BookNameId as MainId, with "Collection" as both name and type, an empty
        // remark and Android as the source.
        getUserScoreRequest(User.getInstance().getUserId(), ((BookInfo) mBookItemAdapter.getmDatas().get(position)).getBookNameId() + "", "Collection", "Collection", "", "Android");


    }

    @Override
    public void onDeleteCollectSuccess(int position) {
        ToastUtils.showShortToast("取消收藏成功");
        ((BookInfo) mBookItemAdapter.getmDatas().get(position)).setFavoriteId(0);
        mBookItemAdapter.notifyItemChanged(position);
    }

    @Override
    public void onDeleteCollectFail(String error) {
        ToastUtils.showShortToast(error);
    }
    /**
     * 用户加分
     */
    public void getUserScoreRequest(String UserId, String MainId, String Name, String Type, String Remark,String From){
        // Posts a score record with the user's sign in the ASPXAUTH header. The reply is only read
        // for feedback and does not change any list state.
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("UserId",UserId);
        paramsMap.put("MainId",MainId);
        paramsMap.put("Name",Name);
        paramsMap.put("Type",Type);
        paramsMap.put("Remark",Remark);
        paramsMap.put("From",From);

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .setUrl("https://www.courses-portal.example/api/AppEnum/UserScoreRecordCreate")
                .addParams(paramsMap)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result = info.getRetDetail();
                Log.e("getUserScoreRequest",result);
                JSONObject jsonObject = new JSONObject(result);
                // Only a reply with Type 1 is inspected. There, a false Data.Finish shows the
                // server's message, and a true value stays silent.
                int type = jsonObject.getInt("Type");
                JSONObject dataObject = jsonObject.getJSONObject("Data");
                if(type == 1){
                    boolean Finish = dataObject.getBoolean("Finish");
                    String message = dataObject.getString("message");
                    if(!Finish){
                        ToastUtils.showShortToast(message);
                    }
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A failed score request is only logged; the user sees nothing.
                Log.e("getUserScoreRequest",info.getRetDetail());
            }
        });
    }

    /**
     * The channel, course list and course detail callbacks have empty bodies here, so results of
     * those kinds are ignored on this screen.
     */
    @Override
    public void responseCourseChannelList(List<CourseChannelBean> listCourseChannels) {

    }

    @Override
    public void responseCourseInfoList(List<CourseInfo> listCourseInfos) {

    }

    @Override
    public void onCourseDetail(CourseInfo mLastLearnCourseInfo) {

    }
}
