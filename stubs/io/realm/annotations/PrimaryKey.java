/*
 * Stand-in for Realm 3's @PrimaryKey (see io/realm/Realm.java). Kept at run time (Realm's own is
 * read by its annotation processor), because copyToRealmOrUpdate finds the key field by it.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
