/*
 * Passes a list and the checked organizations pair to the fragment's adapter with 1 as the last
 * argument, and does nothing when the fragment has no adapter. The dates and cities runnables do
 * the same with 0 and 2.
 */
package app.filter;

import app.ui.FilterAdapter2;

import java.util.List;

public final class FilterOrganizationsRunnable implements Runnable {
    public final FilterFragment2 fragment;
    public final List events;
    public final kotlin.Pair checkedOrganizations;

    public FilterOrganizationsRunnable(FilterFragment2 fragment, List events, kotlin.Pair checkedOrganizations) {
        this.fragment = fragment;
        this.events = events;
        this.checkedOrganizations = checkedOrganizations;
    }

    @Override
    public final void run() {
        FilterFragment2 fragment = this.fragment;
        List events = this.events;
        kotlin.Pair checked = this.checkedOrganizations;
        FilterAdapter2 adapter = fragment.adapter;
        if (adapter != null) {
            adapter.updateItems(events, checked, 1);
        }

    }
}
