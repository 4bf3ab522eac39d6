// Stand-in for Realm's io.realm.RealmList: a plain list until it is managed, then a view of a
// row's link list.
package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * remove and set are not overridden, so they throw UnsupportedOperationException from
 * AbstractList, where Realm's list supports both.
 */
public class RealmList<E extends RealmObject> extends AbstractList<E> {

    private final List<E> unmanaged;
    private final Class<E> clazz;
    private final LinkView view;
    private final Realm realm;

    public RealmList() {
        this(null, null, null);
    }

    RealmList(Class<E> clazz, LinkView view, Realm realm) {
        this.unmanaged = view == null ? new ArrayList<E>() : null;
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
    }

    @Override
    public E get(int location) {
        return view == null ? unmanaged.get(location) : realm.get(clazz, view.getUncheckedRow(location));
    }

    @Override
    public int size() {
        return view == null ? unmanaged.size() : (int) view.size();
    }

    @Override
    public boolean add(E object) {
        if (view == null) {
            return unmanaged.add(object);
        }
        if (object.realm == null) {
            object = realm.copyToRealmOrUpdate(object);
        }
        view.add(object.row.getIndex());
        return true;
    }

    @Override
    public void clear() {
        if (view == null) {
            unmanaged.clear();
        } else {
            view.clear();
        }
    }
}
