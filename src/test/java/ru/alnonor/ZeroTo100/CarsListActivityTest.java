package ru.alnonor.ZeroTo100;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.alnonor.ZeroTo100.Models.Car;
import ru.alnonor.ZeroTo100.Models.Repository;
import ru.alnonor.ZeroTo100.Models.Result;

@RunWith(RobolectricTestRunner.class)
public class CarsListActivityTest {

    @Before
    public void clearCars() {
        for (Car car : Repository.getAllCars()) {
            Repository.removeCar(car.getUuid());
        }
    }

    static Car storeCar(String uuid, String name, float... scores) {
        Car car = new Car();
        car.setUuid(uuid);
        car.setName(name);
        for (float score : scores) {
            Result result = new Result();
            result.setUuid(uuid + "-" + score);
            result.setScore(score);
            result.setDate("01.02.2026 10:00");
            car.getScores().add(result);
        }
        car.checkBestScore();
        Repository.insertCar(car);
        return Repository.getCar(uuid);
    }

    @Test
    public void emptyGarageShowsHintUntilOk() {
        CarsListActivity activity = Robolectric.setupActivity(CarsListActivity.class);

        View hint = activity.findViewById(R.id.learningMain);
        assertEquals(View.VISIBLE, hint.getVisibility());
        ImageView info = (ImageView) activity.findViewById(R.id.infoImage);
        assertEquals(R.drawable.garage, shadowOf(info.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.learningOK).performClick();
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void storedCarsAreListedWithBestScore() {
        storeCar("a", "Lada", 9.5f, 7.25f);
        storeCar("b", "Volga");
        CarsListActivity activity = Robolectric.setupActivity(CarsListActivity.class);

        ListView list = (ListView) activity.findViewById(R.id.carsList);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lada", ((TextView) row.findViewById(R.id.carName)).getText().toString());
        assertEquals("7.25", ((TextView) row.findViewById(R.id.carBestScore)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.learningMain).getVisibility());
        ImageView info = (ImageView) activity.findViewById(R.id.infoImage);
        assertEquals(R.drawable.race_flags, shadowOf(info.getDrawable()).getCreatedFromResId());
    }
}
