/*
 * Lifecycle hook for the module. On create it registers MessageListFragment.newInstance() with
 * ViewManager under key 1; the terminate, low-memory and trim-memory callbacks do nothing.
 */
package com.example.module_news;

import android.support.annotation.Keep;

import com.example.module.common.base.IApplicationDelegate;
import com.example.module.common.base.ViewManager;
import com.example.module_news.fragment.MessageListFragment;

@Keep
public class MessageDelegate implements IApplicationDelegate {
    @Override
    public void onCreate() {
        ViewManager.getInstance().addFragment(1, MessageListFragment.newInstance());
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
