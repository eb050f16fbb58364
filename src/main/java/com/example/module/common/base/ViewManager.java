package com.example.module.common.base;

import android.util.SparseArray;

/**
 * The main screen's tab fragments, put in by the modules' delegates at start-up, one slot each:
 * 0 home, 1 messages, 2 service, 3 organize, 4 me.
 */
public class ViewManager {

    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static final ViewManager instance = new ViewManager();

    private final SparseArray<BaseFragment> fragments = new SparseArray<>();

    private ViewManager() {
    }

    public static ViewManager getInstance() {
        return instance;
    }

    public void addFragment(int index, BaseFragment fragment) {
        // A second fragment for the same slot replaces the first.
        fragments.put(index, fragment);
    }

    /** The fragments in slot order; slots no module filled are left out. */
    public SparseArray<BaseFragment> getAllFragment() {
        // This is the live array, not a copy; changes made through it reach every holder of it.
        return fragments;
    }
}
