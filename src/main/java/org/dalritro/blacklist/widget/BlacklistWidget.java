/*
 * Home-screen widget that shows the current blocking mode's icon over a background bitmap from the
 * assets. A tap opens WidgetSettingActivity marked as coming from the widget. updatePrivacy lets
 * other screens redraw every placed widget and the status notification after the configuration
 * changes.
 */
package org.dalritro.blacklist.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.activity.WidgetSettingActivity;
import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.util.BitmapUtil;
import org.dalritro.blacklist.util.NotificationHelper;

/**
 * Shows the blocking mode's icon over the chosen background; a tap opens the widget settings.
 */
public class BlacklistWidget extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
		Configuration conf = Configuration.getInstance(context);
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
		views.setImageViewResource(R.id.status_icon, getWidgetIcon(conf));
		// The background is loaded from assets under the file name stored in mWidgetBackground.
		views.setImageViewBitmap(R.id.background, BitmapUtil.fromAssets(context.getAssets(), conf.mWidgetBackground));
		Intent intent = new Intent(context, WidgetSettingActivity.class);
		// Tells WidgetSettingActivity it was opened from the widget.
		intent.putExtra(WidgetSettingActivity.PARENT, WidgetSettingActivity.WIDGET);
		// Request code 0 and flags 0 for this PendingIntent.
		views.setOnClickPendingIntent(R.id.status_layout, PendingIntent.getActivity(context, 0, intent, 0));
		// One RemoteViews is applied to every widget id given.
		manager.updateAppWidget(appWidgetIds, views);
	}

	/**
	 * Redraws every placed widget and refreshes the status icon.
	 */
	public static void updatePrivacy(Context context) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		int[] ids = manager.getAppWidgetIds(new ComponentName(context, BlacklistWidget.class));
		// With no widgets placed, the redraw is skipped, but the notification below is still
		// updated.
		if (ids != null && ids.length > 0) {
			// A plain instance is created only to reuse onUpdate's drawing.
			new BlacklistWidget().onUpdate(context, manager, ids);
		}
		NotificationHelper.toggleBlacklistNotification(context, Configuration.getInstance(context).mNotificationIcon);
	}

	public static int getWidgetIcon(Configuration conf) {
		// The icon depends on four flags: enabled, block all, exclude exceptions and SMS
		// notification.
		return NotificationHelper.getWidgetIcon(conf.mEnable, conf.mIsBlockAll, conf.mIsExcludeException, conf.mIsSMSNotification);
	}
}
