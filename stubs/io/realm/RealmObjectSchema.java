/*
 * Stand-in for Realm 3's RealmObjectSchema (see Realm.java): changes one stored class's fields and
 * its stored rows with them.
 */
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class RealmObjectSchema {

    private final String className;
    private final JsonObject fields;
    private final JsonArray rows;

    RealmObjectSchema(String className, JsonObject fields, JsonArray rows) {
        this.className = className;
        this.fields = fields;
        this.rows = rows;
    }

    /**
     * Every stored row gets the field with its default: 0 or false for a primitive, else null.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fields.has(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        // The FieldAttribute arguments are ignored and the type is not checked, unlike Realm,
        // which applies attributes such as an index or a primary key and throws for a type it
        // cannot store.
        fields.addProperty(fieldName, fieldType.getSimpleName());
        JsonElement value = fieldType == boolean.class ? new JsonPrimitive(false)
                : fieldType.isPrimitive() ? new JsonPrimitive(0) : JsonNull.INSTANCE;
        for (JsonElement row : rows) {
            row.getAsJsonObject().add(fieldName, value);
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        if (!fields.has(currentFieldName)) {
            throw new IllegalArgumentException("Field '" + currentFieldName + "' does not exist in '" + className + "'.");
        }
        fields.add(newFieldName, fields.remove(currentFieldName));
        for (JsonElement row : rows) {
            JsonObject object = row.getAsJsonObject();
            if (object.has(currentFieldName)) {
                object.add(newFieldName, object.remove(currentFieldName));
            }
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.has(fieldName);
    }
}
