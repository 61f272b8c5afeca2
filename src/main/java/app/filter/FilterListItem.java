/*
 * Pairs a fixed filter value with a checked flag that is not final, so a row can be toggled
 * without building a new object.
 */
package app.filter;

import app.filteritems.FilterItem;

/**
 * A filter value as a row of the filter items list, with whether it is checked.
 */
public final class FilterListItem {
    public final FilterItem tag;
    public boolean checked;

    public FilterListItem(FilterItem tag, boolean checked) {
        this.tag = tag;
        this.checked = checked;
    }
}
