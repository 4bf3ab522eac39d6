// Stand-in for the swipe library's com.daimajia.swipe.adapters.ArraySwipeAdapter: an ArrayAdapter
// whose rows name their SwipeLayout.
package com.daimajia.swipe.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Tracks no open rows, unlike the library's swipe adapter.
 */
public abstract class ArraySwipeAdapter<T> extends ArrayAdapter<T> {

    public ArraySwipeAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    public abstract int getSwipeLayoutResourceId(int position);
}
