package app.ui;

import android.content.Context;
import android.widget.TextView;

import app.ui2.DateFormatKt;
import com.sylatia.youevents.R;

import java.util.ArrayList;

/**
 * Toggles a filter chip when it is tapped. The chip's current text colour stands for its selected
 * state. In the period filter only one period chip may be active, and the active one is tracked at
 * index 0 of the adapter's chip list.
 */
public final class FilterTextAction extends qi.i_2 implements pi.l_2 {
    public final FilterAdapter filterAdapter;
    public final FilterAdapter.FilterViewHolder viewHolder;

    @Override
    public final Object invoke(Object item) {
        TextView view = (TextView) item;
        a4.f_2.m(view, "view");
        int currentTextColor = view.getCurrentTextColor();
        Context context = view.getContext();
        a4.f_2.l(context, "view.context");
        Object colorLock = h0.a_2.a;
        // a chip that still has the default filter color is not selected yet
        if (currentTextColor == h0.a_2.d_2.a(context, R.color.text_filter_item)) {
            DateFormatKt.setTextColorRes(view, R.color.colorAccent);
            view.setBackgroundResource(R.drawable.bg_rounded_tasks_sv_2);
            view.setCompoundDrawableTintList(view.getContext().getResources().getColorStateList(R.color.colorAccent));
            // The listener hears about the selection before the period chips are updated.
            filterAdapter.listener.onItemSelected(viewHolder.getPosition(), view.getText().toString());
            if (a4.f_2.d(filterAdapter.title, view.getContext().getString(R.string.filter_period))) {
                // reset the previously selected period chip
                TextView previous = (TextView) fi.m_2.A(filterAdapter.chips, 0);
                if (previous != null) {
                    DateFormatKt.setTextColorRes(previous, R.color.text_filter_item);
                    previous.setBackgroundResource(R.drawable.bg_rounded_tasks_sv);
                    previous.setCompoundDrawableTintList(view.getContext().getResources().getColorStateList(R.color.text_filter_item));
                    // A custom period chip whose text was replaced by a date range gets its
                    // placeholder text back. The fixed presets keep their labels.
                    if (!a4.f_2.d(previous.getText(), view.getContext().getString(R.string.today)) && !a4.f_2.d(previous.getText(), view.getContext().getString(R.string.tomorrow)) && !a4.f_2.d(previous.getText(), view.getContext().getString(R.string.this_week))) {
                        previous.setText(view.getContext().getString(R.string.select_period));
                        previous.requestLayout();
                    }
                }
                // Each new chip goes in at the front, so index 0 is always the latest one. Older
                // entries pile up behind it until a chip is deselected.
                filterAdapter.chips.add(0, view);
                // Tapping the placeholder chip asks the listener to open a period picker.
                if (a4.f_2.d(view.getText(), view.getContext().getString(R.string.select_period))) {
                    filterAdapter.listener.onSelectPeriodClicked(viewHolder.getPosition(), view);
                }
            }
        } else {
            DateFormatKt.setTextColorRes(view, R.color.text_filter_item);
            view.setBackgroundResource(R.drawable.bg_rounded_tasks_sv);
            view.setCompoundDrawableTintList(view.getContext().getResources().getColorStateList(R.color.text_filter_item));
            filterAdapter.listener.onItemDeselected(viewHolder.getPosition(), view.getText().toString());
            if (a4.f_2.d(filterAdapter.title, view.getContext().getString(R.string.filter_period))) {
                ArrayList chips = filterAdapter.chips;
                a4.f_2.m(chips, "<this>");
                // If the list is empty there is no previous chip, and nothing is restored.
                TextView previous = (TextView) (chips.isEmpty() ? null : chips.remove(0));
                if (previous != null && !a4.f_2.d(previous.getText(), view.getContext().getString(R.string.today)) && !a4.f_2.d(previous.getText(), view.getContext().getString(R.string.tomorrow)) && !a4.f_2.d(previous.getText(), view.getContext().getString(R.string.this_week))) {
                    previous.setText(view.getContext().getString(R.string.select_period));
                    previous.requestLayout();
                }
                // Deselecting empties the whole list, leaving no period active.
                filterAdapter.chips.clear();
            }
        }
        return ei.k_2.a;
    }

    public FilterTextAction(FilterAdapter filterAdapter, FilterAdapter.FilterViewHolder viewHolder) {
        super(1);
        this.filterAdapter = filterAdapter;
        this.viewHolder = viewHolder;
    }
}
