/*
 * Shows three ranking tabs, for students, courses and departments, each backed by its own fragment
 * in a ViewPager linked to a TabLayout. initViews builds the titles and fragments in matching
 * order, hands both to FindAdapter and links the tabs to the pager. A task posted to the TabLayout
 * then calls setIndicator. setIndicator reaches the tab strip through reflection and gives every
 * tab equal weight with 20 dip margins on each side, narrowing each tab and the indicator under
 * it.
 */
package com.example.module.me.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.adapter.FindAdapter;
import com.example.module.common.base.BaseActivity;
import com.example.module.me.R;
import com.example.module.me.fragment.CourseRankFragment;
import com.example.module.me.fragment.GroupRankFragment;
import com.example.module.me.fragment.StudentRankFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 排名页面
 */
@Route(path = "/module_me/RankingActivity")
public class RankingActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    private ImageView rank_back;//返回键

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);

        initViews();
        initOnClickListener();
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        //返回键
        rank_back = (ImageView) findViewById(R.id.rank_back);
        //标签layout
        tabLayout = (TabLayout) findViewById(R.id.tab_find_fragment_title);
        //标签布局
        viewPager = (ViewPager) findViewById(R.id.tab_find_fragment);

        //集合中添加标签
        final List<String> tabTitles = new ArrayList<>();
        // Titles are added in the same order as the fragments below (student, course, department),
        // so index i of each list refers to the same tab.
        tabTitles.add("学员排名");
        tabTitles.add("课程排名");
        tabTitles.add("部门排名");
        fragmentList = new ArrayList<>();
        fragmentList.add(new StudentRankFragment());
        fragmentList.add(new CourseRankFragment());
        fragmentList.add(new GroupRankFragment());

        //设置标签模式
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        FindAdapter findAdapter = new FindAdapter (getSupportFragmentManager(), tabTitles, fragmentList);
        viewPager.setAdapter(findAdapter);
        // With only three pages, a limit of 3 keeps every fragment alive while swiping between
        // tabs, instead of destroying the farthest one.
        viewPager.setOffscreenPageLimit(3);
        // Creates one tab for each adapter page, taking titles from the adapter, and keeps tab
        // selection and pager position in sync.
        tabLayout.setupWithViewPager(viewPager);

        //设置下划线间的间距
        tabLayout.post(new Runnable() {
            // Runs from the main thread's message queue after onCreate returns, when the tabs
            // created by setupWithViewPager already exist.
            @Override
            public void run() {
                //参一，参二  为 指示器的宽度内外偏移量  第一个是距离头的距离，第二个是 距离尾部的距离
                setIndicator(tabLayout, 20, 20);
            }
        });
    }

    /***
     * 初始化监听器
     */
    public void initOnClickListener() {
        //返回键
        rank_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置 tab 指示器宽度 ，参一为左偏移值 , 参二为右偏移值
     *
     * @param tabs
     * @param leftDip
     * @param rightDip
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Depends on the support-library TabLayout declaring a private field named mTabStrip that
        // holds the LinearLayout of tab views; setAccessible is needed to read a private field.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics and truncates: 20 dip gives 40 px
        // at density 2.0 and 30 px at 1.5.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's width equally across tabs, and the margins
            // then cut into each share; for example, a 360 px share with 40 px on each side leaves
            // 280 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams (params);
            child.invalidate();
        }
    }
}
