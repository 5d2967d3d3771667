/*
 * An ArrayAdapter of strings whose rows inflate from the layout passed in; like any ArrayAdapter
 * built this way, it starts empty.
 */
package app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * A plain list adapter of texts for a spinner, built from the row layout it is given.
 */
public class ApiClient extends ArrayAdapter<String> {

    public ApiClient(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
