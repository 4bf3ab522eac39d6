/*
 * Shows the garage of saved cars and lets the user add new ones through a full-screen popup. The
 * list is rebuilt from Repository.getAllCars() on every resume, so cars added or removed on other
 * screens appear when the user comes back. With no cars, the list gets no new adapter, and a hint
 * panel and the garage image are shown; otherwise the race-flags image is shown. Each new car gets
 * a random UUID string, which later screens use to find it.
 */
package ru.alnonor.ZeroTo100;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.UUID;

import ru.alnonor.ZeroTo100.Models.Car;
import ru.alnonor.ZeroTo100.Models.Repository;

public class CarsListActivity extends AppCompatActivity {

    ListView list;
    ImageView info;
    CarsAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_cars_list);

        list = (ListView) findViewById(R.id.carsList);
        info = (ImageView) findViewById(R.id.infoImage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_car_list, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The hint's OK button only hides the panel; nothing records that it was seen, so it
        // returns on each resume while the garage is empty.
        if(Repository.getAllCars().size() == 0) {
            findViewById(R.id.learningMain).setVisibility(View.VISIBLE);
            findViewById(R.id.learningOK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    findViewById(R.id.learningMain).setVisibility(View.GONE);
                }
            });
            info.setImageResource(R.drawable.garage);
        } else {
            adapter = new CarsAdapter(this, 0, Repository.getAllCars());
            info.setImageResource(R.drawable.race_flags);
            list.setAdapter(adapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.action_add_car) {
            showAddCarPopup();
        }

        return super.onOptionsItemSelected(item);
    }

    void showAddCarPopup() {
        View mView = View.inflate(this, R.layout.popup_add_car, null);
        // The popup is built non-focusable, then made focusable and updated before showing, so the
        // name field can take keyboard input.
        final PopupWindow mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        final EditText nameField = (EditText) mView.findViewById(R.id.carName);

        mView.findViewById(R.id.addCarButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty name leaves the popup open and stores nothing.
                if(!TextUtils.isEmpty(nameField.getText()))
                {
                    Car car = new Car();
                    car.setName(nameField.getText().toString());
                    car.setUuid(UUID.randomUUID().toString());

                    Repository.insertCar(car);

                    // The adapter is replaced rather than notified, so the new car shows even when
                    // the list had no adapter because the garage was empty.
                    adapter = new CarsAdapter(CarsListActivity.this, 0, Repository.getAllCars());
                    list.setAdapter(adapter);
                    mPopupWindow.dismiss();
                }
            }
        });
        mView.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setFocusable(true);
        mPopupWindow.update();
        mPopupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }
}
