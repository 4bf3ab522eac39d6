/*
 * Runs MainActivity, the race screen for one car chosen by the uuid extra, under Robolectric. The
 * first tap starts a countdown that lights lamps and plays a sound per step, the second stops the
 * clock and offers saving, and the third resets. Leaving the screen must stop both countdown and
 * clock. Saving stores a Result with the time in seconds and a formatted date, and lowers
 * bestScore. The countdown and clock run on real time, so the tests sleep and then idle the main
 * looper to let posted work run.
 */
package ru.alnonor.ZeroTo100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileDescriptor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import ru.alnonor.ZeroTo100.Models.Car;
import ru.alnonor.ZeroTo100.Models.Repository;
import ru.alnonor.ZeroTo100.Models.Result;

public class MainActivityTest extends StoredCarsTest {

    static MainActivity openRace(String uuid) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("uuid", uuid)).setup().get();
    }

    /**
     * Returns the drawable resource behind a lamp's background; the background must already be
     * set.
     */
    static int lightOf(MainActivity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Runs the main looper until the light is set or the time is up.
     */
    static void awaitLight(MainActivity activity, int id, int drawable) throws InterruptedException {
        // Lamps change on a timer, so the loop polls every 10 ms, idling the main looper so posted
        // updates land, and fails after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (activity.findViewById(id).getBackground() == null || lightOf(activity, id) != drawable) {
            assertTrue("no light " + id, System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void tapsStartCountdownStopClockAndReset() throws InterruptedException {
        storeCar("r1", "Lada");
        ResultsListActivity results = ResultsListActivityTest.openResults("r1");
        shadowOf(results).clickMenuItem(R.id.action_start_race);
        Intent intent = shadowOf(results).getNextStartedActivity();
        assertEquals("r1", intent.getStringExtra("uuid"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("Lada", activity.getSupportActionBar().getTitle());

        final List<Long> played = new ArrayList<>();
        final List<FileDescriptor> files = new ArrayList<>();
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every sound the activity plays passes through this transform, which records its resource
        // offset and file descriptor so the order of sounds and their release can be checked.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            played.add(offset);
            files.add(fd);
            return fd + "@" + offset;
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Every media source reports a 100 ms duration, so each sound finishes almost at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        View parent = activity.findViewById(R.id.parent);
        TextView board = (TextView) activity.findViewById(R.id.scoreboard);
        long start = System.currentTimeMillis();
        parent.performClick();
        // The first row-1 lamp turns yellow while the row-2 lamp is still unset, and reaching red
        // on row 4 takes at least 3 seconds from the tap.
        awaitLight(activity, R.id.flash_light_1_2, R.drawable.bg_circle_yellow);
        assertEquals(null, activity.findViewById(R.id.flash_light_2_1).getBackground());
        awaitLight(activity, R.id.flash_light_3_1, R.drawable.bg_circle_yellow);
        awaitLight(activity, R.id.flash_light_4_2, R.drawable.bg_circle_red);
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(R.drawable.bg_circle_yellow, lightOf(activity, R.id.flash_light_2_2));
        long sound = activity.getResources().openRawResourceFd(R.raw.sound).getStartOffset();
        long lastSound = activity.getResources().openRawResourceFd(R.raw.last_sound).getStartOffset();
        // Three plays of sound and then one of last_sound, told apart by their start offsets in
        // the packaged raw resources.
        assertEquals(Arrays.asList(sound, sound, sound, lastSound), played.subList(0, 4));
        // After 100 ms of looper time each player has reached END and its file descriptor is no
        // longer valid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < 4; i++) {
            assertEquals(ShadowMediaPlayer.State.END, players.get(i).getState());
            assertFalse(files.get(i).valid());
        }

        // The clock runs for about 300 ms before the second tap stops it.
        Thread.sleep(300);
        parent.performClick();
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.saveResults).getVisibility());
        assertTrue(activity.time > 0);
        // The board shows whole seconds, a dot, and hundredths padded to two digits; 1234 ms gives
        // 1.23.
        assertEquals(String.format("%d.%02d", activity.time / 1000, activity.time % 1000 / 10), board.getText().toString());

        parent.performClick();
        assertEquals("0.00", board.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.saveResults).getVisibility());
        // The third tap resets time to 0 and the board to 0.00.
        assertEquals(0L, (long) activity.time);
    }

    @Test
    public void leavingStopsCountdownAndClock() throws InterruptedException {
        storeCar("r4", "Moskvich");
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("uuid", "r4")).setup();
        ActivityController<MainActivity> counting = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("uuid", "r4")).setup();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        running.get().findViewById(R.id.parent).performClick();
        awaitLight(running.get(), R.id.flash_light_4_1, R.drawable.bg_circle_red);
        counting.get().findViewById(R.id.parent).performClick();
        awaitLight(counting.get(), R.id.flash_light_1_1, R.drawable.bg_circle_yellow);

        // One screen is stopped mid-race and the other mid-countdown; 3 more seconds later the
        // racing clock must not have moved and the countdown must not have started a clock.
        running.pause().stop().destroy();
        counting.pause().stop().destroy();
        Thread.sleep(50);
        long stopped = running.get().time;
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        assertEquals(stopped, (long) running.get().time);
        assertEquals(0L, (long) counting.get().time);
    }

    @Test
    public void savedRunIsListedAndBestScoreKept() {
        storeCar("r2", "Volga", 9.5f);
        MainActivity activity = openRace("r2");
        // 5070 ms is saved as 5.07 seconds, below the stored 9.5, so it becomes bestScore, and the
        // new result follows the existing one at index 1.
        activity.time = 5070L;
        View save = activity.findViewById(R.id.saveResults);
        save.setVisibility(View.VISIBLE);
        save.performClick();

        assertEquals(activity.getString(R.string.resultsSaved), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, save.getVisibility());
        Car car = Repository.getCar("r2");
        assertEquals(5.07f, car.getBestScore(), 0f);
        Result saved = car.getScores().get(1);
        assertEquals(5.07f, saved.getScore(), 0f);
        // The date must be two digits, a dot, two digits, a dot, four digits, a space, then two
        // digits, a colon and two digits.
        assertTrue(saved.getDate().matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d"));
        ListView list = (ListView) ResultsListActivityTest.openResults("r2").findViewById(R.id.carsList);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void clockShowsHundredthsWithLeadingZero() {
        storeCar("r3", "Niva");
        MainActivity activity = openRace("r3");
        TextView board = (TextView) activity.findViewById(R.id.scoreboard);
        // One manual run of ScoreTimer leaves the board 10 ms ahead of the value set: 5060 shows
        // 5.07 and 5110 shows 5.12.
        activity.time = 5060L;
        activity.new ScoreTimer().run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5.07", board.getText().toString());
        activity.time = 5110L;
        activity.new ScoreTimer().run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5.12", board.getText().toString());
    }
}
