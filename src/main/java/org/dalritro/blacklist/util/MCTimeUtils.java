/*
 * Formats a past epoch-millisecond timestamp, using a shorter pattern the more recent it is.
 */
package org.dalritro.blacklist.util;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class MCTimeUtils {
    public static final long DAY = 86400000L;
    public static final long WEEK = 604800000L;
    public static final long MONTH = 31536000000L;
    /**
     * KK is the hour from 0 to 11 and a is the AM/PM marker.
     */
    public static final DateFormat DAY_FORMAT = new SimpleDateFormat("KK:mm a");
    public static final DateFormat WEEK_FORMAT = new SimpleDateFormat("EEE, KK:mm a");
    public static final DateFormat MONTH_FORMAT = new SimpleDateFormat("MM/dd KK:mm a");
    public static final DateFormat FULL_FORMAT = new SimpleDateFormat("yy/MM/dd KK:mm a");
    public static String formatTimeAgo(long duration) {
        // The argument is a timestamp, not a span. For one two days old, timeAgo is 172800000,
        // which is past DAY but under WEEK, so the weekday pattern is used. Future times give a
        // negative value and the time-only pattern.
        long timeAgo = System.currentTimeMillis() - duration;
        Date date = new Date(duration);
        return timeAgo < DAY ? DAY_FORMAT.format(date) :
                timeAgo < WEEK ? WEEK_FORMAT.format(date) :
                        timeAgo < MONTH ? MONTH_FORMAT.format(date) :
                                FULL_FORMAT.format(date);
    }
}
