/*
 * Stacks four views and shows only the selected tab's view. Every reload goes through loadTab,
 * with the current position and the stored keyword, from tab selection, reselection, search,
 * clearing the search and onStart. Tabs 0, 1 and 3 are list widgets that each get their own
 * presenter. Tab 2 is a plain ListView that this activity fills through the contract's presenter
 * callbacks showInterViewList and showInterViewCount.
 */
package com.example.module.visit.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.IconCenterEditText;
import com.example.module.visit.R;
import com.example.module.visit.adapter.InterViewMainAdapter;
import com.example.module.visit.bean.InterviewBean;
import com.example.module.visit.contract.InterViewMainContract;
import com.example.module.visit.presenter.InterViewMainPresenter;
import com.example.module.visit.presenter.InterviewPresenter;
import com.example.module.visit.presenter.LedgeAdminPresenter;
import com.example.module.visit.wiget.LedgAdminListView;
import com.example.module.visit.wiget.VisitActiveListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 走访: the visit plans by tab (0 已提交 = Status 1, 1 草稿 = Status 2, 2 与我相关, 3 台账管理),
 * a title search over the shown tab, and the entry to a new plan.
 */
@Route(path = "/visit/InterViewMainActivity")
public class InterViewMainActivity extends BaseActivity implements InterViewMainContract.View {

    ImageView visitBackIv;
    TextView visitAddTv;
    IconCenterEditText visitSearchEt;
    TabLayout visitTabLayout;
    VisitActiveListView committedListView, draftListView;
    ListView relatedListView;
    LedgAdminListView ledgeListView;
    View[] tabViews;
    InterViewMainContract.Presenter mPresenter;
    InterViewMainAdapter relatedAdapter;
    AlertDialog alertDialog;
    /**
     * The keyword persists across tab switches, so a search made on one tab also filters any tab
     * opened afterwards until it is cleared.
     */
    String searchStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visit_activity_main);
        visitBackIv = (ImageView) findViewById(R.id.visitBackIv);
        visitAddTv = (TextView) findViewById(R.id.visitAddTv);
        visitSearchEt = (IconCenterEditText) findViewById(R.id.visitSearchEt);
        visitTabLayout = (TabLayout) findViewById(R.id.visitTabLayout);
        committedListView = (VisitActiveListView) findViewById(R.id.committedListView);
        draftListView = (VisitActiveListView) findViewById(R.id.draftListView);
        relatedListView = (ListView) findViewById(R.id.relatedListView);
        ledgeListView = (LedgAdminListView) findViewById(R.id.ledgeListView);
        // The index order here must match the order in which the tabs are added below, because
        // onTabSelected compares each index with the tab position.
        tabViews = new View[]{committedListView, draftListView, relatedListView, ledgeListView};
        // These presenters are only given their views and are not stored in this activity.
        new InterviewPresenter(committedListView);
        new InterviewPresenter(draftListView);
        new LedgeAdminPresenter(ledgeListView);
        // mPresenter is assigned only in setPresenter, so loadTab(2) needs this constructor to
        // have delivered the presenter through that method.
        new InterViewMainPresenter(this);
        relatedAdapter = new InterViewMainAdapter(this, new ArrayList<InterviewBean>());
        relatedListView.setAdapter(relatedAdapter);

        // TabLayout selects the first added tab without calling a listener, and the listener is
        // added only afterwards, so the first load comes from onStart rather than from
        // onTabSelected.
        visitTabLayout.addTab(visitTabLayout.newTab().setText("已提交"));
        visitTabLayout.addTab(visitTabLayout.newTab().setText("草稿"));
        visitTabLayout.addTab(visitTabLayout.newTab().setText("与我相关"));
        visitTabLayout.addTab(visitTabLayout.newTab().setText("台账管理"));
        visitTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each view other than the selected one becomes GONE, so exactly one list is
                // visible.
                for (int i = 0; i < tabViews.length; i++) {
                    tabViews[i].setVisibility(i == tab.getPosition() ? View.VISIBLE : View.GONE);
                }
                loadTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab that is already selected forces a reload, as a manual refresh.
                loadTab(tab.getPosition());
            }
        });
        visitSearchEt.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // The keyword is read only when the search action fires, not on each keystroke.
                searchStr = visitSearchEt.getText().toString();
                loadTab(visitTabLayout.getSelectedTabPosition());
            }

            @Override
            public void clearSearchData() {
                searchStr = "";
                loadTab(visitTabLayout.getSelectedTabPosition());
            }
        });
        visitBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        visitAddTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AddVisitPlainActivity.class));
            }
        });
    }

    /**
     * Reloads the shown tab each time the screen comes back, so a plan added, sent or edited
     * meanwhile shows up.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadTab(visitTabLayout.getSelectedTabPosition());
    }

    /**
     * The list widgets and the main presenter take (groupId, keyword, status, page, size), the
     * order RemoteInterviewDataSource reads them in.
     */
    void loadTab(int position) {
        if (position == 0) {
            committedListView.setInterView(null, 1, searchStr);
            committedListView.onRefresh();
        } else if (position == 1) {
            draftListView.setInterView(null, 2, searchStr);
            draftListView.onRefresh();
        } else if (position == 2) {
            // The related tab asks for status 3, page 1 and a page size of 100 in one request,
            // with no paging; the answer comes back through showInterViewList and
            // showInterViewCount.
            mPresenter.getInterViewListRequest(null, searchStr, 3, 1, 100);
        } else if (position == 3) {
            ledgeListView.setInterView(null, 0, searchStr);
        }
    }

    @Override
    public void showError() {
        ToastUtils.showShortToast("加载失败");
    }

    @Override
    public void showNoLoginError() {
        AlertDialogUtils.show401Dialog(alertDialog, mContext, true);
    }

    @Override
    public void showInterViewCount(int count) {
        // Tab index 2 is the related tab; e.g. a count of 5 gives "与我相关(5)".
        visitTabLayout.getTabAt(2).setText("与我相关(" + count + ")");
    }

    @Override
    public void showInterViewList(List<InterviewBean> interviewList) {
        // The adapter receives the whole returned list at once.
        relatedAdapter.changeInterViewAdapter(interviewList);
    }

    @Override
    public void setPresenter(InterViewMainContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
