/*
 * Displays a growing list of text lines, each a MessageSerializers with text and an optional color
 * resource, through LogLineViewHolder. addItem appends one line and notifies only that insertion.
 * replaceItems swaps in the whole contents and refreshes every row.
 */
package ping.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.collections.CollectionsKt;

import androidx.core.content.ContextCompat;

import com.lordebex.ping.R;

import java.util.ArrayList;
import java.util.List;

import model.MessageSerializers;

import androidx.recyclerview.widget.RecyclerView;

public final class TelnetListAdapter extends RecyclerView.Adapter {

    public final ArrayList items = new ArrayList();

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogLineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_title_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        LogLineViewHolder headerViewHolder = (LogLineViewHolder) holder;
        ArrayList arrayList = this.items;
        headerViewHolder.titleView.setText(((MessageSerializers) arrayList.get(i)).text);
        Number color = ((MessageSerializers) arrayList.get(i)).color;
        // A null color leaves the view's current text color as it is. A non-null value is treated
        // as a color resource id and resolved through the view's context.
        if (color != null) {
            headerViewHolder.titleView.setTextColor(ContextCompat.getColor(headerViewHolder.titleView.getContext(), color.intValue()));
        }
    }

    public final void addItem(MessageSerializers messageSerializers) {
        ArrayList arrayList = this.items;
        arrayList.add(messageSerializers);
        // The last index is size minus one. After appending to three items the list holds four, so
        // the insertion is reported at index 3.
        int lastIndex = CollectionsKt.getLastIndex(arrayList);
        notifyItemInserted(lastIndex);
    }

    public final void replaceItems(List list) {
        ArrayList arrayList = this.items;
        arrayList.clear();
        arrayList.addAll(list);
        // The whole list is replaced, so a full refresh is used instead of per-item notifications.
        notifyDataSetChanged();
    }
}
