/*
 * Stand-in for Realm 3's RealmObject (see Realm.java): the base of the model classes. A stored
 * object knows its store; the field is transient, so Gson leaves it out of the file.
 */
package io.realm;

public abstract class RealmObject {

    /** Null while the object is not stored. */
    transient RealmStore realmStore;

    public void deleteFromRealm() {
        if (realmStore == null) {
            // Realm throws IllegalArgumentException here.
            throw new IllegalStateException("Object is not stored in a Realm, so it cannot be removed.");
        }
        realmStore.checkInTransaction();
        realmStore.remove(this);
    }
}
