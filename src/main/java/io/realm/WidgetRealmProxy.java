/*
 * Binds the Widget model to a two-column Realm table of integer appWidgetId, the primary key, and
 * order, so that Widget getters and setters read and write table rows. validateTable checks an
 * existing table against that layout and builds the WidgetColumnInfo that holds both column
 * indices. copyOrUpdate, copy and update copy a Widget into the given Realm, while insert and
 * insertOrUpdate write rows directly and return a row value. All five record each source object in
 * the caller's cache map, so a repeated object resolves once. j() fills columnInfo and proxyState
 * from the thread-local BaseRealm.g context, which copyOrUpdate fills before it builds a proxy.
 */
package io.realm;

import com.quanobex.dailydo.models.Widget;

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

/**
 * A Widget subclass whose getters and setters go through proxyState and columnInfo instead of
 * fields; both stay null until j() runs, so the accessors rely on j() having been called first.
 */
public class WidgetRealmProxy extends Widget
        implements RealmObjectProxy, WidgetRealmProxyInterface {

    /**
     * Holds the resolved column index of each Widget field; the constructor registers the two
     * indices by name, and a(ColumnInfo) copies them together.
     */
    static final class WidgetColumnInfo extends ColumnInfo
        implements Cloneable {

        public long appWidgetIdIndex;
        public long orderIndex;

        /**
         * Resolves each column through a(path, table, "Widget", name) and records it twice, in its
         * field and under its field name in a map sized for two entries, then hands the map to
         * a(Map). Adding a field to Widget means adding both steps here and a copy line in
         * a(ColumnInfo).
         */
        WidgetColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<>(2);
            this.appWidgetIdIndex = a(path, table, "Widget", "appWidgetId");
            indicesMap.put("appWidgetId", this.appWidgetIdIndex);
            this.orderIndex = a(path, table, "Widget", "order");
            indicesMap.put("order", this.orderIndex);

            a(indicesMap);
        }

        /**
         * Returns super.b() cast to this type; b() and clone() both route here, so all three
         * copying paths yield the same kind of object.
         */
        @SuppressWarnings("unchecked")
        public final WidgetColumnInfo copyTyped() {
            return (WidgetColumnInfo) super.b();
        }

        @SuppressWarnings("unchecked")
        @Override
        public final void a(ColumnInfo src) {
            final WidgetColumnInfo sourceInfo = (WidgetColumnInfo) src;
            this.appWidgetIdIndex = sourceInfo.appWidgetIdIndex;
            this.orderIndex = sourceInfo.orderIndex;

            a(sourceInfo.c());
        }

        @SuppressWarnings("unchecked")
        @Override
        public ColumnInfo b() {
            return copyTyped();
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object clone() throws CloneNotSupportedException {
            return copyTyped();
        }
    }

    private WidgetColumnInfo columnInfo;
    private ProxyState<Widget> proxyState;
    /**
     * The field names in declared order, wrapped unmodifiable, so a caller that tries to add or
     * remove a name gets UnsupportedOperationException.
     */
    private static final List<String> fieldNames;
    static {
        List<String> names = new ArrayList<>();
        names.add("appWidgetId");
        names.add("order");
        fieldNames = Collections.unmodifiableList(names);
    }

    WidgetRealmProxy() {
        proxyState.e();
    }

    @Override
    public void setWidgetId(int appWidgetId) {
        if (!proxyState.d()) {
            proxyState.a().e();
            // Primary Key
            throw new RealmException(
                    "Primary key field 'appWidgetId' cannot be changed after object was created.");
        }
    }

    @Override
    public int getAppWidgetId() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.appWidgetIdIndex);
    }

    @Override
    public void setOrder(int order) {
        // When proxyState.d() is true, the value is written only if c() is also true, through the
        // row's b() with row.c() as the second argument and a final true flag; otherwise nothing
        // is written. When d() is false, a().e() runs first and then the value goes straight into
        // the row.
        if (proxyState.d()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.orderIndex, row.c(), order, true);
            }

        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.orderIndex, order);
        }
    }

    @Override
    public int getOrder() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.orderIndex);
    }

    /**
     * Builds the Widget schema only when realmSchema.c("Widget") is false, adding both integer
     * fields with different flag sets (all three true for appWidgetId; false, false, true for
     * order); otherwise it returns the existing entry from a("Widget") unchanged.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("Widget")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("Widget");
            realmObjectSchema.b("appWidgetId", RealmFieldType.INTEGER, true, true, true);
            realmObjectSchema.b("order", RealmFieldType.INTEGER, false, false, true);
            return realmObjectSchema;
        }
        return realmSchema.a("Widget");
    }

    /**
     * The prefixed name that validateTable looks up; the two must change together.
     */
    public static String getTableName() {
        return "class_Widget";
    }

    /**
     * Checks run in a fixed order and stop at the first failure: table presence, column count,
     * primary key, then each field's presence, type and further settings. With allowExtraColumns
     * true, a count of 3 is only logged and validation goes on; with it false, 3 throws; a count
     * of 1 throws either way.
     */
    public static WidgetColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Widget")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "The 'Widget' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Widget");
        final long columnCount = table.c();
        if (columnCount != 2) {
            if (columnCount < 2) {
                throw new RealmMigrationNeededException(sharedRealm.g(), "Field count is less than expected - expected 2 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 2 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.g(), "Field count is more than expected - expected 2 but was " + columnCount);
            }
        }
        // Maps each column name from c(i) to its type from d(i), so the later presence and type
        // checks look fields up by name instead of by position.
        Map<String, RealmFieldType> columnTypes = new HashMap<>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.c(i), table.d(i));
        }

        final WidgetColumnInfo columnInfo = new WidgetColumnInfo(sharedRealm.g(), table);

        if (!table.f()) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Primary key not defined for field 'appWidgetId' in existing Realm file. @PrimaryKey was added.");
        }
        // Compares table.e() with the index resolved for appWidgetId; on a mismatch, the message
        // names the column found at e().
        if (table.e() != columnInfo.appWidgetIdIndex) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Primary Key annotation definition was changed, from field " + table.c(table.e()) + " to field appWidgetId");
        }
        if (!columnTypes.containsKey("appWidgetId")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'appWidgetId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("appWidgetId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'appWidgetId' in existing Realm file.");
        }
        // This case raises IllegalStateException rather than RealmMigrationNeededException, so a
        // caller that catches only the migration exception will not handle it.
        if (table.b(columnInfo.appWidgetIdIndex) && table.m(columnInfo.appWidgetIdIndex) != -1L) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'appWidgetId'. Either maintain the same type for primary key field 'appWidgetId', or remove the object with null value before migration.");
        }
        if (!table.l(table.a("appWidgetId"))) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Index not defined for field 'appWidgetId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("order")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'order' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("order") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'order' in existing Realm file.");
        }
        // order is a primitive int in setOrder and getOrder, so a column for which b() is true is
        // rejected.
        if (table.b(columnInfo.orderIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'order' does support null values in the existing Realm file. Use corresponding boxed type for field 'order' or migrate using RealmObjectSchema.setNullable().");
        }

        return columnInfo;
    }

    /**
     * Rejects objects whose owning realm's c differs from realm.c, returns an object already tied
     * to a realm with the same h() unchanged, and returns any cached result before touching the
     * table. With update true and a row found for the key, a proxy is built and its order is
     * overwritten; with no row, or with update false, it falls back to copy.
     */
    public static Widget copyOrUpdate(Realm realm, Widget object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).l().a() != null && ((RealmObjectProxy) object).l().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).l().a() != null && ((RealmObjectProxy) object).l().a().h().equals(realm.h())) {
            return object;
        }
        // The context is filled only inside the try, and f() runs in the finally even if building
        // the proxy throws; j() on a proxy reads its columnInfo and proxyState parts from this
        // same thread-local context.
        final BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.g.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Widget) cachedRealmObject;
        }

        Widget realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.c(Widget.class);
            long pkColumnIndex = table.e();
            // A result of -1 switches canUpdate off, so the object goes to copy instead of update.
            long rowIndex = table.b(pkColumnIndex, ((WidgetRealmProxyInterface) object).getAppWidgetId());
            if (rowIndex != -1L) {
                try {
                    realmObjectContext.a(realm, table.g(rowIndex), realm.f.d(Widget.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.WidgetRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    realmObjectContext.f();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static Widget copy(Realm realm, Widget newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Widget) cachedRealmObject;
        }

        // The key is passed in when the object is created, since setWidgetId cannot change it
        // afterwards. The object is cached before order is copied, so a later lookup of the same
        // source in this cache returns it.
        Widget realmObject = realm.a(Widget.class, ((WidgetRealmProxyInterface) newObject).getAppWidgetId(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);

        ((WidgetRealmProxyInterface) realmObject).setOrder(((WidgetRealmProxyInterface) newObject).getOrder());
        return realmObject;
    }

    /**
     * Writes straight to the table without building a proxy and returns the row value. An object
     * already in a realm with the same h() is not written again; its own row value from
     * l().b().c() is returned.
     */
    public static long insert(Realm realm, Widget object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).l().a() != null && ((RealmObjectProxy) object).l().a().h().equals(realm.h())) {
            return ((RealmObjectProxy) object).l().b().c();
        }
        Table table = realm.c(Widget.class);
        long tableNativePtr = table.a();
        WidgetColumnInfo columnInfo = (WidgetColumnInfo) realm.f.d(Widget.class);
        long pkColumnIndex = table.e();
        Integer primaryKeyValue = ((WidgetRealmProxyInterface) object).getAppWidgetId();
        long rowIndex = -1L;
        // primaryKeyValue is a boxed int and so is never null, and the lookup always runs.
        // Example: key 5 with no matching row gives -1, so a new row is added for 5.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((WidgetRealmProxyInterface) object).getAppWidgetId());
        }
        if (rowIndex == -1L) {
            rowIndex = table.a(((WidgetRealmProxyInterface) object).getAppWidgetId(), false);
        } else {
            // When a row already holds the key, no row is added and the key is passed to Table.b;
            // if that call returns, the order value below is written into the found row.
            Table.b(primaryKeyValue);
        }
        // Cached before the order write, keyed by the source object.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.orderIndex, rowIndex, ((WidgetRealmProxyInterface) object).getOrder(), false);
        return rowIndex;
    }

    /**
     * Same as insert, except that a found row is reused as is, so an existing key updates that
     * row's order without going through Table.b.
     */
    public static long insertOrUpdate(Realm realm, Widget object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).l().a() != null && ((RealmObjectProxy) object).l().a().h().equals(realm.h())) {
            return ((RealmObjectProxy) object).l().b().c();
        }
        Table table = realm.c(Widget.class);
        long tableNativePtr = table.a();
        WidgetColumnInfo columnInfo = (WidgetColumnInfo) realm.f.d(Widget.class);
        long pkColumnIndex = table.e();
        long rowIndex = -1L;
        // Integer.valueOf never returns null, so the lookup always runs.
        if (Integer.valueOf(((WidgetRealmProxyInterface) object).getAppWidgetId()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((WidgetRealmProxyInterface) object).getAppWidgetId());
        }
        if (rowIndex == -1L) {
            rowIndex = table.a(((WidgetRealmProxyInterface) object).getAppWidgetId(), false);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.orderIndex, rowIndex, ((WidgetRealmProxyInterface) object).getOrder(), false);
        return rowIndex;
    }

    /**
     * order is the only non-key column, so it is the only value copied; the key of realmObject
     * already matches the source because copyOrUpdate found it by that key.
     */
    static Widget update(Realm realm, Widget realmObject, Widget newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((WidgetRealmProxyInterface) realmObject).setOrder(((WidgetRealmProxyInterface) newObject).getOrder());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Example: a valid object with appWidgetId 7 and order 2 prints Widget =
        // [{appWidgetId:7},{order:2}].
        if (!RealmObject.b(this)) {
            return "Invalid object";
        }
        return "Widget = [" +
                "{appWidgetId:" + getAppWidgetId() +
                "}" +
                ",{order:" + getOrder() +
                "}" +
                "]";
    }

    @Override
    public ProxyState<?> l() {
        return proxyState;
    }

    /**
     * Runs its body once: later calls see a non-null proxyState and return. It copies columnInfo
     * and four parts from the thread-local context, so it relies on that context having been
     * filled for this object, as copyOrUpdate does before building a proxy.
     */
    @Override
    public void j() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.g.get();
        this.columnInfo = (WidgetColumnInfo) objectContext.c();
        this.proxyState = new ProxyState<Widget>(this);
        proxyState.a(objectContext.a());
        proxyState.a(objectContext.b());
        proxyState.a(objectContext.d());
        proxyState.a(objectContext.e());
    }

    /**
     * Combines the same three values that equals compares, so equal proxies hash alike. The row
     * value is folded as a long hash: 5 gives 5, while 2^32 + 1 gives 1 XOR 1 = 0.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WidgetRealmProxy aWidget = (WidgetRealmProxy)o;

        String path = proxyState.a().h();
        String otherPath = aWidget.proxyState.a().h();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aWidget.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aWidget.proxyState.b().c()) return false;

        return true;
    }

}
