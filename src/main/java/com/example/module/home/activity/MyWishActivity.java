/*
 * Lists the signed-in user's own wishes ten per page, with pull-to-refresh, load-more and a swipe
 * menu whose delete button asks for confirmation. Every fetch goes through getMyWishList, and the
 * page field is the shared cursor. Refresh and onStart reset it to 1, load-more raises it first,
 * and a failed load-more lowers it again, so the next attempt asks for the same page. A delete
 * posts the wish's Id and removes the row only after the server answers with Type 1.
 */
package com.example.module.home.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.example.module.home.Constants;
import com.example.module.home.R;
import com.example.module.home.adapter.MyWishListAdapter;
import com.example.module.home.data.bean.LittleWishListBean;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的心愿：自己发布的心愿，分页加载，左滑删除
 */
public class MyWishActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Number of the last page requested; starts at 1.
     */
    private int page = 1;
    private EasyRecyclerView myWishErv;
    private ImageView noDataIv;
    RelativeLayout tv_back;
    private MyWishListAdapter myWishListAdapter;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_my_wish);
        initView();
    }

    private void initView() {
        myWishErv = (EasyRecyclerView) findViewById(R.id.myWishErv);
        myWishErv.setLayoutManager(new LinearLayoutManager(this));
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        myWishListAdapter = new MyWishListAdapter(this);
        // Turns on the swipe menu whose delete button reaches showDeleteDialog through the
        // listener set below.
        myWishListAdapter.setSwipeMenuType(true);
        myWishErv.setAdapterWithProgress(myWishListAdapter);
        myWishErv.setRefreshingColor(
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, android.R.color.holo_blue_light),
                ContextCompat.getColor(this, android.R.color.holo_green_light));
        // This activity is registered as the load-more listener, so onLoadMore runs when the
        // adapter asks for the next page.
        myWishListAdapter.setMore(R.layout.layout_load_more, this);
        myWishListAdapter.setNoMore(R.layout.layout_load_no_more);
        myWishListAdapter.setError(R.layout.layout_load_error);
        myWishErv.setRefreshListener(this);
        myWishListAdapter.setOnClickActiveDeleteListener(new MyWishListAdapter.OnClickActiveDeleteListener() {
            @Override
            public void onActiveDeleteClick(int pos, LittleWishListBean data) {
                showDeleteDialog(pos, data, mContext);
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

    /**
     * 每次回到本页从第一页刷新，详情页认领后的状态也随之更新
     */
    @Override
    protected void onStart() {
        super.onStart();
        page = 1;
        getMyWishList(page, true);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getMyWishList(page, true);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so that the callback can lower it again if this page fails.
        page += 1;
        getMyWishList(page, false);
    }

    /**
     * 我的心愿列表
     */
    private void getMyWishList(int page, final boolean isRefresh) {
        // The current user's sign goes in the ASPXAUTH header; the body asks for the given page of
        // 10 rows, sorted by Id descending.
        Map<String, String> header = new HashMap<>();
        header.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> params = new HashMap<>();
        params.put("Page", page + "");
        params.put("Rows", "10");
        params.put("Order", "desc");
        params.put("Sort", "Id");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl(Constants.MY_LITTLE_WISH)
                .addHeads(header).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject data = new JSONObject(info.getRetDetail());
                // Type 1 is success, 401 is handed to AlertDialogUtils.show401Dialog, and any
                // other value is an error whose Message is shown.
                int type = data.optInt("Type");
                if (type == 401) {
                    AlertDialogUtils.show401Dialog(alertDialog, MyWishActivity.this, true);
                } else if (type != 1) {
                    // Only a failed load-more moves page back; a failed refresh leaves it at 1.
                    if (!isRefresh) {
                        MyWishActivity.this.page -= 1;
                    }
                    myWishErv.showError();
                    ToastUtils.showShortToast(data.optString("Message"));
                } else {
                    // The rows come from Data.List in the reply, parsed into LittleWishListBean
                    // objects.
                    List<LittleWishListBean> list = JsonUitl.stringToList(
                            data.getJSONObject("Data").getJSONArray("List").toString(), LittleWishListBean.class);
                    // A refresh clears the adapter first and, when the first page is empty, hides
                    // the list and shows the empty-state image. A load-more only appends.
                    if (isRefresh) {
                        myWishListAdapter.clear();
                        if (list.size() == 0) {
                            noDataIv.setVisibility(View.VISIBLE);
                            myWishErv.setVisibility(View.GONE);
                        } else {
                            noDataIv.setVisibility(View.GONE);
                            myWishErv.setVisibility(View.VISIBLE);
                            myWishListAdapter.addAll(list, true);
                        }
                    } else {
                        myWishListAdapter.addAll(list, false);
                    }
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A network failure gets the same page rollback and error footer as a server
                // error.
                if (!isRefresh) {
                    MyWishActivity.this.page -= 1;
                }
                myWishErv.showError();
                ToastUtils.showShortToast("网络连接失败");
            }
        });
    }

    //删除弹出框
    public void showDeleteDialog(final int position, final LittleWishListBean wishBean, Context context) {
        final AlertDialog deleteDialog = new AlertDialog.Builder(context).create();
        // Touching outside does not close the dialog.
        deleteDialog.setCanceledOnTouchOutside(false);
        // show() comes before setContentView because AlertDialog builds its own content when it is
        // first shown, and that would replace a layout set earlier.
        deleteDialog.show();
        Window window = deleteDialog.getWindow();
        window.setContentView(R.layout.diaolog_delete_active);
        TextView dialogContentTv = (TextView) window.findViewById(R.id.dialog_content_delete);
        dialogContentTv.setText("确定删除吗?");
        Button cancelBt = (Button) window.findViewById(R.id.btn_cancel_delete);
        Button confirmBt = (Button) window.findViewById(R.id.btn_confirm_delete);
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row index and the wish captured when the dialog opened are passed on to the
                // delete request.
                deleteDialog.dismiss();
                deleteWish(position, wishBean.getId());
            }
        });
    }

    /**
     * 删除心愿，服务器返回成功后才移除该行
     */
    public void deleteWish(final int position, int id) {
        Map<String, String> header = new HashMap<>();
        header.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> params = new HashMap<>();
        params.put("Id", id + "");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl(Constants.LittleWishDelete)
                .addHeads(header).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject data = new JSONObject(info.getRetDetail());
                // The row at position is removed only when Type is 1; the server's Message is
                // shown either way.
                if (data.optInt("Type") == 1) {
                    myWishListAdapter.remove(position);
                }
                ToastUtils.showShortToast(data.optString("Message"));
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtils.showShortToast("网络连接失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses alertDialog if it is set, so that it does not stay attached to a destroyed
        // activity.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
