/*
 * Stand-in for Realm 3's RealmQuery (see Realm.java): equality conditions on the model's fields,
 * run over the stored objects of one class.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    final Realm realm;
    final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addCondition(fieldName, value);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null);
    }

    /**
     * Ascending order of the field.
     */
    public RealmResults<E> findAllSorted(String fieldName) {
        return new RealmResults<>(this, RealmStore.field(clazz, fieldName));
    }

    /**
     * The first match in stored order, or null.
     */
    public E findFirst() {
        List<E> matches = run(null);
        return matches.isEmpty() ? null : matches.get(0);
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        // The value's type is not checked against the field's, so a mismatch matches nothing.
        // Realm instead throws IllegalArgumentException, for example for equalTo with an Integer
        // on a String field.
        fields.add(RealmStore.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    List<E> run(final Field sortField) {
        List<E> matches = new ArrayList<>();
        for (E object : realm.store.table(clazz)) {
            if (matches(object)) {
                matches.add(object);
            }
        }
        if (sortField != null) {
            Collections.sort(matches, new Comparator<E>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(E left, E right) {
                    Comparable<Object> a = (Comparable<Object>) RealmStore.get(sortField, left);
                    Object b = RealmStore.get(sortField, right);
                    if (a == null || b == null) {
                        return a == null ? (b == null ? 0 : -1) : 1;
                    }
                    return a.compareTo(b);
                }
            });
        }
        return matches;
    }

    private boolean matches(E object) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = RealmStore.get(fields.get(i), object);
            Object wanted = values.get(i);
            if (actual instanceof Number && wanted instanceof Number) {
                if (((Number) actual).longValue() != ((Number) wanted).longValue()) {
                    return false;
                }
            } else if (actual == null ? wanted != null : !actual.equals(wanted)) {
                return false;
            }
        }
        return true;
    }
}
