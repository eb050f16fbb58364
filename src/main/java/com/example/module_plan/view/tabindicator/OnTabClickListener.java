/*
 * Callback that receives the TabView that was clicked.
 */
package com.example.module_plan.view.tabindicator;

public interface OnTabClickListener {

    /**
     * 点击Tab的监听器
     *
     * @param tab
     */
    void onClick(TabView tab);
}
