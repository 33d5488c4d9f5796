/*
 * Stand-in for Realm 3's RealmMigration (see Realm.java): run by RealmStore.open when the stored
 * schema version is older than the configured one.
 */
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
