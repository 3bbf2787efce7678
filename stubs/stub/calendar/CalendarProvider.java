// Stand-in for the device's calendar provider (authority com.android.calendar), which only a device has.
// It keeps calendars, events and reminders in an in-memory database; tests and runs register it.
package stub.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;

public class CalendarProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // Inserts go into any table with no checks, unlike the device provider, which lets only
        // sync adapters add calendars and rejects events that lack a time zone or an end.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
            + " account_name TEXT, account_type TEXT, calendar_displayName TEXT, visible INTEGER,"
            + " calendar_color INTEGER, calendar_access_level INTEGER, sync_events INTEGER,"
            + " calendar_timezone TEXT, ownerAccount TEXT, canOrganizerRespond INTEGER)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER,"
            + " title TEXT, description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER,"
            + " hasAlarm INTEGER, eventStatus INTEGER, eventTimezone TEXT)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
            + " minutes INTEGER, method INTEGER)");
        return true;
    }

    private static boolean byId(Uri uri) {
        return uri.getPathSegments().size() > 1;
    }

    /** The selection, narrowed to the row of a .../table/id uri. */
    private static String where(Uri uri, String selection) {
        if (!byId(uri)) return selection;
        return selection == null ? "_id=?" : "(" + selection + ") AND _id=?";
    }

    /** The selection's values, with the row id of a .../table/id uri last. */
    private static String[] args(Uri uri, String[] selectionArgs) {
        if (!byId(uri)) return selectionArgs;
        String[] args = selectionArgs == null ? new String[1]
            : Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
        args[args.length - 1] = uri.getLastPathSegment();
        return args;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null,
            sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every uri, unlike the device provider, which gives a MIME type for its
        // calendar, event and reminder uris.
        return null;
    }
}
