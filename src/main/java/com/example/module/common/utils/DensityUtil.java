package com.example.module.common.utils;

import android.content.Context;

public class DensityUtil {

    /** dp to whole pixels on this screen, rounded. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 7dp at density 1.5 is 10.5, giving 11 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
