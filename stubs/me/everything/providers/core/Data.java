/*
 * Stand-in for me.everything.providers.core.Data (easy-content-providers, not served here): the
 * result of a provider query, a cursor whose rows are read into entities of one class.
 */
package me.everything.providers.core;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class Data<T extends Entity> {

    private final Cursor mCursor;
    private final Class<T> mClass;

    public Data(Cursor cursor, Class<T> cls) {
        mCursor = cursor;
        mClass = cls;
    }

    /**
     * Reads every row into an entity and closes the cursor.
     */
    public List<T> getList() {
        List<T> list = new ArrayList<>();
        try {
            while (mCursor.moveToNext()) {
                list.add(Entity.create(mCursor, mClass));
            }
        } finally {
            mCursor.close();
        }
        return list;
    }
}
