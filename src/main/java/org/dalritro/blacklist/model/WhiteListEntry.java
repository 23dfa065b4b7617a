/*
 * Parcelable whitelist record of a name and a number; the number is trimmed on construction and
 * alone decides equality.
 */
package org.dalritro.blacklist.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class WhiteListEntry implements Parcelable {
	public String number;
	public String name;

	public static final Parcelable.Creator<WhiteListEntry> CREATOR = new Parcelable.Creator<WhiteListEntry>() {
		public WhiteListEntry createFromParcel(Parcel in) {
			return new WhiteListEntry(in);
		}

		public WhiteListEntry[] newArray(int size) {
			return new WhiteListEntry[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes name, then number; the Parcel constructor must read them back in this same order.
	 */
	public void writeToParcel(Parcel par, int flags) {
		par.writeString(name);
		par.writeString(number);
	}

	private WhiteListEntry(Parcel in) {
		name = in.readString();
		number = in.readString();
	}

	public WhiteListEntry() {
	}
	
	public WhiteListEntry(String name, String number) {
		this.name = name;
		this.number = !TextUtils.isEmpty(number) ? number.trim() : number;
	}

	@Override
	public boolean equals( final Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final WhiteListEntry other = (WhiteListEntry) obj;
        // Unlike BlackListEntry, numbers must be exactly equal, since PhoneNumberUtils.compare is
        // not consulted: two null numbers match, but differently formatted forms of one number do
        // not.
        if (number == null) {
            if (other.number != null)
                return false;
        } else if (!number.equals(other.number))
            return false;
        return true;
    }
}
