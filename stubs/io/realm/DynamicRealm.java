/*
 * Stand-in for Realm 3's DynamicRealm (see Realm.java): what a RealmMigration gets, a view of the
 * stored data by class name.
 */
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
