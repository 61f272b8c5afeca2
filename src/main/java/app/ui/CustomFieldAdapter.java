/*
 * Displays a list of custom fields as title and value rows, all from one layout. The adapter reads
 * the list it was given on every bind and count, so changes to that list show only after the owner
 * notifies the adapter.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylatia.youevents.R;

import java.util.List;
import customfield.CustomFieldListItem;

public final class CustomFieldAdapter extends RecyclerView.Adapter {
    public final List<CustomFieldListItem> items;

    public CustomFieldAdapter(List<CustomFieldListItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so layout parameters resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_custom_field_rv, parent, false);
        return new CustomFieldViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CustomFieldViewHolder cfViewHolder = (CustomFieldViewHolder) holder;
        final CustomFieldListItem customFieldListITem = items.get(position);
        cfViewHolder.labelView.setText(customFieldListITem.title);
        cfViewHolder.valueView.setText(customFieldListITem.value);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class CustomFieldViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;
        public final TextView valueView;

        public CustomFieldViewHolder(View itemView) {
            super(itemView);
            // Both text views are looked up once per holder and reused on every rebind.
            labelView = itemView.findViewById(R.id.fieldLabelTV);
            valueView = itemView.findViewById(R.id.fieldTV);
        }
    }
}
