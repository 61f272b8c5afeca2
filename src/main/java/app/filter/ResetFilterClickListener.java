/*
 * Menu handler that clears every check in the filter list dialog and reports the click as handled
 * by returning true.
 */
package app.filter;

import android.view.MenuItem;

import app.ui.FilterListAdapter;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ResetFilterClickListener implements MenuItem.OnMenuItemClickListener {
    public final FilterFragment fragment;

    public ResetFilterClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        FilterFragment fragment = this.fragment;
        // A new empty set replaces checked and is also given to the adapter, so both keep sharing
        // one set; the old set itself is left unchanged.
        Set<String> cleared = new LinkedHashSet<>();
        fragment.checked = cleared;
        FilterListAdapter adapter = fragment.adapter;
        if (adapter != null) {
            List<String> value = fragment.values;
            adapter.items = value;
            adapter.selected = cleared;
            adapter.notifyDataSetChanged();
        }
        return true;
    }
}
