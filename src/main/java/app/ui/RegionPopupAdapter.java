/*
 * Shows one cell per ParticipantsRegionPopupModel with its title, a participants label plus count,
 * and a tick icon. On each bind the adapter fills the cell and then passes the item and its holder
 * to the listener's onRegionChecked, so the checked look is the listener's decision. A tap on the
 * row goes to a SwitchClickListener built from this adapter, the item, the holder and 1. The items
 * list is held by reference and read directly on every count and bind.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylatia.youevents.R;

import java.util.List;

/**
 * Adapter for a region popup list; the listener has no constructor parameter and must be assigned
 * before the first bind.
 */
public final class RegionPopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public OnRegionActionListener listener;
    /**
     * Public and mutable: after replacing this list or changing its contents, the caller must
     * notify the adapter, because getItemCount and onBindViewHolder read it directly.
     */
    public List<ParticipantsRegionPopupModel> items;

    public interface OnRegionActionListener {
        void onRegionSelected(ParticipantsRegionPopupModel listItem, ItemViewHolder itemViewHolder);

        void onRegionChecked(ParticipantsRegionPopupModel listItem, ItemViewHolder itemViewHolder);
    }

    public RegionPopupAdapter(Context context, List<ParticipantsRegionPopupModel> list) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "items");
        this.context = context;
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (i == 0) {
            ItemViewHolder.Companion companion = ItemViewHolder.Companion;
            Context context = this.context;
            Intrinsics.checkNotNullParameter(context, "context");
            // attachToRoot is false because RecyclerView attaches the cell itself; the parent is
            // still passed so the cell's root gets its layout params.
            View inflate = LayoutInflater.from(context).inflate(R.layout.cell_participants_region_popup_window, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(\n …  false\n                )");
            return new ItemViewHolder(inflate);
        }
        EmptyViewHolder.Companion companion2 = EmptyViewHolder.Companion;
        Context context2 = this.context;
        Intrinsics.checkNotNullParameter(context2, "context");
        View inflate2 = LayoutInflater.from(context2).inflate(R.layout.cell_participants_region_bottom_popup_window, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate2, "from(context).inflate(\n …  false\n                )");
        return new EmptyViewHolder(inflate2);
    }

    /**
     * The cast to ItemViewHolder relies on getItemViewType always returning 0.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        // List.get throws IndexOutOfBoundsException if the list shrank without the adapter being
        // notified.
        ParticipantsRegionPopupModel listItem = this.items.get(i);
        Intrinsics.checkNotNullParameter(listItem, "model");
        // Views are looked up again on every bind rather than cached in the holder's constructor.
        itemViewHolder.titleText = (TextView) itemViewHolder.itemView.findViewById(R.id.title);
        itemViewHolder.subtitleText = (TextView) itemViewHolder.itemView.findViewById(R.id.count);
        itemViewHolder.iconImage = (ImageView) itemViewHolder.itemView.findViewById(R.id.icon);
        TextView textView = itemViewHolder.titleText;
        if (textView != null) {
            textView.setText(listItem.title);
        }
        TextView textView2 = itemViewHolder.subtitleText;
        if (textView2 != null) {
            // The count is appended directly after the label with no separator, e.g. label
            // "Participants: " and count 12 give "Participants: 12".
            textView2.setText(itemViewHolder.itemView.getContext().getString(R.string.participants_count) + listItem.count);
        }
        ImageView imageView = itemViewHolder.iconImage;
        if (imageView != null) {
            // Every bind resets the icon to unchecked; onRegionChecked below gets the holder so it
            // can switch it to checked.
            imageView.setImageResource(R.drawable.ic_tick_unchecked);
        }
        OnRegionActionListener onRegionActionListener = this.listener;
        // An unset listener fails here with an exception rather than a later null dereference.
        if (onRegionActionListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listnerAdapter");
            throw null;
        }
        // This runs on every bind, including rebinds after scrolling or a notify, so the listener
        // sees the same item many times and must handle repeats.
        onRegionActionListener.onRegionChecked(listItem, itemViewHolder);
        // A new click listener replaces the old one on each bind, so a recycled row never reports
        // the item it showed before.
        itemViewHolder.itemView.setOnClickListener(new SwitchClickListener(this, listItem, viewHolder, 1));
    }
}
