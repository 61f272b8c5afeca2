/*
 * Restores one filter chip from filterAdapter.selections, which pairs a filter title with the set
 * of chosen labels. A chip whose text is in the set gets the selected style only when the pair's
 * title equals this adapter's title. Period chips are then pushed to index 0 of chips, and a
 * period chip with a non-preset label is reported through onPeriodRestored. A chip not in the set,
 * or any chip when selections is null, is reported through onItemReset and given the default
 * style.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.Unit;
import android.util.Log;
import android.widget.TextView;

import app.ui2.DateFormatKt;
import app.ui2.ViewUtilsKt;
import com.sylatia.youevents.R;

import java.util.Set;

public final class TextFilterAction extends Lambda implements Function1 {
    public final FilterAdapter filterAdapter;
    public final FilterAdapter.FilterViewHolder viewHolder;

    @Override
    public final Object invoke(Object item) {
        TextView view = (TextView) item;
        Intrinsics.checkNotNullParameter(view, "view");
        Pair selection = filterAdapter.selections;
        if (selection != null && ((Set) selection.getSecond()).contains(view.getText().toString())) {
            Log.d("checked", "1checked");
            FilterAdapter adapter = filterAdapter;
            Pair selection2 = adapter.selections;
            // When the label is in the set but the pair belongs to a different filter title, the
            // chip is left untouched.
            if (Intrinsics.areEqual(selection2 != null ? (String) selection2.getFirst() : null, adapter.title)) {
                ViewUtilsKt.show(view);
                DateFormatKt.setTextColorRes(view, R.color.colorAccent);
                view.setBackgroundResource(R.drawable.bg_rounded_tasks_sv_2);
                view.setCompoundDrawableTintList(view.getContext().getResources().getColorStateList(R.color.colorAccent));
                // The preset labels today, tomorrow and this week need no restore call; only other
                // period labels go to onPeriodRestored.
                if (Intrinsics.areEqual(adapter.title, view.getContext().getString(R.string.filter_period)) && !Intrinsics.areEqual(view.getText(), view.getContext().getString(R.string.today)) && !Intrinsics.areEqual(view.getText(), view.getContext().getString(R.string.tomorrow)) && !Intrinsics.areEqual(view.getText(), view.getContext().getString(R.string.this_week))) {
                    adapter.listener.onPeriodRestored(viewHolder.getPosition(), view);
                }
                if (Intrinsics.areEqual(adapter.title, view.getContext().getString(R.string.filter_period))) {
                    adapter.chips.add(0, view);
                }
            }
        } else {
            // Besides the position and the chip, the reset call also receives the adapter's item
            // count.
            filterAdapter.listener.onItemReset(viewHolder.getPosition(), view, filterAdapter.getItemCount());
            DateFormatKt.setTextColorRes(view, R.color.text_filter_item);
            view.setBackgroundResource(R.drawable.bg_rounded_tasks_sv);
            view.setCompoundDrawableTintList(view.getContext().getResources().getColorStateList(R.color.text_filter_item));
        }
        return Unit.INSTANCE;
    }

    public TextFilterAction(FilterAdapter filterAdapter, FilterAdapter.FilterViewHolder viewHolder) {
        super(1);
        this.filterAdapter = filterAdapter;
        this.viewHolder = viewHolder;
    }
}
