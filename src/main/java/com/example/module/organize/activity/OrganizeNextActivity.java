/*
 * Lists the child groups of one organization group, with that group itself pinned as the first
 * row. The group arrives as the "OrganizeBean" extra. initViews reads the extra, titles the screen
 * with the group name and sets up a refreshable list. loadData then creates an
 * OrganizeFragmentPresenter and asks it for the group's children. The presenter answers through
 * the contract's view callbacks: refresh rebuilds the list and load appends to it.
 */
package com.example.module.organize.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.utils.ToastUtils;
import com.example.module.organize.R;
import com.example.module.organize.adapter.OrganizeListAdapter;
import com.example.module.organize.bean.OrganizeBean;
import com.example.module.organize.constract.OrganizeFragmentContract;
import com.example.module.organize.presenter.OrganizeFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

public class OrganizeNextActivity extends BaseActivity implements OrganizeFragmentContract.View, SwipeRefreshLayout.OnRefreshListener {

    private ImageView org_next_backIv;
    private TextView org_next_titleTv;

    private EasyRecyclerView mOrganizeRecyclerView;
    private OrganizeListAdapter mOrganizeListAdapter;
    private OrganizeFragmentPresenter mPresenter;

    private boolean mActive;
    private OrganizeFragmentContract.Presenter mOrganizeFragmentPresenter;

    /**
     * Mirrors the adapter's rows, with the parent group at index 0 followed by the fetched
     * children.
     */
    private ArrayList<OrganizeBean> mData;//总的数据源
    private OrganizeBean organizeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organize_next);
        initViews();
        loadData();
    }

    public void initViews() {
        if(getIntent()!=null){
            // Both initViews and loadData dereference organizeBean, so the extra must be present.
            organizeBean = (OrganizeBean) getIntent().getSerializableExtra("OrganizeBean");
        }
        org_next_backIv = (ImageView) findViewById(R.id.org_next_backIv);
        org_next_titleTv = (TextView) findViewById(R.id.org_next_titleTv);
        org_next_titleTv.setText(organizeBean.getUserGroupName());
        org_next_backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mOrganizeRecyclerView = findViewById(R.id.org_next_recycler_view);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mOrganizeRecyclerView.setLayoutManager(mLayoutManager);
        mOrganizeListAdapter = new OrganizeListAdapter(this);
        mOrganizeRecyclerView.setAdapterWithProgress(mOrganizeListAdapter);
        mOrganizeRecyclerView.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, android.R.color.holo_blue_light),
                ContextCompat.getColor(this, android.R.color.holo_green_light));
        mOrganizeListAdapter.setFlag(true);
        mOrganizeRecyclerView.setRefreshListener(this);
        mOrganizeRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        mData = new ArrayList<>();
    }

    public void loadData() {
        mPresenter = new OrganizeFragmentPresenter(this);
        mPresenter.getOrganizeListRequest(organizeBean.getUserGroupId(),true);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void refresh(List<OrganizeBean> data) {
        mData.clear();
        mData.add(organizeBean);
        mOrganizeListAdapter.clear();

        mData.addAll(1,data);
        mOrganizeListAdapter.addAll(mData);
    }

    @Override
    public void load(List<OrganizeBean> data) {
        // Appends without the parent, so later rows follow those placed by refresh.
        mData.addAll(data);
        mOrganizeListAdapter.addAll(data);
    }

    @Override
    public void showFail(int code, String message) {

    }

    @Override
    public void showError(String msg) {
        // Swaps the list for its error view and shows a fixed network-failure toast; msg itself is
        // not displayed.
        mOrganizeRecyclerView.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void showNormal() {

    }

    @Override
    public void setPresenter(OrganizeFragmentContract.Presenter presenter) {
        // Keeps the presenter handed in through the contract. onRefresh uses this one, whereas
        // loadData uses the instance it creates itself.
        mOrganizeFragmentPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the initial request for the same group id, passing true as
        // loadData does.
        mOrganizeFragmentPresenter.getOrganizeListRequest(organizeBean.getUserGroupId(),true);
    }

}
