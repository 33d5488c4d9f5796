/*
 * Stand-in for me.everything.providers.core.AbstractProvider (easy-content-providers, not served
 * here): queries a content URI through the ContentResolver, asking for the columns that the
 * entity class maps, and wraps the result.
 */
package me.everything.providers.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public abstract class AbstractProvider {

    private final Context context;

    protected AbstractProvider(Context context) {
        this.context = context;
    }

    protected <T extends Entity> Data<T> getContentTableData(Uri uri, Class<T> cls) {
        return getContentTableData(uri, null, null, null, cls);
    }

    /**
     * Returns null when the resolver gives no cursor.
     */
    protected <T extends Entity> Data<T> getContentTableData(Uri uri, String selection, String[] selectionArgs, String sortOrder, Class<T> cls) {
        Cursor cursor = context.getContentResolver().query(uri, Entity.columns(cls), selection, selectionArgs, sortOrder);
        if (cursor == null) {
            return null;
        }
        return new Data<>(cursor, cls);
    }

    /**
     * The first row of the query, or null when there is none.
     */
    protected <T extends Entity> T getContentRowData(Uri uri, Class<T> cls) {
        Cursor cursor = context.getContentResolver().query(uri, Entity.columns(cls), null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? Entity.create(cursor, cls) : null;
        } finally {
            cursor.close();
        }
    }
}
