/*
 * Screen listing the user's own exams in two fixed tabs, taken and not taken, each a
 * MyExamListFragment created through newInstance with the key "InJoin" or "UnJoin". Setup mirrors
 * the exam list screen. onCreate inflates activity_my_exam, and initViews pairs titles with
 * fragments and binds them to the pager and TabLayout via FindAdapter. initListener needs
 * examBackIv, so it runs after initViews to make the back icon finish the activity.
 */
package com.example.module.exam;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.adapter.FindAdapter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.widget.NoScrollViewPager;
import com.example.module.common.widget.TabLayoutMethod;
import com.example.module.exam.fragment.MyExamListFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/exam/MyExamActivity")
public class MyExamActivity extends BaseActivity {
    private ImageView examBackIv;
    FindAdapter findAdapter;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    List<String> titleList;
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exam);
        initViews();
        initListener();
    }

    public void initViews(){
        examBackIv= (ImageView) findViewById(R.id.examBackIv);
        tabLayout= (TabLayout) findViewById(R.id.examTabLayout);
        viewPager= (NoScrollViewPager) findViewById(R.id.exam_tab_find_fragment);
        viewPager.setPagerEnabled(false);
        viewPager.setScrollEnabled(false);
        titleList=new ArrayList<>();
        titleList.add("已考");
        titleList.add("未考");
        // Title and fragment lists are matched by index, so "已考" goes with "InJoin" and "未考" with
        // "UnJoin"; reordering one list requires reordering the other.
        fragmentList=new ArrayList<>();
        // Neither fragment is given a first-load flag here, unlike the formal-exam tab on the exam
        // list screen.
        MyExamListFragment examListFragment=MyExamListFragment.newInstance("InJoin");

        MyExamListFragment examListFragment2=MyExamListFragment.newInstance("UnJoin");
        fragmentList.add(examListFragment);
        fragmentList.add(examListFragment2);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        findAdapter=new FindAdapter(getSupportFragmentManager(),titleList,fragmentList);
        viewPager.setAdapter(findAdapter);
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);
        // Posting defers the indicator width change until the tabs created by setupWithViewPager
        // have been laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutMethod.setIndicator(tabLayout,20,20);
            }
        });
    }

    public void initListener(){
        examBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
