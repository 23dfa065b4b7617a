/*
 * Parcelable blacklist record holding a name, a number and integer settings for block action, log
 * action, type and match mode, which BasePhoneReceiver reads when a call rings. Objects pass
 * between components through the Parcel constructor and writeToParcel, and two entries are equal
 * by number alone.
 */
package org.dalritro.blacklist.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

public class BlackListEntry implements Parcelable {
	public String name;
	public String number;
	
	public int action;
	public int actionLog;
	public int type;
	public int match;
	
	public static final Parcelable.Creator<BlackListEntry> CREATOR = new Parcelable.Creator<BlackListEntry>() {
		public BlackListEntry createFromParcel(Parcel in) {
			return new BlackListEntry(in);
		}

		public BlackListEntry[] newArray(int size) {
			return new BlackListEntry[size];
		}
	};	

	@Override
	public int describeContents() {
		return 0;
	}	

	/**
	 * Field order here must match the Parcel constructor exactly, so a new field has to be added
	 * at the same position in both.
	 */
	public void writeToParcel(Parcel par, int flags) {
		par.writeString(name);
		par.writeString(number);
		par.writeInt(action);
		par.writeInt(actionLog);
		par.writeInt(type);
		par.writeInt(match);
	}

	private BlackListEntry(Parcel in) {
		name = in.readString();
		number = in.readString();
		action = in.readInt();
		actionLog = in.readInt();
		type = in.readInt();
		match = in.readInt();
	}
	
	public BlackListEntry() {}

	public BlackListEntry(String name, String number) {
		this.name = name;		
		// Null or empty numbers are kept as given; any other number loses surrounding spaces, so "
		// 555 " is stored as "555".
		this.number = !TextUtils.isEmpty(number) ? number.trim(): number;
	}
	
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final BlackListEntry other = (BlackListEntry) obj;
		// Two null numbers are equal. Otherwise the strings must be exactly equal or
		// PhoneNumberUtils.compare must accept them.
		if (number == null) {
			if (other.number != null)
				return false;
		} else if (!number.equals(other.number)
				&& !PhoneNumberUtils.compare(number, other.number))
			return false;
		return true;
	}
}
