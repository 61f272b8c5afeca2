/*
 * Shows a list of filter strings, each as a tappable text item. When a row is bound, its text is
 * set, a TextFilterAction styles the item right away, the listener hears onFiltersCleared and taps
 * are routed through a FilterClickListener. The chips list is emptied when the adapter leaves its
 * RecyclerView.
 */
package app.ui;

import android.view.LayoutInflater;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylatia.youevents.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class FilterAdapter extends RecyclerView.Adapter {
    /**
     * Kept across binds and emptied in onDetachedFromRecyclerView, so it does not hold views of a
     * RecyclerView the adapter has left.
     */
    public final ArrayList<TextView> chips;
    public final List<String> items;
    /**
     * The listener is not null-checked in the constructor but is called on every bind, so it must
     * be set.
     */
    public final FilterListener listener;
    public Pair<String, ? extends Set<String>> selections;
    public final String title;

    public FilterAdapter(List<String> items, FilterListener listener, String title) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(title, "title");
        this.items = items;
        this.listener = listener;
        this.title = title;
        this.chips = new ArrayList<>();
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder {
        public final TextView itemText;

        public FilterViewHolder(View view) {
            super(view);
            TextView textView = (TextView) view.findViewById(R.id.item);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.item");
            this.itemText = textView;
        }
    }

    /**
     * Callbacks take the position, plus either the item text or the view; onItemReset also takes a
     * count.
     */
    public interface FilterListener {
        /* Former names, used by no caller; those of FilterTextAction, TextFilterAction and ListenerBridge follow.
        void onChipClicked(int position, View view);

        void onChipLongPressed(int position, View view, int value);

        void onChipMenuOpened(int position, View view);

        void onChipSelected(int position, String text);

        void onFiltersCleared();

        void onTitleChanged(int position, String text);
        */

        void onItemSelected(int position, String text);

        void onItemDeselected(int position, String text);

        void onSelectPeriodClicked(int position, View view);

        void onPeriodRestored(int position, View view);

        void onItemReset(int position, View view, int itemCount);

        void onFiltersCleared();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FilterViewHolder filterViewHolder = (FilterViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(filterViewHolder, "holder");
        // Items come straight from the list, and a null entry fails the check.
        String data = this.items.get(position);
        Intrinsics.checkNotNullParameter(data, "data");
        filterViewHolder.itemText.setText(data);
        // The action runs once at bind on the item's TextView, so a reused holder is restyled for
        // the new position.
        new TextFilterAction(this, filterViewHolder).invoke(filterViewHolder.itemText);
        // onFiltersCleared fires on every bind, so it is called again each time a row scrolls into
        // view.
        this.listener.onFiltersCleared();
        // Taps go through FilterClickListener kind 0, which wraps the same holder-bound action
        // type used above.
        filterViewHolder.itemText.setOnClickListener(new FilterClickListener(new FilterTextAction(this, filterViewHolder), this, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_events_filter_item_rv, viewGroup,
                false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new FilterViewHolder(view);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // The list is emptied before the base class handles the detach.
        this.chips.clear();
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
