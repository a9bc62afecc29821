/*
 * Holds a history row's views. The fields start null and are filled by
 * PingListAdapter.onCreateViewHolder right after construction.
 */
package ping.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PingViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView timeView;
    public TextView typeView;
    public RelativeLayout itemLayout;

    public PingViewHolder(View view) {
        super(view);
    }
}
