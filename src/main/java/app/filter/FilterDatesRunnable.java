package app.filter;

import app.ui.FilterAdapter2;

import java.util.List;

/**
 * Posts the date section to the adapter; nothing happens when the adapter was released.
 */
public final class FilterDatesRunnable implements Runnable {
    public final FilterFragment2 fragment;
    public final List events;
    public final ei.e_2 checkedDate;

    public FilterDatesRunnable(FilterFragment2 fragment, List events, ei.e_2 checkedDate) {
        this.fragment = fragment;
        this.events = events;
        this.checkedDate = checkedDate;
    }

    @Override
    public final void run() {
        FilterFragment2 fragment = this.fragment;
        List events = this.events;
        ei.e_2 checked = this.checkedDate;
        FilterAdapter2 adapter = fragment.adapter;
        if (adapter != null) {
            // Section index 0 is used for dates.
            adapter.updateItems(events, checked, 0);
        }

    }
}
