/*
 * Test providers that answer like the phone's contacts and call-log providers. Robolectric
 * registers them under the real authorities, and they keep their rows in memory. Every row is a
 * String array in the order given by columns(). The shared cursor helper maps any projection onto
 * that order and returns null for columns a provider does not hold. resetSingletons clears static
 * state so each test starts fresh.
 */
package org.dalritro.blacklist;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.db.DbHelper;
import org.dalritro.blacklist.util.NotificationHelper;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test stand-ins for the phone's contacts and call-log providers, which Robolectric lacks. Each
 * row is a String array; columns not held answer null.
 */
public class TestProviders {

    /** Drops the process singletons and statics that keep the first test's Context or state. */
    public static void resetSingletons() {
        // Static fields are set by name through reflection, so these names must match the fields
        // in those classes.
        ReflectionHelpers.setStaticField(Configuration.class, "instance", null);
        ReflectionHelpers.setStaticField(DbHelper.class, "mDbHelper", null);
        ReflectionHelpers.setStaticField(NotificationHelper.class, "mNotifIdMap", new HashMap<String, Integer>());
        // The counter is put back to the value the test expects at start.
        ReflectionHelpers.setStaticField(NotificationHelper.class, "mBlackListIdCounter", 2);
    }

    /** Registers a contacts provider holding these name, number pairs. */
    public static void contacts(String... nameNumber) {
        // Arguments are read in pairs; the helper returns the provider instance so rows can be
        // added directly.
        Contacts p = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        for (int i = 0; i < nameNumber.length; i += 2) {
            // Ids count up from 1, e.g. ("x", "5551234", "y", "5559876") gives rows
            // {"1","x","5551234"} and {"2","y","5559876"}.
            p.rows.add(new String[] {String.valueOf(i / 2 + 1), nameNumber[i], nameNumber[i + 1]});
        }
    }

    /** Registers a call-log provider and gives its rows: _id, number, type, date. */
    public static List<String[]> callLog() {
        // Tests add rows directly to the returned list; each row is read as _id, number, type,
        // date.
        return Robolectric.setupContentProvider(Calls.class, CallLog.AUTHORITY).rows;
    }

    /**
     * Base class holding the rows and building cursors from them; every write other than
     * Calls.delete does nothing.
     */
    abstract static class Rows extends ContentProvider {
        final List<String[]> rows = new ArrayList<>();

        abstract String[] columns();

        MatrixCursor cursor(String[] projection, List<String[]> from) {
            // A null projection returns every column in columns() order.
            String[] names = projection != null ? projection : columns();
            MatrixCursor c = new MatrixCursor(names);
            List<String> all = java.util.Arrays.asList(columns());
            for (String[] row : from) {
                Object[] out = new Object[names.length];
                for (int i = 0; i < names.length; i++) {
                    int at = all.indexOf(names[i]);
                    // Looks each requested name up in columns(). For example, projection {number,
                    // "x"} on a call row {"7","555","3","100"} gives {"555", null}.
                    out[i] = at < 0 ? null : row[at];
                }
                c.addRow(out);
            }
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    }

    /** Phone lookups by number, and the list of phones. */
    public static class Contacts extends Rows {
        @Override
        String[] columns() {
            return new String[] {"_id", ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<String[]> found = new ArrayList<>();
            // A URI whose first path segment is phone_lookup filters by number; any other URI
            // returns every row, ignoring selection and sort.
            boolean lookup = "phone_lookup".equals(uri.getPathSegments().get(0));
            for (String[] row : rows) {
                // PhoneNumberUtils.compare matches numbers written in different formats, against
                // the third column.
                if (!lookup || PhoneNumberUtils.compare(uri.getLastPathSegment(), row[2])) {
                    found.add(row);
                }
            }
            if (lookup && projection != null) {
                // phone lookups name the number column "number"
                for (int i = 0; i < projection.length; i++) {
                    if (ContactsContract.PhoneLookup.NUMBER.equals(projection[i])) {
                        // The array is cloned before the rename, so the caller's projection is
                        // left unchanged.
                        projection = projection.clone();
                        // Points the requested lookup column at the stored number column, so
                        // cursor() finds it in columns().
                        projection[i] = ContactsContract.CommonDataKinds.Phone.NUMBER;
                    }
                }
            }
            return cursor(projection, found);
        }
    }

    /** Calls of the asked types, newest first; delete by _id. */
    public static class Calls extends Rows {
        @Override
        String[] columns() {
            return new String[] {CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE};
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<String[]> found = new ArrayList<>();
            for (String[] row : rows) {
                // args lists the wanted call types; null keeps every call, and the selection text
                // itself is ignored.
                if (args == null || java.util.Arrays.asList(args).contains(row[2])) {
                    found.add(row);
                }
            }
            // Sorts by date, newest first; dates must parse as longs.
            found.sort((a, b) -> Long.compare(Long.parseLong(b[3]), Long.parseLong(a[3])));
            return cursor(projection, found);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Removes every row whose _id equals args[0], and returns 1 if any row went, else 0.
            return rows.removeIf(row -> row[0].equals(args[0])) ? 1 : 0;
        }
    }
}
