/*
 * Sends a text with SmsManager, using the flags set on the Service base class. mDeliveryReport
 * adds one delivery-report broadcast. mSplitLongSMS allows a long text to go out as several parts.
 * init reports READY only after setContext has been called and SmsManager is available.
 */
package org.dalritro.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;

import java.util.ArrayList;

/**
 * Sends through the phone's SmsManager.
 */
public class SMSService extends Service {
	public static final String ACTION_DELIVERED = "org.dalritro.service.SMS_DELIVERED";

	@Override
	public int init() {
		// Returns 0, not READY, when there is no context or no SmsManager.
		return mContext != null && SmsManager.getDefault() != null ? READY : 0;
	}

	@Override
	public void send(String number, String text) {
		SmsManager sms = SmsManager.getDefault();
		// Without delivery reports this stays null and nothing is broadcast on delivery.
		PendingIntent delivered = mDeliveryReport
				? PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_DELIVERED), 0) : null;
		// With splitting off, parts stays null and the whole text goes out in one sendTextMessage.
		ArrayList<String> parts = mSplitLongSMS ? sms.divideMessage(text) : null;
		// A text that divides into only one part also takes the single-message path.
		if (parts != null && parts.size() > 1) {
			ArrayList<PendingIntent> deliveries = null;
			if (delivered != null) {
				deliveries = new ArrayList<PendingIntent>();
				for (int i = 0; i < parts.size(); i++) {
					// The same PendingIntent is used for every part, so each delivered part sends
					// the same broadcast.
					deliveries.add(delivered);
				}
			}
			sms.sendMultipartTextMessage(number, null, parts, null, deliveries);
		} else {
			sms.sendTextMessage(number, null, text, null, delivered);
		}
	}
}
