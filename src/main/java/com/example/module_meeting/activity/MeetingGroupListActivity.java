/*
 * Lets the user drill down through a tree of groups and hands the chosen leaf back to the calling
 * activity. The first load asks the presenter for the top level with empty ids. Tapping a row
 * stores its position and id, then asks for that group's children. The presenter answers through
 * onLoadGroupList, which refills both the adapter and datas, so positions in one index the other.
 * A selected group with no children is returned with RESULT_OK; back, from the title button or the
 * key, with a group selected goes to the top level instead of leaving.
 */
package com.example.module_meeting.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module_meeting.R;
import com.example.module_meeting.adapter.GroupListRecycleAdapter;
import com.example.module_meeting.bean.TreeInfo;
import com.example.module_meeting.listener.GroupListContract;
import com.example.module_meeting.presenter.GroupListPresenter;

import java.util.ArrayList;

public class MeetingGroupListActivity extends MeetingBaseActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener, GroupListContract.View, View.OnTouchListener{
    private GroupListRecycleAdapter adapter;
    private EasyRecyclerView recyclerView;
    private GroupListPresenter presenter;
    /**
     * Mirrors the rows shown by the adapter so a clicked position can be turned into a TreeInfo;
     * it is refilled in step with the adapter in onLoadGroupList.
     */
    private ArrayList<TreeInfo> datas;
    /**
     * Row position of the last tapped group, read to build the result when that group's children
     * come back empty.
     */
    private int selectPosition;
    /**
     * Id of the group whose children are listed; null or empty means the top level, which is how
     * both back handlers choose between leaving and going up.
     */
    private String nowGroupId;

    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_list_layout);

        presenter = new GroupListPresenter(this, this);

        initView();
        initData();

    }

    private void initData() {
        datas = new ArrayList<TreeInfo>();
        presenter.getGroupList("", "");
    }

    private void initView() {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.group_list_title);
        initTitleView(titleLayout);
        titleLayout.setBackgroundColor(Color.TRANSPARENT);
        titleName.setText("支部筛选");

        recyclerView = (EasyRecyclerView) findViewById(R.id.meeting_fragment_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new GroupListRecycleAdapter(this);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, android.R.color.holo_blue_light),
                ContextCompat.getColor(this, android.R.color.holo_green_light));

        adapter.setError(R.layout.layout_load_error);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectPosition = position;
                // The numeric id becomes text by concatenation, e.g. 12 becomes "12", and the same
                // text is passed as both arguments.
                nowGroupId = datas.get(position).getUserGroupId() + "";
                presenter.getGroupList(datas.get(position).getUserGroupId() + "", datas.get(position).getUserGroupId() + "");
            }
        });

        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(nowGroupId)) {
                    onBackPressed();
                } else {
                    // Back jumps straight to the top level rather than to the parent group,
                    // because only the current id is kept.
                    nowGroupId = "";
                    presenter.getGroupList(nowGroupId, nowGroupId);
                }
            }
        });

        recyclerView.setRefreshListener(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (TextUtils.isEmpty(nowGroupId)) {
                finish();
            } else {
                nowGroupId = "";
                presenter.getGroupList(nowGroupId, nowGroupId);
            }
            // Returning true consumes the back key so the superclass does not finish the activity
            // as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Reloads whichever level is current, the top level while nowGroupId is null or empty.
        presenter.getGroupList(nowGroupId, nowGroupId);
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void onLoadGroupList(ArrayList<TreeInfo> infoList) {
        // No subgroups below the selected one: return it as the result
        if (infoList.size() == 0 && !TextUtils.isEmpty(nowGroupId)) {
            Intent intent = new Intent();
            // datas still holds the level the user tapped in, since it is only cleared below, so
            // selectPosition picks out the chosen group here.
            intent.putExtra("name", datas.get(selectPosition).getUserGroupName());
            intent.putExtra("groupId", String.valueOf(datas.get(selectPosition).getUserGroupId()));

            setResult(RESULT_OK, intent);
            finish();
        }

        // Adapter and datas are refilled from the same list so later click positions stay aligned
        // with datas.
        adapter.clear();
        adapter.addAll(infoList, true);

        datas.clear();
        datas.addAll(infoList);

        recyclerView.setRefreshing(false);

    }

    @Override
    public void onLoadError(int errorCode) {
        // A 401 opens the shared login dialog; any other code is shown in a toast with the number
        // appended.
        if (errorCode == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            showToast("加载失败，错误码：" + errorCode);
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
