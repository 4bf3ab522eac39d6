// Stand-in for Realm's io.realm.RealmQuery: filters a table's rows in insertion order.
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<Row> rows = new ArrayList<Row>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
        for (long i = 0; i < table.size(); i++) {
            rows.add(table.getUncheckedRow(i));
        }
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        long column = table.getColumnIndex(fieldName);
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (!value.equals(rows.get(i).getString(column))) {
                rows.remove(i);
            }
        }
        return this;
    }

    public E findFirst() {
        return rows.isEmpty() ? null : realm.get(clazz, rows.get(0));
    }

    /**
     * Returns a fixed copy of the rows matched when the query was built, unlike Realm's
     * RealmResults, which stays live.
     */
    public List<E> findAll() {
        List<E> objects = new ArrayList<E>();
        for (Row row : rows) {
            objects.add(realm.get(clazz, row));
        }
        return objects;
    }
}
