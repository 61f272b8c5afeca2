/*
 * Lists filter names as checkable rows. A row is drawn checked when its text is in the selected
 * set, and each click goes through FilterItemClickListener to the listener as select or deselect.
 * Both items and selected are public and are read at bind time, so new values take effect on the
 * next bind.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.SetsKt;
import com.sylatia.youevents.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class FilterListAdapter extends RecyclerView.Adapter {
    public final FilterSelectionListener listener;
    /**
     * Starts empty, so every row is unchecked until a set is assigned. Matching uses contains on
     * the exact row text.
     */
    public Set<String> selected = SetsKt.emptySet();
    /**
     * Row texts in display order; the item count is the size of this list.
     */
    public List<String> items = new ArrayList();

    public interface FilterSelectionListener {
        void deselect(String str);

        void select(String str);
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView checkedTextView;
        public final View driveView;

        public FilterViewHolder(View view) {
            super(view);
            CheckedTextView itemView = (CheckedTextView) view.findViewById(R.id.filterCheckedTextView);
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView.filterCheckedTextView");
            this.checkedTextView = itemView;
            View itemView2 = view.findViewById(R.id.drive);
            Intrinsics.checkNotNullExpressionValue(itemView2, "itemView.drive");
            this.driveView = itemView2;
        }
    }

    public FilterListAdapter(FilterSelectionListener listener) {
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(com.sylatia.youevents.R.layout.cell_events_filter_more_rv, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new FilterViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        boolean isSelected;
        FilterViewHolder holder = (FilterViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        String model = this.items.get(position);
        Intrinsics.checkNotNullParameter(model, "model");
        holder.checkedTextView.setText(model);
        // Selection is looked up by the row's text, not its position, so two rows with the same
        // text are checked or unchecked together on bind.
        if (this.selected.contains(model)) {
            isSelected = true;
        } else {
            isSelected = false;
        }
        if (isSelected) {
            holder.checkedTextView.setChecked(true);
        } else {
            holder.checkedTextView.setChecked(false);
        }
        // Each bind replaces the previous click handler, so the handler always carries the text
        // and position of the item currently shown.
        holder.checkedTextView.setOnClickListener(new FilterItemClickListener(holder, this, position, model));
        // The divider is hidden under the last item
        if (getItemCount() - 1 == position) {
            // 4 is View.INVISIBLE, so the divider keeps its space but is not drawn. With five
            // items, only position 4 hides it.
            holder.driveView.setVisibility(4);
        }
    }
}
