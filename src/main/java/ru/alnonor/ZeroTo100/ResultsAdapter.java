/*
 * Lists a car's saved results, time and date per row, in swipeable rows whose delete button
 * removes the result from the default Realm and refreshes the list.
 */
package ru.alnonor.ZeroTo100;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.adapters.ArraySwipeAdapter;

import io.realm.Realm;

import java.util.List;

import ru.alnonor.ZeroTo100.Models.Result;

public class ResultsAdapter extends ArraySwipeAdapter {

    // Your sent context
    Context c;
    List<Result> scores;

    public ResultsAdapter(Context context, int swipeLayoutResId, List<Result> objects) {
        super(context, swipeLayoutResId, objects);

        this.scores = objects;
        this.c = context;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated per call, ignoring convertView, and the score is shown as plain
        // float text, e.g. 4.23.
        View itemView = View.inflate(c, R.layout.item_result, null);
        TextView time = (TextView) itemView.findViewById(R.id.time);
        TextView date = (TextView) itemView.findViewById(R.id.dateTime);

        time.setText(Float.toString(scores.get(position).getScore()));
        date.setText(scores.get(position).getDate());

        View delete = itemView.findViewById(R.id.deleteButton);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Realm realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {

                        // The result is fetched again by uuid inside the transaction, because
                        // deletion has to run in a Realm write transaction.
                        Result res = realm.where(Result.class).equalTo("uuid", scores.get(position).getUuid()).findFirst();
                        res.removeFromRealm();
                    }
                });
                realm.close();
                // Runs after the transaction commits and the Realm instance is closed, so the list
                // redraws from scores.
                notifyDataSetChanged();

            }
        });

        return itemView;
    }
}
