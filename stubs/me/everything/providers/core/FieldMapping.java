/*
 * Stand-in for me.everything.providers.core.FieldMapping (EverythingMe easy-content-providers, not
 * served here): marks an Entity field with the cursor column it is read from and how the column is
 * read (Cursor.getInt, getLong or getString).
 */
package me.everything.providers.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldMapping {

    String columnName();

    PhysicalType physicalType();

    enum PhysicalType {
        Int, Long, String
    }
}
