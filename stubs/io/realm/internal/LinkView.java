// Stand-in for Realm's io.realm.internal.LinkView: a row's list of links to another table's rows;
// a link to a deleted row disappears.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LinkView {

    private final Table target;
    private final List<Row> rows = new ArrayList<Row>();

    LinkView(Table target) {
        this.target = target;
    }

    public void add(long rowIndex) {
        rows.add(target.getUncheckedRow(rowIndex));
    }

    public void clear() {
        rows.clear();
    }

    public long size() {
        return liveRows().size();
    }

    public Row getUncheckedRow(long index) {
        return liveRows().get((int) index);
    }

    private List<Row> liveRows() {
        for (Iterator<Row> it = rows.iterator(); it.hasNext(); ) {
            if (!it.next().isAttached()) {
                it.remove();
            }
        }
        return rows;
    }
}
