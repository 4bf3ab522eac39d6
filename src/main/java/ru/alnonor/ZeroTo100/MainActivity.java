/*
 * Runs a start-light countdown and stopwatch for one car, found by the "uuid" extra, and saves
 * stopped times as that car's results. A tap anywhere on the parent view drives a cycle: start the
 * countdown, stop the clock, then reset the board. StartRace runs on timer's background thread,
 * lighting one row per second through runOnUiThread and finally starting scoreTimer, whose
 * ScoreTimer task adds 10 ms to time on every tick and redraws the scoreboard. The flags lock and
 * isRaceRunning, shared with the tap handler, decide which step a tap takes.
 */
package ru.alnonor.ZeroTo100;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import io.realm.Realm;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import ru.alnonor.ZeroTo100.Models.Car;
import ru.alnonor.ZeroTo100.Models.Repository;
import ru.alnonor.ZeroTo100.Models.Result;

public class MainActivity extends AppCompatActivity {

    View[] row1;
    View[] row2;
    View[] row3;
    View[] row4;

    TextView score;

    boolean isRaceRunning = false;

    String uuid;
    /**
     * Timer whose background thread runs StartRace; it lives as long as the activity and is
     * cancelled in onDestroy.
     */
    Timer timer = new Timer();
    Timer scoreTimer;
    /**
     * Elapsed milliseconds, written by the ScoreTimer thread and read on the UI thread; zero means
     * the board is reset and the next tap starts a race.
     */
    volatile Long time = 0L;
    /**
     * True while the countdown runs, so taps are ignored until the clock has started.
     */
    boolean lock = false;
    View save;

    Car car;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        uuid = getIntent().getStringExtra("uuid");
        car = Repository.getCar(uuid);

        getSupportActionBar().setTitle(car.getName());

        save = findViewById(R.id.saveResults);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Realm realm = Realm.getDefaultInstance();
                final Result res = new Result();

                res.setUuid(UUID.randomUUID().toString());
                res.setDate(DateUtils.getCurrentDate());
                // Milliseconds become seconds, e.g. 4230 becomes 4.23.
                res.setScore(time / 1000f);

                // Adding the result and recomputing the best score share one write transaction, so
                // both are stored together.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        car.getScores().add(res);
                        car.checkBestScore();
                    }
                });

                realm.close();

                Toast.makeText(MainActivity.this, getString(R.string.resultsSaved), Toast.LENGTH_SHORT).show();
                // Hiding the button stops the same time being saved twice; it reappears only when
                // another race is stopped.
                save.setVisibility(View.GONE);
            }
        });

        score = (TextView) findViewById(R.id.scoreboard);

        row1 = new View[] { findViewById(R.id.flash_light_1_1), findViewById(R.id.flash_light_1_2) };
        row2 = new View[] { findViewById(R.id.flash_light_2_1), findViewById(R.id.flash_light_2_2) };
        row3 = new View[] { findViewById(R.id.flash_light_3_1), findViewById(R.id.flash_light_3_2) };
        row4 = new View[] { findViewById(R.id.flash_light_4_1), findViewById(R.id.flash_light_4_2) };

        findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!lock) {
                    if(!isRaceRunning) {

                        // After a stopped race time is non-zero, so this tap clears the board and
                        // the save button instead of starting; a race can only start from zero.
                        if(time != 0) {
                            save.setVisibility(View.GONE);
                            time = 0L;
                            score.setText("0.00");
                            setLightColor(row1, android.R.color.transparent);
                            setLightColor(row2, android.R.color.transparent);
                            setLightColor(row3, android.R.color.transparent);
                            setLightColor(row4, android.R.color.transparent);
                        } else {
                            timer.schedule(new StartRace(), 0);
                            isRaceRunning = true;
                        }

                    } else {
                        // Stopping cancels scoreTimer, freezing time at its last tick, and offers
                        // the save button.
                        save.setVisibility(View.VISIBLE);
                        scoreTimer.cancel();
                        isRaceRunning = false;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both timers keeps their threads from touching views after the activity is
        // gone; scoreTimer stays null until a countdown reaches the last light.
        timer.cancel();
        if (scoreTimer != null) {
            scoreTimer.cancel();
        }
    }

    /**
     * Countdown task: each of four steps plays a sound and lights a row on the UI thread, with a
     * one-second wait between steps, so the clock starts about three seconds after the tap.
     */
    class StartRace extends TimerTask {

        @Override
        public void run() {
            try {
                lock = true;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        playFile(R.raw.sound, null);
                        setLightDrawable(row1, R.drawable.bg_circle_yellow);
                    }
                });

                // A wait on the task's own monitor serves as a timed pause; nothing notifies it,
                // so each call returns after about 1000 ms.
                synchronized (this) {
                    wait(1000);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        playFile(R.raw.sound, null);
                        setLightDrawable(row2, R.drawable.bg_circle_yellow);
                    }
                });

                synchronized (this) {
                    wait(1000);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        playFile(R.raw.sound, null);
                        setLightDrawable(row3, R.drawable.bg_circle_yellow);
                    }
                });

                synchronized (this) {
                    wait(1000);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        playFile(R.raw.last_sound, null);
                        setLightDrawable(row4, R.drawable.bg_circle_red);

                        // A screen destroyed mid-countdown starts no clock that nothing cancels.
                        if (getSupportFragmentManager().isDestroyed()) {
                            return;
                        }
                        // The clock is created here on the UI thread after the red lights, and
                        // lock is released only now, so no tap during the countdown can reach the
                        // stop branch.
                        scoreTimer = new Timer();
                        scoreTimer.schedule(new ScoreTimer(), 0, 10);
                        lock = false;
                    }
                });


                } catch (InterruptedException e) {
                    // An interrupted wait ends the countdown partway; lock is cleared so taps are
                    // accepted again.
                    e.printStackTrace();
                    lock = false;
                }
            }
        }

    /**
     * Stopwatch tick scheduled every 10 ms, so time counts ticks times ten rather than reading a
     * clock.
     */
    class ScoreTimer extends TimerTask {

        @Override
        public void run() {

            time += 10;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hundredths are padded to two digits: 4050 ms gives 5 and prints "4.05",
                    // while 4230 ms gives 23 and prints "4.23".
                    long ms = (time % 1000) / 10;

                    if(ms < 10) {
                        score.setText((Long.toString(time / 1000)) + ".0" + ((time % 1000)/10));
                    } else {
                        score.setText((Long.toString(time / 1000)) + "." + ((time % 1000)/10));
                    }

                }
            });
        }
    }

    /**
     * Plays a raw resource once on a new MediaPlayer, released when it completes. The listener may
     * be null.
     */
    void playFile(int toPlayResId, final MediaPlayer.OnCompletionListener listener) {
        Resources res = getResources();
        AssetFileDescriptor afd = res.openRawResourceFd(toPlayResId);

        MediaPlayer mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setLooping(false);

        try {
            mp.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
            afd.close();
            mp.prepare();

        } catch (IOException e) {
            e.printStackTrace();
        }
        mp.start();

        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onCompletion(mp);
                }
                mp.release();
            }
        });
    }

    /**
     * Gives every light in the row the same background drawable.
     */
    void setLightDrawable(View[] row, int drawableId) {
        for (View v : row) {
            v.setBackgroundResource(drawableId);
        }
    }

    /**
     * Resolves the color resource, then paints every light in the row with it; the tap handler
     * uses transparent to clear the board.
     */
    void setLightColor(View[] row, int colorId) {
        for (View v : row) {
            v.setBackgroundColor(ContextCompat.getColor(this, colorId));
        }
    }
}
