/*
 * Toggles one filter chip, passed in as a TextView, between selected and unselected, and tells the
 * two states apart by the chip's current text color. Selecting applies the accent color and
 * rounded background and calls onItemSelected. Unselecting restores the default look and calls
 * onItemDeselected; both calls get the holder's position and the chip text. When the adapter's
 * title is the period filter, filterAdapter.chips keeps the chosen period chip at index 0 so that
 * the previous choice can be reset. Labels other than today, tomorrow and this week then revert to
 * the select-period text.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.content.Context;
import android.widget.TextView;

import app.ui2.DateFormatKt;
import com.sylatia.youevents.R;

import java.util.ArrayList;

public final class FilterTextAction extends Lambda implements Function1 {
    public final FilterAdapter filterAdapter;
    public final FilterAdapter.FilterViewHolder viewHolder;

    @Override
    public final Object invoke(Object item) {
        TextView view = (TextView) item;
        Intrinsics.checkNotNullParameter(view, "view");
        int currentTextColor = view.getCurrentTextColor();
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // a chip that still has the default filter color is not selected yet
        if (currentTextColor == androidx.core.content.ContextCompat.getColor(context, R.color.text_filter_item)) {
            DateFormatKt.setTextColorRes(view, R.color.colorAccent);
            view.setBackgroundResource(R.drawable.bg_rounded_tasks_sv_2);
            // The drawable tint follows the text color, so the icon and the label change together.
            view.setCompoundDrawableTintList(view.getContext().getResources().getColorStateList(R.color.colorAccent));
            filterAdapter.listener.onItemSelected(viewHolder.getPosition(), view.getText().toString());
            if (Intrinsics.areEqual(filterAdapter.title, view.getContext().getString(R.string.filter_period))) {
                // reset the previously selected period chip
                TextView previous = (TextView) kotlin.collections.CollectionsKt.getOrNull(filterAdapter.chips, 0);
                if (previous != null) {
                    DateFormatKt.setTextColorRes(previous, R.color.text_filter_item);
                    previous.setBackgroundResource(R.drawable.bg_rounded_tasks_sv);
                    previous.setCompoundDrawableTintList(view.getContext().getResources().getColorStateList(R.color.text_filter_item));
                    // Preset labels keep their text. Any other label on the previous chip is
                    // replaced by the select-period text, and requestLayout lets the chip resize
                    // to fit it.
                    if (!Intrinsics.areEqual(previous.getText(), view.getContext().getString(R.string.today)) && !Intrinsics.areEqual(previous.getText(), view.getContext().getString(R.string.tomorrow)) && !Intrinsics.areEqual(previous.getText(), view.getContext().getString(R.string.this_week))) {
                        previous.setText(view.getContext().getString(R.string.select_period));
                        previous.requestLayout();
                    }
                }
                // The newly selected chip goes to index 0, where the next selection or deselection
                // looks for the previous chip.
                filterAdapter.chips.add(0, view);
                if (Intrinsics.areEqual(view.getText(), view.getContext().getString(R.string.select_period))) {
                    // A chip that still shows the select-period text is handed, with its position,
                    // to onSelectPeriodClicked.
                    filterAdapter.listener.onSelectPeriodClicked(viewHolder.getPosition(), view);
                }
            }
        } else {
            DateFormatKt.setTextColorRes(view, R.color.text_filter_item);
            view.setBackgroundResource(R.drawable.bg_rounded_tasks_sv);
            view.setCompoundDrawableTintList(view.getContext().getResources().getColorStateList(R.color.text_filter_item));
            filterAdapter.listener.onItemDeselected(viewHolder.getPosition(), view.getText().toString());
            if (Intrinsics.areEqual(filterAdapter.title, view.getContext().getString(R.string.filter_period))) {
                ArrayList chips = filterAdapter.chips;
                Intrinsics.checkNotNullParameter(chips, "<this>");
                // Takes the head chip, or null when the list is empty, and resets its label under
                // the same preset-label rule as above.
                TextView previous = (TextView) (chips.isEmpty() ? null : chips.remove(0));
                if (previous != null && !Intrinsics.areEqual(previous.getText(), view.getContext().getString(R.string.today)) && !Intrinsics.areEqual(previous.getText(), view.getContext().getString(R.string.tomorrow)) && !Intrinsics.areEqual(previous.getText(), view.getContext().getString(R.string.this_week))) {
                    previous.setText(view.getContext().getString(R.string.select_period));
                    previous.requestLayout();
                }
                // After unselecting, no period chip is remembered.
                filterAdapter.chips.clear();
            }
        }
        return Unit.INSTANCE;
    }

    public FilterTextAction(FilterAdapter filterAdapter, FilterAdapter.FilterViewHolder viewHolder) {
        super(1);
        this.filterAdapter = filterAdapter;
        this.viewHolder = viewHolder;
    }
}
