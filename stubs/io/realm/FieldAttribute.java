/*
 * Stand-in for Realm 3's FieldAttribute (see Realm.java). The stored JSON has no indexes; the
 * primary key that copyToRealmOrUpdate uses comes from the model's @PrimaryKey.
 */
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY
}
