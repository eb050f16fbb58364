/*
 * Screen with two fixed tabs, formal exams and online practice, each backed by an ExamListFragment
 * built with the matching exam-type constant from Constants. onCreate inflates the layout and then
 * calls initViews, which builds the title and fragment lists, binds them to the pager through
 * FindAdapter and links the TabLayout to that pager. initListener runs last because it needs
 * examBackIv from initViews, and the back icon finishes the activity.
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
import com.example.module.exam.fragment.ExamListFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/exam/ExamActivity")
public class ExamActivity extends BaseActivity {
    private ImageView examBackIv;
    FindAdapter findAdapter;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    List<String> titleList;
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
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
        titleList.add("正式考试");
        titleList.add("在线练习");
        // titleList and fragmentList must keep the same length and order: index 0 pairs the formal
        // title with the formal fragment, and index 1 pairs the practice ones.
        fragmentList=new ArrayList<>();

        ExamListFragment examListFragment=new ExamListFragment(Constants.EXAM_TYPE_FORMAL);
        // Only the first tab's fragment is flagged with setFirstLoad(true); the practice fragment
        // keeps its default.
        examListFragment.setFirstLoad(true);
        ExamListFragment examListFragment2=new ExamListFragment(Constants.EXAM_TYPE_PRACTICE);
        fragmentList.add(examListFragment);
        fragmentList.add(examListFragment2);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        findAdapter=new FindAdapter(getSupportFragmentManager(),titleList,fragmentList);
        viewPager.setAdapter(findAdapter);
        // On a standard ViewPager a limit below 1 is raised to 1, so the neighbouring page can
        // still be created ahead of time.
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);
        // The indicator change is posted so it runs after setupWithViewPager has created the tabs
        // and the TabLayout has been laid out.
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
