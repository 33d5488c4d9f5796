/*
 * Stand-in for Realm 3's RealmResults (see Realm.java): a live list of query results. It runs its
 * query again after each change to the store, and tells its listeners (through the Looper of the
 * thread that added them) after each commit that changed its class.
 */
package io.realm;

import android.os.Handler;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    final RealmQuery<E> query;
    private final Field sortField;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private Handler handler;
    private List<E> rows;
    private long seenChanges = -1;

    RealmResults(RealmQuery<E> query, Field sortField) {
        this.query = query;
        this.sortField = sortField;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /**
     * Null is not rejected here, unlike Realm.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (handler == null) {
            handler = new Handler();
        }
        listeners.add(listener);
        query.realm.store.addListening(this);
    }

    /**
     * No thread check here, unlike Realm.
     */
    private List<E> rows() {
        if (seenChanges != query.realm.store.changes) {
            rows = query.run(sortField);
            seenChanges = query.realm.store.changes;
        }
        return rows;
    }

    void notifyListeners() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (query.realm.closed) {
                    return;
                }
                for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
                    listener.onChange(RealmResults.this);
                }
            }
        });
    }
}
