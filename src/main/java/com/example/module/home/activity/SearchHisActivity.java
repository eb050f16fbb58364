/*
 * Lets the user pick an address: the presenter's address list fills a RecyclerView, typed text
 * filters it through the adapter's Filter, and tapping an entry hands that SearchBean back to the
 * caller under the "searchBean" extra and closes the screen. Past search texts are kept through an
 * IBaseDao<SearchData>; onCreate reads them once into the FlowLayout as tappable chips, while a
 * picked entry, the keyboard search action and a chip tap each write their text back, deleting a
 * matching row before inserting. onCreate binds the views first, because the DAO setup, the
 * listeners and the address request all touch them. Of the HomeFragmentContract.View callbacks,
 * only the three address-list ones change the screen.
 */
package com.example.module.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.home.R;
import com.example.module.home.adapter.SearchAddressAdapter;
import com.example.module.home.data.bean.ActvityBean;
import com.example.module.home.data.bean.ArticleInfoBean;
import com.example.module.home.data.bean.CourseInfoBean;
import com.example.module.home.data.bean.GetNoticeInfo;
import com.example.module.home.data.bean.LinkListBean;
import com.example.module.home.data.bean.LittleWishListBean;
import com.example.module.home.data.bean.SearchBean;
import com.example.module.home.data.bean.SearchData;
import com.example.module.home.data.bean.SearchDataDao;
import com.example.module.home.db.BaseDaoFactory;
import com.example.module.home.db.IBaseDao;
import com.example.module.home.home_fragment_main.HomeFragmentContract;
import com.example.module.home.home_fragment_main.HomeFragmentPresenter;
import com.example.module.home.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/SearchHisActivity")
public class SearchHisActivity extends BaseActivity implements HomeFragmentContract.View {

    private final int REQUEST_SELECT_ADDRES = 2000;
    EditText searchContentEt;
    RelativeLayout cancelRat;
    RelativeLayout tv_back;
    ImageView clearHisIv;
    RelativeLayout searchResultRat;
    ScrollView searchViewLat;
    RecyclerView searchHisRv;
    FlowLayout mHisFlowLayout;
    ImageView noDataIv;
    TextView street;
    LinearLayout llSearchHistoryMore;
    TextView tvSearchHistoryMore;
    ImageView ivSearchHistoryMore;

    SearchAddressAdapter mAdapter;
    private HomeFragmentContract.Presenter homeFragmentPresenter;

    /**
     * Flipped by each tap on street and used only to choose which of two labels street shows.
     */
    private boolean isEditor = false;
    /**
     * Set in initData; the history chips and the click and search listeners read and write history
     * through it, so initData must run before any of them fires.
     */
    IBaseDao<SearchData> searchDatas;
    /**
     * Holds the text of the most recent searchRequest call, including an empty one that was
     * rejected.
     */
    String searccontent;
    ImageView ivDeleteHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initData because initHisFlowLayout uses mHisFlowLayout and
        // llSearchHistoryMore, and loadData runs last because it hides views that the address
        // callbacks show again.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchhis);
        initView();
        initData();
        initListener();
        getHotSearchHistory();
        loadData();
    }



    /**
     * Only builds a presenter; loadData, which runs right after in onCreate, builds its own and
     * makes the request with that one.
     */
    private void getHotSearchHistory() {
        homeFragmentPresenter = new HomeFragmentPresenter(this);
    }




    private void initView() {
        street = (TextView) findViewById(R.id.street);

        cancelRat = (RelativeLayout) findViewById(R.id.cancelRat);
        tv_back = (RelativeLayout) findViewById(R.id.tv_back);
        clearHisIv = (ImageView) findViewById(R.id.clearHisIv);
        searchResultRat = (RelativeLayout) findViewById(R.id.searchResultRat);
        searchViewLat = (ScrollView) findViewById(R.id.searchViewLat);
        searchHisRv = (RecyclerView) findViewById(R.id.searchHisRv);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        llSearchHistoryMore = (LinearLayout) findViewById(R.id.ll_search_history_more);
        tvSearchHistoryMore = (TextView) findViewById(R.id.tv_search_history_more);
        ivSearchHistoryMore = (ImageView) findViewById(R.id.iv_search_history_more);
        searchContentEt = (EditText) findViewById(R.id.searchContentEt);
        mHisFlowLayout = (FlowLayout) findViewById(R.id.mHisFlowLayout);
        ivDeleteHistory = (ImageView) findViewById(R.id.iv_delete_history);

        // The adapter starts empty; getAddressListSuccess fills it once the presenter answers.
        searchHisRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchAddressAdapter();
        searchHisRv.setAdapter(mAdapter);
    }


    private void initListener() {
        street.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditor = !(isEditor);
                if (isEditor) {
                    street.setText("社区");
                } else {
                    street.setText("街道");
                }
            }
        });

        cancelRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing so it does not stay open over the screen
                // underneath.
                hideSoftKeyboard(SearchHisActivity.this);
                finish();
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llSearchHistoryMore.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // toggle flips the layout's state, and both the label and the arrow follow
                // isState(): true gives "收起" and a 180 degree arrow, false gives "更多" and 0
                // degrees.
                mHisFlowLayout.toggle();
                tvSearchHistoryMore.setText(mHisFlowLayout.isState() ? "收起" : "更多");
                ivSearchHistoryMore.setRotation(mHisFlowLayout.isState() ? 180 : 0);
            }
        });
        //根据输入的字进行过滤结果
        searchContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the results panel and runs the adapter's Filter, which
                // per Android's Filter publishes its result later on the main thread; clearing the
                // field hides both the panel and the clear icon.
                boolean show = s.length() > 0;
                if (show) {
                    searchResultRat.setVisibility(View.VISIBLE);
                    mAdapter.getFilter().filter(s);
                    clearHisIv.setVisibility(View.VISIBLE);
                } else {
                    searchResultRat.setVisibility(View.GONE);
                    clearHisIv.setVisibility(View.GONE);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //条目监听
        mAdapter.setOnItemClickListener(new SearchAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchBean searchBean) {
                // The bean goes out under "searchBean", the key WishActivity reads, and setResult
                // comes before finish so the caller receives RESULT_OK with it.
                Intent intent = new Intent();
                intent.putExtra("searchBean", searchBean);
                setResult(RESULT_OK, intent);
                SearchData searchbean = new SearchData(searchBean.getName());
                //由于查询的历史有重复，所以这里每次输入前先删除已有相同的
                searchDatas.delete(searchbean);
                //把当前的数据添加到表中
                SearchData searchData1 = new SearchData(searchBean.getName());
                // Only the name is stored in history, so the chip made from it later refills the
                // search field rather than returning this bean.
                searchDatas.insert(searchData1);
                finish();

            }
        });
        //清除搜索结果内容
        clearHisIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text already fires onTextChanged with an empty value, which hides
                // the panel and the clear icon; this handler then also makes the history scroll
                // view visible.
                searchContentEt.getText().clear();
                searchResultRat.setVisibility(View.GONE);
                searchViewLat.setVisibility(View.VISIBLE);
            }
        });
        //删除历史搜索
        ivDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chips are removed from the layout directly, so the screen empties whatever
                // rows this delete matches; the list is not read again from the DAO.
                SearchData bean = new SearchData();
                searchDatas.delete(bean);
                mHisFlowLayout.removeAllViews();
            }
        });
        //搜索事件
        searchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed by returning true; any other
                // action returns false so the field's default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchRequest();
                    hideSoftKeyboard(SearchHisActivity.this);
                    return true;
                }
                return false;
            }
        });

    }

    private void initData() {
        // The factory's shared instance supplies the DAO for SearchData rows; it must exist before
        // initHisFlowLayout queries it.
        searchDatas = BaseDaoFactory.getInstance().getDataHelper(SearchDataDao.class, SearchData.class);
        initSearchHisRv();
        initHisFlowLayout();




    }

    private void initHisFlowLayout() {
        mHisFlowLayout.setAlignByCenter(1);
        // The more-row is handed to the layout here; its own click listener toggles the layout and
        // updates its label and arrow.
        mHisFlowLayout.setTargetView(llSearchHistoryMore);
        loadingHisFlowData();
    }


    /**
     * Queries with a SearchData that has no content set and turns each returned row into a chip;
     * called only from onCreate's setup, so rows inserted later appear as chips the next time this
     * screen is created.
     */
    private void loadingHisFlowData() {
        SearchData search = new SearchData();
        List<SearchData> distinctlist = searchDatas.query(search);
        //获得了全部数据，逐条添加为历史搜索条目
        mHisFlowLayout.removeAllViews();
        for (SearchData cityCtcInfo : distinctlist) {
            View view = createFlowItem(cityCtcInfo);
            mHisFlowLayout.addView(view);

        }
    }

    private View createFlowItem(SearchData data) {
        View view = LayoutInflater.from(this).inflate(R.layout.flow_layout, null);
        TextView tvLabelName = (TextView) view.findViewById(R.id.tv_label_name);
        tvLabelName.setText(data.content);
        // The label's text is captured once when the chip is built, so a tap always searches for
        // the text the chip was created with.
        String str = tvLabelName.getText().toString();
        tvLabelName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text fires onTextChanged, which opens the results panel filtered by
                // this text before the search is recorded.
                searchContentEt.setText(str);
                // The cursor goes to the trimmed length: for "abc " that is 3, so it lands before
                // the trailing space.
                searchContentEt.setSelection(searchContentEt.getText().toString().trim().length());
                searchRequest();
            }
        });
        return view;
    }

    /**
     * Records the current field text in history: empty text shows a toast and stores nothing,
     * anything else deletes a matching row and inserts a fresh one; it neither changes the visible
     * results nor closes the screen.
     */
    public void searchRequest() {
        searccontent = searchContentEt.getText().toString();
        if (TextUtils.isEmpty(searccontent)) {
            ToastUtils.showShortToast("搜索内容不能为空");
            return;
        }
        SearchData searchbean = new SearchData(searccontent);
        //由于查询的历史有重复，所以这里每次输入前先删除已有相同的
        searchDatas.delete(searchbean);
        //把当前的数据添加到表中
        SearchData searchData1 = new SearchData(searccontent);
        searchDatas.insert(searchData1);

    }

    /**
     * 隐藏输入法弹窗
     *
     * @param activity
     */

    public static void hideSoftKeyboard(Activity activity) {
        // The window's token works whether or not a view has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }


    private void initSearchHisRv() {

    }

    /**
     * Both the list and the no-data image are hidden until one of the address callbacks decides
     * which to show.
     */
    private void loadData() {
        homeFragmentPresenter = new HomeFragmentPresenter(this);
        homeFragmentPresenter.getAddressList();
        noDataIv.setVisibility(View.GONE);
        searchHisRv.setVisibility(View.GONE);
    }


    /**
     * A null or empty list shows only the no-data image and also hides the results panel; a
     * non-empty one is appended to the adapter and the list is shown.
     */
    @Override
    public void getAddressListSuccess(List<SearchBean> mAddressBeanList) {
        if (mAddressBeanList != null && !mAddressBeanList.isEmpty()) {
            mAdapter.addAll(mAddressBeanList);
            noDataIv.setVisibility(View.GONE);
            searchHisRv.setVisibility(View.VISIBLE);
        } else {
            noDataIv.setVisibility(View.VISIBLE);
            searchHisRv.setVisibility(View.GONE);
            searchResultRat.setVisibility(View.GONE);
        }

    }

    /**
     * A 401 code additionally opens the dialog from AlertDialogUtils; for every code the message
     * is toasted and the no-data image replaces the list.
     */
    @Override
    public void getAddressListFail(int code, String outLineInfo_fail) {

        //token过期
        if (code == 401) {
            AlertDialogUtils.show401Dialog(null, SearchHisActivity.this, true);
        }
        ToastUtils.showShortToast(outLineInfo_fail);
        noDataIv.setVisibility(View.VISIBLE);
        searchHisRv.setVisibility(View.GONE);
    }

    @Override
    public void getAddressListError(String outLineInfo_fail) {
        ToastUtils.showShortToast(outLineInfo_fail);
        noDataIv.setVisibility(View.VISIBLE);
        searchHisRv.setVisibility(View.GONE);
    }

    /**
     * This and the remaining contract callbacks are not used by this screen and have empty bodies.
     */
    @Override
    public void onLogout() {

    }

    @Override
    public void onGetNoticelList(ArrayList<GetNoticeInfo> mGetNoticeInfoList) {

    }

    @Override
    public void GetActiveListSu(List<ActvityBean> mActvityBeen) {

    }

    @Override
    public void GetActiveListFail(int code, String outLineInfo_fail) {

    }

    @Override
    public void GetActiveListError(String outLineInfo_fail) {

    }

    @Override
    public void showNewestCourseList(List<CourseInfoBean> mCourseInfoBeen) {

    }

    @Override
    public void showNewestCourseListFail(int code, String outLineInfo_fail) {

    }

    @Override
    public void showNewestCourseListError(String outLineInfo_fail) {

    }

    @Override
    public void showArticleList(String totalCount, List<ArticleInfoBean> mArticleInfoBeen) {

    }

    @Override
    public void showArticleListFail(int code, String outLineInfo_fail) {

    }

    @Override
    public void showArticleListError(String outLineInfo_fail) {

    }

    @Override
    public void showArticleCount(String totalCount) {

    }

    @Override
    public void showArticleCountFail(int code, String outLineInfo_fail) {

    }

    @Override
    public void showArticleCountError(String outLineInfo_fail) {

    }

    @Override
    public void showLittleWishListSu(List<LittleWishListBean> mLittleWishListBeen) {

    }

    @Override
    public void showLittleWishListFail(int code, String outLineInfo_fail) {

    }

    @Override
    public void showLittleWishListError(String outLineInfo_fail) {

    }

    @Override
    public void refresh(List<LittleWishListBean> mLittleWishListBeens) {

    }

    @Override
    public void load(List<LittleWishListBean> mLittleWishListBeen) {

    }

    @Override
    public void showLittleWishDetailSu(LittleWishListBean mLittleWishListBeen) {

    }

    @Override
    public void showLittleWishDetailFail(int code, String outLineInfo_fail) {

    }

    @Override
    public void showLittleWishDetailError(String outLineInfo_fail) {

    }

    @Override
    public void showLittleWishClaimSu(String msg) {

    }

    @Override
    public void showLittleWishClaimFail(int code, String outLineInfo_fail) {

    }

    @Override
    public void showLittleWishClaimError(String outLineInfo_fail) {

    }

    @Override
    public void setPresenter(HomeFragmentContract.Presenter presenter) {

    }

    /**
     * Always reports false.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void showRollList(LinkListBean mLinkListBean) {

    }

}
