/*
 * RecyclerView adapter for history rows. onCreateViewHolder inflates ping_item and caches its four
 * views in a PingViewHolder. onBindViewHolder fills in the name, formatted time and type name from
 * the HistoryItem at that position and attaches a PingItemClickListener, which reads items and
 * listener back from this adapter.
 */
package ping.ui;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ping.listeners.NotificationPermissionCallback;

import com.lordebex.ping.R;

import java.util.List;

import model.HistoryItem;

import androidx.recyclerview.widget.RecyclerView;

public final class PingListAdapter extends RecyclerView.Adapter {
    /**
     * Supplies the MainActivity that click handling uses to find entries and start screens.
     */
    public final NotificationPermissionCallback listener;
    /**
     * Assigned as given, not copied, so changes made to this list elsewhere must be followed by a
     * notify call before rows reflect them.
     */
    public List items;

    public PingListAdapter(List list, NotificationPermissionCallback listener) {
        this.listener = listener;
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PingViewHolder pingViewHolder = (PingViewHolder) holder;
        pingViewHolder.nameView.setText(((HistoryItem) this.items.get(position)).name);
        // The pattern gives a two-digit day, month, hour and minute, a four-digit year and a
        // 24-hour clock.
        String string = DateFormat.format("dd-MM-yyyy HH:mm", ((HistoryItem) this.items.get(position)).time).toString();
        pingViewHolder.timeView.setText(string);
        // A new listener is made on every bind and carries the bound position, so a recycled
        // holder always opens its current row.
        pingViewHolder.itemLayout.setOnClickListener(new PingItemClickListener(this, position));
        // name() yields the enum constant's name, such as "Ping".
        String typeName = ((HistoryItem) this.items.get(position)).type.name();
        pingViewHolder.typeView.setText(typeName);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ping_item, viewGroup, false);
        PingViewHolder pingViewHolder = new PingViewHolder(itemView);
        pingViewHolder.nameView = itemView.findViewById(R.id.nameView);
        pingViewHolder.timeView = itemView.findViewById(R.id.timeView);
        pingViewHolder.itemLayout = itemView.findViewById(R.id.itemLayout);
        pingViewHolder.typeView = itemView.findViewById(R.id.typeView);
        return pingViewHolder;
    }
}
