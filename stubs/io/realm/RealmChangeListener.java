/*
 * Stand-in for Realm 3's RealmChangeListener (see Realm.java).
 */
package io.realm;

public interface RealmChangeListener<T> {

    void onChange(T element);
}
