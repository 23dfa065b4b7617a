/*
 * Unbound service that keeps the status-bar notification in step with the configuration;
 * startActivityWatcherService is the entry point that starts it.
 */
package org.dalritro.blacklist.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.util.NotificationHelper;

public class AppLockerService extends Service {
	@Override
	public IBinder onBind(final Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final Configuration conf = Configuration.getInstance(getApplicationContext());
		// Show notification on the status bar/tray
		NotificationHelper.toggleBlacklistNotification(this,	conf.mNotificationIcon);
		// START_STICKY asks the system to recreate the service after it is killed, which runs this
		// method again.
		return START_STICKY;
	}	
	
	public static void startActivityWatcherService(Context context) {
		// Any start failure, security or otherwise, is shown as a short toast with its message
		// instead of being thrown to the caller.
		try {
		Intent serviceIntent = new Intent(context, AppLockerService.class);
		context.startService(serviceIntent);
		}
		catch (SecurityException e)
		{
			Toast.makeText(context, "Can not start BlackList Service" + e.getMessage(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		catch(Throwable e){
			Toast.makeText(context, "Can not start BlackList Service" + e.getMessage(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
