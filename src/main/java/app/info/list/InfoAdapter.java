/*
 * Backs a RecyclerView with a list that only grows: addItem appends and notifies one inserted
 * position, onCreateViewHolder inflates item_info, and onBindViewHolder fills title and value and
 * sends taps to the onClick function given at construction. Because items is public, code that
 * changes it directly must notify the adapter itself.
 */
package app.info.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.info.model.InfoItem;

import com.dalrevio.deviceidentifiers.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Shows each InfoItem as a row with its title and value; tapping a row hands its item to onClick.
 */
public final class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.ViewHolder> {
    public final Function1<InfoItem, ?> onClick;
    public final List<InfoItem> items = new ArrayList<>();

    public InfoAdapter(Function1<InfoItem, ?> onClick) {
        this.onClick = onClick;
    }

    public void addItem(InfoItem item) {
        items.add(item);
        // The new row sits at size − 1; for example, the fourth item goes in at position 3, so
        // only that row is laid out and animated.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InfoItem item = items.get(position);
        holder.title.setText(item.title);
        holder.value.setText(item.value);
        // The listener is set again on every bind, since a recycled holder would otherwise still
        // hand over its previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClick.invoke(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView value;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.infoTitle);
            value = itemView.findViewById(R.id.infoValue);
        }
    }
}
