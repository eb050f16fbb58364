/*
 * Lists photo wall posts page by page, showing either the user's own posts or those of a selected
 * group, as chosen by the "myClapWill" extra. One page field drives both modes. onResume,
 * pull-to-refresh and a new group choice reset it to 1 and request with refresh=true, while
 * load-more increments it and requests with refresh=false. showPhotoListError steps it back when a
 * later page fails. In group mode, tapping the title opens AddressKeywordSearchActivity for a
 * result whose SearchBean sets happenGroupId and the title.
 */
package com.example.module_photowall.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.DensityUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module_photowall.R;
import com.example.module_photowall.adapter.ClapWillListAdapter;
import com.example.module_photowall.bean.PhotoListBean;
import com.example.module_photowall.bean.SearchBean;
import com.example.module_photowall.constract.PhotoListContract;
import com.example.module_photowall.presenter.PhotoListPresenter;

import java.util.List;

@Route(path = "/photowall/ClapWillListActivity")
public class ClapWillListActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, PhotoListContract.View {

    /**
     * Request code that onActivityResult matches to recognise the address picker's result.
     */
    private final int REQUEST_SELECT_ADDRESS = 1000;
    private ImageView ivBack;
    private ImageView ivCamera;
    private TextView tvTitle;
    private EasyRecyclerView clapWillList;
    /**
     * 判断是否为我的随手拍
     */
    private boolean myClapWill;
    private ClapWillListAdapter mClapWillListAdapter;
    private PhotoListPresenter mPhotoListPresenter;
    private int page = 1;
    /**
     * Group id sent with group-mode requests. It starts at 1 and is replaced by the id of the
     * picked SearchBean.
     */
    private int happenGroupId = 1;
    private ImageView noDataIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clap_will_list);
        myClapWill = getIntent().getBooleanExtra("myClapWill", false);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads from its first page after returning from
        // publish. A new presenter is made each time.
        page = 1;
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivCamera = (ImageView) findViewById(R.id.iv_camera);
        clapWillList = (EasyRecyclerView) findViewById(R.id.clap_will_list);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        // Own-posts mode gets a fixed title. Group mode shows a default title with a drawable on
        // its right.
        tvTitle.setText(myClapWill ? "我的随手拍" : "川汇区");
        if (!myClapWill) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ico_clap_will_title_bar_down);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set first, 11
            // by 7 dp converted with dip2px.
            drawable.setBounds(0, 0, DensityUtil.dip2px(this, 11), DensityUtil.dip2px(this, 7));
            tvTitle.setCompoundDrawables(null, null, drawable, null);
        }
        clapWillList.setLayoutManager(new LinearLayoutManager(this));
        mClapWillListAdapter = new ClapWillListAdapter(this, myClapWill);
        clapWillList.setAdapterWithProgress(mClapWillListAdapter);
        // This activity's onLoadMore runs when the footer is reached.
        mClapWillListAdapter.setMore(R.layout.layout_load_more, this);
        mClapWillListAdapter.setNoMore(R.layout.layout_load_no_more);
        mClapWillListAdapter.setError(R.layout.layout_load_error);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClapWillListActivity.this, ClapWillPublishActivity.class));
            }
        });

        clapWillList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 in whichever mode is active.
                page = 1;
                if (myClapWill) {
                    mPhotoListPresenter.getMyPhotoListRequest(page, true);
                } else {
                    mPhotoListPresenter.getPhotoListRequest(page, happenGroupId, true);
                }
            }
        });

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only in group mode; in own-posts mode the tap does nothing.
                if (!myClapWill) {
                    startActivityForResult(new Intent(ClapWillListActivity.this, AddressKeywordSearchActivity.class), REQUEST_SELECT_ADDRESS);
                }
            }
        });


    }

    private void initData() {
        mPhotoListPresenter = new PhotoListPresenter(this);
        //创建时请求id为1的文号
        if (myClapWill) {
            mPhotoListPresenter.getMyPhotoListRequest(page, true);
        } else {
            mPhotoListPresenter.getPhotoListRequest(page, happenGroupId, true);
        }

    }

    @Override
    public void setPresenter(PhotoListContract.Presenter presenter) {

    }

    @Override
    public void load(List<PhotoListBean> data) {
        // An empty page only shows a "no more data" toast; otherwise the items are appended.
        if (data.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            mClapWillListAdapter.addAll(data, true);
        }
    }

    @Override
    public void refresh(List<PhotoListBean> data) {
        // The adapter is cleared first, so refresh replaces the rows, and a null or empty result
        // shows the no-data image.
        mClapWillListAdapter.clear();
        if (data == null || data.size() == 0) {
            clapWillList.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            mClapWillListAdapter.addAll(data, true);
            clapWillList.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPhotoListError() {
        // A failure on a later page rolls page back and pauses the load-more footer, so the next
        // attempt asks for the same page. For example, a load-more that moved page to 2 and failed
        // puts it back to 1. A failure on page 1 hides the list and shows the no-data image.
        if (page > 1) {
            page--;
            mClapWillListAdapter.pauseMore();
        } else {
            clapWillList.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        }
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void onLoadMore() {
        page++;
        if (myClapWill) {
            mPhotoListPresenter.getMyPhotoListRequest(page, false);
        } else {
            mPhotoListPresenter.getPhotoListRequest(page, happenGroupId, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the picker request counts; a back press returns no result and leaves
        // the group unchanged.
        if (requestCode == REQUEST_SELECT_ADDRESS && resultCode == RESULT_OK) {
            Parcelable parcelable = data.getParcelableExtra("searchBean");
            SearchBean searchBean = (SearchBean) parcelable;
            tvTitle.setText(searchBean.getName());
            happenGroupId = searchBean.getId();
            page = 1;
            // The new group is fetched from page 1 as a refresh. onActivityResult runs before
            // onResume, which then makes its own page-1 request with the new happenGroupId.
            mPhotoListPresenter.getPhotoListRequest(page, happenGroupId, true);
        }
    }
}
