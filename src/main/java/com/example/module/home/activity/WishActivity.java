/*
 * Shows a paged list of wishes for one address id, using the same presenter contract as the home
 * screen with pull-to-refresh and load-more on an EasyRecyclerView. Tapping the address label
 * opens SearchHisActivity for a result; the returned SearchBean sets the label and id_2 and resets
 * page to 1. page and id_2 are shared by every request: onCreate, onStart and pull-to-refresh ask
 * for page 1, while load-more asks for page + 1. refresh replaces the shown list and load appends
 * to it and advances page. A touch listener arms load-more again after an upward drag of more than
 * 50 pixels.
 */
package com.example.module.home.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.home.R;
import com.example.module.home.adapter.WishListAdapter;
import com.example.module.home.data.bean.ActvityBean;
import com.example.module.home.data.bean.ArticleInfoBean;
import com.example.module.home.data.bean.CourseInfoBean;
import com.example.module.home.data.bean.GetNoticeInfo;
import com.example.module.home.data.bean.LinkListBean;
import com.example.module.home.data.bean.LittleWishListBean;
import com.example.module.home.data.bean.SearchBean;
import com.example.module.home.home_fragment_main.HomeFragmentContract;
import com.example.module.home.home_fragment_main.HomeFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/WishActivity")
public class WishActivity extends BaseActivity implements HomeFragmentContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {

    /**
     * Request code matched in onActivityResult so only SearchHisActivity's answer changes the
     * address.
     */
    private final int REQUEST_SELECT_ADDRESS = 3000;
    /**
     * Number of the last page shown; set back to 1 on start, refresh or a new address, and raised
     * by one only in load.
     */
    private int page = 1;
    /**
     * Address id sent with every list request; stays 1 until an address is picked.
     */
    int id_2=1;
    LinearLayout wish_list_addressLayout;
    TextView wish_list_addressTv;
    ImageView iv_add_plan;
    private EasyRecyclerView wishErv;
    RelativeLayout tv_back;

    private ImageView noDataIv;

    private HomeFragmentContract.Presenter homeFragmentPresenter;
    /**
     * Mirrors the adapter's items: cleared in refresh and appended to in load.
     */
    private ArrayList<LittleWishListBean> mLittleWishListBean;
    private WishListAdapter mWishListAdapter;
    private SearchBean searchBean;

    /**
     * Handed to show401Dialog and dismissed in onDestroy when it is not null.
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_list);
        initView();
        initData();
    }

    private void initView() {
        mLittleWishListBean = new ArrayList<>();

        wish_list_addressLayout = (LinearLayout) findViewById(R.id.wish_list_addressLayout);
        wish_list_addressTv = (TextView) findViewById(R.id.wish_list_addressTv);
        iv_add_plan = (ImageView) findViewById(R.id.iv_add_plan);
        wishErv = (EasyRecyclerView) findViewById(R.id.wishErv);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        wishErv.setLayoutManager(mLinearLayoutManager);

        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        mWishListAdapter = new WishListAdapter(this);
        wishErv.setAdapterWithProgress(mWishListAdapter);
        wishErv.setRefreshingColor(
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, android.R.color.holo_blue_light),
                ContextCompat.getColor(this, android.R.color.holo_green_light));
        // Adds the load-more, no-more and error layouts to the adapter, with this activity as the
        // load-more listener.
        mWishListAdapter.setMore(R.layout.layout_load_more, this);
        mWishListAdapter.setNoMore(R.layout.layout_load_no_more);
        mWishListAdapter.setError(R.layout.layout_load_error);
        wishErv.setRefreshListener(this);
        // This activity also watches raw touches on the list; onTouch returns false, so scrolling
        // and refreshing still work.
        wishErv.setOnTouchListener(this);
        wish_list_addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explicit intent to SearchHisActivity, whose result arrives in onActivityResult
                // with REQUEST_SELECT_ADDRESS.
                Intent intent = new Intent(WishActivity.this, SearchHisActivity.class);
                startActivityForResult(intent, REQUEST_SELECT_ADDRESS);
            }
        });
        iv_add_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the publish screen by its route path without waiting for a result.
                ARouter.getInstance().build("/home/WishPublishActivity")
                        .navigation();

            }
        });
        tv_back = (RelativeLayout) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code are checked, so any other result is ignored. A
        // picked address updates the label and id_2 and starts its list at page 1. The list is
        // fetched again by onStart, which runs when this screen comes back into view.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_ADDRESS) {
            // Reads the "searchBean" extra that SearchHisActivity puts in its result intent.
            searchBean = (SearchBean) data.getParcelableExtra("searchBean");
            wish_list_addressTv.setText(searchBean.getName());
            id_2=searchBean.getId();
            page = 1;
        }
    }

    /**
     * Builds the presenter that onStart and the other requests use; onCreate runs before onStart,
     * so it is set by the time onStart calls it.
     */
    private void initData() {
        homeFragmentPresenter = new HomeFragmentPresenter(this);
        homeFragmentPresenter.LittleWishList("", id_2, page, "10", true);
    }

    /**
     * Fetches again from page 1 each time the screen becomes visible, using id_2. On the first
     * launch this follows the request made in initData, so the first page is asked for twice.
     */
    @Override
    protected void onStart() {  // 在界面可见时
        super.onStart();
        page = 1;
        homeFragmentPresenter.LittleWishList("", id_2, page, "10", true);
    }

    @Override
    protected void onDestroy() {
        // Only a dialog this field refers to is dismissed; it is skipped when the field is null.
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

    }

    @Override
    public void refresh(List<LittleWishListBean> mLittleWishListBeens) {
        // Both the mirror list and the adapter are cleared first, so an empty result leaves
        // nothing stale behind the no-data image.
        mLittleWishListBean.clear();
        mWishListAdapter.clear();

        if (mLittleWishListBeens.size() == 0) {
            noDataIv.setVisibility(View.VISIBLE);
            wishErv.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            wishErv.setVisibility(View.VISIBLE);
            mLittleWishListBean.addAll(mLittleWishListBeens);
            mWishListAdapter.addAll(mLittleWishListBeens, true);
        }

    }

    @Override
    public void load(List<LittleWishListBean> mLittleWishListBeen) {
        // page rises only when a page arrives: with page at 1, load-more asks for 2 and this sets
        // page to 2, so the next load-more asks for 3.
        page += 1;
        mLittleWishListBean.addAll(mLittleWishListBeen);
        mWishListAdapter.addAll(mLittleWishListBeen, false);

    }

    @Override
    public void showLittleWishListFail(int code, String outLineInfo_fail) {
        // The server message is always toasted; a 401 opens the dialog, any other code shows the
        // list's error view and a second, fixed toast.
        ToastUtils.showShortToast(outLineInfo_fail);
        if (code == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, WishActivity.this, true);
        } else {

            wishErv.showError();
            ToastUtils.showShortToast("网络连接失败");
        }
    }

    //刷新
    @Override
    public void onRefresh() {
        // Resets to page 1 with the same address id, so the refresh callback replaces the list
        // from the start.
        page = 1;
        homeFragmentPresenter.LittleWishList("", id_2, page, "10", true);
    }

    //加载
    @Override
    public void onLoadMore() {

        // The next page is requested here; page only rises when that page arrives in load.
        homeFragmentPresenter.LittleWishList("", id_2, page + 1, "10", false);
    }


    /**
     * Start and latest Y of the current drag; 0 means not yet recorded and both go back to 0 after
     * each release.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down records the start, move records the latest Y, and up compares them.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                // When no down reached this listener, the first move is used as the start.
                if (firstY1 == 0) {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 上拉超过 50 像素时重新设置加载更多
                if (firstY2 != 0 && firstY2 - firstY1 < -50) {
                    mWishListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // Asks for page + 1, the same request as onLoadMore, so load still
                            // advances page when it arrives.
                            homeFragmentPresenter.LittleWishList("", id_2, page + 1, "10", false);
                        }
                    });
                }
                firstY1 = 0;
                firstY2 = 0;
                break;


            default:
                break;
        }

        return false;
    }

    /**
     * This and the remaining contract callbacks are not used by this screen and have empty bodies.
     */
    @Override
    public void onLogout() {

    }

    @Override
    public void getAddressListSuccess(List<SearchBean> mAddressBeanList) {

    }

    @Override
    public void getAddressListFail(int code, String outLineInfo_fail) {

    }

    @Override
    public void getAddressListError(String outLineInfo_fail) {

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
    public void showLittleWishListError(String outLineInfo_fail) {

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
    public void showRollList(LinkListBean mLinkListBean) {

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
}
