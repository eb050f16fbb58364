package com.example.module.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** The forms the server's times come in, tried in turn. */
    private static final String[] SERVER_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static String getNowTime(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /** True when the time is still to come. */
    public static boolean compareNowTime(String time) {
        Date date = parse(time);
        // A null or unreadable time counts as not to come.
        return date != null && date.after(new Date());
    }

    /** True when end, in the given format, comes after start; false when either can't be read. */
    public static boolean compareTwoTime(String start, String end, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        try {
            // Equal times give false.
            return sdf.parse(end).after(sdf.parse(start));
        } catch (ParseException e) {
            return false;
        }
    }

    /** -1 before the exam opens, -2 after it closes, 1 while it is open. */
    public static int compareExamTime(String startTime, String endTime) {
        Date now = new Date();
        Date start = parse(startTime);
        Date end = parse(endTime);
        // An unreadable start or end leaves that side open; with neither readable, the exam counts
        // as open.
        if (start != null && now.before(start)) {
            return -1;
        }
        if (end != null && now.after(end)) {
            return -2;
        }
        return 1;
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        // Longest pattern first. parse ignores trailing text, so "yyyy-MM-dd" would accept
        // "2020-01-02 10:00" and drop the time.
        for (String format : SERVER_FORMATS) {
            try {
                // A new formatter each time, as SimpleDateFormat is not thread-safe.
                return new SimpleDateFormat(format, Locale.CHINA).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
