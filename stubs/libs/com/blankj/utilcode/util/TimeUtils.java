/*
 * Stand-in for blankj utilcode (only 1.30.7 is served, and it needs AndroidX): time spans and parsing of date strings.
 */
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;

public final class TimeUtils {

    private TimeUtils() {
    }

    /** The distance between two times in whole units (e.g. 86400000 for days), truncated. */
    public static long getTimeSpan(long millis0, long millis1, int unit) {
        return Math.abs(millis0 - millis1) / unit;
    }

    /** The time that text gives in format, or -1 when it cannot be parsed. */
    public static long string2Millis(String time, DateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }
}
