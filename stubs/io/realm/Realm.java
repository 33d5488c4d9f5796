/*
 * Stand-in for Realm 3 (io.realm.Realm), whose served build needs native libraries that no JVM
 * here loads. It keeps the model objects in memory, one store per Realm file, and writes them as
 * JSON (Gson) into the app's files dir on every commit (see RealmStore). Only the members that
 * the app calls are here.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;

public class Realm {

    /** Set by init; RealmConfiguration.Builder takes the files dir from it. */
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    /** Opened on the first getDefaultInstance after init or setDefaultConfiguration. */
    private static RealmStore defaultStore;

    final RealmStore store;
    boolean closed;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /**
     * Every call starts over from the given context's files dir: the store is read again from
     * its file on the next getDefaultInstance.
     */
    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
        setDefaultConfiguration(new RealmConfiguration.Builder().build());
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
        defaultStore = null;
    }

    /**
     * The first call reads the file and runs the configured migration when the stored schema
     * version is older than the configured one.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        if (defaultStore == null) {
            defaultStore = RealmStore.open(defaultConfiguration);
        }
        return new Realm(defaultStore);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Commits when execute returns; rolls back and rethrows when it throws.
     */
    public void executeTransaction(Transaction transaction) {
        checkIfValid();
        store.begin();
        try {
            transaction.execute(this);
            store.commit();
        } catch (Throwable e) {
            store.cancel();
            throw e;
        }
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    /**
     * The transaction runs at once on its own Realm instance (on the calling thread); the result
     * is delivered afterwards through the calling thread's Looper, as Realm does. A failure with
     * no OnError is thrown there.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        checkIfValid();
        Handler handler = new Handler();
        Throwable error = null;
        Realm bgRealm = new Realm(store);
        try {
            bgRealm.executeTransaction(transaction);
        } catch (Throwable e) {
            error = e;
        } finally {
            bgRealm.close();
        }
        final Throwable failure = error;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    if (onSuccess != null) {
                        onSuccess.onSuccess();
                    }
                } else if (onError != null) {
                    onError.onError(failure);
                } else {
                    throw new RuntimeException("Async transaction failed", failure);
                }
            }
        });
    }

    /**
     * A new managed object made through the class's no-argument constructor.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        // There is no primary-key check here. Realm 3 throws for a class with a @PrimaryKey, which
        // needs createObject(Class, Object).
        store.checkInTransaction();
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            store.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an object of " + clazz.getName(), e);
        }
    }

    /**
     * Stores a copy of the object and returns the copy; the given object stays unmanaged.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        store.checkInTransaction();
        // A copy whose @PrimaryKey value is already stored is added beside it, where Realm throws
        // instead.
        E copy = store.copy(object);
        store.add(copy);
        return copy;
    }

    /**
     * Like copyToRealm, but a stored object with the same @PrimaryKey value takes the object's
     * values instead.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        store.checkInTransaction();
        E copy = store.copy(object);
        E existing = store.findByPrimaryKey(copy);
        if (existing == null) {
            store.add(copy);
            return copy;
        }
        store.copyFields(copy, existing);
        return existing;
    }

    public void close() {
        closed = true;
        store.removeListeners(this);
    }

    private void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public interface Transaction {

        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
