/*
 * Robolectric tests of the screen that lists one car's results. They cover opening it from a row
 * of the cars list, with its title, rows and a hint shown only on the first visit; deleting one
 * result by swiping its row open and clicking its delete button; and removing the whole car only
 * after a confirmation dialog. Each test stores its own cars through StoredCarsTest, which empties
 * the store first. The screen is opened either from the intent the cars list starts or through
 * openResults with a uuid extra.
 */
package ru.alnonor.ZeroTo100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ru.alnonor.ZeroTo100.Models.Repository;
import ru.alnonor.ZeroTo100.Models.Result;

public class ResultsListActivityTest extends StoredCarsTest {

    /**
     * Builds the screen with the car's uuid in the "uuid" extra and runs it through Robolectric's
     * setup (create, start, resume, visible), so its views and adapter are filled before any
     * check.
     */
    static ResultsListActivity openResults(String uuid) {
        Intent intent = new Intent().putExtra("uuid", uuid);
        return Robolectric.buildActivity(ResultsListActivity.class, intent).setup().get();
    }

    @Test
    public void carRowOpensItsResultsWithOneTimeHint() {
        // Two scores give two result rows; the test reads the second one, with 8.25, further down.
        storeCar("c1", "Lada", 9.5f, 8.25f);
        CarsListActivity cars = Robolectric.setupActivity(CarsListActivity.class);
        ListView carsList = (ListView) cars.findViewById(R.id.carsList);
        // Row 0 is built straight from the adapter and clicked without laying out the list; the
        // click only records the next intent, because Robolectric does not start the activity
        // itself.
        carsList.getAdapter().getView(0, null, carsList).performClick();

        Intent next = shadowOf(cars).getNextStartedActivity();
        assertEquals(ResultsListActivity.class.getName(), next.getComponent().getClassName());
        // The screen is built from the captured intent, not from openResults, so this checks that
        // the cars list passes whatever the screen needs.
        ResultsListActivity results = Robolectric.buildActivity(ResultsListActivity.class, next).setup().get();
        assertEquals("Lada", results.getSupportActionBar().getTitle());
        ListView list = (ListView) results.findViewById(R.id.carsList);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        // The score text and the fixed date text from StoredCarsTest.newCar must appear unchanged
        // in the row.
        assertEquals("8.25", ((TextView) row.findViewById(R.id.time)).getText().toString());
        assertEquals("01.02.2026 10:00", ((TextView) row.findViewById(R.id.dateTime)).getText().toString());
        // The hint panel shows on the first visit, and clicking its OK button hides it.
        assertEquals(View.VISIBLE, results.findViewById(R.id.learningResults).getVisibility());
        results.findViewById(R.id.learningResultsOK).performClick();
        assertEquals(View.GONE, results.findViewById(R.id.learningResults).getVisibility());

        // A fresh screen for the same car opens with the hint already gone, so the dismissal is
        // remembered beyond one activity instance.
        assertEquals(View.GONE, openResults("c1").findViewById(R.id.learningResults).getVisibility());
    }

    @Test
    public void swipedRowDeletesItsResult() {
        storeCar("c2", "Volga", 11f, 12f);
        ResultsListActivity activity = openResults("c2");
        ListView list = (ListView) activity.findViewById(R.id.carsList);
        // These are real child views, which exist because setup laid the list out; the row is a
        // SwipeLayout whose child 0 is the bottom view holding the delete button and whose child 1
        // is the surface.
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        View surface = row.getChildAt(1);
        View delete = row.findViewById(R.id.deleteButton);

        // A short drag must leave the row closed: with the SwipeLayout stub, the surface stays
        // open only when it is released more than half the bottom view's width to the left.
        swipe(row, row.getWidth() - 5, row.getWidth() - 20);
        assertEquals(0f, surface.getTranslationX(), 0f);
        // Dragging from near the right edge to x = 5 covers almost the whole row, well past half
        // the bottom view, so the surface is left shifted by exactly the bottom view's width.
        swipe(row, row.getWidth() - 5, 5);
        assertEquals(-row.getChildAt(0).getWidth(), surface.getTranslationX(), 0f);
        delete.performClick();

        Realm realm = Realm.getDefaultInstance();
        // Row 0 holds the 11 score, so only its result, keyed "c2-11.0" by newCar, is gone; the
        // other result stays and the adapter is left with the 12 score.
        assertNull(realm.where(Result.class).equalTo("uuid", "c2-11.0").findFirst());
        assertNotNull(realm.where(Result.class).equalTo("uuid", "c2-12.0").findFirst());
        realm.close();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(12f, ((Result) list.getAdapter().getItem(0)).getScore(), 0f);
    }

    /**
     * Sends down, move and up at one height through the view's dispatchTouchEvent, so its own
     * intercept logic sees the down first. The coordinates are relative to the view, and the move
     * jumps to toX in one step.
     */
    static void swipe(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        // Half the view's height keeps the touch inside the row and makes the gesture purely
        // horizontal.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void removeCarAsksFirst() {
        // One score is enough, since the check is that the car and its results go away together.
        storeCar("c3", "Moskvich", 10f);
        ResultsListActivity activity = openResults("c3");

        // The remove item opens a confirmation dialog; the negative button is tried first.
        shadowOf(activity).clickMenuItem(R.id.action_remove_car);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs queued main-looper work, so whatever the button click posted has happened before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling keeps the car stored and the screen open.
        assertNotNull(Repository.getCar("c3"));
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(R.id.action_remove_car);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Repository.getCar("c3"));
        // No Result rows remain at all, so removing the car also removed its results; this count
        // is exact only because each test starts from an emptied store.
        assertEquals(0, Realm.getDefaultInstance().where(Result.class).findAll().size());
        assertTrue(activity.isFinishing());
    }
}
