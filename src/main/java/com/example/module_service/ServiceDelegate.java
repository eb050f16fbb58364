/*
 * Application-level hook for the service module: on creation it registers a new ServiceFragment
 * with ViewManager under key 2, and the other lifecycle callbacks do nothing.
 */
package com.example.module_service;

import android.support.annotation.Keep;

import com.example.module.common.base.IApplicationDelegate;
import com.example.module.common.base.ViewManager;

@Keep
public class ServiceDelegate implements IApplicationDelegate{

    @Override
    public void onCreate() {
        ViewManager.getInstance().addFragment(2, ServiceFragment.newInstance());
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
