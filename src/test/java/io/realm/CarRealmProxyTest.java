/*
 * Exercises CarRealmProxy, which stores a Car with a list of Result scores, through each way a car
 * enters or leaves the Realm: copyOrUpdate, JSON objects and streams, detached copies at two
 * depths, and table creation and validation. It also checks that Car.checkBestScore keeps the
 * lowest score. Cars come from the newCar helper of the shared StoredCarsTest base and are read
 * back through Repository, so proxy and repository work on the same default Realm.
 */
package io.realm;

import static org.junit.Assert.*;

import android.util.JsonReader;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.StringReader;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;

import ru.alnonor.ZeroTo100.StoredCarsTest;
import ru.alnonor.ZeroTo100.Models.Car;
import ru.alnonor.ZeroTo100.Models.Repository;
import ru.alnonor.ZeroTo100.Models.Result;

public class CarRealmProxyTest extends StoredCarsTest {

    /**
     * Lets JSON be written with single quotes inside Java strings; every single quote becomes a
     * double quote, so no value can contain one.
     */
    private static String json(String singleQuoted) {
        return singleQuoted.replace('\'', '"');
    }

    @Test
    public void copyOrUpdateStoresThenReplacesCarAndScores() {
        Realm realm = Realm.getDefaultInstance();
        Car unmanaged = newCar("cp", "Lada", 9.5f, 7.25f);
        // checkBestScore runs on the unmanaged car before storing, so bestScore is already the
        // lower of 9.5 and 7.25 when it is copied.
        unmanaged.checkBestScore();
        Car stored = CarRealmProxy.copyOrUpdate(realm, unmanaged, true, new HashMap<RealmObject, RealmObjectProxy>());
        Car found = realm.where(Car.class).equalTo("uuid", "cp").findFirst();
        assertEquals(2, found.getScores().size());
        assertEquals(7.25f, found.getScores().get(1).getScore(), 0f);
        assertEquals("Car = [{uuid:cp},{name:Lada},{scores:RealmList<Result>[2]},{bestScore:7.25}]", found.toString());
        assertEquals(stored, found);
        assertEquals(stored.hashCode(), found.hashCode());
        // A different uuid with update off creates a second car, which must not equal the first.
        assertNotEquals(found, CarRealmProxy.copyOrUpdate(realm, newCar("cp-other", "Volga"), false, new HashMap<RealmObject, RealmObjectProxy>()));
        // Updating by the same uuid replaces name and score list, and bestScore becomes null
        // because this new car never had checkBestScore run; the test then expects the single
        // score's uuid to be cp-6.0.
        CarRealmProxy.copyOrUpdate(realm, newCar("cp", "Niva", 6f), true, new HashMap<RealmObject, RealmObjectProxy>());
        assertEquals(1, realm.where(Car.class).equalTo("uuid", "cp").findAll().size());
        found = Repository.getCar("cp");
        assertEquals("Niva", found.getName());
        assertNull(found.getBestScore());
        assertEquals(1, found.getScores().size());
        assertEquals("cp-6.0", found.getScores().get(0).getUuid());
        realm.close();
    }

    @Test
    public void jsonBuildsAndUpdatesCarWithScores() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        CarRealmProxy.createOrUpdateUsingJsonObject(realm, new JSONObject(json("{'uuid':'js','name':'Lada','color':'red','bestScore':7.5,"
                + "'scores':[{'uuid':'js-1','score':9,'date':'d1'},{'uuid':'js-2','score':7.5,'date':'d2'}]}")), false);
        Car found = Repository.getCar("js");
        assertEquals("Lada", found.getName());
        assertEquals(7.5f, found.getBestScore(), 0f);
        assertEquals(2, found.getScores().size());
        assertEquals("d2", found.getScores().get(1).getDate());
        // The update JSON omits bestScore, so it keeps 7.5 while name and scores are replaced;
        // js-1 is updated in place rather than duplicated.
        CarRealmProxy.createOrUpdateUsingJsonObject(realm, new JSONObject(json("{'uuid':'js','name':'Niva','scores':[{'uuid':'js-1','score':6.5}]}")), true);
        assertEquals(1, realm.where(Car.class).equalTo("uuid", "js").findAll().size());
        assertEquals(1, realm.where(Result.class).equalTo("uuid", "js-1").findAll().size());
        found = Repository.getCar("js");
        assertEquals("Niva", found.getName());
        assertEquals(7.5f, found.getBestScore(), 0f);
        assertEquals(1, found.getScores().size());
        assertEquals(6.5f, found.getScores().get(0).getScore(), 0f);
        // Keys come in a different order, with an unknown nested extra and an unknown x inside the
        // score, to show the stream reader skips them.
        CarRealmProxy.createUsingJsonStream(realm, new JsonReader(new StringReader(json("{'uuid':'st','extra':{'a':[1,{'b':2}]},"
                + "'name':'Volga','scores':[{'uuid':'st-1','x':0,'score':8.5,'date':'d3'}],'bestScore':8}"))));
        found = Repository.getCar("st");
        assertEquals("Volga", found.getName());
        assertEquals(8f, found.getBestScore(), 0f);
        assertEquals(1, found.getScores().size());
        assertEquals(8.5f, found.getScores().get(0).getScore(), 0f);
        realm.close();
    }

    @Test
    public void detachedCopyCutsLinksPastMaxDepth() {
        Car unmanaged = newCar("dc", "Lada", 9.5f, 7.25f);
        unmanaged.checkBestScore();
        Repository.insertCar(unmanaged);
        Car managed = Repository.getCar("dc");
        // maxDepth 0 copies only the car's own fields and leaves scores null; maxDepth 1 also
        // copies each score as a plain Result.
        Car flat = CarRealmProxy.createDetachedCopy(managed, 0, 0, new HashMap<RealmObject, RealmObjectProxy.CacheData<RealmObject>>());
        assertEquals(Car.class, flat.getClass());
        assertEquals("dc", flat.getUuid());
        assertEquals("Lada", flat.getName());
        assertEquals(7.25f, flat.getBestScore(), 0f);
        assertNull(flat.getScores());
        Car deep = CarRealmProxy.createDetachedCopy(managed, 0, 1, new HashMap<RealmObject, RealmObjectProxy.CacheData<RealmObject>>());
        assertEquals(2, deep.getScores().size());
        assertEquals(Result.class, deep.getScores().get(1).getClass());
        assertEquals(7.25f, deep.getScores().get(1).getScore(), 0f);
    }

    @Test
    public void validateTableRejectsOtherShapeAndAcceptsInitTable() {
        // A Car table built by hand with name typed FLOAT; the Result table comes from initTable
        // so the scores link has a target.
        ImplicitTransaction wrong = new ImplicitTransaction();
        ResultRealmProxy.initTable(wrong);
        Table table = wrong.getTable("class_Car");
        table.addColumn(RealmFieldType.STRING, "uuid", false);
        table.addColumn(RealmFieldType.FLOAT, "name", true);
        table.addColumnLink(RealmFieldType.LIST, "scores", wrong.getTable("class_Result"));
        table.addColumn(RealmFieldType.FLOAT, "bestScore", true);
        table.addSearchIndex(0);
        table.setPrimaryKey("uuid");
        try {
            CarRealmProxy.validateTable(wrong);
            fail("name typed FLOAT was accepted");
        } catch (RealmMigrationNeededException expected) {
            assertTrue(expected.getMessage().contains("'name'"));
        }
        ImplicitTransaction fresh = new ImplicitTransaction();
        CarRealmProxy.initTable(fresh);
        // A table from initTable passes validation, and bestScore is its fourth column, index 3.
        assertEquals(3, CarRealmProxy.validateTable(fresh).bestScoreIndex);
    }

    @Test
    public void checkBestScoreKeepsLowestOrLeavesItWithoutScores() {
        Realm realm = Realm.getDefaultInstance();
        // Scores 9.5, 7.25 and 8 give a best of 7.25, while the car without scores keeps the 5 set
        // by hand, so checkBestScore leaves bestScore alone when there is nothing to compare.
        Repository.insertCar(newCar("bs", "Lada", 9.5f, 7.25f, 8f));
        Car empty = newCar("bs-empty", "Volga");
        empty.realmSet$bestScore(5f);
        Repository.insertCar(empty);
        Car withScores = Repository.getCar("bs");
        Car withoutScores = Repository.getCar("bs-empty");
        // Both cars are managed at this point, so checkBestScore has to run inside a transaction.
        realm.executeTransaction(r -> {
            withScores.checkBestScore();
            withoutScores.checkBestScore();
        });
        assertEquals(7.25f, Repository.getCar("bs").getBestScore(), 0f);
        assertEquals(5f, Repository.getCar("bs-empty").getBestScore(), 0f);
        realm.close();
    }
}
