/*
 * View delegate for the organize module; both methods ignore the name argument and build a new
 * OrganizeFragment on each call.
 */
package com.example.module.organize;

import android.support.annotation.Keep;
import android.view.View;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.base.IViewDelegate;

@Keep
public class OrganizeViewDelegate implements IViewDelegate{
    @Override
    public BaseFragment getFragment(String name) {
            return OrganizeFragment.newInstance();
    }

    @Override
    public View getView(String name) {
        return OrganizeFragment.newInstance().getView();
    }
}
