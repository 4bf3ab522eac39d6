// Stand-in for Realm's io.realm.internal.Row: one stored record, which keeps its identity when
// other rows are deleted.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public class Row {

    private final Table table;
    private final Map<Long, Object> cells = new HashMap<Long, Object>();
    boolean attached = true;

    Row(Table table) {
        this.table = table;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return table.indexOf(this);
    }

    public boolean isAttached() {
        return attached;
    }

    public boolean isNull(long columnIndex) {
        return cells.get(columnIndex) == null;
    }

    public void setNull(long columnIndex) {
        cells.remove(columnIndex);
    }

    public String getString(long columnIndex) {
        return (String) cells.get(columnIndex);
    }

    public void setString(long columnIndex, String value) {
        cells.put(columnIndex, value);
    }

    public float getFloat(long columnIndex) {
        // A float that was never set fails here with NullPointerException from unboxing, where a
        // Realm row reads 0.
        return (Float) cells.get(columnIndex);
    }

    public void setFloat(long columnIndex, float value) {
        cells.put(columnIndex, value);
    }

    public LinkView getLinkList(long columnIndex) {
        if (!cells.containsKey(columnIndex)) {
            cells.put(columnIndex, new LinkView(table.getLinkTarget(columnIndex)));
        }
        return (LinkView) cells.get(columnIndex);
    }
}
