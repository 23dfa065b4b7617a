/*
 * Describes one schedule entry and renders it for display: a time of day from mWhen, a day set
 * from the mDaysOfWeek bit mask, and a string resource id chosen by mPrivacy and mAutoSMS.
 */
package org.dalritro.blacklist.model;

import android.content.Context;

import org.dalritro.app.blacklist.R;

public class ScheduleEntry{	
	public long		mCreated;
	
	public boolean 		mOn;
	public int 			mWhen;
	public int			mDaysOfWeek;
	public int			mPrivacy; // 2 or 3 or 5
	public boolean 		mAutoSMS; // turn auto SMS on?
	public String 		mSMS = ""; // which message	

	public static int NONE = 0;
		
    // Days of week code as a single int.
    // 0x00: no day
    // 0x01: Monday
    // 0x02: Tuesday
    // 0x04: Wednesday
    // 0x08: Thursday
    // 0x10: Friday
    // 0x20: Saturday
    // 0x40: Sunday
	public static int MONDAY = 0x01;
	public static int TUEDAY = 0x02;
	public static int WEDNESDAY = 0x04;
	public static int THURDAY = 0x08;
	public static int FRIDAY = 0x10;
	public static int SATURDAY = 0x20;
	public static int SUNDAY = 0x40;
	
		
	/**
	 * Privacy 2, 3 and 5 each have a plain and an auto-SMS string; any other value, including 0,
	 * gives block_none.
	 */
	public int getPrivacyStringId()
	{
		int id;
		
		switch (mPrivacy)
		{
			case 2:
				id = mAutoSMS ? R.string.block_all_tb : R.string.block_all;
				break;
			case 3:
				id = mAutoSMS ? R.string.block_all_e_el_tb : R.string.block_all_e_el;
				break;
			case 5:
				id = mAutoSMS ? R.string.block_bl_e_el_tb : R.string.block_bl_e_el;
				break;
			default:
				id = R.string.block_none;
		}
		return id;		
	}	
	
	public String getTime()
	{
		// mWhen counts minutes: 510 gives 510/60 = 8 and 510%60 = 30, so "08:30".
		return String.format("%02d:%02d", mWhen/60, mWhen%60);
	}	
	
	public String getDoWString(Context c)
    {
        StringBuffer b = new StringBuffer();
        
        if (mDaysOfWeek == NONE)
		{
			b.append(c.getString(R.string.none));
		}
        else if (mDaysOfWeek == 31)
		{
			b.append(c.getString(R.string.weekday));
		}
        else if (mDaysOfWeek == 96)
		{
			b.append(c.getString(R.string.weekend));
		}
        else if (mDaysOfWeek == 127)
		{
			b.append(c.getString(R.string.everyday));
		}
        else
		{
			// Other masks list each set day in week order with ", " after every one, the last
			// included; 0x05 gives the Monday and Wednesday strings, each followed by ", ".
			b.append((mDaysOfWeek & MONDAY   ) != 0 ? c.getString(R.string.mon) + ", " : "");
			b.append((mDaysOfWeek & TUEDAY   ) != 0 ? c.getString(R.string.tue) + ", " : "");
			b.append((mDaysOfWeek & WEDNESDAY) != 0 ? c.getString(R.string.wed) + ", " : "");
			b.append((mDaysOfWeek & THURDAY  ) != 0 ? c.getString(R.string.thu) + ", " : "");
			b.append((mDaysOfWeek & FRIDAY   ) != 0 ? c.getString(R.string.fri) + ", " : "");
			b.append((mDaysOfWeek & SATURDAY ) != 0 ? c.getString(R.string.sat) + ", " : "");
			b.append((mDaysOfWeek & SUNDAY   ) != 0 ? c.getString(R.string.sun) + ", " : "");
        }
        return b.toString();
    }	
}
