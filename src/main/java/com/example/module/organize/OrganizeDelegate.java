/*
 * Application delegate for the organize module; on creation it registers a new OrganizeFragment
 * with the shared ViewManager under index 3, and its memory and termination callbacks do nothing.
 */
package com.example.module.organize;

import android.support.annotation.Keep;

import com.example.module.common.base.IApplicationDelegate;
import com.example.module.common.base.ViewManager;

@Keep
public class OrganizeDelegate implements IApplicationDelegate {
    @Override
    public void onCreate() {
        ViewManager.getInstance().addFragment(3,OrganizeFragment.newInstance());
    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTerminate() {

    }
}
