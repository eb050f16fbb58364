/*
 * Shows the hive plan list for ordinary users as a pull-to-refresh, paged RecyclerView driven by a
 * presenter. setStatus only stores the filter and the adapter's status type; requests start from
 * onRefresh or load-more, both using the stored filter. refresh replaces the rows or shows the
 * no-data layout, load advances page and appends, and showError and showNormal toggle a lazily
 * inflated error layout.
 */
package example.com.module_hiveplain.wiget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.widget.CommItemDecoration;

import example.com.module_hiveplain.R;
import example.com.module_hiveplain.adapter.HivePlainListAdapter;
import example.com.module_hiveplain.bean.HivePlainBean;
import example.com.module_hiveplain.contract.HivePlainListContract;

import java.util.ArrayList;
import java.util.List;

public class HivePlainListView  extends FrameLayout implements HivePlainListContract.View,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener,View.OnTouchListener {
    /**
     * Filter and paging state shared by every request; page is the last page shown, starting at 1,
     * and size fixes 10 rows per request.
     */
    private String groupId;
    private String searchContent;
    private int status;
    private int page=1;
    private int size=10;

    /**
     * 蜂巢计划数据列表刷新控件
     */
    private EasyRecyclerView mHiveRecyclerView;

    /**
     * 蜂巢计划数据列表适配器
     */
    HivePlainListAdapter mHivePlainListAdapter;

    /**
     * 当前View是否活跃
     */
    private boolean mActive;

    /**
     * 网络错误布局(需要时才加载)
     */
    private ViewStub mNetworkErrorLayout;
    /**
     * 无数据布局(需要时才加载)
     */
    private ViewStub mNetworkDataLayout;

    /**
     * The inflated error layout, null until showError first runs; both showError and showNormal
     * use this null check.
     */
    private View networkErrorView;

    /**
     * 蜂巢计划Presenter
     */
    private HivePlainListContract.Presenter mHivePresenter;

    /**
     * 蜂巢计划数据
     */
    private ArrayList<HivePlainBean> mData;

    public HivePlainListView(Context context) {
        super(context);
        initView(context);
    }

    public HivePlainListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors route here, so the view is wired the same way whether built in code or
     * from XML.
     */
    private void initView(Context context) {
        inflate(getContext(), R.layout.view_hiveplain_content, this);
        mNetworkErrorLayout = (ViewStub) findViewById(R.id.network_error_layout);
        mNetworkDataLayout = (ViewStub) findViewById(R.id.hive_nodata_layout);
        mHiveRecyclerView = (EasyRecyclerView) findViewById(R.id.hive_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mHiveRecyclerView.setLayoutManager(layoutManager);//这里用线性显示 类似于listview
        mHivePlainListAdapter = new HivePlainListAdapter(getContext());
        mHiveRecyclerView.setAdapterWithProgress(mHivePlainListAdapter);
        mHiveRecyclerView.setRefreshingColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        //设置loadmoreview
        mHivePlainListAdapter.setMore(R.layout.layout_load_more, this);

        //nomore样式
        mHivePlainListAdapter.setNoMore(R.layout.layout_load_no_more);

        //error样式
        mHivePlainListAdapter.setError(R.layout.layout_load_error);

        mHiveRecyclerView.setRefreshListener(this);
        mHiveRecyclerView.setOnTouchListener(this);
        //item间隔色配置1dp
        mHiveRecyclerView.addItemDecoration(CommItemDecoration.createVertical(context, getResources().getColor(R.color.visit_gray_background), 1));

        mData = new ArrayList<>();

        mActive = true;
    }

    /**
     * Stores the filter without requesting data and without resetting page; nothing loads until
     * onRefresh sets page to 1 or load-more runs, and the adapter also receives the status.
     */
    public void setStatus(String groupId, int status,String searchContent){
        this.groupId =groupId;
        this.status =status;
        this.searchContent =searchContent;
        mHivePlainListAdapter.setStatusType(status);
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
    }

    @Override
    public boolean isActive() {
        return mActive;
    }



    /**
     * 刷新
     *
     * @param hivePlainBeanList 蜂巢计划数据对象列表
     */
    @Override
    public void refresh(List<HivePlainBean> hivePlainBeanList) {
        Log.e("hivePlainBeanList",hivePlainBeanList.size()+"");
        // For an empty reply only visibility changes: the previous rows stay in mData and the
        // adapter, hidden behind the no-data layout, which inflates on first use.
        if (hivePlainBeanList.size()==0){
            mHiveRecyclerView.setVisibility(GONE);
            mNetworkDataLayout.setVisibility(VISIBLE);
        }else {
            mHiveRecyclerView.setVisibility(VISIBLE);
            mNetworkDataLayout.setVisibility(GONE);
            // Both mData and the adapter are cleared first, so a refresh replaces rather than
            // adds; page is left alone because onRefresh resets it before asking.
            mData.clear();
            mData.addAll(hivePlainBeanList);
            mHivePlainListAdapter.clear();
            mHivePlainListAdapter.addAll(hivePlainBeanList,true);
        }
    }

    /**
     * 加载更多 追加当前页数据
     *
     * @param hivePlainBeanList 蜂巢计划数据对象列表
     */
    @Override
    public void load(List<HivePlainBean> hivePlainBeanList) {
        // page advances as soon as the rows arrive: from page 1, onLoadMore asks for 2 and this
        // call makes page 2, so page names the last page shown.
        page++;
        mData.addAll(hivePlainBeanList);
        mHivePlainListAdapter.addAll(hivePlainBeanList,false);
    }

    /**
     * 显示错误的布局
     */
    @Override
    public void showError() {
        // A ViewStub can be inflated only once, so the first call inflates and keeps the view, and
        // later calls only make that view visible again.
        mHiveRecyclerView.showError();
        if (networkErrorView != null) {
            networkErrorView.setVisibility(VISIBLE);
        } else {
            networkErrorView = mNetworkErrorLayout.inflate();
        }
    }

    /**
     * 显示正常的布局
     */
    @Override
    public void showNormal() {
        // Before any error has been shown there is no inflated layout, so this does nothing.
        if (networkErrorView != null) {
            networkErrorView.setVisibility(GONE);
        }
    }

    /**
     * 设置Presenter
     *
     * @param hivePresenter 蜂巢计划Presenter
     */
    @Override
    public void setPresenter(HivePlainListContract.Presenter hivePresenter) {
        mHivePresenter = hivePresenter;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1; the last argument is true here and false for the
        // load-more requests.
        page=1;
        mHivePresenter.getHivePlainListRequest(groupId, searchContent,status,page,size,true);
    }


    /**
     * Requires setPresenter to have run, since mHivePresenter is called directly.
     */
    @Override
    public void onLoadMore() {
        // The next page is requested here; page is advanced only when that page's rows arrive in
        // load.
        mHivePresenter.getHivePlainListRequest(groupId,searchContent,status,page+1,size,false);
    }
    /**
     * Start and latest Y for the swipe check; 0 means not set, and both go back to 0 after each
     * lift.
     */
    float firstY1 = 0;//第一次手指按下时所在Y轴的位置
    float firstY2 = 0;//手指移动时最新所在Y轴的位置
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false in every case so the list still handles and scrolls on each event.
        switch (event.getAction()) {
            //获取手指第一次接触屏幕时所在Y坐标位置
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If the DOWN was not seen here, the first MOVE sets the start point instead.
                if (firstY1==0)
                    firstY1 = event.getY();
                firstY2 = event.getY();
                break;
            //抬起时 若在Y方向向上滑动 则设置加载更多监听
            case MotionEvent.ACTION_UP:
                // Down at 400 with a last move at 320 gives 320 - 400 = -80, past the -50 limit,
                // so it counts as an upward swipe; a tap with no MOVE leaves firstY2 at 0 and is
                // skipped.
                if (firstY2!=0&&(firstY2-firstY1)<-50){
                    // Passing 0 as the layout resets only the listener; it repeats the same
                    // request as onLoadMore.
                    mHivePlainListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            mHivePresenter.getHivePlainListRequest(groupId,searchContent,status,page+1,size,false);
                        }
                    });
                }
                firstY1 = 0;
                firstY2 = 0;
                break;
        }
        return false;
    }

}
