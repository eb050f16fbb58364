/*
 * Shows a paged list of the people who signed in to one activity, whose id comes from the
 * launching intent. Each request posts the activity id, the current page and a fixed row count,
 * with the user's sign as a header, then fills the adapter. Page 1 replaces the list or shows a
 * no-data image, and later pages append. Pull-to-refresh resets the shared page field to 1, while
 * load-more is installed only after onTouch sees an upward swipe; that listener increments page
 * and requests again.
 */
package com.example.module_volunteer.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_volunteer.R;
import com.example.module_volunteer.adapter.ActiveSignAdapter;
import com.example.module_volunteer.bean.SignPerson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//活动签到
public class ActiveSignActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {

    private ImageView signBackIv,noDataIv;//返回、无数据
    private EasyRecyclerView sign_Rv;//签到列表
    private int ActivityId = 0;//活动ID
    private ActiveSignAdapter activeSignAdapter;
    /**
     * Starts at 1, is reset by onRefresh and is incremented by the load-more listener; each
     * request reads it when the request is built.
     */
    private int  page = 1;//当前页数
    private AlertDialog alertDialog;//提示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_sign);
        // Views must exist before listeners and data, because initData starts the request whose
        // callback touches the adapter and the views.
        initViews();
        initClickListener();
        initData();
    }

    /**
     * 控件初始化
     */
    public void initViews() {
        signBackIv =  findViewById(R.id.signBackIv);
        noDataIv =  findViewById(R.id.noDataIv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        sign_Rv = (EasyRecyclerView) findViewById(R.id.sign_Rv);
        sign_Rv.setLayoutManager(manager);
        activeSignAdapter = new ActiveSignAdapter(this);
        sign_Rv.setAdapterWithProgress(activeSignAdapter);
        sign_Rv.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, android.R.color.holo_blue_light), ContextCompat.getColor(this, android.R.color.holo_green_light));
        // Registers no footer view and this activity's own onLoadMore, which does nothing; the
        // load-more listener that pages is set later in onTouch.
        activeSignAdapter.setMore(null, this);
        sign_Rv.setRefreshListener(this);
        // Every touch on the list reaches onTouch, which measures vertical swipes.
        sign_Rv.setOnTouchListener(this);
    }

    /**
     * 数据初始化
     */
    public void initData() {
        if (getIntent()!=null){
            // Falls back to 0 when the extra is absent, and that 0 is what gets posted.
            ActivityId = getIntent().getIntExtra("ActivityId",0);
        }
        getSignListRequest();
    }


    /**
     * 控件监听
     */
    public void initClickListener() {
        signBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Going back to 1 makes the callback take its first-page branch, which clears the adapter
        // before adding rows.
        page = 1;
        getSignListRequest();
    }

    //获取活动签到列表
    public void getSignListRequest(){
        Map<String, String> params = new HashMap<>();
        params.put("ActivityId", ActivityId + "");//活动编号
        params.put("Page",  page + "");//页码
        // Each page holds at most 10 rows.
        params.put("Rows", "10");//每页多少条
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.api-host.example/api/AppActivity/ActivitySignPageList")
                .addHeads(heads)
                .addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String retDetail = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(retDetail);
                String type = jsonObject.optString("Type");
                // A 401 type shows the shared dialog and stops before any list parsing.
                if ("401".equals(type)) {
                    AlertDialogUtils.show401Dialog(alertDialog, ActiveSignActivity.this, true);
                    return;
                }
                // The response must hold a Data object with a List array, because getJSONObject
                // and getJSONArray throw JSONException when a key is missing.
                JSONObject json = jsonObject.getJSONObject("Data");
                String data = json.getJSONArray("List").toString();
                List<SignPerson> list = JsonUitl.stringToList(data, SignPerson.class);

                // On later pages an empty result only toasts, and the adapter stays unchanged. For
                // example, if page 3 returns nothing, page stays 3, so the next load asks for page
                // 4.
                if (page > 1) {
                    if (list == null || list.size() == 0) {
                        ToastUtils.showShortToast("没有更多数据了");
                    } else {
                        activeSignAdapter.addAll(list, true);
                    }
                } else {
                    // Clears first so a refresh replaces the rows instead of appending to them.
                    activeSignAdapter.clear();
                    if (list.size() == 0) {
                        // An empty first page hides the list and shows the no-data image, and a
                        // non-empty one reverses that.
                        sign_Rv.setVisibility(View.GONE);
                        noDataIv.setVisibility(View.VISIBLE);
                    } else {
                        sign_Rv.setVisibility(View.VISIBLE);
                        noDataIv.setVisibility(View.GONE);
                        activeSignAdapter.addAll(list, true);
                    }
                }
            }
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtils.showShortToast("网络连接出错");
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    float firstY1 = 0f;
    float firstY2 = 0f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If no ACTION_DOWN was recorded, the first move point becomes the start.
                if (firstY1 == 0) {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 上滑超过一定距离时启用加载更多
                if (firstY2 != 0) {
                    // Screen y grows downward. A down at 400 and a last move at 320 give -80,
                    // which is below -50, so it counts as an upward swipe. A last move at 370
                    // gives -30, and nothing happens.
                    if ((firstY2 - firstY1) < -50) {
                        // Each qualifying swipe sets a fresh listener that bumps page and then
                        // requests the next page.
                        activeSignAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                page += 1;
                                getSignListRequest();
                            }
                        });
                    }
                }
                // Clears both points so the next gesture starts fresh.
                firstY1 = 0;
                firstY2 = 0;
                break;
        }
        // Returning false lets the list still scroll and refresh normally.
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the 401 dialog if one is held, so it is not left open after the screen closes.
        if (alertDialog != null)
            alertDialog.dismiss();
    }

}
