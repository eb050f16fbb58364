/*
 * Builds a two-tab screen for one meeting from its Intent extras: it reads the meeting id and the
 * two counts, creates one participant-list fragment per sign status, and hands the titles and
 * fragments to a FindAdapter on a ViewPager that the TabLayout follows. Titles and fragments are
 * added in the same order, so the tab at index 0 always pairs the signed label with status "1".
 */
package com.example.module_meeting.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.example.module.common.adapter.FindAdapter;
import com.example.module_meeting.R;
import com.example.module_meeting.fragment.MyMeetingSignUserListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign status of a meeting ("meetId"): the participants who signed in and those who did not, one
 * tab each (SignStatus 1 and 2 of MeetUserPageList), the detail's counts in the tab titles.
 */
public class MeetingSignDetailActivity extends MeetingBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_activity_sign_detail);
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.meeting_sign_detail_title);
        // titleName is inherited from MeetingBaseActivity, and this method sets its text only
        // after initTitleView has been given the title layout.
        titleLayout.setBackgroundColor(Color.TRANSPARENT);
        initTitleView(titleLayout);
        titleName.setText("签到情况");

        // Missing extras default to 0, so both fragments get meetId 0 and both titles show "(0)".
        int meetId = getIntent().getIntExtra("meetId", 0);
        List<String> titles = new ArrayList<>();
        // The count goes straight into the label: SignedCount 12 gives "已签到(12)".
        titles.add("已签到(" + getIntent().getIntExtra("SignedCount", 0) + ")");
        titles.add("未签到(" + getIntent().getIntExtra("UnSignedCount", 0) + ")");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(signUserList(meetId, "1"));
        fragments.add(signUserList(meetId, "2"));

        ViewPager viewPager = (ViewPager) findViewById(R.id.meeting_sign_viewpager);
        viewPager.setAdapter(new FindAdapter(getSupportFragmentManager(), titles, fragments));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.meeting_sign_tab);
        // MODE_FIXED spreads the two tabs across the full width; setupWithViewPager builds one tab
        // per adapter page and keeps tab and page selection in step.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Passes the id and status through setArguments rather than a constructor, because Android
     * keeps a fragment's arguments Bundle when it recreates the fragment.
     */
    private Fragment signUserList(int meetId, String signStatus) {
        MyMeetingSignUserListFragment fragment = new MyMeetingSignUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("meetId", meetId);
        bundle.putString("status", signStatus);
        fragment.setArguments(bundle);
        return fragment;
    }
}
