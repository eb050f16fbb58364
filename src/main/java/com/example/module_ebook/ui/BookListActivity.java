/*
 * Shows a paged, category-tabbed list of e-books with a sort switch, pull-to-refresh, load-more
 * and a favorite toggle on each item. onCreate starts the download service, binds the views, then
 * loadDatas requests the categories asynchronously; when they arrive the tabs are filled and page
 * 1 of the first category is requested. Three shared fields, currentPage, bookTypeId and isFinish,
 * feed every getBookList call: tab, segment and refresh handlers reset currentPage to 1, and
 * load-more increments it. refresh replaces the shown list and load appends to it. Favorite
 * results come back through the BookCollectCallBack methods, which patch the tapped item's
 * favoriteId in place.
 */
package com.example.module_ebook.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.GetUserScoreCallBack;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.presenter.UserScoreRecordPresenter;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.CustomTabLayout;
import com.example.module.common.widget.SegmentControlView;
import com.example.module_ebook.BookCollectCallBack;
import com.example.module_ebook.R;
import com.example.module_ebook.adapter.BookItemAdapter;
import com.example.module_ebook.bean.BookInfo;
import com.example.module_ebook.bean.BookSort;
import com.example.module_ebook.downloader.DownloadBookService;
import com.example.module_ebook.presenter.BookCollectPresenter;
import com.example.module_ebook.presenter.BookListConstract;
import com.example.module_ebook.presenter.BookListPresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电子书列表
 */
@Route(path = "/ebook/BookListActivity")
public class BookListActivity extends BaseActivity implements BookCollectCallBack,BookListConstract.View,SwipeRefreshLayout.OnRefreshListener,RecyclerArrayAdapter.OnLoadMoreListener,View.OnTouchListener{

    /**
     * One-based page number sent with every list request; reset to 1 on refresh, tab or segment
     * change and raised by one on each load-more.
     */
    int currentPage = 1;
    /**
     * Category id of the selected tab, first taken from the first category returned by getBookSort
     * and later from the tapped tab.
     */
    private int bookTypeId;
    private SegmentControlView mycourse_segmentCv;
    private CustomTabLayout customTabLayout;
    private BookListConstract.Presenter bookListpresenter;
    private ImageView noDataIv;
    private EasyRecyclerView bookRv;
    BookItemAdapter bookItemAdapter;
    /**
     * Categories in tab order, null until the getBookSort response arrives; tab positions index
     * straight into it.
     */
    List<BookSort> bookSortList;
    RelativeLayout searchBookRat;
    private BookCollectPresenter bookCollectPresenter;
    private UserScoreRecordPresenter userScoreRecordPresenter;//积分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        // Started here and cancelled and stopped in onDestroy, so it runs for this screen's
        // lifetime.
        startService(new Intent(this, DownloadBookService.class));
        initViews();
        initListener();
        // Order matters: initViews finds the views that initListener and loadDatas attach
        // listeners to, and loadDatas creates the presenters used by the item click handlers.
        loadDatas();
        initPullRefresh();
    }

    /**
     * Sort key passed to the list request: "BookId" for segment 0, which is the default, and
     * "ClickCount" for any other segment.
     */
    private String isFinish = "BookId";
    RelativeLayout backRat;
    public void initViews(){

        mBookInfo = new ArrayList<>();
        mycourse_segmentCv =  findViewById(R.id.mycourse_segmentCv);
        customTabLayout = findViewById(R.id.book_tab_layout);
        noDataIv = findViewById(R.id.booklist_nodataiv);

        bookRv = findViewById(R.id.bookRv);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        bookRv.setLayoutManager(linearLayoutManager2);
        bookItemAdapter = new BookItemAdapter(this);
        bookRv.setAdapterWithProgress(bookItemAdapter);
        bookRv.setRefreshingColor(ContextCompat.getColor(this,R.color.colorPrimary),
                ContextCompat.getColor(this,android.R.color.holo_blue_light),
                ContextCompat.getColor(this,android.R.color.holo_green_light));
        // Registers this activity as the load-more listener, so scrolling to the footer calls
        // onLoadMore.
        bookItemAdapter.setMore(R.layout.layout_load_more, this);
        bookItemAdapter.setNoMore(R.layout.layout_load_no_more);
        bookItemAdapter.setError(R.layout.layout_load_error);
        bookRv.setRefreshListener(this);
        // Vertical drags are tracked in onTouch, which can re-arm load-more after an upward swipe.
        bookRv.setOnTouchListener(this);
        searchBookRat =  findViewById(R.id.searchBookRat);
        backRat =  findViewById(R.id.bookBackRat);
        bookItemAdapter.setClickBookCollectListener(new BookItemAdapter.ClickBookCollectListener() {
            @Override
            public void clickBookCollectPosition(int position, BookInfo bookInfo) {
                // A favoriteId of 0 means the book is not a favorite, so the tap adds one using
                // the book id and type "3"; any other value is the favorite's own id and is used
                // to delete it. The position travels with the request so the callback can update
                // that row.
                if(bookInfo.getFavoriteId() == 0 ){
                    bookCollectPresenter.bookCollectionRequest("" + bookInfo.getBookNameId(),"3", bookInfo.getBookName(),position);
                }else {
                    bookCollectPresenter.bookCollectionDeleteRequest("" + bookInfo.getFavoriteId(),position);
                }

            }
        });

        // Used after a successful favorite to record a score event; its success message is shown
        // as a toast and failures are ignored.
        userScoreRecordPresenter = new UserScoreRecordPresenter(this, new GetUserScoreCallBack() {
            @Override
            public void getUserScoreSuccess(String message) {
                ToastUtils.showShortToast(message);
            }

            @Override
            public void getUserScoreFail(String message) {

            }
        });
    }

    public void loadDatas(){
        // The category request is asynchronous; its callback uses bookListpresenter, which is
        // assigned on the next line.
        getBookSort();
        bookListpresenter = new BookListPresenter(this);
        bookCollectPresenter = new BookCollectPresenter(this,this);
        mycourse_segmentCv.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int position) {
                // Both branches restart at page 1 of the current category with page size "10";
                // only the sort key differs.
                if(position == 0){
                    isFinish = "BookId" ;
                    currentPage = 1;
                    bookListpresenter.getBookList(currentPage,bookTypeId,"10",isFinish,true);
                }else{
                    isFinish = "ClickCount";
                    currentPage = 1;
                    bookListpresenter.getBookList(currentPage,bookTypeId,"10",isFinish,true);
                }
            }
        });

        customTabLayout.setSelectListener(new CustomTabLayout.SelectPositionListener() {
            @Override
            public void onSelectPosition(int position) {
                // Tab position equals the bookSortList index because getBookSort adds tabs in list
                // order.
                bookTypeId = bookSortList.get(position).getBookTypeId();
                currentPage = 1;
                bookListpresenter.getBookList(currentPage,bookTypeId,"10",isFinish,true);
            }
        });
    }

    public void initListener(){
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchBookRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared search screen through ARouter with search type "book".
                ARouter.getInstance()
                        .build("/courses/SearchActivity")
                        .withCharSequence("SRARCH_TYPE", "book")
                        .navigation();
            }
        });
    }

    @Override
    public void setPresenter(BookListConstract.Presenter presenter) {
        // Replaces the presenter assigned in loadDatas if a presenter registers itself through
        // this method.
        this.bookListpresenter = presenter;
    }

    /**
     * Mirrors the adapter's items: cleared and refilled in refresh, appended to in load.
     */
    private ArrayList<BookInfo> mBookInfo;
    @Override
    public void onGetBookListSuccess(List<BookInfo> list) {
    }

    @Override
    public void onGeBookListFail(int code,String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void onGeBookListError( String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void refresh(List<BookInfo> list) {
        // Both the mirror list and the adapter are cleared before the new first page is shown. An
        // empty page hides the list and shows the no-data image; a later non-empty page reverses
        // this.
        mBookInfo.clear();
        bookItemAdapter.clear();

        if(list.size() == 0){
            noDataIv.setVisibility(View.VISIBLE);
            bookRv.setVisibility(View.GONE);
        }else {
            noDataIv.setVisibility(View.GONE);
            bookRv.setVisibility(View.VISIBLE);
            mBookInfo.addAll(list);
            bookItemAdapter.addAll(list,true);
        }
    }

    @Override
    public void load(List<BookInfo> list) {
        // Appends a further page; unlike refresh, an empty list leaves view visibility unchanged.
        mBookInfo.addAll(list);
        bookItemAdapter.addAll(list,false);
    }

    /**
     * Posts with an empty parameter map, parses the response's "Data" array into BookSort objects
     * and adds one tab per category in order. If there is at least one category, the first is
     * selected and its page 1 is requested. onFailure does nothing, so no tabs appear and no list
     * is requested.
     */
    public void getBookSort(){
        HashMap<String,String> param = new HashMap<>();
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.ebook-host.example/api/mobile/GetBookSort?").addParams(param).build(),
                new com.example.module.common.http.callback.Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        JSONObject set = new JSONObject(info.getRetDetail());
                        JSONArray data = set.getJSONArray("Data");
                        bookSortList = JsonUitl.stringToList(data.toString(), BookSort.class);
                        for(int i = 0; i < bookSortList.size();i++){
                            customTabLayout.addTabItem(bookSortList.get(i).getBookTypeName());
                        }
                        if(bookSortList.size() > 0){
                            bookTypeId = bookSortList.get(0).getBookTypeId();
                            bookListpresenter.getBookList(currentPage,bookTypeId,"10",isFinish,true);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh requests page 1 again with the current category and sort key.
        currentPage = 1;
        bookListpresenter.getBookList(currentPage,bookTypeId,"10",isFinish,true);
    }

    @Override
    public void onLoadMore() {
        // For example, after pages 1 and 2 have loaded, currentPage goes from 2 to 3 and page 3 is
        // requested with the append flag false.
        currentPage = currentPage + 1;
        bookListpresenter.getBookList(currentPage, bookTypeId, "10", isFinish,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the service's work before stopping the service started in onCreate.
        DownloadBookService.cancel();
        stopService(new Intent(this, DownloadBookService.class));
    }

    public void initPullRefresh(){

    }

    /**
     * Start Y and latest Y of the current gesture; 0 means not yet recorded.
     */
    float firstY1 = 0;
    float firstY2 = 0;
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // 手指按下时记录Y值
                firstY1 = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                // 上滑超过50像素时重新设置加载更多
                if (firstY2!=0 && (firstY2 - firstY1) < -50) {
                    // The replacement listener does the same as onLoadMore: it raises the page by
                    // one and requests it for appending.
                    bookItemAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            currentPage = currentPage + 1;
                            bookListpresenter.getBookList(currentPage, bookTypeId, "10", isFinish,false);
                        }
                    });
                }
                // Both values are cleared so the next gesture starts its own measurement.
                firstY1 = 0;
                firstY2 = 0;

                break;

            case MotionEvent.ACTION_MOVE:
                // 未记录起始值时以当前Y值为起点
                firstY1 = firstY1 == 0 ? event.getY() : firstY1 ;
                // 记录当前Y值
                firstY2 = event.getY();
                break;
        }

        // Returning false leaves the event to the list, so its own scrolling and refresh still
        // work.
        return false;
    }

    @Override
    public void onCollectSuccess(int position,int collectId) {
        ToastUtils.showShortToast("收藏成功");
        bookItemAdapter.notifyDataSetChanged();

        // Storing the new favorite id makes the next tap on this item a delete; the row is then
        // redrawn and a "Collection" score event is sent with the book id.
        bookItemAdapter.getAllData().get(position).setFavoriteId(collectId);
        bookItemAdapter.notifyItemChanged(position);
        userScoreRecordPresenter.getUserScoreRequest(User.getInstance().getUserId(),
                ""+bookItemAdapter.getAllData().get(position).getBookNameId(), "Collection", "Collection", "", "Android");
    }

    @Override
    public void onCollectFail(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void onDeleteCollectSuccess(int position) {
        ToastUtils.showShortToast("取消收藏成功");
        // Resetting to 0 makes the next tap on this item add a favorite again.
        bookItemAdapter.getAllData().get(position).setFavoriteId(0);
        bookItemAdapter.notifyItemChanged(position);
    }

    @Override
    public void onDeleteCollectFail(String msg) {
        ToastUtils.showShortToast(msg);
    }
}
