/*
 * Binds the Car model to rows of the "class_Car" table: each proxy wraps one row, and its getters
 * and setters read and write columns through the cached indexes in CarColumnInfo, calling
 * realm.checkIfValid first. initTable creates the table, and the Result table it links to, with
 * uuid as the indexed primary key. validateTable checks an existing file field by field and
 * returns the index holder used to construct proxies. Static helpers build rows from JSON objects
 * or streams, copy or update plain Car objects into a Realm, and make detached copies to a depth
 * limit, recursing into ResultRealmProxy for each scores element with a shared cache.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.alnonor.ZeroTo100.Models.Car;
import ru.alnonor.ZeroTo100.Models.Result;

/**
 * Managed view of one Car row; the inherited realm and row fields must be set before any accessor
 * runs, since every accessor dereferences both.
 */
public class CarRealmProxy extends Car
        implements RealmObjectProxy, CarRealmProxyInterface {

    /**
     * Resolves each Car field's column index once per table through getValidColumnIndex and
     * records the same name-to-index pairs in the map passed to setIndicesMap, so accessors can
     * read the final fields directly.
     */
    static final class CarColumnInfo extends ColumnInfo {

        public final long uuidIndex;
        public final long nameIndex;
        public final long scoresIndex;
        public final long bestScoreIndex;

        CarColumnInfo(String path, Table table) {
            // Sized for the four columns registered below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.uuidIndex = getValidColumnIndex(path, table, "Car", "uuid");
            indicesMap.put("uuid", this.uuidIndex);
            this.nameIndex = getValidColumnIndex(path, table, "Car", "name");
            indicesMap.put("name", this.nameIndex);
            this.scoresIndex = getValidColumnIndex(path, table, "Car", "scores");
            indicesMap.put("scores", this.scoresIndex);
            this.bestScoreIndex = getValidColumnIndex(path, table, "Car", "bestScore");
            indicesMap.put("bestScore", this.bestScoreIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Comes from the schema's ColumnInfo; the cast in the constructor throws ClassCastException if
     * another ColumnInfo subtype is passed.
     */
    private final CarColumnInfo columnInfo;
    /**
     * Unmodifiable list of the four persisted field names, in the same order initTable adds the
     * columns; getFieldNames hands out this same instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("uuid");
        fieldNames.add("name");
        fieldNames.add("scores");
        fieldNames.add("bestScore");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Created on the first realmGet$scores call and returned by every later call on this proxy.
     */
    private RealmList<Result> scoresRealmList;

    CarRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (CarColumnInfo) columnInfo;
    }

    @SuppressWarnings("cast")
    public String realmGet$uuid() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.uuidIndex);
    }

    public void realmSet$uuid(String value) {
        realm.checkIfValid();
        // uuid is the primary key column, added with nullable false in initTable, so null is
        // rejected before anything is written.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field uuid to null.");
        }
        row.setString(columnInfo.uuidIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nameIndex);
    }

    public void realmSet$name(String value) {
        realm.checkIfValid();
        if (value == null) {
            // name is a nullable column, so null clears the cell with setNull instead of storing a
            // string.
            row.setNull(columnInfo.nameIndex);
            return;
        }
        row.setString(columnInfo.nameIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public RealmList<Result> realmGet$scores() {
        realm.checkIfValid();
        // use the cached value if available
        if (scoresRealmList != null) {
            return scoresRealmList;
        } else {
            // The first call wraps the row's link list for the scores column in a RealmList bound
            // to this Realm.
            LinkView linkView = row.getLinkList(columnInfo.scoresIndex);
            scoresRealmList = new RealmList<Result>(Result.class, linkView, realm);
            return scoresRealmList;
        }
    }

    public void realmSet$scores(RealmList<Result> value) {
        realm.checkIfValid();
        // The existing links are cleared first, so null leaves an empty list and a non-null value
        // replaces the contents rather than appending to them.
        LinkView links = row.getLinkList(columnInfo.scoresIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Only the row index of each element is stored, so every element must be a valid managed
        // object of this same Realm instance. If an element fails, the links added before it
        // remain, because the list was already cleared.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    @SuppressWarnings("cast")
    public Float realmGet$bestScore() {
        realm.checkIfValid();
        // A null cell maps to a null Float; otherwise the stored float is boxed.
        if (row.isNull(columnInfo.bestScoreIndex)) {
            return null;
        }
        return (float) row.getFloat(columnInfo.bestScoreIndex);
    }

    public void realmSet$bestScore(Float value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.bestScoreIndex);
            return;
        }
        // The null case returned above, so unboxing here cannot throw NullPointerException.
        row.setFloat(columnInfo.bestScoreIndex, (float) value);
    }

    /**
     * Creates the table only when it is absent, adding the columns in the order uuid, name,
     * scores, bestScore, which matches FIELD_NAMES.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Car")) {
            Table table = transaction.getTable("class_Car");
            table.addColumn(RealmFieldType.STRING, "uuid", false);
            table.addColumn(RealmFieldType.STRING, "name", true);
            // The scores link column needs its target table, so the Result table is created first
            // when it does not exist yet.
            if (!transaction.hasTable("class_Result")) {
                ResultRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "scores", transaction.getTable("class_Result"));
            table.addColumn(RealmFieldType.FLOAT, "bestScore", true);
            // uuid gets a search index and becomes the primary key; validateTable later requires
            // both.
            table.addSearchIndex(table.getColumnIndex("uuid"));
            table.setPrimaryKey("uuid");
            return table;
        }
        // An existing table is returned as it is, without checking its columns.
        return transaction.getTable("class_Car");
    }

    /**
     * Compares the stored table with the Car model and throws RealmMigrationNeededException at the
     * first mismatch. The checks run in order: the table exists, it has exactly 4 columns, then
     * each field's presence, type and nullability, plus uuid's primary key and search index and
     * the schema of the table scores links to. On success it returns the column info used to build
     * proxies.
     */
    public static CarColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Car")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Car class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Car");
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        // Keys each of the 4 columns by name, so fields are found regardless of their position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability and link-target checks need
        // its resolved indexes.
        final CarColumnInfo columnInfo = new CarColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("uuid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'uuid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("uuid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'uuid' in existing Realm file.");
        }
        // uuid must be non-nullable.
        if (table.isColumnNullable(columnInfo.uuidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'uuid' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'uuid' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("uuid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'uuid' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("uuid"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'uuid' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        // name must be nullable, since realmSet$name writes null into it.
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("scores")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'scores'");
        }
        if (columnTypes.get("scores") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Result' for field 'scores'");
        }
        if (!transaction.hasTable("class_Result")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Result' for field 'scores'");
        }
        Table table_3 = transaction.getTable("class_Result");
        // The table the scores column links to must have the same schema as the current Result
        // table.
        if (!table.getLinkTarget(columnInfo.scoresIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'scores': '" + table.getLinkTarget(columnInfo.scoresIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("bestScore")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bestScore' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bestScore") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Float' for field 'bestScore' in existing Realm file.");
        }
        // bestScore must be nullable because the boxed Float can be null and realmSet$bestScore
        // stores that with setNull.
        if (!table.isColumnNullable(columnInfo.bestScoreIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'bestScore' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'bestScore' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Car";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null uuid in the JSON, an existing row with that key is reused;
     * otherwise a new row is created, keyed by the JSON uuid when one is given. Only keys present
     * in the JSON are then written, so absent keys keep their values on a reused row. For example
     * {"uuid":"a","bestScore":9.5} with update true on existing row "a" changes only bestScore to
     * 9.5.
     */
    @SuppressWarnings("cast")
    public static Car createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Car obj = null;
        if (update) {
            Table table = realm.getTable(Car.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("uuid")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("uuid"));
                // findFirstString returns -1 when no row holds this key; obj then stays null and a
                // new row is created below.
                if (rowIndex != -1L) {
                    obj = new CarRealmProxy(realm.schema.getColumnInfo(Car.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            if (json.has("uuid")) {
                if (json.isNull("uuid")) {
                    obj = (CarRealmProxy) realm.createObject(Car.class, null);
                } else {
                    obj = (CarRealmProxy) realm.createObject(Car.class, json.getString("uuid"));
                }
            } else {
                obj = (CarRealmProxy) realm.createObject(Car.class);
            }
        }
        if (json.has("uuid")) {
            if (json.isNull("uuid")) {
                ((CarRealmProxyInterface) obj).realmSet$uuid(null);
            } else {
                ((CarRealmProxyInterface) obj).realmSet$uuid((String) json.getString("uuid"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((CarRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((CarRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("scores")) {
            if (json.isNull("scores")) {
                ((CarRealmProxyInterface) obj).realmSet$scores(null);
            } else {
                ((CarRealmProxyInterface) obj).realmGet$scores().clear();
                JSONArray array = json.getJSONArray("scores");
                for (int i = 0; i < array.length(); i++) {
                    Result item = ResultRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((CarRealmProxyInterface) obj).realmGet$scores().add(item);
                }
            }
        }
        // The JSON number is read as a double and narrowed to float, so precision beyond float is
        // lost.
        if (json.has("bestScore")) {
            if (json.isNull("bestScore")) {
                ((CarRealmProxyInterface) obj).realmSet$bestScore(null);
            } else {
                ((CarRealmProxyInterface) obj).realmSet$bestScore((float) json.getDouble("bestScore"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static Car createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row is created before any field is read, and this path never looks up an existing
        // row by uuid; fields are applied in the order they appear in the stream.
        Car obj = realm.createObject(Car.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("uuid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CarRealmProxyInterface) obj).realmSet$uuid(null);
                } else {
                    ((CarRealmProxyInterface) obj).realmSet$uuid((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CarRealmProxyInterface) obj).realmSet$name(null);
                } else {
                    ((CarRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("scores")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CarRealmProxyInterface) obj).realmSet$scores(null);
                } else {
                    // Each array element is read as a nested object by ResultRealmProxy and
                    // appended, leaving the reader after the closing bracket.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Result item = ResultRealmProxy.createUsingJsonStream(realm, reader);
                        ((CarRealmProxyInterface) obj).realmGet$scores().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("bestScore")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CarRealmProxyInterface) obj).realmSet$bestScore(null);
                } else {
                    ((CarRealmProxyInterface) obj).realmSet$bestScore((float) reader.nextDouble());
                }
            } else {
                // Unknown keys have their whole value skipped, so the reader stays aligned on the
                // next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object unchanged when it already belongs to a Realm at the same path. Otherwise,
     * with update true, it looks up an existing row by uuid and overwrites it through update; when
     * update is false or no row matches, it inserts a new row through copy.
     */
    public static Car copyOrUpdate(Realm realm, Car object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // A managed object from a Realm on another thread is rejected before the paths are
        // compared.
        if (object.realm != null && object.realm.threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Car realmObject = null;
        // canUpdate becomes false when no row has the key, so the object goes through copy while
        // the original update flag is still passed on to its linked Results.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Car.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Update mode searches by uuid, so a null key is rejected before the search.
            if (((CarRealmProxyInterface) object).realmGet$uuid() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, ((CarRealmProxyInterface) object).realmGet$uuid());
            if (rowIndex != -1L) {
                realmObject = new CarRealmProxy(realm.schema.getColumnInfo(Car.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Cached before update runs, so a later lookup of the same source object during
                // this operation returns this row.
                cache.put(object, (RealmObjectProxy) realmObject);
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

    /**
     * Inserts a new row keyed by the source uuid and caches it before the links are copied, so a
     * later lookup of the same source object in this cache returns this row instead of inserting
     * again.
     */
    public static Car copy(Realm realm, Car newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        Car realmObject = realm.createObject(Car.class, ((CarRealmProxyInterface) newObject).realmGet$uuid());
        cache.put(newObject, (RealmObjectProxy) realmObject);

            ((CarRealmProxyInterface) realmObject).realmSet$uuid(((CarRealmProxyInterface) newObject).realmGet$uuid());
            ((CarRealmProxyInterface) realmObject).realmSet$name(((CarRealmProxyInterface) newObject).realmGet$name());

        // Each Result is taken from the cache when it was already handled in this operation,
        // otherwise copied or updated through ResultRealmProxy; the list order is kept.
        RealmList<Result> scoresList = ((CarRealmProxyInterface) newObject).realmGet$scores();
        if (scoresList != null) {
            RealmList<Result> scoresRealmList = ((CarRealmProxyInterface) realmObject).realmGet$scores();
            for (int i = 0; i < scoresList.size(); i++) {
                Result scoresItem = scoresList.get(i);
                Result cachescores = (Result) cache.get(scoresItem);
                if (cachescores != null) {
                    scoresRealmList.add(cachescores);
                } else {
                    scoresRealmList.add(ResultRealmProxy.copyOrUpdate(realm, scoresList.get(i), update, cache));
                }
            }
        }
            ((CarRealmProxyInterface) realmObject).realmSet$bestScore(((CarRealmProxyInterface) newObject).realmGet$bestScore());
        return realmObject;
    }

    /**
     * Builds a plain Car holding the managed object's values and follows the scores links down to
     * maxDepth. At currentDepth == maxDepth scores is set to null, and past maxDepth or for null
     * input the result is null. For example, with maxDepth 1 a Car at depth 0 gets its Results
     * copied at depth 1, and their own links stop there.
     */
    public static Car createDetachedCopy(Car realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(realmObject);
        Car standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Car)cachedObject.object;
            }
            // A copy first made at a greater depth may have had its links cut off, so it is
            // refilled from this shallower depth and minDepth is lowered. For example, an object
            // first seen at depth 2 with maxDepth 2 got null scores; seen again at depth 1, its
            // scores are now copied.
            standaloneObject = (Car)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new Car();
            // Cached before the fields are filled, so a later visit to this managed object during
            // the same copy returns this instance rather than a second copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
            ((CarRealmProxyInterface) standaloneObject).realmSet$uuid(((CarRealmProxyInterface) realmObject).realmGet$uuid());
            ((CarRealmProxyInterface) standaloneObject).realmSet$name(((CarRealmProxyInterface) realmObject).realmGet$name());

        // Deep copy of scores
        if (currentDepth == maxDepth) {
            ((CarRealmProxyInterface) standaloneObject).realmSet$scores(null);
        } else {
            RealmList<Result> managedscoresList = ((CarRealmProxyInterface) realmObject).realmGet$scores();
            RealmList<Result> standalonescoresList = new RealmList<Result>();
            ((CarRealmProxyInterface) standaloneObject).realmSet$scores(standalonescoresList);
            // This branch runs only when currentDepth < maxDepth, so nextDepth never passes
            // maxDepth and no element call returns null for depth.
            int nextDepth = currentDepth + 1;
            int size = managedscoresList.size();
            for (int i = 0; i < size; i++) {
                Result item = ResultRealmProxy.createDetachedCopy(managedscoresList.get(i), nextDepth, maxDepth, cache);
                standalonescoresList.add(item);
            }
        }

            ((CarRealmProxyInterface) standaloneObject).realmSet$bestScore(((CarRealmProxyInterface) realmObject).realmGet$bestScore());
        return standaloneObject;
    }

    /**
     * Overwrites name, scores and bestScore of an existing managed row from newObject; uuid is
     * left alone because the row was found by that key. scores is cleared and rebuilt, taking each
     * Result from the cache or copying it with update true, so a null source list leaves the
     * managed list empty.
     */
    static Car update(Realm realm, Car realmObject, Car newObject, Map<RealmObject, RealmObjectProxy> cache) {
            ((CarRealmProxyInterface) realmObject).realmSet$name(((CarRealmProxyInterface) newObject).realmGet$name());
        RealmList<Result> scoresList = ((CarRealmProxyInterface) newObject).realmGet$scores();
        RealmList<Result> scoresRealmList = ((CarRealmProxyInterface) realmObject).realmGet$scores();
        scoresRealmList.clear();
        if (scoresList != null) {
            for (int i = 0; i < scoresList.size(); i++) {
                Result scoresItem = scoresList.get(i);
                Result cachescores = (Result) cache.get(scoresItem);
                if (cachescores != null) {
                    scoresRealmList.add(cachescores);
                } else {
                    scoresRealmList.add(ResultRealmProxy.copyOrUpdate(realm, scoresList.get(i), true, cache));
                }
            }
        }
            ((CarRealmProxyInterface) realmObject).realmSet$bestScore(((CarRealmProxyInterface) newObject).realmGet$bestScore());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object's row cannot be read, so a fixed string is returned instead.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Car = [");
            stringBuilder.append("{uuid:");
            stringBuilder.append(realmGet$uuid());
            stringBuilder.append("}");
        stringBuilder.append(",");
            stringBuilder.append("{name:");
            // Nullable fields print null, and scores prints only its size, e.g. Car =
            // [{uuid:a},{name:null},{scores:RealmList<Result>[2]},{bestScore:9.5}].
            stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
            stringBuilder.append("}");
        stringBuilder.append(",");
            stringBuilder.append("{scores:");
            stringBuilder.append("RealmList<Result>[").append(realmGet$scores().size()).append("]");
            stringBuilder.append("}");
        stringBuilder.append(",");
            stringBuilder.append("{bestScore:");
            stringBuilder.append(realmGet$bestScore() != null ? realmGet$bestScore() : "null");
            stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the Realm path, table name and row index, the same three values equals compares, so
     * equal proxies get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; for index 5
        // the high half is 0, so the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another CarRealmProxy can be equal; a plain Car never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        CarRealmProxy aCar = (CarRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCar.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCar.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With the path and table already matching, identity comes down to the row index.
        if (row.getIndex() != aCar.row.getIndex()) return false;

        return true;
    }

}
