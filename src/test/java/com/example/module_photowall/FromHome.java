/*
 * Opens a home entrance by its title. It waits for 更多 on the main screen and taps it, then
 * launches the function list. It selects categories one at a time until the title shows as a line
 * of its own, taps it, and returns the started intent without launching it.
 */
package com.example.module_photowall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.module.home.HomeScreens;
import com.example.module.main.MainActivity;
import com.example.zkdj.AppDriver;

/** Opens a feature as a user does: the home tab's 更多, then the entrance with that title. */
public class FromHome {

    public static Intent open(MainActivity main, String title) {
        AppDriver.await(() -> AppDriver.screenText(main).contains("更多"));
        HomeScreens.tap(main, "更多");
        Activity functions = AppDriver.launch(AppDriver.nextStarted()).get();
        // the categories scroll: down to the one holding the entrance
        ListView categories = list(functions.getWindow().getDecorView());
        // The title must be followed by a newline, so a longer title that only begins with it does
        // not stop the loop. The loop is bounded by the number of categories.
        for (int i = 0; i < categories.getCount() && !AppDriver.screenText(functions).contains(title + "\n"); i++) {
            categories.setSelection(i);
            // An await on a condition that already holds, run after each selection and before the
            // loop reads the screen text again.
            AppDriver.await(() -> true);
        }
        HomeScreens.tap(functions, title);
        return AppDriver.nextStarted();
    }

    /**
     * Depth-first search for the first ListView at or below view, children in index order; null
     * when there is none.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
