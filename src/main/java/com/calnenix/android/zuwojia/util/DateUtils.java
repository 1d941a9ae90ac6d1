/*
 * Formats millisecond timestamps, labelling today's and yesterday's times by the local clock and
 * falling back to a caller-given pattern for older ones.
 */
package com.calnenix.android.zuwojia.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具类
 */
public class DateUtils {

    public static final SimpleDateFormat MONTH_DAY_TIME_FORMAT = new SimpleDateFormat("MM/dd HH:mm");
    public static final SimpleDateFormat YEAR_MONTH_DAY_FORMAT = new SimpleDateFormat("yyyy/MM/dd");

    public static String formatRelativeDate(long time, SimpleDateFormat df) {
        long now = System.currentTimeMillis();
        // 按本地时区计算今天零点
        long offset = TimeZone.getDefault().getOffset(now);
        // Shifts into local time, floors to a whole day and shifts back: with an 8h offset and now
        // at 1 day 20h UTC, t becomes 1 day 16h UTC, which is local midnight.
        long t = (now + offset) / 86400000L * 86400000L - offset;

        if (time >= t) {
            // %tR prints 24-hour HH:MM; future times also count as today.
            return String.format("今天%tR", time);
        } else if (time >= t - 86400000L) {
            return String.format("昨天%tR", time);
        } else {
            return formatDate(time, df);
        }
    }

    public static String formatDate(long time, SimpleDateFormat df) {
        return df.format(new Date(time));
    }
}
