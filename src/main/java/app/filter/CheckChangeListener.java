/*
 * Relays check changes from the filter list adapter into the fragment's checked set, adding or
 * removing the value, then refreshes the reset action colour. Because checked is a set, a
 * duplicate select or a deselect of an absent value leaves it unchanged.
 */
package app.filter;

import app.ui.FilterListAdapter;

import java.util.Set;

public final class CheckChangeListener implements FilterListAdapter.FilterSelectionListener {
    public final FilterFragment fragment;

    public CheckChangeListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void select(String value) {
        Set<String> checked = this.fragment.checked;
        checked.add(value);
        this.fragment.resetColorUpdater.invoke();
    }

    @Override
    public final void deselect(String value) {
        Set<String> checked = this.fragment.checked;
        checked.remove(value);
        this.fragment.resetColorUpdater.invoke();
    }
}
