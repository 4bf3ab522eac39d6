// Stand-in for Realm (io.realm.Realm): an in-memory store that lives as long as the process, with
// only the members this app and its proxies call. Models are reached through their generated
// io.realm.<Model>RealmProxy classes by name.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Realm {

    /**
     * All tables live in one static store for the whole process, where real Realm keeps its data
     * in a file on disk.
     */
    private static final ImplicitTransaction STORE = new ImplicitTransaction();
    private static final ThreadLocal<Realm> INSTANCES = new ThreadLocal<Realm>();

    public interface Transaction {
        void execute(Realm realm);
    }

    final long threadId = Thread.currentThread().getId();
    final Schema schema = new Schema();
    private int references;

    public static Realm getDefaultInstance() {
        Realm realm = INSTANCES.get();
        if (realm == null) {
            realm = new Realm();
            INSTANCES.set(realm);
        }
        realm.references++;
        return realm;
    }

    public void close() {
        if (--references == 0) {
            INSTANCES.remove();
        }
    }

    public void checkIfValid() {
        if (references <= 0) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    public String getPath() {
        // Always a fixed in-memory name here, where Realm returns the path of the open file.
        return STORE.getPath();
    }

    public Table getTable(Class<? extends RealmObject> clazz) {
        schema.getColumnInfo(clazz);
        return STORE.getTable("class_" + clazz.getSimpleName());
    }

    /**
     * Runs the block directly with no write transaction, so nothing is rolled back if it throws,
     * unlike Realm, which cancels the transaction on failure and rethrows.
     */
    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz);
    }

    /**
     * No write transaction is required here, while Realm throws IllegalStateException when an
     * object is created outside one.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        Table table = getTable(clazz);
        return get(clazz, table.getUncheckedRow(table.addEmptyRow()));
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKey) {
        Table table = getTable(clazz);
        long key = table.getPrimaryKey();
        if (primaryKey == null ? !table.isColumnNullable(key)
                : table.findFirstString(key, (String) primaryKey) != -1) {
            throw new IllegalArgumentException("Primary key value '" + primaryKey + "' is null or already exists.");
        }
        E object = createObject(clazz);
        object.row.setString(key, (String) primaryKey);
        return object;
    }

    /**
     * A null object fails here with NullPointerException from getClass, where Realm rejects it
     * with IllegalArgumentException.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        return copyOrUpdate(object, false);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return copyOrUpdate(object, true);
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copyOrUpdate(E object, boolean update) {
        return (E) invoke(object.getClass(), "copyOrUpdate", this, object, update, new HashMap<RealmObject, RealmObjectProxy>());
    }

    /**
     * Wraps a stored row in a new proxy of the model class.
     */
    <E extends RealmObject> E get(Class<E> clazz, Row row) {
        try {
            Constructor<?> constructor = proxyClass(clazz).getDeclaredConstructor(ColumnInfo.class);
            constructor.setAccessible(true);
            E object = clazz.cast(constructor.newInstance(schema.getColumnInfo(clazz)));
            object.realm = this;
            object.row = row;
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> proxyClass(Class<?> clazz) throws ClassNotFoundException {
        return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
    }

    private static Object invoke(Class<?> clazz, String name, Object... args) {
        try {
            for (Method method : proxyClass(clazz).getMethods()) {
                if (method.getName().equals(name)) {
                    return method.invoke(null, args);
                }
            }
            throw new NoSuchMethodException(name);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates each model's table on first use, checks it, and keeps its column indices.
     */
    final class Schema {
        private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<Class<?>, ColumnInfo>();

        ColumnInfo getColumnInfo(Class<? extends RealmObject> clazz) {
            ColumnInfo columnInfo = columnInfos.get(clazz);
            if (columnInfo == null) {
                invoke(clazz, "initTable", STORE);
                columnInfo = (ColumnInfo) invoke(clazz, "validateTable", STORE);
                columnInfos.put(clazz, columnInfo);
            }
            return columnInfo;
        }
    }
}
