/*
 * Stand-in for Android's contacts provider (authority com.android.contacts), which Robolectric
 * does not have. It keeps aggregate contacts (ContactsContract.Contacts: display name, starred,
 * photo URIs, lookup key, has-phone flag) in an in-memory SQLite database and answers
 * contacts[/#] for query, insert, update and delete. Tests and the start register it with
 * Robolectric; the app never ships it.
 */
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;

public class ContactsProviderStandIn extends ContentProvider {

    private static final int CONTACTS = 1;
    private static final int CONTACT_ID = 2;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        // Only contacts and contacts/# are matched. The lookup, filter and other sub-paths that
        // Android serves under contacts fall to the default branches, where query, update and
        // delete throw and getType returns null.
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#", CONTACT_ID);
    }

    private static final String T_CONTACTS = "contacts";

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
            case CONTACTS:
                return db().query(T_CONTACTS, projection, selection, selectionArgs, null, null, sortOrder);
            case CONTACT_ID:
                return db().query(T_CONTACTS, projection, byId(selection), withId(selectionArgs, uri), null, null, sortOrder);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return Contacts.CONTENT_TYPE;
            case CONTACT_ID:
                return Contacts.CONTENT_ITEM_TYPE;
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Android refuses inserts into the aggregate contacts table, because it creates aggregates
        // from raw contacts. This provider stores the row directly and returns its id.
        if (MATCHER.match(uri) != CONTACTS) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        return ContentUris.withAppendedId(uri, db().insertOrThrow(T_CONTACTS, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return db().update(T_CONTACTS, values, selection, selectionArgs);
            case CONTACT_ID:
                return db().update(T_CONTACTS, values, byId(selection), withId(selectionArgs, uri));
            default:
                throw new IllegalArgumentException("Cannot update " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return db().delete(T_CONTACTS, selection, selectionArgs);
            case CONTACT_ID:
                return db().delete(T_CONTACTS, byId(selection), withId(selectionArgs, uri));
            default:
                throw new IllegalArgumentException("Cannot delete " + uri);
        }
    }

    private static String byId(String selection) {
        return DatabaseUtils.concatenateWhere(selection, Contacts._ID + "=?");
    }

    private static String[] withId(String[] selectionArgs, Uri uri) {
        return DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper() {
            // A null name keeps the database in memory.
            super(null, null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + T_CONTACTS + " ("
                    + Contacts._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Contacts.DISPLAY_NAME + " TEXT, "
                    + Contacts.STARRED + " INTEGER NOT NULL DEFAULT 0, "
                    + Contacts.PHOTO_URI + " TEXT, "
                    + Contacts.PHOTO_THUMBNAIL_URI + " TEXT, "
                    + Contacts.LOOKUP_KEY + " TEXT, "
                    + Contacts.HAS_PHONE_NUMBER + " INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
