/*
 * Base for Robolectric tests that need cars in the store. Before every test it removes each car
 * through Repository. Its helpers build a car with one result per score and store it through
 * Repository.insertCar, so subclasses call storeCar and then open activities on that data.
 */
package ru.alnonor.ZeroTo100;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.alnonor.ZeroTo100.Models.Car;
import ru.alnonor.ZeroTo100.Models.Repository;
import ru.alnonor.ZeroTo100.Models.Result;

/**
 * Stored data outlives a test in the same process, so each test starts from an empty garage.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StoredCarsTest {

    @Before
    public void clearCars() {
        for (Car car : Repository.getAllCars()) {
            Repository.removeCar(car.getUuid());
        }
    }

    /**
     * An unmanaged car with a result for each score.
     */
    public static Car newCar(String uuid, String name, float... scores) {
        Car car = new Car();
        car.setUuid(uuid);
        car.setName(name);
        for (float score : scores) {
            Result result = new Result();
            // A result uuid is the car uuid, a dash and the score as Java prints a float:
            // storeCar("c2", "Volga", 11f, 12f) gives "c2-11.0" and "c2-12.0", which the swipe
            // test looks up.
            result.setUuid(uuid + "-" + score);
            result.setScore(score);
            // Every result gets the same fixed date text, which the results-list test expects to
            // see shown unchanged.
            result.setDate("01.02.2026 10:00");
            car.getScores().add(result);
        }
        return car;
    }

    static Car storeCar(String uuid, String name, float... scores) {
        Car car = newCar(uuid, name, scores);
        // Called on the unmanaged car before insertCar, so whatever it sets from the scores is
        // stored with the car.
        car.checkBestScore();
        Repository.insertCar(car);
        // Returns the car read back through Repository, not the unmanaged one built above.
        return Repository.getCar(uuid);
    }
}
