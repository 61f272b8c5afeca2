/*
 * The presenter drives these callbacks. The two reset calls mirror whether the selection is empty,
 * and onFragmentResult carries the chosen ids under a request key.
 */
package app.filter2;

import android.os.Bundle;

import app.filter.FilterListItem;

import java.util.List;

/**
 * The filter items screen as its presenter sees it.
 */
public interface FilterItemsView {
    void showFilterItems(List<FilterListItem> items);

    void showResetEnabled();

    void showResetDisabled();

    void onFragmentResult(String requestKey, Bundle bundle);

    void clearViewCache();
}
