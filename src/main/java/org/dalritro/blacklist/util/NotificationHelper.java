/*
 * Posts status-bar notifications: per-number block alerts, a notice about a privacy mode change,
 * and an ongoing status icon whose picture and text are taken from Configuration. It also maps the
 * same setting flags to widget icons. Block alerts and privacy notices share id 1 when no number
 * is given; the status icon has its own fixed id, so toggling it never removes the other
 * notifications.
 */
package org.dalritro.blacklist.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.activity.PrivacySelectorActivity;
import org.dalritro.blacklist.conf.Configuration;

public class NotificationHelper {
	
	public static final String TAG = "BlackListReceiver";
	
	/**
	 * Next id for a number not yet seen; it starts at 2 so that per-number ids stay clear of the
	 * shared id 1.
	 */
	protected static int mBlackListIdCounter = 2;
	
	/**
	 * Remembers the id given to each number, so repeated blocks from the same number update one
	 * notification instead of stacking.
	 */
	protected static Map<String, Integer> mNotifIdMap = new HashMap<String, Integer>();
	
	/**
	 * Does nothing when notifications are turned off in Configuration or when info is null or
	 * empty.
	 */
	public static void addNotification(Context context, String info, String number, Class<?> dest) {
		boolean notif = Configuration.getInstance(context).mNotification;

		if (notif && !TextUtils.isEmpty(info)) {
			// Get a reference to the NotificationManager system service
	        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	        int icon = R.drawable.notif;
	        long when = TimeUtils.getTime();

	        CharSequence contentTitle = context.getString(R.string.app_name);
	        Notification notification = new Notification(icon, contentTitle, when);
	        // Auto-cancel removes the alert once the user taps it.
	        notification.flags |= Notification.FLAG_AUTO_CANCEL;
	        
	        Intent notificationIntent = new Intent(context, dest);
	        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

	        notification.setLatestEventInfo(context, contentTitle, info, contentIntent);
	        // Id 1 is used when there is no number. Example: the first new number gets 2 and the
	        // counter moves to 3, a second number gets 3, and a repeat of the first number reuses
	        // 2 and replaces its earlier alert.
	        int id = 1;
	        if (!TextUtils.isEmpty(number)) {
	        	if (mNotifIdMap.containsKey(number)) {
	        		id = mNotifIdMap.get(number);
	        	} else {
	        		id = mBlackListIdCounter;
	            	mNotifIdMap.put(number, id);
	            	
	            	mBlackListIdCounter++;
	        	}
	        }
	        mNotificationManager.notify(id, notification);
		}
	}
	
	/**
	 * Modes 0, 2, 3 and 5 each pick an icon and a text; any other value keeps the default icon and
	 * an empty text, so the message becomes just a space followed by the schedule suffix.
	 */
	public static void addPrivacyChangeNotif(Context context, int privacy, Class<?> dest) {
		// Get a reference to the NotificationManager system service
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        int icon = R.drawable.notif;
        String text = "";
        switch (privacy) {
    	case 0:
    		icon = R.drawable.notif_poff;
    		text = context.getString(R.string.block_none);
    		break;
    	case 5:
    		icon = R.drawable.notif;
    		text = context.getString(R.string.block_bl_e_el);
    		break;
    	case 2:
    		icon = R.drawable.notif;
    		text = context.getString(R.string.block_all);
    		break;
    	case 3:
    		icon = R.drawable.notif;
    		text = context.getString(R.string.block_all_e_el);
    		break;
    	}
        
        long when = TimeUtils.getTime();

        CharSequence contentTitle = context.getString(R.string.app_name);
        Notification notification = new Notification(icon, contentTitle, when);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        
        Intent notificationIntent = new Intent(context, dest);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        notification.setLatestEventInfo(context, contentTitle,
        		text + " " + context.getString(R.string.schedule_to), contentIntent);
        int id = 1;
        // Uses the same id 1 as an alert with no number, so each of the two replaces the other.
        mNotificationManager.notify(id, notification);
	}
	
	
	/**
	 * Shows or removes the status icon; any failure is swallowed, so a problem never reaches the
	 * caller.
	 */
	public static void toggleBlacklistNotification(Context context, boolean checked) {
		try {
			if (checked) {
				showNotificationIcon(context);
			} else {
				NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationMgr.cancel(NOTIFICATION_ICON_ID);
			}
		} catch (Throwable e) {
		}
	}
	
	private static final int NOTIFICATION_ICON_ID = 1234;
	/**
	 * With blocking enabled, block-all mode picks the "a" icons (the "a_e" ones when exceptions
	 * are excluded) and otherwise the "b" icons, each with an "_r" variant when SMS notification
	 * is on; with blocking disabled the off icon is used whatever the other flags are.
	 */
	private static void showNotificationIcon(Context context) {
		// Get a reference to the NotificationManager system service
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Configuration conf = Configuration.getInstance(context);
        
        int icon = R.drawable.notif;
        int msgId;
        if (conf.mEnable) {
        	if (conf.mIsBlockAll) {
        		if (conf.mIsExcludeException) {
        			if (conf.mIsSMSNotification) {
        				icon = R.drawable.ic_stat_on_a_r_e;
        			} else {
        				icon = R.drawable.ic_stat_on_a_e;
        			}
        			msgId = R.string.block_all_e_el;
        			
        		} else {
        			if (conf.mIsSMSNotification) {
        				icon = R.drawable.ic_stat_on_a_r;
        			} else {
        				icon = R.drawable.ic_stat_on_a;
        			}
        			msgId = R.string.block_all;
        		}
        	} else {
        		if (conf.mIsSMSNotification) {
        			icon = R.drawable.ic_stat_on_b_r;
        		} else {
        			icon = R.drawable.ic_stat_on_b;
        		}
        		msgId = R.string.block_bl_e_el;
        	}
        } else {
        	icon = R.drawable.ic_stat_off;
			msgId = R.string.block_none;
        }
        
        long when = TimeUtils.getTime();

        CharSequence contentTitle = context.getString(R.string.app_name);
        Notification notification = new Notification(icon, contentTitle, when);
        // The ongoing flag keeps the icon in the status bar until toggleBlacklistNotification
        // cancels it with the same id.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        
        Intent notificationIntent = new Intent(context, PrivacySelectorActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        notification.setLatestEventInfo(context, contentTitle,
        		context.getString(msgId), contentIntent);
        mNotificationManager.notify(NOTIFICATION_ICON_ID, notification);
	}
	
	/**
	 * Follows the same decision tree as the status icon, but with widget drawables and returning
	 * the off image whenever enable is false.
	 */
	public static int getWidgetIcon(boolean enable, boolean isBlockAll, boolean isExcludeException, boolean isSMSNotification) {
		int icon = R.drawable.widget_off;
		if (enable) {
			if (isBlockAll) {
				if (isExcludeException) {
					if (isSMSNotification) {
						icon = R.drawable.widget_on_a_r_e;
					} else {
						icon = R.drawable.widget_on_a_e;
					}
				} else {
					if (isSMSNotification) {
						icon = R.drawable.widget_on_a_r;
					} else {
						icon = R.drawable.widget_on_a;
					}
				}
			} else {
				if (isSMSNotification) {
					icon = R.drawable.widget_on_b_r;
				} else {
					icon = R.drawable.widget_on_b;
				}
			}
		}
		return icon;
	}
}
