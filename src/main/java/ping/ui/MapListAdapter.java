/*
 * Shows a list of maps as title/value rows in an ArrayAdapter. getView reads entries and activity,
 * not the list given to the superclass, so both fields must be set before the list is drawn.
 */
package ping.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lordebex.ping.R;
import com.lordebex.ping.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MapListAdapter extends ArrayAdapter {

    public MainActivity activity;
    public ArrayList entries;

    public MapListAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View newView = view;
        // Recycled row views are reused. Only when none is given is a new row inflated, and then
        // with no parent.
        if (newView == null) {
            newView = LayoutInflater.from(this.activity).inflate(R.layout.network_statistic_item, null);
        }
        // Each row shows the first entry of its map.
        Map.Entry entry = (Map.Entry) ((Map) this.entries.get(position)).entrySet().iterator().next();
        TextView keyView = newView.findViewById(R.id.titleView);
        TextView valueView = newView.findViewById(R.id.valView);
        // Keys and values must be CharSequence or these casts throw ClassCastException. An empty
        // map throws NoSuchElementException from next() above.
        keyView.setText((CharSequence) entry.getKey());
        valueView.setText((CharSequence) entry.getValue());
        return newView;
    }
}
