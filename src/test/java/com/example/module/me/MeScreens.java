/*
 * Helpers for the me tests: find and tap views by their visible text, and report navigations in
 * one form. next first takes an activity Robolectric recorded as started and maps its class name
 * back to the ARouter path that declares it. Failing that, it takes the oldest postcard ARouter
 * reported lost, so routes that reach a screen and routes whose module is absent look alike to
 * tests. LostRoutes receives those postcards only after install has written it into ARouter's
 * internal tables through reflection. Its list is static and shared, and install clears it.
 */
package com.example.module.me;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test helpers for the me screens: tap a shown text, and tell where the app navigated, whether the
 * route's module is in the build (an activity started) or not yet (ARouter reports it lost).
 */
public class MeScreens {

    /** Clicks the view showing exactly this text, or its nearest clickable parent. */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            // A missing text fails the test at once rather than clicking nothing.
            throw new AssertionError("nothing shows " + text);
        }
        // Climbs from the matched text to a clickable ancestor; if none is found it stops at the
        // top view and clicks that.
        while (!view.isClickable() && view.getParent() instanceof View) {
            // A text inside a list row is clicked as an item click with its position and id,
            // because the row itself may not be clickable.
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

    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /**
     * Depth first in child order, returning the first match. Hidden views and their subtrees are
     * skipped, and the whole text must match, so "4/10" doesn't match a longer label.
     */
    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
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

    /** The next navigation: its route path (or class name if no route declares it) and extras. */
    public static Navigation next() {
        Intent intent = AppDriver.nextStarted();
        if (intent != null) {
            // Intents without a component are identified by their action.
            String target = intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
            for (Map.Entry<String, RouteMeta> route : routes().entrySet()) {
                // If several routes point at one class, the last matching entry in iteration order
                // wins.
                if (route.getValue().getDestination().getName().equals(target)) {
                    target = route.getKey();
                }
            }
            return new Navigation(target, intent.getExtras(), intent);
        }
        // Lost routes are read only when no activity start is pending, oldest first.
        if (!LostRoutes.lost.isEmpty()) {
            Postcard postcard = LostRoutes.lost.remove(0);
            return new Navigation(postcard.getPath(), postcard.getExtras(), null);
        }
        return null;
    }

    /** Waits for the app's next navigation (one that follows a reply) and returns it. */
    public static Navigation awaitNext() {
        // A one-element array holds the result because the lambda can't assign a local; it keeps
        // the first non-null value next returned.
        final Navigation[] next = {null};
        AppDriver.await(() -> (next[0] = next()) != null);
        return next[0];
    }

    public static class Navigation {
        public final String target;
        public final Bundle extras;
        public final Intent intent;

        Navigation(String target, Bundle extras, Intent intent) {
            this.target = target;
            // A null Bundle is replaced with an empty one, so extra returns null instead of
            // throwing.
            this.extras = extras == null ? new Bundle() : extras;
            this.intent = intent;
        }

        public String extra(String key) {
            Object value = extras.get(key);
            // Values are compared as text, so a number and the same digits as a string read alike.
            return value == null ? null : value.toString();
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, RouteMeta> warehouse(String name) {
        try {
            // Reads a static map from ARouter's internal Warehouse; a missing class or field is
            // rethrown as IllegalStateException.
            Field field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField(name);
            field.setAccessible(true);
            return (Map<String, RouteMeta>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, RouteMeta> routes() {
        return warehouse("routes");
    }

    /** ARouter's hook for a path no class declares: records it (registered by {@link #install()}). */
    public static class LostRoutes implements DegradeService {
        static final List<Postcard> lost = new ArrayList<>();

        @Override
        public void onLost(Context context, Postcard postcard) {
            lost.add(postcard);
        }

        @Override
        public void init(Context context) {
        }

        /**
         * Clears earlier records and registers this class as a provider under the DegradeService
         * name, where ARouter looks up its degrade service. It also adds a route for the same
         * metadata at a test-only path. It must run before the navigations it is meant to catch.
         */
        public static void install() {
            lost.clear();
            RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, LostRoutes.class, "/metest/lost", "metest", null, -1, Integer.MIN_VALUE);
            warehouse("providersIndex").put(DegradeService.class.getName(), meta);
            routes().put("/metest/lost", meta);
        }
    }
}
