/*
 * Module startup hook: when the application is created, it sets the Logger tag and registers a new
 * HomeFragment at slot 0 of ViewManager; the other lifecycle callbacks do nothing.
 */
package com.example.module.home;

import android.support.annotation.Keep;

import com.example.module.common.base.IApplicationDelegate;
import com.example.module.common.base.ViewManager;
import com.orhanobut.logger.Logger;

@Keep
public class HomeDelegate implements IApplicationDelegate {
    @Override
    public void onCreate() {
        Logger.init("pattern");
        ViewManager.getInstance().addFragment(0, HomeFragment.newInstance());
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }
}
