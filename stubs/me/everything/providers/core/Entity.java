/*
 * Stand-in for me.everything.providers.core.Entity (easy-content-providers, not served here): the
 * base of the row classes. Its fields marked with @FieldMapping are filled from the cursor column
 * of that name; fields marked with @IgnoreMapping and static fields are left alone.
 */
package me.everything.providers.core;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class Entity {

    /**
     * The mapped fields of cls and its superclasses up to Entity.
     */
    static List<Field> mappedFields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Entity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())
                        || field.isAnnotationPresent(IgnoreMapping.class)
                        || !field.isAnnotationPresent(FieldMapping.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * The column names of the mapped fields, used as the query projection.
     */
    static String[] columns(Class<?> cls) {
        List<Field> fields = mappedFields(cls);
        String[] columns = new String[fields.size()];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = fields.get(i).getAnnotation(FieldMapping.class).columnName();
        }
        return columns;
    }

    /**
     * Builds one entity from the cursor's current row.
     */
    static <T extends Entity> T create(Cursor cursor, Class<T> cls) {
        try {
            T entity = cls.getDeclaredConstructor().newInstance();
            for (Field field : mappedFields(cls)) {
                FieldMapping mapping = field.getAnnotation(FieldMapping.class);
                int index = cursor.getColumnIndex(mapping.columnName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                switch (mapping.physicalType()) {
                    case Int:
                        int intValue = cursor.getInt(index);
                        if (type == boolean.class) {
                            field.setBoolean(entity, intValue != 0);
                        } else {
                            field.setInt(entity, intValue);
                        }
                        break;
                    case Long:
                        field.setLong(entity, cursor.getLong(index));
                        break;
                    case String:
                        field.set(entity, cursor.getString(index));
                        break;
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot map a row onto " + cls.getName(), e);
        }
    }
}
