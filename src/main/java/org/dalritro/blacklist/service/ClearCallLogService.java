/*
 * Deletes the newest missed or incoming call-log entry shortly after being started, but only when
 * it matches the number in the start intent. onStartCommand hands the work to a thread and stops
 * itself right away. The thread waits three seconds before querying, which gives the call log time
 * to record the call.
 */
package org.dalritro.blacklist.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;

public class ClearCallLogService extends Service
{
	class ClearLastMissedCallLogThread extends Thread
	{
		private Context context;

		private String number;

		public ClearLastMissedCallLogThread(Context c, String number)
		{
			this.context = c;
			this.number = number;
		}

		@Override
		public void run()
		{
			try
			{
				sleep(3000);
				Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
					CallLog.Calls.TYPE + " = ? OR " + CallLog.Calls.TYPE + " = ?",
					new String[]
					{ Integer.toString(CallLog.Calls.MISSED_TYPE), Integer.toString(CallLog.Calls.INCOMING_TYPE) },
					CallLog.Calls.DATE + " DESC");
				// Only the first row, the newest by date, is checked; older entries from the same
				// number stay.
				if (cursor != null && cursor.moveToFirst())
				{
					String n = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
					// A null number deletes the newest entry whatever its number.
					if (number == null
							|| (number.equals(n) || PhoneNumberUtils.compare(number, n)))
					{
						context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + " = ?",
							new String[]
							{ cursor.getString(cursor.getColumnIndex(CallLog.Calls._ID)) });
					}
				}
				if (cursor != null)
				{
					cursor.close();
				}
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		new ClearLastMissedCallLogThread(getApplicationContext(), intent.getStringExtra("number")).start();
		// The service stops before the thread finishes; the thread keeps working with the
		// application context it was given.
		stopSelfResult(startId);
		// START_NOT_STICKY means the system will not restart the service if it is killed.
		return START_NOT_STICKY;
	}
}
