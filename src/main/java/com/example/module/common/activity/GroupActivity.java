/*
 * Drives one level of a group tree. onCreate reads the parent id and title, wires the list, then
 * asks the presenter for that parent's groups. The answer arrives through getGroupListSuccess or
 * getGroupListError. The groups list is the shared state: the presenter's result replaces it, and
 * both the adapter and the click listener index it by position. Each instance stays registered on
 * EventBus from onCreate to onDestroy, so a GroupInfo posted anywhere finishes every open level at
 * once, including the one that posted it.
 */
package com.example.module.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.module.common.R;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.GroupInfo;
import com.example.module.common.contact.GroupListCourse;
import com.example.module.common.presenter.GroupListPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a group: shows the groups below extra "ParentId" (whose name, extra "STR_TITLE", is the
 * title). A group with groups below it opens a further GroupActivity; any other, or 确定 for the
 * group shown, is posted on EventBus as a GroupInfo, and every open GroupActivity closes.
 */
public class GroupActivity extends BaseActivity implements GroupListCourse.View {

    /**
     * Set only through setPresenter, which the presenter's construction in onCreate must call
     * before getGroupList is used.
     */
    private GroupListCourse.Presenter presenter;
    /**
     * Filled only by getGroupListSuccess. Rows and clicks both read it by position, so it must
     * change only together with notifyDataSetChanged.
     */
    private final List<GroupInfo> groups = new ArrayList<>();
    private GroupAdapter adapter;
    private TextView emptyTv;
    private String parentId;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_group);
        // Registered before anything can post, so this level also receives its own pick and the
        // picks of the levels it opens. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        parentId = getIntent().getStringExtra("ParentId");
        title = getIntent().getStringExtra("STR_TITLE");

        ((TextView) findViewById(R.id.common_group_title)).setText(title);
        findViewById(R.id.common_group_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.common_group_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not finish here: the post comes back to Event on this instance, which
                // finishes it along with every earlier level.
                EventBus.getDefault().post(new GroupInfo(Integer.parseInt(parentId), title));
            }
        });
        ListView listView = (ListView) findViewById(R.id.common_group_list);
        emptyTv = (TextView) findViewById(R.id.common_group_empty);
        // The list shows emptyTv only while groups is empty. Its text is changed later to say
        // whether loading found nothing or failed.
        listView.setEmptyView(emptyTv);
        adapter = new GroupAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupInfo group = groups.get(position);
                // A group with children opens the next level, with the group's id as its ParentId
                // and its name as the title. For example, a group with id 7 and 3 children opens a
                // level that loads the groups under "7". A group without children is posted at
                // once as the pick.
                if (group.getChildCount() > 0) {
                    startActivity(new Intent(GroupActivity.this, GroupActivity.class)
                            .putExtra("ParentId", String.valueOf(group.getUserGroupId()))
                            .putExtra("STR_TITLE", group.getUserGroupName()));
                } else {
                    EventBus.getDefault().post(group);
                }
            }
        });

        // The next line dereferences presenter, which only setPresenter assigns, so this
        // constructor must hand itself to the view through setPresenter.
        new GroupListPresenter(this);
        presenter.getGroupList(parentId);
    }

    @Override
    public void setPresenter(GroupListCourse.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getGroupListSuccess(List<GroupInfo> groupInfoList) {
        // Replaces rather than appends, so a repeated load shows just the latest list.
        groups.clear();
        groups.addAll(groupInfoList);
        adapter.notifyDataSetChanged();
        // Set after the list is filled, so this text stays visible only when the result was empty.
        emptyTv.setText("没有下级组织");
    }

    @Override
    public void getGroupListError() {
        // The list keeps whatever it showed before; this text appears only when that is empty.
        emptyTv.setText("加载失败");
    }

    /** A group was picked here or in a GroupActivity opened from here. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(GroupInfo groupInfo) {
        // Any GroupInfo closes this level, wherever it was posted from.
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class GroupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public GroupInfo getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row's position serves as its id, so ids change when the list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated only when the list has none to recycle. The name and arrow are
                // set on every call because a recycled row still holds another group's values.
                convertView = getLayoutInflater().inflate(R.layout.common_item_group, parent, false);
            }
            GroupInfo group = groups.get(position);
            ((TextView) convertView.findViewById(R.id.common_group_name)).setText(group.getUserGroupName());
            // The arrow shows only for groups that open a further level.
            convertView.findViewById(R.id.common_group_more).setVisibility(group.getChildCount() > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
