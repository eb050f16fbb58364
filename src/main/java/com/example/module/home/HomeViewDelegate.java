/*
 * Both methods ignore param and build a new HomeFragment on each call; getView returns the
 * getView() result of that new fragment.
 */
package com.example.module.home;

import android.support.annotation.Keep;
import android.view.View;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.base.IViewDelegate;

@Keep
public class HomeViewDelegate implements IViewDelegate {

    @Override
    public BaseFragment getFragment(String param) {
        return HomeFragment.newInstance();
    }

    @Override
    public View getView(String param) {
        return HomeFragment.newInstance().getView();
    }
}
