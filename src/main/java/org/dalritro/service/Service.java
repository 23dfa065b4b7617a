package org.dalritro.service;

import android.content.Context;

/**
 * Sends the replies typed in the conversation screen. init() answers READY when it can send.
 */
public abstract class Service {
	public static final int READY = 3;

	protected Context mContext;
	protected boolean mDeliveryReport;
	protected boolean mSplitLongSMS;

	public void setContext(Context context) {
		mContext = context;
	}

	public void setDeliveryReport(boolean deliveryReport) {
		mDeliveryReport = deliveryReport;
	}

	public void setSplitLongSMS(boolean splitLongSMS) {
		mSplitLongSMS = splitLongSMS;
	}

	public abstract int init();

	public abstract void send(String number, String text);
}
