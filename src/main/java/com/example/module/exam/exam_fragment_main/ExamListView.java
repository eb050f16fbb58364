/*
 * A self-contained exam list screen. It inflates a pull-to-refresh recycler with a load-more
 * footer, implements the contract's view, and turns gestures into presenter requests. Pulling down
 * resets page to 1 and asks for a refresh. Reaching the end increments page and asks for a load.
 * Replies come back through refresh or load, which keep mData and the adapter in step. A presenter
 * must be set through setPresenter before any gesture, and setType fixes the filter for later
 * requests.
 */
package com.example.module.exam.exam_fragment_main;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.exam.R;
import com.example.module.exam.data.bean.ExamInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷列表View
 */

public class ExamListView extends FrameLayout implements ExamFragmentContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener,View.OnTouchListener {

    private EasyRecyclerView mExamRecyclerView;
    private ExamListAdapter mExamListAdapter;
    private ExamFragmentContract.Presenter mExamFragmentPresenter;
    private ImageView noDataIv;
    /**
     * Mirrors the adapter's items: refresh clears both and load appends to both.
     */
    private ArrayList<ExamInfoBean> mData;
    private boolean mActive;
    /**
     * The page to request next. Refresh sets it back to 1, and every load-more increments it
     * before sending.
     */
    private int page = 1;
    /**
     * Passed to the presenter, but both data sources send pageCount 10 regardless.
     */
    private int size = 10;
    /**
     * Empty until setType is called. The exam data source maps an empty type to the GetMyExamList
     * endpoint.
     */
    private String type = "";

    public ExamListView(Context context) {
        super(context);
        initView();
    }

    public ExamListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    public void setType(String type){
        this.type=type;
    }


    private void initView() {


        inflate(getContext(), R.layout.view_examlist_content, this);
        noDataIv = findViewById(R.id.noDataIv);

        mExamRecyclerView = ((EasyRecyclerView) findViewById(R.id.exam_recycler_view));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mExamRecyclerView.setLayoutManager(layoutManager);
        mExamListAdapter = new ExamListAdapter(getContext());
        mExamRecyclerView.setAdapterWithProgress(mExamListAdapter);
        mExamRecyclerView.setRefreshingColor(
                ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), android.R.color.holo_blue_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light));

        // Registers this view as the load-more listener. The adapter shows layout_load_more at the
        // end and calls onLoadMore.
        mExamListAdapter.setMore(R.layout.layout_load_more,this);

        mExamRecyclerView.setRefreshListener(this);
        // Sends raw touches to onTouch, which watches for an upward swipe at the bottom.
        mExamRecyclerView.setOnTouchListener(this);
        mExamListAdapter.setError(R.layout.layout_load_error);
        mExamRecyclerView.setRefreshListener(this);
        mData=new ArrayList<>();

        // Starts active even before the view is attached. After that, attaching and detaching
        // toggle the flag.
        mActive=true;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mActive=true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mActive=false;
    }

    @Override
    public boolean isActive() {
        return mActive!=false;
    }

    @Override
    public void refresh(List<ExamInfoBean> list) {
        mData.clear();
        mExamListAdapter.clear();
        // list must be non-null. An empty first page hides the recycler and shows the no-data
        // image. A non-empty page reverses that and fills both lists.
        if(list.size()==0){
            mExamRecyclerView.setVisibility(GONE);
            noDataIv.setVisibility(VISIBLE);
        }else{
            mExamRecyclerView.setVisibility(VISIBLE);
            noDataIv.setVisibility(GONE);
            mData.addAll(list);
            // The adapter clears first, so its contents always equal mData after a refresh.
            mExamListAdapter.addAll(list,true);
        }
    }

    @Override
    public void load(List<ExamInfoBean> list) {
        // An empty later page only shows a toast and adds nothing.
        if (list.size()==0){
            ToastUtils.showShortToast("没有更多数据了");
        }else {
            mData.addAll(list);
            mExamListAdapter.addAll(list,false);
        }
    }

    AlertDialog alertDialog;
    @Override
    public void showNormal(int type,String msg) {
        // Code 401 opens the dialog from AlertDialogUtils. Any other code just shows the server's
        // message as a toast.
        if(type==401){
            AlertDialogUtils.show401Dialog(alertDialog,getContext(),true);
        }else {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void showError() {
        // Swaps the recycler to the layout_load_error layout registered in initView.
        mExamRecyclerView.showError();
    }

    @Override
    public void setPresenter(ExamFragmentContract.Presenter presenter) {
        mExamFragmentPresenter = presenter;
    }


    @Override
    public void onRefresh() {
        // Resets to page 1 so that the reply replaces the whole list.
        page = 1;
        mExamFragmentPresenter.getExamListRequest(page, size,type,true);

    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so page already names the page being fetched. After the
        // first load-more it is 2.
        page++;
        mExamFragmentPresenter.getExamListRequest(page, size,type,false);
    }
    //解决滚动到底部不上拉加载 上拉显示加载更多（loadmore）的操作
    float firstY1 = 0;
    float firstY2 = 0;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // firstY1 keeps the gesture's starting Y. It is taken on down, or on the first move if
        // down set nothing, because 0 means unset. firstY2 keeps the latest Y seen.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (firstY1 == 0) {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // An upward swipe of more than 50 pixels passes this test, for example from y=400
                // to y=320, which gives -80. It then re-registers a load-more listener through
                // setMore(0, ...), whose callback requests page+1 as a load.
                if (firstY2 != 0 && firstY2 - firstY1 < -50) {
                    mExamListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            page++;
                            mExamFragmentPresenter.getExamListRequest(page, size,type,false);
                        }
                    });
                }
                // Both values are cleared so that 0 marks them unset for the next gesture. A
                // gesture that truly starts at y=0 is therefore treated as unset.
                firstY1 = 0;
                firstY2 = 0;
                break;
        }
        // Returns false so the recycler still handles the touch for scrolling and refreshing.
        return false;
    }
}
