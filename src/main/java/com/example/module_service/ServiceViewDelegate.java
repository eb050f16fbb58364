/*
 * Module view provider: whatever tag is passed, it returns a new ServiceFragment, and it supplies
 * no standalone View, returning null.
 */
package com.example.module_service;

import android.support.annotation.Keep;
import android.view.View;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.base.IViewDelegate;

@Keep
public class ServiceViewDelegate implements IViewDelegate {

    @Override
    public BaseFragment getFragment(String tag) {
        return ServiceFragment.newInstance();
    }

    @Override
    public View getView(String tag) {
        return null;
    }
}
