/*
 * Shows one row per filter group: a title plus a flexbox-wrapped nested list of values backed by a
 * FilterAdapter. updateItems replaces the group list and the current selection, and each bind
 * copies that selection into the row's nested adapter. Value clicks go through ListenerBridge with
 * the row's group, and the "all" button through ItemClickListener3. Both end in the FilterListener
 * given to the constructor.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.sylatia.youevents.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.ui2.ViewUtilsKt;
import kotlin.Pair;

public final class FilterAdapter2 extends RecyclerView.Adapter {
    public final FilterListener listener;
    public final ArrayList<TextView> textViews;
    /**
     * Despite its name, this holds the groups shown, one Pair of title and values per row, and it
     * sets the item count.
     */
    public List<? extends Pair<String, ? extends List<String>>> selectedFilter;
    /**
     * The current selection, a title paired with a set of values. It is null until updateItems
     * runs and is handed unchanged to each nested values adapter.
     */
    public Pair<String, ? extends Set<String>> items;

    public FilterAdapter2(Fragment fragment, FilterListener listener) {
        this.listener = listener;
        this.textViews = new ArrayList<>();
        this.selectedFilter = new ArrayList<>();
    }

    /**
     * The list argument goes into selectedFilter and the selection pair into items, crossing the
     * parameter names. Only itemPosition is redrawn, so with null the new data is stored but
     * nothing is redrawn until the next bind.
     */
    public final void updateItems(List<Pair<String, List<String>>> items, Pair<String, ? extends Set<String>> selectedFilter, Integer itemPosition) {
        this.selectedFilter = items;
        this.items = selectedFilter;
        if (itemPosition != null) {
            notifyItemChanged(itemPosition.intValue());
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder viewHolder = (FilterViewHolder) holder;

        Pair<String, ? extends List<String>> model = this.selectedFilter.get(position);
        viewHolder.titleView.setText(model.getFirst());

        RecyclerView filterList = viewHolder.filterList;
        // A fresh flexbox layout manager on each bind lays the values out in rows that wrap,
        // packed from the start edge.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(viewHolder.titleView.getContext());
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        filterList.setLayoutManager(manager);

        RecyclerView valuesList = viewHolder.filterList;
        // The "all" button is only offered for long value lists
        if (model.getSecond().size() > 5) {
            ViewUtilsKt.show(viewHolder.allButton);
        } else {
            ViewUtilsKt.hide(viewHolder.allButton);
        }

        // A new values adapter is built on every bind from this row's values, a bridge carrying
        // the row's group, and its title, then given the current selection.
        FilterAdapter valuesAdapter = new FilterAdapter(
                model.getSecond(),
                new ListenerBridge(this, model),
                model.getFirst());
        valuesAdapter.selections = this.items;
        valuesAdapter.notifyDataSetChanged();
        valuesList.setAdapter(valuesAdapter);
        // The position and group are captured at bind time, so the button reports the group this
        // row showed when it was bound.
        viewHolder.allButton.setOnClickListener(new ItemClickListener3(this, position, model));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_events_filtr_rv, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // textViews is emptied when the adapter leaves its RecyclerView.
        this.textViews.clear();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final int getItemCount() {
        return this.selectedFilter.size();
    }

    public interface FilterListener {
        /* Former names, used by no caller; those ListenerBridge calls and FilterItemListener implements follow.
        void onAllClick();

        void onItemClick(Pair item);

        void onItemViewClick(Pair item, View view);

        void onViewClick(View view);

        void onFilterSelected(Pair item, String value);

        void onValueSelected(Pair item, String value);

        void onItemLongClick(Pair item, View view, int position);
        */

        void onFilterSelected(Pair item, String value);

        void onFilterDeselected(Pair item, String value);

        void onFilterAllClick();

        /**
         * Receives the group whose "all" button was pressed.
         */
        void onOpenDialogClick(Pair item);

        void onDateViewClick(View view);

        void onSelectPeriodClick(Pair item, View view);

        void onItemLongClick(Pair item, View view, int position);
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView filterList;
        public final TextView titleView;
        public final Button allButton;

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.filterList = (RecyclerView) itemView.findViewById(R.id.filterFlexboxRV);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.allButton = (Button) itemView.findViewById(R.id.allButton);
        }
    }
}
