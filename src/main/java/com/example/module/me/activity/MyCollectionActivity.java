/*
 * Shows the user's favourites in pages of 10 and lets several be deleted at once.
 * getCollectionList either replaces the list (page 1) or appends to it, and onRefresh, onLoadMore
 * and the swipe-installed listener drive it through the shared currentPage counter. The edit
 * button toggles the bottom bar. The adapter's check callback and the select-all button keep
 * selectMap and the delete count label in step, while the rows actually sent for deletion come
 * from each bean's selected flag. deleteCollection posts the chosen ids as one JSON body and
 * removes those beans locally when the server returns Type 1.
 */
package com.example.module.me.activity;

import android.app.AlertDialog;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.example.module.common.utils.ToastUtils;
import com.example.module.me.R;
import com.example.module.me.adapter.CollectionListAdapter;
import com.example.module.me.bean.CollectionBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/me/MyCollectionActivity")
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {
    private RelativeLayout myCollectionRat;
    private TextView editCollectionTv;
    private EasyRecyclerView mRecyclerView;
    private CollectionListAdapter collectionListAdapter;
    private LinearLayout collectEditLat;
    private TextView selectAllCollTv;
    private RelativeLayout selectAllCollRat;
    private RelativeLayout deleteCollRat;
    private ImageView noDataIv;
    /**
     * Page number of the latest list request, shared by the refresh, load-more and swipe paths and
     * by the failure rollback.
     */
    private int currentPage = 1;
    private TextView deleteCountTv;
    /**
     * Whether the select-all button last selected everything. It flips on every press, and the
     * button label follows it.
     */
    private boolean isSelectAll;

    /**
     * Maps a row position to its checked state. It is used only to count true entries for the
     * delete label, and keys are added but never removed.
     */
    private Map<Integer, Boolean> selectMap = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        initViews();
        // Runs after initViews, because the response handler uses the adapter and the views that
        // initViews creates.
        loadDatas();
    }

    public void loadDatas(){
        getCollectionList(currentPage);
    }

    public void initViews(){
        selectAllCollTv = (TextView) findViewById(R.id.selectAllCollTv);
        selectAllCollRat = (RelativeLayout) findViewById(R.id.selectAllCollRat);
        deleteCollRat = (RelativeLayout) findViewById(R.id.deleteCollRat);
        deleteCountTv = (TextView) findViewById(R.id.deleteCountTv);
        collectEditLat = (LinearLayout) findViewById(R.id.collectEditLat);
        editCollectionTv = (TextView) findViewById(R.id.editCollectionTv);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        mRecyclerView = (EasyRecyclerView) findViewById(R.id.collection_recycler_view);
        myCollectionRat = (RelativeLayout) findViewById(R.id.myCollectionRat);
        myCollectionRat.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        collectionListAdapter = new CollectionListAdapter(this);
        mRecyclerView.setAdapterWithProgress(collectionListAdapter);
        //增加下拉刷新，加载更多的效果
        mRecyclerView.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary)
                , ContextCompat.getColor(this, android.R.color.holo_blue_light)
                , ContextCompat.getColor(this, android.R.color.holo_green_light));
        collectionListAdapter.setMore(R.layout.layout_load_more, this);
        collectionListAdapter.setNoMore(R.layout.layout_load_no_more);
        collectionListAdapter.setError(R.layout.layout_load_error);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setOnTouchListener(this);

        editCollectionTv.setOnClickListener(this);
        selectAllCollRat.setOnClickListener(this);
        deleteCollRat.setOnClickListener(this);

        // The adapter reports each checkbox change by position. The state is recorded and the
        // delete label is recounted.
        collectionListAdapter.setCheckChange(new CollectionListAdapter.OnCheckChangeListener() {
            @Override
            public void setCheckedIndex(int currentPosition, boolean isChecked) {
                selectMap.put(currentPosition, isChecked);
                setDeleteCount(selectMap);
            }
        });
    }

    /**
     * Counts the true entries and shows "删除" when there are none, otherwise "删除 (n)". For example,
     * {0:true, 1:false, 2:true} gives "删除 (2)".
     */
    public void setDeleteCount(Map<Integer, Boolean> deleteMap){
        int deleteCount = 0;
        for (Map.Entry<Integer, Boolean> entry : deleteMap.entrySet()) {
            if(entry.getValue() == true){
                deleteCount++;
            }
        }
        if(deleteCount == 0){
            deleteCountTv.setText("删除");
        }else{
            deleteCountTv.setText("删除 ("+deleteCount+")");
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to back, the edit toggle, delete and select-all.
        if(v.getId() == R.id.myCollectionRat){
            finish();
        }else if(v.getId() == R.id.editCollectionTv){
            // Leaving edit mode hides the bottom bar and tells the adapter, but leaves the beans'
            // selected flags as they are.
            if(collectionListAdapter.isEdit()){
                collectionListAdapter.setEditChange(false);
                collectEditLat.setVisibility(View.GONE);
                editCollectionTv.setText("编辑");
            }else{
                collectEditLat.setVisibility(View.VISIBLE);
                collectionListAdapter.setEditChange(true);
                editCollectionTv.setText("取消");
            }
        }else if(v.getId() == R.id.deleteCollRat){
            // Collects the beans whose selected flag is set, not the selectMap entries. With
            // nothing selected, the dialog still opens with an empty list.
            List<CollectionBean> allDataList = collectionListAdapter.getAllData();
            List<CollectionBean> deleteSelectList = new ArrayList<>();
            for (CollectionBean collectionBean: allDataList){
                if(collectionBean.isSelected() == true){
                    deleteSelectList.add(collectionBean);
                }
            }
            showDeleteCollectionDialog(deleteSelectList);
        }else if(v.getId() == R.id.selectAllCollRat){
            if(!isSelectAll){
                selectAllCollTv.setText("取消全选");
                setAllDelete();
            }else{
                selectAllCollTv.setText("全选");
                cancelAllDelete();
            }
            // Flips the flag after acting, so the next press does the opposite.
            isSelectAll = !isSelectAll;
        }
    }

    /**
     * Marks every loaded row as selected in both selectMap and the bean, redraws the rows, and
     * recounts the label from selectMap.
     */
    public void setAllDelete(){
        int count = collectionListAdapter.getAllData().size();
        for(int i = 0;i < count;i++){
            selectMap.put(new Integer(i),true);
            collectionListAdapter.getAllData().get(i).setSelected(true);
        }
        collectionListAdapter.notifyDataSetChanged();
        setDeleteCount(selectMap);
    }

    /**
     * Clears both selectMap and the beans for every loaded row, then sets the plain label directly
     * instead of recounting.
     */
    public void cancelAllDelete(){
        int count = collectionListAdapter.getAllData().size();
        for(int i = 0;i < count;i++){
            selectMap.put(new Integer(i),false);
            collectionListAdapter.getAllData().get(i).setSelected(false);
        }
        collectionListAdapter.notifyDataSetChanged();
        deleteCountTv.setText("删除");
    }

    //删除弹出框
    public void showDeleteCollectionDialog(final List<CollectionBean> deleteSelectList){
        // Same show-then-set-content pattern as the other delete dialog, using this module's
        // layout. Confirm dismisses it and sends the chosen list to deleteCollection.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.diaolog_delete_collection);
        TextView dialogTitleTv = (TextView) window.findViewById(R.id.dialog_title_delete);
        TextView dialogContentTv = (TextView) window.findViewById(R.id.dialog_content_delete);
        dialogContentTv.setText("确定删除吗?");
        Button cancelBt = (Button) window.findViewById(R.id.btn_cancel_delete);
        Button confirmBt = (Button) window.findViewById(R.id.btn_confirm_delete);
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
                alertDialog.dismiss();
                try {
                    deleteCollection(deleteSelectList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the given page with Rows 10 and no sort parameters. Unlike the success branch in
     * the assistance list, this one branches on the page argument itself.
     */
    public void getCollectionList(final int page){
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("ASPXAUTH", User.getInstance().getSign()+"");
        Map<String, String> params = new HashMap<String, String>();
        params.put("Page",page+"");
        params.put("Rows","10");
        // onFailure stops the refresh spinner; onSuccess has no stop of its own.
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.app-api.example/api/mobile/MyFavorite")
                .addHeads(headers).addParams(params).build();
        OkHttpUtil okHttpUtil = OkHttpUtil.Builder().build(this);
        okHttpUtil.doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String reponseStr = info.getRetDetail();
                Log.e("getCollectionList",reponseStr);
                JSONObject object = new JSONObject(reponseStr);
                JSONObject dataObj = object.getJSONObject("Data");
                JSONArray ListData = dataObj.getJSONArray("ListData");
                List<CollectionBean> collectionBeanList = null;
                collectionBeanList = JsonUitl.stringToList(ListData.toString(),CollectionBean.class);
                // A non-empty page 1 replaces the contents, and a non-empty later page appends. An
                // empty page 1 shows noDataIv, while an empty later page calls stopMore; for
                // example, page 3 returning [] ends the paging.
                if(collectionBeanList != null && collectionBeanList.size() > 0){
                    if(page == 1){
                        mRecyclerView.setVisibility(View.VISIBLE);
                        noDataIv.setVisibility(View.GONE);
                        collectionListAdapter.clear();
                        collectionListAdapter.addAll(collectionBeanList,true);
                    }else{
                        collectionListAdapter.addAll(collectionBeanList,false);
                    }
                }else{
                    if(page == 1){
                        noDataIv.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }else{
                        collectionListAdapter.stopMore();
                    }
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                String reponseStr = info.getRetDetail();
                Log.e("getCollectionList",reponseStr);
                mRecyclerView.setRefreshing(false);
                collectionListAdapter.pauseMore();
                // Rolls back only a failed page past 1 that is still current. For example, if page
                // 4 fails while currentPage is 4, the counter becomes 3. A failed page 1 leaves
                // the counter at 1.
                if(page > 1 && currentPage == page){
                    currentPage = page - 1;
                }
            }
        });
    }

    /**
     * Sends the ids as a JSON body such as {"ids":[4,9]} for beans with ids 4 and 9. Type 1
     * removes each bean by object rather than by position, shows noDataIv if nothing is left, and
     * leaves edit mode. Any other Type only shows a failure toast, and a failed request is only
     * logged.
     */
    public void deleteCollection(final List<CollectionBean> collectionIdList) throws JSONException {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("ASPXAUTH", User.getInstance().getSign()+"");
        JSONArray ids = new JSONArray();
        for(CollectionBean collectionBean: collectionIdList){
            ids.put(collectionBean.getId());
        }
        JSONObject deleteObj = new JSONObject();
        deleteObj.put("ids",ids);
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.app-api.example/api/mobile/FavoriteDeletes")
                .addHeads(headers).addParamJson(deleteObj.toString()).build();
        OkHttpUtil okHttpUtil = OkHttpUtil.Builder().build(this);
        okHttpUtil.doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String reponseStr = info.getRetDetail();
                Log.e("deleteCollection",reponseStr);
                JSONObject object = new JSONObject(reponseStr);
                int Type = object.getInt("Type");
                if(Type == 1){
                    for(CollectionBean collectionBean: collectionIdList){
                        collectionListAdapter.remove(collectionBean);
                    }
                    // Checks the list only after all removals, so the empty image appears only
                    // when every loaded row has been deleted.
                    if(collectionListAdapter.getAllData().size() == 0){
                        mRecyclerView.setVisibility(View.GONE);
                        noDataIv.setVisibility(View.VISIBLE);
                    }
                    collectEditLat.setVisibility(View.GONE);
                    deleteCountTv.setText("删除");
                    collectionListAdapter.setEditChange(false);
                }else{
                    ToastUtils.showShortToast("取消收藏失败");
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                String reponseStr = info.getRetDetail();
                Log.e("deleteCollection",reponseStr);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull resets to page 1, so the next success replaces the whole list.
        currentPage = 1;
        getCollectionList(currentPage);
    }

    /**
     * Start and latest Y of the current gesture, with 0 meaning not yet recorded. ACTION_UP resets
     * both.
     */
    float firstY1 = 0;
    float firstY2 = 0;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Same swipe rule as the assistance list. On release after an upward drag of more than 50
        // px, a load-more listener that advances currentPage and calls getCollectionList is
        // installed. A tap with no move does nothing, and returning false keeps the event with the
        // list.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                if(firstY2 != 0){
                    if( (float)(firstY2 - firstY1) < -50){
                        collectionListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                currentPage ++;
                                getCollectionList(currentPage);
                            }
                        });
                    }
                }
                firstY1 = 0;
                firstY2 = 0;
                break;

            case MotionEvent.ACTION_MOVE:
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
        // Advances the page before requesting. A failed request moves currentPage back, so that
        // page is asked for again on the next load.
        currentPage ++;
        getCollectionList(currentPage);
    }
}
