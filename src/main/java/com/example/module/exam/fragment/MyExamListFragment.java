/*
 * Shows a paged list of exams of one type. Pull-to-refresh starts again from page 1, and scrolling
 * to the end asks for the next page. loadDatas creates the MyExamFragmentPresenter with this
 * fragment as its view, and the presenter answers through refresh (replace the list), load
 * (append), showError or showNormal. The page counter is shared by onRefresh, onLoadMore and the
 * load-more listener that onTouch installs. initViews must run before any presenter callback,
 * because the adapter, the list and mData are created there.
 */
package com.example.module.exam.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.exam.R;
import com.example.module.exam.data.bean.ExamInfoBean;
import com.example.module.exam.exam_fragment_main.ExamListAdapter;
import com.example.module.exam.exam_fragment_main.MyExamFragmentContract;
import com.example.module.exam.exam_fragment_main.MyExamFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description: 考试列表页面 <br/>
 **/
@SuppressLint("ValidFragment")
public class MyExamListFragment extends BaseFragment implements MyExamFragmentContract.View,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {
    /**
     * Either created in loadDatas or handed in later through setPresenter; the newest one is used
     * for every further request.
     */
    private MyExamFragmentContract.Presenter mPresenter;
    private boolean mActive;
    private EasyRecyclerView mExamRecyclerView;
    private ExamListAdapter mExamListAdapter;
    /**
     * Holds the same items as the adapter; refresh clears both and load appends to both.
     */
    private ArrayList<ExamInfoBean> mData;

    /**
     * One-based number of the last page asked for; size is the item count per page.
     */
    private int page = 1;
    private int size = 10;

    private ImageView noDataIv;

    private String type = "";

    /**
     * Passed to show401Dialog when a 401 code arrives, and dismissed in onDestroy if it is not
     * null.
     */
    AlertDialog alertDialog;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The type goes into the arguments, so a fragment the system recreates gets it back in
     * onCreateView.
     */
    public static MyExamListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        MyExamListFragment myNeedProcessFragment = new MyExamListFragment();
        myNeedProcessFragment.setArguments(args);
        return myNeedProcessFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type = getArguments().getString("type");
        View root = inflater.inflate(R.layout.fragment_my_exam_list, container, false);
        return root;
    }

    @Override
    public void initViews() {
        noDataIv = getView().findViewById(R.id.noDataIv);
        mExamRecyclerView = getView().findViewById(R.id.exam_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mExamRecyclerView.setLayoutManager(manager);
        mExamListAdapter = new ExamListAdapter(getContext());
        // Registers this fragment as the load-more listener, with layout_load_more shown at the
        // end of the list.
        mExamListAdapter.setMore(R.layout.layout_load_more, this);
        mExamRecyclerView.setAdapterWithProgress(mExamListAdapter);

        mExamRecyclerView.setRefreshingColor(ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), android.R.color.holo_blue_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light));
        mExamRecyclerView.setRefreshListener(this);

        //错误
        mExamListAdapter.setError(R.layout.layout_load_error);

        mExamRecyclerView.setRefreshListener(this);

        mData = new ArrayList<>();

    }

    @Override
    public void loadDatas() {
        mPresenter = new MyExamFragmentPresenter(this);
        // Uses the same page 1 and size 10 as the field defaults; the last flag is true here and
        // in onRefresh, and false for load-more.
        mPresenter.getExamListRequest(1, 10, type, true);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void refresh(List<ExamInfoBean> data) {
        mData.clear();
        mExamListAdapter.clear();
        // An empty first page hides the list and shows noDataIv instead, so the user sees an empty
        // state and not a blank list.
        if (data.size() == 0) {
            mExamRecyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            mExamRecyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            mData.addAll(data);
            mExamListAdapter.addAll(data, true);
        }
    }

    @Override
    public void load(List<ExamInfoBean> data) {
        // An empty page only shows a toast saying there is no more data. page is not stepped back,
        // so another load-more asks for the page after it.
        if (data.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            mData.addAll(data);
            mExamListAdapter.addAll(data, false);
        }
    }

    @Override
    public void showError() {
        mExamRecyclerView.showError();
    }

    @Override
    public void showNormal(int code, String msg) {
        // Code 401 opens a dialog through AlertDialogUtils; every other code shows msg as a toast.
        if (code == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, getContext(), true);
        } else {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void setPresenter(MyExamFragmentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next load-more ask for page 2.
        page = 1;
        mPresenter.getExamListRequest(page, size, type, true);
    }

    @Override
    public void onLoadMore() {
        page++;
        mPresenter.getExamListRequest(page, size, type, false);
    }

    float firstY1 = 0;
    float firstY2 = 0;

    /**
     * Tracks a vertical swipe: the first Y is taken on down, or on the first move if no down was
     * seen, and the latest Y on each move. On up, an upward swipe of more than 50 pixels
     * re-installs the load-more listener. For example, a swipe from y=400 to y=320 gives 320 - 400
     * = -80, which is below -50. Zero serves as the "not set" value, so both Ys are reset to 0
     * after each up. Returning false lets the view go on handling the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (firstY1 == 0){
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (firstY2 != 0 && firstY2 - firstY1 < -50){
                    // Layout 0 is passed instead of layout_load_more; the listener does the same
                    // as onLoadMore, stepping page and asking for the next page with the false
                    // flag.
                    mExamListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            page++;
                            mPresenter.getExamListRequest(page, size, type, false);
                        }
                    });
                }

                firstY1 = 0;
                firstY2 = 0;
                break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (alertDialog != null)
            alertDialog.dismiss();
    }
}
