/*
 * Works against Android's system providers rather than the app's own database. It writes a
 * LogEntry back into the SMS store or the call log. It also looks up a contact name for a number,
 * checks whether a number matches any contact, and reads the number of the newest incoming or
 * missed call. The lookup methods catch every Throwable, print it, close their cursor and fall
 * back to null or false.
 */
package org.dalritro.blacklist.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.dalritro.blacklist.model.LogEntry;

public class DbUtil {

    public static final String TYPE = "type";
    public static final String STATUS = "status";
    public static final String BODY = "body";
    public static final String DATE = "date";
    public static final String ADDRESS = "address";
    public static final String READ = "read";

    /**
     * Inserts the entry as a read message with status -1, and getLogType supplies its type. The
     * insert result is ignored.
     */
    public static void restoreSMS(Context context, LogEntry viewData) {

        ContentValues values = new ContentValues();
        values.put(ADDRESS, viewData.mNumber);
        values.put(DATE, viewData.mCreated);
        values.put(READ, 1);
        values.put(STATUS, -1);
        values.put(TYPE, viewData.getLogType());
        values.put(BODY, viewData.mBody);

        context.getContentResolver().insert(Uri.parse("content://sms"), values);
    }

    public static void restoreCallLog(Context context, LogEntry viewData) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, viewData.mNumber);
        values.put(CallLog.Calls.DATE, viewData.mCreated);
        // Each restored call is given a fixed duration of 1.
        values.put(CallLog.Calls.DURATION, 1);
        // "type" is the same column name as CallLog.Calls.TYPE.
        values.put(TYPE, viewData.getLogType());
        context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    /**
     * Returns the first matching contact's display name. It returns null when nothing matches or
     * when the lookup throws, for example for a missing permission.
     */
    public static String getSenderName(Context context, String mAddress) {
        Uri lookupUri;
        String[] mPhoneNumberProjection;
        Cursor cur = null;
        try {
            lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mAddress));

            mPhoneNumberProjection = new String[] {
                    ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME
            };

            cur = context.getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);

            if (cur != null && cur.moveToFirst()) {
                return cur.getString(2);
            }

        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }

        return null;
    }

    /**
     * True only when PhoneLookup returns at least one row. Any error counts as not found.
     */
    public static boolean isNumberInMyContacts(Context context, String number) {
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor cur = null;
        try {
            cur = context.getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);
            if (cur != null && cur.moveToFirst()) {
                return true;
            } else
                return false;

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }
        return false;
    }

    /**
     * Selects missed or incoming calls sorted by date, newest first, so the first row is the
     * latest one. Returns null when there is none or the query fails.
     */
    public static String getLastCallLogNumber(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, CallLog.Calls.TYPE + " = ? OR " + CallLog.Calls.TYPE + " = ?",
                    new String[] {
                            Integer.toString(CallLog.Calls.MISSED_TYPE), Integer.toString(CallLog.Calls.INCOMING_TYPE)
                    }, CallLog.Calls.DATE + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return null;
    }

}
