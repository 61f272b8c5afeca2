/*
 * Passes a list and the checked date pair to the fragment's adapter with 0 as the last argument,
 * and does nothing when the fragment has no adapter. The cities and organizations runnables do the
 * same with 2 and 1.
 */
package app.filter;

import app.ui.FilterAdapter2;

import java.util.List;

public final class FilterDatesRunnable implements Runnable {
    public final FilterFragment2 fragment;
    public final List events;
    public final kotlin.Pair checkedDate;

    public FilterDatesRunnable(FilterFragment2 fragment, List events, kotlin.Pair checkedDate) {
        this.fragment = fragment;
        this.events = events;
        this.checkedDate = checkedDate;
    }

    @Override
    public final void run() {
        FilterFragment2 fragment = this.fragment;
        List events = this.events;
        kotlin.Pair checked = this.checkedDate;
        FilterAdapter2 adapter = fragment.adapter;
        if (adapter != null) {
            adapter.updateItems(events, checked, 0);
        }

    }
}
