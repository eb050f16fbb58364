package com.example.module.common.base;

import android.app.Application;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: starts ARouter and each module's IApplicationDelegate, and hands on the
 * application's lifecycle calls to them.
 */
public class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";

    /** The modules' delegates, by class name; a module that is not in the build is skipped. */
    private static final String[] MODULE_DELEGATES = {
            "com.example.module.home.HomeDelegate",
            "com.example.module_news.MessageDelegate",
            "com.example.module_service.ServiceDelegate",
            "com.example.module.organize.OrganizeDelegate",
            "com.example.module.me.MeDelegate",
    };

    /** The route tables ARouter's annotation processor writes, ARouter's own first. */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
    };

    /**
     * Null until onCreate runs.
     */
    private static BaseApplication ins;

    private final List<IApplicationDelegate> delegates = new ArrayList<>();

    public static BaseApplication getIns() {
        return ins;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the delegates start, so they can use getIns.
        ins = this;
        // The router starts before the delegates, so their onCreate can already route.
        initRouter();
        for (String name : MODULE_DELEGATES) {
            try {
                // Each delegate needs a public no-argument constructor. Any failure other than a
                // missing class stops startup.
                delegates.add((IApplicationDelegate) Class.forName(name).newInstance());
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "module not in the build: " + name);
            } catch (Exception e) {
                throw new IllegalStateException(name, e);
            }
        }
        for (IApplicationDelegate delegate : delegates) {
            delegate.onCreate();
        }
    }

    /**
     * ARouter finds its route tables by scanning the APK's dex files, which finds nothing when the
     * classes are not in a dex; registering them first, as ARouter's build-time plugin does, works
     * either way.
     */
    private void initRouter() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                // register is static, so it is invoked with no receiver.
                register.invoke(null, table);
            }
        } catch (Exception e) {
            throw new IllegalStateException("ARouter route tables", e);
        }
        // init must follow the registration above.
        ARouter.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // On real devices the system never calls onTerminate.
        for (IApplicationDelegate delegate : delegates) {
            delegate.onTerminate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (IApplicationDelegate delegate : delegates) {
            delegate.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (IApplicationDelegate delegate : delegates) {
            delegate.onTrimMemory(level);
        }
    }
}
