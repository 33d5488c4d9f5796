/*
 * Stand-in for Realm 3's RealmSchema (see Realm.java): the stored classes, each a map of field
 * names to type names with its rows beside it (the "schema" and "data" parts of the file).
 */
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class RealmSchema {

    private final JsonObject classes;
    private final JsonObject data;

    RealmSchema(JsonObject classes, JsonObject data) {
        this.classes = classes;
        this.data = data;
    }

    /**
     * The stored class, or null when there is none.
     */
    public RealmObjectSchema get(String className) {
        if (!classes.has(className)) {
            return null;
        }
        if (!data.has(className)) {
            data.add(className, new JsonArray());
        }
        return new RealmObjectSchema(className, classes.getAsJsonObject(className), data.getAsJsonArray(className));
    }

    public RealmObjectSchema create(String className) {
        // Empty or over-long names pass here; Realm rejects them.
        if (classes.has(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        classes.add(className, new JsonObject());
        data.add(className, new JsonArray());
        return get(className);
    }
}
