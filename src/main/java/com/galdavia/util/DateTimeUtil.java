/*
 * Formats and parses dates through one formatter factory. The factory builds a new English-locale
 * SimpleDateFormat on each call and applies the stored user time zone when one is set, and the
 * device default otherwise. The public helpers differ only in their pattern. Parsing tries the
 * full timestamp pattern first and the date-only pattern second.
 */
package com.galdavia.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times are epoch milliseconds. Formatting uses the user's time zone (PREF_TIME_ZONE, stored at
 * login) when one is set.
 */
public class DateTimeUtil {

    public static long getCurrentLocalTimeInMilliSecond() {
        return System.currentTimeMillis();
    }

    public static boolean isDateToday(long time) {
        // Compares calendar days in the stored zone: 23:30 on one day and 00:10 on the next give
        // different yyyyMMdd strings, so the result is false.
        return format("yyyyMMdd", time).equals(format("yyyyMMdd", System.currentTimeMillis()));
    }

    public static String convertTimestampIntoTimeFormat(Context ctx, long time) {
        return format("hh:mm a", time);
    }

    public static String getScheduleTimeAndDateFromTimeStamp(Context ctx, long time) {
        // hh is the 12-hour clock, which is why it is paired with the a marker for AM/PM.
        return format("dd MMM yyyy, hh:mm a", time);
    }

    public static String convertTimestampIntoDBDate(Context ctx, long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String getTimeAndDateFromTimeStampAssessment(Context ctx, long millis) {
        return format("dd MMM yyyy", millis);
    }

    /**
     * Parses a server date ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"); 0 when it can't be read.
     */
    public static long convertINMilliSeconds(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        // The order matters. SimpleDateFormat.parse(String) may stop before the end of the text,
        // so the date-only pattern would accept "2020-03-02 10:00:00" and silently drop the time.
        // The longer pattern therefore goes first.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return formatter(pattern).parse(date).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    /**
     * A duration in days, as weeks and days.
     */
    public static DaysInTerm findDayInTerm(long days) {
        // Integer division and remainder: 17 days gives 2 weeks and 3 days.
        return new DaysInTerm((int) (days / 7), (int) (days % 7));
    }

    public static DaysInTerm findDayInTerm(int days) {
        return findDayInTerm((long) days);
    }

    private static String format(String pattern, long time) {
        return formatter(pattern).format(time);
    }

    /**
     * A new instance is built on each call because SimpleDateFormat is not thread-safe, and
     * because the zone preference may change between calls.
     */
    private static SimpleDateFormat formatter(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        String zone = SMAPreference.getFromPref(IPreferenceConstants.PREF_TIME_ZONE, "");
        if (!TextUtils.isEmpty(zone)) {
            // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
            format.setTimeZone(TimeZone.getTimeZone(zone));
        }
        return format;
    }
}
