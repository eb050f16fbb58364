/*
 * Returns a new MeFragment for every fragment lookup, whatever the name, and offers no standalone
 * view.
 */
package com.example.module.me;

import android.support.annotation.Keep;
import android.view.View;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.base.IViewDelegate;

@Keep
public class MeViewDelegate implements IViewDelegate {
    @Override
    public View getView(String name) {
        return null;
    }

    @Override
    public BaseFragment getFragment(String name) {
        return MeFragment.newInstance();
    }
}
