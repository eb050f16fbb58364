package com.example.module.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The tab pager adapter the modules share: the visit module's FindAdapter (titles and fragments
 * paired by position) under the name its other callers import.
 */
public class FindAdapter extends com.example.module.visit.adapter.FindAdapter {

    /**
     * Titles and fragments go in the same order; entry i of each makes tab i.
     */
    public FindAdapter(FragmentManager fm, List<String> mTitle, List<Fragment> fragments) {
        super(fm, mTitle, fragments);
    }
}
