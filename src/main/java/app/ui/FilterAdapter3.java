/*
 * Shows filter tags in a RecyclerView, each row with a checked or unchecked icon, a colour swatch
 * and the tag name. onCreateViewHolder inflates a row and looks up its three views once, and
 * onBindViewHolder refills them from the tags list, so each item's checked flag decides the icon
 * shown. Taps on a row go to an ActionClickListener built with the holder and this adapter.
 * OnTagChangeListener takes a position for each select or deselect.
 */
package app.ui;

import android.view.LayoutInflater;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.FilterListItem;
import app.ui2.ViewUtilsKt;
import com.sylatia.youevents.R;

import java.util.List;

public final class FilterAdapter3 extends RecyclerView.Adapter {
    public final OnTagChangeListener listener;
    /**
     * When false, onBindViewHolder hides the colour swatch with makeInvisible instead of showing
     * it.
     */
    public final boolean multiSelect;
    /**
     * Kept as given, not copied, so changes to the list show only after the adapter is notified.
     */
    public final List<FilterListItem> tags;

    public interface OnTagChangeListener {
        void onTagDeselected(int i);

        void onTagSelected(int i);
    }

    public final class TagViewHolder extends RecyclerView.ViewHolder {
        public final ImageView indicatorView;
        public final CardView tagColorView;
        public final TextView tagNameView;

        public TagViewHolder(View view) {
            super(view);
            ImageView imageView = (ImageView) view.findViewById(R.id.checkedIndicatorIV);
            // Throws at once if the inflated layout lacks this view, so the field is never null
            // after construction.
            Intrinsics.checkNotNullExpressionValue(imageView, "itemView.checkedIndicatorIV");
            this.indicatorView = imageView;
            CardView cardView = (CardView) view.findViewById(R.id.tagColorCV);
            Intrinsics.checkNotNullExpressionValue(cardView, "itemView.tagColorCV");
            this.tagColorView = cardView;
            TextView textView = (TextView) view.findViewById(R.id.tagNameTV);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.tagNameTV");
            this.tagNameView = textView;
            // Set once when the holder is created, not in onBindViewHolder, so this one listener
            // serves every item the holder is later bound to.
            view.setOnClickListener(new ActionClickListener(this, FilterAdapter3.this, 0));
        }
    }

    public FilterAdapter3(List<FilterListItem> list, OnTagChangeListener onTagChangeListener, boolean multiSelect) {
        Intrinsics.checkNotNullParameter(onTagChangeListener, "listener");
        this.tags = list;
        this.listener = onTagChangeListener;
        this.multiSelect = multiSelect;
    }

    @Override
    public final int getItemCount() {
        return this.tags.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int i2;
        TagViewHolder tagViewHolder = (TagViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(tagViewHolder, "holder");
        FilterListItem filterListItem = this.tags.get(i);
        Intrinsics.checkNotNullParameter(filterListItem, "listItem");
        ImageView imageView = tagViewHolder.indicatorView;
        if (filterListItem.checked) {
            i2 = R.drawable.ic_checked;
        } else {
            i2 = R.drawable.ic_unchecked;
        }
        imageView.setImageResource(i2);
        String str = filterListItem.tag.color;
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // a string it cannot parse; a null colour leaves the swatch colour unchanged.
        if (str != null) {
            tagViewHolder.tagColorView.setCardBackgroundColor(Color.parseColor(str));
        }
        if (this.multiSelect) {
            ViewUtilsKt.show(tagViewHolder.tagColorView);
        } else {
            ViewUtilsKt.makeInvisible(tagViewHolder.tagColorView);
        }
        // String.valueOf turns a null name into the text "null" rather than throwing.
        tagViewHolder.tagNameView.setText(String.valueOf(filterListItem.tag.name));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params apply.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_filter_item_rv, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new TagViewHolder(inflate);
    }
}
