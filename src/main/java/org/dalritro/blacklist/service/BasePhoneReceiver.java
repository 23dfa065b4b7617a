/*
 * Reacts to phone-state broadcasts to block incoming calls. On RINGING, getAction picks a block
 * and a log action from the configuration, its white and black lists and the contacts; the switch
 * then silences the ringer or ends the call, records history, posts a notification and may send an
 * SMS reply. Call control goes through the hidden ITelephony object found by
 * connectToTelephonyService, with AudioManager and key-event fallbacks and optional airplane mode.
 * Static flags carry state from the ringing broadcast to the later OFFHOOK and IDLE ones, which
 * finish a pick-up-then-hang-up, restore the ringer mode and switch airplane mode back off.
 */
package org.dalritro.blacklist.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.activity.BlackListMain;
import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.db.DbHelper;
import org.dalritro.blacklist.db.DbUtil;
import org.dalritro.blacklist.model.BlackListEntry;
import org.dalritro.blacklist.model.LogEntry;
import org.dalritro.blacklist.model.WhiteListEntry;
import org.dalritro.blacklist.util.L;
import org.dalritro.blacklist.util.NotificationHelper;
import org.dalritro.blacklist.util.TimeUtils;
import org.dalritro.blacklist.widget.BlacklistWidget;

public class BasePhoneReceiver extends BroadcastReceiver {
	private TelephonyManager tm;
	private Context mContext;
	/**
	 * Null until the reflective lookup succeeds; while it is null, every call on it throws
	 * NullPointerException, which the Throwable catches turn into their fallbacks.
	 */
	private ITelephony telephonyService = null;

	/**
	 * True after airplane mode was switched on to drop a call; IDLE turns it off again and clears
	 * this only when the restore succeeds, so a failed restore is retried on the next IDLE.
	 */
	static boolean mWaitToTurnAirPlaneModeOff = false;	
	
	/**
	 * AIRPLANE_MODE_RADIOS as it was before being replaced by "cell"; written back on restore
	 * unless empty.
	 */
	private static String radioOption = null;
	/**
	 * Set when the call is answered for pick-up-then-hang-up; the following OFFHOOK broadcast ends
	 * the call and clears it.
	 */
	private static boolean waitForEndCall = false;
	/**
	 * True only when silenceRinger fell back to AudioManager, so IDLE restores oldRingerMode only
	 * in that case.
	 */
	private static boolean changedRingerMode = false;
	private static int oldRingerMode = -1;
	
	/**
	 * Filled by getAction on each RINGING broadcast and read by the switch in onReceive.
	 */
	private int mCurrentBlockAction;
	private int mCurrentLogAction;
	private String mCurrentBlockActionString;
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		mContext = context;
		tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Bundle bundle = intent.getExtras();
		// May be null or empty for private callers; getAction treats that as a private number.
		String number = bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
		String state = bundle.getString(TelephonyManager.EXTRA_STATE);
		
		
		// Runs before the enabled check, so the lookup is retried on every broadcast until it
		// succeeds.
		connectToTelephonyService();
		
		final Configuration conf = Configuration.getInstance(context);
		Configuration.mLastNumber = number;
		
		if (!conf.mEnable)
		{
			return;
		}

		if (TelephonyManager.EXTRA_STATE_OFFHOOK.equalsIgnoreCase(state)) {
			// OFFHOOK here is the call this receiver answered itself; ending it now completes the
			// pick-up-then-hang-up sequence.
			if (waitForEndCall) {
				endCall();
				waitForEndCall = false;
				if (conf.mUseAltBlockMethod) {
					toggleAirPlaneModeOn(mContext);
				}
			}
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equalsIgnoreCase(state)) {
			if (changedRingerMode) {
				setRingerMode(oldRingerMode);
				changedRingerMode = false;
			}
			toggleAirPlaneModeOff(mContext);
		} else if (TelephonyManager.EXTRA_STATE_RINGING.equalsIgnoreCase(state)) {
			getAction(context, conf, number);
			
			LogEntry le = new LogEntry();
			//normal call
			switch (mCurrentBlockAction) {
			case Configuration.ACTION_CALL_IN_SILENCE_SMS:
			case Configuration.ACTION_CALL_IN_SILENCE:
				doInSilence(conf);			
				
				if (mCurrentLogAction == Configuration.ACTION_LOG_ENABLE_BOTH || mCurrentLogAction == Configuration.ACTION_LOG_ENABLE_CALL)
				{
					//log to silent
					le.mNumber = number;
					// Both blocking paths store the call as TYPE_MISSED_CALL with the current
					// time.
					le.mType  = LogEntry.TYPE_MISSED_CALL;
					le.mCreated = TimeUtils.getTime();
					
					addHistory(context, le);
				}
				
				NotificationHelper.addNotification(context, mCurrentBlockActionString, number, BlackListMain.class);
				sendSMS(mContext, conf, number, conf.mSMSNotificationMsg, conf.mIsSMSNotification);
					
				break;
			case Configuration.ACTION_CALL_END_CALL_SMS:
			case Configuration.ACTION_CALL_END_CALL:
				doEndCall(conf);
				if (mCurrentLogAction == Configuration.ACTION_LOG_ENABLE_BOTH || mCurrentLogAction == Configuration.ACTION_LOG_ENABLE_CALL)
				{
					//log to blacklist
					le.mNumber = number;
					le.mType  = LogEntry.TYPE_MISSED_CALL;
					le.mCreated = TimeUtils.getTime();
					
					addHistory(context, le);
				}
				// Only the end-call path clears the system call log; the work runs in
				// ClearCallLogService, with the number passed as an extra.
				if (conf.mClearOfficialCallLog)
				{
					//clear the official call log through a service
					Intent ser = new Intent(mContext, ClearCallLogService.class);
		    		ser.putExtra("number", number);
					mContext.startService(ser);
				}
				
				NotificationHelper.addNotification(context, mCurrentBlockActionString, number, BlackListMain.class);
				sendSMS(mContext, conf, number, conf.mSMSNotificationMsg, conf.mIsSMSNotification);
					
				break;
			}
		}
	}

	/**
	 * Sets the ringer mode, remembering the current one.
	 */
	private void setRingerMode(int mode) {
		try {
			AudioManager am = (AudioManager) mContext
					.getSystemService(Context.AUDIO_SERVICE);
			// Every call saves the mode in effect just before it, including the restore on IDLE.
			oldRingerMode = am.getRingerMode();
			am.setRingerMode(mode);
		} catch (Exception e) {
			if (L.debug)
			{
				e.printStackTrace();
			}
		}
	}

	private void doInSilence(final Configuration conf) {
		silenceRinger();
		if (conf.mClearNotification) {
			cancelMissedCallsNotification();
		}
	}	
	
	/**
	 * Storage failures are printed and swallowed, so a logging error cannot stop the blocking
	 * steps.
	 */
	public static void addHistory(Context context, LogEntry le) {
		try {		
			final DbHelper helper = DbHelper.getInstance(context);
			helper.addHistory(le);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void sendSMS(Context context, Configuration conf, String number, String msg, boolean useSMS) {
		try {
			// Sends only while the count is below the max. With a max of 3, counts 0 to 2
			// allow three messages.
			if (useSMS && (conf.mSMSNotificationCount < conf.mSMSNotificationMax)) {
				// For a well-formed address the message is sent, logged as TYPE_SMS_OUT, counted
				// and the widget refreshed, in that order, so a send failure skips the log and the
				// count.
				if (PhoneNumberUtils
						.isWellFormedSmsAddress(number)) {
					SmsManager sms = SmsManager
							.getDefault();
					
					//send sms
					sms.sendTextMessage(number, null, msg, null, null);
					
					//also log
					LogEntry le = new LogEntry();
					le.mBody = msg;
					le.mNumber = number;
					le.mType = LogEntry.TYPE_SMS_OUT;
					le.mCreated = TimeUtils.getTime();

					addHistory(context, le);
					conf.mSMSNotificationCount++;
					BlacklistWidget.updatePrivacy(context);
				}
			}
		} catch (Throwable e) {
			// Kept like the call path's failures, for the info dialog.
			conf.mErrorMsg = e.getMessage();
		}
	}	
	/**
	 * Chooses mCurrentBlockAction and mCurrentLogAction. In block-all mode every call is ended and
	 * fully logged unless the number is non-empty, exceptions are enabled, and it is a contact
	 * while contacts are whitelisted or it is in the whitelist; private numbers are therefore
	 * always ended there. Otherwise the order is: private number, whitelisted contact, whitelist,
	 * first matching blacklist entry, unknown-number setting, then no action.
	 */
	private void getAction(Context context, Configuration conf, String number){				

		if (conf.mIsBlockAll) {
			if (TextUtils.isEmpty(number) == false && conf.mIsExcludeException) {
				if (conf.mWhiteListMyContact) {
					if (DbUtil.isNumberInMyContacts(context, number)) {
						// White list and exclude exception is checked, then do
						// not block
						mCurrentBlockAction = Configuration.ACTION_NONE;
						mCurrentLogAction = Configuration.ACTION_LOG_DISABLE;
						return;
					}
				}

				// check exclude list
				for (final WhiteListEntry contact : conf.mWhitelist.contacts) {
					if (number.equalsIgnoreCase(contact.number)
							|| PhoneNumberUtils.compare(number, contact.number)) {
						// White list and exclude exception is checked, then do
						// not block
						mCurrentBlockAction = Configuration.ACTION_NONE;
						mCurrentLogAction = Configuration.ACTION_LOG_DISABLE;
						return;
					}
				}
			}
			mCurrentBlockAction = Configuration.ACTION_CALL_END_CALL;
			mCurrentLogAction = Configuration.ACTION_LOG_ENABLE_BOTH;
			mCurrentBlockActionString = context.getString(R.string.block_all_, ""+number);
		} else {
			final boolean isInMyContact = DbUtil.isNumberInMyContacts(context, number);
			// not block all mode
			if (TextUtils.isEmpty(number)) {
				// private
				mCurrentBlockAction = conf.mBlockPrivateNumber;
				mCurrentLogAction = conf.mLogPrivateNumber;
				mCurrentBlockActionString = context.getString(R.string.block_private_number);
				return;
			}
			if (conf.mWhiteListMyContact && isInMyContact) {
				// do not block contacts
				mCurrentBlockAction = Configuration.ACTION_NONE;
				mCurrentLogAction = Configuration.ACTION_LOG_DISABLE;
				return;
			}
			
			//check in exclude list
			for (final WhiteListEntry contact : conf.mWhitelist.contacts) {
				if (number.equalsIgnoreCase(contact.number)
						|| PhoneNumberUtils.compare(number, contact.number)) {
					// White list and exclude exception is checked, then do not block
					// contacts
					mCurrentBlockAction = Configuration.ACTION_NONE;
					mCurrentLogAction = Configuration.ACTION_LOG_DISABLE;
					return;
				}
			}
			
			// Entries are tried in list order and the first match decides, so an earlier broad
			// entry shadows a later exact one.
			for (final BlackListEntry contact : conf.mBlacklist.contacts) {
				boolean match = false;
				// With number "5551234": exact matches "5551234" or an equivalent form; contain
				// matches "123"; start-with matches "555"; end-with matches "234"; regex "555.*"
				// matches because Pattern.matches needs the whole number to fit.
				switch (contact.match) {
				case Configuration.MATCH_EXACT:
				case Configuration.MATCH_EXACT_AND_UNEDITABLE:
					if (number.equalsIgnoreCase(contact.number)
							|| PhoneNumberUtils.compare(number, contact.number)) {
						match = true;
						mCurrentBlockActionString = context.getString(R.string.block_call_match, number, contact.number);
					}
					break;
				case Configuration.MATCH_CONTAIN:
					if (number.contains(contact.number)) {
						match = true;
						mCurrentBlockActionString = context.getString(R.string.block_call_contain, number, contact.number);
					}
					break;
				case Configuration.MATCH_REGEX:
					// An invalid pattern throws, and the entry then counts as no match.
					try {
						if (Pattern.matches(contact.number, number)) {
							match = true;
							mCurrentBlockActionString = context.getString(R.string.block_call_regex, number, contact.number);
						}
					} catch (Throwable e) {
					}
					break;
				case Configuration.MATCH_START_WITH:
					if (number.startsWith(contact.number)) {
						match = true;
						mCurrentBlockActionString = context.getString(R.string.block_call_startwith, number, contact.number);
					}
					break;
				case Configuration.MATCH_END_WITH:
					if (number.endsWith(contact.number)) {
						match = true;
						mCurrentBlockActionString = context.getString(R.string.block_call_endwith, number, contact.number);
					}
					break;
				}
				if (match) {
					mCurrentBlockAction = contact.action;
					mCurrentLogAction = contact.actionLog;
					return;
				}
			}
			
			// Unknown number
			if (!isInMyContact) {
				// No list matched and the caller is not a contact, so the unknown-number settings
				// apply.
				mCurrentBlockAction = conf.mBlockUnknownNumber;
				mCurrentLogAction = conf.mLogUnknownNumber;
				mCurrentBlockActionString = context.getString(R.string.block_call_not_in_contact, number);
				return;
			}
			
			mCurrentBlockAction = Configuration.ACTION_NONE;
			mCurrentLogAction = Configuration.ACTION_LOG_DISABLE;
			return;
		}		
	}

	/**
	 * Calls the hidden getITelephony method of the TelephonyManager's runtime class through
	 * reflection and caches the result; any failure leaves telephonyService null.
	 */
	private void connectToTelephonyService() {
		if (null == telephonyService) {
			Class<?> c;
			try {
				c = Class.forName(tm.getClass().getName());
				Method m = c.getDeclaredMethod("getITelephony");
				m.setAccessible(true);
				// Get the internal ITelephony object
				telephonyService = (ITelephony) m.invoke(tm);
			} catch (Exception e) {
				// The hidden API may not be available.
			}
		}
	}

	/**
	 * With mNoSecondCall, a ring during an existing call (audio mode MODE_IN_CALL) is left alone:
	 * no silencing, ending or notification clearing. Otherwise the ringer is silenced, then the
	 * call is either answered now and ended on OFFHOOK, or ended at once, with airplane mode as an
	 * optional extra.
	 */
	private void doEndCall(final Configuration conf) {
		if (conf.mNoSecondCall) {
			try {
				AudioManager am = (AudioManager) mContext
						.getSystemService(Context.AUDIO_SERVICE);
				if (am.getMode() == AudioManager.MODE_IN_CALL) {
					return;
				}
			} catch (Throwable e) {
				if (L.debug)
				{
					e.printStackTrace();
				}
			}
		}

		silenceRinger();
		if (conf.mPickupThenHangup) {
			waitForEndCall = true;
			answerRingingCall();
		} else {
			endCall();
			if (conf.mUseAltBlockMethod) {
				toggleAirPlaneModeOn(mContext);
			}
		}
		if (conf.mClearNotification) {
			cancelMissedCallsNotification();
		}
	}

	/**
	 * Acts only after toggleAirPlaneModeOn succeeded; the saved radio list is put back before
	 * airplane mode is switched off.
	 */
	private void toggleAirPlaneModeOff(Context context) {
		if (mWaitToTurnAirPlaneModeOff) {
			try {
				if (TextUtils.isEmpty(radioOption) == false){
					Settings.System.putString(context.getContentResolver(),
							Settings.System.AIRPLANE_MODE_RADIOS, radioOption);
				}
				//turn off airplane mode
				Settings.System.putInt(context.getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, 0);
				// Post an intent to reload
				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				intent.putExtra("state", false);
				context.sendBroadcast(intent);

				mWaitToTurnAirPlaneModeOff = false;
			} catch (Throwable e) {
				if (L.debug)
				{
					e.printStackTrace();
				}
			}
		}
	}

	private void toggleAirPlaneModeOn(Context context) {
		try {
			// The old radio list is saved before it is overwritten; mWaitToTurnAirPlaneModeOff is
			// set last, so if any step throws, IDLE does not try to restore.
			radioOption = Settings.System.getString(
					context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_RADIOS);
			// No cellular data
			Settings.System.putString(context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_RADIOS, "cell");
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, 1);
			// Post an intent to reload
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			intent.putExtra("state", true);
			context.sendBroadcast(intent);
			mWaitToTurnAirPlaneModeOff = true;
		} catch (Throwable e) {
			if (L.debug)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * Answers the ringing call, falling back to a headset-hook key press.
	 */
	private void answerRingingCall() {
		try {
			telephonyService.answerRingingCall();
		} catch (Throwable e) {
			// The key event is tried only when the ITelephony call failed or telephonyService is
			// null.
			try {
				// force stop music in case music playing.
				sendMediaKeyButtonUpDown(mContext, KeyEvent.KEYCODE_HEADSETHOOK);
			} catch (Throwable e2) {
				if (L.debug)
				{
					e.printStackTrace();
				}
			}
			
			if (L.debug)
			{
				e.printStackTrace();
			}
		}

	}

	private void endCall() {
		try {
			// A failure message goes to conf.mErrorMsg, as with sendSMS and
			// cancelMissedCallsNotification.
			telephonyService.endCall();
		} catch (Throwable e) {
			final Configuration conf = Configuration.getInstance(mContext);
			conf.mErrorMsg = e.getMessage();
			if (L.debug)
			{
				e.printStackTrace();
			}
		}
	}

	private void silenceRinger() {
		// Cleared first so the flag reflects only this call: it ends up true only when ITelephony
		// failed and the ringer was set to silent instead.
		changedRingerMode = false;
		try {
			telephonyService.silenceRinger();
		} catch (Throwable e) {
			setRingerMode(AudioManager.RINGER_MODE_SILENT);
			changedRingerMode = true;
		}
	}

	private void cancelMissedCallsNotification() {
		try {
			telephonyService.cancelMissedCallsNotification();
		} catch (Throwable e) {
			final Configuration conf = Configuration.getInstance(mContext);
			conf.mErrorMsg = e.getMessage();
			if (L.debug)
			{
				e.printStackTrace();
			}
		}
	}

	private void sendMediaKeyButtonUpDown(Context context, int keycode) {
		// A down event then an up event make one full key press; both are ordered broadcasts
		// limited to receivers holding CALL_PRIVILEGED.
		Intent keyDownIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		keyDownIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
				KeyEvent.ACTION_DOWN, keycode));
		context.sendOrderedBroadcast(keyDownIntent,
				"android.permission.CALL_PRIVILEGED");

		Intent keyUpIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		keyUpIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
				KeyEvent.ACTION_UP, keycode));
		context.sendOrderedBroadcast(keyUpIntent,
				"android.permission.CALL_PRIVILEGED");
	}
}
