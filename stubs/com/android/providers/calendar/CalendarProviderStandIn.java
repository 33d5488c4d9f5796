/*
 * Stand-in for Android's calendar provider (authority com.android.calendar), which Robolectric
 * does not have. It keeps calendars, events and instances in an in-memory SQLite database and
 * answers CalendarContract URIs: calendars[/#], events[/#], instances[/#] and the range form
 * instances/when/<begin>/<end> (instances overlapping that span). Inserting or rescheduling a
 * non-recurring event with DTSTART and DTEND derives its one instance. Tests and the start
 * register it with Robolectric; the app never ships it.
 */
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;

import java.util.ArrayList;
import java.util.List;

public class CalendarProviderStandIn extends ContentProvider {

    private static final int CALENDARS = 1;
    private static final int CALENDAR_ID = 2;
    private static final int EVENTS = 3;
    private static final int EVENT_ID = 4;
    private static final int INSTANCES = 5;
    private static final int INSTANCE_ID = 6;
    private static final int INSTANCES_WHEN = 7;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String authority = CalendarContract.AUTHORITY;
        MATCHER.addURI(authority, "calendars", CALENDARS);
        MATCHER.addURI(authority, "calendars/#", CALENDAR_ID);
        MATCHER.addURI(authority, "events", EVENTS);
        MATCHER.addURI(authority, "events/#", EVENT_ID);
        MATCHER.addURI(authority, "instances", INSTANCES);
        MATCHER.addURI(authority, "instances/#", INSTANCE_ID);
        MATCHER.addURI(authority, "instances/when/#/#", INSTANCES_WHEN);
    }

    private static final String T_CALENDARS = "Calendars";
    private static final String T_EVENTS = "Events";
    private static final String T_INSTANCES = "Instances";
    /** Events with the columns they take from their calendar. */
    private static final String V_EVENTS = "view_events";
    /** Instances with the columns of their event. */
    private static final String V_INSTANCES = "view_instances";

    /** The event columns that the instances view shows besides its own. */
    private static final String[] INSTANCE_EVENT_COLUMNS = {
            Events.CALENDAR_ID, Events.TITLE, Events.DESCRIPTION, Events.EVENT_LOCATION, Events.ORGANIZER,
            Events.EVENT_COLOR, Events.STATUS, Events.SELF_ATTENDEE_STATUS, Events.DTSTART, Events.DTEND,
            Events.DURATION, Events.EVENT_TIMEZONE, Events.EVENT_END_TIMEZONE, Events.ALL_DAY, Events.RRULE,
            Events.RDATE, Events.EXRULE, Events.EXDATE, Events.AVAILABILITY, Events.HAS_ALARM, Events.DELETED,
            Events.CALENDAR_COLOR, Events.CALENDAR_DISPLAY_NAME, Events.ACCOUNT_NAME, Events.ACCOUNT_TYPE,
            Events.VISIBLE, Events.DISPLAY_COLOR};

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Created on first use, so it also works when the provider is registered without onCreate.
     */
    private SQLiteDatabase db() {
        if (helper == null) {
            helper = new Helper();
        }
        return helper.getWritableDatabase();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case CALENDARS:
                return db().query(T_CALENDARS, projection, selection, selectionArgs, null, null, sortOrder);
            case CALENDAR_ID:
                return db().query(T_CALENDARS, projection, byId(selection), withId(selectionArgs, uri), null, null, sortOrder);
            case EVENTS:
                return db().query(V_EVENTS, projection, selection, selectionArgs, null, null, sortOrder);
            case EVENT_ID:
                return db().query(V_EVENTS, projection, byId(selection), withId(selectionArgs, uri), null, null, sortOrder);
            case INSTANCES:
                return db().query(V_INSTANCES, projection, selection, selectionArgs, null, null, orDefault(sortOrder));
            case INSTANCE_ID:
                return db().query(V_INSTANCES, projection, byId(selection), withId(selectionArgs, uri), null, null, sortOrder);
            // Only stored instance rows match here, whereas Android expands a recurring event over
            // the requested span. A recurring event therefore appears only through rows inserted
            // at the instances URI.
            case INSTANCES_WHEN:
                List<String> segments = uri.getPathSegments();
                String begin = segments.get(2);
                String end = segments.get(3);
                String where = DatabaseUtils.concatenateWhere(selection,
                        Instances.BEGIN + "<=? AND " + Instances.END + ">=?");
                String[] args = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{end, begin});
                return db().query(V_INSTANCES, projection, where, args, null, null, orDefault(sortOrder));
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CALENDARS:
                return "vnd.android.cursor.dir/calendars";
            case CALENDAR_ID:
                return "vnd.android.cursor.item/calendar";
            case EVENTS:
                return "vnd.android.cursor.dir/event";
            case EVENT_ID:
                return "vnd.android.cursor.item/event";
            case INSTANCES:
            case INSTANCES_WHEN:
                return "vnd.android.cursor.dir/event-instance";
            case INSTANCE_ID:
                return "vnd.android.cursor.item/event-instance";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = db();
        long id;
        switch (MATCHER.match(uri)) {
            case CALENDARS:
                id = db.insertOrThrow(T_CALENDARS, null, values);
                break;
            case EVENTS:
                // Apart from the NOT NULL calendar_id, no event columns are checked here, whereas
                // Android rejects an event without DTSTART.
                id = db.insertOrThrow(T_EVENTS, null, values);
                deriveInstances(db, id);
                break;
            // Android's provider refuses inserts into instances, but this one accepts them. That
            // is the only way to give a recurring event its occurrences here.
            case INSTANCES:
                id = db.insertOrThrow(T_INSTANCES, null, values);
                break;
            default:
                throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = db();
        switch (MATCHER.match(uri)) {
            case CALENDARS:
                return db.update(T_CALENDARS, values, selection, selectionArgs);
            case CALENDAR_ID:
                return db.update(T_CALENDARS, values, byId(selection), withId(selectionArgs, uri));
            case EVENTS:
                return updateEvents(db, values, selection, selectionArgs);
            case EVENT_ID:
                return updateEvents(db, values, byId(selection), withId(selectionArgs, uri));
            case INSTANCES:
                return db.update(T_INSTANCES, values, selection, selectionArgs);
            case INSTANCE_ID:
                return db.update(T_INSTANCES, values, byId(selection), withId(selectionArgs, uri));
            default:
                throw new IllegalArgumentException("Cannot update " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = db();
        switch (MATCHER.match(uri)) {
            case CALENDARS:
                return deleteCalendars(db, selection, selectionArgs);
            case CALENDAR_ID:
                return deleteCalendars(db, byId(selection), withId(selectionArgs, uri));
            case EVENTS:
                return deleteEvents(db, selection, selectionArgs);
            case EVENT_ID:
                return deleteEvents(db, byId(selection), withId(selectionArgs, uri));
            case INSTANCES:
                return db.delete(T_INSTANCES, selection, selectionArgs);
            case INSTANCE_ID:
                return db.delete(T_INSTANCES, byId(selection), withId(selectionArgs, uri));
            default:
                throw new IllegalArgumentException("Cannot delete " + uri);
        }
    }

    /**
     * Rescheduling (DTSTART, DTEND or RRULE given) derives the events' instances again.
     */
    private int updateEvents(SQLiteDatabase db, ContentValues values, String selection, String[] selectionArgs) {
        List<Long> ids = ids(db, T_EVENTS, selection, selectionArgs);
        int count = db.update(T_EVENTS, values, selection, selectionArgs);
        if (values.containsKey(Events.DTSTART) || values.containsKey(Events.DTEND) || values.containsKey(Events.RRULE)) {
            for (long id : ids) {
                db.delete(T_INSTANCES, Instances.EVENT_ID + "=?", new String[]{String.valueOf(id)});
                deriveInstances(db, id);
            }
        }
        return count;
    }

    private int deleteEvents(SQLiteDatabase db, String selection, String[] selectionArgs) {
        for (long id : ids(db, T_EVENTS, selection, selectionArgs)) {
            db.delete(T_INSTANCES, Instances.EVENT_ID + "=?", new String[]{String.valueOf(id)});
        }
        return db.delete(T_EVENTS, selection, selectionArgs);
    }

    /**
     * A calendar takes its events and their instances with it.
     */
    private int deleteCalendars(SQLiteDatabase db, String selection, String[] selectionArgs) {
        for (long id : ids(db, T_CALENDARS, selection, selectionArgs)) {
            deleteEvents(db, Events.CALENDAR_ID + "=?", new String[]{String.valueOf(id)});
        }
        return db.delete(T_CALENDARS, selection, selectionArgs);
    }

    /**
     * A non-recurring event with both DTSTART and DTEND has one instance over that span.
     * Recurring events get no derived instances; those are inserted through the instances URI.
     */
    private void deriveInstances(SQLiteDatabase db, long eventId) {
        // An event with DURATION but no DTEND gets no instance here, whereas Android derives the
        // end from the duration.
        Cursor cursor = db.query(T_EVENTS, new String[]{Events.DTSTART, Events.DTEND},
                "_id=? AND " + Events.RRULE + " IS NULL AND " + Events.DTSTART + " IS NOT NULL AND "
                        + Events.DTEND + " IS NOT NULL",
                new String[]{String.valueOf(eventId)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                ContentValues instance = new ContentValues();
                instance.put(Instances.EVENT_ID, eventId);
                instance.put(Instances.BEGIN, cursor.getLong(0));
                instance.put(Instances.END, cursor.getLong(1));
                db.insertOrThrow(T_INSTANCES, null, instance);
            }
        } finally {
            cursor.close();
        }
    }

    private static List<Long> ids(SQLiteDatabase db, String table, String selection, String[] selectionArgs) {
        List<Long> ids = new ArrayList<>();
        Cursor cursor = db.query(table, new String[]{"_id"}, selection, selectionArgs, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    private static String byId(String selection) {
        return DatabaseUtils.concatenateWhere(selection, "_id=?");
    }

    private static String[] withId(String[] selectionArgs, Uri uri) {
        return DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
    }

    /**
     * Instances come in order of begin unless the caller sorts them.
     */
    private static String orDefault(String sortOrder) {
        return sortOrder != null ? sortOrder : Instances.BEGIN + " ASC";
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper() {
            // A null name keeps the database in memory.
            super(null, null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + T_CALENDARS + " ("
                    + Calendars._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Calendars.ACCOUNT_NAME + " TEXT, "
                    + Calendars.ACCOUNT_TYPE + " TEXT, "
                    + Calendars.NAME + " TEXT, "
                    + Calendars.CALENDAR_DISPLAY_NAME + " TEXT, "
                    + Calendars.CALENDAR_COLOR + " INTEGER, "
                    + Calendars.CALENDAR_ACCESS_LEVEL + " INTEGER, "
                    + Calendars.OWNER_ACCOUNT + " TEXT, "
                    + Calendars.CALENDAR_TIME_ZONE + " TEXT, "
                    + Calendars.VISIBLE + " INTEGER NOT NULL DEFAULT 1, "
                    + Calendars.SYNC_EVENTS + " INTEGER NOT NULL DEFAULT 1)");
            db.execSQL("CREATE TABLE " + T_EVENTS + " ("
                    + Events._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Events.CALENDAR_ID + " INTEGER NOT NULL, "
                    + Events.TITLE + " TEXT, "
                    + Events.DESCRIPTION + " TEXT, "
                    + Events.EVENT_LOCATION + " TEXT, "
                    + Events.ORGANIZER + " TEXT, "
                    + Events.EVENT_COLOR + " INTEGER, "
                    + Events.STATUS + " INTEGER, "
                    + Events.SELF_ATTENDEE_STATUS + " INTEGER NOT NULL DEFAULT 0, "
                    + Events.DTSTART + " INTEGER, "
                    + Events.DTEND + " INTEGER, "
                    + Events.DURATION + " TEXT, "
                    + Events.EVENT_TIMEZONE + " TEXT, "
                    + Events.EVENT_END_TIMEZONE + " TEXT, "
                    + Events.ALL_DAY + " INTEGER NOT NULL DEFAULT 0, "
                    + Events.RRULE + " TEXT, "
                    + Events.RDATE + " TEXT, "
                    + Events.EXRULE + " TEXT, "
                    + Events.EXDATE + " TEXT, "
                    + Events.AVAILABILITY + " INTEGER NOT NULL DEFAULT 0, "
                    + Events.HAS_ALARM + " INTEGER NOT NULL DEFAULT 0, "
                    + Events.DELETED + " INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE " + T_INSTANCES + " ("
                    + Instances._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Instances.EVENT_ID + " INTEGER NOT NULL, "
                    + Instances.BEGIN + " INTEGER NOT NULL, "
                    + Instances.END + " INTEGER NOT NULL)");
            // The calendar's color, names and account come along with every event, and
            // displayColor is the event's own color or else its calendar's.
            db.execSQL("CREATE VIEW " + V_EVENTS + " AS SELECT " + T_EVENTS + ".*, "
                    + T_CALENDARS + "." + Calendars.CALENDAR_COLOR + " AS " + Events.CALENDAR_COLOR + ", "
                    + T_CALENDARS + "." + Calendars.CALENDAR_DISPLAY_NAME + " AS " + Events.CALENDAR_DISPLAY_NAME + ", "
                    + T_CALENDARS + "." + Calendars.ACCOUNT_NAME + " AS " + Events.ACCOUNT_NAME + ", "
                    + T_CALENDARS + "." + Calendars.ACCOUNT_TYPE + " AS " + Events.ACCOUNT_TYPE + ", "
                    + T_CALENDARS + "." + Calendars.VISIBLE + " AS " + Events.VISIBLE + ", "
                    + "COALESCE(" + T_EVENTS + "." + Events.EVENT_COLOR + ", " + T_CALENDARS + "."
                    + Calendars.CALENDAR_COLOR + ") AS " + Events.DISPLAY_COLOR
                    + " FROM " + T_EVENTS + " JOIN " + T_CALENDARS + " ON " + T_EVENTS + "."
                    + Events.CALENDAR_ID + " = " + T_CALENDARS + "." + Calendars._ID);
            // Instances carry their event's columns, as the real Instances table does.
            StringBuilder eventColumns = new StringBuilder();
            for (String column : INSTANCE_EVENT_COLUMNS) {
                eventColumns.append(V_EVENTS).append('.').append(column).append(", ");
            }
            db.execSQL("CREATE VIEW " + V_INSTANCES + " AS SELECT " + eventColumns
                    + T_INSTANCES + "." + Instances._ID + " AS " + Instances._ID + ", "
                    + T_INSTANCES + "." + Instances.EVENT_ID + " AS " + Instances.EVENT_ID + ", "
                    + T_INSTANCES + "." + Instances.BEGIN + " AS " + Instances.BEGIN + ", "
                    + T_INSTANCES + "." + Instances.END + " AS " + Instances.END
                    + " FROM " + T_INSTANCES + " JOIN " + V_EVENTS + " ON " + T_INSTANCES + "."
                    + Instances.EVENT_ID + " = " + V_EVENTS + "." + Events._ID);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
