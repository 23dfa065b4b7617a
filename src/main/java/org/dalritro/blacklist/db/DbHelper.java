/*
 * Keeps one writable SQLite database open and reads and writes two tables in it. The log table
 * holds entries with a number, an optional body, an integer type and a time. The template table
 * holds text bodies with a time. The constructor opens the handle once through the nested
 * SQLiteOpenHelper, and every instance method then uses that handle. Log and template queries
 * append an optional caller WHERE clause to raw SQL and map each row to a model object. Log rows
 * also get a name from a contacts lookup, one query per row.
 */
package org.dalritro.blacklist.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;

import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.model.LogEntry;
import org.dalritro.blacklist.model.Template;
import org.dalritro.blacklist.util.TimeUtils;

public class DbHelper {

    public static final String CREATED = "created";
    /**
     * Sorts rows newest first, since created holds a time value.
     */
    public static final String SORT_ORDER_DATE = CREATED + " DESC";
    public static final String NAME = "mname";
    public static final String NUMBER = "mnumber";
    public static final String COUNT = "mcount";
    public static final String BODY = "mbody";
    public static final String TYPE = "mtype";
    public static final String TEMPLATE_TABLE_NAME = "templates";

    /**
     * Raising this runs onUpgrade on the next open.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String SPAM_TABLE_NAME = "logs";

    private static DbHelper mDbHelper = null;

    private SQLiteDatabase mDb;

    /**
     * FALSE is 2, not 0, so code that tests these flags must compare against the constants rather
     * than test for zero.
     */
    public static int TRUE = 1;
    public static int FALSE = 2;

    private Context mContext = null;

    /**
     * getWritableDatabase creates or upgrades the schema on first use, so constructing can do disk
     * work on the calling thread.
     */
    public DbHelper(Context context) {
        this.mContext = context;
        DatabaseHelper dbhelper = new DatabaseHelper(mContext);
        mDb = dbhelper.getWritableDatabase();
    }

    /**
     * Only the application context of the first call is kept, for the life of the process. Later
     * calls return that same instance and ignore their argument.
     */
    public static DbHelper getInstance(Context context) {
        if (mDbHelper == null) {
            synchronized (DbHelper.class) {
                mDbHelper = new DbHelper(context.getApplicationContext());
            }
        }
        return mDbHelper;
    }

    public SQLiteDatabase getDb() {
        return mDb;
    }

    /**
     * The selection goes in verbatim after WHERE, and its ? placeholders are bound from
     * selectionArgs. sortOrder goes after "ORDER BY created", so it should be ASC, DESC or empty.
     * For example, selection "mtype=?", args {"1"} and sortOrder "DESC" give "select ... from logs
     * WHERE mtype=? ORDER BY created DESC".
     */
    public ArrayList<LogEntry> queryLogs(String selection, String[] selectionArgs, String sortOrder) {
        String dbQuery = "select _id, " + BODY + ", " + NUMBER + ", " + CREATED + ", " + TYPE + " " + " from "
                + SPAM_TABLE_NAME;

        if (!TextUtils.isEmpty(selection))
            dbQuery += " WHERE " + selection;

        dbQuery += " ORDER BY " + CREATED + " " + sortOrder + " ";

        Cursor c = mDb.rawQuery(dbQuery, selectionArgs);

        ArrayList<LogEntry> logs = new ArrayList<LogEntry>();
        if (c != null)
            try {
                if (c.moveToFirst()) {
                    do {
                        LogEntry le = new LogEntry();
                        // Column indexes 0 to 4 follow the select list: _id, body, number,
                        // created, type.
                        le.mId = c.getString(0);
                        le.mBody = c.getString(1);
                        le.mNumber = c.getString(2);
                        // Gives null when no contact matches or the lookup fails.
                        le.mName = DbUtil.getSenderName(mContext, le.mNumber);
                        le.mCreated = c.getLong(3);
                        le.mType = c.getInt(4);
                        logs.add(le);

                    } while (c.moveToNext());
                }
            } finally {
                c.close();
            }
        return logs;
    }

    /**
     * Returns one entry per distinct number, and mCount holds how many log rows share that number.
     * SQLite takes _id, body, created and type from one row of each group, so they describe a
     * single entry of that number.
     */
    public ArrayList<LogEntry> queryLogGroup(String selection, String[] selectionArgs) {

        String dbQuery = "select _id, " + BODY + ", " + NUMBER + ", " + CREATED + ", " + TYPE + ", count(" + NUMBER + ") as count from "
                + SPAM_TABLE_NAME;
        if (!TextUtils.isEmpty(selection))
            dbQuery += " WHERE " + selection;

        dbQuery += " group by " + NUMBER;

        // Groups are ordered by the created value chosen for each group, newest first.
        dbQuery += " ORDER BY (" + CREATED + ") DESC ";

        Cursor cursor = mDb.rawQuery(dbQuery, selectionArgs);

        final ArrayList<LogEntry> list = new ArrayList<LogEntry>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                LogEntry viewData = new LogEntry();
                viewData.mId = cursor.getString(0);
                viewData.mBody = cursor.getString(1);
                viewData.mNumber = cursor.getString(2);
                // This lookup returns the private-number label for an empty number, while
                // queryLogs uses DbUtil's lookup.
                viewData.mName = getSenderName(mContext, viewData.mNumber);
                viewData.mCreated = cursor.getLong(3);
                viewData.mType = cursor.getInt(4);
                // Index 5 is the count(mnumber) alias.
                viewData.mCount = cursor.getInt(5);

                list.add(viewData);
            } while (cursor.moveToNext());
        }

        // Any error raised while closing is ignored, so the list built so far is still returned.
        if (cursor != null)
            try {
                cursor.close();
            } catch (Throwable e) {
            }

        return list;
    }

    /**
     * The database file name comes from the db_name string resource.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, context.getString(R.string.db_name), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The name and count columns exist in the schema, but none of the insert methods in
            // this class fill them.
            db.execSQL("CREATE TABLE if not exists " + SPAM_TABLE_NAME + " (_id INTEGER PRIMARY KEY," + BODY + " TEXT,"
                    + NUMBER + " TEXT," + NAME + " TEXT," + TYPE + " INTEGER," + COUNT + " INTEGER,"
                    + CREATED + " INTEGER);");
            db.execSQL("CREATE TABLE if not exists " + TEMPLATE_TABLE_NAME + " (_id INTEGER PRIMARY KEY," + BODY
                    + " TEXT," + CREATED + " INTEGER);");

            // Both inserts reuse one ContentValues object, and the second put calls overwrite body
            // and created. Failures are swallowed so that the two CREATE TABLE statements above
            // stand.
            try {
                ContentValues values = new ContentValues();
                values.put(BODY, "can't pick call, I'm driving");
                values.put(CREATED, TimeUtils.getTime());
                db.insert(TEMPLATE_TABLE_NAME, null, values);

                values.put(BODY, "can't pick call, I'm in meeting");
                values.put(CREATED, TimeUtils.getTime());
                db.insert(TEMPLATE_TABLE_NAME, null, values);

            } catch (Throwable e) {
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Existing tables and rows are kept because of "if not exists", but the two default
            // templates are inserted again on every upgrade.
            onCreate(db);
        }
    }

    /**
     * Returns the private-number label for a null or empty number. Otherwise it returns the
     * display name of the first contact that PhoneLookup matches, or null. Exceptions from the
     * provider query are not caught here.
     */
    public static String getSenderName(Context context, String mAddress) {

        if (TextUtils.isEmpty(mAddress)) {
            return context.getString(R.string.private_number_);
        }

        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mAddress));
        String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor cur = context.getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);
        try {
            if (cur != null) {
                if (cur.moveToFirst()) {
                    // Index 2 is DISPLAY_NAME in the projection above.
                    return cur.getString(2);
                }
            }

        } finally {
            if (cur != null)
                cur.close();
        }

        return null;
    }

    public void addSMSLog(String body, String sender, long created, int type) {
        ContentValues values = new ContentValues();
        values.put(CREATED, created);
        values.put(BODY, body);
        values.put(NUMBER, sender);
        values.put(TYPE, type);
        // The row id that insert returns, or -1 on failure, is discarded.
        mDb.insert(SPAM_TABLE_NAME, null, values);

    }

    /**
     * Stores a call entry with no body, so the body column stays null.
     */
    public void addCallLog(String number, long created, int type) {
        ContentValues values = new ContentValues();
        values.put(CREATED, created);
        values.put(NUMBER, number);
        values.put(TYPE, type);
        mDb.insert(SPAM_TABLE_NAME, null, values);
    }

    public void deleteLog(String logId) {
        mDb.delete(SPAM_TABLE_NAME, "_id=?", new String[]{logId});
    }

    public void deleteAllLogs() {
        mDb.delete(SPAM_TABLE_NAME, null, null);
    }
    
    /**
     * Matches the stored string exactly, so the same number written in another format is not
     * deleted.
     */
    public void deleteLogsByNumner(String number) {
        mDb.delete(SPAM_TABLE_NAME, NUMBER + "=?", new String[]{number});
    }

    /**
     * Writes the same columns as addSMSLog. mId and mName are not stored, and SQLite assigns a new
     * _id.
     */
    public void addHistory(LogEntry le) {
        ContentValues values = new ContentValues();
        values.put(CREATED, le.mCreated);
        values.put(BODY, le.mBody);
        values.put(NUMBER, le.mNumber);
        values.put(TYPE, le.mType);
        mDb.insert(SPAM_TABLE_NAME, null, values);
    }

    /**
     * Results are always sorted newest first, whatever the selection.
     */
    public ArrayList<Template> queryTemplates(String selection, String[] selectionArgs) {
        String dbQuery = "select _id, " + BODY + ", " + CREATED + " from " + TEMPLATE_TABLE_NAME;

        if (!TextUtils.isEmpty(selection))
            dbQuery += " WHERE " + selection;

        dbQuery += " ORDER BY " + CREATED + " DESC ";

        Cursor c = mDb.rawQuery(dbQuery, selectionArgs);

        ArrayList<Template> templates = new ArrayList<Template>();
        if (c != null)
            try {
                if (c.moveToFirst()) {
                    do {
                        Template template = new Template();
                        template.mId = c.getString(0);
                        template.mBody = c.getString(1);
                        template.mCreated = c.getLong(2);
                        templates.add(template);

                    } while (c.moveToNext());
                }
            } finally {
                c.close();
            }
        return templates;
    }

    public void addTemplate(Template template) {
        ContentValues values = new ContentValues();
        values.put(CREATED, template.mCreated);
        values.put(BODY, template.mBody);
        mDb.insert(TEMPLATE_TABLE_NAME, null, values);
    }

    /**
     * Finds the row by mId and overwrites both body and created.
     */
    public void updateTemplate(Template template) {
        ContentValues values = new ContentValues();
        values.put(CREATED, template.mCreated);
        values.put(BODY, template.mBody);
        mDb.update(TEMPLATE_TABLE_NAME, values, "_id=?", new String[] {
            template.mId
        });
    }

    public void deleteTemplate(String id) {
        mDb.delete(TEMPLATE_TABLE_NAME, "_id=?", new String[]{id});
    }

}
