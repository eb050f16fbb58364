/*
 * Small shared helpers: a null check that throws, the application context, and a weekday name for
 * a date string.
 */
package com.example.module.common.utils;

import android.content.Context;

import com.example.module.common.base.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            // The exception carries no message, so the caller's stack trace is the only clue to
            // which value was null.
            throw new NullPointerException();
        }
        return obj;
    }

    public static Context getContext() {
        return BaseApplication.getIns();
    }

    /** The weekday of a {@code yyyy-MM-dd} date, e.g. "星期一"; "" when the text is no such date. */
    public static String getWeekByDateStr(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return "";
        }
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes
        // WEEK_DAYS from 0. For example, a Monday gives 2, index 1, "星期一".
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
