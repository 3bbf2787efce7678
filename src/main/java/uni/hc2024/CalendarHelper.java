/*
 * Writes a timed event with an alert reminder into the device calendar, and removes events by
 * title. addEvent parses the epoch-millisecond strings and returns early if an event with the same
 * title and start already exists. Otherwise it picks a calendar through checkAndAddAccount and
 * inserts the event and reminder rows. If no calendar or event row results, or anything throws, it
 * launches the system calendar's insert screen with the same fields instead. All methods are
 * static and keep no state between calls.
 */
package uni.hc2024;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.format.DateUtils;
import android.util.Log;

import java.util.TimeZone;

/**
 * 日历助手（日程：开始时间、结束时间、提醒）
 * 
 * 方案：
 * 1. 优先通过 ContentProvider 直接插入日程
 * 2. 直接插入失败时用 Intent 打开系统日历
 */
public class CalendarHelper {
    private static final String TAG = "CalendarHelper";
    private static final String CALENDAR_URI = "content://com.android.calendar/calendars";
    private static final String EVENT_URI = "content://com.android.calendar/events";
    private static final String REMINDER_URI = "content://com.android.calendar/reminders";

    /**
     * 添加日程（直接插入失败时用 Intent 打开系统日历）
     * 
     * @return 1=直接插入成功或日程已存在, 2=通过Intent打开系统日历, -1=失败
     */
    public static int addEvent(
        Context context,
        String title,
        String description,
        String location,
        String startTime,
        String endTime,
        int reminderMinutes
    ) {
        // A null context fails at once with -1, without trying either path.
        if (context == null) return -1;

        // Defaults to now so the catch below still has a start value when the first parse fails.
        long startMillis = System.currentTimeMillis();
        long endMillis;

        try {
            // Both strings must be epoch milliseconds. A null or non-numeric value throws here; the
            // start then keeps its value and the end becomes start plus one hour.
            startMillis = Long.parseLong(startTime);
            endMillis = Long.parseLong(endTime);
            // Example: start 1000 with end 1000 (or earlier) gives end 3601000, one hour later, so
            // the event never has zero or negative length.
            if (endMillis <= startMillis) endMillis = startMillis + DateUtils.HOUR_IN_MILLIS;
        } catch (Exception e) {
            Log.e(TAG, "Parse time failed", e);
            endMillis = startMillis + DateUtils.HOUR_IN_MILLIS; // 默认 1 小时
        }

        // 先尝试直接插入
        try {
            // Only the exact title and exact start millisecond count as a match. A null or empty
            // title never matches, so such events are inserted again on every call.
            long existingEventId = findExistingEventId(context, title, startMillis);
            if (existingEventId > 0) {
                Log.i(TAG, "日程已存在，跳过重复添加 -> eventId: " + existingEventId + ", title: " + title);
                return 1;
            }

            // Zero or less means no calendar was found or created; the insert is then skipped and
            // control drops to the intent path.
            long calendarId = checkAndAddAccount(context);
            if (calendarId > 0) {
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                values.put(CalendarContract.Events.TITLE, title != null ? title : "");
                values.put(CalendarContract.Events.DESCRIPTION, description != null ? description : "");
                values.put(CalendarContract.Events.EVENT_LOCATION, location != null ? location : "");
                values.put(CalendarContract.Events.DTSTART, startMillis);
                values.put(CalendarContract.Events.DTEND, endMillis);
                values.put(CalendarContract.Events.HAS_ALARM, 1);
                values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
                // The device's current zone ID is stored with the event, while the start and end
                // stay absolute epoch milliseconds.
                values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

                Uri eventUri = context.getContentResolver().insert(Uri.parse(EVENT_URI), values);
                if (eventUri != null) {
                    long eventId = ContentUris.parseId(eventUri);

                    ContentValues reminderValues = new ContentValues();
                    reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
                    // Zero or negative minutes fall back to 15, so every directly inserted event
                    // gets an alert. The reminder insert's result is not checked; 1 is returned
                    // once the event row exists.
                    reminderValues.put(CalendarContract.Reminders.MINUTES, reminderMinutes > 0 ? reminderMinutes : 15);
                    reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                    context.getContentResolver().insert(Uri.parse(REMINDER_URI), reminderValues);

                    Log.i(TAG, "Direct insert success, eventId: " + eventId);
                    return 1;
                }
            }
        } catch (Exception e) {
            // Exceptions such as a missing calendar permission end up here and are only logged, so
            // the intent path still runs.
            Log.w(TAG, "Direct insert failed, fallback to Intent", e);
        }

        // 方案2：通过 Intent 打开系统日历编辑界面
        try {
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setData(CalendarContract.Events.CONTENT_URI);
            intent.setType("vnd.android.cursor.dir/event");
            intent.putExtra(CalendarContract.Events.TITLE, title != null ? title : "");
            intent.putExtra(CalendarContract.Events.DESCRIPTION, description != null ? description : "");
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location != null ? location : "");
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis);
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis);
            // The same times are repeated under several plain key names next to the
            // CalendarContract extras, so calendar apps that read any of these keys get the start
            // and end.
            intent.putExtra("beginTime", startMillis);
            intent.putExtra("endTime", endMillis);
            intent.putExtra("dtstart", startMillis);
            intent.putExtra("dtend", endMillis);
            intent.putExtra("startMillis", startMillis);
            intent.putExtra("endMillis", endMillis);
            intent.putExtra("allDay", false);
            intent.putExtra(CalendarContract.Events.HAS_ALARM, 1);
            
            // Starting an activity from a non-Activity context, such as an application or service
            // context, needs a new task or startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            
            context.startActivity(intent);
            Log.i(TAG, "Start calendar intent success");
            return 2; // 返回2表示通过Intent方式
        } catch (Exception e) {
            Log.e(TAG, "Start calendar intent failed", e);
            return -1;
        }
    }

    /**
     * 删除日程（按标题删除）
     */
    public static boolean deleteEvent(Context context, String title) {
        // With no usable title nothing is queried, so events stored with an empty title are never
        // deleted in bulk.
        if (context == null || title == null || title.isEmpty()) {
            return false;
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                Uri.parse(EVENT_URI),
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.TITLE + "=?",
                new String[]{title},
                null
            );

            if (cursor != null) {
                // Every row whose title matches exactly is deleted by its ID, so all duplicates
                // with that title go.
                while (cursor.moveToNext()) {
                    int idCol = cursor.getColumnIndex(CalendarContract.Events._ID);
                    if (idCol >= 0) {
                        long eventId = cursor.getLong(idCol);
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(EVENT_URI), eventId);
                        context.getContentResolver().delete(deleteUri, null, null);
                    }
                }
                // True means the query ran, even when no rows matched. False comes only from bad
                // input, a null cursor or an exception.
                return true;
            }
        } catch (Exception e) {
            Log.w(TAG, "Delete event failed", e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return false;
    }

    private static long findExistingEventId(Context context, String title, long startMillis) {
        if (context == null || title == null || title.isEmpty()) {
            return -1;
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                Uri.parse(EVENT_URI),
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + "=?",
                new String[]{title, String.valueOf(startMillis)},
                null
            );

            if (cursor != null && cursor.moveToFirst()) {
                int idCol = cursor.getColumnIndex(CalendarContract.Events._ID);
                return idCol >= 0 ? cursor.getLong(idCol) : -1;
            }
        } catch (Exception e) {
            Log.w(TAG, "Query existing event error", e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return -1;
    }

    private static long checkAndAddAccount(Context context) {
        long account = checkAccount(context);
        // An existing calendar is reused; only a result of zero or less leads to creating the
        // local calendar.
        return account > 0 ? account : addAccount(context);
    }

    private static long checkAccount(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                Uri.parse(CALENDAR_URI), null, null, null, null
            );
            if (cursor != null) {
                long selectedCalendarId = -1;
                long fallbackCalendarId = -1;

                while (cursor.moveToNext()) {
                    int idCol = cursor.getColumnIndex(CalendarContract.Calendars._ID);
                    int visibleCol = cursor.getColumnIndex(CalendarContract.Calendars.VISIBLE);
                    int accessCol = cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL);

                    long id = idCol >= 0 ? cursor.getLong(idCol) : -1;
                    int visible = visibleCol >= 0 ? cursor.getInt(visibleCol) : 0;
                    int accessLevel = accessCol >= 0 ? cursor.getInt(accessCol) : 0;

                    // Rows without a positive ID are skipped entirely.
                    if (id <= 0) continue;
                    // The first visible calendar with contributor-or-higher access wins and ends
                    // the scan. For example, rows (5, hidden), (7, visible, read-only), (9,
                    // visible, owner) select 9.
                    if (visible == 1 && accessLevel >= CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR) {
                        selectedCalendarId = id;
                        break;
                    }

                    // Otherwise the first valid ID seen is kept (5 in the example above) and is
                    // used if no row qualifies, even if that calendar is hidden or read-only.
                    if (fallbackCalendarId <= 0) {
                        fallbackCalendarId = id;
                    }
                }

                return selectedCalendarId > 0 ? selectedCalendarId : fallbackCalendarId;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) cursor.close();
        }
        // Also returned for a null cursor or any query error, which are swallowed without logging.
        return -1;
    }

    /**
     * Creates a visible local calendar with owner access, which a later checkAccount scan accepts
     * as a qualifying calendar.
     */
    private static long addAccount(Context context) {
        try {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Calendars.NAME, "EventAgenda");
            values.put(CalendarContract.Calendars.ACCOUNT_NAME, "EventAgenda");
            values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
            values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Event Agenda 议程");
            values.put(CalendarContract.Calendars.VISIBLE, 1);
            values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
            values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
            values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "EventAgenda");
            values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

            // The provider accepts new calendar rows only from a sync adapter. The URI therefore
            // carries the caller-is-sync-adapter flag together with the same account name and type
            // as the values.
            Uri uri = Uri.parse(CALENDAR_URI).buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "EventAgenda")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();

            Uri newUri = context.getContentResolver().insert(uri, values);
            if (newUri != null) {
                return ContentUris.parseId(newUri);
            }
        } catch (Exception e) {
        }
        // A null insert result or any exception yields -1, which sends addEvent to its intent
        // fallback.
        return -1;
    }
}
