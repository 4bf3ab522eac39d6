/*
 * Drives CarsListActivity under Robolectric. With no stored cars it shows a hint and a garage
 * image, and the OK button dismisses the hint. With stored cars it lists one row per car with its
 * best score and shows the race-flags image. The add-car popup stores a car only once a name is
 * typed. Cars are stored beforehand with the base class helper storeCar and checked through
 * Repository.
 */
package ru.alnonor.ZeroTo100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.alnonor.ZeroTo100.Models.Car;
import ru.alnonor.ZeroTo100.Models.Repository;

public class CarsListActivityTest extends StoredCarsTest {

    @Test
    public void emptyGarageShowsHintUntilOk() {
        CarsListActivity activity = Robolectric.setupActivity(CarsListActivity.class);

        View hint = activity.findViewById(R.id.learningMain);
        assertEquals(View.VISIBLE, hint.getVisibility());
        ImageView info = (ImageView) activity.findViewById(R.id.infoImage);
        // The drawable's shadow reports which resource it was created from, which is how the image
        // choice is checked.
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
        // The best score is shown as the float's text, so 7.25 appears as 7.25.
        assertEquals("7.25", ((TextView) row.findViewById(R.id.carBestScore)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.learningMain).getVisibility());
        ImageView info = (ImageView) activity.findViewById(R.id.infoImage);
        assertEquals(R.drawable.race_flags, shadowOf(info.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addCarPopupStoresNamedCarsOnly() {
        CarsListActivity activity = Robolectric.setupActivity(CarsListActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.carsList);

        shadowOf(activity).clickMenuItem(R.id.action_add_car);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // Pressing add with the name field empty keeps the popup open and stores nothing.
        popup.getContentView().findViewById(R.id.addCarButton).performClick();
        assertTrue(popup.isShowing());
        assertEquals(0, Repository.getAllCars().size());

        ((EditText) popup.getContentView().findViewById(R.id.carName)).setText("Niva");
        popup.getContentView().findViewById(R.id.addCarButton).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Niva", ((Car) list.getAdapter().getItem(0)).getName());
        // 36 characters is the length of a UUID in its usual hyphenated text form.
        assertEquals(36, ((Car) list.getAdapter().getItem(0)).getUuid().length());

        shadowOf(activity).clickMenuItem(R.id.action_add_car);
        popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // Cancel closes the popup without adding, so the stored count stays at one.
        popup.getContentView().findViewById(R.id.cancelButton).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1, Repository.getAllCars().size());
    }
}
