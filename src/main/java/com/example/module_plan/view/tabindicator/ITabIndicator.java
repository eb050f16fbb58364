package com.example.module_plan.view.tabindicator;

import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Keeps a row of tabs in step with a ViewPager; as a page change listener, the indicator follows
 * page swipes directly.
 */
public interface ITabIndicator extends ViewPager.OnPageChangeListener {

    /**
     * 设置TabView
     *
     * @param tabViews
     */
    void setTabs(List<TabBean> tabViews);

    /**
     * 设置ViewPager 和TabView
     *
     * @param tabViews
     * @param viewPager
     */
    void setTabAndViewPager(List<TabBean> tabViews, ViewPager viewPager);


    /**
     * 通知数据改变了
     */
    void notifyDataSetChanged();

    /**
     * 设置改变监听器
     *
     * @param onPageChangeListener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener);


    /**
     * 跳转到position
     *
     * @param position
     */
    void setCurrentItem(int position);
}
