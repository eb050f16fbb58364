/*
 * Shows a points-mall product grid with the user's avatar and points on top, one tab per product
 * category, and a popup of sort choices. onCreate builds the views, fills the user header, creates
 * the popup and the ScoreMailPresenter, and asks for the category list. The presenter answers
 * through the ScoreMailCallBack methods here: GetProductType builds the tabs and requests page 1
 * of the first category. Tab switches, popup choices, pull-to-refresh and load-more then all call
 * getProductList with the shared state channelId, currentPage, order and sort. GetProductList
 * replaces the grid on page 1 and appends on later pages, and GetProductFail rolls a failed later
 * page back.
 */
package com.example.module_shopmail.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.CircleImageView;
import com.example.module.common.widget.GridItemDecoration;
import com.example.module.common.widget.TopMiddlePopup;
import com.example.module.common.xtablayoutview.XTabLayout;
import com.example.module_shopmail.R;
import com.example.module_shopmail.adapter.ProductAdapter;
import com.example.module_shopmail.data.ProductBean;
import com.example.module_shopmail.data.ProductType;
import com.example.module_shopmail.interfaces.ScoreMailCallBack;
import com.example.module_shopmail.presenter.ScoreMailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the screen under this path so other modules can open it through ARouter without a
 * class reference.
 */
@Route(path = "/shopmail/ScoreMailActivity")
public class ScoreMailActivity extends BaseActivity implements ScoreMailCallBack, SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {

    /**
     * Holds one tab per product category; initTabLayout appends them in the order the categories
     * arrive.
     */
    XTabLayout tabLayout;

    private EasyRecyclerView mail_recycler_view;
    private ProductAdapter productAdapter;

    private CircleImageView mailAvatarIv;
    private TextView mailScoreTv;
    private Button exangeRecoedBtn;
    private RelativeLayout mailBackRat;
    private ImageView mailNoDataIv;

    private RelativeLayout scoreMailRat;
    private RelativeLayout headRat;

    /**
     * Created in onCreate with this activity as its callback, so every result arrives in the
     * GetProduct* methods below.
     */
    private ScoreMailPresenter scoreMailPresenter;

    private TopMiddlePopup middlePopup;
    public int screenW;
    public int screenH;

    /**
     * channelId is the selected category's id. order and sort hold the popup's last choice and
     * stay null until an item is picked, while the first load passes empty strings instead.
     */
    private int channelId;
    private String order;
    private String sort;
    private String status;

    /**
     * One-based page number shared by all loads: every reload resets it to 1, load-more increments
     * it, and a failed later page decrements it. GetProductList reads it to choose between
     * replacing and appending.
     */
    private int currentPage = 1;

    private List<String> tabTitles = new ArrayList<>();
    /**
     * Looks up the label at the tapped position in getItemsName and matches it by exact text, so
     * the labels here and there must agree. For example, position 2 gives "最低积分", which sets order
     * "asc" and sort "Credit". "全部" falls to the else branch and clears both to empty strings. It
     * then reloads page 1 of the current channel.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            currentPage = 1;
            List<String> nameList = getItemsName();
            if (nameList.get(position).equals("最高积分")) {
                order = "desc";
                sort = "Credit";
            } else if (nameList.get(position).equals("最低积分")) {
                order = "asc";
                sort = "Credit";
            } else if (nameList.get(position).equals("最新上价")) {
                order = "desc";
                sort = "CreateDate";
            } else if (nameList.get(position).equals("热门兑换")) {
                order = "desc";
                sort = "hot";
            } else {
                order = "";
                sort = "";
            }
            // Shows the refresh spinner for the reload; GetProductFail is the only place in this
            // file that turns it off.
            mail_recycler_view.setRefreshing(true);

            scoreMailPresenter.getProductList(channelId, currentPage, order, sort);
            middlePopup.dismiss();//关闭PopupWindow
        }

    };

    /**
     * initView must run before loadDatas, because loadDatas writes into the avatar and points
     * views that initView finds. The presenter must exist before getProductTypeList starts the
     * first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoremail);
        initView();
        loadDatas();

        setPopup(2);
        scoreMailPresenter = new ScoreMailPresenter(this, this);
        scoreMailPresenter.getProductTypeList();
        getScreenPixels();
    }

    /**
     * Builds the popup once with the sort labels and onItemClickListener; type is passed through
     * unchanged.
     */
    private void setPopup(int type) {
        middlePopup = new TopMiddlePopup(this,
                screenW,
                screenH,
                onItemClickListener,
                getItemsName(), type);

    }

    //获取弹窗排序选项的Item内容
    private ArrayList<String> getItemsName() {
        // The insertion order defines the popup positions 0 to 4 that onItemClickListener indexes
        // into.
        ArrayList<String> list = new ArrayList<String>();

        list.add("全部");
        list.add("最高积分");
        list.add("最低积分");
        list.add("最新上价");
        list.add("热门兑换");
        return list;
    }

    //获取屏幕的宽度和高度
    public void getScreenPixels() {
        // Fills the metrics from the default display; both values are in pixels.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenW = metrics.widthPixels;
        screenH = metrics.heightPixels;
    }

    private LinearLayout windowBgLat;

    public void initView() {
        windowBgLat = (LinearLayout) findViewById(R.id.windowBgLat);
        mailScoreTv = (TextView) findViewById(R.id.mailScoreTv);
        productAdapter = new ProductAdapter(this);
        mailNoDataIv = (ImageView) findViewById(R.id.mailNoDataIv);
        mail_recycler_view = (EasyRecyclerView) findViewById(R.id.mail_recycler_view);
        // Two columns; ProductAdapter's onAttachedToRecyclerView installs a matching 2-span lookup
        // for this manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mail_recycler_view.setLayoutManager(gridLayoutManager);
        productAdapter = new ProductAdapter(this);
        mail_recycler_view.setAdapterWithProgress(productAdapter);
        mail_recycler_view.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMore.
        productAdapter.setMore(R.layout.layout_load_more, ScoreMailActivity.this);
        productAdapter.setNoMore(R.layout.layout_load_no_more);
        productAdapter.setError(R.layout.layout_load_error);

        mail_recycler_view.setRefreshListener(this);
        // Lets onTouch watch the swipe direction on the list while still letting the list scroll.
        mail_recycler_view.setOnTouchListener(this);
        mail_recycler_view.addItemDecoration(new GridItemDecoration(this));

        tabLayout = (XTabLayout) findViewById(R.id.mail_flg_tabs);

        mailBackRat = (RelativeLayout) findViewById(R.id.mailBackRat);
        mailAvatarIv = (CircleImageView) findViewById(R.id.mailAvatarIv);
        exangeRecoedBtn = (Button) findViewById(R.id.exangeRecoedBtn);

        scoreMailRat = (RelativeLayout) findViewById(R.id.scoreMailRat);
        headRat = (RelativeLayout) findViewById(R.id.headRat);

        scoreMailRat.setOnClickListener(new View.OnClickListener() {//弹出PopupWindow
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                // Shows the sort popup anchored to the header bar.
                middlePopup.show(headRat);
            }
        });

        exangeRecoedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/module_shopmail/ExchangeRecordsListActivity").navigation();
            }
        });
        mailBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Tab i is built from typeList.get(i), so a tab's position indexes straight back into typeList
     * when it is selected.
     */
    private void initTabLayout(final List<ProductType> typeList) {
        tabTitles.clear();

        for (ProductType bean : typeList) {
            tabTitles.add(bean.getProductCategoryName());
        }

        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

        // A tab switch reloads page 1 of that category in the sort the popup last set.
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {

                currentPage = 1;
                // Maps the tab position back to its category's id in the list that built the tabs.
                channelId = typeList.get(tab.getPosition()).getId();
                scoreMailPresenter.getProductList(channelId, currentPage, order, sort);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

    }


    public void loadDatas() {
        //用户头像
        Glide.with(this)
                .load(User.getInstance().getUserPhoto())
                .error(R.drawable.avatar)
                .into(mailAvatarIv);
        mailScoreTv.setText(User.getInstance().getIntegral() + "积分");


    }

    /**
     * Expects a non-empty list, since the first type becomes the initial channel. It loads page 1
     * with empty order and sort, whatever the popup state.
     */
    @Override
    public void GetProductType(List<ProductType> types) {
        Log.e("GetProductType", types.size() + " ");
        channelId = types.get(0).getId();
        initTabLayout(types);
        currentPage = 1;
        scoreMailPresenter.getProductList(channelId, currentPage, "", "");

    }

    @Override
    public void GetProductTypeFail(String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * On page 1 the adapter is cleared first. An empty page 1 hides the grid and shows the no-data
     * image, while a non-empty one restores the grid. Later pages are only appended.
     */
    @Override
    public void GetProductList(List<ProductBean> products) {
        if (currentPage == 1) {
            productAdapter.clear();
            if (products.size() == 0) {
                mail_recycler_view.setVisibility(View.GONE);
                mailNoDataIv.setVisibility(View.VISIBLE);
            } else {
                mailNoDataIv.setVisibility(View.GONE);
                mail_recycler_view.setVisibility(View.VISIBLE);
                productAdapter.addAll(products, true);
            }
        } else {
            productAdapter.addAll(products, false);
        }
    }

    /**
     * Stepping currentPage back means the next load-more retries the same page. For example, if
     * loading page 3 fails, the page returns to 2 and the next scroll asks for 3 again. The footer
     * is paused only for later pages.
     */
    @Override
    public void GetProductFail(String msg) {
        ToastUtils.showShortToast(msg);
        if (currentPage > 1) {
            currentPage--;
            productAdapter.pauseMore();
        }
        mail_recycler_view.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 in the sort chosen in the popup.
        currentPage = 1;
        scoreMailPresenter.getProductList(channelId, currentPage, order, sort);
    }


    /**
     * Start and latest Y of the current gesture, with 0 meaning not yet recorded.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    /**
     * Records the Y where the finger goes down and the last Y it moves to. On release, a net
     * change below -50 pixels (the finger moved up by more than 50) calls setMore again with a
     * listener that fetches the next page. For example, down at 800 and last move at 700 gives
     * -100, so setMore runs; down at 800 and moved to 780 gives -20, so nothing happens. Returning
     * false leaves the event to the list's own touch handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下 x1
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:// 移动

                // Covers a gesture whose down position was not recorded, taking the first move
                // position as the start.
                if (firstY1 == 0) {
                    firstY1 = event.getY();
                }

                firstY2 = event.getY();

                break;
            case MotionEvent.ACTION_UP:// 抬起 x2

                // A tap with no move leaves firstY2 at 0 and skips the check.
                if (firstY2 != 0) {
                    float y = firstY2 - firstY1;

                    if (y < -50) {
                        productAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                currentPage++;
                                scoreMailPresenter.getProductList(channelId, currentPage, order, sort);
                            }
                        });
                    }
                }

                // Clears both positions so the next gesture starts fresh.
                firstY1 = 0;
                firstY2 = 0;

                break;
        }

        return false;
    }

    /**
     * Called from the footer registered in initView; asks for the next page with the same channel,
     * order and sort.
     */
    @Override
    public void onLoadMore() {
        currentPage++;
        scoreMailPresenter.getProductList(channelId, currentPage, order, sort);
    }
}
