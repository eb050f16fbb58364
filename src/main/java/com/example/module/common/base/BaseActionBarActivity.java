/*
 * Configures the support action bar for subclasses: once onCreate fetches it, up navigation is
 * enabled and the title comes from the resource that setTitleId returns.
 */
package com.example.module.common.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;

public abstract class BaseActionBarActivity extends BaseActivity {

    protected ActionBar mActionBar;

    protected void setTitle(String title) {
        if (null != mActionBar) {
            mActionBar.setTitle(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the activity's theme supplies no action bar, so every use of it in
        // this class checks for null first.
        mActionBar = getSupportActionBar();
        if (null != mActionBar) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setTitle(setTitleId());
        }
    }

    @StringRes
    protected abstract int setTitleId();
}
