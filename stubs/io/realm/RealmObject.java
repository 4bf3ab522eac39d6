// Stand-in for Realm's io.realm.RealmObject: a model is managed once its proxy holds a Realm and
// a stored row.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {

    protected Realm realm;
    protected Row row;

    public boolean isValid() {
        return row != null && row.isAttached();
    }

    /**
     * On an unmanaged object this fails with NullPointerException, where Realm throws
     * IllegalStateException.
     */
    public void removeFromRealm() {
        realm.checkIfValid();
        row.getTable().remove(row.getIndex());
    }
}
