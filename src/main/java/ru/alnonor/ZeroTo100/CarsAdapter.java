/*
 * Feeds a ListView with one row per Car, showing its name and best score, and opens
 * ResultsListActivity for the tapped car by passing its uuid as the "uuid" extra.
 */
package ru.alnonor.ZeroTo100;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ru.alnonor.ZeroTo100.Models.Car;

public class CarsAdapter extends ArrayAdapter {

    // Your sent context
    Context c;
    List<Car> cars;

    public CarsAdapter(Context context, int textViewResourceId,
                              List<Car> objects) {
        super(context, textViewResourceId, objects);
        this.cars = objects;
        this.c = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row view is inflated on every call; convertView is not reused, so each row is
        // built from scratch.
        View itemView = View.inflate(c, R.layout.item_car, null);
        TextView name = (TextView) itemView.findViewById(R.id.carName);
        TextView bestScore = (TextView) itemView.findViewById(R.id.carBestScore);

        name.setText(cars.get(position).getName());
        // A car with no saved best score keeps whatever text the layout gives the score field.
        if(cars.get(position).getBestScore() != null) {
            bestScore.setText(Float.toString(cars.get(position).getBestScore()));
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent next = new Intent(c, ResultsListActivity.class);
                next.putExtra("uuid", cars.get(position).getUuid());
                c.startActivity(next);
            }
        });

        return itemView;
    }
}
