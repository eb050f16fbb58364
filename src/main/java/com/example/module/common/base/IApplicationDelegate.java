package com.example.module.common.base;

import android.support.annotation.Keep;

/**
 * A module's start-up hooks; BaseApplication creates each module's delegate by class name and
 * hands on its own lifecycle calls.
 */
@Keep
public interface IApplicationDelegate {

    void onCreate();

    void onTerminate();

    void onLowMemory();

    /**
     * level is the ComponentCallbacks2 trim level the platform passes to the application.
     */
    void onTrimMemory(int level);
}
