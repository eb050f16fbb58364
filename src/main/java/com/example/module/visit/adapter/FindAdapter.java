/*
 * Supplies a ViewPager with fragments and their tab titles from two parallel lists, where position
 * i maps to the i-th title and the i-th fragment. The page count comes from the title list, so the
 * fragment list needs at least as many entries.
 */
package com.example.module.visit.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FindAdapter extends FragmentPagerAdapter {
    private List<String> titleList;//标题
    private List<Fragment> fragmentList;//Fragment碎片集合



    public FindAdapter(FragmentManager fm, List<String> mTitle, List<Fragment> fragments) {
        super(fm);
        titleList = mTitle;
        fragmentList = fragments;
    }



    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

}
