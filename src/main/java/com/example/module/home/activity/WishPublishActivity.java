/*
 * Collects a new wish from a form and posts it to the server, closing the screen when the server
 * accepts it. initView binds the five inputs and prefills the name, phone and address from the
 * User singleton. Each of those three fields is locked when its profile value exists and left
 * editable otherwise. The publish button calls Publish, which checks the inputs in order and stops
 * at the first problem. getWishPublishInfo then sends an async form POST carrying an auth header.
 * The activity also builds a HomeFragmentPresenter and implements its view contract, but only one
 * contract callback does anything.
 */
package com.example.module.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.utils.Validator;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/home/WishPublishActivity")
public class WishPublishActivity extends BaseActivity implements HomeFragmentContract.View {
    /**
     * The five inputs become the request parameters Title, Describe, UserName, Tel and
     * HomeAddress, in that order.
     */
    EditText wishname;
    EditText wish_describe;
    EditText wish_personal;
    EditText wish_call;
    EditText wish_address;
    TextView wish_publish;

    /**
     * Back area; tapping it closes the form without sending anything.
     */
    RelativeLayout tv_back;
    private HomeFragmentContract.Presenter homeFragmentPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_publish);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {

        wishname = (EditText) findViewById(R.id.wishname);
        wish_describe = (EditText) findViewById(R.id.wish_describe);
        wish_personal = (EditText) findViewById(R.id.wish_personal);
        wish_call = (EditText) findViewById(R.id.wish_call);
        wish_address = (EditText) findViewById(R.id.wish_address);

        wish_publish = (TextView) findViewById(R.id.wish_publish);

        tv_back = findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WishPublishActivity.this.finish();
            }
        });

        // prefill and lock the fields already known from the user profile
        if (!TextUtils.isEmpty(User.getInstance().getUsername())) {
            wish_personal.setText(User.getInstance().getUsername());
            wish_personal.setEnabled(false);
        } else {
            wish_personal.setEnabled(true);
        }
        // Same rule as the name: for example, an empty profile mobile leaves wish_call blank and
        // enabled, so the user types a number, which Publish then checks.
        if (!TextUtils.isEmpty(User.getInstance().getMobile())) {
            wish_call.setText(User.getInstance().getMobile());
            wish_call.setEnabled(false);
        } else {
            wish_call.setEnabled(true);
        }
        Log.e("sx", "地址"+User.getInstance().getGroupName()+"手机"+User.getInstance().getMobile()+"名字"+User.getInstance().getUsername());
        // The address field is filled from the user's group name rather than a separate address
        // value.
        if (!TextUtils.isEmpty(User.getInstance().getGroupName())) {
            wish_address.setEnabled(false);
            wish_address.setText(User.getInstance().getGroupName());
        } else {
            wish_address.setEnabled(true);
        }
        wish_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Publish();
            }
        });


    }

    /**
     * Reads the raw text without trimming, so a field holding only spaces passes the emptiness
     * checks. The checks run as title, description, name, phone format and address, each showing
     * its own toast and returning on failure.
     */
    private void Publish() {
        String wishname1 = wishname.getText().toString();
        String wish_describe1 = wish_describe.getText().toString();
        String wish_personal1 = wish_personal.getText().toString();

        String wish_call1 = wish_call.getText().toString();

        String wish_address1 = wish_address.getText().toString();
        if (TextUtils.isEmpty(wishname1)) {
            ToastUtils.showShortToast("请输入您的心愿");
            return;
        }
        if (TextUtils.isEmpty(wish_describe1)) {
            ToastUtils.showShortToast("请输入心愿描述");
            return;
        }
        if (TextUtils.isEmpty(wish_personal1)) {
            ToastUtils.showShortToast("请输入心愿人姓名");
            return;
        }

        // The phone is optional: an empty value passes and is sent as an empty Tel, while a
        // non-empty value must satisfy Validator.isMobile.
        if (!TextUtils.isEmpty(wish_call1) && !Validator.isMobile(wish_call1)) {
            ToastUtils.showShortToast("电话格式不正确");
            return;
        }
        if (TextUtils.isEmpty(wish_address1)) {
            ToastUtils.showShortToast("请输入联系地址");
            return;
        }
        getWishPublishInfo(wishname1, wish_describe1, wish_personal1, wish_call1, wish_address1);
    }

    /**
     * The sign is appended to "" before going into the header, so a null sign is sent as the text
     * "null"; Account is taken from the User singleton and not from the form.
     */
    public void getWishPublishInfo(String wishname, String wish_describe, String wish_personal, String wish_call, String wish_address) {
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        Map<String, String> params = new HashMap<>();
        params.put("Account", User.getInstance().getUserAccount());
        params.put("Title", wishname);
        params.put("Describe", wish_describe);
        params.put("UserName", wish_personal);
        params.put("Tel", wish_call);
        params.put("HomeAddress", wish_address);
        // The request is asynchronous, so Publish returns at once and the outcome is handled only
        // in the callbacks below.
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                                .setUrl("https://api.wishboard.example/api/APPWish/LittleWishCreate")
                                .addHeads(heads)
                                .addParams(params)
                                .build()
                        , new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                // Parses the response body into HttpResult; type 1 counts as
                                // success, so the server message is toasted and the form closes.
                                HttpResult mHttpResult = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(),
                                        HttpResult.class);
                                if (mHttpResult.getType() == 1) {
                                    showToast(mHttpResult.getMessage());
                                    finish();
                                } else {
                                    // Any other type leaves the form open and shows the server's
                                    // message only when it is not null.
                                    if (mHttpResult.getMessage() != null) {
                                        String message = mHttpResult.getMessage();
                                        Toast.makeText(WishPublishActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info)
                                    throws IOException {
                                // A transport failure is only logged, and the form stays open with
                                // no message to the user.
                                LogUtils.e("getUpdateUserInfo", info.getRetDetail());
                            }
                        });
    }

    private void initData() {
        initPullRefresh();
        loadDatas();
    }

    /**
     * Builds the presenter bound to this view, but the posted runnable has an empty body, so no
     * request is made through it.
     */
    public void loadDatas() {
        homeFragmentPresenter = new HomeFragmentPresenter(this);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

            }
        }, 500);
    }


    @Override
    public void showNewestCourseList(List<CourseInfoBean> courseInfoBeans) {
    }

    @Override
    public void showNewestCourseListError(String error) {
    }

    /**
     * The only contract callback here with behaviour; it toasts the error text.
     */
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

    /**
     * The wish detail and claim callbacks below do nothing on this form.
     */
    @Override
    public void showLittleWishDetailSu(LittleWishListBean listBean) {

    }

    @Override
    public void showLittleWishDetailError(String msg) {
    }

    @Override
    public void showLittleWishDetailFail(int code, String msg) {

    }

    @Override
    public void showLittleWishClaimSu(String s) {

    }

    @Override
    public void showLittleWishClaimError(String msg) {
    }

    @Override
    public void showLittleWishClaimFail(int code, String msg) {

    }



    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void setPresenter(HomeFragmentContract.Presenter presenter) {

    }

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
     * Called from initData before loadDatas and has no body.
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
