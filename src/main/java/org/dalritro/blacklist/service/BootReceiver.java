/*
 * Reacts to device boot and to its own alarm broadcast to switch the blocking mode on schedule. On
 * boot it starts the watcher service and re-arms the alarm. On a schedule broadcast it applies the
 * mode from the extras to Configuration, notifies, refreshes the widget and re-arms. scheduleAll
 * picks the earliest enabled entry due more than a minute from now and sets one RTC_WAKEUP alarm.
 * scheduleAll and cancelAll build the same action and request code 1, so cancelAll targets exactly
 * that alarm and each new alarm replaces the previous one.
 */
package org.dalritro.blacklist.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.dalritro.blacklist.activity.SchedulerActivity;
import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.model.ScheduleEntry;
import org.dalritro.blacklist.util.L;
import org.dalritro.blacklist.util.NotificationHelper;
import org.dalritro.blacklist.util.TimeUtils;
import org.dalritro.blacklist.widget.BlacklistWidget;

public class BootReceiver extends BroadcastReceiver
{
	/**
	 * This is 604,800,000 ms, which still fits in an int, so the int arithmetic does not overflow.
	 */
	final static long WEEK_PERIOD = 7 * 24 * 3600 * 1000;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (Intent.ACTION_BOOT_COMPLETED.equals(action))
		{
			AppLockerService.startActivityWatcherService(context);
			cancelAll(context);
			scheduleAll(context);
		}
		else if (action != null && action.startsWith(getScheduleAction(context)))
		{
			// A missing extra defaults to 5. Codes 2, 3 and 5 each set a fixed combination of the
			// three flags, and any other code disables blocking.
			int privacy = intent.getIntExtra("mPrivacy", 5);
			boolean autoSMS = intent.getBooleanExtra("sn", false);
			String sms = intent.getStringExtra("snmsg");
			Configuration conf = Configuration.getInstance(context);
			switch (privacy)
			{
				case 2:
					conf.mEnable = true;
					conf.mIsBlockAll = true;
					conf.mIsExcludeException = false;
					break;
				case 3:
					conf.mEnable = true;
					conf.mIsBlockAll = true;
					conf.mIsExcludeException = true;
					break;
				case 5:
					conf.mEnable = true;
					conf.mIsBlockAll = false;
					conf.mIsExcludeException = true;
					break;
				default:
					conf.mEnable = false;
					conf.mIsBlockAll = false;
					conf.mIsExcludeException = false;
					break;
			}
			conf.mIsSMSNotification = autoSMS;
			conf.mSMSNotificationMsg = sms;
			// Called only after all fields are assigned, so the new mode is applied as a whole.
			conf.updatePrivacy();
			NotificationHelper.addPrivacyChangeNotif(context, privacy, SchedulerActivity.class);
			L.e("schedule to change privacy: " + privacy + " " + new Date().toLocaleString());
			BlacklistWidget.updatePrivacy(context);
			// Re-arming after firing schedules the next occurrence, and the one-minute margin in
			// scheduleAll keeps the entry that just fired from being picked again.
			cancelAll(context);
			scheduleAll(context);
		}
		else
		{
			L.e("un process intent: " + intent);
		}
	}

	public static void scheduleAll(Context c)
	{
		Configuration conf = Configuration.getInstance(c);
		ArrayList<ScheduleEntry> schedules = conf.mSchedule.schedules;
		try
		{
			if (schedules != null)
			{
				final int count = schedules.size();
				boolean hasSchedule = false;
				long schedTime = Long.MAX_VALUE;
				ScheduleEntry schedEntry = null;
				// Times in the past or within the next minute are skipped, and so is the
				// Long.MAX_VALUE that getNextSchedule returns when no day bit matches.
				final long cur = TimeUtils.getTime() + 60 * 1000;
				for (int i = 0; i < count; i++)
				{
					ScheduleEntry se = schedules.get(i);
					if (se.mOn)
					{
						long scheduledTime = getNextSchedule(c, se);
						if (schedTime > scheduledTime && scheduledTime > cur)
						{
							hasSchedule = true;
							schedTime = scheduledTime;
							schedEntry = se;
						}
					}
				}
				if (hasSchedule)
				{
					AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
					Intent intent = new Intent(c, BootReceiver.class);
					intent.putExtra("mPrivacy", schedEntry.mPrivacy);
					intent.putExtra("sn", schedEntry.mAutoSMS);
					intent.putExtra("snmsg", schedEntry.mSMS);
					intent.setAction(getScheduleAction(c));
					// FLAG_UPDATE_CURRENT replaces the extras on the existing PendingIntent, so
					// the alarm carries the newly chosen entry.
					PendingIntent pi = PendingIntent.getBroadcast(c, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					am.set(AlarmManager.RTC_WAKEUP, schedTime, pi);
					L.e("schedule @ %s | p=%s", new Date(schedTime).toLocaleString(),
						schedEntry.mPrivacy);
				}
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	public static void cancelAll(Context c)
	{
		try
		{
			Intent intent = new Intent(c, BootReceiver.class);
			intent.setAction(getScheduleAction(c));
			PendingIntent pi = PendingIntent.getBroadcast(c, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
			am.cancel(pi);
			L.e("cancel all schedulers");
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	private static long getNextSchedule(Context c, ScheduleEntry se)
	{
		int dow[] =
		{ ScheduleEntry.MONDAY, ScheduleEntry.TUEDAY, ScheduleEntry.WEDNESDAY, ScheduleEntry.THURDAY,
				ScheduleEntry.FRIDAY, ScheduleEntry.SATURDAY, ScheduleEntry.SUNDAY };
		int sdow[] =
		{ Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY,
				Calendar.SATURDAY, Calendar.SUNDAY };
		long time = 0;
		// With no days set, the entry fires once, based on its creation day. For example, created
		// at 18:00 with mWhen 480 (08:00), 08:00 that day is earlier than the creation time, so
		// one day is added and it fires the next morning.
		if (se.mDaysOfWeek == ScheduleEntry.NONE)
		{
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(se.mCreated);
			setHourToDate(cal, se.mWhen);
			time = cal.getTimeInMillis();
			if (time < se.mCreated)
			{
				time += 24 * 3600 * 1000;
			}
		}
		else
		{
			time = Long.MAX_VALUE;
			// mDaysOfWeek is a bit mask, and the earliest upcoming time across all set days is
			// kept.
			for (int i = 0; i < 7; i++)
			{
				if ((se.mDaysOfWeek & dow[i]) != 0)
				{
					Calendar cal = getNextDayInWeek(sdow[i], se.mWhen);
					long timed = cal.getTimeInMillis();
					if (timed < time)
					{
						time = timed;
					}
				}
			}
		}
		return time;
	}

	private static String getScheduleAction(Context c)
	{
		return c.getPackageName() + ".action.SCHEDULE";
	}

	/**
	 * Moves the calendar to the given weekday within the current Calendar week, which depends on
	 * the locale's first day. It then adds whole weeks until the time is at least a minute ahead.
	 */
	private static Calendar getNextDayInWeek(int diw, int when)
	{
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_WEEK, diw);
		setHourToDate(cal, when);
		long time = cal.getTimeInMillis();
		long cur = TimeUtils.getTime() + 60 * 1000;
		if (time < cur)
		{
			while (time < cur)
			{
				time += WEEK_PERIOD;
			}
		}
		cal.setTimeInMillis(time);
		return cal;
	}

	private static void setHourToDate(Calendar cal, int when)
	{
		// when is minutes after midnight: 870 gives hour 14, so HOUR 2, MINUTE 30 and PM.
		int hour = when / 60;
		cal.set(Calendar.HOUR, hour % 12);
		cal.set(Calendar.MINUTE, when % 60);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.AM_PM, hour < 12 ? Calendar.AM : Calendar.PM);
	}
}
