/*
 * Static access to Car records in one shared Realm: lookup by uuid, all cars, and inserts and
 * deletes that each run in their own transaction.
 */
package ru.alnonor.ZeroTo100.Models;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Cars stored in the default Realm. The instance is opened once and kept open, because the cars
 * it returns are read and changed by the screens after these calls return.
 */
public class Repository {

    private static final Realm realm = Realm.getDefaultInstance();

    public static Car getCar(String uuid) {
        return realm.where(Car.class).equalTo("uuid", uuid).findFirst();
    }

    public static List<Car> getAllCars() {
        return realm.where(Car.class).findAll();
    }

    public static void insertCar(final Car car) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The managed object returned by copyToRealm is not kept, so callers read the car
                // back with getCar.
                realm.copyToRealm(car);
            }
        });
    }

    /**
     * Deletes the car together with its results.
     */
    public static void removeCar(String uuid) {
        final Car car = getCar(uuid);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The scores are copied into a new ArrayList first because removing a Result also
                // removes it from the car's live list, which would shift the list under the loop.
                for (Result result : new ArrayList<>(car.getScores())) {
                    result.removeFromRealm();
                }
                car.removeFromRealm();
            }
        });
    }
}
