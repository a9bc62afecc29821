package compat;

import android.view.View;
import android.widget.AdapterView;

import com.lordebex.ping.activity.MainActivity;

/**
 * A host chosen in the host list goes into the host field (kind 1, the only one the app uses).
 */
public final class SelectionListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;

    public SelectionListener(int kind, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.activity.hostInput.setText((String) this.activity.hostHistory.get(position));
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
