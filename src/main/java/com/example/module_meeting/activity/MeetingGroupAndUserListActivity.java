/*
 * Lets the user browse a tree of groups, tick groups and users, and hand the ticked items back to
 * the caller as "userList" and "groupList" result extras. intoArray works as a stack of visited
 * group ids that starts at root id 1. Opening a group pushes its id, and back pops an id and
 * reloads the parent; back at the root returns the selections through setResult and finish. Each
 * load goes from presenter.getGroupList to onGetGroupList, which shows the child groups and, for a
 * non-root group, also requests its users. Those users arrive in onGetMeetingUserList and are
 * listed after the groups. Selections are kept across levels and matched by id to re-mark rows
 * when a level is shown again.
 */
package com.example.module_meeting.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module_meeting.R;
import com.example.module_meeting.adapter.GroupAndUserListRecycyleAdapter;
import com.example.module_meeting.bean.TreeInfo;
import com.example.module_meeting.listener.MeetingGroupAndUserContract;
import com.example.module_meeting.presenter.MeetingGroupAndUserPresenter;

import java.util.ArrayList;

public class MeetingGroupAndUserListActivity extends MeetingBaseActivity implements MeetingGroupAndUserContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener, RecyclerArrayAdapter.OnMoreListener, RecyclerArrayAdapter.OnItemClickListener, GroupAndUserListRecycyleAdapter.OnGroupSelectListener, GroupAndUserListRecycyleAdapter.OnUserSelectListener {
    private EasyRecyclerView mRecycleView;
    private GroupAndUserListRecycyleAdapter mAdapter;
    /**
     * Users of the group currently shown. In the adapter they follow the groups, so adapter
     * position minus groupList.size() indexes this list.
     */
    private ArrayList<TreeInfo> userList;
    /**
     * Ids from the root (1) down to the current group; the last entry is the group on screen. It
     * holds at least one entry from initData onwards.
     */
    private ArrayList<Integer> intoArray;
    private ArrayList<TreeInfo> selectUserList;
    private ArrayList<TreeInfo> selectGroupList;
    private ArrayList<TreeInfo> groupList;
    MeetingGroupAndUserPresenter presenter;
    /**
     * Id of the group on screen. The root id 1 is the only id for which no user list is requested.
     */
    int selectGroupId = 1;
    private int into = 0;
    AlertDialog alertDialog;
    /**
     * Whether the group on screen is itself among the picked groups; it is passed to the adapter.
     * It is only recomputed while groups load, and it keeps its old value when selectGroupList is
     * empty.
     */
    private boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_and_user);
        presenter = new MeetingGroupAndUserPresenter(this, this);
        initView();

        // initData runs before initListener because the back-button listener reads intoArray,
        // which initData creates.
        initData();

        initListener();
    }

    private void initView() {
        RelativeLayout titleLayout = findViewById(R.id.title_group_and_user);
        titleLayout.setBackgroundColor(Color.TRANSPARENT);
        initTitleView(titleLayout);
        // The inherited back area is made inert; going back is handled by titleBackBtn's listener
        // below and by onKeyDown.
        rl_back.setClickable(false);
        rl_back.setEnabled(false);
        titleName.setText("支部筛选");

        //查询的list
        mRecycleView = findViewById(R.id.meeting_group_and_user_listview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mAdapter = new GroupAndUserListRecycyleAdapter(this);
        mRecycleView.setAdapterWithProgress(mAdapter);
        mAdapter.setError(R.layout.layout_load_error);
        mRecycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    }

    private void initListener() {
        mRecycleView.setRefreshListener(this);
        mRecycleView.setOnTouchListener(this);

        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnGroupSelectListener(this);
        mAdapter.setOnUserSelectListener(this);

        // Pull-to-refresh is switched off, which matches the empty onRefresh.
        mRecycleView.getSwipeToRefresh().setEnabled(false);

        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fewer than two stack entries means the root is on screen, so the picks are
                // returned. Otherwise the top is popped and its parent reloaded; for example, [1,
                // 7, 12] becomes [1, 7] and group 7 is requested.
                if (2 > intoArray.size()) {
                    Intent intent = new Intent();
                    intent.putExtra("userList", selectUserList);
                    intent.putExtra("groupList", selectGroupList);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    intoArray.remove(intoArray.size() - 1);
                    selectGroupId = intoArray.get(intoArray.size() - 1);
                    presenter.getGroupList(String.valueOf(intoArray.get(intoArray.size() - 1)), String.valueOf(intoArray.get(intoArray.size() - 1)));
                }
            }
        });

    }

    /**
     * Type 0 means child groups and any other type means users. Incoming rows whose id matches a
     * saved pick are flagged as selected before the rows are shown.
     */
    private void loadGroupAndUserData(ArrayList<TreeInfo> info, int type) {
        if (type == 0) {
            //重新进去支部内弹出全选多选按钮
            for (TreeInfo infoSelectGroup : selectGroupList) {
                for (TreeInfo infoGroup : info) {
                    if (infoSelectGroup.getUserGroupId() == infoGroup.getUserGroupId()) {
                        infoGroup.setSelect(true);
                    }
                }
            }
            // The loop stops at the first match, so isSelect ends true only if the current group
            // id appears in selectGroupList.
            for (TreeInfo selectGroupInfo : selectGroupList) {
                if (selectGroupId == selectGroupInfo.getUserGroupId()) {
                    isSelect = true;
                    break;
                } else {
                    isSelect = false;
                }
            }

            groupList.clear();
            groupList.addAll(info);
            mAdapter.addAll(info, true);
        } else {
            for (TreeInfo infoSelectUser : selectUserList) {
                for (TreeInfo infoUser : info) {
                    if (infoSelectUser.getUserId() == infoUser.getUserId()) {
                        infoUser.setSelect(true);
                    }
                }
            }

            userList.clear();

            // userList is always cleared, but users are added only when the group on screen is not
            // the root.
            if (intoArray.get(intoArray.size() - 1) != 1) {
                userList.addAll(info);
                mAdapter.addAll(info, true);
            }
        }

        mAdapter.setSelect(isSelect);
        mAdapter.notifyDataSetChanged();
    }

    private void initData() {
        userList = new ArrayList<>();
        intoArray = new ArrayList<>();
        groupList = new ArrayList<>();
        selectGroupList = new ArrayList<>();
        selectUserList = new ArrayList<>();

        // Loads the root group and records it as the bottom of the stack.
        presenter.getGroupList("1", "1");
        intoArray.add(1); //默认为1
    }

    @Override
    public void onGetGroupList(ArrayList<TreeInfo> treeInfos) {
        // Clears the adapter before each group load, so a level shows only its own groups and then
        // its users.
        mAdapter.clear();
        mAdapter.clearInfoList();

        loadGroupAndUserData(treeInfos, 0);

        if (selectGroupId != 1) {
            // Only non-root groups fetch users; their rows arrive later in onGetMeetingUserList
            // and are appended after the groups.
            presenter.getMeetingUserList("", "", String.valueOf(selectGroupId), "", "", "", "", "1", "1000");
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onGetMeetingUserList(ArrayList<TreeInfo> meetingInfos) {
        loadGroupAndUserData(meetingInfos, 1);
        mRecycleView.setRefreshing(false);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onMoreShow() {

    }

    @Override
    public void onMoreClick() {

    }

    /**
     * Rows at or beyond groupList.size() are users, and a click adds the user to the picks if it
     * is not there already; it never removes. A click on a group row opens that group. For
     * example, with 3 groups, position 4 is userList[1].
     */
    @Override
    public void onItemClick(int position) {

        //人员
        if (position >= groupList.size()) {
            TreeInfo user = userList.get(position - groupList.size());
            if (selectedUser(user) == null) {
                selectUserList.add(user);
            }
        } else {//支部
            // Entering a group requests its children and users, pushes its id onto intoArray and
            // shows the progress dialog.
            titleName.setText("人员筛选");
            presenter.getGroupList(String.valueOf(groupList.get(position).getUserGroupId()), String.valueOf(groupList.get(position).getUserGroupId()));
            selectGroupId = groupList.get(position).getUserGroupId();
            intoArray.add(selectGroupId);
            dialog.show();
        }

    }

    /**
     * Toggles a group in selectGroupList by id. Adding also flags the row as selected, but
     * removing leaves the row's flag as it is.
     */
    @Override
    public void onCheckGroup(int position) {
        int num = 0;
        boolean isc = false;
        Log.i("abcd", "进入onCheckGroup");
        for (int j = 0; j < selectGroupList.size(); j++) {
            if (selectGroupList.get(j).getUserGroupId() == groupList.get(position).getUserGroupId()) {
                isc = true;//isc为true代表存在
                num = j;
                break;
            }
        }
        if (isc) {//代表已经存在
            selectGroupList.remove(num);
        } else {
            groupList.get(position).setSelect(true);
            selectGroupList.add(groupList.get(position));
        }
    }

    @Override
    public void onCheckUser(int position) {
        //人员
        if (position >= groupList.size()) {
            // A second tap deselects the user and removes it from the list.
            TreeInfo isInOld = selectedUser(userList.get(position - groupList.size()));
            // Unlike onItemClick, this path keeps the row's select flag in step with
            // selectUserList in both directions.
            if (isInOld == null) {
                userList.get(position - groupList.size()).setSelect(true);
                selectUserList.add(userList.get(position - groupList.size()));
            } else {
                userList.get(position - groupList.size()).setSelect(false);
                selectUserList.remove(isInOld);
            }
        }
    }

    /**
     * The picked entry for this user, or null. A group's users are fetched anew on each visit, so
     * a pick is matched by user id.
     */
    private TreeInfo selectedUser(TreeInfo user) {
        for (TreeInfo selected : selectUserList) {
            if (selected.getUserId() == user.getUserId()) {
                return selected;
            }
        }
        return null;
    }

    @Override
    public void onLoadError(final int code) {

        if (code == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, MeetingGroupAndUserListActivity.this, true);
        } else {
            showToast("加载失败，错误码：" + code);
        }
    }


    /**
     * Follows the same rule as the title back button, where more than one stack entry means going
     * up a level. Returning true consumes the back press, so the activity closes only through
     * finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
//点击返回键触发
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (intoArray.size() > 1) {
                Log.i("abcd", "size>1  size = " + intoArray.size());
                intoArray.remove(intoArray.size() - 1);
                selectGroupId = intoArray.get(intoArray.size() - 1);
                presenter.getGroupList(String.valueOf(intoArray.get(intoArray.size() - 1)), String.valueOf(intoArray.get(intoArray.size() - 1)));
                Log.i("abcd", "按返回的时候取出来的id为" + String.valueOf(intoArray.get(intoArray.size() - 1)));
            } else {
                Log.i("abcd", "size不大于1  size = " + intoArray.size());
                Intent intent = new Intent();
                intent.putExtra("userList", selectUserList);
                intent.putExtra("groupList", selectGroupList);
                setResult(RESULT_OK, intent);
                finish();
            }

            //禁止quit掉Activity
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a 401 dialog that may still be open so it does not outlive the activity.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
