/*
 * Binds the Result model to a Realm table named class_Result with three columns: a non-null,
 * indexed primary-key string uuid, a nullable float score and a nullable string date. initTable
 * creates that shape and validateTable checks an existing file against it. validateTable returns a
 * ResultColumnInfo whose indices every accessor uses to read and write the current row. The static
 * helpers build managed Results from JSON objects, JSON streams or unmanaged instances, reusing
 * the stored row when update is set and the uuid already exists, while createDetachedCopy copies a
 * managed row back into a plain Result.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.alnonor.ZeroTo100.Models.Result;

/**
 * Stands in for Result once it is managed: realm and row are set by whoever builds the proxy, and
 * each realmGet/realmSet pair reads or writes one column of that row instead of a Java field,
 * always calling realm.checkIfValid first.
 */
public class ResultRealmProxy extends Result
        implements RealmObjectProxy, ResultRealmProxyInterface {

    /**
     * Holds the column index of each Result field as found in one table, looked up once by name so
     * the accessors never search by name.
     */
    static final class ResultColumnInfo extends ColumnInfo {

        public final long uuidIndex;
        public final long scoreIndex;
        public final long dateIndex;

        /**
         * Each index comes from getValidColumnIndex with the class name Result and the field name,
         * and the same name-to-index pairs go into a map sized for the three fields, which is
         * handed to setIndicesMap.
         */
        ResultColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.uuidIndex = getValidColumnIndex(path, table, "Result", "uuid");
            indicesMap.put("uuid", this.uuidIndex);
            this.scoreIndex = getValidColumnIndex(path, table, "Result", "score");
            indicesMap.put("score", this.scoreIndex);
            this.dateIndex = getValidColumnIndex(path, table, "Result", "date");
            indicesMap.put("date", this.dateIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared by every accessor; the constructor casts what it receives, so passing any other
     * ColumnInfo subtype fails with a ClassCastException at construction.
     */
    private final ResultColumnInfo columnInfo;

    /**
     * Callers in this file pass realm.schema.getColumnInfo(Result.class) and then set realm and
     * row themselves before any accessor runs.
     */
    ResultRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ResultColumnInfo) columnInfo;
    }

    @SuppressWarnings("cast")
    public String realmGet$uuid() {
        realm.checkIfValid();
        // uuid is created as a non-nullable column in initTable, so the value is read straight
        // from the row with no null check.
        return (java.lang.String) row.getString(columnInfo.uuidIndex);
    }

    public void realmSet$uuid(String value) {
        realm.checkIfValid();
        // Null is refused here because uuid is the non-nullable primary key, whereas score and
        // date turn null into setNull.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field uuid to null.");
        }
        row.setString(columnInfo.uuidIndex, value);
    }

    @SuppressWarnings("cast")
    public Float realmGet$score() {
        realm.checkIfValid();
        // A null cell maps to a null Float, so an unset score stays distinct from 0.
        if (row.isNull(columnInfo.scoreIndex)) {
            return null;
        }
        return (float) row.getFloat(columnInfo.scoreIndex);
    }

    public void realmSet$score(Float value) {
        realm.checkIfValid();
        if (value == null) {
            // Returning right after setNull matters: falling through would unbox a null Float and
            // throw NullPointerException.
            row.setNull(columnInfo.scoreIndex);
            return;
        }
        row.setFloat(columnInfo.scoreIndex, (float) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$date() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.dateIndex);
    }

    public void realmSet$date(String value) {
        realm.checkIfValid();
        if (value == null) {
            // Same pattern as score: null clears the nullable date column instead of writing a
            // string.
            row.setNull(columnInfo.dateIndex);
            return;
        }
        row.setString(columnInfo.dateIndex, (String) value);
    }

    /**
     * Creates the table only when it is missing, adding columns in the order uuid 0, score 1, date
     * 2, then indexing uuid and making it the primary key. An existing table is returned as is,
     * with no check of its shape; validateTable does that.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Result")) {
            Table table = transaction.getTable("class_Result");
            table.addColumn(RealmFieldType.STRING, "uuid", false);
            table.addColumn(RealmFieldType.FLOAT, "score", true);
            table.addColumn(RealmFieldType.STRING, "date", true);
            // The search index is added before setPrimaryKey, and validateTable later requires
            // both on uuid.
            table.addSearchIndex(table.getColumnIndex("uuid"));
            table.setPrimaryKey("uuid");
            return table;
        }
        return transaction.getTable("class_Result");
    }

    /**
     * Checks, in this order, that the table exists and has exactly 3 columns, and that uuid, score
     * and date each exist with the expected type and nullability, uuid also being the indexed
     * primary key. The first mismatch throws RealmMigrationNeededException with the file path. On
     * success the returned ResultColumnInfo is what the proxy constructor expects.
     */
    public static ResultColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Result")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Result class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Result");
        // Counting first means an extra column is reported even when all three named fields are
        // present; a table with four columns fails here before any field is examined.
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Reads only indices 0 to 2, which the count check above makes exactly all columns.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests below go through its
        // indices rather than names.
        final ResultColumnInfo columnInfo = new ResultColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("uuid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'uuid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("uuid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'uuid' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.uuidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'uuid' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'uuid' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The primary key must be the uuid column itself, so a table keyed on another column fails
        // even when uuid has the right type.
        if (table.getPrimaryKey() != table.getColumnIndex("uuid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'uuid' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("uuid"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'uuid' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("score")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'score' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("score") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Float' for field 'score' in existing Realm file.");
        }
        // score must be nullable because the model uses a boxed Float and realmSet$score(null)
        // writes a null cell.
        if (!table.isColumnNullable(columnInfo.scoreIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'score' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'score' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("date")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'date' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("date") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'date' in existing Realm file.");
        }
        // date must be nullable too, since realmSet$date(null) clears it with setNull.
        if (!table.isColumnNullable(columnInfo.dateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'date' is required. Either set @Required to field 'date' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    /**
     * With update set, a non-null uuid from the JSON is searched in the primary-key column, and a
     * hit is wrapped in a new proxy over that row. Otherwise a new object is created, keyed by the
     * JSON uuid when the key is present. Then every field present in the JSON is written. Absent
     * keys keep their stored values, and a score or date holding JSON null is cleared.
     */
    @SuppressWarnings("cast")
    public static Result createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Result obj = null;
        if (update) {
            Table table = realm.getTable(Result.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("uuid")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("uuid"));
                // -1 means no row has this uuid; obj stays null and the code below creates one.
                if (rowIndex != -1L) {
                    obj = new ResultRealmProxy(realm.schema.getColumnInfo(Result.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            if (json.has("uuid")) {
                if (json.isNull("uuid")) {
                    obj = (ResultRealmProxy) realm.createObject(Result.class, null);
                } else {
                    obj = (ResultRealmProxy) realm.createObject(Result.class, json.getString("uuid"));
                }
            } else {
                obj = (ResultRealmProxy) realm.createObject(Result.class);
            }
        }
        // On a found row this writes uuid again with the same value it was looked up by.
        if (json.has("uuid")) {
            if (json.isNull("uuid")) {
                ((ResultRealmProxyInterface) obj).realmSet$uuid(null);
            } else {
                ((ResultRealmProxyInterface) obj).realmSet$uuid((String) json.getString("uuid"));
            }
        }
        // JSON numbers are read as double and narrowed to float, so 7.5 stays 7.5 while a value
        // with no exact float form is rounded.
        if (json.has("score")) {
            if (json.isNull("score")) {
                ((ResultRealmProxyInterface) obj).realmSet$score(null);
            } else {
                ((ResultRealmProxyInterface) obj).realmSet$score((float) json.getDouble("score"));
            }
        }
        if (json.has("date")) {
            if (json.isNull("date")) {
                ((ResultRealmProxyInterface) obj).realmSet$date(null);
            } else {
                ((ResultRealmProxyInterface) obj).realmSet$date((String) json.getString("date"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new object first, then reads the stream key by key in whatever order the
     * keys appear. There is no update path, so an existing row with the same uuid is never looked
     * up.
     */
    @SuppressWarnings("cast")
    public static Result createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Result obj = realm.createObject(Result.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("uuid")) {
                // A JSON null has to be consumed with skipValue, otherwise the next nextName call
                // would meet the pending null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ResultRealmProxyInterface) obj).realmSet$uuid(null);
                } else {
                    ((ResultRealmProxyInterface) obj).realmSet$uuid((String) reader.nextString());
                }
            } else if (name.equals("score")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ResultRealmProxyInterface) obj).realmSet$score(null);
                } else {
                    ((ResultRealmProxyInterface) obj).realmSet$score((float) reader.nextDouble());
                }
            } else if (name.equals("date")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ResultRealmProxyInterface) obj).realmSet$date(null);
                } else {
                    ((ResultRealmProxyInterface) obj).realmSet$date((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped whole, nested objects and arrays included, so extra
                // input fields are ignored.
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace, leaving the reader just past this object for a
        // caller reading an enclosing array or object.
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm at the same path is returned unchanged, and one managed
     * on another thread is refused. Otherwise, with update set and a stored row that has the same
     * uuid, that row is overwritten by update; every other case goes to copy, which adds a new
     * row.
     */
    public static Result copyOrUpdate(Realm realm, Result object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same path means the object already lives in this Realm file, so nothing is copied and
        // cache is left untouched.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Result realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Result.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null uuid cannot be looked up, so with update set it is refused before
            // findFirstString.
            if (((ResultRealmProxyInterface) object).realmGet$uuid() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, ((ResultRealmProxyInterface) object).realmGet$uuid());
            if (rowIndex != -1L) {
                realmObject = new ResultRealmProxy(realm.schema.getColumnInfo(Result.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source is cached against the found row before update runs, so later lookups
                // of the same source map to this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No match means falling back to copy, which still receives the caller's update
                // flag.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a row keyed by the source uuid, caches the source-to-row mapping before filling it,
     * then copies all three fields, uuid included; the source is only read.
     */
    public static Result copy(Realm realm, Result newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        Result realmObject = realm.createObject(Result.class, ((ResultRealmProxyInterface) newObject).realmGet$uuid());
        cache.put(newObject, (RealmObjectProxy) realmObject);
            ((ResultRealmProxyInterface) realmObject).realmSet$uuid(((ResultRealmProxyInterface) newObject).realmGet$uuid());
            ((ResultRealmProxyInterface) realmObject).realmSet$score(((ResultRealmProxyInterface) newObject).realmGet$score());
            ((ResultRealmProxyInterface) realmObject).realmSet$date(((ResultRealmProxyInterface) newObject).realmGet$date());
        return realmObject;
    }

    /**
     * Returns null when depth exceeds maxDepth or the input is null. The cache holds, per managed
     * object, the copy made and the shallowest depth it was made at. A hit at that depth or deeper
     * returns the copy as is, while a hit at a shallower depth reuses the copy, lowers the
     * recorded depth and rewrites its fields. For example, an object first copied at depth 2 and
     * met again at depth 1 is refilled and recorded as depth 1.
     */
    public static Result createDetachedCopy(Result realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(realmObject);
        Result standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Result)cachedObject.object;
            }
            standaloneObject = (Result)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // The copy is a plain Result rather than a ResultRealmProxy, and it is cached with the
            // current depth before its fields are set.
            standaloneObject = new Result();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
            ((ResultRealmProxyInterface) standaloneObject).realmSet$uuid(((ResultRealmProxyInterface) realmObject).realmGet$uuid());
            ((ResultRealmProxyInterface) standaloneObject).realmSet$score(((ResultRealmProxyInterface) realmObject).realmGet$score());
            ((ResultRealmProxyInterface) standaloneObject).realmSet$date(((ResultRealmProxyInterface) realmObject).realmGet$date());
        return standaloneObject;
    }

    /**
     * Overwrites only score and date on the found row; uuid is left alone because the row was
     * found by that same value, and cache is not used here.
     */
    static Result update(Realm realm, Result realmObject, Result newObject, Map<RealmObject, RealmObjectProxy> cache) {
            ((ResultRealmProxyInterface) realmObject).realmSet$score(((ResultRealmProxyInterface) newObject).realmGet$score());
            ((ResultRealmProxyInterface) realmObject).realmSet$date(((ResultRealmProxyInterface) newObject).realmGet$date());
        return realmObject;
    }

}
