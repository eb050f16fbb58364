/*
 * Shows a paged member list for one organization group taken from the "OrganizeBean" extra. Pages
 * are requested from PartyMemberPresenter by page number and a size of 10 rows. Pull-to-refresh
 * resets to page 1, while the load-more footer or an upward swipe caught in onTouch asks for the
 * next page. Replies come back through refresh, which replaces the data or shows the empty image,
 * and through load, which appends. A 401 reply opens the session dialog and sets needRefresh, so
 * onResume reloads page 1 once.
 */
package com.example.module.organize.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.organize.R;
import com.example.module.organize.adapter.MemberListAdapter;
import com.example.module.organize.bean.OrganizeBean;
import com.example.module.organize.bean.PartyMemberBean;
import com.example.module.organize.constract.PartyMemberContract;
import com.example.module.organize.presenter.PartyMemberPresenter;

import java.util.ArrayList;
import java.util.List;

public class PartyMemberActivity extends BaseActivity implements PartyMemberContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {

    private ImageView party_member_backIv;
    private TextView party_member_titleTv;
    private ImageView noDataIv;

    private EasyRecyclerView mMemberRecyclerView;
    private MemberListAdapter mMemberListAdapter;
    private PartyMemberPresenter mPresenter;

    private boolean mActive;
    private PartyMemberContract.Presenter mPartyMemberPresenter;
    /**
     * 1-based page index. It is reset to 1 on refresh and on a flagged resume, and incremented
     * before each next-page request.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int rows = 10;

    private ArrayList<PartyMemberBean> mData;//总的数据源
    private OrganizeBean organizeBean;

    /**
     * Set only by a 401 in showFail; onResume consumes it by reloading the first page and clearing
     * it.
     */
    private boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_member);
        initViews();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming after a 401 reloads from page 1; clearing the flag stops later resumes from
        // repeating the reload.
        if (needRefresh) {
            page = 1;
            mPresenter.getPartyMemberListRequest(organizeBean.getUserGroupId(), page, rows, true);
            needRefresh = false;
        }
    }

    public void initViews() {
        if (getIntent() != null) {
            organizeBean = (OrganizeBean) getIntent().getSerializableExtra("OrganizeBean");
        }
        party_member_backIv = (ImageView) findViewById(R.id.party_member_backIv);
        party_member_titleTv = (TextView) findViewById(R.id.party_member_titleTv);
        party_member_titleTv.setText(organizeBean.getUserGroupName());
        party_member_backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        noDataIv = (ImageView) findViewById(R.id.noDataIv);

        mMemberRecyclerView = findViewById(R.id.party_member_recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mMemberRecyclerView.setLayoutManager(mLayoutManager);
        mMemberListAdapter = new MemberListAdapter(this);
        mMemberRecyclerView.setAdapterWithProgress(mMemberListAdapter);
        mMemberRecyclerView.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, android.R.color.holo_blue_light),
                ContextCompat.getColor(this, android.R.color.holo_green_light));

        // Registers the footer layouts: the load-more footer calls back into onLoadMore, and the
        // no-more and error layouts go to the adapter.
        mMemberListAdapter.setMore(R.layout.layout_load_more, this);
        mMemberListAdapter.setNoMore(R.layout.layout_load_no_more);
        mMemberListAdapter.setError(R.layout.layout_load_error);
        mMemberRecyclerView.setRefreshListener(this);
        //自己添加 RecycelrView监听，自动加载下一页
        mMemberRecyclerView.setOnTouchListener(this);


        mData = new ArrayList<>();

    }

    public void loadData() {
        mPresenter = new PartyMemberPresenter(this);
        mPresenter.getPartyMemberListRequest(organizeBean.getUserGroupId(), page, rows, true);

    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void refresh(List<PartyMemberBean> data) {
        mData.clear();
        mMemberListAdapter.clear();
        // An empty first page hides the list and shows noDataIv instead. A non-empty one restores
        // the list, so a later refresh with data undoes the empty state.
        if (data.size() == 0) {
            mMemberRecyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            mMemberRecyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            mData.addAll(data);
            mMemberListAdapter.addAll(data, true);
        }

    }

    @Override
    public void load(List<PartyMemberBean> data) {
        // An empty later page only toasts; the rows already shown stay.
        if (data.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            mData.addAll(data);
            mMemberListAdapter.addAll(data, false);
        }

    }


    @Override
    public void showFail(int code, String message) {
        // A 401 marks the list for reload on the next onResume and opens the session dialog; any
        // other code just toasts the server message.
        if (code == 401) {
            needRefresh = true;
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    public void showNormal() {

    }


    @Override
    public void showError(String msg) {
        mMemberRecyclerView.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void setPresenter(PartyMemberContract.Presenter presenter) {
        mPartyMemberPresenter = presenter;
    }

    AlertDialog alertDialog;

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 through the presenter set via setPresenter.
        page = 1;
        mPartyMemberPresenter.getPartyMemberListRequest(organizeBean.getUserGroupId(), page, rows, true);
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the request, so the first load-more asks for page 2.
        page++;
        mPartyMemberPresenter.getPartyMemberListRequest(organizeBean.getUserGroupId(), page, rows, false);
    }

    /**
     * Y of the gesture start and of the latest move, in the view's coordinates; 0 means not yet
     * recorded.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Detects an upward drag. DOWN records the start, MOVE records the latest Y (and the start
        // too if DOWN was missed), and UP compares them. For example, down at 800 and a last move
        // at 700 gives 700 − 800 = −100, below −50, so a load-more listener with layout id 0 is
        // set that requests the next page.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (firstY1 == 0) {
                    firstY1 = motionEvent.getY();
                }
                firstY2 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // firstY2 stays 0 when no move happened, so a plain tap never sets the listener.
                if (firstY2 != 0) {
                    if (firstY2 - firstY1 < -50) {
                        mMemberListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                page++;
                                mPartyMemberPresenter.getPartyMemberListRequest(organizeBean.getUserGroupId(), page, rows, false);
                            }
                        });

                    }
                }
                // Both values are reset after every UP, so each gesture is measured on its own.
                firstY1 = 0;
                firstY2 = 0;
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and refreshes on
        // its own.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-open dialog from outliving the activity's window.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
