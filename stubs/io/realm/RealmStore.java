/*
 * Part of the Realm stand-in (see Realm.java): the store behind one Realm file. The file holds
 * {"schemaVersion": n, "schema": {class: {field: type}}, "data": {class: [rows]}} as JSON; a class
 * is read into model objects (through Gson) when it is first used, and those live objects are
 * written back on every commit. One writer at a time holds the write lock.
 */
package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private final File file;
    private final Gson gson = new Gson();
    private final ReentrantLock writeLock = new ReentrantLock();
    /** The committed state, as written to the file. */
    private final JsonObject root;
    /** The live objects of each class used so far. */
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final List<RealmResults<?>> listening = new ArrayList<>();
    /** Counts the changes, so that live results know when to query again. */
    long changes;

    private RealmStore(File file, JsonObject root) {
        this.file = file;
        this.root = root;
    }

    /**
     * Reads the file, if any, and migrates it when its schema version is older than the
     * configuration's.
     */
    static RealmStore open(RealmConfiguration configuration) {
        JsonObject root;
        if (configuration.file.exists()) {
            try (Reader in = new InputStreamReader(new FileInputStream(configuration.file), "UTF-8")) {
                root = new JsonParser().parse(in).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("Could not read " + configuration.file, e);
            }
        } else {
            // A missing file is not created on open. It is written only by the first commit or
            // migration, unlike Realm, which creates its file when it is opened.
            root = new JsonObject();
            root.addProperty("schemaVersion", configuration.schemaVersion);
            root.add("schema", new JsonObject());
            root.add("data", new JsonObject());
        }
        RealmStore store = new RealmStore(configuration.file, root);
        long version = root.get("schemaVersion").getAsLong();
        if (version > configuration.schemaVersion) {
            throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                    + " is less than last set version " + version + ".");
        }
        if (version < configuration.schemaVersion) {
            // Realm throws RealmMigrationNeededException here. This stub throws
            // IllegalStateException, so a catch for the real exception does not see it.
            if (configuration.migration == null) {
                throw new IllegalStateException("Migration is required from schema version " + version
                        + " to " + configuration.schemaVersion + ", but no migration is configured.");
            }
            RealmSchema schema = new RealmSchema(root.getAsJsonObject("schema"), root.getAsJsonObject("data"));
            configuration.migration.migrate(new DynamicRealm(schema), version, configuration.schemaVersion);
            root.addProperty("schemaVersion", configuration.schemaVersion);
            store.write();
        }
        return store;
    }

    /**
     * The stored fields of a model class: its own fields that are neither static nor transient.
     */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String fieldName) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> table(Class<E> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            JsonArray rows = root.getAsJsonObject("data").getAsJsonArray(clazz.getSimpleName());
            if (rows != null) {
                for (JsonElement row : rows) {
                    RealmObject object = gson.fromJson(row, clazz);
                    object.realmStore = this;
                    table.add(object);
                }
            }
            tables.put(clazz, table);
        }
        return (List<E>) table;
    }

    @SuppressWarnings("unchecked")
    private List<RealmObject> tableOf(RealmObject object) {
        return (List<RealmObject>) table(object.getClass());
    }

    synchronized void add(RealmObject object) {
        tableOf(object).add(object);
        object.realmStore = this;
        changes++;
    }

    synchronized void remove(RealmObject object) {
        tableOf(object).remove(object);
        object.realmStore = null;
        changes++;
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> E copy(E object) {
        return (E) gson.fromJson(gson.toJsonTree(object), object.getClass());
    }

    /**
     * The stored object whose @PrimaryKey field equals the given object's, or null.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> E findByPrimaryKey(E object) {
        Field key = null;
        for (Field field : fields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = field;
            }
        }
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass());
        }
        Object value = get(key, object);
        for (RealmObject stored : table(object.getClass())) {
            Object storedValue = get(key, stored);
            if (storedValue == null ? value == null : storedValue.equals(value)) {
                return (E) stored;
            }
        }
        return null;
    }

    void copyFields(RealmObject from, RealmObject to) {
        try {
            for (Field field : fields(from.getClass())) {
                field.set(to, field.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /**
     * Writes the live objects of every class used so far into the file, then tells the results
     * of the classes that changed.
     */
    synchronized void commit() {
        JsonObject schema = root.getAsJsonObject("schema");
        JsonObject data = root.getAsJsonObject("data");
        Set<Class<?>> changed = new HashSet<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
            String className = entry.getKey().getSimpleName();
            JsonArray rows = new JsonArray();
            for (RealmObject object : entry.getValue()) {
                rows.add(gson.toJsonTree(object));
            }
            if (!rows.equals(data.get(className))) {
                changed.add(entry.getKey());
                data.add(className, rows);
            }
            JsonObject fieldTypes = new JsonObject();
            for (Field field : fields(entry.getKey())) {
                fieldTypes.addProperty(field.getName(), field.getType().getSimpleName());
            }
            // Each used class's schema is rewritten from its current fields with no check. Realm
            // instead throws RealmMigrationNeededException on open when the model classes differ
            // from the stored schema at the same version.
            schema.add(className, fieldTypes);
        }
        write();
        changes++;
        for (RealmResults<?> results : listening) {
            if (changed.contains(results.query.clazz)) {
                results.notifyListeners();
            }
        }
        writeLock.unlock();
    }

    /**
     * Drops the live objects, so that they are read again from the committed state.
     */
    synchronized void cancel() {
        if (!writeLock.isHeldByCurrentThread()) {
            return;
        }
        // Every live object is detached, including those read before the transaction, so
        // deleteFromRealm on them then throws. In Realm, objects managed before the transaction
        // stay managed and only lose the cancelled changes.
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject object : table) {
                object.realmStore = null;
            }
        }
        tables.clear();
        changes++;
        writeLock.unlock();
    }

    synchronized void addListening(RealmResults<?> results) {
        for (RealmResults<?> known : listening) {
            if (known == results) {
                return;
            }
        }
        listening.add(results);
    }

    synchronized void removeListeners(Realm realm) {
        for (Iterator<RealmResults<?>> it = listening.iterator(); it.hasNext(); ) {
            if (it.next().query.realm == realm) {
                it.remove();
            }
        }
    }

    private void write() {
        // The whole store is rewritten as one JSON document on every commit and migration, unlike
        // Realm's own binary file.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            gson.toJson(root, out);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
    }
}
