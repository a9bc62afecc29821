/*
 * Holds a list row's title TextView. The view is looked up once at construction, so binding never
 * searches the view tree again.
 */
package ping.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordebex.ping.R;

public final class LogLineViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public LogLineViewHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.titleView);
        this.titleView = (TextView) view;
    }
}
