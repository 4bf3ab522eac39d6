/*
 * Shows one car's results, looked up by the "uuid" extra, and offers a one-time hint about the
 * results list. From the menu it either deletes the car or opens MainActivity to race it. The
 * adapter is rebuilt from the car's scores on every resume, so a time saved in a race appears when
 * the user returns.
 */
package ru.alnonor.ZeroTo100;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import ru.alnonor.ZeroTo100.Models.Repository;

public class ResultsListActivity extends AppCompatActivity {

    ListView list;
    ResultsAdapter adapter;

    String uuid = "";
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the cars screen layout, so its list view and hint panels come from there.
        setContentView(R.layout.ac_cars_list);

        uuid = getIntent().getStringExtra("uuid");
        // This file holds only the one-time hint flag.
        sharedPreferences = getSharedPreferences("learning", MODE_PRIVATE);

        list = (ListView) findViewById(R.id.carsList);
        getSupportActionBar().setTitle(Repository.getCar(uuid).getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_results_list, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The hint appears only once the car has a result; the flag defaults to true, so it shows
        // the first time any car with results is opened.
        if(Repository.getCar(uuid).getScores().size() != 0) {
            if(sharedPreferences.getBoolean("showResLearn", true)) {
                findViewById(R.id.learningResults).setVisibility(View.VISIBLE);
                findViewById(R.id.learningResultsOK).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        findViewById(R.id.learningResults).setVisibility(View.GONE);
                    }
                });
                // The flag is cleared as soon as the hint is shown, not when OK is pressed, so
                // leaving the screen also counts as having seen it; commit writes synchronously.
                SharedPreferences.Editor ed = sharedPreferences.edit();
                ed.putBoolean("showResLearn", false);
                ed.commit();
            }

        }

        adapter = new ResultsAdapter(this, 0, Repository.getCar(uuid).getScores());
        list.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.action_remove_car) {

            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle(getString(R.string.deletingCar));
            ad.setMessage(getString(R.string.deletingCarWarning));

            ad.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                    // After removal the activity finishes; the cars screen rebuilds its list in
                    // onResume, so the deleted car is gone from it.
                    Repository.removeCar(uuid);
                    finish();
                }
            });
            ad.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                }
            });
            ad.setCancelable(false);
            ad.show();

        } else if(item.getItemId() == R.id.action_start_race) {
            Intent intent = new Intent(this, MainActivity.class);
            // The race screen needs the same uuid to load the car and attach saved results to it.
            intent.putExtra("uuid", uuid);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }
}
