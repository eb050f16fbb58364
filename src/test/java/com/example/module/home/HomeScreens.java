package com.example.module.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.example.zkdj.AppDriver;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Test helpers for the home screens: tap a shown text as a user would, and tell where the app
 * navigated, whether the route's module is in the build (an activity started) or not yet (ARouter
 * reports the route as lost, which {@link LostRoutes} records).
 */
public class HomeScreens {

    /** Clicks the view showing exactly this text, or its nearest clickable parent. */
    public static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in\n" + AppDriver.screenText(activity));
        }
        // Climbs to the nearest clickable ancestor. At the root it clicks whatever view it
        // reached, clickable or not.
        while (!view.isClickable() && view.getParent() instanceof View) {
            // A row of an AdapterView gets its click as an item click at its position through the
            // list, not through its own listener.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                AppDriver.await(() -> true);
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.await(() -> true);
    }

    private static View find(View view, String text) {
        // Views that are not visible are skipped together with their children, so only what a user
        // sees can be tapped. The first match in depth-first order wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match. A view whose text only contains the searched text does not
        // count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A navigation the app made: the route path (or started class) and its extras. */
    public static class Navigation {
        public final String target;
        public final Bundle extras;
        public final Intent intent;

        Navigation(String target, Bundle extras, Intent intent) {
            this.target = target;
            // Missing extras become an empty Bundle, so extra() returns null for an absent key
            // instead of throwing.
            this.extras = extras == null ? new Bundle() : extras;
            this.intent = intent;
        }

        public String extra(String key) {
            // Values of any type are compared as strings, so an int extra 11 reads "11".
            Object value = extras.get(key);
            return value == null ? null : value.toString();
        }
    }

    /**
     * The next navigation: a started activity named by its route path when one declares it (else
     * its class name), or a route ARouter could not find.
     */
    public static Navigation next() {
        // A started activity is returned before any lost route, and each call consumes one
        // navigation.
        Intent intent = AppDriver.nextStarted();
        if (intent != null) {
            String target = intent.getComponent().getClassName();
            // Only routes already loaded into ARouter's table are matched; otherwise the class
            // name stays. If several paths name one class, the last one iterated wins.
            for (Map.Entry<String, RouteMeta> route : routes().entrySet()) {
                if (route.getValue().getDestination().getName().equals(target)) {
                    target = route.getKey();
                }
            }
            return new Navigation(target, intent.getExtras(), intent);
        }
        if (!LostRoutes.lost.isEmpty()) {
            // Lost routes come back oldest first.
            Postcard postcard = LostRoutes.lost.remove(0);
            return new Navigation(postcard.getPath(), postcard.getExtras(), null);
        }
        // Null when nothing navigated.
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, RouteMeta> routes() {
        try {
            // ARouter's internal Warehouse is reached by reflection. If it is renamed, this fails
            // with IllegalStateException.
            Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
            Field routes = warehouse.getDeclaredField("routes");
            routes.setAccessible(true);
            return (Map<String, RouteMeta>) routes.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** ARouter's hook for a path no class declares: records it (registered by {@link #install()}). */
    public static class LostRoutes implements DegradeService {
        static final java.util.List<Postcard> lost = new java.util.ArrayList<>();

        @Override
        public void onLost(Context context, Postcard postcard) {
            lost.add(postcard);
        }

        @Override
        public void init(Context context) {
        }

        @SuppressWarnings("unchecked")
        public static void install() {
            // The list is static and outlives a test, so each install starts it empty.
            lost.clear();
            try {
                Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
                Field index = warehouse.getDeclaredField("providersIndex");
                index.setAccessible(true);
                // Registers this class as the DegradeService provider, which ARouter asks when no
                // route declares a path. "/hometest/lost" exists only for this.
                RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, LostRoutes.class, "/hometest/lost", "hometest", null, -1, Integer.MIN_VALUE);
                ((Map<String, RouteMeta>) index.get(null)).put(DegradeService.class.getName(), meta);
                // Also entered in the route table, so that ARouter's lookup by path finds the
                // provider's meta.
                routes().put("/hometest/lost", meta);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
