/*
 * Shows the signed-in user's own aid posts as a list fetched 20 rows at a time, newest Id first,
 * through getMyLoveAidPageList. onStart and onRefresh set the shared currentPage counter back to
 * 1, while onLoadMore and the listener installed by onTouch increase it. The response callback
 * reads that same counter to decide whether to replace the list or append to it. Deleting goes
 * from the adapter's delete listener to showDeleteActiveDialog and then to ActiveDeleteRequest,
 * which removes the row only when the server answers with Type 1. Both requests send the user's
 * sign in an ASPXAUTH header.
 */
package com.example.module.me.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DensityUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.CommItemDecoration;
import com.example.module.me.R;
import com.example.module.me.adapter.AssistantenItemAdapter;
import com.example.module.me.bean.AsstantBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the current user's assistance posts with pull-to-refresh, paged loading, per-item delete
 * and a button that opens SubmitAssistantActivity. The list is re-requested from page 1 on every
 * onStart, including the return from the submit screen.
 */
@Route(path = "/me/MyAssistanceActivity")
public class MyAssistanceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {

    private ImageView assistanceBackIv;
    private EasyRecyclerView assistant_recycler_view;
    private ImageView submitAssIv;
    /**
     * Holds the loaded posts. Page 1 results replace its contents, later pages append to them, and
     * deletes remove rows by position.
     */
    private AssistantenItemAdapter assistantenItemAdapter;
    /**
     * Shown in place of the list when the first page comes back empty.
     */
    private ImageView noDataIv;
    /**
     * Page number of the latest list request. onStart, onRefresh, onLoadMore and the
     * swipe-installed listener all write it, and the response callback reads it back.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistance);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the activity, not just once, and reloads from page 1 so a request
        // submitted meanwhile shows at the top.
        currentPage = 1;
        getMyLoveAidPageList(currentPage);
    }

    /**
     * Builds the list and wires its footers, refresh and touch listeners, divider and click
     * handlers. It sends no request, because the first load comes from onStart.
     */
    public void initViews(){
        assistantenItemAdapter = new AssistantenItemAdapter(this);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        assistanceBackIv = (ImageView) findViewById(R.id.assistanceBackIv);
        assistant_recycler_view = (EasyRecyclerView) findViewById(R.id.assistant_recycler_view);
        assistant_recycler_view.setAdapter(assistantenItemAdapter);

        submitAssIv = (ImageView) findViewById(R.id.submitAssIv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        assistant_recycler_view.setLayoutManager(layoutManager);
        //设置适配器
        assistant_recycler_view.setAdapterWithProgress(assistantenItemAdapter);

        //增加下拉刷新，加载更多的效果
        assistant_recycler_view.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary)
                , ContextCompat.getColor(this, android.R.color.holo_blue_light)
                , ContextCompat.getColor(this, android.R.color.holo_green_light));
        // Passes this activity as the load-more listener, so the footer drives onLoadMore.
        assistantenItemAdapter.setMore(R.layout.layout_load_more, this);
        assistantenItemAdapter.setNoMore(R.layout.layout_load_no_more);
        assistantenItemAdapter.setError(R.layout.layout_load_error);
        assistant_recycler_view.setRefreshListener(this);
        // The touch listener watches vertical drags so that an upward swipe can install a fresh
        // load-more listener (see onTouch).
        assistant_recycler_view.setOnTouchListener(this);

        //添加分割线
        CommItemDecoration commzailidecoration = new CommItemDecoration(this, 1
                ,Color.parseColor("#fff6f6f6"), DensityUtil.dip2px(this, 20));
        assistant_recycler_view.addItemDecoration(commzailidecoration);

        //提交任务发布页面
        submitAssIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAssistanceActivity.this, SubmitAssistantActivity.class);
                startActivity(intent);
            }
        });

        assistanceBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The position and bean are carried through the dialog so the row can be removed once the
        // server confirms.
        assistantenItemAdapter.setOnClickActiveDeleteListener(new AssistantenItemAdapter.OnClickActiveDeleteListener() {
            @Override
            public void onActiveDeleteClick(int position, AsstantBean mAsstantBean) {
                showDeleteActiveDialog(position, mAsstantBean, mContext);
            }
        });
    }

    //删除弹出框
    public void showDeleteActiveDialog(int position, AsstantBean mAsstantBean, Context mContext){
        // The dialog is shown before its window content is replaced, and the custom layout and its
        // ids come from the home module's R rather than this module's.
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        // Touching outside does not close it, so the cancel and confirm buttons are the intended
        // way out.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(com.example.module.home.R.layout.diaolog_delete_active);
        TextView dialogTitleTv = (TextView) window.findViewById(com.example.module.home.R.id.dialog_title_delete);
        TextView dialogContentTv = (TextView) window.findViewById(com.example.module.home.R.id.dialog_content_delete);
        dialogContentTv.setText("确定删除吗?");
        Button cancelBt = (Button) window.findViewById(com.example.module.home.R.id.btn_cancel_delete);
        Button confirmBt = (Button) window.findViewById(com.example.module.home.R.id.btn_confirm_delete);
        //取消
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        //确定
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before sending the request. A JSONException is only printed,
                // and the row stays in the list.
                alertDialog.dismiss();
                try {
                    ActiveDeleteRequest(position, mAsstantBean.getId()+"");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the post's id as the form field Id to DelLoveAid. Type 1 removes the row at the
     * position captured when delete was tapped and toasts the server's Message. Any other Type
     * only toasts the Message. A failed request is only logged.
     */
    public void ActiveDeleteRequest(final int position, String Id) throws JSONException {
        Map<String, String> maps = new HashMap<String, String>();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("ASPXAUTH", User.getInstance().getSign()+"");
        maps.put("Id",Id+"");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.app-api.example/api/AppLoveAid/DelLoveAid")
                .addParams(maps).addHeads(headers).build();
        OkHttpUtil okHttpUtil = OkHttpUtil.Builder().build(this);
        okHttpUtil.doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String reponseStr = info.getRetDetail();
                Log.e("ActiveDeleteRequest",reponseStr);
                JSONObject jsonObject = new JSONObject(reponseStr);
                int Type = jsonObject.getInt("Type");
                String Message = jsonObject.getString("Message");
                if(Type == 1){
                    // Removes by index, not by bean, so it relies on the captured position still
                    // pointing at the same row.
                    assistantenItemAdapter.remove(position);
                    ToastUtils.showShortToast(Message);
                }else{
                    ToastUtils.showShortToast(Message);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                String reponseStr = info.getRetDetail();
                Log.e("ActiveDeleteRequest",reponseStr);
            }
        });
    }

    /**
     * Requests the given page with Rows 20, sorted by Id in descending order. The success branch
     * checks currentPage, not page, so the outcome follows the counter's value when the response
     * arrives.
     */
    public void getMyLoveAidPageList(final int page){
        Map<String, String> params = new HashMap<String, String>();
        params.put("Page",page+"");
        params.put("Rows","20");
        params.put("Sort","Id");
        params.put("Order","desc");
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("ASPXAUTH", User.getInstance().getSign()+"");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.app-api.example/api/APPLoveAid/MyLoveAidPageList")
                .addHeads(headers).addParams(params).build();
        OkHttpUtil okHttpUtil = OkHttpUtil.Builder().build(this);
        okHttpUtil.doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String reponseStr = info.getRetDetail();
                Log.e("getMyLoveAidPageList",reponseStr);
                // Stops the refresh spinner before parsing, so it stops even if the JSON parse
                // then throws. A failed request stops it in onFailure.
                assistant_recycler_view.setRefreshing(false);
                JSONObject object = new JSONObject(reponseStr);
                int Type = object.getInt("Type");
                String Message = object.getString("Message");
                JSONObject dataObj = object.getJSONObject("Data");
                // Expects Data.List in the reply. A missing key throws a JSONException out of
                // onSuccess, after the spinner has already stopped.
                JSONArray list = dataObj.getJSONArray("List");
                List<AsstantBean> asstantBeanList = null;
                asstantBeanList = JsonUitl.stringToList(list.toString(),AsstantBean.class);
                // On page 1 with rows, the adapter is cleared and then refilled. An empty page 1
                // hides the list and shows noDataIv. On later pages the rows are appended, even
                // when the list is empty; for example, page 2 returning [] appends nothing.
                if(currentPage == 1){
                    if(asstantBeanList != null && asstantBeanList.size() > 0){
                        assistant_recycler_view.setVisibility(View.VISIBLE);
                        noDataIv.setVisibility(View.GONE);
                        assistantenItemAdapter.clear();
                        assistantenItemAdapter.addAll(asstantBeanList,true);
                    }else{
                        noDataIv.setVisibility(View.VISIBLE);
                        assistant_recycler_view.setVisibility(View.GONE);
                    }
                }else{
                    assistantenItemAdapter.addAll(asstantBeanList,false);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                String reponseStr = info.getRetDetail();
                Log.e("getMyLoveAidPageList",reponseStr);
                assistant_recycler_view.setRefreshing(false);
                assistantenItemAdapter.pauseMore();
                // Steps the counter back only when that page is past 1 and is still the current
                // one. For example, if page 3 fails while currentPage is 3, the counter becomes 2,
                // so the next load asks for page 3 again. If a refresh has already reset it to 1,
                // it stays at 1.
                if(page > 1 && currentPage == page){
                    currentPage = page - 1;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        getMyLoveAidPageList(currentPage);
    }

    /**
     * Start and latest Y of the current gesture. A value of 0 means not yet recorded, and
     * ACTION_UP resets both to 0.
     */
    float firstY1 = 0;
    float firstY2 = 0;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On release after an upward drag of more than 50 px (latest Y minus start Y below -50),
        // installs a load-more listener that advances currentPage and requests that page, just as
        // onLoadMore does. For example, a drag from 800 to 700 gives -100 and installs it, while
        // 700 to 680 gives -20 and does nothing. Returning false leaves the event to the list as
        // well.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                // firstY2 stays 0 unless a move happened, so a plain tap never installs the
                // listener.
                if(firstY2 != 0){
                    if( (float)(firstY2 - firstY1) < -50){
                        assistantenItemAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                currentPage ++;
                                getMyLoveAidPageList(currentPage);
                            }
                        });
                    }
                }
                firstY1 = 0;
                firstY2 = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // If ACTION_DOWN was not seen, the first move becomes the start point.
                if(firstY1 == 0){
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
        }
        return false;
    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting it. A failed request moves the counter back in
        // onFailure.
        currentPage ++;
        getMyLoveAidPageList(currentPage);
    }

}
