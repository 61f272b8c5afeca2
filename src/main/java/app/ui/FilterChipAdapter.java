/*
 * Shows FilterChip items as selectable cards, drawing a color swatch when a chip has a color and
 * styling each card as checked or unchecked. Selection state lives in checkedIds, a mutable set
 * seeded from selectedIds in the constructor. Binding only reads that set. Clicks are handled by a
 * ClickHandler attached once per holder and given both the holder and this adapter. The listener
 * declares select and deselect callbacks that take an int.
 */
package app.ui;

import android.view.LayoutInflater;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.sylatia.youevents.R;

import java.util.List;
import java.util.Set;

import app.ui2.ViewUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FilterChipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public final Context context;
    public final List<FilterChip> chips;
    public final FilterChipListener listener;
    /**
     * Kept as passed. Later changes to this list do not reach checkedIds, which is a separate set
     * made from it.
     */
    public final List<Integer> selectedIds;
    /**
     * A chip is drawn as checked exactly when its id is in this set. Being a set, it collapses
     * duplicate ids from selectedIds into one.
     */
    public Set<Integer> checkedIds;

    public interface FilterChipListener {
        void onChipSelected(int i);
        void onChipDeselected(int i);
    }

    public FilterChipAdapter(Context context, List<FilterChip> chips, List<Integer> selectedIds, FilterChipListener listener) {
        this.context = context;
        this.chips = chips;
        this.selectedIds = selectedIds;
        this.listener = listener;
        this.checkedIds = kotlin.collections.CollectionsKt.toMutableSet(selectedIds);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_filter_chip, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new FilterChipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int i) {
        Intrinsics.checkNotNullParameter(genericHolder, "holder");
        FilterChipViewHolder holder = (FilterChipViewHolder) genericHolder;
        FilterChip item = chips.get(i);
        Intrinsics.checkNotNullParameter(item, "chip");
        // Colorless chips hide the swatch. The else branch shows it again, which matters because a
        // recycled holder may carry the previous chip's visibility.
        if (item.chipColor == null) {
            ViewUtilsKt.hide(holder.colorCard);
        } else {
            ViewUtilsKt.show(holder.colorCard);
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, which
            // fails the bind.
            holder.colorCard.setCardBackgroundColor(Color.parseColor(item.chipColor));
        }
        holder.nameText.setText(item.chipName);
        // Both branches set all three colors, so a recycled holder never keeps the other state's
        // styling.
        if (checkedIds.contains(item.chipId)) {
            holder.showChecked();
        } else {
            holder.showUnchecked();
        }
    }

    @Override
    public int getItemCount() {
        return chips.size();
    }

    public final class FilterChipViewHolder extends RecyclerView.ViewHolder {
        public final CardView colorCard;
        public final TextView nameText;
        public final MaterialCardView card;

        public FilterChipViewHolder(View view) {
            super(view);
            MaterialCardView blockCV = (MaterialCardView) view.findViewById(R.id.blockCV);
            Intrinsics.checkNotNullExpressionValue(blockCV, "itemView.blockCV");
            this.card = blockCV;
            CardView colorCV = (CardView) view.findViewById(R.id.colorCV);
            Intrinsics.checkNotNullExpressionValue(colorCV, "itemView.colorCV");
            this.colorCard = colorCV;
            TextView nameTV = (TextView) view.findViewById(R.id.nameTV);
            Intrinsics.checkNotNullExpressionValue(nameTV, "itemView.nameTV");
            this.nameText = nameTV;
            // Attached once at creation rather than on each bind, so the handler is given the
            // holder and adapter instead of a bound position.
            view.setOnClickListener(new ClickHandler(this, FilterChipAdapter.this, 0));
        }

        public final void showChecked() {
            // Colors are read through the Resources.getColor overload that takes no theme, on each
            // call.
            card.setCardBackgroundColor(context.getResources().getColor(R.color.checked_chip));
            card.setStrokeColor(context.getResources().getColor(R.color.colorAccent));
            nameText.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }

        public final void showUnchecked() {
            card.setCardBackgroundColor(context.getResources().getColor(R.color.unchecked_chip));
            card.setStrokeColor(context.getResources().getColor(R.color.unchecked_chip));
            nameText.setTextColor(context.getResources().getColor(R.color.black_white_color));
        }
    }
}
