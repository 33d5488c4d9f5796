/*
 * Binds the HiddenShortcut model to a stored table with three columns: a long timestamp used as
 * primary key, and two strings, packageName and activityName, that may hold null.
 * HiddenShortcutColumnInfo looks up each column's index once, and every proxy getter and setter
 * reads or writes the current row through those indices and the shared ProxyState. j() fills that
 * state from the context in BaseRealm.g, so it must run before any accessor. The static methods
 * copy or insert plain objects into the table keyed on timestamp, using an identity cache so each
 * source object maps to one managed object or row. a(SharedRealm, boolean) checks a stored table
 * against this model, and a(RealmSchema) declares the model.
 */
package io.realm;

import com.quanobex.dailydo.models.HiddenShortcut;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiddenShortcutRealmProxy extends HiddenShortcut
        implements RealmObjectProxy, HiddenShortcutRealmProxyInterface {

    /**
     * Looks up each field's column by name in the table for HiddenShortcut, keeps the index in a
     * field, and also records it in a name-to-index map that is handed to the base class.
     */
    static final class HiddenShortcutColumnInfo extends ColumnInfo implements Cloneable {

        /**
         * Column positions in the table; every accessor and static writer passes one of these
         * rather than a field name.
         */
        public long timestampIndex;
        public long packageNameIndex;
        public long activityNameIndex;

        HiddenShortcutColumnInfo(String path, Table table) {
            // Sized for exactly the three fields registered below.
            Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.timestampIndex = a(path, table, "HiddenShortcut", "timestamp");
            indicesMap.put("timestamp", Long.valueOf(this.timestampIndex));
            this.packageNameIndex = a(path, table, "HiddenShortcut", "packageName");
            indicesMap.put("packageName", Long.valueOf(this.packageNameIndex));
            this.activityNameIndex = a(path, table, "HiddenShortcut", "activityName");
            indicesMap.put("activityName", Long.valueOf(this.activityNameIndex));

            // Called only after all three lookups, so the map given to the base class holds every
            // field name.
            a(indicesMap);
        }

        /**
         * Overwrites this instance's indices with those of src and then passes src's own map from
         * c() to the base class; src must be a HiddenShortcutColumnInfo or the cast throws
         * ClassCastException.
         */
        @Override
        public final void a(ColumnInfo src) {
            HiddenShortcutColumnInfo src1 = (HiddenShortcutColumnInfo) src;
            this.timestampIndex = src1.timestampIndex;
            this.packageNameIndex = src1.packageNameIndex;
            this.activityNameIndex = src1.activityNameIndex;

            a(src1.c());
        }

        @Override
        public ColumnInfo b() {
            return copy();
        }

        /**
         * b() and clone() both route here, and this calls the base class's b() and casts the
         * result back, so callers get the subclass type without recursing into the override.
         */
        public final HiddenShortcutColumnInfo copy() {
            return (HiddenShortcutColumnInfo) super.b();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }
    }

    /**
     * Both stay null until j() runs; every accessor dereferences them.
     */
    private HiddenShortcutColumnInfo columnInfo;
    private ProxyState<HiddenShortcut> proxyState;

    /**
     * Field names in the same order as the columns declared in a(RealmSchema).
     */
    private static final List<String> FIELDS;
    static {
        List<String> fieldList = new ArrayList<> ();
        fieldList.add("timestamp");
        fieldList.add("packageName");
        fieldList.add("activityName");
        FIELDS = Collections.unmodifiableList(fieldList);
    }

    HiddenShortcutRealmProxy() {
        proxyState.e();
    }

    /**
     * Runs at most once per proxy: a later call sees proxyState already set and returns. It takes
     * the column info and four further values from the context in BaseRealm.g, so that context
     * must be filled first, as a(Realm, HiddenShortcut, boolean, Map) does around constructing a
     * proxy.
     */
    @Override
    public void j() {
        if (proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.g.get();
        columnInfo = (HiddenShortcutColumnInfo) context.c();
        proxyState = new ProxyState<>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    public ProxyState<?> l() {
        return proxyState;
    }

    /**
     * Reads timestamp from the row's column at timestampIndex; like the string getters, it first
     * calls e() on the realm from proxyState.a() before touching the row.
     */
    @Override
    @SuppressWarnings("cast")
    public long d() {
        proxyState.a().e();
        return (long) proxyState.b().f(columnInfo.timestampIndex);
    }

    /**
     * The value is never written: the key is fixed when the row is created, as b(Realm,
     * HiddenShortcut, boolean, Map) passes the source's timestamp to realm.a.
     */
    @Override
    public void a(long value) {
        // The primary key can only be set while the object is under construction.
        if (!proxyState.d()) {
            proxyState.a().e();
            throw new RealmException("Primary key field 'timestamp' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String e() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.packageNameIndex);
    }

    /**
     * Takes one of two paths. When proxyState.d() is false, it writes the row directly, and a null
     * value clears the column through c(index). When d() is true, it writes only if proxyState.c()
     * is also true, going through the row's table with the row index from row.c() and a trailing
     * true flag. If both are false, the value is dropped.
     */
    @Override
    public void c(String value) {
        if (!proxyState.d()) {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.packageNameIndex);
                return;
            }
            proxyState.b().a(columnInfo.packageNameIndex, value);
            return;
        }

        if (proxyState.c()) {
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.packageNameIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.packageNameIndex, row.c(), value, true);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String f() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.activityNameIndex);
    }

    /**
     * Same two-path logic as c(String), applied to the activityName column.
     */
    @Override
    public void d(String value) {
        if (!proxyState.d()) {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.activityNameIndex);
                return;
            }
            proxyState.b().a(columnInfo.activityNameIndex, value);
            return;
        }

        if (proxyState.c()) {
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.activityNameIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.activityNameIndex, row.c(), value, true);
        }
    }

    /**
     * Copies a plain object in, or updates a matching row in place. Example: with update true and
     * timestamp 5 already stored, it wraps that row in a proxy and copies the two strings onto it.
     * If 5 is absent, or update is false, it falls through to b(), which creates a new row.
     */
    public static HiddenShortcut a(Realm realm, HiddenShortcut object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).l().a() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).l().a();
            // Rejects an object whose realm's c field differs from this realm's, before the path
            // comparison below can return the object unchanged.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }

        // Already managed by this Realm, nothing to copy.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).l().a() != null && ((RealmObjectProxy) object).l().a().h().equals(realm.h())) {
            return object;
        }

        final BaseRealm.RealmObjectContext objectContext = BaseRealm.g.get();
        // Returns the proxy made earlier in this same copy for this source object, so an object
        // reached twice yields one managed instance.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (HiddenShortcut) cachedRealmObject;
        }

        HiddenShortcut realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.c(HiddenShortcut.class);
            long pkColumnIndex = table.e();
            // Despite its name, colIndex is the row found for the source's timestamp; -1 means no
            // row holds that key, and the update path is abandoned.
            long colIndex = table.b(pkColumnIndex, ((HiddenShortcutRealmProxyInterface) object).d());
            if (colIndex != -1L) {
                try {
                    // The context is filled only around constructing the proxy and caching it; the
                    // finally block calls f() on it even if construction throws.
                    objectContext.a(realm, table.g(colIndex), realm.f.d(HiddenShortcut.class), false, Collections.<String> emptyList());
                    realmObject = new HiddenShortcutRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return b(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed object keyed by the source's timestamp. It caches that object before
     * copying, so the same source resolves to this instance, and then copies packageName and
     * activityName through the setters, which accept null.
     */
    public static HiddenShortcut b(io.realm.Realm realm, HiddenShortcut newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (HiddenShortcut) cachedRealmObject;
        }

        HiddenShortcut realmObject = realm.a(HiddenShortcut.class, Long.valueOf(((HiddenShortcutRealmProxyInterface) newObject).d()), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((HiddenShortcutRealmProxyInterface) realmObject).c(((HiddenShortcutRealmProxyInterface) newObject).e());
        ((HiddenShortcutRealmProxyInterface) realmObject).d(((HiddenShortcutRealmProxyInterface) newObject).f());
        return realmObject;
    }

    /**
     * Writes the source object into the table and returns its row index. An object already managed
     * by this realm, matched on h(), returns its current row with nothing written. Otherwise it
     * finds or adds the row for the timestamp. A null string is not written, so that column keeps
     * whatever the row held.
     */
    public static long a(Realm realm, HiddenShortcut object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).l().a() != null && ((RealmObjectProxy) object).l().a().h().equals(realm.h())) {
            return ((RealmObjectProxy) object).l().b().c();
        }
        Table table = realm.c(HiddenShortcut.class);
        long tableNativePtr = table.a();
        HiddenShortcutColumnInfo columnInfo = (HiddenShortcutColumnInfo) realm.f.d(HiddenShortcut.class);
        long pkColumnIndex = table.e();
        long rowIndex = -1L;
        Long primaryKeyValue = ((HiddenShortcutRealmProxyInterface) object).d();
        // d() returns a primitive long, so the boxed key is never null and the search always runs.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((HiddenShortcutRealmProxyInterface) object).d());
        }
        if (rowIndex == -1L) {
            rowIndex = table.a(Long.valueOf(((HiddenShortcutRealmProxyInterface) object).d()), false);
        } else {
            // On a match, rowIndex stays the found row, the key goes to Table.b, and the string
            // writes below target that row.
            Table.b(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$packageName = ((HiddenShortcutRealmProxyInterface) object).e();
        if (realmGet$packageName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.packageNameIndex, rowIndex, realmGet$packageName, false);
        }
        String realmGet$activityName = ((HiddenShortcutRealmProxyInterface) object).f();
        if (realmGet$activityName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.activityNameIndex, rowIndex, realmGet$activityName, false);
        }
        return rowIndex;
    }

    /**
     * Same lookup as a(Realm, HiddenShortcut, Map), except that nothing is called on a key match
     * and null strings are written as null. The row therefore ends up mirroring the source.
     * Example: a stored packageName of "x" with a source value of null stays "x" under a(), but
     * becomes null here.
     */
    public static long b(Realm realm, HiddenShortcut object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).l().a() != null && ((RealmObjectProxy) object).l().a().h().equals(realm.h())) {
            return ((RealmObjectProxy) object).l().b().c();
        }
        Table table = realm.c(HiddenShortcut.class);
        long tableNativePtr = table.a();
        HiddenShortcutColumnInfo columnInfo = (HiddenShortcutColumnInfo) realm.f.d(HiddenShortcut.class);
        long pkColumnIndex = table.e();
        long rowIndex = -1L;
        Object primaryKeyValue = ((HiddenShortcutRealmProxyInterface) object).d();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((HiddenShortcutRealmProxyInterface) object).d());
        }
        if (rowIndex == -1L) {
            rowIndex = table.a(Long.valueOf(((HiddenShortcutRealmProxyInterface) object).d()), false);
        }
        cache.put(object, rowIndex);
        String realmGet$packageName = ((HiddenShortcutRealmProxyInterface) object).e();
        if (realmGet$packageName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.packageNameIndex, rowIndex, realmGet$packageName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.packageNameIndex, rowIndex, false);
        }
        String realmGet$activityName = ((HiddenShortcutRealmProxyInterface) object).f();
        if (realmGet$activityName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.activityNameIndex, rowIndex, realmGet$activityName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.activityNameIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Copies only the two strings; timestamp is the key the row was matched on, so it is left as
     * is.
     */
    static HiddenShortcut update(Realm realm, HiddenShortcut realmObject, HiddenShortcut newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((HiddenShortcutRealmProxyInterface) realmObject).c(((HiddenShortcutRealmProxyInterface) newObject).e());
        ((HiddenShortcutRealmProxyInterface) realmObject).d(((HiddenShortcutRealmProxyInterface) newObject).f());
        return realmObject;
    }

    /**
     * For a valid object this prints, for example, "HiddenShortcut =
     * [{timestamp:5},{packageName:null},{activityName:Main}]". A null string appears as the text
     * null, and each non-null getter is called twice.
     */
    @Override
    public String toString() {
        if (!RealmObject.b(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("HiddenShortcut = [");
        stringBuilder.append("{timestamp:");
        stringBuilder.append(d());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{packageName:");
        stringBuilder.append(e() != null ? e() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{activityName:");
        stringBuilder.append(f() != null ? f() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the same triple that equals compares: the realm's h() path, the table name and the
     * row index. Equal proxies therefore hash alike. The row index is folded to an int by XOR of
     * its high and low halves, so row 3 contributes 3.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().h();
        String tableName = proxyState.b().b().j();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equality is by stored location, not by field values: two proxy instances on the same row of
     * the same table and realm path are equal. A plain HiddenShortcut is never equal to a proxy
     * because the classes differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HiddenShortcutRealmProxy aHiddenShortcut = (HiddenShortcutRealmProxy)o;

        String path = proxyState.a().h();
        String otherPath = aHiddenShortcut.proxyState.a().h();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aHiddenShortcut.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aHiddenShortcut.proxyState.b().c()) return false;

        return true;
    }

    /**
     * Declares the three fields only when the schema has no HiddenShortcut yet. An existing entry
     * is returned without comparing its fields; that check belongs to a(SharedRealm, boolean).
     */
    public static RealmObjectSchema a(RealmSchema realmSchema) {
        RealmObjectSchema obj;
        if (!realmSchema.c("HiddenShortcut")) {
            obj = realmSchema.b("HiddenShortcut");
            obj.b("timestamp", RealmFieldType.INTEGER, true, true, true);
            obj.b("packageName", RealmFieldType.STRING, false, true, false);
            obj.b("activityName", RealmFieldType.STRING, false, true, false);
        } else {
            obj = realmSchema.a("HiddenShortcut");
        }
        return obj;
    }

    // Checks that the stored table matches the fields, types and indexes this model expects.
    public static HiddenShortcutColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_HiddenShortcut")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "The 'HiddenShortcut' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_HiddenShortcut");
        // Fewer than 3 columns always fails. More than 3 fails unless allowExtraColumns is true,
        // in which case the count is logged and checking continues; for example, 4 columns with
        // extras allowed passes this step.
        final long columnCount = table.c();
        if (columnCount != 3L) {
            if (columnCount < 3L) {
                throw new RealmMigrationNeededException(sharedRealm.g(), "Field count is less than expected - expected 3 but was " + columnCount);
            }
            if (!allowExtraColumns) {
                throw new RealmMigrationNeededException(sharedRealm.g(), "Field count is more than expected - expected 3 but was " + columnCount);
            }
            RealmLog.a("Field count is more than expected - expected 3 but was %1$d", Long.valueOf(columnCount));
        }
        // Maps every column, extras included, by name, so the checks below work whatever order the
        // columns are stored in.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0L; i < columnCount; i++) {
            columnTypes.put(table.c(i), table.d(i));
        }

        // Built before the key checks because table.e() is compared with the timestamp index it
        // finds by name.
        final HiddenShortcutColumnInfo columnInfo = new HiddenShortcutColumnInfo(sharedRealm.g(), table);

        if (!table.f()) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Primary key not defined for field 'timestamp' in existing Realm file. @PrimaryKey was added.");
        }
        if (table.e() != columnInfo.timestampIndex) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Primary Key annotation definition was changed, from field " + table.c(table.e()) + " to field timestamp");
        }

        if (!columnTypes.containsKey("timestamp")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'timestamp' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("timestamp") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'long' for field 'timestamp' in existing Realm file.");
        }
        // This case throws IllegalStateException rather than RealmMigrationNeededException, so a
        // caller that catches only the latter will not catch it.
        if (table.b(columnInfo.timestampIndex) && table.m(columnInfo.timestampIndex) != -1L) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'timestamp'. Either maintain the same type for primary key field 'timestamp', or remove the object with null value before migration.");
        }
        if (!table.l(table.a("timestamp"))) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Index not defined for field 'timestamp' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        // Each string field goes through the same sequence as timestamp: presence, type, the b()
        // check, then l() on its column. The first failure ends validation with its own message.
        if (!columnTypes.containsKey("packageName")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'packageName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("packageName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'packageName' in existing Realm file.");
        }
        if (!table.b(columnInfo.packageNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'packageName' is required. Either set @Required to field 'packageName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!table.l(table.a("packageName"))) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Index not defined for field 'packageName' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("activityName")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'activityName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("activityName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'activityName' in existing Realm file.");
        }
        if (!table.b(columnInfo.activityNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'activityName' is required. Either set @Required to field 'activityName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!table.l(table.a("activityName"))) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Index not defined for field 'activityName' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        return columnInfo;
    }

    /**
     * Returns the same table name that a(SharedRealm, boolean) looks up and opens.
     */
    public static String g() {
        return "class_HiddenShortcut";
    }

}
