/*
 * Shows a paged list of volunteer activities as the view side of VolunteerListContract: it asks
 * the presenter for pages, and the presenter answers through refresh, load, showFail or showError.
 * Pull-to-refresh, load-more, the swipe gesture and the filter setter all pass the same shared
 * page, size, Status and isSign values to getVolunteerRequest. refresh replaces the rows and
 * resets page to 1, while load appends. A presenter must be set with setPresenter before any of
 * those paths run, since they call it directly. Deleting a row goes through a confirm dialog and a
 * POST, and the row is removed only when the reply's Type is 1.
 */
package com.example.module_volunteer.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.module.common.Loading.LoadingDailog;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.CommItemDecoration;
import com.example.module_volunteer.R;
import com.example.module_volunteer.adapter.VolunteerAdapter;
import com.example.module_volunteer.bean.VolActiveBean;
import com.example.module_volunteer.contract.VolunteerListContract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolunteerListView extends FrameLayout implements VolunteerListContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener , View.OnTouchListener{

    /**
     * Built in initView, so it already exists when setSwipeMenuType runs from outside.
     */
    private VolunteerAdapter volunteerAdapter;
    /**
     * Both stubs are only toggled by visibility; making a ViewStub visible inflates its layout on
     * first use.
     */
    private ViewStub mNetworkDataLayout;
    private ViewStub mNetworkErrorLayout;
    private View networkErrorView;
    private EasyRecyclerView mPayRecyclerView;
    /**
     * True from construction and attach, false after detach, and reported through isActive.
     */
    private boolean mActive;
    private VolunteerListContract.Presenter mPayPresenter;
    /**
     * Mirrors the rows handed to the adapter: cleared by refresh, appended by load.
     */
    private ArrayList<VolActiveBean> mData;
    private LoadingDailog dialog;
    /**
     * One-based page index sent with every request; size is a fixed page length of 10.
     */
    private int page = 1;
    private int size = 10;

    AlertDialog alertDialog;

    /**
     * isSign and Status are passed unchanged to the presenter and default to empty strings.
     */
    private String isSign = "";

    private String Status = "";

    private String searchContent;
    private boolean swipeMenuType = false;

    public VolunteerListView(Context context) {
        super(context);
        initView(context);
    }

    public VolunteerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The given dialog is dismissed at the start of each presenter callback and each new request.
     */
    public void setLoading(LoadingDailog dialog){
        this.dialog = dialog;
    }

    public void setIsSign(String isSign){
        this.isSign = isSign;
    }

    public void setStatus(String Status){
        this.Status = Status;
    }

    public void setSwipeMenuType(boolean swipeMenuType){
        this.swipeMenuType = swipeMenuType;
        if(this.volunteerAdapter == null){
            volunteerAdapter = new VolunteerAdapter(getContext());
        }
        volunteerAdapter.setSwipeMenuType(swipeMenuType);
    }

    /**
     * Sets all three filters, resets page to 1 and requests at once with the same true flag that
     * onRefresh uses.
     */
    public void setIsSign(String isSign, String Status, String searchContent){
        this.isSign = isSign;
        this.Status = Status;
        this.searchContent = searchContent;
        page= 1;
        mPayPresenter.getVolunteerRequest(page, size,Status,isSign,true);
    }

    /**
     * Inflates the layout, wires the adapter with load-more, no-more and error footers, and
     * registers refresh and touch listeners; the context argument is also captured for the row
     * divider and the delete dialog.
     */
    private void initView(Context context) {
        inflate(getContext(), R.layout.view_volunteerlist_content, this);
        mNetworkErrorLayout = findViewById(R.id.network_error_layout);
        mNetworkDataLayout = findViewById(R.id.nodata_layout);
        mPayRecyclerView = (EasyRecyclerView) findViewById(R.id.volunteer_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mPayRecyclerView.setLayoutManager(manager);
        volunteerAdapter = new VolunteerAdapter(getContext());
        mPayRecyclerView.setAdapterWithProgress(volunteerAdapter);
        mPayRecyclerView.setRefreshingColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        // Passing this makes onLoadMore below run when the load-more footer is reached.
        volunteerAdapter.setMore(R.layout.layout_load_more, this);
        volunteerAdapter.setNoMore(R.layout.layout_load_no_more);

        volunteerAdapter.setError(R.layout.layout_load_error);


        mPayRecyclerView.setRefreshListener(this);
        // onTouch always returns false, so the recycler still scrolls normally while the gesture
        // is tracked.
        mPayRecyclerView.setOnTouchListener(this);

        mPayRecyclerView.addItemDecoration(CommItemDecoration.createVertical(context,
                getResources().getColor(R.color.visit_gray_background), 1));
        mData = new ArrayList<>();
        mActive = true;



        // The delete click opens the confirm dialog with the context captured by initView.
        volunteerAdapter.setOnClickActiveDeleteListener(new VolunteerAdapter.OnClickActiveDeleteListener() {
            @Override
            public void onActiveDeleteClick(int position, VolActiveBean volActiveBean) {
                showDeleteActiveDialog(position, volActiveBean, context);
            }
        });

    }

    public void showDeleteActiveDialog(int position, VolActiveBean volActiveBean, Context mContext){

        // A local final dialog so both button listeners can dismiss it.
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        // Only the two buttons or the back key can close it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // The custom layout is set after show(), because showing an AlertDialog installs its own
        // content first and an earlier setContentView would be replaced.
        Window window = alertDialog.getWindow();
        //设置弹出框布局样式
        window.setContentView(R.layout.diaolog_delete_active);
        //为弹出框title和content赋值
        TextView title = window.findViewById(R.id.dialog_title_delete);
        TextView content = window.findViewById(R.id.dialog_content_delete);
        content.setText("确定删除吗?");
        //取消和确定按钮
        Button btnCancel = window.findViewById(R.id.btn_cancel_delete);
        Button btnConfirm = window.findViewById(R.id.btn_confirm_delete);
        //取消按钮点击事件
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        //确定按钮点击事件
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确认之后删除该活动，请求删除活动网络接口
                alertDialog.dismiss();
                try {
                    // The numeric id is turned into a string by concatenation; a JSONException
                    // from building the body is only printed.
                    ActiveDeleteRequest(position, ""+volActiveBean.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求删除活动接口
     */
    public void ActiveDeleteRequest(int position, String ActivityId) throws JSONException {
        // Request body has the form {"ids": [id]}, a one-element array holding the id string.
        JSONArray PositionArray = new JSONArray();
        PositionArray.put(ActivityId);

        JSONObject params = new JSONObject();
        params.put("ids", PositionArray);


        // Sent asynchronously with the user's sign value in the ASPXAUTH header.
        OkHttpUtil
                .Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.volunteer-service.example/api/AppActivity/ActivityDelete")
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .addParamJson(params.toString())
                        .build(),
                new Callback() {

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("ActiveDeleteRequest", info.getRetDetail());
                        // Both Type and Message are required; getInt or getString throws if either
                        // key is missing.
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        int type = jsonObject.getInt("Type");
                        String message = jsonObject.getString("Message");
                        if(type == 1){
                            // Removes the adapter row at the position the click reported; Message
                            // is shown in both branches.
                            volunteerAdapter.remove(position);
                            ToastUtils.showShortToast(message);
                        } else {
                            ToastUtils.showShortToast(message);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A failed request is only logged and the list stays as it was.
                        Log.e("ActiveDeleteRequest", info.getRetDetail());
                    }
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mActive = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mActive = false;
        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void refresh(List<VolActiveBean> list) {
        // Resetting page to 1 means the next load-more asks for page 2.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        page = 1;
        mData.clear();
        volunteerAdapter.clear();
        // An empty list hides the recycler and shows the no-data stub; for example, 0 items gives
        // recycler GONE and stub VISIBLE, while 3 items gives the reverse.
        if (list.size() == 0){
            mPayRecyclerView.setVisibility(GONE);
            mNetworkDataLayout.setVisibility(VISIBLE);
        }
        else {
            mNetworkDataLayout.setVisibility(GONE);
            mPayRecyclerView.setVisibility(VISIBLE);
            mData.addAll(list);
            volunteerAdapter.addAll(list, true);
        }
    }

    @Override
    public void load(List<VolActiveBean> list) {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        // page is not changed here, since onLoadMore already advanced it before the request.
        mData.addAll(list);
        volunteerAdapter.addAll(list, false);
    }

    @Override
    public void showFail(int errorCode, String message) {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        // A 401 opens the shared identity dialog through AlertDialogUtils; every other code only
        // shows the message.
        if(errorCode == 401){
            //需要弹窗更换身份
            AlertDialogUtils.show401Dialog(alertDialog, getContext(), true);
        } else {
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    public void showError(String error) {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        // Steps back the page that onLoadMore advanced, but never below 1. For example, a failed
        // request for page 3 leaves page at 2, so the next load-more asks for page 3 again.
        if(page > 1){
            page--;
        }
        ToastUtils.showShortToast(error);
        // Switches the recycler to its error state in addition to the toast.
        mPayRecyclerView.showError();
    }

    @Override
    public void showNormal() {

    }

    @Override
    public void setPresenter(VolunteerListContract.Presenter presenter) {
        mPayPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        page= 1;
        // Refresh requests pass true and load-more requests pass false, which matches the refresh
        // and load callbacks.
        mPayPresenter.getVolunteerRequest(page, size, Status, isSign,true);
    }

    @Override
    public void onLoadMore() {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        // The page counter moves forward before the request; if that request fails, showError
        // steps it back.
        page++;
        mPayPresenter.getVolunteerRequest(page, size, Status, isSign,false);
    }

    /**
     * firstY1 holds where the gesture started and firstY2 the latest move position; 0 means unset.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                // If no DOWN was seen, the first MOVE seeds the start position.
                if(firstY1 == 0){
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // An upward swipe of more than 50px installs a load-more listener
                if (firstY2 != 0) {
                    if (firstY2 - firstY1 < -50) {
                            // Replaces the adapter's load-more listener with one that advances
                            // page and requests it with false, like onLoadMore but without
                            // dismissing the loading dialog.
                            volunteerAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    page++;
                                    mPayPresenter.getVolunteerRequest(page, size, Status, isSign, false);
                                }
                            });
                    }
                }
                // Both positions are cleared so the next gesture starts fresh.
                firstY1 = 0;
                firstY2 = 0;
                break;
            default:break;
        }
        // Returning false leaves the event for the recycler's own handling.
        return false;
    }
}
