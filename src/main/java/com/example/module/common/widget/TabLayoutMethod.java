package com.example.module.common.widget;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * Helpers for the design library's TabLayout.
 */
public class TabLayoutMethod {

    /**
     * Gives every tab an equal share of the width with the given side margins in dp, so the
     * indicator under a tab is as wide as the tab less its margins. Reaches the tab strip through
     * TabLayout's private mTabStrip field.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // If TabLayout has no mTabStrip field, the stack trace is printed and the tabs are left
        // unchanged.
        LinearLayout llTab;
        try {
            Field tabStrip = TabLayout.class.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return;
        }

        // Casting to int truncates: 10 dp at density 2.75 is 27.5 px, which becomes 27. Uses the
        // system display metrics, not the tabs' context.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so the tab, and the indicator under it, spans its full share less
            // only the margins.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's width evenly, whatever the titles' lengths.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
