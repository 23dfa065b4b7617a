/*
 * Holds one history row, a call or an SMS, and turns it into display text: a name with formatted
 * number, a body or call caption, a Date and a coarse direction code. BasePhoneReceiver fills
 * mNumber, mType, mCreated and, for SMS, mBody before storing it.
 */
package org.dalritro.blacklist.model;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.Date;

import org.dalritro.app.blacklist.R;

public class LogEntry {
	//uri
	public String mId;
	public String mNumber;
	public String mBody;
	public long mCreated;
	public int mType;
	public String mName;
	public int mCount;
	
	//ui
	public boolean mSelected = false;

	/**
	 * call log type for a call log entry
	 */
	public static final int TYPE_CALL = 1;
	public static final int TYPE_MISSED_CALL = 1;
	public static final int TYPE_INCOMING_CALL = 4;
	public static final int TYPE_OUTGOING_CALL = 5;
	
	/**
	 * mobile message type
	 */
	public static final int TYPE_SMS = 2;
	public static final int TYPE_SMS_OUT = 3;	

	public LogEntry() {
	}
	
	public String getFriendlyName(){
		// Empty name and number give ""; a number alone gives its formatted form; a name alone
		// gives the name; both give "name [formatted number]".
		return (TextUtils.isEmpty(mName) && TextUtils.isEmpty(mNumber))?"":
			(TextUtils.isEmpty(mName)?PhoneNumberUtils.formatNumber(mNumber):(TextUtils.isEmpty(mNumber)? mName: String.format( "%s [%s]", mName, PhoneNumberUtils.formatNumber(mNumber))));
	}
	
	public String getContentText(Context cxt){
		String text;
		// mType 1 or 4 shows the received-call text, 5 the started-call text, and every other type
		// falls back to mBody.
		switch (mType)
		{
			case TYPE_INCOMING_CALL:
			case TYPE_MISSED_CALL:
				text = cxt.getString(R.string.received_call);
				break;
			case TYPE_OUTGOING_CALL:
				text = cxt.getString(R.string.started_call);
				break;
			default:
				text = mBody;
		}
		return text;
	}
	
	public  Date getCreatedDate(){
		return new Date(mCreated);
	}

	/**
	 * mType 4 and 2 map to 1, mType 5 and 3 map to 2, mType 1 maps to 3, and any other value to 0.
	 */
	public int getLogType(){
		switch (mType) {
		case TYPE_INCOMING_CALL:
			return 1;
		case TYPE_MISSED_CALL:
			return 3;
		case TYPE_OUTGOING_CALL:
			return 2;
		case TYPE_SMS:
			return 1;
		case TYPE_SMS_OUT:
			return 2;
		}
		return 0;
	}

	public boolean isCallLog() {
		return mType == TYPE_INCOMING_CALL || mType == TYPE_MISSED_CALL
				|| mType == TYPE_OUTGOING_CALL;
	}

}
