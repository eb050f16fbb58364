/*
 * Shows the details of one wish, whose integer id comes from the launching intent, and lets the
 * user claim it if nobody has yet. onCreate binds the views in initView, then loadDatas creates a
 * HomeFragmentPresenter bound to this activity and asks it for the wish detail after 500 ms. The
 * presenter answers through the view-contract callbacks: showLittleWishDetailSu draws either the
 * unclaimed or the claimed layout and rebinds the bottom button. Claiming goes through
 * LittleWishClaim, and on success a score record is sent and the detail is fetched again, so the
 * screen redraws as claimed. Most other contract callbacks are empty because only the detail and
 * claim calls apply here.
 */
package com.example.module.home.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.GetUserScoreCallBack;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.presenter.UserScoreRecordPresenter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.home.R;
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

@Route(path = "/home/WishDetailsActivity")
public class WishDetailsActivity extends BaseActivity implements HomeFragmentContract.View {
    LinearLayout item_wish_bg;
    TextView wish_detail_Title;
    TextView wish_detail_Describe;
    TextView wish_detail_Address;
    TextView wish_detail_time;
    TextView wish_detail_name;
    TextView wish_detail_tel;
    TextView wish_detail_state;
    LinearLayout state;
    TextView wish_detail_shu;
    TextView ClaimUserMobile;
    TextView ClaimUsername;

    private SwipeRefreshLayout swipeRefreshLayout;
    private HomeFragmentContract.Presenter homeFragmentPresenter;

    private UserScoreRecordPresenter userScoreRecordPresenter;

    /**
     * Passed to show401Dialog on a 401 response, and dismissed in onDestroy when it is not null.
     */
    AlertDialog alertDialog;
    /**
     * Wish id shared by the detail, claim and score requests; it keeps the int default 0 until
     * initView reads the intent.
     */
    int Id;
    TextView back;
    RelativeLayout tv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_detail);
        initView();
        initData();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Id is still 0 here, so an intent without an "Id" extra leaves the id at 0.
            Id = intent.getIntExtra("Id", Id);
            Log.e("sx", "id为 " + Id);
        }
        // Score presenter used only after a successful claim; its success toasts the server
        // message and its failure is ignored.
        userScoreRecordPresenter = new UserScoreRecordPresenter(WishDetailsActivity.this, new GetUserScoreCallBack() {
            @Override
            public void getUserScoreSuccess(String msg) {
                ToastUtils.showShortToast(msg);

            }

            @Override
            public void getUserScoreFail(String msg) {

            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.wish_detail_swipeRefreshLayout);
        // The spinner starts before the delayed request is sent, and the success callbacks turn it
        // off.
        swipeRefreshLayout.setRefreshing(true);
        item_wish_bg = (LinearLayout) findViewById(R.id.item_wish_bg);
        state = (LinearLayout) findViewById(R.id.state);
        wish_detail_state = (TextView) findViewById(R.id.wish_detail_state);
        wish_detail_Title = (TextView) findViewById(R.id.wish_detail_Title);
        wish_detail_Describe = (TextView) findViewById(R.id.wish_detail_Describe);
        wish_detail_Address = (TextView) findViewById(R.id.wish_detail_Address);
        wish_detail_time = (TextView) findViewById(R.id.wish_detail_time);
        wish_detail_name = (TextView) findViewById(R.id.wish_detail_name);
        wish_detail_tel = (TextView) findViewById(R.id.wish_detail_tel);
        ClaimUserMobile = (TextView) findViewById(R.id.ClaimUserMobile);
        ClaimUsername = (TextView) findViewById(R.id.ClaimUserName);
        wish_detail_shu = (TextView) findViewById(R.id.wish_detail_shu);
        tv_back = findViewById(R.id.tv_back);
        back = (TextView) findViewById(R.id.back);
        tv_back = findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WishDetailsActivity.this.finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-enables the swipe layout on every start, undoing the setEnabled(false) done when data
        // arrives.
        swipeRefreshLayout.setEnabled(true);
    }

    private void initData() {
        initPullRefresh();
        loadDatas();
    }

    /**
     * Must run before the claim button can be tapped, because that click handler and the claim
     * callbacks use homeFragmentPresenter; the detail request is posted 500 ms later on the main
     * thread's Handler.
     */
    public void loadDatas() {
        homeFragmentPresenter = new HomeFragmentPresenter(this);
        // request the wish detail after a short delay
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                homeFragmentPresenter.LittleWishDetail(Id);
            }
        }, 500);
    }


    @Override
    public void showNewestCourseList(List<CourseInfoBean> courseInfoBeans) {
    }

    @Override
    public void showNewestCourseListError(String error) {
    }

    @Override
    public void showNewestCourseListFail(int code, String error) {
        ToastUtils.showShortToast(error);
    }

    @Override
    public void showArticleList(String type, List<ArticleInfoBean> articleListBean) {

    }

    @Override
    public void showArticleListError(String error) {
    }

    @Override
    public void showArticleListFail(int code, String error) {
    }

    @Override
    public void showLittleWishDetailSu(final LittleWishListBean listBean) {
        // Stops the spinner and disables the swipe gesture once a detail arrives.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        // a claim user id of 0 means nobody has claimed the wish yet
        if (listBean.getClaimUserId() == 0) {
            // Unclaimed branch: the claimer row is hidden, the unclaimed background, divider image
            // and text colour are used, and the button becomes the claim action.
            state.setVisibility(View.GONE);
            item_wish_bg.setBackground(getResources().getDrawable(R.drawable.wish_detail_unclainmed));
            wish_detail_shu.setBackground(getResources().getDrawable(R.mipmap.unshu));
            wish_detail_state.setTextColor(mContext.getResources().getColor(com.example.module.common.R.color.wish_text));
            wish_detail_state.setText("{未认领}");
            wish_detail_Title.setText(listBean.getTitle());
            wish_detail_Describe.setText(listBean.getDescribe());
            wish_detail_Address.setText(listBean.getHomeAddress());
            // Both branches put getClaimTime into the time field.
            wish_detail_time.setText(listBean.getClaimTime());
            wish_detail_name.setText(listBean.getUserName());
            wish_detail_tel.setText(listBean.getTel());
            back.setText("立即认领");
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the claim for the same Id and shows the spinner; showLittleWishClaimSu
                    // turns it off again.
                    homeFragmentPresenter.LittleWishClaim(Id);
                    swipeRefreshLayout.setRefreshing(true);

                }
            });
        } else {
            // Claimed branch: the claimer row is shown with the claimer's mobile and name, and the
            // button only closes the screen.
            state.setVisibility(View.VISIBLE);

            item_wish_bg.setBackground(getResources().getDrawable(R.drawable.wish_detail_clainmed));
            wish_detail_shu.setBackground(getResources().getDrawable(R.mipmap.shu));
            wish_detail_state.setTextColor(mContext.getResources().getColor(com.example.module.common.R.color.points_progress));
            wish_detail_state.setText("{已认领}");
            wish_detail_Title.setText(listBean.getTitle());
            wish_detail_Describe.setText(listBean.getDescribe());
            wish_detail_Address.setText(listBean.getHomeAddress());
            wish_detail_time.setText(listBean.getClaimTime());
            wish_detail_name.setText(listBean.getUserName());
            wish_detail_tel.setText(listBean.getTel());
            ClaimUserMobile.setText(listBean.getClaimUserMobile());
            ClaimUsername.setText("认领人：" + listBean.getClaimUserName());
            back.setText("返回微心愿");
            // Replaces the claim listener, so after a successful claim and re-fetch the same
            // button finishes the activity instead.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WishDetailsActivity.this.finish();
                }
            });
        }

    }

    @Override
    public void showLittleWishDetailError(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void showLittleWishDetailFail(int code, String msg) {
        // A 401 code opens the shared dialog helper; any other code shows a generic
        // network-failure toast.
        if (code == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, WishDetailsActivity.this, true);
        } else {
            ToastUtils.showShortToast("网络连接失败");
        }
    }


    @Override
    public void showLittleWishClaimSu(String s) {
        Log.e("SX", s + "认领成功");
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        ToastUtils.showShortToast(s);
        // Records the score for the current user, with the wish id turned into a string by "" + Id
        // and the other arguments passed as fixed literals.
        userScoreRecordPresenter.getUserScoreRequest(User.getInstance().getUserId(), "" + Id, "LittleWish", "12", "", "Android");

        // Fetches the detail again without delay; the claim user id is then expected to be
        // non-zero, so showLittleWishDetailSu takes the claimed branch.
        homeFragmentPresenter.LittleWishDetail(Id);
    }

    @Override
    public void showLittleWishClaimError(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void showLittleWishClaimFail(int code, String msg) {
        if (code == 401) {
            // Same 401 handling as the detail failure above.
            AlertDialogUtils.show401Dialog(alertDialog, WishDetailsActivity.this, true);
        } else {
            ToastUtils.showShortToast("网络连接失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog only if one was created.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void setPresenter(HomeFragmentContract.Presenter presenter) {

    }

    /**
     * The list, article, address, activity and notice callbacks below belong to the shared
     * contract and do nothing on this screen.
     */
    @Override
    public void refresh(List<LittleWishListBean> listBeans) {
    }

    @Override
    public void load(List<LittleWishListBean> listBeans) {
    }

    @Override
    public void showLittleWishListError(String msg) {

    }

    @Override
    public void showLittleWishListFail(int code, String msg) {
    }


    /**
     * Called from initData before loadDatas; it has no body, so no refresh listener is attached to
     * the swipe layout.
     */
    public void initPullRefresh() {
    }

    @Override
    public void showRollList(LinkListBean listBean) {

    }

    @Override
    public void showArticleCount(String article_count) {

    }

    @Override
    public void showArticleCountError(String error) {

    }

    @Override
    public void showArticleCountFail(int code, String error) {

    }

    @Override
    public void getAddressListSuccess(List<SearchBean> resultBeanList) {

    }

    @Override
    public void getAddressListError(String error) {

    }

    @Override
    public void getAddressListFail(int code, String error) {

    }

    @Override
    public void showLittleWishListSu(List<LittleWishListBean> listBeans) {

    }

    /**
     * Logout notifications from the presenter are ignored here.
     */
    @Override
    public void onLogout() {

    }

    @Override
    public void GetActiveListSu(List<ActvityBean> actvityBeans) {

    }

    @Override
    public void GetActiveListError(String error) {

    }

    @Override
    public void GetActiveListFail(int code, String error) {

    }

    @Override
    public void onGetNoticelList(ArrayList<GetNoticeInfo> mItems) {

    }
}
