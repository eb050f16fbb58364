/*
 * Lists volunteer activities through VolunteerListView and VolunteerListPresenter, with filters
 * that depend on the user's role and the selected tab, and signs the user in to an activity from a
 * scanned QR result. Users with a non-empty roles string see the submit button and the tabs and
 * start with isSign "" and Status "4". Other users start with isSign "true" and Status "3". The
 * current isSign and Status are pushed to the view and then passed to the presenter on every load:
 * on each onStart and on each tab change. A scan result is parsed as JSON for ActivityId and
 * posted to the sign-in endpoint, and the response Type picks the toast.
 */
package com.example.module_volunteer.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.xtablayoutview.XTabLayout;
import com.example.module_volunteer.R;
import com.example.module_volunteer.contract.VolunteerListContract;
import com.example.module_volunteer.presenter.VolunteerListPresenter;
import com.example.module_volunteer.widget.VolunteerListView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//志愿者活动列表
//统一跳转入口注解（模块化组件统一入口声明）
@Route(path = "/volunteer/VolActiveActivity")
public class VolActiveActivity extends BaseActivity {

    ImageView backImg;
    RelativeLayout activeflgRl;


    private LinearLayout submitActLat;
    private XTabLayout xTabLayout;

    /**
     * Both filters are strings, changed by role and by tab, and are passed as-is to the view and
     * the presenter.
     */
    private String isSign = "true";
    private String Status = "3";//状态(0、添加，只要添加，不要发布的不显示；1、修改确认,长期招募中，2、已招满,3、已过期,4、已结束)

    private final int REQUEST_SCAN_CODE = 100;//扫描二维码返回的回调码
    private boolean isAdmin = false;

    VolunteerListView volunteerListView;
    VolunteerListContract.Presenter mPresenter;

    AlertDialog alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volactive);
        initViews();
    }

    public void initViews() {
        submitActLat= (LinearLayout) findViewById(R.id.submitActLat);
        activeflgRl= (RelativeLayout) findViewById(R.id.activeflgRl);
        volunteerListView = findViewById(R.id.volunteerListView);

        // Any non-empty roles string counts as admin, and only an exactly empty string means a
        // regular user.
        if (User.getInstance().getRoles().equals("")){
            isAdmin = false;
        } else {
            isAdmin = true;
        }

        if (isAdmin) {
            submitActLat.setVisibility(View.VISIBLE);
            activeflgRl.setVisibility(View.VISIBLE);
            // The admin defaults match tab 0, "my published", so the first load agrees with the
            // first tab.
            isSign = "";
            Status = "4";
            volunteerListView.setSwipeMenuType(true);
        } else {
            submitActLat.setVisibility(View.GONE);
            activeflgRl.setVisibility(View.GONE);
            isSign = "true";
            Status = "3";
            volunteerListView.setSwipeMenuType(false);
        }

        backImg= (ImageView) findViewById(R.id.backImg);
        xTabLayout= (XTabLayout) findViewById(R.id.activeflgTabs);
        // Tab position decides the filters in the listener below: position 0 is "my published" and
        // position 1 is "signed up", so the tabs must be added in this order.
        xTabLayout.addTab(xTabLayout.newTab().setText("我发布的"));
        xTabLayout.addTab(xTabLayout.newTab().setText("已报名的"));

        // The tabs are added before this listener is attached, so adding them fires no callback,
        // and mPresenter is assigned below before any tap can arrive.
        xTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {

                int changTab = tab.getPosition();
                if (changTab == 0) {
                    isSign = "";
                    Status = "4";
                    volunteerListView.setSwipeMenuType(true);
                }else if (changTab == 1) {
                    isSign = "true";
                    // Tab 1 sends an empty Status together with isSign "true".
                    Status = "";
                    volunteerListView.setSwipeMenuType(false);
                }
                // The view is updated before the request, so it holds the same filters that the
                // presenter is given for page 1 with 10 rows.
                volunteerListView.setIsSign(isSign);
                volunteerListView.setStatus(Status);
                mPresenter.getVolunteerRequest(1,10,Status,isSign,true);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        mPresenter = new VolunteerListPresenter(volunteerListView);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // dialog is inherited from BaseActivity. The list view uses it as its loading indicator,
        // and signIn shows and dismisses it too.
        volunteerListView.setLoading(dialog);
        submitActLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(VolActiveActivity.this, AddVolActiveActivity.class);
                startActivity(mIntent);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen comes back into view, for example after
        // AddVolActiveActivity closes, so the list reloads with the current filters.
        loadDatas();
    }

    public void loadDatas() {
        volunteerListView.setIsSign(isSign);
        volunteerListView.setStatus(Status);
        mPresenter.getVolunteerRequest(1,10,Status,isSign,true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK is handled the same way here.
        if (resultCode == RESULT_OK){
            Bundle mBundle = data.getExtras();
            int result_type = mBundle.getInt("result_type");
            // A result_type of 0 is treated as a failed decode, and anything else is read as the
            // decoded text.
            if (result_type == 0) {
                ToastUtils.showShortToast("二维码解析失败");
            } else {
                String cordCodeStr = mBundle.getString("result_string");
                JSONObject jsonObject = null;
                try {
                    // The scanned text must be a JSON object with ActivityId. Text that is not
                    // JSON, or that lacks the key, throws JSONException and leads to the prompt to
                    // scan an activity code.
                    jsonObject = new JSONObject(cordCodeStr);
                    String activeID = jsonObject.getString("ActivityId");
                    signIn(activeID);
                } catch (JSONException e) {
                    ToastUtils.showShortToast("请扫描活动二维码");
                    e.printStackTrace();
                }
            }
        }
    }

    public void signIn(String activeID) {
        // Shown before the post and dismissed in both callbacks, so the success and failure paths
        // each close it.
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("ActivityId", activeID);//活动ID

        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.api-host.example/api/AppActivity/ActivitySignIn")
                .addHeads(heads)
                .addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // Dismissed first, so it closes whatever Type comes back.
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                String retDetail = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(retDetail);
                String type = jsonObject.optString("Type");
                // "401" shows the shared dialog, "1" confirms the sign-in, and any other Type
                // shows the server's Message text.
                if ("401".equals(type)) {
                    AlertDialogUtils.show401Dialog(alertDialog, VolActiveActivity.this, true);
                } else if ("1".equals(type)) {//Success响应结果
                    ToastUtils.showShortToast("签到成功");
                } else {//Message错误代码说明
                    ToastUtils.showShortToast(jsonObject.optString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // On network failure the toast comes first, and then the progress dialog is
                // closed.
                ToastUtils.showShortToast("网络出错，签到失败");
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }


}
