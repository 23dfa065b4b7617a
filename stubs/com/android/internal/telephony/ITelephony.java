/*
 * Stand-in for the phone's hidden telephony interface (com.android.internal.telephony.ITelephony).
 * It declares only the four calls that BasePhoneReceiver makes; the platform's own copy of later
 * Android versions no longer has them. Nothing here implements it: on a phone the object comes
 * from TelephonyManager's hidden getITelephony().
 */
package com.android.internal.telephony;

public interface ITelephony {
	boolean endCall();

	void answerRingingCall();

	void silenceRinger();

	void cancelMissedCallsNotification();
}
