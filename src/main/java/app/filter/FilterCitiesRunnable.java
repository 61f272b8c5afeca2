/*
 * Passes a list and the checked cities pair to the fragment's adapter with 2 as the last argument,
 * and does nothing when the fragment has no adapter. The dates and organizations runnables do the
 * same with 0 and 1.
 */
package app.filter;

import app.ui.FilterAdapter2;

import java.util.List;

public final class FilterCitiesRunnable implements Runnable {
    public final FilterFragment2 fragment;
    public final List events;
    public final kotlin.Pair checkedCities;

    public FilterCitiesRunnable(FilterFragment2 fragment, List events, kotlin.Pair checkedCities) {
        this.fragment = fragment;
        this.events = events;
        this.checkedCities = checkedCities;
    }

    @Override
    public final void run() {
        FilterFragment2 fragment = this.fragment;
        List events = this.events;
        kotlin.Pair checked = this.checkedCities;
        FilterAdapter2 adapter = fragment.adapter;
        if (adapter != null) {
            adapter.updateItems(events, checked, 2);
        }

    }
}
