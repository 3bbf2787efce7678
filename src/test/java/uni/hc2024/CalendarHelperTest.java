/*
 * Tests CalendarHelper.addEvent and deleteEvent against the in-memory calendar provider,
 * registered under CalendarContract.AUTHORITY, and reads the rows back through the app's
 * ContentResolver. Each test registers a provider first, since the helper and the queries below
 * reach the calendar only through that authority. The tests fix the helper's return codes: 1 when
 * the event is stored or already present, 2 when the provider refuses and the system event editor
 * is opened instead, and -1 for a null context.
 */
package uni.hc2024;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.calendar.CalendarProvider;

@RunWith(RobolectricTestRunner.class)
public class CalendarHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    private void registerCalendar() {
        // Robolectric builds a new provider instance and calls its onCreate, so every test starts
        // from an empty database.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
    }

    /**
     * Matches column=? with the value passed as text and moves to the first row, so callers can
     * read single-row values at once; callers check getCount before relying on a row.
     */
    private Cursor rows(Uri uri, String column, Object value) {
        // A long id such as 3 becomes "3"; SQLite still matches it against an INTEGER column,
        // because that column's affinity converts the text operand to a number.
        Cursor cursor = resolver.query(uri, null, column + "=?", new String[] {String.valueOf(value)}, null);
        cursor.moveToFirst();
        return cursor;
    }

    private static long get(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException for an unknown column, so a
        // mistyped name fails the test instead of reading column -1.
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    @Test
    public void addEventCreatesLocalCalendarEventAndReminderOnce() {
        registerCalendar();
        // Start and end are millisecond strings and the last argument is the reminder in minutes;
        // with no calendar of its own, the helper is expected to create one named EventAgenda.
        assertEquals(1, CalendarHelper.addEvent(app, "Keynote", "Opening", "Hall A", "1000", "5000", 10));

        Cursor calendar = rows(Calendars.CONTENT_URI, Calendars.NAME, "EventAgenda");
        assertEquals(1, calendar.getCount());
        Cursor event = rows(Events.CONTENT_URI, Events.TITLE, "Keynote");
        assertEquals(1, event.getCount());
        // The event must sit in the calendar the helper created, matched by that calendar's _id.
        assertEquals(get(calendar, Calendars._ID), get(event, Events.CALENDAR_ID));
        assertEquals("Opening", event.getString(event.getColumnIndexOrThrow(Events.DESCRIPTION)));
        assertEquals("Hall A", event.getString(event.getColumnIndexOrThrow(Events.EVENT_LOCATION)));
        assertEquals(1000, get(event, Events.DTSTART));
        assertEquals(5000, get(event, Events.DTEND));
        // The reminder row is found by the event's _id and keeps the 10 minutes passed in.
        assertEquals(10, get(rows(Reminders.CONTENT_URI, Reminders.EVENT_ID, get(event, Events._ID)), Reminders.MINUTES));

        // A repeat of the same event still reports 1, but the counts below show that neither a
        // second event nor a second calendar is written.
        assertEquals(1, CalendarHelper.addEvent(app, "Keynote", "Opening", "Hall A", "1000", "5000", 10));
        assertEquals(1, resolver.query(Events.CONTENT_URI, null, null, null, null).getCount());
        assertEquals(1, resolver.query(Calendars.CONTENT_URI, null, null, null, null).getCount());
        // A null context gives -1 instead of an exception.
        assertEquals(-1, CalendarHelper.addEvent(null, "Keynote", null, null, "1000", "5000", 10));
    }

    @Test
    public void addEventUsesWritableCalendarAndMendsEndAndReminder() {
        registerCalendar();
        ContentValues values = new ContentValues();
        values.put(Calendars.NAME, "Work");
        values.put(Calendars.VISIBLE, 1);
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_CONTRIBUTOR);
        // A visible calendar with contributor access already exists, so the helper should write
        // into it and create no EventAgenda calendar.
        long work = ContentUris.parseId(resolver.insert(Calendars.CONTENT_URI, values));

        // The end equals the start (7200000 ms) and the reminder is 0; both count as unusable.
        assertEquals(1, CalendarHelper.addEvent(app, "Lunch", null, null, "7200000", "7200000", 0));

        assertEquals(1, resolver.query(Calendars.CONTENT_URI, null, null, null, null).getCount());
        Cursor event = rows(Events.CONTENT_URI, Events.TITLE, "Lunch");
        assertEquals(work, get(event, Events.CALENDAR_ID));
        // The end is repaired to start plus one hour: 7200000 + 3600000 = 10800000.
        assertEquals(7200000 + 3600000, get(event, Events.DTEND));
        // A reminder of 0 minutes is replaced by 15.
        assertEquals(15, get(rows(Reminders.CONTENT_URI, Reminders.EVENT_ID, get(event, Events._ID)), Reminders.MINUTES));

        // 86400000 ms is one day after the current time, and the end string is empty.
        long tomorrow = System.currentTimeMillis() + 86400000;
        assertEquals(1, CalendarHelper.addEvent(app, "Talk", null, null, String.valueOf(tomorrow), "", 0));
        // An empty end is also filled in as start plus 3600000.
        assertEquals(tomorrow + 3600000, get(rows(Events.CONTENT_URI, Events.TITLE, "Talk"), Events.DTEND));
    }

    /** A calendar storage that the app may not use. */
    public static class RefusingProvider extends CalendarProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            throw new SecurityException("no calendar permission");
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new SecurityException("no calendar permission");
        }
    }

    @Test
    public void addEventOpensCalendarEditorWhenInsertIsRefused() {
        Robolectric.setupContentProvider(RefusingProvider.class, CalendarContract.AUTHORITY);

        // 2 means that the insert failed and the helper started an editor intent instead.
        assertEquals(2, CalendarHelper.addEvent(app, "Party", "", "", "1000", "2000", 5));

        // Robolectric records started activities instead of running them; this takes the most
        // recent one.
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, editor.getAction());
        assertEquals("Party", editor.getStringExtra(Events.TITLE));
        assertEquals(1000, editor.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(2000, editor.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    @Test
    public void deleteEventRemovesEveryEventWithThatTitle() {
        registerCalendar();
        CalendarHelper.addEvent(app, "A", null, null, "1000", "2000", 5);
        CalendarHelper.addEvent(app, "A", null, null, "3000", "4000", 5);
        CalendarHelper.addEvent(app, "B", null, null, "1000", "2000", 5);

        // Both rows titled A are removed; the B row stays.
        assertTrue(CalendarHelper.deleteEvent(app, "A"));

        assertEquals(0, rows(Events.CONTENT_URI, Events.TITLE, "A").getCount());
        assertEquals(1, rows(Events.CONTENT_URI, Events.TITLE, "B").getCount());
        // An empty title returns false.
        assertFalse(CalendarHelper.deleteEvent(app, ""));
    }
}
