/*
 * Shows a paged list of messages in an EasyRecyclerView and shows an image instead when the first
 * page is empty. Pages of 20 are requested from MessageListPresenter, which answers through
 * getMessageList or getMessageFail. currentPage is shared state that tells those callbacks whether
 * to replace or append. Pull-to-refresh resets to page 1, and an upward drag caught in onTouch
 * installs the load-more listener that moves to the next page.
 */
package com.example.module_news.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.DensityUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.CommItemDecoration;
import com.example.module_news.R;
import com.example.module_news.adapter.MessageListAdapter;
import com.example.module_news.bean.MessageBean;
import com.example.module_news.contract.MessageListContract;
import com.example.module_news.presenter.MessageListPresenter;

import java.util.List;

public class MessageListFragment extends BaseFragment implements MessageListContract.View, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener,RecyclerArrayAdapter.OnLoadMoreListener {
    private EasyRecyclerView mMessageRecyclerView;
    private ImageView noDataIv;
    MessageListPresenter presenter;
    private MessageListAdapter messageListAdapter;
    /**
     * The 1-based page of the latest request. The list callbacks read it to choose between
     * replacing and appending, and the failure callback rolls it back.
     */
    private int currentPage = 1;

    /**
     * Y positions of the first and the latest touch in a gesture, where 0 means unset. onTouch
     * compares them to detect an upward drag.
     */
    float firstY1 = 0,firstY2=0; //上拉刷新

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_center,container,false);
        return view;
    }

    @Override
    public void initViews() {

        noDataIv = (ImageView) getView().findViewById(R.id.noDataIv);
        mMessageRecyclerView = (EasyRecyclerView)getView().findViewById(R.id.message_recycler_view);
        LinearLayoutManager mRankLayoutManager = new LinearLayoutManager(getContext());
        mMessageRecyclerView.setLayoutManager(mRankLayoutManager);
        messageListAdapter = new MessageListAdapter(getContext());
        mMessageRecyclerView.setAdapterWithProgress(messageListAdapter);
        mMessageRecyclerView.setRefreshingColor(ContextCompat.getColor(getContext(),R.color.colorPrimary),ContextCompat.getColor(getContext(),android.R.color.holo_blue_light), ContextCompat.getColor(getContext(),android.R.color.holo_green_light));
        // The fragment's own onLoadMore does nothing, so paging comes from the listener that
        // onTouch later passes to setMore.
        messageListAdapter.setMore(R.layout.layout_load_more, this);
        mMessageRecyclerView.setRefreshListener(this);
        mMessageRecyclerView.setOnTouchListener(this);

        CommItemDecoration commItemDecoration = new CommItemDecoration(getHoldingActivity(),
                1, Color.parseColor("#fff6f6f6"), DensityUtil.dip2px(getHoldingActivity(),20f));
        mMessageRecyclerView.addItemDecoration(commItemDecoration);
    }

    @Override
    public void loadDatas() {
        // presenter is only assigned here. onRefresh and the load-more listener dereference it, so
        // they rely on this method having run first.
        presenter = new MessageListPresenter(this,getHoldingActivity());
        // Runs on every resume: reload from page 1, so a paged list is replaced, not appended to.
        currentPage = 1;
        presenter.getMessageList("",currentPage,"20");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static MessageListFragment newInstance() {
        MessageListFragment newFragment = new MessageListFragment();
        return newFragment;
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onRefresh() {
        // Setting page 1 before the request makes getMessageList replace the adapter's items
        // instead of appending to them.
        currentPage = 1;
        presenter.getMessageList("",currentPage,"20");
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // The method returns false at the end, so the RecyclerView still handles every event and
        // this code only watches the gesture.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //首次获取y轴坐标
                firstY1 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A drag counts as upward when the last move is more than 50 pixels above the
                // start. For example, down at y=600 and a last move at y=520 gives 520 - 600 = -80
                // < -50. firstY2 == 0 means no move was seen.
                if(firstY2 != 0 && firstY2 - firstY1 < -50){
                    // Each qualifying drag calls setMore again with a new listener, which
                    // increments currentPage before asking the presenter for that page.
                    messageListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            currentPage++;
                            presenter.getMessageList("",currentPage,"20");
                        }
                    });
                }
                // Both values are cleared so the next gesture starts fresh. ACTION_MOVE refills
                // firstY1 if the down event was missed.
                firstY1 = 0;
                firstY2 = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                //首次获取y轴坐标
                if (firstY1 == 0) {
                    firstY1 = motionEvent.getY();
                }
                firstY2 = motionEvent.getY();
                break;
        }
        return false;
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void getMessageList(List<MessageBean> list) {
        Log.e("GetMessageCenter",""+(list == null ? 0 : list.size()));
        // Only page 1 chooses between the list and the no-data image. An empty page 1 hides the
        // list but leaves its old adapter items in place.
        if(currentPage == 1){
            if(list != null && list.size() > 0){
                mMessageRecyclerView.setVisibility(View.VISIBLE);
                noDataIv.setVisibility(View.GONE);
                messageListAdapter.clear();
                messageListAdapter.addAll(list,true);
            }else{
                mMessageRecyclerView.setVisibility(View.GONE);
                noDataIv.setVisibility(View.VISIBLE);
            }
        }else{
            // Later pages are appended as they arrive, with no check for null or empty.
            messageListAdapter.addAll(list,false);
        }

    }

    @Override
    public void getMessageFail(String msg) {
        // Rolling back currentPage makes the next load-more request the page that failed. A
        // failure on page 1 leaves the counter at 1.
        if(currentPage > 1){
            currentPage--;
            messageListAdapter.pauseMore();
        }
        ToastUtils.showShortToast(msg);
    }
}
