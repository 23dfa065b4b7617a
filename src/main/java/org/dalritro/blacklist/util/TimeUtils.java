/*
 * Time constants and formatting for timestamps, where formatTimeAgo picks a shorter or longer date
 * format depending on how far the given time is from now. getTime reads the current wall-clock
 * time in milliseconds, and formatTimeAgo measures its difference from that value.
 */
package org.dalritro.blacklist.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

	public static final long DAY = 86400000L;
	public static final long WEEK = 86400000L * 7;
	public static final long MONTH = 86400000L * 365;

	/**
	 * KK is the hour from 0 to 11 and is paired with the AM/PM marker a.
	 */
	public static final DateFormat DAY_FORMAT = new SimpleDateFormat("KK:mm a");
	public static final DateFormat WEEK_FORMAT = new SimpleDateFormat("EEE, KK:mm a");
	public static final DateFormat MONTH_FORMAT = new SimpleDateFormat("MM/dd KK:mm a");
	public static final DateFormat FULL_FORMAT = new SimpleDateFormat("yy/MM/dd KK:mm a");

	public static String formatTimeAgo(long time) {
		long diff = getTime() - time;
		Date date = new Date(time);
		// The thresholds are checked in order, each boundary being exclusive. Example: a time
		// three hours ago is under DAY and prints only the hour and minute; a time three days ago
		// prints the weekday as well. A time in the future gives a negative difference and also
		// uses the DAY format.
		return diff < DAY ? DAY_FORMAT.format(date)
				: diff < WEEK ? WEEK_FORMAT.format(date)
						: diff < MONTH ? MONTH_FORMAT.format(date) : FULL_FORMAT.format(date);
	}

	public static long getTime() {
		return Calendar.getInstance().getTimeInMillis();
	}
}
