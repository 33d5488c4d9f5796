/*
 * Maps CustomIcon objects onto the Realm table "class_CustomIcon", whose six columns are a long
 * primary key, timestamp, and five strings. The nested column info turns each field name into the
 * column value that the accessors pass to the row. j() gives an instance its column info and
 * ProxyState from the context that BaseRealm.g.get() returns; every accessor dereferences both, so
 * j() has to run first. Static helpers check an existing table against the model, create the
 * schema, copy objects in, and write objects straight into the native table, sharing a cache map
 * so each source object yields one result per call chain.
 */
package io.realm;

import com.quanobex.dailydo.models.CustomIcon;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomIconRealmProxy extends CustomIcon
        implements RealmObjectProxy, CustomIconRealmProxyInterface {

    /**
     * Resolves the six CustomIcon fields to column values for one table; a to f hold, in order,
     * the results for timestamp, packageName, activityName, iconpack, title and drawable, and the
     * accessors below pass them as column keys.
     */
    static final class CustomIconColumnInfo extends ColumnInfo implements Cloneable {

        public long a;
        public long b;
        public long c;
        public long d;
        public long e;
        public long f;

        /**
         * Each lookup result is also stored in a map under its field name, sized for the six
         * entries, and the whole map is handed to a(Map) only after all six lookups are done.
         */
        CustomIconColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.a = a(path, table, "CustomIcon", "timestamp");
            indicesMap.put("timestamp", this.a);
            this.b = a(path, table, "CustomIcon", "packageName");
            indicesMap.put("packageName", this.b);
            this.c = a(path, table, "CustomIcon", "activityName");
            indicesMap.put("activityName", this.c);
            this.d = a(path, table, "CustomIcon", "iconpack");
            indicesMap.put("iconpack", this.d);
            this.e = a(path, table, "CustomIcon", "title");
            indicesMap.put("title", this.e);
            this.f = a(path, table, "CustomIcon", "drawable");
            indicesMap.put("drawable", this.f);

            a(indicesMap);
        }

        /**
         * Returns the parent's b() result cast to this type; b() and clone() both delegate here,
         * so all three share one result path.
         */
        public final CustomIconColumnInfo a() {
            return (CustomIconColumnInfo) super.b();
        }

        @Override
        public final void a(ColumnInfo src) {
            // src must be a CustomIconColumnInfo or this cast throws ClassCastException; the six
            // values are copied in field order and src's c() result is then passed to a(...).
            final CustomIconColumnInfo src_ci = (CustomIconColumnInfo) src;
            this.a = src_ci.a;
            this.b = src_ci.b;
            this.c = src_ci.c;
            this.d = src_ci.d;
            this.e = src_ci.e;
            this.f = src_ci.f;

            a(src_ci.c());
        }

        /**
         * Calls a(), which in turn calls super.b(), so this override does not recurse into itself.
         */
        @Override
        public ColumnInfo b() {
            return a();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return a();
        }

    }
    /**
     * The six persisted field names in the same order as columns a to f, wrapped as unmodifiable
     * so the list cannot be changed after the static block.
     */
    private static final List<String> c;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("timestamp");
        fieldNames.add("packageName");
        fieldNames.add("activityName");
        fieldNames.add("iconpack");
        fieldNames.add("title");
        fieldNames.add("drawable");
        c = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column info and proxy state for this instance; both stay null until j() runs, and every
     * getter and setter dereferences them.
     */
    private CustomIconColumnInfo a;
    private ProxyState<CustomIcon> b;

    CustomIconRealmProxy() {
        b.e();
    }

    /**
     * Sets a and b from the context that BaseRealm.g.get() returns, then copies four more context
     * values into the new ProxyState through the b.a(...) calls before any accessor can use it.
     */
    @Override
    public void j() {
        // b doubles as the initialised flag, so any call after the first returns early and keeps
        // the values set the first time.
        if (b != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.g.get();
        // The context's c() value must be a CustomIconColumnInfo or this cast throws
        // ClassCastException.
        a = (CustomIconColumnInfo) context.c();
        b = new ProxyState<CustomIcon>(this);
        b.a(context.a());
        b.a(context.b());
        b.a(context.d());
        b.a(context.e());
    }

    @Override
    public ProxyState<?> l() {
        return b;
    }

    // timestamp
    @Override
    public long d() {
        // Every getter first calls b.a().e() and then reads through the row from b.b() with the
        // column key from a; here a.a, the timestamp column.
        b.a().e();
        return b.b().f(a.a);
    }

    /**
     * The value is never stored: the b.d() branch ignores it and the other branch throws, so the
     * timestamp key keeps the value it was created with.
     */
    @Override
    public void a(long value) {
        if (b.d()) {
            // Primary Key
        } else {
            b.a().e();
            throw new io.realm.exceptions.RealmException("Primary key field 'timestamp' cannot be changed after object was created.");
        }
    }

    // packageName
    @Override
    public String e() {
        // Reads packageName with column key a.b, by the same call sequence as the timestamp
        // getter.
        b.a().e();
        return b.b().k(a.b);
    }

    /**
     * When b.d() holds, the setter returns early unless b.c() also holds, then writes through the
     * row's table at the row's c() position with a trailing true flag; otherwise it calls
     * b.a().e() and writes on the row itself. In both branches null takes its own call instead of
     * being passed as a string.
     */
    @Override
    public void b(String value) {
        if (b.d()) {
            if (!b.c()) {
                return;
            }
            final Row row = b.b();
            if (value == null) {
                row.b().a(a.b, row.c(), true);
            } else {
                row.b().a(a.b, row.c(), value, true);
            }
        } else {
            b.a().e();
            if (value == null) {
                b.b().c(a.b);
            } else {
                b.b().a(a.b, value);
            }
        }
    }

    // activityName
    @Override
    public String f() {
        // Reads activityName with column key a.c.
        b.a().e();
        return b.b().k(a.c);
    }

    /**
     * Same two-branch write as the packageName setter, targeting column a.c.
     */
    @Override
    public void c(String value) {
        if (b.d()) {
            if (!b.c()) {
                return;
            }
            final Row row = b.b();
            if (value == null) {
                row.b().a(a.c, row.c(), true);
            } else {
                row.b().a(a.c, row.c(), value, true);
            }
        } else {
            b.a().e();
            if (value == null) {
                b.b().c(a.c);
            } else {
                b.b().a(a.c, value);
            }
        }
    }

    // iconpack
    @Override
    public String g() {
        // Reads iconpack with column key a.d.
        b.a().e();
        return b.b().k(a.d);
    }

    /**
     * Same two-branch write as the packageName setter, targeting column a.d.
     */
    @Override
    public void d(String value) {
        if (b.d()) {
            if (!b.c()) {
                return;
            }
            final Row row = b.b();
            if (value == null) {
                row.b().a(a.d, row.c(), true);
            } else {
                row.b().a(a.d, row.c(), value, true);
            }
        } else {
            b.a().e();
            if (value == null) {
                b.b().c(a.d);
            } else {
                b.b().a(a.d, value);
            }
        }
    }

    // title
    @Override
    public String h() {
        // Reads title with column key a.e.
        b.a().e();
        return b.b().k(a.e);
    }

    /**
     * Same two-branch write as the packageName setter, targeting column a.e.
     */
    @Override
    public void e(String value) {
        if (b.d()) {
            if (!b.c()) {
                return;
            }
            final Row row = b.b();
            if (value == null) {
                row.b().a(a.e, row.c(), true);
            } else {
                row.b().a(a.e, row.c(), value, true);
            }
        } else {
            b.a().e();
            if (value == null) {
                b.b().c(a.e);
            } else {
                b.b().a(a.e, value);
            }
        }
    }

    // drawable
    @Override
    public String i() {
        // Reads drawable with column key a.f.
        b.a().e();
        return b.b().k(a.f);
    }

    /**
     * Same two-branch write as the packageName setter, targeting column a.f.
     */
    @Override
    public void f(String value) {
        if (b.d()) {
            if (!b.c()) {
                return;
            }
            final Row row = b.b();
            if (value == null) {
                row.b().a(a.f, row.c(), true);
            } else {
                row.b().a(a.f, row.c(), value, true);
            }
        } else {
            b.a().e();
            if (value == null) {
                b.b().c(a.f);
            } else {
                b.b().a(a.f, value);
            }
        }
    }

    /**
     * The same table name the validator below tests for and opens, so both must change together.
     */
    public static String k() {
        return "class_CustomIcon";
    }

    // Checks the stored table against the expected CustomIcon schema
    public static CustomIconColumnInfo a(io.realm.internal.SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Every failed check below throws RealmMigrationNeededException carrying sharedRealm.g(),
        // except the null-key check, which throws IllegalStateException.
        if (!sharedRealm.a("class_CustomIcon")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "The 'CustomIcon' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_CustomIcon");
        final long columnCount = table.c();
        // Fewer than six columns always fails; more than six only logs when allowExtraColumns is
        // true. For example, seven columns with the flag set logs and continues, while seven
        // without it throws.
        if (columnCount != 6) {
            if (columnCount < 6) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Field count is less than expected - expected 6 but was " + columnCount);
            }
            if (allowExtraColumns) {
                io.realm.log.RealmLog.a("Field count is more than expected - expected 6 but was %1$d", columnCount);
            } else {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Field count is more than expected - expected 6 but was " + columnCount);
            }
        }
        // Maps each stored column name to its type, so the fields below are checked by name
        // regardless of column position.
        final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.c(i), table.d(i));
        }

        // Built before the key checks because they compare table.e() with columnInfo.a, the value
        // found for timestamp.
        final CustomIconColumnInfo columnInfo = new CustomIconColumnInfo(sharedRealm.g(), table);

        if (!table.f()) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Primary key not defined for field 'timestamp' in existing Realm file. @PrimaryKey was added.");
        }
        if (table.e() != columnInfo.a) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Primary Key annotation definition was changed, from field " + table.c(table.e()) + " to field timestamp");
        }
        // containsKey runs before each type test because get() on a missing name returns null,
        // which would fail the type comparison with the wrong message.
        if (!columnTypes.containsKey("timestamp")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Missing field 'timestamp' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("timestamp") != RealmFieldType.INTEGER) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'long' for field 'timestamp' in existing Realm file.");
        }
        // This is the only check that throws IllegalStateException, so a caller catching just
        // RealmMigrationNeededException will not handle it.
        if (table.b(columnInfo.a) && table.m(columnInfo.a) != -1L) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'timestamp'. Either maintain the same type for primary key field 'timestamp', or remove the object with null value before migration.");
        }
        // The index check runs on the column that table.a finds by name, not on the stored column
        // value.
        if (!table.l(table.a("timestamp"))) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Index not defined for field 'timestamp' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each of the five string fields gets the same three checks in order: present, typed
        // STRING, and passing table.b on its column. packageName and activityName also get the
        // index check that iconpack, title and drawable skip.
        if (!columnTypes.containsKey("packageName")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Missing field 'packageName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("packageName") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'packageName' in existing Realm file.");
        }
        if (!table.b(columnInfo.b)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Field 'packageName' is required. Either set @Required to field 'packageName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!table.l(table.a("packageName"))) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Index not defined for field 'packageName' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("activityName")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Missing field 'activityName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("activityName") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'activityName' in existing Realm file.");
        }
        if (!table.b(columnInfo.c)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Field 'activityName' is required. Either set @Required to field 'activityName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!table.l(table.a("activityName"))) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Index not defined for field 'activityName' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("iconpack")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Missing field 'iconpack' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("iconpack") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'iconpack' in existing Realm file.");
        }
        if (!table.b(columnInfo.d)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Field 'iconpack' is required. Either set @Required to field 'iconpack' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("title")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.b(columnInfo.e)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Field 'title' is required. Either set @Required to field 'title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("drawable")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Missing field 'drawable' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("drawable") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'drawable' in existing Realm file.");
        }
        if (!table.b(columnInfo.f)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.g(), "Field 'drawable' is required. Either set @Required to field 'drawable' or migrate using RealmObjectSchema.setNullable().");
        }

        // Only reached when every check passed; the column info built above is returned to the
        // caller.
        return columnInfo;
    }

    // Returns the CustomIcon schema, creating it with its fields if it does not exist yet
    public static RealmObjectSchema a(RealmSchema schema) {
        RealmObjectSchema realmObjectSchema;
        if (!schema.c("CustomIcon")) {
            realmObjectSchema = schema.b("CustomIcon");
            // timestamp is the only field with all three flags true; packageName and activityName
            // set only the second flag, matching the two string fields the validator index-checks,
            // and the last three set none.
            realmObjectSchema.b("timestamp", RealmFieldType.INTEGER, true, true, true);
            realmObjectSchema.b("packageName", RealmFieldType.STRING, false, true, false);
            realmObjectSchema.b("activityName", RealmFieldType.STRING, false, true, false);
            realmObjectSchema.b("iconpack", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("title", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("drawable", RealmFieldType.STRING, false, false, false);
        } else {
            // An existing CustomIcon class is returned unchanged, so fields added to the model
            // later are not added here.
            realmObjectSchema = schema.a("CustomIcon");
        }
        return realmObjectSchema;
    }

    // Copies the object into the Realm, updating the row with the same timestamp when asked to
    @SuppressWarnings("cast")
    public static CustomIcon a(Realm realm, CustomIcon object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object managed by a Realm whose c value differs from this realm's c is rejected
        // before any cache or copy work.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).l().a() != null && ((RealmObjectProxy) object).l().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object whose Realm h() equals this realm's h() is returned as is, with no copy made
        // and nothing cached.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).l().a() != null && ((RealmObjectProxy) object).l().a().h().equals(realm.h())) {
            return object;
        }
        // The cache maps source objects to their copies, so the same source passed twice in one
        // operation yields one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CustomIcon) cachedRealmObject;
        }

        CustomIcon realmObject = null;
        boolean canUpdate = update;
        // With update on, the primary key column is searched for the object's timestamp; for
        // example, timestamp 42 with no matching row sets canUpdate to false, so a new object is
        // created instead.
        if (canUpdate) {
            Table table = realm.c(CustomIcon.class);
            long pkColumnIndex = table.e();
            long rowIndex = table.b(pkColumnIndex, ((CustomIconRealmProxyInterface) object).d());
            if (rowIndex != -1L) {
                // The proxy is built after this realm, the row from table.g and the column info
                // are passed to the context that j() later reads; f() runs in finally even if
                // construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.g.get();
                try {
                    objectContext.a(realm, table.g(rowIndex), realm.f.d(CustomIcon.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.CustomIconRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            } else {
                canUpdate = false;
            }
        }

        // An existing row has only its five string fields overwritten; otherwise b() creates the
        // object with the timestamp as its key.
        if (canUpdate) {
            return a(realm, realmObject, object, cache);
        } else {
            return b(realm, object, update, cache);
        }
    }

    // Creates a new managed object with the same timestamp and copies the other fields into it
    public static CustomIcon b(Realm realm, CustomIcon newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The cache is checked again because b() is public and can be called without going through
        // a().
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CustomIcon) cachedRealmObject;
        } else {
            // The timestamp goes in as a creation argument because setter a(long) never stores a
            // value; the copy is cached before the string fields are set through the setters.
            CustomIcon realmObject = realm.a(CustomIcon.class, ((CustomIconRealmProxyInterface) newObject).d(), false, Collections.<String> emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);

            ((CustomIconRealmProxyInterface) realmObject).b(((CustomIconRealmProxyInterface) newObject).e());
            ((CustomIconRealmProxyInterface) realmObject).c(((CustomIconRealmProxyInterface) newObject).f());
            ((CustomIconRealmProxyInterface) realmObject).d(((CustomIconRealmProxyInterface) newObject).g());
            ((CustomIconRealmProxyInterface) realmObject).e(((CustomIconRealmProxyInterface) newObject).h());
            ((CustomIconRealmProxyInterface) realmObject).f(((CustomIconRealmProxyInterface) newObject).i());
            return realmObject;
        }
    }

    // Copies every field except the primary key from newObject into realmObject
    static CustomIcon a(Realm realm, CustomIcon realmObject, CustomIcon newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((CustomIconRealmProxyInterface) realmObject).b(((CustomIconRealmProxyInterface) newObject).e());
        ((CustomIconRealmProxyInterface) realmObject).c(((CustomIconRealmProxyInterface) newObject).f());
        ((CustomIconRealmProxyInterface) realmObject).d(((CustomIconRealmProxyInterface) newObject).g());
        ((CustomIconRealmProxyInterface) realmObject).e(((CustomIconRealmProxyInterface) newObject).h());
        ((CustomIconRealmProxyInterface) realmObject).f(((CustomIconRealmProxyInterface) newObject).i());
        // Returns the same instance passed in as realmObject, now holding newObject's string
        // values.
        return realmObject;
    }

    // Writes the object into a new row keyed by its timestamp; an existing row with that key is passed to Table.b.
    // Null fields are left untouched. Returns the row index.
    public static long a(Realm realm, CustomIcon object, Map<RealmModel, Long> cache) {
        // An object already managed by this Realm is not written again; the value from l().b().c()
        // is returned instead.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).l().a() != null && ((RealmObjectProxy) object).l().a().h().equals(realm.h())) {
            return ((RealmObjectProxy) object).l().b().c();
        }
        Table table = realm.c(CustomIcon.class);
        long tableNativePtr = table.a();
        CustomIconColumnInfo columnInfo = (CustomIconColumnInfo) realm.f.d(CustomIcon.class);
        long pkColumnIndex = table.e();
        long rowIndex;
        Long primaryKeyValue = ((CustomIconRealmProxyInterface) object).d();
        if (primaryKeyValue != null) {
            // nativeFindFirstInt searches the key column through the raw table pointer; -1 means
            // no row has this timestamp.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CustomIconRealmProxyInterface) object).d());
        } else {
            rowIndex = -1L;
        }
        if (rowIndex == -1L) {
            // A missing key adds a new row for the timestamp; for example, timestamp 1000 absent
            // from the table yields the new row's index.
            rowIndex = table.a(Long.valueOf(((CustomIconRealmProxyInterface) object).d()), false);
        } else {
            Table.b(primaryKeyValue);
        }
        // The index is cached against the source object before any string column is written.
        cache.put(object, rowIndex);
        String packageName = ((CustomIconRealmProxyInterface) object).e();
        if (packageName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, packageName, false);
        }
        String activityName = ((CustomIconRealmProxyInterface) object).f();
        if (activityName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c, rowIndex, activityName, false);
        }
        String iconpack = ((CustomIconRealmProxyInterface) object).g();
        if (iconpack != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.d, rowIndex, iconpack, false);
        }
        String title = ((CustomIconRealmProxyInterface) object).h();
        if (title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, title, false);
        }
        String drawable = ((CustomIconRealmProxyInterface) object).i();
        if (drawable != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, drawable, false);
        }
        return rowIndex;
    }

    // Writes the object into the row with its timestamp, creating the row if needed.
    // Null fields are stored as null. Returns the row index.
    public static long b(Realm realm, CustomIcon object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).l().a() != null && ((RealmObjectProxy) object).l().a().h().equals(realm.h())) {
            return ((RealmObjectProxy) object).l().b().c();
        }
        Table table = realm.c(CustomIcon.class);
        long tableNativePtr = table.a();
        CustomIconColumnInfo columnInfo = (CustomIconColumnInfo) realm.f.d(CustomIcon.class);
        long pkColumnIndex = table.e();
        long rowIndex;
        if (Long.valueOf(((CustomIconRealmProxyInterface) object).d()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CustomIconRealmProxyInterface) object).d());
        } else {
            rowIndex = -1L;
        }
        // Unlike the insert above, a found row is reused without the Table.b call, so its fields
        // are simply overwritten.
        if (rowIndex == -1L) {
            rowIndex = table.a(Long.valueOf(((CustomIconRealmProxyInterface) object).d()), false);
        }
        cache.put(object, rowIndex);
        String packageName = ((CustomIconRealmProxyInterface) object).e();
        if (packageName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, packageName, false);
        } else {
            // Null is written explicitly, so a value stored earlier in this row is cleared,
            // whereas the insert above leaves it in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.b, rowIndex, false);
        }
        String activityName = ((CustomIconRealmProxyInterface) object).f();
        if (activityName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c, rowIndex, activityName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.c, rowIndex, false);
        }
        String iconpack = ((CustomIconRealmProxyInterface) object).g();
        if (iconpack != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.d, rowIndex, iconpack, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.d, rowIndex, false);
        }
        String title = ((CustomIconRealmProxyInterface) object).h();
        if (title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
        }
        String drawable = ((CustomIconRealmProxyInterface) object).i();
        if (drawable != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, drawable, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        return rowIndex;
    }

    @Override
    public String toString() {
        // When RealmObject.b returns false, only "Invalid object" is returned and no getter runs.
        if (!RealmObject.b(this)) {
            return "Invalid object";
        }
        // For example, timestamp 5 with title "Mail" and the other strings null gives CustomIcon =
        // [{timestamp:5},{packageName:null},{activityName:null},{iconpack:null},{title:Mail},{drawable:null}].
        StringBuilder stringBuilder = new StringBuilder("CustomIcon = [");
        stringBuilder.append("{timestamp:");
        stringBuilder.append(d());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{packageName:");
        // Each string getter is called twice for a non-null value, once for the null test and once
        // to append.
        stringBuilder.append(e() != null ? e() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{activityName:");
        stringBuilder.append(f() != null ? f() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconpack:");
        stringBuilder.append(g() != null ? g() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(h() != null ? h() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{drawable:");
        stringBuilder.append(i() != null ? i() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the row's identity rather than its field values: the b.a().h() string, the table
        // name from j() and the row index, so two proxies on the same row hash equal and editing
        // fields never changes the hash.
        String realmName = b.a().h();
        String tableName = b.b().b().j();
        long rowIndex = b.b().c();

        // Null strings contribute 0 in the usual 17 and 31 accumulation.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit index is folded by xoring its high half into the low half; row 3 gives 3 ^ 0
        // = 3, so the result becomes 31 times the previous value plus 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact proxy class, so a proxy never equals a plain CustomIcon even when
        // every field matches.
        if (o == null || getClass() != o.getClass()) return false;

        CustomIconRealmProxy aCustomIcon = (CustomIconRealmProxy)o;

        String path = b.a().h();
        String otherPath = aCustomIcon.b.a().h();
        // Null-safe comparison: two null strings count as equal, while one null and one non-null
        // do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.b().b().j();
        String otherTableName = aCustomIcon.b.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal strings and equal row index make two distinct proxy instances equal; field values
        // are never compared.
        if (b.b().c() != aCustomIcon.b.b().c()) return false;

        return true;
    }
}
